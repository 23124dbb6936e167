/*
 * Shows a list of the user's games, using a row layout chosen by the caller and a flat HashMap
 * keyed like "title[2]", with the row count taken from its "count" entry. The constructor reads
 * the count, two alternating row colours and the device language. getView inflates only when no
 * recycled view is supplied and sets typefaces then. On every bind it sets the background colour,
 * loads the row image from a file under external storage, fills the text in the chosen language
 * and attaches click handlers. A tap on the row or its start button calls detailInfo, which copies
 * many fields of that row into an Intent for the class of the found myGameDetail activity and
 * shows that activity inside ThreeGroupActivity.group.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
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

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.HashMap;

public class myGameListAdapter extends BaseAdapter{
	/**
	 * The inflater, resources, language and detail lookup all go through mContext rather than act.
	 */
	Context mContext;
	LayoutInflater inflater;
    Activity act;

    /**
     * The caller's layout must contain prodSort, prodName, prodView, prodImg and startsBtn,
     * because getView looks up each of these ids unconditionally.
     */
    int mListLayout;
    HashMap<String, String> hm;

    public String TAG = "myGameListAdapter";
    public int listCount = 0;
    public util cmsutil = new util();
    String multiLang;

	public HashMap<String, Bitmap> hmImg = new HashMap<String, Bitmap>();
	public HashMap<String, String> hmViewed = new HashMap<String, String>();
	/**
	 * Two colours, list_row_bg then list_row_bg_alt, so even positions get the first and odd
	 * positions get the second.
	 */
	public int[] listRowColors;
    public static final String uriString = "content://kr.pellalix.fgamebox.cartProvider/cart";
    public static final Uri CONTENT_URI = Uri.parse(uriString);
	cartSQLiteOpenHelper mHelper;

    public myGameListAdapter(Activity actTmp, Context tContext, int listLayout, HashMap<String, String> hmTmp) {
    	act = actTmp;
        mContext = tContext;
        mListLayout = listLayout;
        hm = hmTmp;
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When hm is null the count stays 0, and no row or getItem lookup is ever requested.
        if(hm != null)
    	listCount = cmsutil.str2int(hm.get("count"));
        
		listRowColors = new int[] {tContext.getResources().getColor(R.color.list_row_bg), 
							tContext.getResources().getColor(R.color.list_row_bg_alt)};

        Configuration configToCheckLanguage = mContext.getResources().getConfiguration();
        multiLang = configToCheckLanguage.locale.getLanguage();
    }

    public int getCount() {
        return listCount;
    }

    /**
     * Returns the row's rowid string, or null when the map has no such key.
     */
    public Object getItem(int rowNum) {
        return hm.get("rowid[" + rowNum + "]");
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(vi==null){
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without attaching the view, because the ListView attaches the returned view itself.
            vi=inflater.inflate(mListLayout,parent, false);

            if (multiLang.equals("ko")) {
            	TextView sort = (TextView)vi.findViewById(R.id.prodSort);
            	sort.setTypeface(CacheManager2.getBoldFont(sort));
            	TextView title = (TextView)vi.findViewById(R.id.prodName); // 타이틀
            	title.setTypeface(CacheManager2.getBoldFont(title));
            } else {
        		TextView sorten = (TextView)vi.findViewById(R.id.prodSort);
        		sorten.setTypeface(CacheManager2.getBoldFont(sorten));
            	TextView titleen = (TextView)vi.findViewById(R.id.prodName); // 타이틀
            	titleen.setTypeface(CacheManager2.getBoldFont(titleen));
            }
            TextView prodview = (TextView)vi.findViewById(R.id.prodView);
            prodview.setTypeface(CacheManager2.getBoldFont(prodview));
        }

        // Example: position 5 gives 5 % 2 = 1, the alternate colour. The colour is set on every
        // bind because a recycled view keeps the previous row's colour.
        if (listRowColors != null && listRowColors.length > 0) {
        	int colorPos = position % listRowColors.length;
        	vi.setBackgroundColor(listRowColors[colorPos]);
        }

		ImageView imagev = (ImageView)vi.findViewById(R.id.prodImg);
		try {
			// imgname is appended to the storage path with no separator added, so it must begin
			// with one, as in "/games/a.png".
			String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
            FileInputStream in = new FileInputStream(SD_PATH + hm.get("imgname[" + position + "]"));

            BufferedInputStream buf = new BufferedInputStream(in);
            // decodeStream returns null for data it cannot decode, which also leaves the ImageView
            // empty.
            Bitmap bMap = BitmapFactory.decodeStream(buf);  
            imagev.setImageBitmap(bMap);

            // The buffered stream wraps the same file stream, so closing either of them releases
            // the file.
            if (in != null) {
                in.close();
            }
            if (buf != null) {
                buf.close();
            }
        } catch(Exception e) {
            // Any failure here is logged, and the ImageView is cleared of another row's image.
            Log.e("Error reading file",e.toString());
            imagev.setImageBitmap(null);
        }

        // Korean uses the sort and title keys and other languages use sorten and titleen, while
        // prodView reads "view" in both cases.
        if (multiLang.equals("ko")) {
        	// Setting all values in listview
        	TextView sort = (TextView)vi.findViewById(R.id.prodSort);
        	sort.setText(hm.get("sort[" + position + "]"));
        	TextView title = (TextView)vi.findViewById(R.id.prodName); // 타이틀
        	title.setText(hm.get("title[" + position + "]"));
        } else {
    		TextView sorten = (TextView)vi.findViewById(R.id.prodSort);
    		sorten.setText(hm.get("sorten[" + position + "]"));
        	TextView titleen = (TextView)vi.findViewById(R.id.prodName); // 타이틀
        	titleen.setText(hm.get("titleen[" + position + "]"));
        }
        TextView prodview = (TextView)vi.findViewById(R.id.prodView);
        prodview.setText(hm.get("view[" + position + "]"));

        // Rebound on every call so that a recycled view opens the position it currently shows.
        vi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	detailInfo(position);
            }
        });
        ImageButton detailBtn = (ImageButton)vi.findViewById(R.id.startsBtn);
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
    	// Looks up the detail activity by its package-qualified name; if none is found, the tap
    	// does nothing.
    	Activity actNext = cmsutil.findAct(mContext, mContext.getPackageName() + ".myGameDetail");
    	
    	if (actNext != null) {
    		try {
    			Intent intent = new Intent(mContext, actNext.getClass());
    			intent.putExtra("labelId", "tab3");
    			intent.putExtra("rowid", rowid);
    			// Passes on the language code read in the constructor.
    			intent.putExtra("mlang", multiLang);

    			intent.putExtra("sort", hm.get("sort[" + position + "]"));
    			intent.putExtra("title", hm.get("title[" + position + "]"));
    			intent.putExtra("content", hm.get("content[" + position + "]"));
    			intent.putExtra("view", hm.get("view[" + position + "]"));
    			intent.putExtra("filename", hm.get("filename[" + position + "]"));
    			intent.putExtra("imgname", hm.get("imgname[" + position + "]"));

				// Several of these keys are put again further down; putExtra replaces the earlier
				// value, and both writes read the same map entry, so the result is the same.
				intent.putExtra("ct_up", hm.get("ct_up[" + position + "]"));
				intent.putExtra("ct_dn", hm.get("ct_dn[" + position + "]"));
				intent.putExtra("ct_left", hm.get("ct_left[" + position + "]"));
				intent.putExtra("ct_right", hm.get("ct_right[" + position + "]"));
				intent.putExtra("akey", hm.get("akey[" + position + "]"));
				intent.putExtra("bkey", hm.get("bkey[" + position + "]"));
				intent.putExtra("xkey", hm.get("xkey[" + position + "]"));
				intent.putExtra("ykey", hm.get("ykey[" + position + "]"));

				intent.putExtra("contentko", hm.get("contentko[" + position + "]"));
				intent.putExtra("contenten", hm.get("contenten[" + position + "]"));

				intent.putExtra("sorten", hm.get("sorten[" + position + "]"));
				intent.putExtra("titleen", hm.get("titleen[" + position + "]"));
				intent.putExtra("ct_up_info", hm.get("ct_up_info[" + position + "]"));
				intent.putExtra("ct_up_infoen", hm.get("ct_up_infoen[" + position + "]"));
				intent.putExtra("ct_dn_info", hm.get("ct_dn_info[" + position + "]"));
				intent.putExtra("ct_dn_infoen", hm.get("ct_dn_infoen[" + position + "]"));
				intent.putExtra("ct_left", hm.get("ct_left[" + position + "]"));
				intent.putExtra("ct_left_info", hm.get("ct_left_info[" + position + "]"));
				intent.putExtra("ct_left_infoen", hm.get("ct_left_infoen[" + position + "]"));
				intent.putExtra("ct_right", hm.get("ct_right[" + position + "]"));
				intent.putExtra("ct_right_info", hm.get("ct_right_info[" + position + "]"));
				intent.putExtra("ct_right_infoen", hm.get("ct_right_infoen[" + position + "]"));
				intent.putExtra("akey", hm.get("akey[" + position + "]"));
				intent.putExtra("akey_info", hm.get("akey_info[" + position + "]"));
				intent.putExtra("akey_infoen", hm.get("akey_infoen[" + position + "]"));
				intent.putExtra("bkey", hm.get("bkey[" + position + "]"));
				intent.putExtra("bkey_info", hm.get("bkey_info[" + position + "]"));
				intent.putExtra("bkey_infoen", hm.get("bkey_infoen[" + position + "]"));
				intent.putExtra("xkey", hm.get("xkey[" + position + "]"));
				intent.putExtra("xkey_info", hm.get("xkey_info[" + position + "]"));
				intent.putExtra("xkey_infoen", hm.get("xkey_infoen[" + position + "]"));
				intent.putExtra("ykey", hm.get("ykey[" + position + "]"));
				intent.putExtra("ykey_info", hm.get("ykey_info[" + position + "]"));
				intent.putExtra("ykey_infoen", hm.get("ykey_infoen[" + position + "]"));

    			// Starts the detail activity under the id "sort" with FLAG_ACTIVITY_CLEAR_TOP and
    			// swaps its decor view into ThreeGroupActivity.group; any exception is only
    			// logged.
    			View view = ThreeGroupActivity.group.getLocalActivityManager().startActivity("sort", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ).getDecorView();
    			ThreeGroupActivity.group.replaceView(view);
    		} catch(Exception e) {
    			Log.e("Error reading file",e.toString());
    		}
    	}
    }
}
