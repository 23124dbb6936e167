/*
 * Plays a local SWF file inside a WebView by wrapping it in an HTML object/embed page, and lays
 * popup controls over it that turn touches into key events for the game. onCreate reads the game's
 * ids, titles, file path and per-direction and per-button key names from the Intent and measures
 * the display. It then runs swfgame, which sets up the WebView, loads the page through gameload
 * and schedules the function bar through initialize. In the function bar, gmtoggle and jjtoggle
 * open a D-pad or a joystick popup, and opening one closes the other. The pad listeners press keys
 * through downEvent and release them through releaseEvent, and the two share arrKeyEvent. Pause
 * and resume call WebView's onPause/onResume by reflection, and the pause popup offers resume,
 * quit, restart and the Dungeons screen.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mocoplex.adlib.AdlibActivity;
import com.owl.app.cms.util;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import kr.pellalix.fgamebox.billing.Dungeons;

public class SWFViewer extends AdlibActivity {
	public String TAG = "SWFViewer";
	private PopupWindow pwfunc;
	private ToggleButton gmtoggle;
	private ToggleButton zmtoggle;
	private ToggleButton jjtoggle;
	private PopupWindow pwDpad;
	private PopupWindow pwJoyStick;
	private PopupWindow stpause;
	private PopupWindow fpfunc;
	public WebView swfwebView;
	public View v;

	public String m_dir = "없음";
	public util cmsutil = new util();
	

	ViewGroup.LayoutParams params;
	String rowid, title, scid, titleen;
	String ct_up;
	String ct_dn;
	String ct_left;
	String ct_right;
	String akey;
	String bkey;
	String xkey;
	String ykey;
	String comcount;
	
	float mtx[] = new float[10];
	float mty[] = new float[10];
	float dtx[] = new float[10];
	float dty[] = new float[10];
	boolean touched[] = new boolean[10];
	protected boolean isChecked = false;
	
	String filename;
	int adr = -1;
	/**
	 * Set from Dungeons.QueryItemPurchased in gameload and onResume; theValueAsString carries the
	 * same state as the text "true" or "false", which gameload compares to decide whether to hide
	 * the ad layout.
	 */
	protected boolean bAdsItemPurchased = false;
	String theValueAsString = "false";
	
	/**
	 * Raw display size in pixels, read once in onCreate; every popup's size and offset below is
	 * computed from these, e.g. 800x480 gives mAdWidth 800-50=750 and mAdHeight 480-68-7=405.
	 */
	int mDisWidth;
	int mDisHeight;
	int mAdWidth;
	int mAdHeight;
	
	Context mContext;
	
	String mWidth;
	String mHeight;
	String mAdSWidth;
	String mAdSHeight;
	Activity act;
	String url;
	int mbtnPopWidth;
	int mbtnPopHeight;
	
	 String multiLang; //국가 설정 

	String htmlPre    = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"></head><body style='margin:0; pading:0; background-color: black;'>";
	String htmlCode = "<object width = \"@SWFWIDTH@\" height = \"@SWFHEIGHT@\" id='gameflash' align='left' ><PARAM NAME='movie' value='@SWFVIDEO@'>  <PARAM NAME='type' value='application/x-shockwave-flash'> <PARAM NAME='allowscriptaccess' VALUE='*'> <PARAM NAME='wmode' VALUE='transparent' /> <PARAM NAME='SCALE' VALUE='exactfit'><PARAM value='left' name='align'><PARAM NAME='ShowAudioControls' VALUE='0' /><PARAM NAME='ShowTracker' VALUE='0' /><PARAM NAME='EnablePositionControls' VALUE='0' /><embed width=\"@SWFWIDTH@\" height=\"@SWFHEIGHT@\" src='@SWFVIDEO@' \tautoplay='true'   \tquality='high'   \tbgcolor='#2F383D'   \tname='gameflash'  \talign='left'   \tallowscriptaccess='*'   \tallowFullScreen='true'  \twmode='transparent'   \tSCALE='exactfit' /></object>";
	String htmlPost   = "</body></html>" ;
	String swfobject; 
	/**
	 * Current on/off state of the D-pad, joystick and zoom toggles, written by toggleDPAD,
	 * toggleJOY and toggleZOOM and read by the toggle listeners to decide which way to flip.
	 */
	protected boolean bToggleJOY = false;
	protected boolean bToggleDPAD = false;
	protected boolean bToggleZOOM = false;
	/**
	 * Replaced on every initialize call; its message 0 is what makes the function bar appear.
	 */
	Handler handler;
	/**
	 * Key codes pressed by downEvent and not yet released; releaseEvent sends ACTION_UP for each
	 * and leaves the list empty.
	 */
	protected ArrayList<Integer> arrKeyEvent;
	String expressInstall;
	static final String SWF_MIME_TYPE = "application/x-shockwave-flash";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A device language of "ko" is kept; any other language is forced to English for the
		// default locale and the resource configuration, before setContentView so inflated layouts
		// pick up the chosen strings.
		multiLang = getResources().getConfiguration().locale.getLanguage();
		if(multiLang.equals("ko")){
		multiLang = getResources().getConfiguration().locale.getLanguage();
		Locale locale = new Locale(multiLang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}else{
			Locale locale = new Locale( "en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
	
		// swfgame looks up webview1 in this layout, so the content view must be set before swfgame
		// runs.
		setContentView(R.layout.swfviewer);


		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


		setAdsContainer(R.id.ads);
		arrKeyEvent = new ArrayList<Integer>();

		// A missing extra comes back as null; a null ct_* or akey..ykey means that direction or
		// button has no key, and functionkey, joyStickPop, dpadnBtnPop and the listeners all
		// branch on those nulls.
		rowid = getIntent().getStringExtra("rowid");
		scid = getIntent().getStringExtra("scid");
		title = getIntent().getStringExtra("title");
		titleen = getIntent().getStringExtra("titleen");
		ct_up = getIntent().getStringExtra("ct_up");
		ct_dn = getIntent().getStringExtra("ct_dn");
		ct_left = getIntent().getStringExtra("ct_left");
		ct_right = getIntent().getStringExtra("ct_right");
		akey = getIntent().getStringExtra("akey");
		bkey = getIntent().getStringExtra("bkey");
		xkey = getIntent().getStringExtra("xkey");
		ykey = getIntent().getStringExtra("ykey");
	
		
		// filename is appended directly to the external storage path, so it needs a leading
		// separator: "/games/a.swf" gives "<storage>/games/a.swf".
		filename = getIntent().getStringExtra("filename");
		
		comcount = getIntent().getStringExtra("comcount");
		
		Display dis = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
	
		mDisWidth = dis.getWidth();
		mDisHeight = dis.getHeight();
		
		// Integer division throughout: for 480 pixels high, 480/7 is 68, so mAdHeight is
		// 480-68-7=405.
		mAdWidth = mDisWidth - mDisWidth/16;
		mAdHeight = mDisHeight - mDisHeight/7 -7;
		
		mWidth = Float.toString(mDisWidth);
		mHeight = Float.toString(mDisHeight);
		mAdSWidth = Float.toString(mAdWidth);
		mAdSHeight = Float.toString(mAdHeight);
		


		swfgame();

	
	}

	/**
	 * Sets up the WebView and loads the game; it runs from onCreate and again from restart, and
	 * each run ends by rescheduling the function bar.
	 */
	public void swfgame() {
		

		// Hardware acceleration is requested only from API 11 on, where the flag exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		 


		LinearLayout layout = new LinearLayout(this);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		swfwebView = (FixAdobeWebView) findViewById(R.id.webview1);

		swfwebView.setLayoutParams(layoutParams);
		addContentView(layout, layoutParams);
		
		swfwebView.setKeepScreenOn(true);
		
		swfwebView.setFocusable(true);
        swfwebView.setFocusableInTouchMode(true);
  
		swfwebView.setSoundEffectsEnabled(false);

		// The WebView takes focus so that the key events the pads dispatch to it reach the page.
		swfwebView.requestFocus();
		
		WebSettings webSet = swfwebView.getSettings();
		webSet.setPluginState(PluginState.OFF);
		webSet.setJavaScriptEnabled(true);
		webSet.setPluginsEnabled(true);
		webSet.setAllowFileAccess(true);

		webSet.setSupportZoom(false);
		webSet.setBuiltInZoomControls(false);
		webSet.setLightTouchEnabled(true);
 
		// A wide viewport with overview mode makes the page fit the screen width; together with
		// the 100% object size, this stretches the movie over the view.
		webSet.setUseWideViewPort(true);
		webSet.setLoadWithOverviewMode(true);
		webSet.setDefaultZoom(ZoomDensity.FAR);
		
		swfwebView.setVerticalScrollBarEnabled(true);
		swfwebView.setHorizontalScrollBarEnabled(true);
		
		swfwebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		 {
			swfwebView.setWebChromeClient(new WebChromeClient(){
			    @Override
			    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			     super.onShowCustomView(view, callback);
			     Toast.makeText(SWFViewer.this, "Sorry! This is one of Flash Players bugs", Toast.LENGTH_SHORT).show();
			    } 
			   });
		 }
			
			
		// gameload needs swfwebView, which was assigned above; initialize comes last so the bar's
		// countdown starts after loading begins.
		gameload();
		
	
	  	initialize();

	}
	
	
	/**
	 * Builds the file URI for the game, hides the ad layout if the ad-removal item is owned, fills
	 * the page template and loads it into the WebView.
	 */
	public void gameload() {


		File sdcard = Environment.getExternalStorageDirectory();

		// the file to be opened
		File swfFile = new File(sdcard.getPath()+filename);
		Uri uri = Uri.fromFile( swfFile );
		url = uri.toString();
		
		// theValueAsString is only switched to "true" here; on a false result it keeps its
		// previous value, which onResume overwrites on every resume.
		bAdsItemPurchased = Dungeons.QueryItemPurchased(this);

		if ( bAdsItemPurchased )
		{
			theValueAsString = new Boolean(bAdsItemPurchased).toString();
		}
		
		
		if(theValueAsString.equals("true")) {
			LinearLayout l = (LinearLayout) findViewById(R.id.relativeLayout1);
			l.setVisibility(View.GONE);
		} 
		
		
		// The URL is HTML-escaped because it is placed inside quoted attributes; width and height
		// both become 100% so the object fills the page.
		htmlCode = htmlCode.replace("@SWFVIDEO@", 	TextUtils.htmlEncode(url));
		htmlCode = htmlCode.replaceAll("@SWFWIDTH@", "100%");
		htmlCode = htmlCode.replaceAll("@SWFHEIGHT@", "100%");
		
		swfwebView.loadDataWithBaseURL("null",htmlPre+htmlCode+htmlPost, "text/html", "UTF-8",null);
		
	}
	

	
	/**
	 * Shows the function bar 8000 ms after the call, in place of a show an earlier call left
	 * pending. onUserLeaveHint removes message 0 so a pending show does not fire after the user
	 * leaves.
	 */
	public void initialize() {
		
		  if (handler != null) handler.removeMessages(0);
		  // The Handler is created on the thread running initialize (onCreate or onResume, the
		  // main thread), so functionkey runs there.
		  handler  = new Handler() {

		         @Override
		         public void handleMessage(Message msg){
		        		functionkey();
		         }
		     };

		     handler.sendEmptyMessageDelayed(0, 8000);
		
	}

	
	/**
	 * Dismisses and drops the D-pad and joystick popups; a popup that is already null is skipped,
	 * so it can be called with neither open.
	 */
	private void closeAllMovingKey() {
		if(pwDpad!=null){
			pwDpad.dismiss();
			pwDpad=null;
		}
		
		if(pwJoyStick!=null){
			pwJoyStick.dismiss();
			pwJoyStick=null;
		}
	}


	/**
	 * On: gmtoggle shows its on drawable, jjtoggle is dimmed to alpha 120 and the D-pad popup
	 * opens. Off: jjtoggle returns to 180 and both pad popups close. It is reached only from the
	 * listeners that functionkey wires when some key is mapped, which is also when gmtoggle and
	 * jjtoggle get assigned.
	 */
	private void toggleDPAD(boolean on) {
		if (on) {
			gmtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.gamepadon));
			jjtoggle.getBackground().setAlpha(120); // 0 is fully transparent and 255 (default) is fully opaque
			
			dpadnBtnPop();
			
		} else {
			gmtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.gamepadoff));
			jjtoggle.getBackground().setAlpha(180); // back to the toggles' resting alpha
			
			closeAllMovingKey();
		}

		bToggleDPAD = on;
	}
	
	/**
	 * Mirror of toggleDPAD with the roles swapped: jjtoggle changes drawable, gmtoggle is dimmed,
	 * and the joystick popup opens.
	 */
	private void toggleJOY(boolean on) {
		if (on) {
			jjtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.joystickon));
			gmtoggle.getBackground().setAlpha(120); // 0 is fully transparent and 255 (default) is fully opaque
			joyStickPop();
			
		} else {
			jjtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.joystickoff));
			gmtoggle.getBackground().setAlpha(180); // back to the toggles' resting alpha
			closeAllMovingKey();
		}

		bToggleJOY = on;
	}
	
	
	/**
	 * On opens the zoom popup through fullprevent; off dismisses and drops it, so the next on
	 * builds a new one.
	 */
	private void toggleZOOM(boolean on) {
		if (on) {
			zmtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoomon));
			fullprevent();
		
		} else {
			zmtoggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoomoff));
			
			if(fpfunc != null) {
			
			fpfunc.dismiss();
			fpfunc = null;
			}
		}

		bToggleZOOM = on;
	}
	
	private void fullprevent() {
		
	
		// The popup is built and shown only when none exists, so a second call while it is open
		// does nothing.
		if (fpfunc == null) {
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View alayout = inflater.inflate(R.layout.fullprevent, (ViewGroup) findViewById(R.id.zoomcontrol));
	
			fpfunc = new PopupWindow(alayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

			fpfunc.setOutsideTouchable(true);
			fpfunc.setTouchable(true);
			fpfunc.setFocusable(false);
			
			ImageButton zoomi = (ImageButton) alayout.findViewById(R.id.zoomin);
			zoomi.getBackground().setAlpha(150);
			zoomi.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					swfwebView.zoomIn();
				}
			});
			
			
			ImageButton zoomo = (ImageButton) alayout.findViewById(R.id.zoomout);
			zoomo.getBackground().setAlpha(150);
			zoomo.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					swfwebView.zoomOut();
				}
			});

	
			// Vertical offset by display-height band: up to 320 uses h/4, 321-480 uses h/6,
			// 481-799 uses h/7+8 and 800 or more uses h/7-2, e.g. 720 gives 102+8=110.
			// BadTokenException, thrown when the window has no valid token yet, is logged and the
			// popup is not shown.
			if(mDisHeight <=320) {

				
				try {
					
				
					fpfunc.showAtLocation(alayout, Gravity.LEFT | Gravity.TOP, 0, mDisHeight/4);
					
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
		
	        	} else if(mDisHeight > 320 && mDisHeight <=480) {

				try {
					
					fpfunc.showAtLocation(alayout, Gravity.LEFT | Gravity.TOP, 0, mDisHeight/6);
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
				
	        	} else if(mDisHeight > 480 && mDisHeight < 800) {
	        		
	        		try {
	        			
	        			fpfunc.showAtLocation(alayout, Gravity.LEFT | Gravity.TOP, 0, mDisHeight/7+8);
	        		} catch (WindowManager.BadTokenException e) {
	        			e.printStackTrace();
	        		}

	        		} else {
				
	    	   			try {
	    	   				
	    	   				fpfunc.showAtLocation(alayout, Gravity.LEFT | Gravity.TOP, 0, mDisHeight/7-2);
	    	   			} catch (WindowManager.BadTokenException e) {
	    	   				e.printStackTrace();
	    	   			}
					
	        	}
		}
	  
	}

	/**
	 * Builds and shows the function bar once; while pwfunc is non-null, a later call does nothing,
	 * so grbtn and funclose null it to allow a rebuild.
	 */
	private void functionkey() {
		if (pwfunc == null) {
			
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View alayout = inflater.inflate(R.layout.functionkey, (ViewGroup) findViewById(R.id.functionlayout));
	
			pwfunc = new PopupWindow(alayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			pwfunc.setOutsideTouchable(true);
			pwfunc.setTouchable(true);
			pwfunc.setFocusable(false);
			
	
				// Shows the pause popup and then pauses the page.
				ImageButton gclose = (ImageButton) alayout.findViewById(R.id.gameClose);
				gclose.getBackground().setAlpha(180);
				gclose.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						stopNpause();
						pause();
					}
				});
				
				// Pauses the page and opens SimSimComment with the game's rowid, scid and titles;
				// a failure to start it is logged.
				ImageButton gcomment = (ImageButton) alayout.findViewById(R.id.gameComment);
				gcomment.getBackground().setAlpha(180);
				gcomment.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						pause();
						try {
							
							Intent intent = new Intent(SWFViewer.this, SimSimComment.class);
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
			
				zmtoggle = (ToggleButton) alayout.findViewById(R.id.zmToggle);
				zmtoggle.getBackground().setAlpha(180);
				zmtoggle.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						if (bToggleZOOM) {
							toggleZOOM(false);
						} else {
							toggleZOOM(true);
						}
						
					}
				});
				
			// The pad toggles are made visible and given listeners only when at least one
			// direction or button key is mapped; otherwise they keep their layout state and have
			// no listener.
			if(	ct_up != null || ct_dn != null ||	ct_left != null ||  ct_right != null || 
					akey != null ||		bkey != null || 	xkey != null ||	ykey != null		) {	
			
	
				gmtoggle = (ToggleButton) alayout.findViewById(R.id.gmToggle);
				gmtoggle.getBackground().setAlpha(180);
				gmtoggle.setVisibility(View.VISIBLE);
				gmtoggle.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
					// Each pad toggle first closes both pads and switches the other mode off
					// before flipping its own, so at most one pad popup is open at a time.
					closeAllMovingKey();
						
					
					toggleJOY(false);
					if (bToggleDPAD) {
						toggleDPAD(false);
					} else {
						toggleDPAD(true);
					}
					}
				});
				
	
				jjtoggle = (ToggleButton) alayout.findViewById(R.id.jjToggle);
				jjtoggle.getBackground().setAlpha(180);
				jjtoggle.setVisibility(View.VISIBLE);
				jjtoggle.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
					closeAllMovingKey();
						
						
					toggleDPAD(false);
					if (bToggleJOY) {
						toggleJOY(false);
					} else {
						toggleJOY(true);
					}
					}
				});
	}
			// Same height bands as fullprevent, but aligned right and with h/7-5 for 800 or more,
			// e.g. 1080 gives 154-5=149.
			if(mDisHeight <=320) {

				
				try {
					
				
						pwfunc.showAtLocation(alayout, Gravity.RIGHT | Gravity.TOP, 0, mDisHeight/4);
					
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
		
	        	} else if(mDisHeight > 320 && mDisHeight <=480) {

				try {
					
						pwfunc.showAtLocation(alayout, Gravity.RIGHT | Gravity.TOP, 0, mDisHeight/6);
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
				
	        	} else if(mDisHeight > 480 && mDisHeight < 800) {
	        		
	        		try {

	        			pwfunc.showAtLocation(alayout, Gravity.RIGHT | Gravity.TOP, 0, mDisHeight/7+8);
	        		} catch (WindowManager.BadTokenException e) {
	        			e.printStackTrace();
	        		}

	        		} else {
				
	    	   			try {
	    	   				
	    	   					pwfunc.showAtLocation(alayout, Gravity.RIGHT | Gravity.TOP, 0, mDisHeight/7-5);
	    	   			}  catch (WindowManager.BadTokenException e) {
	    	   				e.printStackTrace();
	    	   			}
		
	        	}
					
		
		}
	}
	
	/**
	 * Builds a new full-screen, focusable pause popup on every call and stores it in stpause,
	 * which the button listeners dismiss.
	 */
	private  void   stopNpause() {
	    
	  
	    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    View splayout = inflater.inflate(R.layout.stopnpause, null, false);
	 
	    stpause = new PopupWindow(
	      splayout,
	      ViewGroup.LayoutParams.FILL_PARENT,
	      ViewGroup.LayoutParams.FILL_PARENT, true );

		stpause.setTouchable(true);
		stpause.setOutsideTouchable(false);
		stpause.setFocusable(true);
		

		stpause.setAnimationStyle( -1 );
	   
	     // Resume: closes the popup and resumes the page.
	     ImageButton rsbtn = (ImageButton) splayout.findViewById(R.id.rsbtn);	
	     rsbtn.getBackground().setAlpha(200);
	     rsbtn.setOnClickListener(new ImageButton.OnClickListener() {
				
	    	 
	    	 public void onClick(View v) {
	    		 stpause.dismiss();
	    		
    			resume();
	    	 
	    	 	}
	     });
	     
	     // Quit: funclose closes every popup and cancels the pending bar, then the activity
	     // finishes.
	     ImageButton stbtn = (ImageButton) splayout.findViewById(R.id.stbtn);
	     stbtn.getBackground().setAlpha(200);
	     stbtn.setOnClickListener(new ImageButton.OnClickListener() {
			
	    	 
	    	 public void onClick(View v) {
			   
			   stpause.dismiss();
			 funclose();    
			 finish();
	    	}
	    });
	     
	     // Restart: drops the function bar and zoom popup so that restart, through swfgame and
	     // initialize, can build a new bar after the delay; the pad popups are left as they are.
	     ImageButton grbtn = (ImageButton) splayout.findViewById(R.id.grbtn);
	     grbtn.getBackground().setAlpha(200);
	     grbtn.setOnClickListener(new ImageButton.OnClickListener() {
			
	    	 
	    	 public void onClick(View v) {
			 
			 
			 stpause.dismiss();
			
			 if(pwfunc != null) {
			 
			   pwfunc.dismiss();
			   pwfunc = null;
			 
			 }
			 
			 if(fpfunc != null) {
				 fpfunc.dismiss();
				   fpfunc = null;
			 }
	
			restart();
		 
	    	}
	    });
	     
	     // Closes the overlays and opens Dungeons on top; when the user returns, onResume queries
	     // the purchase state again.
	     ImageButton adremove = (ImageButton) splayout.findViewById(R.id.adremove);
	     adremove.getBackground().setAlpha(200);
	     adremove.setOnClickListener(new ImageButton.OnClickListener() {
			
	    	 
	    	 public void onClick(View v) {
			   
			   stpause.dismiss();
			 funclose();    

			   Intent intent = new Intent(SWFViewer.this, Dungeons.class);
				startActivity(intent);
	    	}
	    });
	     
	     TextView sptxt = (TextView) splayout.findViewById(R.id.sptxt);
	     sptxt.setTypeface(CacheManager2.getBoldFont(sptxt));
	     sptxt.setText(R.string.game_pause);
	     
	     TextView sptxt2 = (TextView) splayout.findViewById(R.id.sptxt2);
	     sptxt2.setTypeface(CacheManager2.getBoldFont(sptxt2));
	     sptxt2.setText(R.string.game_restart);
	   
	     
	    stpause.showAtLocation(splayout, Gravity.LEFT , 0, 0);
	 
	 
	}
	
	/**
	 * Each press is recorded so that releaseEvent can send the matching ACTION_UP later.
	 */
	public void downEvent(int ev){
		swfwebView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, ev));
		arrKeyEvent.add(ev);
	}
	
	/**
	 * Walks from the last entry to the first so that remove(i) never shifts an entry not yet
	 * visited; keys are released in reverse press order, e.g. [D, W] sends W up, then D up.
	 */
	public void releaseEvent(){
		try{	
			int len = arrKeyEvent.size();
			for(int i=len-1; i>=0; i--){
				int k = arrKeyEvent.get(i);
				swfwebView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k));
				arrKeyEvent.remove(i);
			} 
		}catch(IndexOutOfBoundsException exception){
			System.out.println(exception.getMessage());
		}
	}
	
	/**
	 * Pauses the page through WebView.onPause, called by name by callHiddenWebViewMethod.
	 */
	protected void pause() {
		callHiddenWebViewMethod("onPause");
	}
	
	/**
	 * Pauses the page whenever the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		pause();
	}

	protected void resume() {
		callHiddenWebViewMethod("onResume");
	}
	
	/**
	 * Refreshes the purchase text, restarts the function bar countdown and resumes the page.
	 */
	@Override
	public void onResume() {
		super.onResume();
	
		bAdsItemPurchased = Dungeons.QueryItemPurchased(this);
		theValueAsString = new Boolean(bAdsItemPurchased).toString();
		
		// At launch, onCreate has already scheduled the bar through swfgame; this call removes
		// that message and schedules a new one, so the bar appears 8000 ms after the resume.
		initialize();
		resume();
		
		
	}

	/**
	 * Runs swfgame again, which sets up the same WebView and reloads the page, then resumes it.
	 */
	protected void restart() {
		swfgame();
		resume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Looks up a public no-argument WebView method by name and invokes it; after onDestroy, when
	 * swfwebView is null, it does nothing, and lookup or invocation errors are logged, not thrown.
	 */
	private void callHiddenWebViewMethod(String name) {
		if (swfwebView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(swfwebView);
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
	 * The pads are dismissed only if they are showing, so a pad that exists but is hidden keeps
	 * its reference; then onUserLeaveHint pauses the page and cancels any pending bar.
	 */
	public void funclose() {
		if(pwDpad != null && pwDpad.isShowing()) {
			pwDpad.dismiss();
			pwDpad = null;
		}
		
		if(pwJoyStick != null && pwJoyStick.isShowing()) {
			pwJoyStick.dismiss();
			pwJoyStick = null;
		}
		if(pwfunc != null) {
			pwfunc.dismiss();
			pwfunc = null;
		}
		
		if(fpfunc != null) {
			fpfunc.dismiss();
			fpfunc = null;
		}
		onUserLeaveHint();
	}
	
	/**
	 * Also called by the system when the user leaves with Home; handler is non-null because
	 * onCreate has already run initialize through swfgame.
	 */
	@Override
	public void onUserLeaveHint() {
		
		callHiddenWebViewMethod("onPause");
		handler.removeMessages(0); 
	}

	/**
	 * The WebView is destroyed before super.onDestroy and set to null so that later reflective
	 * pause/resume calls skip it.
	 */
	@Override
	public void onDestroy() {

		if (swfwebView != null) {
			swfwebView.destroy();
			swfwebView = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}


	
	/**
	 * Back is consumed and does nothing; the game is left through the pause popup's quit button.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Opens the joystick popup. With no button keys mapped it takes half the width on the left;
	 * otherwise it spans nearly the full width on the right. For 800x480 that is 400x208 at y 160,
	 * or 780x208 shifted 68 from the right edge.
	 */
	private void joyStickPop() {
		// Inflate the custom layout/view

		View joyLayout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.joystickview, null);

		Joystick2 joystick = (Joystick2) joyLayout.findViewById(R.id.joystick);

		if (akey == null && bkey == null && xkey == null && ykey == null) {

			pwJoyStick = new PopupWindow(joyLayout, mDisWidth / 2, mDisHeight / 2 - mDisHeight / 15, true);

			pwJoyStick.setOutsideTouchable(true);
			pwJoyStick.setTouchable(true);
			pwJoyStick.setFocusable(false);

			pwJoyStick.showAtLocation(joyLayout, Gravity.LEFT, 0, mDisHeight / 3);

		} else {
			pwJoyStick = new PopupWindow(joyLayout, mDisWidth - mDisHeight / 24, mDisHeight / 2 - mDisHeight / 15, true);

			pwJoyStick.setOutsideTouchable(true);
			pwJoyStick.setTouchable(true);
			pwJoyStick.setFocusable(false);

			pwJoyStick.showAtLocation(joyLayout, Gravity.RIGHT, mDisHeight / 7, mDisHeight / 3);

		}

		// The joystick gets the WebView and this activity before initButtonType and the listener
		// are set up.
		joystick.eventHolder = swfwebView;
		joystick.eventViewer = this;
		joystick.initButtonType();
		joystick.setOnJoystickChangeListener(new Joystick2.OnJoystickChangeListener() {
			@Override
			public void onValueChanged(double xValue, double yValue) {
		
				// Every change first releases all held keys and then presses fresh ones, so the
				// held keys always match the current position; e.g. x 0.5, y -0.6 with ct_right
				// "KEYCODE_D" and ct_up "KEYCODE_W" presses D, then W.
				releaseEvent();
				
				int kcode = 0;
				
				try{
				
					// 0.3 is the dead zone. The x and y axes may each press one key, so a diagonal
					// presses two. A key name not listed here, or a direction the game does not
					// map, leaves kcode at 0, and nothing is pressed.
					if(xValue > 0.3){
						if(ct_right != null) {
						if(ct_right.equals("KEYCODE_DPAD_RIGHT"))
							kcode = KeyEvent.KEYCODE_DPAD_RIGHT;
						else if (ct_right.equals("KEYCODE_S"))
							kcode = KeyEvent.KEYCODE_S;
						else if (ct_right.equals("KEYCODE_D"))
							kcode = KeyEvent.KEYCODE_D;
						else if (ct_right.equals("KEYCODE_N"))
							kcode = KeyEvent.KEYCODE_N;
						}
					}else if(xValue < -0.3){
						if(ct_left != null) {
						if(ct_left.equals("KEYCODE_DPAD_LEFT"))
							kcode = KeyEvent.KEYCODE_DPAD_LEFT;
						else if (ct_left.equals("KEYCODE_A"))
							kcode = KeyEvent.KEYCODE_A;
						else if (ct_left.equals("KEYCODE_V"))
							kcode = KeyEvent.KEYCODE_V;
						}
					}
					// The x key is pressed before kcode is reset and reused for the y axis.
					if(kcode!=0)downEvent(kcode);
					kcode = 0;
					
					if(yValue < -0.3) {
						if(ct_up != null) {
						if(ct_up.equals("KEYCODE_DPAD_UP"))
							kcode = KeyEvent.KEYCODE_DPAD_UP;
						else if (ct_up.equals("KEYCODE_W"))
							kcode = KeyEvent.KEYCODE_W;
						else if (ct_up.equals("KEYCODE_G"))
							kcode = KeyEvent.KEYCODE_G;
						}
					}else if(yValue> 0.3) {
						if(ct_dn != null) {
						if(ct_dn.equals("KEYCODE_DPAD_DOWN"))
							kcode = KeyEvent.KEYCODE_DPAD_DOWN;
						else if (ct_dn.equals("KEYCODE_Z"))
							kcode = KeyEvent.KEYCODE_Z;
						else if (ct_dn.equals("KEYCODE_X"))
							kcode = KeyEvent.KEYCODE_X;
						else if (ct_dn.equals("KEYCODE_S"))
							kcode = KeyEvent.KEYCODE_S;
						else if (ct_dn.equals("KEYCODE_B"))
							kcode = KeyEvent.KEYCODE_B;
						}
					}
				}catch(Exception e) {
					Log.e("Exception Access: ", e.toString());
				}
				
				if(kcode!=0)downEvent(kcode);
			}

			@Override
			public void onReleased() {
		
				releaseEvent();
			}

		}, 100L);
	}

	
	/**
	 * Opens the D-pad popup in one of three layouts: no button keys gives the left half, buttons
	 * without directions gives the right half at x 0, and both gives a near-full-width popup on
	 * the right, offset by h/7.
	 */
	private void dpadnBtnPop() {
		// Inflate the custom layout/view

		View dpadLayout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dpadview, null);

		Dpad2 dpad = (Dpad2) dpadLayout.findViewById(R.id.joystick);

		if (akey == null && bkey == null && xkey == null && ykey == null) {

			pwDpad = new PopupWindow(dpadLayout, mDisWidth / 2, mDisHeight / 2 - mDisHeight / 15, true);

			pwDpad.setOutsideTouchable(true);
			pwDpad.setTouchable(true);
			pwDpad.setFocusable(false);

			pwDpad.showAtLocation(dpadLayout, Gravity.LEFT, 0, mDisHeight / 3);

		} else if (ct_up == null && ct_dn == null && ct_left == null && ct_right == null) {
			pwDpad = new PopupWindow(dpadLayout, mDisWidth / 2, mDisHeight / 2 - mDisHeight / 15, true);

			pwDpad.setOutsideTouchable(true);
			pwDpad.setTouchable(true);
			pwDpad.setFocusable(false);

			pwDpad.showAtLocation(dpadLayout, Gravity.RIGHT, 0, mDisHeight / 3);

		} else {
			pwDpad = new PopupWindow(dpadLayout, mDisWidth - mDisHeight / 24, mDisHeight / 2 - mDisHeight / 15, true);

			pwDpad.setOutsideTouchable(true);
			pwDpad.setTouchable(true);
			pwDpad.setFocusable(false);

			pwDpad.showAtLocation(dpadLayout, Gravity.RIGHT, mDisHeight / 7, mDisHeight / 3);

		}

		// Unlike the joystick, the D-pad also runs initDpadType after receiving the WebView and
		// this activity.
		dpad.eventHolder = swfwebView;
		dpad.eventViewer = this;
		dpad.initButtonType();
		dpad.initDpadType();
		dpad.setOnJoystickChangeListener(new Dpad2.OnJoystickChangeListener() {
			@Override
			public void onValueChanged(double xValue, double yValue) {
			
				releaseEvent();
				
				int kcode = 0;
				
				try{
				
					// Same dead zone and key-name mapping as the joystick listener; a key name
					// added to one listener must also be added to the other, or the two pads press
					// different keys.
					if(xValue > 0.3){
						if(ct_right != null) {
						if(ct_right.equals("KEYCODE_DPAD_RIGHT"))
							kcode = KeyEvent.KEYCODE_DPAD_RIGHT;
						else if (ct_right.equals("KEYCODE_S"))
							kcode = KeyEvent.KEYCODE_S;
						else if (ct_right.equals("KEYCODE_D"))
							kcode = KeyEvent.KEYCODE_D;
						else if (ct_right.equals("KEYCODE_N"))
							kcode = KeyEvent.KEYCODE_N;
						}
					}else if(xValue < -0.3){
						if(ct_left != null) {
						if(ct_left.equals("KEYCODE_DPAD_LEFT"))
							kcode = KeyEvent.KEYCODE_DPAD_LEFT;
						else if (ct_left.equals("KEYCODE_A"))
							kcode = KeyEvent.KEYCODE_A;
						else if (ct_left.equals("KEYCODE_V"))
							kcode = KeyEvent.KEYCODE_V;
						}
					}
					
					// The x key is pressed before kcode is reused for the y axis, so a diagonal
					// holds two keys.
					if(kcode!=0)downEvent(kcode);
					kcode = 0;
					
					if(yValue < -0.3) {
						if(ct_up != null) {
						if(ct_up.equals("KEYCODE_DPAD_UP"))
							kcode = KeyEvent.KEYCODE_DPAD_UP;
						else if (ct_up.equals("KEYCODE_W"))
							kcode = KeyEvent.KEYCODE_W;
						else if (ct_up.equals("KEYCODE_G"))
							kcode = KeyEvent.KEYCODE_G;
						}
					}else if(yValue > 0.3) {
						if(ct_dn != null) {
						if(ct_dn.equals("KEYCODE_DPAD_DOWN"))
							kcode = KeyEvent.KEYCODE_DPAD_DOWN;
						else if (ct_dn.equals("KEYCODE_Z"))
							kcode = KeyEvent.KEYCODE_Z;
						else if (ct_dn.equals("KEYCODE_X"))
							kcode = KeyEvent.KEYCODE_X;
						else if (ct_dn.equals("KEYCODE_S"))
							kcode = KeyEvent.KEYCODE_S;
						else if (ct_dn.equals("KEYCODE_B"))
							kcode = KeyEvent.KEYCODE_B;
						}
					}
				}catch(Exception e) {
					Log.e("Exception Access: ", e.toString());
				}
				
				
				if(kcode!=0)downEvent(kcode);
			}

			@Override
			public void onReleased() {
	
				releaseEvent();
			}

		}, 100L);

	}


}
