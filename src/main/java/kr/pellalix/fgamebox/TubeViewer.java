/*
 * Plays a game's video URL full-screen in landscape, with an ad container, by wrapping the URL in
 * a Flash object/embed page and loading that page into a WebView. onCreate fixes the locale to
 * Korean or English, reads the game's intent extras and measures the display, then calls tubeview,
 * which configures the WebView and then runs tubeload and initialize in that order. initialize
 * schedules a small button popup to appear eight seconds later. Its close button opens a
 * full-screen pause popup that can resume, quit, restart or open the purchase screen. Playback is
 * paused and resumed by calling the WebView's onPause and onResume through reflection, and the
 * delayed handler message is shared by initialize and onUserLeaveHint.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mocoplex.adlib.AdlibActivity;
import com.owl.app.cms.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import kr.pellalix.fgamebox.billing.Dungeons;

public class TubeViewer extends AdlibActivity {

static final String SWF_MIME_TYPE = "application/x-shockwave-flash";

	/**
	 * 커스텀 화면
	 */
	public View v;
	
	/** 
	 * The internal WebView
	 */
	public WebView tubeWebView;
		
	/**
	 * 테스트 변수
	 */
	public String TAG = "SWFViewer";
	
	/**
	 * 현재 디렉토리(현재 선택한 디렉토리)
	 */
	public String m_dir = "없음"; // 현재 디렉토리.
			
	public util cmsutil = new util();
	
	/**
	 * 광고 표시 변수
	 */
	int adr = -1;

	//----------------------------------------------------------------------------------
	//		게임 유튜브 버튼
	//----------------------------------------------------------------------------------	

	/**
	 * Tube View 변수
	 */
	Activity act;
	Context mContext;
	ViewGroup.LayoutParams params;
	
	/**
	 * 플레이 된 게임의 정보
	 */
	String rowid;
	String scid;
	String title;
	String titleen;
	String tubeurl;
	String url;
	Handler handler;	
    private PopupWindow pwfunc;
    String multiLang;

    String mHeight;
    String mWidth;
    
    String mAdSHeight;
    String mAdSWidth;
    
	String bkey;
	String akey;
	String xkey;
	String ykey;
	
	//----------------------------------------------------------------------------------
	//		Direction Key
	//----------------------------------------------------------------------------------
	String ct_up;
	String ct_dn;
	String ct_left;
	String ct_right;
	String comcount;
	String filename;
	
	int mDisHeight;
	int mDisWidth;
	
	int mAdHeight;
	int mAdWidth;
	
    private PopupWindow stpause;
	
	int mbtnPopWidth;
	int mbtnPopHeight;
	
	protected boolean bAdsItemPurchased = false;
	/**
	 * Holds bAdsItemPurchased as the text "true" or "false"; onResume refreshes both from
	 * Dungeons.QueryItemPurchased.
	 */
	String theValueAsString = "false";

	//----------------------------------------------------------------------------------
	//		동영상 HTML
	//----------------------------------------------------------------------------------
	String htmlPre = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"></head><body " +
		"style='margin:0; pading:0; background-color: black;'>";
	String htmlCode = "<object width = \"@SWFWIDTH@\" height = \"@SWFHEIGHT@\" id='gameflash' align='left' >" +
      "<PARAM NAME='movie' value='@SWFVIDEO@'>  " +
      "<PARAM NAME='type' value='application/x-shockwave-flash'> " +
      "<PARAM NAME='allowscriptaccess' VALUE='*'> " +
      "<PARAM NAME='wmode' VALUE='transparent' /> " +
      "<PARAM NAME='SCALE' VALUE='exactfit'>" +
      "<PARAM value='left' name='align'>" +
	  "<PARAM NAME='ShowAudioControls' VALUE='0' />"+	  
      "<PARAM NAME='ShowTracker' VALUE='0' />"+
      "<PARAM NAME='EnablePositionControls' VALUE='0' />"+
      "<embed width=\"@SWFWIDTH@\" height=\"@SWFHEIGHT@\" src='@SWFVIDEO@' "+	
		"\tautoplay='true'   "+
		"\tquality='high'   "+
		"\tbgcolor='#2F383D'   "+
		"\tname='gameflash'  "+
		"\talign='left'   "+
		"\tallowscriptaccess='*'   "+
		"\tallowFullScreen='true'  "+ 
		"\twmode='transparent'   "+ 
		"\tSCALE='exactfit' />"+        
      "</object>";			
	String htmlPost = "</body></html>";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			// A Korean device keeps its own language; every other language is forced to English.
			// The chosen locale is pushed into the base context's resources before setContentView,
			// so the layout's strings load in that language.
			multiLang = getResources().getConfiguration().locale.getLanguage();
			if(multiLang.equals("ko")){
			multiLang = getResources().getConfiguration().locale.getLanguage();
				Locale locale = new Locale(multiLang);
		        Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
			}else{
				Locale locale = new Locale("en");
		        Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(
				config, getBaseContext().getResources().getDisplayMetrics());
			}
		
			setContentView(R.layout.tubeviewer);
					
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			setAdsContainer(R.id.ads);
			
			// These extras are passed on unchanged to the comment screen; tubeurl is what tubeload
			// plays.
			rowid = getIntent().getStringExtra("rowid");
			scid = getIntent().getStringExtra("scid");
			title = getIntent().getStringExtra("title");
			titleen = getIntent().getStringExtra("titleen");
			tubeurl = getIntent().getStringExtra("tubeurl");
			
	        Display dis = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
	        		.getDefaultDisplay();

			// Raw pixel size of the default display. Orientation was just requested as landscape,
			// so mDisHeight is normally the short side, which functionkey uses to place its popup.
			mDisWidth = dis.getWidth();
			mDisHeight = dis.getHeight();
			
			// Example on an 800x480 display: mAdWidth = 800 - 50 = 750 and mAdHeight = 480 - 68 -
			// 7 = 405.
			mAdWidth = mDisWidth - (mDisWidth/16) ;
			mAdHeight = mDisHeight - (mDisHeight/7) -7;
			
			// The ints are widened to float, so 800 becomes the text "800.0".
			mWidth = Float.toString(mDisWidth);
			mHeight = Float.toString(mDisHeight);
			
			mAdSWidth = Float.toString(mAdWidth);
			mAdSHeight = Float.toString(mAdHeight);
			
			tubeview();
		}
	
	public void tubeview() {
		
		// FLAG_HARDWARE_ACCELERATED exists only from Honeycomb (API 11), hence the version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}		
		
        LinearLayout layout = new LinearLayout(TubeViewer.this);
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	        		ViewGroup.LayoutParams.MATCH_PARENT);

		// The layout's view must be a FixAdobeWebView, or the cast throws ClassCastException.
		tubeWebView = (FixAdobeWebView)findViewById(R.id.tubeweb);
		
		tubeWebView.setLayoutParams(layoutParams);
		// Adds an empty full-size LinearLayout on top of the content. restart runs tubeview again,
		// so each restart adds another one.
		addContentView(layout, layoutParams);
		tubeWebView.setKeepScreenOn(true);
		tubeWebView.setFocusable(true);
		tubeWebView.setFocusableInTouchMode(true);
		tubeWebView.setSoundEffectsEnabled(false);
		tubeWebView.requestFocus();

		WebSettings webSet = tubeWebView.getSettings();
		
		// Plugins must be on for the Flash object/embed page to play; JavaScript and file access
		// are enabled alongside them.
		webSet.setPluginState(WebSettings.PluginState.ON);
		webSet.setJavaScriptEnabled(true);
		webSet.setPluginsEnabled(true);
		webSet.setAllowFileAccess(true);

		webSet.setSupportZoom(false);
		webSet.setBuiltInZoomControls(true);
		webSet.setLightTouchEnabled(true);
		webSet.setUseWideViewPort(true);
		webSet.setLoadWithOverviewMode(true);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSet.setSupportMultipleWindows(false);
		
		tubeWebView.setVisibility(View.VISIBLE);
		tubeWebView.setVerticalScrollBarEnabled(false);
		tubeWebView.setHorizontalScrollBarEnabled(false);	
	    tubeWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // remove scroll areas for prettiness

		// Full screen (custom view) requests from the Flash player show a notice
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		    // The four-argument onShowCustomView callback exists only from API 14. It passes the
		    // view to the two-argument super version, dropping requestedOrientation, and then
		    // shows the notice.
		    tubeWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onShowCustomView (View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback){
					super.onShowCustomView(view, callback);
			        Toast.makeText(TubeViewer.this, "Sorry! This is one of Flash Players bugs", Toast.LENGTH_SHORT).show();
				} 
			});
		}
		    tubeload();
		    
			initialize();
		}
	
	public void tubeload() {
		
		  			url = tubeurl;
		     
		    // The URL is HTML-escaped because it goes inside quoted attributes. htmlCode itself is
		    // overwritten, so a later call finds no markers left and loads the markup from the
		    // first call.
		    htmlCode = htmlCode.replace("@SWFVIDEO@", TextUtils.htmlEncode(url));
			// replaceAll takes a regex, but these markers contain no regex metacharacters, so they
			// match literally. Both size markers become 100% so the movie fills the WebView.
			htmlCode = htmlCode.replaceAll("@SWFWIDTH@", "100%");
			htmlCode = htmlCode.replaceAll("@SWFHEIGHT@", "100%");
			
			// And place the HTML into the WebView widget
			tubeWebView.loadDataWithBaseURL("null",
					htmlPre + htmlCode + htmlPost,
					"text/html", "UTF-8", null);
	}
    
	/**
	 * Each call cancels the message an earlier call left pending, creates a new Handler and posts
	 * message 0 with an 8-second delay, so only the latest call shows the popup.
	 */
	public void initialize() {
		
		 // UI가 다 완성된 뒤 기능 버튼을 띄우도록 딜레이를 줍니다. (8초)
	    if (handler != null) handler.removeMessages(0);
	    // The Handler is created on the calling thread, which is the UI thread for onCreate and
	    // onResume, so functionkey runs there and can show a popup.
	    handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg)
	        {
	            functionkey();
	        }
	    };
	    handler.sendEmptyMessageDelayed(0, 8000);	
		
	}

	private void functionkey() {
		
		// The popup is built and shown only while pwfunc is null. Repeated timer firings therefore
		// do not stack popups, and funclose or the restart button must clear pwfunc before it can
		// appear again.
		if (pwfunc == null) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE); 
		View alayout = inflater.inflate(R.layout.tubekey,
				(ViewGroup) findViewById(R.id.tubelayout));

		// Passing true makes the popup focusable, but the setFocusable(false) below turns that off
		// so key events keep reaching the WebView.
		pwfunc = new PopupWindow(alayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pwfunc.setOutsideTouchable(true);
		pwfunc.setTouchable(true);
		pwfunc.setFocusable(false);
		
			ImageButton tclose = (ImageButton) alayout.findViewById(R.id.tubeClose);
				// Alpha 180 of 255 leaves the button partly see-through over the video. The same
				// drawable may be shared by other views using it.
				tclose.getBackground().setAlpha(180);
				tclose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The pause popup is shown first and then the WebView is paused, so
						// playback stops behind the popup.
						stopNpause();
						pause();
					}
				});

			ImageButton tcomment = (ImageButton) alayout.findViewById(R.id.tubeComment);
				tcomment.getBackground().setAlpha(180);
				
				tcomment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Playback is paused before the comment screen starts; onResume resumes it
						// when the user comes back.
						pause();
						try {
							Intent intent = new Intent(
									TubeViewer.this,
									SimSimComment.class);
									intent.putExtra("rowid", rowid);
									intent.putExtra("scid", scid);
									intent.putExtra("title", title);
									intent.putExtra("titleen", titleen);
							startActivity(intent);
						} catch (Exception e) {
							Log.e("Error reading file", e.toString());
						}
					}
				});	

			// The y offset from the top right is scaled to the display height. For example, 320
			// gives 80, 480 gives 80, 720 gives 102+8 = 110, and 1080 gives 154-5 = 149.
			// BadTokenException is caught for the case where the activity window is no longer
			// valid when the delayed message arrives.
			if(mDisHeight <=320){
				try {
					pwfunc.showAtLocation(alayout, Gravity.TOP | Gravity.RIGHT, 0, 
						 (mDisHeight/4));
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}				 
				}else if(mDisHeight > 320 && mDisHeight <=480){
				try {
					pwfunc.showAtLocation(alayout, Gravity.TOP | Gravity.RIGHT, 0, 
						 (mDisHeight/6));
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}				 
				}else if(mDisHeight > 480 && mDisHeight < 800 ){
				try {
					pwfunc.showAtLocation(alayout, Gravity.TOP | Gravity.RIGHT, 0, 
						 (mDisHeight/7)+8);
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
				}else{
				try {
					pwfunc.showAtLocation(alayout, Gravity.TOP | Gravity.RIGHT, 0, 
						 (mDisHeight/7)-5);
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
				}
				
		}
	}
	
	private void stopNpause() {
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Activity.LAYOUT_INFLATER_SERVICE); 
    	View splayout = inflater.inflate(R.layout.stopnpause, null, false);
    
        // A new full-screen, focusable popup is inflated on every call. While it shows it takes
        // the touches, so the video cannot be touched until a button dismisses it.
        stpause = new PopupWindow(splayout,
        						 ViewGroup.LayoutParams.MATCH_PARENT,
        						 ViewGroup.LayoutParams.MATCH_PARENT,
        						 true);
        
        	stpause.setTouchable(true);
        	stpause.setOutsideTouchable(false);
        	stpause.setFocusable(true);

        	// -1 selects the popup's default animation.
        	stpause.setAnimationStyle(-1);
        	
    	ImageButton rsbtn = (ImageButton)splayout.findViewById(R.id.rsbtn);
    	rsbtn.getBackground().setAlpha(200);
    	rsbtn.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				
				// Each button dismisses this popup before acting, because stpause is replaced by
				// the next stopNpause call and would otherwise stay on screen.
				stpause.dismiss();
				resume();
			}
    	});
    	
    	ImageButton stbtn = (ImageButton)splayout.findViewById(R.id.stbtn);
    	stbtn.getBackground().setAlpha(200);
    	stbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// funclose closes the other popups and pauses the WebView before finish, so no
				// popup outlives the activity window.
				stpause.dismiss();
				
				funclose();
				
				finish();
			}
    	});
    	
    	ImageButton grbtn = (ImageButton)splayout.findViewById(R.id.grbtn);
    	grbtn.getBackground().setAlpha(200);
    	grbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				stpause.dismiss();
				if(pwfunc != null){
					pwfunc.dismiss();
					// Cleared so that the restart's tubeview → initialize sequence can build and
					// show a fresh button popup after the delay.
					pwfunc = null;
				}	
				
				restart();
			}
    	});
    	
    	//Purchase Module
		ImageButton adremove = (ImageButton) splayout.findViewById(R.id.adremove);
		adremove.getBackground().setAlpha(200);
		adremove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Closes the popups and pauses playback before the purchase screen opens. onResume
				// queries the purchase state again when the user returns.
				stpause.dismiss();
				
				funclose();

				Intent intent = new Intent(TubeViewer.this,
						Dungeons.class);

				startActivity(intent);
			}
		});    	

		TextView sptxt = (TextView) splayout.findViewById(R.id.sptxt);
		sptxt.setTypeface(CacheManager2.getBoldFont(sptxt));
		sptxt.setText(R.string.tube_pause);
        
		TextView sptxt2 = (TextView) splayout.findViewById(R.id.sptxt2);
		sptxt2.setTypeface(CacheManager2.getBoldFont(sptxt2));
		sptxt2.setText(R.string.game_restart);
		
		// A MATCH_PARENT popup at offset 0,0 covers the whole window.
		stpause.showAtLocation(splayout, Gravity.LEFT, 0, 0);
		}
	
	/**
	 * Pause the WebView
	 */	
	protected void pause() {
	    	// Does nothing once onDestroy has cleared tubeWebView.
	    	callHiddenWebViewMethod("onPause");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		pause();
	}
	
	/**
	 * Resume the WebView
	 */
	protected void resume() {
	    	callHiddenWebViewMethod("onResume");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Read on every resume so that a purchase made on the Dungeons screen is seen when the
		// user returns.
		bAdsItemPurchased = Dungeons.QueryItemPurchased(this);
		theValueAsString = new Boolean(bAdsItemPurchased).toString();
				
		// Restarts the eight-second timer for the button popup; the message still pending from
		// onCreate is cancelled first.
		initialize();
		
		resume();
	}	

	protected void restart() {

		// Reapplies all WebView settings, reloads the page and restarts the popup timer, then
		// resumes the WebView in case it was paused.
		tubeview();
		
		resume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	
	}

	/**
	 * Looks up a public no-argument WebView method by name and invokes it on tubeWebView. Every
	 * reflection failure is logged under a tag that includes the method name, and no failure is
	 * passed to the caller. Nothing is called when tubeWebView is null.
	 */
	private void callHiddenWebViewMethod(String name) {
		if (tubeWebView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(tubeWebView);
			} catch (NoSuchMethodException e) {
				Log.e("No such method: " + name, e.toString());
			} catch (IllegalAccessException e) {
				Log.e("Illegal Access: " + name, e.toString());
			} catch (InvocationTargetException e) {
				Log.e("Invocation Target Exception: " + name, e.toString());
			}
		}
	}
	
	/**
	 * popupwindow 닫기
	 */
	
    private PopupWindow pwDpad; 
    private PopupWindow pwJoyStick;

	public void funclose(){ 
	    // The D-pad and joystick popups are dismissed and cleared only while showing, while pwfunc
	    // is dismissed and cleared whenever it is set.
	    if (pwDpad != null && pwDpad.isShowing()){ 
	        pwDpad.dismiss(); 
	        pwDpad = null; 
	    }
	    
	    if (pwJoyStick != null && pwJoyStick.isShowing()){ 
	        pwJoyStick.dismiss(); 
	        pwJoyStick = null; 
	    }
	    
	    if(pwfunc != null){
	        pwfunc.dismiss(); 
	        pwfunc = null;	    	
	    }
        // Called directly to pause playback and drop the delayed popup message. handler is
        // non-null here because onCreate has already run initialize.
        onUserLeaveHint();
	}
	
	 @Override
	 public void onUserLeaveHint() { 
		 	
		    callHiddenWebViewMethod("onPause");
		    
			// Cancelling message 0 keeps functionkey from opening the button popup after the user
			// has left.
			handler.removeMessages(0);
	 } 	

	@Override
	public void onDestroy() {
			if (tubeWebView != null) {
				// The view is destroyed and its reference dropped, which turns later pause and
				// resume calls into no-ops.
				tubeWebView.destroy();
				tubeWebView = null;
			}		

		super.onDestroy();
	}		
	
	@Override
	public void onStop() {
		super.onStop();
	}	
	
	/**
	 * The empty override means the back key does nothing; the pause popup's stop button is how the
	 * screen is closed.
	 */
	@Override
	public void onBackPressed(){
		
}
	

}
