/*
 * Runs the intro screen. onCreate forces the UI locale to Korean or English, shows the intro
 * layout, loads notification and icon ads unless a purchase is recorded, registers ad platforms,
 * and joins the split font assets into files. The intro button opens TabBarActivity, and the back
 * key opens a confirm dialog whose "yes" button ends the process. multiLang is set in onCreate and
 * read later by initAds and onStart to pick keys for each language, so it must be set before
 * either runs.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Leadbolt.AdController;
import com.flurry.android.FlurryAgent;
import com.mocoplex.adlib.AdlibActivity;
import com.mocoplex.adlib.AdlibConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import kr.pellalix.fgamebox.billing.Dungeons;

public class SimSimFreeActivity extends AdlibActivity
{
	Activity act;
	String multiLang;
	View view;
	private Dialog mMainDialog;
	
	Context mContext;
	/**
	 * Set by pushADs from Dungeons.QueryItemPurchased; while it is false, the notification and
	 * icon ads are loaded.
	 */
	protected boolean bAdsItemPurchased = false;
	String theValueAsString="false";
	
	/**
	 * Both fonts are joined on the calling thread, regular before bold, and each is skipped on its
	 * own if its file already exists.
	 */
	public void initProgram(Activity act) {
		try {
			copyFontNanum(act);
			copyFontNanumBold(act);
		} catch (IOException e) {
			e.printStackTrace();
		}
 
	}
	
	// Joins the split font assets fonts/n1..n3 into NanumGothic.otf, once
	private void copyFontNanum(Activity act) throws IOException {
		// Any existing file at this path counts as done, so the parts are joined only on the first
		// start.
		String outFileName = CacheManager2.getPath("") + "NanumGothic.otf" ;
 
		// Three parts are joined per font, in the order n1, n2, n3.
		InputStream[] in = new InputStream[3] ;
		BufferedInputStream[] bis = new BufferedInputStream[3] ;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null ;
 
		try {
			File fontDir = new File(outFileName);
 
			// The early return still passes through finally, where every array slot is null and
			// nothing is closed.
			if (fontDir.exists()) {
				return;
			}
 
	        AssetManager am = act.getAssets() ;
	        for ( int i=0 ; i < in.length ; i++ ) {
		        in[i] = am.open("fonts/n"+(i+1));
		        bis[i] = new BufferedInputStream(in[i]) ;
	        }
			fos = new FileOutputStream(fontDir);
			bos = new BufferedOutputStream(fos) ;
	
			byte[] buffer = new byte[1024];
			int len ;
			// Parts are appended in index order. For example, a 1500-byte part is read as 1024
			// bytes and then 476 bytes, and -1 ends it before the next part starts.
			for ( int i=0 ; i < in.length ; i++ ) {
				while ( true ) {
					len = bis[i].read( buffer, 0, 1024 ) ;
					if ( len == -1 ) break ;
					bos.write( buffer, 0, len ) ;
				}
				bos.flush() ;
			}
	
		} catch (Exception e) {
			// A partly joined font is removed, so the next start joins it again.
			new File(outFileName).delete();
		} finally {
			// Each close has its own try, so one failing close does not stop the others from being
			// closed.
			for ( int i=0 ; i < in.length ; i++ ) {
				if (in[i] != null) {
					try {
						in[i].close();
					} catch (Exception e) {
					}
				}
				if (bis[i] != null) {
					try {
						bis[i].close();
					} catch (Exception e) {
					}
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
				}
			}

			in = null;
			bis = null ;
			fos = null;
			bos = null ;
		}
	}
	
	// Joins the split font assets fonts/nb1..nb3 into NanumGothicBold.otf, once
	private void copyFontNanumBold(Activity act) throws IOException {
		// Same steps as copyFontNanum, but with the nb-prefixed parts and the bold output file.
		String outFileName = CacheManager2.getPath("") + "NanumGothicBold.otf" ;
 
		InputStream[] in = new InputStream[3] ;
		BufferedInputStream[] bis = new BufferedInputStream[3] ;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null ;
 
		try {
			File fontDir = new File(outFileName);
 
			if (fontDir.exists()) {
				return;
			}
 
	        AssetManager am = act.getAssets() ;
	        for ( int i=0 ; i < in.length ; i++ ) {
		        in[i] = am.open("fonts/nb"+(i+1));
		        bis[i] = new BufferedInputStream(in[i]) ;
	        }
			fos = new FileOutputStream(fontDir);
			bos = new BufferedOutputStream(fos) ;
	
			byte[] buffer = new byte[1024];
			int len ;
			for ( int i=0 ; i < in.length ; i++ ) {
				while ( true ) {
					len = bis[i].read( buffer, 0, 1024 ) ;
					if ( len == -1 ) break ;
					bos.write( buffer, 0, len ) ;
				}
				bos.flush() ;
			}
		} catch (Exception e) {
			// A partly joined font is removed, so the next start joins it again.
			new File(outFileName).delete();
		} finally {
			for ( int i=0 ; i < in.length ; i++ ) {
				if (in[i] != null) {
					try {
						in[i].close();
					} catch (Exception e) {
					}
				}
				if (bis[i] != null) {
					try {
						bis[i].close();
					} catch (Exception e) {
					}
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
				}
			}

			in = null;
			bis = null ;
			fos = null;
			bos = null ;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Only a language code of "ko" is kept; any other, such as "ja", falls through to English.
        multiLang = getResources().getConfiguration().locale.getLanguage();
		if( multiLang.equals("ko") ) {
	        multiLang = getResources().getConfiguration().locale.getLanguage();
			Locale locale = new Locale(multiLang);
		    Locale.setDefault(locale);
		    Configuration config = new Configuration();
		    config.locale = locale;
		    // The locale is applied to the resources before setContentView, so the layout and
		    // dialog strings load in that language.
		    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		else {
			Locale locale = new Locale("en");
		    Locale.setDefault(locale);
		    Configuration config = new Configuration();
		    config.locale = locale;
		    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}

		// The layout must be set before findViewById below, or the intro button would not be
		// found.
		setContentView(R.layout.intro);

		// multiLang is already set here, which initAds needs in order to pick its key.
		pushADs();

		initAds();
		
		initProgram( this ) ;

		// Each tap on the intro button starts a new TabBarActivity.
		ImageButton intro = (ImageButton)findViewById(R.id.intromenu);
		intro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(v.getContext(), TabBarActivity.class);
				startActivity(intent);
			}
		});
    }
    

	public void pushADs(){
		
		// The ad controllers are created only when no purchase is recorded.
		bAdsItemPurchased = Dungeons.QueryItemPurchased(this);
		
		if(!bAdsItemPurchased){
			AdController myController = new AdController(getApplicationContext(), "YOUR_LEADBOLT_NOTIFICATION_ID");
			myController.loadNotification();
			// The icon controller loads asynchronously; the notification controller uses its
			// default loading.
			final AdController myControllericon = new AdController(getApplicationContext(), "YOUR_LEADBOLT_ICON_ID");
			myControllericon.setAsynchTask(true);
			myControllericon.loadIcon();
		}
	}
	
	
	/**
	 * Returns true for every key, so all key-down events are consumed here; each back press builds
	 * and shows a new dialog and stores it in mMainDialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			mMainDialog = createDialog();
			// The window background is transparent, so only the inflated dialog view is drawn.
			mMainDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mMainDialog.show();
		}

		return true;
	}

	protected void initAds() {
		
		// Maps each platform name to the adapter class that Adlib uses for that platform.
		AdlibConfig.getInstance().bindPlatform("ADAM",
				"test.adlib.project.ads.SubAdlibAdViewAdam");    //ADAM SDK

		AdlibConfig.getInstance().bindPlatform("ADMOB",
				"test.adlib.project.ads.SubAdlibAdViewAdmob");    //ADMOB SDK

		AdlibConfig.getInstance().bindPlatform("INMOBI",
				"test.adlib.project.ads.SubAdlibAdViewInmobi");    //INMOBI SDK
		// The Adlib key follows the same Korean or English split as the locale.
		if( multiLang.equals("ko") )
			AdlibConfig.getInstance().setAdlibKey("YOUR_ADLIB_KEY_KO", true);
		else
			AdlibConfig.getInstance().setAdlibKey("YOUR_ADLIB_KEY_EN", true);

	}
	
	/**
	 * Builds the exit prompt from the dialogview layout, with the title and message set in the
	 * bold font.
	 */
	private AlertDialog createDialog()
	{
		LayoutInflater li = getLayoutInflater();
		//해당 레이아웃을 바로 가져옴
		View innerView = li.inflate(R.layout.dialogview, null);

		TextView txtTitle = (TextView)innerView.findViewById(R.id.title);
		txtTitle.setTextSize(20F);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.app_name);
		
		TextView message = (TextView)innerView.findViewById(R.id.message);
		message.setTextSize(15F);
		message.setTypeface(CacheManager2.getBoldFont(message));
		message.setText(R.string.game_finish);
		
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		
		ab.setView(innerView);

		ab.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The task is moved to the back, and then the app's own process is killed.
				moveTaskToBack(true) ;
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		ab.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Dismisses the dialog from the latest back press, which is the one that holds
				// this button.
				setDismiss(mMainDialog);
			}
		});
		return ab.create();
	}
	
	private void setDismiss(Dialog dialog)
	{
		// Guards against a dialog that is null or already dismissed.
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
	
	@Override 
	public void onStart() 
	{ 
		// Starts a Flurry session with a key chosen by multiLang, which onCreate has already set
		// by this point.
		super.onStart(); 
		// API key from flurry.com
		// Use different api keys for different language 
		if(multiLang.equals("ko"))
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY_KO"); 
		else
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY_EN");
	} 

	@Override 
	public void onStop() 
	{ 
		super.onStop(); 
		// Ends the Flurry session opened in onStart.
		FlurryAgent.onEndSession(this); 
	} 
	
}
