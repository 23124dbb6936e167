/*
 * Shows a fixed list of setting labels, one per array entry, and runs an action tied to the tapped
 * row's position. getView inflates the layout passed to the constructor, sets the label from the
 * array, and routes both the row and its detail button to detailInfo. Position 0 starts a download
 * screen, position 1 opens a share chooser with the app's share text, and position 2 embeds a
 * feedback screen in the fifth tab group. Any other position does nothing.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.owl.app.cms.util;

public class settingsAdapter extends BaseAdapter{

    public String TAG = "listAdapter";
    
	/**
	 * Equals the array length, or 0 for a null array so that no rows are requested.
	 */
	public int listCount=0;
    public util cmsutil = new util();
	
    private Activity activity;
    
    LayoutInflater inflater = null;
    
	SharedPreferences.Editor editor;

	
	/**
	 * Row layout resource supplied by the caller; it must contain the category_subject and
	 * categoryDetailBtn views.
	 */
	int mListLayout;
	
	
	
	String multiLang;
	String multiLangNum;
	String[] categories; // Array
	String genre = null;
	String marketKid;
	String marketEid;

	int iNum;
	
    public settingsAdapter( Activity act, int listLayout, String[] categories) {
    
        activity = act;
        mListLayout = listLayout;
        this.categories = categories;
        
    	
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if(categories != null ){
    		listCount = categories.length;
    	}
		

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
    	
	    	if(convertView==null){
	    		// Inflating against the parent without attaching gives the row the list's layout
	    		// params; the font and the 16 sp size are set only here because recycled rows keep
	    		// them.
	    		convertView = inflater.inflate(mListLayout, parent, false);
	    		
	            TextView category_subject = (TextView)convertView.findViewById(R.id.category_subject); 
		        category_subject.setTypeface(CacheManager2.getBoldFont(category_subject));
		        category_subject.setTextSize(16f);
	    	}
	    	
	    	
	
	        TextView category_subject = (TextView)convertView.findViewById(R.id.category_subject); 
	        // Example: position 1 shows categories[1], and tapping it runs the share action.
	        category_subject.setText(categories[position]);
	        
	        // Both listeners are rebound on every call so a recycled row triggers the action for
	        // its current position.
	        convertView.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) { 
	                detailInfo(position);
	            }  
	        });  
	        
            ImageButton detailBtn = (ImageButton)convertView.findViewById(R.id.categoryDetailBtn); 
            detailBtn.setOnClickListener(new OnClickListener() {     
                @Override      
                public void onClick(View v) {
                	detailInfo(position);  
                }  
            });   
            
    	
        return convertView;
       
    }

 
    
    // Runs the settings action for the selected row
    public void detailInfo(int position){
		
		// Actions are chosen by position alone, so the order of the labels array must match this
		// mapping.
		if(position == 0){
			try {
				// Starts WebDownloader as a separate activity rather than inside a tab group;
				// failures are logged.
				Intent intent = new Intent (activity, WebDownloader.class);
				activity.startActivity(intent);
		    }  
		    catch (Exception e) {  
		         Log.e("Error reading file", e.toString());  
		    }  
			
		}else if(position == 1){

			Resources res = activity.getResources() ; // res 얻고
	    	Configuration conf = res.getConfiguration() ;
	    	multiLang = conf.locale.getLanguage();

        	String sharetitle = activity.getText(R.string.sharetitle).toString();
        	String shareMessage = activity.getText(R.string.sharemessage).toString();
        	String marketId = activity.getText(R.string.marketid).toString();
        	String simfree = activity.getText(R.string.sharesim).toString();
        	
        	
        	// A send intent typed text/html; the body is the share message, a newline and the
        	// market id text from resources, and the chooser title comes from the sharesim string.
        	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
	    	shareIntent.setType("text/html");
        	//공유 인텐트를 뿌리기
        	shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sharetitle+"\n");
        	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage+"\n"+marketId);
	    	activity.startActivity(Intent.createChooser(shareIntent, simfree));
			      
		}else if(position == 2){
			
			// FeedBack is found by class name; a null lookup leaves the tap without effect.
			Activity actNext = cmsutil.findAct(activity, activity.getPackageName() + ".FeedBack");
		
	    	if(actNext != null){
		    	try {
		    		Intent intent = new Intent (activity, actNext.getClass());
				
		    		// Embeds the screen in the fifth tab group under the id "sort" with CLEAR_TOP
		    		// and swaps its decor view in.
		    		View view = FiveGroupActivity.group.getLocalActivityManager().startActivity( "sort", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		    		FiveGroupActivity.group.replaceView(view);		
		    	}  
                catch (Exception e) {  
                    Log.e("Error reading file", e.toString());  
                }
	    	}
		}
    	
	}
	

  
}
