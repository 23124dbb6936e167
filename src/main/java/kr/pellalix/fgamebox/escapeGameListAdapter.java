/*
 * Shows rows of escape games in an Android list, reading each field from a flat HashMap whose keys
 * look like "prodName[3]", one row per index from 0 up to the "count" entry. The constructor reads
 * the count and the device language once. getView inflates a row only when no recycled view is
 * given, sets bold typefaces at that point, and then on every bind fills the image, tag, title and
 * view text. It shows a "new" icon when the row's wdate falls within the last three days, using
 * the adate and threeago fields that dateCompare writes just before they are read. Tapping a row
 * or its detail button calls detailInfo, which copies that row's fields into an Intent and swaps
 * the started activity's view into OneGroupActivity.group.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.owl.app.cms.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class escapeGameListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    /**
     * Holds every row at once, so each lookup builds its key from a field name and the position in
     * brackets; a key that is absent yields null.
     */
    HashMap<String, String> hm;
    /**
     * Stays 0 when hm is null, so the list shows no rows and getView is never asked for one.
     */
    public int listCount = 0;
    public util cmsutil = new util();
    /**
     * Language code read once in the constructor; "ko" selects the Korean keys, and any other
     * language selects the English keys es_tagen and titleen.
     */
    String multiLang;
    /**
     * Shared between dateCompare and getView; they hold the values for whichever position was
     * compared last, so they are read only right after dateCompare runs.
     */
    Date adate = null; Date threeago = null;
    
    public escapeGameListAdapter(Activity act, HashMap<String, String> hmTmp) {
        activity = act;
        hm = hmTmp;
        inflater = (LayoutInflater)activity.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
        if(hm != null)
        	listCount = cmsutil.str2int(hm.get("count"));

        Configuration configToCheckLanguage = activity.getResources().getConfiguration();
        multiLang = configToCheckLanguage.locale.getLanguage();
    }

    public int getCount() {
        return listCount;
    }

    /**
     * Returns the boxed position itself rather than any row data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;

        // Typefaces are set only on a fresh inflate, because a recycled view keeps the typeface it
        // was given before.
        if(convertView==null){
            vi = inflater.inflate(R.layout.row_list_game, null);
            if (multiLang.equals("ko")) {
            	TextView prodsort = (TextView)vi.findViewById(R.id.prodSort);
            	prodsort.setTypeface(CacheManager2.getBoldFont(prodsort));
            	TextView prodname = (TextView)vi.findViewById(R.id.prodName); // 타이틀
            	prodname.setTypeface(CacheManager2.getBoldFont(prodname));
            } else {
        		TextView sorten = (TextView)vi.findViewById(R.id.prodSort);
        		sorten.setTypeface(CacheManager2.getBoldFont(sorten));
            	TextView titleen = (TextView)vi.findViewById(R.id.prodName); // 타이틀
            	titleen.setTypeface(CacheManager2.getBoldFont(titleen));
            }
            TextView prodview = (TextView)vi.findViewById(R.id.prodView);
            prodview.setTypeface(CacheManager2.getBoldFont(prodview));
        }

        ImageView image=(ImageView)vi.findViewById(R.id.prodImg);
        // The image address comes from "img[position]" and is handed to ImageLoader for this
        // ImageView.
        imageLoader.DisplayImage(hm.get("img[" + position + "]"), image);
        
        if (multiLang.equals("ko")) {
        	// Setting all values in listview
        	TextView prodsort = (TextView)vi.findViewById(R.id.prodSort);
        	// The tag is joined with a space and a fixed word, so es_tag[0] = "X" gives "X 탈출",
        	// and a missing tag gives "null 탈출".
        	prodsort.setText(hm.get("es_tag[" + position + "]") + " " + "탈출");
        	TextView prodname = (TextView)vi.findViewById(R.id.prodName); // 타이틀
        	prodname.setText(hm.get("prodName[" + position + "]"));
        } else {
    		TextView sorten = (TextView)vi.findViewById(R.id.prodSort);
    		sorten.setText(hm.get("es_tagen[" + position + "]") + " " + "ESCAPE");
        	TextView titleen = (TextView)vi.findViewById(R.id.prodName); // 타이틀
        	titleen.setText(hm.get("titleen[" + position + "]"));
        }
        TextView prodview = (TextView)vi.findViewById(R.id.prodView);
        prodview.setText(hm.get("prodView[" + position + "]"));

        // Fills adate and threeago; adate is null when wdate is missing or fails to parse.
        dateCompare(position);
		// threeago is now minus 259,200,000 ms (3 × 24 × 60 × 60 × 1000). A wdate two days old is
		// at or after it, so the icon shows. The GONE branch is still needed because a recycled
		// view may carry a VISIBLE icon from another row.
		if (adate != null && adate.getTime() >= threeago.getTime()) {
			ImageView newicon = (ImageView)vi.findViewById(R.id.newicon);
			newicon.setImageResource(R.drawable.promotion_new);
			newicon.setVisibility(View.VISIBLE);
		} else {
			ImageView newicon = (ImageView)vi.findViewById(R.id.newicon);
			newicon.setImageResource(R.drawable.promotion_new);
			newicon.setVisibility(View.GONE);
		}

        // Listeners are reassigned on every bind, so a recycled view opens the row it now shows
        // and not the one it was inflated for.
        vi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	detailInfo(position);
            }
        });
        ImageButton detailBtn = (ImageButton)vi.findViewById(R.id.detailBtn);
        detailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	detailInfo(position);
            }
        });
        return vi;
    }

    public void detailInfo(int position) {
		String rowid = hm.get("rowid[" + position + "]");
		
		// Only the class of the found activity is used, as the Intent target.
		Activity actNext = cmsutil.findAct(activity, activity.getPackageName() + ".GameBestDetail");
		if (actNext != null) {
			try {
				Intent intent = new Intent(activity, actNext.getClass());
				intent.putExtra("labelId", "tab2");
				intent.putExtra("rowid", rowid);
				intent.putExtra("scid", hm.get("scid[" + position + "]"));
				intent.putExtra("wdate", hm.get("wdate[" + position + "]"));
				intent.putExtra("prodName", hm.get("prodName[" + position + "]"));
				intent.putExtra("titleen", hm.get("titleen[" + position + "]"));
				intent.putExtra("contentko", hm.get("contentko[" + position + "]"));
				intent.putExtra("contenten", hm.get("contenten[" + position + "]"));
				intent.putExtra("tubeurl", hm.get("tubeurl[" + position + "]"));
				intent.putExtra("es_tag", hm.get("es_tag[" + position + "]"));
				intent.putExtra("es_tagen", hm.get("es_tagen[" + position + "]"));

				// Starts the detail activity under the id "rowid" with FLAG_ACTIVITY_CLEAR_TOP and
				// hands its decor view to replaceView; any exception in this block is only logged.
				View view = OneGroupActivity.group.getLocalActivityManager().startActivity("rowid", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ).getDecorView();
				OneGroupActivity.group.replaceView(view);
			} catch(Exception e) {
				Log.e("Error reading file",e.toString());
			}
		}
    }
    
	public void dateCompare(int position) {
		// Reset first so that a parse failure leaves adate null, which getView treats as "not
		// new".
		adate = null;
		try {
			String textDate = hm.get("wdate[" + position + "]");
			// Only text in the exact pattern "yyyy-MM-dd HH:mm:ss" parses; anything else throws
			// and is caught below.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			adate = f.parse(textDate);
			Date today = new Date();
			// Set only after a successful parse, so threeago can be null only while no parse has
			// ever succeeded, and in that case adate is also null, so getView never compares with
			// it.
			threeago = new Date(today.getTime() - (1000*60*60*24*3));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
