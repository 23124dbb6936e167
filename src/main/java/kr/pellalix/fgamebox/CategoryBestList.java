/*
 * Activity listing best-game categories from a string array resource through
 * categoryBestListAdapter, under a title and an ad container. The back key goes to the group host
 * when one exists.
 */
package kr.pellalix.fgamebox;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mocoplex.adlib.AdlibActivity;

public class CategoryBestList extends AdlibActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bestcategory);
		setAdsContainer(R.id.ads);


		TextView topTitle = (TextView) this.findViewById(R.id.dheaderTitle);
		topTitle.setTypeface(CacheManager2.getBoldFont(topTitle));
        
		topTitle.setText(R.string.best_name);
		
		
		String[] list = getResources().getStringArray(R.array.bestcategory);

		categoryBestListAdapter adapter = new categoryBestListAdapter(this, R.layout.row_list_setting, list);

		ListView lv = (ListView) findViewById(R.id.simlistview);
		lv.setAdapter(adapter);
		
	}
	

	/**
	 * Returns true to consume the back press once OneGroupActivity.group has handled it; otherwise
	 * the default handling decides.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && OneGroupActivity.group != null) {
			OneGroupActivity.group.back();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	

}
