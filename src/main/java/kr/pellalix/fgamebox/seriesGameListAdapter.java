/*
 * Binds a list of games to list rows that show an image, a category, a name, a view count and a
 * badge for recently written entries. The data comes as one flat string map with per-row keys such
 * as "prodName[0]" or "img[2]". The constructor reads the row total from the "count" key and the
 * device language once, and getView then picks Korean or English keys by that language.
 * dateCompare fills the shared adate and threeago fields that getView reads right after it, so the
 * two calls must stay paired. Tapping a row or its detail button calls detailInfo, which opens a
 * detail screen inside the first tab group with that row's fields as extras.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class seriesGameListAdapter extends BaseAdapter{

    private Activity activity;
    /**
     * Flat row data keyed by name plus "[position]"; the same map is read for display and again
     * for the detail extras, so it must keep its entries after construction.
     */
    HashMap<String, String> hm;
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    
    /**
     * Row total parsed from the "count" entry; it stays 0 when the map is null, so the list
     * requests no rows and the map is never read.
     */
    public int listCount=0;
    public util cmsutil = new util();
    
    /**
     * Language code of the device locale, read once in the constructor; only the exact value "ko"
     * selects the Korean keys, and every other language uses the English keys.
     */
    String multiLang;
    
    /**
     * Scratch results of dateCompare for the row being bound: the parsed write date and the moment
     * three days before now.
     */
    Date adate = null;
    Date threeago = null;
    
    public HashMap <String, Bitmap> hmImg = new HashMap <String, Bitmap>();
    
    
    public seriesGameListAdapter( Activity act , HashMap<String, String> hmTmp) {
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
        // Fonts are set only when a row is freshly inflated, because a recycled convertView
        // already carries them; text, image, listeners and badge below are rebound on every call
        // because they differ per position.
        if(convertView==null){
        	vi = inflater.inflate(R.layout.row_list_game, null);
        	
        	// Both branches apply the same bold font to the same two views, so the typeface does
        	// not depend on the language; only the text keys below do.
        	if(multiLang.equals("ko")){
        		TextView prodsort = (TextView)vi.findViewById(R.id.prodSort); 
            	prodsort.setTypeface(CacheManager2.getBoldFont(prodsort));
                
            	TextView prodname = (TextView)vi.findViewById(R.id.prodName); 
            	prodname.setTypeface(CacheManager2.getBoldFont(prodname));
        	}else{
        		TextView sorten = (TextView)vi.findViewById(R.id.prodSort); 
        		sorten.setTypeface(CacheManager2.getBoldFont(sorten));
            	
            	TextView titleen = (TextView)vi.findViewById(R.id.prodName); 
            	titleen.setTypeface(CacheManager2.getBoldFont(titleen));
        	}
        	
        	TextView prodview = (TextView)vi.findViewById(R.id.prodView); 
        	prodview.setTypeface(CacheManager2.getBoldFont(prodview));
        	
        	
        }    
        

        ImageView image=(ImageView)vi.findViewById(R.id.prodImg); 

        // Example: position 4 loads the URL stored under "img[4]" into this row's image view.
        imageLoader.DisplayImage(hm.get("img["+ position + "]"), image);

      	
        // Korean rows read "prodSort[n]" and "prodName[n]", while other languages read "sorten[n]"
        // and "titleen[n]" into the same two views.
        if(multiLang.equals("ko")){
        	TextView prodsort = (TextView)vi.findViewById(R.id.prodSort); 
            prodsort.setText(hm.get("prodSort["+ position + "]"));
            
            TextView prodname = (TextView)vi.findViewById(R.id.prodName); 
            prodname.setText(hm.get("prodName["+ position + "]"));
        }else{
        	TextView sorten = (TextView)vi.findViewById(R.id.prodSort); 
            sorten.setText(hm.get("sorten["+ position + "]"));
            
            TextView titleen = (TextView)vi.findViewById(R.id.prodName); 
            titleen.setText(hm.get("titleen["+ position + "]"));
        }
      	
        TextView prodview = (TextView)vi.findViewById(R.id.prodView); 
        prodview.setText(hm.get("prodView["+ position + "]"));
        
  
        
        // Listeners are replaced on each bind so that a recycled row opens the item it now shows,
        // not the one it was built for.
        vi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { 
            	detailInfo(position);
            }  
        });  
        
        // Must run right before the check below, since it overwrites the shared adate and threeago
        // fields for this position.
        dateCompare(position);
        
        // The badge shows when the write date falls within the last three days: an entry written
        // two days ago is at or after threeago and shows the badge, while one written four days
        // ago is hidden. A null adate short-circuits, so threeago is not read; visibility is set
        // in both branches because a recycled row may carry the other state.
        if(adate != null && adate.getTime() >= threeago.getTime()){
        	ImageView newicon = (ImageView)vi.findViewById(R.id.newicon);
        	newicon.setImageResource(R.drawable.promotion_new);
        	newicon.setVisibility(View.VISIBLE);
        }else{
        	ImageView newicon = (ImageView)vi.findViewById(R.id.newicon);
        	newicon.setImageResource(R.drawable.promotion_new);
        	newicon.setVisibility(View.GONE);
        }
        
        ImageButton detailBtn = (ImageButton)vi.findViewById(R.id.detailBtn); 
        detailBtn.setOnClickListener(new OnClickListener() {     
            @Override      
            public void onClick(View v) {
            	detailInfo(position);  
            }  
        });   
        
        return vi;
    }
  
    
    // Opens the detail screen for the item at the given position
    public void detailInfo(int position){

    	String rowid = hm.get("rowid["+position+"]");
    	
    	// The target screen is looked up by its class name under the app package; when the lookup
    	// gives null, the tap does nothing.
    	Activity actNext = cmsutil.findAct(activity, activity.getPackageName() + ".GameBestDetail");

    	if(actNext != null){
	    	try {
	    		// The found instance only supplies its class for the intent; row fields travel as
	    		// string extras read with the same "key[position]" pattern as the display.
	    		Intent intent = new Intent (activity, actNext.getClass());
	    		intent.putExtra("labelId", "tab2");
	    		intent.putExtra("rowid",  rowid);
	    		intent.putExtra("scid",  hm.get("scid["+ position + "]"));
	    		intent.putExtra("wdate",  hm.get("wdate["+ position + "]"));
	    		intent.putExtra("prodName",  hm.get("prodName["+ position + "]"));
	    		intent.putExtra("titleen",  hm.get("titleen["+ position + "]"));
	    		intent.putExtra("contentko",  hm.get("contentko["+ position + "]"));
	    		intent.putExtra("contenten",  hm.get("contenten["+ position + "]"));
	    		intent.putExtra("tubeurl",  hm.get("tubeurl["+ position + "]"));

	    		// Starts the screen inside the tab group's local activity manager under the id
	    		// "sort" with CLEAR_TOP, then swaps its decor view into the group instead of
	    		// starting a separate activity.
	    		View view = OneGroupActivity.group.getLocalActivityManager().startActivity( "sort", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				OneGroupActivity.group.replaceView(view);	

	        }  
	        catch (Exception e) {  
	             // Any failure while building or embedding the screen is only logged, and the list
	             // stays as it was.
	             Log.e("Error reading file", e.toString());  
	        }   
    	}
	}
    
    
    
    // 3일 이내에 업로드 된 아이템 체크
    public void dateCompare(int position ) {
    	adate = null;
    	try{
    		// The date must match "yyyy-MM-dd HH:mm:ss"; a null or differently shaped string
    		// throws, the catch prints the error, and adate stays null, which hides the badge.
    		String textDate = hm.get("wdate["+ position + "]");
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		adate = sdf.parse(textDate);
	    
    		Date today = new Date();
    	
    		long curTime = today.getTime(); 
    		// Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259200000.
    		long threedays = 259200000; 
    		threeago = new Date(curTime - threedays);
    	
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }

}
