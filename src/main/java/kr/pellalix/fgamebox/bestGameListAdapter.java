/*
 * Fills a game list, row by row, from one flat string map whose keys are a field name plus an
 * index, such as "prodName[3]", with the row total under "count". getView inflates a row only when
 * it cannot reuse one and sets fonts only at that point. On every call it binds the image, the
 * texts for the device language, the series icon and a "new" badge for games dated in the last
 * three days. Tapping a row or its detail button calls detailInfo, and the series icon calls
 * seriesList. Each of these starts the target activity inside OneGroupActivity.group and shows its
 * window in place of the current view.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.owl.app.cms.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class bestGameListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The inflater of the activity this adapter was made for.
     */
    private LayoutInflater inflater = null;
    
    /**
     * Stays 0 when the map is null, so the list then shows no rows.
     */
    public int listCount = 0;
    public util cmsutil = new util();
    
    public ImageLoader imageLoader;
    
    /**
     * 해쉬맵 선언
     */
    HashMap<String, String> hm = null;
    
    Date adate = null;
    Date threeago = null;
    
    String multiLang;

    public bestGameListAdapter(Activity a, HashMap<String, String> hmTmp) {

      activity = a;
      this.hm = hmTmp;

      inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
      imageLoader = new ImageLoader(activity.getApplicationContext());
      
      if(hm != null){
  		// List size
  		listCount = cmsutil.str2int(this.hm.get("count"));  			
  		} 
	  
      multiLang = activity.getResources().getConfiguration().locale.getLanguage();

    }

    @Override
    public int getCount() {

    	return listCount;
    }

    @Override
    public Object getItem(int position) {

    	// Returns the position itself; row data is read from hm by position, not through this
    	// item.
    	return position;
    }

    @Override
    public long getItemId(int position) {
    	
    	 return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

    	
      View vi = convertView;
      // Fonts are set only on newly inflated rows. Text, visibility and listeners are rebound
      // below on every call because recycled rows still hold a different position's values.
      if (convertView==null) {
        vi = inflater.inflate(R.layout.row_list_game, null);

      	// Both branches set the same two views to the same bold font; only the texts bound further
      	// down depend on the language.
      	if(multiLang.equals("ko")){
	  		TextView prodsort = (TextView) vi.findViewById(R.id.prodSort);
	  		prodsort.setTypeface(CacheManager2.getBoldFont(prodsort));

	  		TextView prodname = (TextView) vi.findViewById(R.id.prodName);
	  		prodname.setTypeface(CacheManager2.getBoldFont(prodname));
      	}else{
	  		TextView sorten = (TextView) vi.findViewById(R.id.prodSort);
	  		sorten.setTypeface(CacheManager2.getBoldFont(sorten));
	
	  		TextView titleen = (TextView) vi.findViewById(R.id.prodName);
	  		titleen.setTypeface(CacheManager2.getBoldFont(titleen));    		
      	}
  		
  		TextView prodview = (TextView) vi.findViewById(R.id.prodView);
  		prodview.setTypeface(CacheManager2.getBoldFont(prodview));
      }

      ImageView image=(ImageView)vi.findViewById(R.id.prodImg); 

      imageLoader.DisplayImage(hm.get("img[" + position + "]"), image);
      
      	// Korean devices read the prodSort/prodName keys and all others read sorten/titleen.
      	if(multiLang.equals("ko")){
	    	TextView prodsort = (TextView) vi.findViewById(R.id.prodSort);
	    	prodsort.setText(hm.get("prodSort[" + position + "]"));
	
	    	TextView prodname = (TextView) vi.findViewById(R.id.prodName);
	    	prodname.setText(hm.get("prodName[" + position + "]"));  
      	}else{
        	TextView sorten = (TextView) vi.findViewById(R.id.prodSort);
        	sorten.setText(hm.get("sorten[" + position + "]"));
      
        	TextView titleen = (TextView) vi.findViewById(R.id.prodName);
        	titleen.setText(hm.get("titleen[" + position + "]"));
      	}    	
    	// A row with a "series[i]" entry shows the icon and opens that series. Otherwise the icon
    	// is hidden, so a recycled row does not keep the previous row's icon.
    	if(hm.get("series[" + position + "]") != null){
	    	ImageButton sricon = (ImageButton) vi.findViewById(R.id.sricon);
	    	sricon.setVisibility(View.VISIBLE);
	    	sricon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					seriesList(position);
				}
			});
    	}else{
    		ImageButton sricon = (ImageButton) vi.findViewById(R.id.sricon);
    		sricon.setVisibility(View.GONE);    		
    	}
	    
    	TextView prodview = (TextView) vi.findViewById(R.id.prodView);
    	prodview.setText(hm.get("prodView[" + position + "]"));    	
              	
        // Sets the adate and threeago fields read below. If wdate is missing or fails to parse,
        // adate is null and the row is not new.
        dateCompare(position);
    	
    	// adate and threeago are set by the same call to dateCompare, so threeago is set whenever
    	// adate is non-null. Example: a row written two days ago is later than now minus three
    	// days, so the badge shows; one written four days ago is not.
    	if(adate != null && adate.getTime() >= threeago.getTime()){

    		ImageView newicon = (ImageView) vi.findViewById(R.id.newicon);
    		newicon.setImageResource(R.drawable.promotion_new);
    		newicon.setVisibility(View.VISIBLE);
    		
    	}else{

    		ImageView newicon = (ImageView) vi.findViewById(R.id.newicon);
    		newicon.setImageResource(R.drawable.promotion_new);    		
    		newicon.setVisibility(View.GONE);
    	}

    	//----------------------------------------------------------------------------------
    	//			Row Onclick Listener
    	//----------------------------------------------------------------------------------
    	
    	vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailInfo(position);	
			}
		});
    	
    	ImageButton detailBtn = (ImageButton)vi.findViewById(R.id.detailBtn);
    	detailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailInfo(position);
			}
		});

      return vi;
    }
    
    /**
     * Sends the row's identifiers, texts and tubeurl as extras to GameBestDetail, which
     * cmsutil.findAct locates by its package-qualified name. Nothing happens when findAct returns
     * null, and any exception is logged.
     */
    public void detailInfo(int position){
		
    	String rowid = hm.get("rowid[" + position + "]");          
		Activity actNext = cmsutil.findAct(activity, activity.getPackageName() + ".GameBestDetail");
		
		if(actNext != null){
			try {
				Intent intent = new Intent(
						activity, actNext.getClass());
				intent.putExtra("labelId", "tab2");
				intent.putExtra("rowid", rowid);
				intent.putExtra("scid", hm.get("scid[" + position + "]"));
				intent.putExtra("wdate", hm.get("wdate[" + position + "]"));
				intent.putExtra("prodName", hm.get("prodName[" + position + "]"));
				intent.putExtra("titleen", hm.get("titleen[" + position + "]"));
				intent.putExtra("contentko", hm.get("contentko[" + position + "]"));
				intent.putExtra("contenten", hm.get("contenten[" + position + "]"));
				intent.putExtra("tubeurl", hm.get("tubeurl[" + position + "]"));
				
				// Each detail screen is started under the same fixed id "rowid" in the group's
				// LocalActivityManager, with CLEAR_TOP, and its decor view replaces the group's
				// current view.
				View view = OneGroupActivity.group.getLocalActivityManager()
						.startActivity("rowid",
								intent.addFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP ))
						.getDecorView();
	
				OneGroupActivity.group.replaceView(view);
			} catch (Exception e) {
				Log.e("Error reading file", e.toString());
			}
		}
	
	}
    
    public void seriesList(int position){
		
		Activity actNext = cmsutil.findAct(activity, activity.getPackageName() + ".SeriesGameList");
		
		if(actNext != null){
			try {
				Intent intent = new Intent(
						activity, actNext.getClass());
						// The row's series value is passed on under the key "staga".
						intent.putExtra("staga", hm.get("series[" + position + "]"));
						
				View view = OneGroupActivity.group.getLocalActivityManager()
						.startActivity("sort",
								intent.addFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP ))
						.getDecorView();
	
				OneGroupActivity.group.replaceView(view);
			} catch (Exception e) {
				Log.e("Error reading file", e.toString());
			}
			
		}
	
	}
    
	public void dateCompare(int position){
		
		// Reset first so that a missing or unparsable date leaves null instead of the previous
		// row's date.
		adate = null;
		try{
			String textDate = hm.get("wdate[" + position + "]");
			SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

			adate = format.parse(textDate);
					
			Date today = new Date();
			// 3 * 1000 * 60 * 60 * 24 = 259,200,000 ms (three days), which still fits in an int.
			threeago = new Date(today.getTime() - (3 * 1000 * 60 * 60 * 24));							
			
		}catch(Exception ex){
		  ex.printStackTrace();
		}
			
	}

}
