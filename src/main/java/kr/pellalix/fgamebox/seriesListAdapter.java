/*
 * Binds series entries to rows that show an image, a title and a note. The entries are stored in
 * one flat string map with keys such as "kseries[0]" or "simg[1]". The constructor reads the row
 * total from "count" and the device language, and getView chooses the Korean keys when that
 * language is "ko" and the English keys otherwise. Tapping a row or its detail button calls
 * detailInfo, which opens the game list for that series inside the first tab group and passes the
 * series' tag and name fields.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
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

import java.util.Date;
import java.util.HashMap;

public class seriesListAdapter extends BaseAdapter{

    private Activity activity;
    /**
     * Flat series data addressed as "key[position]", read both when binding rows and when building
     * the next screen's extras.
     */
    HashMap<String, String> hm;
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    
    /**
     * Stays 0 when the map is null, so the list then requests no rows.
     */
    public int listCount=0;
    public util cmsutil = new util();
    
    /**
     * Read once in the constructor; only "ko" selects the Korean keys.
     */
    String multiLang;
    
    Date adate = null;
    Date threeago = null;
    
    public HashMap <String, Bitmap> hmImg = new HashMap <String, Bitmap>();
    
    
    public seriesListAdapter( Activity act , HashMap<String, String> hmTmp) {
    	activity = act;
    	hm = hmTmp;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
        
        if(hm != null ){
    		listCount = cmsutil.str2int(hm.get("count"));
    	}

        Resources res = activity.getResources() ; // res 얻고
    	Configuration conf = res.getConfiguration() ;
    	multiLang = conf.locale.getLanguage();
    }
    
    
    
    @Override
    public int getCount() {
    	return listCount;
    }
    @Override
    public Object getItem(int position) {
    	return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Fonts are applied once per inflated row and recycled rows keep them; image, text and
        // listeners are rebound below for the current position.
        if(convertView==null){
        	vi = inflater.inflate(R.layout.row_list_series, null);
        	
        	// Both branches set the same bold font on the same views, so only the text keys below
        	// depend on the language.
        	if(multiLang.equals("ko")){
        		TextView prodsort = (TextView)vi.findViewById(R.id.srTitle); 
            	prodsort.setTypeface(CacheManager2.getBoldFont(prodsort));
            	
            	TextView srtext = (TextView)vi.findViewById(R.id.srCount); 
            	srtext.setTypeface(CacheManager2.getBoldFont(srtext));
        	}else{
        		TextView sorten = (TextView)vi.findViewById(R.id.srTitle); 
            	sorten.setTypeface(CacheManager2.getBoldFont(sorten));
            	
            	TextView srtext = (TextView)vi.findViewById(R.id.srCount); 
            	srtext.setTypeface(CacheManager2.getBoldFont(srtext));
        	}
        	
        	
        }     

        ImageView image=(ImageView)vi.findViewById(R.id.gameImg); 

        // Example: position 2 loads the image URL stored under "simg[2]".
        imageLoader.DisplayImage(hm.get("simg["+ position + "]"), image);

      	
        // Korean rows show "kseries[n]" and "knote[n]"; other languages show "eseries[n]" and
        // "enote[n]" in the same views.
        if(multiLang.equals("ko")){
        	TextView prodsort = (TextView)vi.findViewById(R.id.srTitle); 
            prodsort.setText(hm.get("kseries["+ position + "]"));
            
            TextView srtext = (TextView)vi.findViewById(R.id.srCount); 
            srtext.setText(hm.get("knote["+ position + "]"));
        }else{
        	TextView sorten = (TextView)vi.findViewById(R.id.srTitle); 
            sorten.setText(hm.get("eseries["+ position + "]"));
            
            TextView srtext = (TextView)vi.findViewById(R.id.srCount); 
            srtext.setText(hm.get("enote["+ position + "]"));
        }
        
        
        
        
        // Rebinding the click listener each time keeps a recycled row tied to its current
        // position.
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
  
    
    // Opens the game list of the series at the given position
    public void detailInfo(int position){

    	// Looks up the series game list screen by class name; a null result leaves the tap without
    	// effect.
    	Activity actNext = cmsutil.findAct(activity, activity.getPackageName() + ".SeriesGameList");

    	if(actNext != null){
	    	try {
	    		Intent intent = new Intent (activity, actNext.getClass());
	    		// Passes the row's staga, stagb, stagc, setaga, setagb and setagc values and both
	    		// series names, each read from the map as "key[position]".
	    		intent.putExtra("staga",  hm.get("staga["+ position + "]"));
	    		intent.putExtra("stagb",  hm.get("stagb["+ position + "]"));
	    		intent.putExtra("stagc",  hm.get("stagc["+ position + "]"));
	    		intent.putExtra("setaga",  hm.get("setaga["+ position + "]"));
	    		intent.putExtra("setagb",  hm.get("setagb["+ position + "]"));
	    		intent.putExtra("setagc",  hm.get("setagc["+ position + "]"));
	    		intent.putExtra("kseries",  hm.get("kseries["+ position + "]"));
	    		intent.putExtra("eseries",  hm.get("eseries["+ position + "]"));

	    		// Embeds the screen in the first tab group under the id "rowid" with CLEAR_TOP and
	    		// swaps its decor view in, rather than starting a separate activity.
	    		View view = OneGroupActivity.group.getLocalActivityManager().startActivity( "rowid", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				OneGroupActivity.group.replaceView(view);	

	        }  
	        catch (Exception e) {  
	             // Failures while building or embedding the screen are only logged.
	             Log.e("Error reading file", e.toString());  
	        }   
    	}
	}
    
    
    
}
