/*
 * Shows the feedback screen's fixed texts in a bold font and opens a mail composer addressed to
 * the feedback address when the send row is touched.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedBack extends Activity {
	
	String multiLang;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		
		TextView toptitle = (TextView) findViewById(R.id.dheaderTitle);
		toptitle.setTypeface(CacheManager2.getBoldFont(toptitle));
		toptitle.setText(R.string.settingtitle);
		
		TextView fdheadertitle = (TextView) findViewById(R.id.fdheadertitle);
		fdheadertitle.setTypeface(CacheManager2.getBoldFont(fdheadertitle));
		fdheadertitle.setText(R.string.fdheadertitle);
		
		TextView fdtext01 = (TextView) findViewById(R.id.fdtext01);
		fdtext01.setTypeface(CacheManager2.getBoldFont(fdtext01));
		fdtext01.setText(R.string.fdtext01);
		
		TextView fdtext02 = (TextView) findViewById(R.id.fdtext02);
		fdtext02.setTypeface(CacheManager2.getBoldFont(fdtext02));
		fdtext02.setText(R.string.fdtext02);
		
		TextView fdtext03 = (TextView) findViewById(R.id.fdtext03);
		fdtext03.setTypeface(CacheManager2.getBoldFont(fdheadertitle));
		fdtext03.setText(R.string.fdtext03);
		
		// The row reacts only to the touch-down, which it consumes; other touch actions return
		// false and go on to normal handling.
		LinearLayout Li = (LinearLayout) findViewById(R.id.fdsendLi);
		Li.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Uri uri = Uri.parse("mailto:feedback@mail.example");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					// If no app handles mailto, the exception is logged and the screen stays as it
					// is.
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						// no mail app on this device
						pioong.e("FeedBack ", e);
					}
					return true;
				}
				return false;
				
			}
		});
		
		TextView fdsendtext = (TextView) findViewById(R.id.fdsend);
		fdsendtext.setTypeface(CacheManager2.getBoldFont(fdsendtext));
		fdsendtext.setText(R.string.fdsend);
		
	}
}
