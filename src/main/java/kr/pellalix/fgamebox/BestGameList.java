/*
 * Activity showing a paged best-game list fetched from a server, with a web banner and a scrolling
 * notice line above it. onCreate forces the locale to Korean or English, reads the sort and
 * subject extras, wires the footer's previous and next buttons and a refresh button, then starts
 * the first fetch. asyncThread shows a loading dialog and runs getXMLDataList off the UI thread.
 * That method posts the paging fields to the server and, back on the UI thread, parses the XML
 * reply into hm, installs a new adapter and updates the page and notice strings. Paging reads the
 * current page and page count from hm, so it only works after a reply has arrived.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mocoplex.adlib.AdlibActivity;
import com.owl.app.cms.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BestGameList extends AdlibActivity {
	util cmsutil;
	View footer;
	Activity act;
	/**
	 * Paging and request values are kept as strings because they are sent as form values. initPage
	 * sets the defaults, and each reply overwrites page and ten.
	 */
	String ipp, page, ten, totpage, sort, sortName, totrec, startpage, multiLang;
	public String TAG = "";
	public String encoding = "UTF-8";
	/**
	 * Parsed server reply as flat keys such as "page[0]", "totpage[0]" and "count"; it is replaced
	 * on every successful fetch.
	 */
	public HashMap<String, String> hm;
	private AlertDialog mNotiDialog, adialog;
	/**
	 * Korean and English forms of the notice title and body, copied from each reply and shown by
	 * noticelist and notiDialog.
	 */
	String ntitle, ntitleen, ncontent, ncontenten, theUrl;
	ListView listView; 
	public WebView banWebview;
	bestGameListAdapter bestGameListAdapter;
	
	/**
	 * act is set to this activity before onCreate, so callbacks and the adapter share one activity
	 * reference.
	 */
	public BestGameList(){
		this.cmsutil = new util();
		this.act = this;
	}
	/**
	 * Resets paging before a fresh fetch. Of these values, only page, ipp and ten are sent by
	 * getXMLDataList.
	 */
	public void initPage() {
		this.page = "1";
		this.ipp = "30";
		this.ten = "100";
		this.totpage = "100";
		this.startpage = "1";
		this.totrec = "0";
	}

	/**
	 * Reads the page from the last reply rather than from this.page, then clamps it to the
	 * reported total. For example, page 3 of 3 becomes 4, clamps back to 3, and the same page is
	 * fetched again. A null hm or a non-numeric value ends in the empty catch, and nothing is
	 * fetched.
	 */
	public void nextPage() {
		try {
			int pageInt = Integer.parseInt(hm.get("page[0]"));
			int totpageInt = Integer.parseInt(hm.get("totpage[0]"));

			++pageInt;
			if (pageInt > totpageInt) {
				pageInt = totpageInt;
			}

			this.page = Integer.toString(pageInt);

			// Refreshes the current adapter before the fetch; the reply then installs a new
			// adapter anyway.
			bestGameListAdapter.notifyDataSetChanged();

			asyncThread();

		} catch (Exception e) {
		}
	}

	/**
	 * Clamps at the first page: page 1 becomes 0, then 1 again, so the first page is refetched.
	 */
	public void previousPage() {
		try {
			int pageInt = Integer.parseInt(hm.get("page[0]"));

			--pageInt;
			if (pageInt < 1) {
				pageInt = 1;
			}

			this.page = Integer.toString(pageInt);

			bestGameListAdapter.notifyDataSetChanged();

			asyncThread();

		} catch (Exception e) {
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // 다국어 처리
		multiLang = getResources().getConfiguration().locale.getLanguage();
		// Korean keeps the device language, and any other language is switched to English.
		// multiLang keeps the raw code, e.g. "fr", so every later "ko" check picks the English
		// branch. This must run before setContentView so the layout inflates with the chosen
		// resources.
		if(multiLang.equals("ko")) {
			multiLang = getResources().getConfiguration().locale.getLanguage();
			Locale locale = new Locale(multiLang);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		} else {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		
		
		setContentView(R.layout.bestgamelist);

		sort = getIntent().getStringExtra("sort");
	    // The sort extra must be present, or equals throws. Both the Korean and the English
	    // all-best labels become a null sort, which shows the plain title and sends a null sort to
	    // the server.
	    if(sort.equals("베스트 전체보기") || sort.equals("TOTAL BEST")) sort = null;

		sortName = getIntent().getStringExtra("subject");

		// The utility works through the hosting parent activity; dialogs below are also built on
		// getParent().
		cmsutil.act = getParent();
		
		TextView topTitle = (TextView) findViewById(R.id.headerTitle);
        topTitle.setTypeface(CacheManager2.getBoldFont(topTitle));
        
        if(sort == null) {
			topTitle.setText(R.string.best_name);
		} else {
			topTitle.setText(sort + " " + getResources().getString(R.string.best_name));
		}	
        
        
		setAdsContainer(R.id.ads);
		
		initPage();
		
		// 배너 html 표시
		webBanner();
		
		listView = (ListView) act.findViewById(R.id.simlistview);
		// The footer holding the previous and next arrows is added before any adapter is set on
		// the list.
		footer = getLayoutInflater().inflate(R.layout.listviewfooter, null,false);
		listView.addFooterView(footer);
		TextView moreTxt = ((TextView) footer.findViewById(R.id.moretext));
		moreTxt.setTypeface(CacheManager2.getBoldFont(moreTxt));
		moreTxt.setTextSize(15);
		moreTxt.setText(R.string.list_more);
		
		ImageButton al = ((ImageButton) footer.findViewById(R.id.aleft));
		al.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				previousPage();
			}
		});
		ImageButton ar = ((ImageButton) footer.findViewById(R.id.aright));
		ar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				nextPage();
			}
		});

		ImageButton refresh = (ImageButton) findViewById(R.id.btn_glist03);
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh goes back to page 1 and fetches again.
				initPage();
				asyncThread();
				
			}
		});
		
		// First fetch; until its reply arrives, hm is null and the paging buttons do nothing.
		asyncThread();
	}
	
	/**
	 * Loads the language's banner page and makes any press on the banner open the redirect
	 * address. It then loads the page again with a client that routes links, which replaces the
	 * plain client set first. Downloads are handed to an external viewer.
	 */
	private void webBanner() {
		// 배너 html 표시
		if(multiLang.equals("ko")) {
			
		banWebview = (WebView)findViewById(R.id.bannerbrowser);
		banWebview.getSettings().setJavaScriptEnabled(true); 
		banWebview.setBackgroundColor(Color.parseColor("#303030"));
		banWebview.loadUrl("http://www.gamebox.example/simsimfree/pioong/fsbanner.html");
		
		} else {
			
			banWebview = (WebView)findViewById(R.id.bannerbrowser);
			banWebview.getSettings().setJavaScriptEnabled(true); 
			banWebview.setBackgroundColor(Color.parseColor("#303030"));
			banWebview.loadUrl("http://www.gamebox.example/simsimfree/pioong/fsbanner_en.html");
	
			
		}
			
			
		banWebview.setWebViewClient(new WebViewClient());
		banWebview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				
				// Fires on every press; returning false still lets the WebView handle the touch.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					Uri uri = Uri.parse("http://www.gamebox.example/simsimfree/pioong/redirect_fs.php");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				
				return false;
			}
		});

		
		
		if(multiLang.equals("ko")) {
		
			banWebview = (WebView)findViewById(R.id.bannerbrowser);
			banWebview.getSettings().setJavaScriptEnabled(true); 
			banWebview.setBackgroundColor(Color.parseColor("#303030"));
			banWebview.loadUrl("http://www.gamebox.example/simsimfree/pioong/fsbanner.html");
			
			banWebview.setWebViewClient(new WebViewClient() { 
				 
		        @Override 
		        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
		            // Links starting with "play" open the redirect address in an external viewer,
		            // and "webdown" opens WebDownloader. Any other link loads in the banner
		            // itself. Returning true tells the WebView not to load the original URL
		            // itself.
		            if (url.startsWith("play")) 
		            {
		                Uri uri = Uri.parse("http://www.gamebox.example/simsimfree/pioong/redirect_fs.php");
    					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    					startActivity(intent);
		            }
		            else if(url.startsWith("webdown"))
		            {
		            	Intent intent = new Intent(BestGameList.this, WebDownloader.class);
		                startActivity(intent);
		            }
		            else {
		                view.loadUrl(url); 
		            }
		            return true; 
		        } 
		        
		        @Override 
		        public void onPageStarted(WebView view, String url, Bitmap favicon) { 
		            super.onPageStarted(view, url, favicon); 
		        } 
		         
		        @Override 
		        public void onPageFinished(WebView view, String url) { 
		            super.onPageFinished(view, url); 
		        } 
		         
		        @Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
						// Each listed error code swaps the banner for the bundled Korean error
						// page; other codes leave the banner as it is.
						switch (errorCode) {
						case WebViewClient.ERROR_TOO_MANY_REQUESTS:
						case WebViewClient.ERROR_FILE_NOT_FOUND:
						case WebViewClient.ERROR_FILE:
						case WebViewClient.ERROR_BAD_URL:
						case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
						case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
						case WebViewClient.ERROR_REDIRECT_LOOP:
						case WebViewClient.ERROR_TIMEOUT:
						case WebViewClient.ERROR_IO:
						case WebViewClient.ERROR_CONNECT:
						case WebViewClient.ERROR_PROXY_AUTHENTICATION:
						case WebViewClient.ERROR_AUTHENTICATION:
						case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
						case WebViewClient.ERROR_HOST_LOOKUP:
						case WebViewClient.ERROR_UNKNOWN:
							banWebview.loadUrl("file:///android_asset/html/404err.html");
							break;
						}
					
				}

				});    
			
			} else {
				
				banWebview = (WebView)findViewById(R.id.bannerbrowser);
				banWebview.getSettings().setJavaScriptEnabled(true); 
				banWebview.setBackgroundColor(Color.parseColor("#303030"));
				banWebview.loadUrl("http://www.gamebox.example/simsimfree/pioong/fsbanner_en.html");
				
		
				banWebview.setWebViewClient(new WebViewClient() { 
					 
			        @Override 
			        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
			            if (url.startsWith("play")) 
			            {
			                Uri uri = Uri.parse("http://www.gamebox.example/simsimfree/pioong/redirect_fs.php");
	    					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    					startActivity(intent);
			            }
			            else if(url.startsWith("webdown"))
			            {
			            	Intent intent = new Intent(BestGameList.this, WebDownloader.class);
			                startActivity(intent);
			            }
			            else {
			                view.loadUrl(url); 
			            }
			            return true; 
			        } 
			        
			        @Override 
			        public void onPageStarted(WebView view, String url, Bitmap favicon) { 
			            super.onPageStarted(view, url, favicon); 
			        } 
			         
			        @Override 
			        public void onPageFinished(WebView view, String url) { 
			            super.onPageFinished(view, url); 
			        } 
			         
			        @Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description, failingUrl);
							// Same error handling as the Korean branch, but with the bundled
							// English error page.
							switch (errorCode) {
							case WebViewClient.ERROR_TOO_MANY_REQUESTS:
							case WebViewClient.ERROR_FILE_NOT_FOUND:
							case WebViewClient.ERROR_FILE:
							case WebViewClient.ERROR_BAD_URL:
							case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
							case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
							case WebViewClient.ERROR_REDIRECT_LOOP:
							case WebViewClient.ERROR_TIMEOUT:
							case WebViewClient.ERROR_IO:
							case WebViewClient.ERROR_CONNECT:
							case WebViewClient.ERROR_PROXY_AUTHENTICATION:
							case WebViewClient.ERROR_AUTHENTICATION:
							case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
							case WebViewClient.ERROR_HOST_LOOKUP:
							case WebViewClient.ERROR_UNKNOWN:
								banWebview.loadUrl("file:///android_asset/html/404err_en.html");
								break;
							}
						
					}

					});   
			}
			
			// The WebView does not store downloads itself; the URL is passed to whatever app
			// handles ACTION_VIEW.
			banWebview.setDownloadListener(new DownloadListener() {
	        	
	    		@Override
	    		public void onDownloadStart(String url, String userAgent,
	    				String contentDisposition, String mimetype,
	    				long contentLength) {
	    			
	    			Intent intent = new Intent(Intent.ACTION_VIEW);
	    			intent.setData(Uri.parse(url));
	    			startActivity(intent);
	    		}
	        });
	}
		
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Runs on the AsyncTask's background thread because sendPost blocks. It sends the pack code,
	 * sort, language, page, ipp and ten. A null reply changes nothing: the list, hm and the paging
	 * values keep their old state.
	 */
	public void getXMLDataList() {

		String theUrl = "http://www.gamebox.example/simsimfree/pioong/bestgame_listad.php";
		ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();

		httpParams.add(new BasicNameValuePair("packcode", "fgamebox"));
		httpParams.add(new BasicNameValuePair("sort", sort));
		httpParams.add(new BasicNameValuePair("multiLang", multiLang));
		httpParams.add(new BasicNameValuePair("page", page));
		httpParams.add(new BasicNameValuePair("ipp", ipp));
		httpParams.add(new BasicNameValuePair("ten", ten));
		
		
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = encoding;
		cmsHttp.act = act;
		final String tmpData = cmsHttp.sendPost(theUrl,httpParams);
		

		// The parsing and view updates are posted to the UI thread, since views must not be
		// touched from the worker thread. This runnable is queued before the task's onPostExecute
		// closes the loading dialog.
		if (tmpData != null) runOnUiThread(new Runnable() { public void run() {
			util cmsutil = new util();
			hm = cmsutil.xml2HashMap(tmpData, encoding);
			// A new adapter is built for each reply, and the selection jumps to the first row
			// after any header views.
			bestGameListAdapter = new bestGameListAdapter(act, hm); 

			listView.setAdapter(bestGameListAdapter);
			
			listView.setSelection(listView.getHeaderViewsCount());
			
			listView.setScrollbarFadingEnabled(true);
		    

			// A missing or non-numeric count falls back to 0, so the no-results toast also shows
			// for a malformed reply.
			if (cmsutil.str2int(hm.get("count"), 0) <= 0) {
				Toast toast = Toast.makeText(act.getBaseContext(),
						R.string.search_result, Toast.LENGTH_LONG);
				toast.show();
			}

			// Keeps the server's page and ten for the next request; nextPage and previousPage
			// still read "page[0]" from hm.
			page = hm.get("page[0]");
			ten = hm.get("ten");
			ntitle = hm.get("ntitle[0]");
			ntitleen = hm.get("ntitleen[0]");
			ncontent = hm.get("ncontent[0]");
			ncontenten = hm.get("ncontenten[0]");
			
			noticelist();

		}});

	}
	
	
	/**
	 * Shows the language's notice title as a single-line marquee; setSelected(true) is what starts
	 * the scrolling. The notice button's listener is registered again on every reply.
	 */
	private void noticelist() {

		if(multiLang.equals("ko")) {
			
			TextView notiTxt = (TextView) findViewById(R.id.notiText);
			notiTxt.setTypeface(CacheManager2.getBoldFont(notiTxt));
			notiTxt.setSelected(true);
			notiTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			notiTxt.setSingleLine(true);
			notiTxt.setTextSize(13);
			notiTxt.setText(ntitle);
			
		} else {
			
			TextView notiTxt = (TextView) findViewById(R.id.notiText);
			notiTxt.setTypeface(CacheManager2.getBoldFont(notiTxt));
			notiTxt.setSelected(true);
			notiTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			notiTxt.setSingleLine(true);
			notiTxt.setTextSize(13);
			notiTxt.setText(ntitleen);
		
		}
		
		
		ImageButton notiBtn = (ImageButton) findViewById(R.id.notidBtn);

		notiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new dialog is built on each click, so it shows the notice body from the latest
				// reply. The transparent window lets the layout's own background show.
				mNotiDialog = notiDialog();
				mNotiDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				mNotiDialog.show();
			}
		});

	}

	private AlertDialog notiDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View innerView = inflater.inflate(R.layout.commentview, null);

		TextView txtTitle = (TextView) innerView.findViewById(R.id.title);
		txtTitle.setTextSize(18);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.contview);

		if(multiLang.equals("ko")) {
			TextView message = (TextView) innerView.findViewById(R.id.message);
			message.setTextSize(14);
			message.setTypeface(CacheManager2.getBoldFont(message));
			message.setText(ncontent);
		} else {
			TextView message = (TextView) innerView.findViewById(R.id.message);
			message.setTextSize(14);
			message.setTypeface(CacheManager2.getBoldFont(message));
			message.setText(ncontenten);
		}
		
		AlertDialog.Builder ab = new AlertDialog.Builder(getParent());
		ab.setView(innerView);
		ab.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Closes through the mNotiDialog field, which is assigned at the click that showed
				// this dialog.
				setDismiss(mNotiDialog);
			}
		});
		return ab.create();
	}

	/**
	 * Accepts null or an already closed dialog without error.
	 */
	private void setDismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}


	/**
	 * Builds and shows a fresh loading dialog, keeps it in adialog, and returns it so the task can
	 * close it.
	 */
	private AlertDialog showDialog(Context context, boolean isForce) {

		adialog = LoadingDialog();
		adialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		adialog.show();
		return adialog;
	}
	
	private AlertDialog LoadingDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View innerView = inflater.inflate(R.layout.dialogview, null);

		TextView txtTitle = (TextView) innerView.findViewById(R.id.title);
		txtTitle.setTextSize(20);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.app_name);
		TextView message = (TextView) innerView.findViewById(R.id.message);
		message.setTextSize(15);
		message.setTypeface(CacheManager2.getBoldFont(message));
		message.setText(R.string.list_call);
		AlertDialog.Builder ab = new AlertDialog.Builder(getParent());
		ab.setView(innerView);
		return ab.create();
	}

	@SuppressWarnings("unchecked")
	private void asyncThread() {
		
		  
		// onPreExecute shows the loading dialog on the UI thread, doInBackground fetches, and
		// onPostExecute closes that same dialog. Each call starts a separate task with its own
		// dialog.
		new AsyncTask<Void, String, Void>() {
			AlertDialog loading;


			@Override
			protected void onPostExecute(Void result) {


				loading.dismiss();
			}

			@Override
			protected void onPreExecute() {
				loading = showDialog(BestGameList.this, false);

				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(String... values) {
				

			}

			@Override
			protected Void doInBackground(Void... params) {

				getXMLDataList();

				return null;
			}

			@Override
			protected void onCancelled() {
				
				super.onCancelled();
			}
		}.execute();

		
	}
	
	/**
	 * When the group host exists, it takes the back press and the event is consumed; otherwise the
	 * default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && OneGroupActivity.group != null) {
			OneGroupActivity.group.back();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	
}
