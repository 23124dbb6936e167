/*
 * Shows a fixed settings menu. The entries come from the settinglist string array and are bound
 * through settingsAdapter with the category_row layout. They sit under a header titled with
 * settingtitle and next to an ad container. The back key goes to FiveGroupActivity's group while
 * that reference is set.
 */
package kr.pellalix.fgamebox;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mocoplex.adlib.AdlibActivity;

public class Settings extends AdlibActivity {
	
	  public void onCreate(Bundle savedInstanceState) {
		  
		  super.onCreate(savedInstanceState);
	      setContentView(R.layout.settings);
	  
	      setAdsContainer(R.id.ads);  
			
            
		TextView tb = (TextView)findViewById(R.id.dheaderTitle);
		tb.setTypeface(CacheManager2.getBoldFont(tb));
		tb.setText(R.string.settingtitle);	      
	      
		  // The resource array fixes the rows when the screen is built; nothing here loads or
		  // changes them later.
		  String[] list = getResources().getStringArray(R.array.settinglist);
		  
		  settingsAdapter settingsAdapter = new settingsAdapter(this, R.layout.category_row, list);     
		  
	      ListView listView	= (ListView)findViewById(R.id.simlistview);
	      
	      listView.setAdapter(settingsAdapter);	     
	  }	

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean ev;
	        // Back is consumed and passed to the group only while its static reference is set;
	        // otherwise the default key handling runs.
	        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && FiveGroupActivity.group != null) {	
	        	FiveGroupActivity.group.back();
	            ev = true;
	        } else
	        	ev = super.onKeyDown(keyCode, event);

	        return ev;

	    }  
	    
	    
	    
}
