/*
 * Backs a list of commented games with images, read from a flat string map whose keys carry a row
 * index, such as comment[0], imgurl[0] and rowid[0], with the row total under count. The
 * constructor fixes the row count and the device language, and getView fills each row, loads its
 * image through imageLoader and binds two taps. Tapping the row calls detailInfo, which starts the
 * CommentGame screen inside FourGroupActivity's group with that row's fields as extras. Tapping
 * the arrow button calls commentInfo, which shows the comment in a dialog kept in mMainDialog
 * until its close button dismisses it.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.owl.app.cms.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class commentListAdapter extends BaseAdapter {

	private LayoutInflater inflater=null;
	private Activity activity;
	HashMap<String,String> hm;
	public int listCount = 0; 
	public int lCount;
	public util cmsutil = new util(); 
	Date adate = null;
	Date threeago = null;
	String multiLang;
	
	public HashMap<String,Bitmap> hmImg = new HashMap<String,Bitmap>();
	
    public ImageLoader imageLoader;
	public commentListAdapter(Activity act, HashMap<String,String> hmTmp) {
        activity = act;
        hm = hmTmp;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 		imageLoader = new ImageLoader(activity.getApplicationContext());

 		if ( hm != null ) {
 			lCount = cmsutil.str2int(hm.get("count"));
 			// The row count is one less than count, floored at zero. For example, count "3" gives
 			// 2 rows (positions 0 and 1), and "1" or less gives none. A null map leaves listCount
 			// at 0.
 			listCount = lCount - 1;
 			if (listCount <= 0) 
 				listCount = 0;
 		}
 		
 		// Read once, so every row uses the language the device had when the adapter was built.
 		// "ko" selects the Korean fields.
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

        // Fonts are applied only at inflation, because recycled rows keep them. Image, text and
        // listeners below are rebound on every call, because a recycled row still holds another
        // position's content.
        if(convertView == null) {
            vi = inflater.inflate(R.layout.row_list_comlist, null);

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

        ImageView image = (ImageView) vi.findViewById(R.id.prodImg);
    	// Runs on every bind, including recycled rows, so the image view is pointed at the current
    	// position's imgurl.
    	imageLoader.DisplayImage(hm.get("imgurl["+position+"]"), image);        
        // 목록 클릭시 게임 코멘트 화면으로 이동
        vi.setOnClickListener(new View.OnClickListener() {
			// A tap on the whole row opens the game screen, while the arrow button below opens
			// only the comment dialog.
			public void onClick(View v) {
				detailInfo(position);
	      		}
		});    	
        
        // Setting all values in listview
        if (multiLang.equals("ko")) {
            // Korean shows comment[position] and other languages show commenten[position]. The
            // date comes from cdate[position] in both cases.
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
	   	comdBtn.setOnClickListener(new View.OnClickListener() {
	   		@Override
	   		public void onClick(View v) {
	   			commentInfo(position);
	   		}
	   	});
        return vi;
    }
    
	/**
	   * 게임 상세보기
	   * @param position 
	   */
	public void detailInfo(int position) {
		String rowid = hm.get("rowid["+position+"]"); 
		
		// findAct looks the activity up by its full class name. When it returns null, the tap does
		// nothing.
		Activity actNext= cmsutil.findAct(this.activity, this.activity.getPackageName()+".CommentGame");
	   	if (actNext != null) {
	   		Intent intent = new Intent(activity, actNext.getClass());
	   		// The extras copy this row's fields under the map key names without the index, plus
	   		// labelId "tab2" to name the tab.
	   		intent.putExtra("labelId", "tab2");
		   	intent.putExtra("rowid"   , rowid);
		   	intent.putExtra("scid"    , hm.get("scid["+position+"]"));
		   	intent.putExtra("wdate"   , hm.get("wdate["+position+"]"));
		   	intent.putExtra("prodName", hm.get("prodName["+position+"]"));
		   	intent.putExtra("titleen" , hm.get("titleen["+position+"]"));
		   	intent.putExtra("contentko" , hm.get("contentko["+position+"]"));
		   	intent.putExtra("contenten" , hm.get("contenten["+position+"]"));
		   	
		   	// The screen starts under the id "sort" with FLAG_ACTIVITY_CLEAR_TOP, and its decor
		   	// view replaces what FourGroupActivity.group is showing.
		   	View view = FourGroupActivity.group.getLocalActivityManager().startActivity("sort", 
	           		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();

		   	FourGroupActivity.group.replaceView(view);
		}   
	}

	/**
	   * 코멘트 상세보기
	   * @param position 
	   */
  
	public void commentInfo(int position) {

	   	// Stored before it is shown, because the close button's listener reads mMainDialog when
	   	// pressed.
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
			// 1000 * 60 * 60 * 72 is 259,200,000 ms (three days), which fits in an int. If wdate
			// fails to parse, the stack trace is printed and both fields keep their earlier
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
		// The dialog shows comment[position] even when the row displays the English commenten
		// text.
		message.setText(hm.get("comment["+position+"]"));		
	
		// The dialog is built on the hosting parent activity, not on this activity.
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
	
	private void setDismiss(Dialog dialog){
		// Only a dialog that exists and is still showing is dismissed, so a repeated close does
		// nothing.
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
