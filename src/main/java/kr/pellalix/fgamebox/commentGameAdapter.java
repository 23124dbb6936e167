/*
 * Backs a list of comments read from a flat string map whose keys carry a row index, such as
 * comment[0] and cdate[0], with the row total under count. The constructor fixes the row count and
 * the device language once. getView then fills each row from the map in that language. Tapping a
 * row's arrow button goes through detailInfo and createDialog to show that row's comment in a
 * dialog, which is kept in mMainDialog so its close button can dismiss it.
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

public class commentGameAdapter extends BaseAdapter {

	private LayoutInflater inflater=null;
	private Activity activity;
	HashMap<String,String> hm;
	public int listCount = 0; 
	public int lCount;
	public util cmsutil = new util(); 
	/**
	 * Set by dateCompare: adate holds one row's parsed wdate, and threeago holds the moment 72
	 * hours before the call.
	 */
	Date adate = null;
	Date threeago = null;
	/**
	 * Language code of the device locale, read once in the constructor. "ko" picks the Korean
	 * fields and any other code picks the English ones.
	 */
	String multiLang;

	public HashMap<String,Bitmap> hmImg = new HashMap<String,Bitmap>();
	
    public ImageLoader imageLoader;
	public commentGameAdapter(Activity act, HashMap<String,String> hmTmp) {
        activity = act;
        hm = hmTmp;

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 		imageLoader = new ImageLoader(activity.getApplicationContext());

 		if ( hm != null ) {
 			lCount = cmsutil.str2int(hm.get("count"));
 			// The row count is one less than count, floored at zero. For example, count "5" gives
 			// 4 rows (positions 0 to 3), while "1", "0" or a negative value gives none. A null map
 			// leaves listCount at 0.
 			listCount = lCount - 1;
 			if (listCount <= 0) 
 				listCount = 0;
 		}
 		
 		multiLang=activity.getResources().getConfiguration().locale.getLanguage();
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

        // Fonts are set only when a row is first inflated, because a recycled row keeps them. The
        // text below is reset on every call, because a recycled row still shows another position's
        // data.
        if(convertView == null) {
            vi = inflater.inflate(R.layout.row_list_comment, null);

	      	if (multiLang.equals("ko")) {
	            TextView prodname = (TextView)vi.findViewById(R.id.prodName);
	            prodname.setTypeface(CacheManager2.getBoldFont(prodname));
	      	} else {
	            TextView titleen = (TextView)vi.findViewById(R.id.prodName);
	            titleen.setTypeface(CacheManager2.getBoldFont(titleen));
	      	}
            
            TextView prodview = (TextView)vi.findViewById(R.id.prodView);
            prodview.setTypeface(CacheManager2.getBoldFont(prodview));
        }


        // Setting all values in listview
        if (multiLang.equals("ko")) {
            TextView prodname = (TextView) vi.findViewById(R.id.prodName);
            prodname.setText(hm.get("comment["+position+"]"));

            TextView prodview = (TextView) vi.findViewById(R.id.prodView);
            prodview.setText(hm.get("cdate["+position+"]"));
        } else {
                TextView titleen = (TextView)vi.findViewById(R.id.prodName);
                titleen.setText(hm.get("commenten["+position+"]"));

                TextView prodview = (TextView)vi.findViewById(R.id.prodView);
                prodview.setText(hm.get("cdate["+position+"]"));
        }

        // 꺽쇠버튼 클릭시..커멘트 상세보기
	   	ImageButton comdBtn = (ImageButton) vi.findViewById(R.id.comdBtn);
	   	// position is final so the listener can capture it. The listener is replaced on each bind,
	   	// so a recycled row opens its current position.
	   	comdBtn.setOnClickListener(new View.OnClickListener() {
	   		@Override
	   		public void onClick(View v) {
	   			detailInfo(position);
	   		}
	   	});

        return vi;
    }

	/**
	   * 코멘트 상세보기
	   * @param position 
	   */
	public void detailInfo(int position) {

	   	// The dialog is stored in the field before it is shown, because the close button reads
	   	// mMainDialog when pressed and so dismisses this dialog.
	   	mMainDialog = createDialog(position);
	   	mMainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	   	mMainDialog.show();
	}
	
	public void dateCompare(final int position) {
		try {
			
			String textDate = hm.get("wdate["+position+"]");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			adate = formatter.parse(textDate);
			
			Date today = new Date();
			// 1000 * 60 * 60 * 72 is 259,200,000 ms (three days), which fits in an int. On a
			// ParseException the stack trace is printed and adate and threeago keep their previous
			// values.
			threeago = new Date(today.getTime() - 1000 * 60 * 60 * 72);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	private Dialog mMainDialog;
	
	/**
	   *  상세 리스트 다이얼로그 출력
	   */
	private AlertDialog createDialog(int position) { 
		View innerView = activity.getLayoutInflater().inflate(R.layout.commentview, null); 
		
		TextView  txtTitle = (TextView) innerView.findViewById(R.id.title); 
		txtTitle.setTextSize(20);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.contview); 
		
		TextView message = (TextView) innerView.findViewById(R.id.message); 
		message.setTextSize(15);
		message.setTypeface(CacheManager2.getBoldFont(message));
		// The dialog always shows comment[position], whatever multiLang holds.
		message.setText(hm.get("comment["+position+"]"));		
	
		// The builder is given the activity's parent, the activity hosting this one, rather than
		// the activity itself.
		AlertDialog.Builder ab = new AlertDialog.Builder( activity.getParent());

		ab.setView(innerView); 	
		ab.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int id) { 
				// 닫기 버튼 클릭시 설정
				setDismiss(mMainDialog); 
			} 
		});
		return ab.create(); 
	}
	
	/**
	 * Dismisses only a dialog that exists and is showing, so a repeated close or a dialog never
	 * created does nothing.
	 */
	private void setDismiss(Dialog dialog){
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
