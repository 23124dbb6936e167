/*
 * Shows the fixed game-category list: names from a string-array resource are bound to the list
 * view through categoryListAdapter, one category_row each, under a bold localized header.
 */
package kr.pellalix.fgamebox;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.mocoplex.adlib.AdlibActivity;

public class CategoryList extends AdlibActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.newgamelist);
		setAdsContainer(R.id.ads);
		
		TextView tv = (TextView) findViewById(R.id.dheaderTitle);
		tv.setTypeface(CacheManager2.getBoldFont(tv));
		tv.setText(R.string.game_category);

		String[] list = getResources().getStringArray(R.array.category);
	
		categoryListAdapter adapter = new categoryListAdapter(this, R.layout.category_row, list);

		ListView listView = (ListView) findViewById(R.id.simlistview);

		listView.setAdapter(adapter);
	}
}
