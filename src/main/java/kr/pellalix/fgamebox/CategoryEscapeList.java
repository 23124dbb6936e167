/*
 * Shows a list of escape-game categories from a string-array resource, under a header built from
 * the caller's "sort" extra. The back key is routed to the one-group host so that navigation stays
 * inside that host.
 */
package kr.pellalix.fgamebox;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mocoplex.adlib.AdlibActivity;

public class CategoryEscapeList extends AdlibActivity {
	String sort;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bestcategory);
		setAdsContainer(R.id.ads);

		sort = getIntent().getStringExtra("sort");
		
		TextView tv = (TextView) findViewById(R.id.dheaderTitle);
		tv.setTypeface(CacheManager2.getBoldFont(tv));
		tv.setText(sort + " " + getResources().getString(R.string.best_name));

		String[] list = getResources().getStringArray(R.array.escapecategory);
	
		categoryEscapeListAdapter adapter = new categoryEscapeListAdapter(this, R.layout.category_row, list);

		ListView listView = (ListView) findViewById(R.id.simlistview);

		listView.setAdapter(adapter);
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)   {        
	
		// Back goes to the group host only when one exists. Otherwise, and for every other key,
		// the default handling runs.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&&(OneGroupActivity.group != null)){
			OneGroupActivity.group.back();  
		    return true; 
			}
		else {
		return super.onKeyDown(keyCode, event);
		}   


	}

}
