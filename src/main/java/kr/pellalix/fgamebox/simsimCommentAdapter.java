/*
 * Feeds a list of comments from one flat string map whose entries are keyed by name and row index,
 * such as comment[0] or cdate[0], plus a count entry. The row count is count minus one, floored at
 * zero, and each row reads its keys from the map in getView instead of holding objects of its own.
 * The device language, read once at construction, decides whether a row shows comment[i] or
 * commenten[i]; the date column shows cdate[i] either way. A row's button goes through detailInfo,
 * which builds a dialog with the comment and keeps it in mMainDialog so the dialog's close button
 * can dismiss it.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.owl.app.cms.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class simsimCommentAdapter extends BaseAdapter{
	/**
	 * Latest dialog built by detailInfo; each open replaces it, and the close button's listener
	 * dismisses whatever it holds when clicked.
	 */
	private Dialog mMainDialog;
    private Activity activity;
    /**
     * The inflater of the activity this adapter was made for.
     */
    private LayoutInflater inflater=null;
    /**
     * Row data keyed as name[i], held by reference to the map passed to the constructor.
     */
    HashMap<String, String> hm;
    public int listCount=0;
	public ImageLoader imageLoader; 
	public int lCount;
	public util cmsutil = new util();
	Date adate=null;
	Date threeago=null;
	public HashMap<String, Bitmap> hmImg = new HashMap<String, Bitmap>();
	/**
	 * Language code of the device locale when the adapter was built; this instance does not see a
	 * later locale change.
	 */
	String multiLang;
	
    public simsimCommentAdapter(Activity act, HashMap<String, String> hmTmp) { 	
            activity = act;
            hm = hmTmp;
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader=new ImageLoader(activity.getApplicationContext()); 
            if (hm != null) {
        		lCount = cmsutil.str2int(hm.get("count"));
        		// One less than count, then floored: a count of 5 gives 4 rows at positions 0 to
        		// 3, and a count of 0 or 1 gives no rows.
        		listCount = lCount-1;
        		if (listCount <= 0)
        			listCount = 0;
        	}
            multiLang = activity.getResources().getConfiguration().locale.getLanguage(); 
    }

    public int getCount() {
            return listCount;
    }

    /**
     * Rows have no object of their own, so the position serves as both item and id, and data is
     * looked up in hm by that index.
     */
    public Object getItem(int position) {
            return position;
    }

    public long getItemId(int position) {
            return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
            View vi=convertView;
            // Typefaces are only set when a row view is first inflated; a recycled convertView
            // already carries them, so below only the text is refreshed.
            if(convertView==null){
            	vi = inflater.inflate(R.layout.row_list_comment, null);
        		if(multiLang.equals("ko")){
	            	TextView prodname = (TextView)vi.findViewById(R.id.prodName);
	            	prodname.setTypeface(CacheManager2.getBoldFont(prodname));
        		} else {
	    			TextView titleen = (TextView)vi.findViewById(R.id.prodName);
	    			titleen.setTypeface(CacheManager2.getBoldFont(titleen));
        		}
    			TextView prodview = (TextView)vi.findViewById(R.id.prodView);
    			prodview.setTypeface(CacheManager2.getBoldFont(prodview));
    		}
 
            // Text is set on every call because a recycled view still shows the previous row's
            // values.
            if(multiLang.equals("ko")){
	    		TextView prodname = (TextView)vi.findViewById(R.id.prodName);
	    		prodname.setText(hm.get("comment[" + position + "]"));
	    		TextView prodview = (TextView)vi.findViewById(R.id.prodView);
				prodview.setText(hm.get("cdate[" + position + "]"));
			} else {
				TextView titleen = (TextView)vi.findViewById(R.id.prodName);
				titleen.setText(hm.get("commenten[" + position + "]"));
				TextView prodview = (TextView)vi.findViewById(R.id.prodView);
				prodview.setText(hm.get("cdate[" + position + "]"));
			}
            
            // The listener is replaced on each bind so a recycled row's button opens the comment
            // for its current position, captured by the final parameter.
            ImageButton comdBtn = (ImageButton)vi.findViewById(R.id.comdBtn);
            comdBtn.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {
            		detailInfo(position);
            	}
            });

            return vi;
    }

    public void detailInfo(int position){
	    mMainDialog = createDialog(position);
		// A transparent window background leaves only the inflated commentview layout visible.
		mMainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mMainDialog.show();	
    }
    
    public void dateCompare(int position){
    	try {
    		String textDate = hm.get("wdate[" + position + "]");
    		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
    		adate = format.parse(textDate);
    		Date today = new Date();
    		threeago = new Date(today.getTime() - 3 * 24 * 60 * 60 * 1000);
    	} catch (ParseException ex) {
    		ex.printStackTrace();
    	}
    }
    
  
    /**
     * Builds, but does not show, a dialog titled with the contview string whose message is
     * comment[i] for the row; the message key is the same whatever the device language.
     */
    private AlertDialog createDialog(int position) {
        LayoutInflater Li = activity.getLayoutInflater();
        View innerView = Li.inflate(R.layout.commentview, null);
        TextView txtTitle = (TextView) innerView.findViewById(R.id.title);
        txtTitle.setTextSize(20);
        txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
        txtTitle.setText(R.string.contview);
        TextView message = (TextView) innerView.findViewById(R.id.message);
        message.setTextSize(15);
        message.setTypeface(CacheManager2.getBoldFont(message));
        message.setText(hm.get("comment[" + position + "]"));
        
        AlertDialog.Builder ab = new AlertDialog.Builder(activity);//AlertDialog는 Context가 필요하다
        ab.setView(innerView);
 
        ab.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Dismisses through the field, not the dialog argument, so it relies on detailInfo
                // having stored this dialog before the button can be pressed.
                setDismiss(mMainDialog);
            }
        });
        return ab.create();
    }
    /**
     * Does nothing when the dialog is null or no longer showing.
     */
    private void setDismiss(Dialog dialog){
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
    
}
