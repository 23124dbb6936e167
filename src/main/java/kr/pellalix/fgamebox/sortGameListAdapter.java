/*
 * Feeds a game list from one flat string map keyed as name[i], plus a count entry that is the row
 * count as it stands. getView binds each row from its keys: an image from img[i], Korean or
 * English sort and title keys picked by the device language, a view value, a series button only
 * when series[i] exists, and a new badge when wdate[i] lies within the last three days. The row
 * and its detail button call detailInfo and the series button calls seriesList; both look up an
 * activity class by name and start it inside TwoGroupActivity.group under the id sort. dateCompare
 * writes the adate and threeago fields that getView reads right after.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class sortGameListAdapter extends BaseAdapter{
    private Activity activity;
    /**
     * The inflater of the activity this adapter was made for.
     */
    private LayoutInflater inflater=null;
    HashMap<String, String> hm;
    public int listCount=0;
	public ImageLoader imageLoader; 
	public util cmsutil = new util();
	/**
	 * Scratch values for the row most recently passed to dateCompare; they are only meaningful
	 * immediately after that call.
	 */
	Date adate=null;
	Date threeago=null;
	public HashMap<String, Bitmap> hmImg = new HashMap<String, Bitmap>();
	String multiLang;
	
    public sortGameListAdapter(Activity act, HashMap<String, String> hmTmp) { 	
            activity = act;
            hm = hmTmp;
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader=new ImageLoader(activity.getApplicationContext()); 
            if (hm != null) {
        		// Used without adjustment: a count of 3 gives positions 0 to 2.
        		listCount = cmsutil.str2int(hm.get("count"));
        	}
            multiLang = activity.getResources().getConfiguration().locale.getLanguage();
    }

    public int getCount() {
            return listCount;
    }

    public Object getItem(int position) {
            return position;
    }

    public long getItemId(int position) {
            return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
            View vi=convertView;
            // Typefaces are set only on first inflation; a recycled convertView keeps them, so
            // later binds only change text, images and visibility.
            if(convertView==null){
                vi = inflater.inflate(R.layout.row_list_game, null);
        		if(multiLang.equals("ko")){
	            	TextView prodsort = (TextView)vi.findViewById(R.id.prodSort);
	            	prodsort.setTypeface(CacheManager2.getBoldFont(prodsort));
	            	TextView prodname = (TextView)vi.findViewById(R.id.prodName);
	            	prodname.setTypeface(CacheManager2.getBoldFont(prodname));
        		} else {
	    			TextView sorten = (TextView)vi.findViewById(R.id.prodSort);
	    			sorten.setTypeface(CacheManager2.getBoldFont(sorten));
	    			TextView titleen = (TextView)vi.findViewById(R.id.prodName);
	    			titleen.setTypeface(CacheManager2.getBoldFont(titleen));
        		}
    			TextView prodview = (TextView)vi.findViewById(R.id.prodView);
    			prodview.setTypeface(CacheManager2.getBoldFont(prodview));
    		}
            ImageView image=(ImageView)vi.findViewById(R.id.prodImg);
            // Requested again on every bind with the current row's img[i], so a recycled ImageView
            // is pointed at its new row.
            imageLoader.DisplayImage(hm.get("img[" + position + "]"), image);
            if(multiLang.equals("ko")){
            	TextView prodsort = (TextView)vi.findViewById(R.id.prodSort);
            	prodsort.setText(hm.get("prodSort[" + position + "]"));
	    		TextView prodname = (TextView)vi.findViewById(R.id.prodName);
	    		prodname.setText(hm.get("prodName[" + position + "]"));
	    	} else {
				TextView sorten = (TextView)vi.findViewById(R.id.prodSort);
				sorten.setText(hm.get("sorten[" + position + "]"));
				TextView titleen = (TextView)vi.findViewById(R.id.prodName);
				titleen.setText(hm.get("titleen[" + position + "]"));
	    	}
	    	TextView prodview = (TextView)vi.findViewById(R.id.prodView);
			prodview.setText(hm.get("prodView[" + position + "]"));
			// The whole row and detailBtn both lead to detailInfo for the same captured position.
			vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   detailInfo(position); 
                }
            });
            // Both branches set visibility because a recycled row may still carry the state from
            // an earlier position.
            if (hm.get("series[" + position + "]") != null) {
                ImageButton sricon = (ImageButton)vi.findViewById(R.id.sricon);
                sricon.setVisibility(View.VISIBLE);
    			sricon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       seriesList(position); 
                    }
                });
    			
            } else {
                ImageButton sricon = (ImageButton)vi.findViewById(R.id.sricon);
                sricon.setVisibility(View.GONE);
            }
            // Must run before the check below, which reads the adate and threeago set here from
            // wdate[i]. If wdate is missing or fails to parse, adate is null and the row is not new.
            dateCompare(position);
            //Date Compare
            if (adate != null && adate.getTime()>= threeago.getTime()) {
    			ImageView newicon = (ImageView)vi.findViewById(R.id.newicon);
    			newicon.setImageResource(R.drawable.promotion_new);
    			newicon.setVisibility(View.VISIBLE);
    		} else {
    			ImageView newicon = (ImageView)vi.findViewById(R.id.newicon);
    			newicon.setImageResource(R.drawable.promotion_new);
    			newicon.setVisibility(View.GONE);
    		}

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
     * Does nothing when findAct returns null; otherwise it copies the row's rowid, scid, wdate,
     * both titles, both contents and tubeurl into the intent, labelled tab2. The activity starts
     * in the group's LocalActivityManager under the id sort, the same id seriesList uses, and
     * replaceView puts its decor view in place of the group's current view.
     */
    public void detailInfo(int position){
    	String rowid = hm.get("rowid[" + position + "]");
        // The activity is looked up by package name plus .GameDetail, and only its class is used
        // to build the intent.
        Activity actNext = cmsutil.findAct(activity, activity.getPackageName() + ".GameDetail");
        if (actNext != null){
        	Intent intent = new Intent(activity,actNext.getClass());
        	intent.putExtra("labelId", "tab2");
        	intent.putExtra("rowid", rowid);
        	intent.putExtra("scid", hm.get("scid[" + position + "]"));
			intent.putExtra("wdate", hm.get("wdate[" + position + "]"));
			intent.putExtra("prodName", hm.get("prodName[" + position + "]"));
			intent.putExtra("titleen", hm.get("titleen[" + position + "]"));
			intent.putExtra("contentko", hm.get("contentko[" + position + "]"));
			intent.putExtra("contenten", hm.get("contenten[" + position + "]"));
			intent.putExtra("tubeurl", hm.get("tubeurl[" + position + "]"));
			View view = TwoGroupActivity.group.getLocalActivityManager().startActivity("sort",
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			TwoGroupActivity.group.replaceView(view);
		
        }
    }
    
    /**
     * Same path as detailInfo, but opens SeriesSearchList and passes only series[i], under the
     * extra name staga.
     */
    public void seriesList(int position){
        Activity actNext = cmsutil.findAct(activity, activity.getPackageName() + ".SeriesSearchList");
        if (actNext != null) {
	        Intent intent = new Intent(activity,actNext.getClass());
	        intent.putExtra("staga", hm.get("series[" + position + "]"));
	        View view = TwoGroupActivity.group.getLocalActivityManager().startActivity("sort",
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			TwoGroupActivity.group.replaceView(view);
        }
    }
    
    
    public void dateCompare(int position){
    	// Cleared first so a row whose wdate fails to parse does not reuse the previous row's
    	// date.
    	adate = null;
    	try {
    		String textDate = hm.get("wdate[" + position + "]");
    		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
    		adate = format.parse(textDate);
    		Date today = new Date();
    		// Set only after a successful parse, so whenever adate is non-null, threeago comes
    		// from the same call; the product 259,200,000 stays within int range.
    		threeago = new Date(today.getTime() - 3 * 24 * 60 * 60 * 1000);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
}
