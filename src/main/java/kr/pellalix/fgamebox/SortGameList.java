/*
 * Shows one page of the game list for a category, fetched from the server and drawn by
 * sortGameListAdapter, inside a parent activity that owns its dialogs and back key. Every reload
 * goes through asyncThread, which shows a loading dialog, runs getXMLDataList off the main thread
 * and posts the parsed reply back, where it replaces the adapter and fills the notice strip. The
 * string fields page, sort and prodname are the request state: the footer arrows, refresh button,
 * genre dialog and search dialog change them and then call asyncThread, and each reply writes page
 * and ten back. A banner WebView above the list sends its own link prefixes to other screens.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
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

public class SortGameList extends AdlibActivity
{   
	/**
	 * Its act is pointed at the parent activity in onCreate; getXMLDataList builds a separate util
	 * of its own for parsing.
	 */
	util cmsutil = new util();
    Activity act = this;
    /**
     * encoding is passed both to cmsHTTP and to xml2HashMap, so the request and the parsing of its
     * reply use the same charset.
     */
    public String TAG		= "";
    public String encoding		= "UTF-8";
    public WebView banWebview;
    
    Intent actIntent;
    Activity actNext;
    ListView listView;
    View footer; 
    
    /**
     * Resets the request state to the first page with no search keyword. Callers that set prodname
     * must do so after this call, because it empties prodname. The values are strings because they
     * go straight into the POST parameters.
     */
    public void initPage(){
    	page = "1"; ipp = "30"; ten = "100"; totpage = "100"; startpage = "1"; totrec = "0"; prodname = "";
    } 
    // Next Page
    public void nextPage(){
    	// Steps from the page the last reply reported in hm, not from the field page, and clamps
    	// at totpage[0]. For example, page[0]=3 and totpage[0]=3 gives 4, which is clamped back to
    	// 3, so the same page is fetched again. Before the first reply hm is null; that exception,
    	// or a missing key, is caught and ignored, so the click does nothing.
    	try{
			int pageInt = Integer.parseInt(hm.get("page[0]"));
			int totpageInt = Integer.parseInt(hm.get("totpage[0]"));
			
			pageInt += 1;
			if(pageInt > totpageInt) pageInt = totpageInt;
			page = Integer.toString(pageInt);
			// This acts on the adapter from the previous reply; the new rows appear only when
			// getXMLDataList installs a fresh adapter.
			sortGameListAdapter.notifyDataSetChanged();
			asyncThread();
			
		}catch(Exception e){
			
		}
    }
    
    // Previous Page
    public void previousPage(){
    	try{
			// The page is clamped at 1, so page[0]=1 gives 0, then 1 again, and the first page is
			// refetched. Failures are ignored as in nextPage.
			int pageInt = Integer.parseInt(hm.get("page[0]"));
			
			pageInt -= 1;
			if(pageInt < 1) pageInt = 1;
			page = Integer.toString(pageInt);
			sortGameListAdapter.notifyDataSetChanged();
			asyncThread();
			
		}catch(Exception e){
			
		}
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //Multilanguage
 		multiLang =  getResources().getConfiguration().locale.getLanguage();
 		
        // Only Korean is kept; any other device language forces an English locale. multiLang still
        // holds the device code (for example "ja"), so every later check treats anything other
        // than "ko" as English. The locale is applied before setContentView so the layout inflates
        // with the chosen strings.
        if(multiLang.equals("ko"))
        {
        	//korean
        	multiLang =  getResources().getConfiguration().locale.getLanguage();
            Locale locale = new Locale( multiLang );
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics() );
        }else{
        	//English
        	Locale locale = new Locale( "en" );
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics() );
        }
		//Multilanguage
 		
        setContentView(R.layout.sortgamelist);
        
        // Dialogs in this class are built on getParent(), so this activity must run embedded in a
        // parent activity. cmsutil is pointed at that same parent.
        cmsutil.act = getParent();
        
        //Banner
        webBanner();
        
        // initPage must run before the first asyncThread, because the request fields start out
        // null.
        initPage();
        sort = getIntent().getStringExtra("sort");
        // The first entry of the category array stands for every category and is sent as a null
        // sort. DialogRadio applies the same rule to item 0.
        if(getResources().getStringArray(R.array.category)[0].equals(sort)) sort = null;
        setAdsContainer(R.id.ads);
        
        listView = (ListView) findViewById(R.id.simlistview);
        
        // The footer holds the previous and next arrows and the "more" label. It is added to the
        // list before any adapter is set.
        footer = getLayoutInflater().inflate(R.layout.listviewfooter, null, false);
        listView.addFooterView(footer);
        
        ImageButton  al = (ImageButton)footer.findViewById(R.id.aleft);
        al.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				previousPage();
			}
		});
        
        ImageButton ar = (ImageButton)footer.findViewById(R.id.aright);
        ar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				nextPage();
			}
		});
        //More
       	TextView moreTxt = (TextView) footer.findViewById(R.id.moretext);
       	moreTxt.setTypeface(CacheManager2.getBoldFont(moreTxt));
        moreTxt.setTextSize(15);
        moreTxt.setText(R.string.list_more);
        
        //Title
        TextView topTitle = (TextView) findViewById(R.id.headerTitle);
        topTitle.setTypeface(CacheManager2.getBoldFont(topTitle));
        topTitle.setText(getResources().getString(R.string.game_category) );
        
        //Special Button Event Start
        ImageButton refresh = (ImageButton)findViewById(R.id.btn_glist03);
        // Refresh returns to page 1 and drops any search keyword, but it keeps the chosen sort.
        refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				initPage();
				asyncThread();
			}
		});
        
        ImageButton searchbtn = (ImageButton)findViewById(R.id.btn_glist05);
        searchbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A new dialog is built on each click, so its field starts from the current
				// prodname.
				mSearchDialog  = searchDialog();
				mSearchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mSearchDialog.show(); return;
			}
		});
        
        ImageButton genreDg = (ImageButton)findViewById(R.id.btn_glist01);
        genreDg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				 DialogRadio();
			}
		});
        
        // This first load fills everything below the banner.
        asyncThread();
    }
       
    
    /**
     * Holds the parsed reply of the last request and is replaced whole on each load. It is null
     * until the first reply arrives.
     */
    public HashMap<String,String> hm;
    
    String prodname, sort, ntitle, ntitleen, ncontent, ncontenten;
    String page, ipp, totrec, totpage, startpage, ten;
    String multiLang, theUrl;
   
    sortGameListAdapter sortGameListAdapter;
    
    //Alert Event
    private AlertDialog mSearchDialog, mNotiDialog;
    
    EditText searchedit;
    private AlertDialog adialog;
    
    //Genre Value
    String sortName;
    String sorten;
    
    /**
     * Loads the banner page for the language and intercepts its links. The two branches differ
     * only in which banner page and which bundled error page they load.
     */
    private void webBanner()
    {
    	if(multiLang.equals("ko"))
		{
    		banWebview = (WebView)findViewById(R.id.bannerbrowser);
    		banWebview.getSettings().setJavaScriptEnabled(true);
    	    banWebview.setBackgroundColor(Color.parseColor("#303030"));
    	    banWebview.loadUrl("http://www.cms-server.example/simsimfree/pioong/fsbanner.html");
    	    banWebview.setWebViewClient(new WebViewClient(){
    	    
    	    	// A URL starting with play opens a fixed redirect address in an external viewer.
    	    	// One starting with webdown opens WebDownloader, and any other URL is loaded in
    	    	// the banner itself. Returning true in every case stops the WebView's own handling
    	    	// of the link.
    	    	public boolean shouldOverrideUrlLoading(WebView view, String url)
    		    {
    	    		if(url.startsWith("play")) { //아예 전부분리
    	    			
    	    			Uri uri = Uri.parse("http://www.cms-server.example/simsimfree/pioong/redirect_fs.php");
    	    			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	    			startActivity(intent);
    	    			
        			}else if(url.startsWith("webdown")) {
        			    Intent intent = new Intent(SortGameList.this, WebDownloader.class);
            			startActivity(intent);
        			}else{ // 나머지는..웹 URL이므로 현재 WebView 그대로 출력
        			    view.loadUrl(url);
        	        }
    		        return true;
    		    }
    	        
    	        public void onPageStarted(WebView view, String url, Bitmap favicon) 
    	        { 
    	            super.onPageStarted(view, url, favicon);
    	        }
    	        public void onPageFinished(WebView view, String url) 
    	        {
    	            super.onPageFinished(view, url);
    	        }
    	        public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) 
    	        {
    	            super.onReceivedError(view, errorCode, description, failingUrl);
    				switch(errorCode)
    				{ // any WebViewClient error shows the local error page
    				case WebViewClient.ERROR_AUTHENTICATION:                // 서버에서 사용자 인증 실패
    				case WebViewClient.ERROR_BAD_URL:                       // 잘못된 URL
    				case WebViewClient.ERROR_CONNECT:                       // 서버로 연결 실패
    				case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:          // SSL handshake 수행 실패
    				case WebViewClient.ERROR_FILE:                          // 일반 파일 오류
    				case WebViewClient.ERROR_FILE_NOT_FOUND:                // 파일을 찾을 수 없습니다
    				case WebViewClient.ERROR_HOST_LOOKUP:                   // 서버 또는 프록시 호스트 이름 조회 실패
    				case WebViewClient.ERROR_IO:                            // 서버에서 읽거나 서버로 쓰기 실패
    				case WebViewClient.ERROR_PROXY_AUTHENTICATION:          // 프록시에서 사용자 인증 실패
    				case WebViewClient.ERROR_REDIRECT_LOOP:                 // too many redirects
    				case WebViewClient.ERROR_TIMEOUT:                       // 연결 시간 초과
    				case WebViewClient.ERROR_TOO_MANY_REQUESTS:             // 페이지 로드중 too many requests 발생
    				case WebViewClient.ERROR_UNKNOWN:                       // 일반 오류
    				case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
    				case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
    					banWebview.loadUrl("file:///android_asset/html/404err.html");
    					break;
    				}
    	        }
    		});
		}else{
			banWebview = (WebView)findViewById(R.id.bannerbrowser);
    		banWebview.getSettings().setJavaScriptEnabled(true);
    	    banWebview.setBackgroundColor(Color.parseColor("#303030"));
    	    banWebview.loadUrl("http://www.cms-server.example/simsimfree/pioong/fsbanner_en.html");
    	    // This mirrors the Korean branch, so any change to link or error handling must be made
    	    // in both branches.
    	    banWebview.setWebViewClient(new WebViewClient(){
    	    
    	    	public boolean shouldOverrideUrlLoading(WebView view, String url)
    		    {
    	    		if(url.startsWith("play")) { //아예 전부분리
    	    			
    	    			Uri uri = Uri.parse("http://www.cms-server.example/simsimfree/pioong/redirect_fs.php");
    	    			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	    			startActivity(intent);
    	    			
        			}else if(url.startsWith("webdown")) {
        			    Intent intent = new Intent(SortGameList.this, WebDownloader.class);
            			startActivity(intent);
        			}else{ // 나머지는..웹 URL이므로 현재 WebView 그대로 출력
        			    view.loadUrl(url);
        	        }
    		        return true;
    		    }
    	        
    	        public void onPageStarted(WebView view, String url, Bitmap favicon) 
    	        { 
    	            super.onPageStarted(view, url, favicon);
    	        }
    	        public void onPageFinished(WebView view, String url) 
    	        {
    	            super.onPageFinished(view, url);
    	        }
    	        public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) 
    	        {
    	            super.onReceivedError(view, errorCode, description, failingUrl);
    				switch(errorCode)
    				{ // any WebViewClient error shows the local error page
    				case WebViewClient.ERROR_AUTHENTICATION:                // 서버에서 사용자 인증 실패
    				case WebViewClient.ERROR_BAD_URL:                       // 잘못된 URL
    				case WebViewClient.ERROR_CONNECT:                       // 서버로 연결 실패
    				case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:          // SSL handshake 수행 실패
    				case WebViewClient.ERROR_FILE:                          // 일반 파일 오류
    				case WebViewClient.ERROR_FILE_NOT_FOUND:                // 파일을 찾을 수 없습니다
    				case WebViewClient.ERROR_HOST_LOOKUP:                   // 서버 또는 프록시 호스트 이름 조회 실패
    				case WebViewClient.ERROR_IO:                            // 서버에서 읽거나 서버로 쓰기 실패
    				case WebViewClient.ERROR_PROXY_AUTHENTICATION:          // 프록시에서 사용자 인증 실패
    				case WebViewClient.ERROR_REDIRECT_LOOP:                 // too many redirects
    				case WebViewClient.ERROR_TIMEOUT:                       // 연결 시간 초과
    				case WebViewClient.ERROR_TOO_MANY_REQUESTS:             // 페이지 로드중 too many requests 발생
    				case WebViewClient.ERROR_UNKNOWN:                       // 일반 오류
    				case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
    				case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
    					banWebview.loadUrl("file:///android_asset/html/404err_en.html");
    					break;
    				}
    	        }
    		});
		}
    	
    	 // This is set after either branch. A download started inside the banner is handed to
    	 // whichever app handles the URL instead of being fetched here.
    	 banWebview.setDownloadListener(new DownloadListener() {
    	        
    	        public void onDownloadStart(String url, String userAgent,
    	                String contentDisposition, String mimetype,
    	                long contentLength) {
    	        	
    	            Intent intent = new Intent(Intent.ACTION_VIEW);
    	            intent.setData(Uri.parse(url));
    	            startActivity(intent);
    	        }
    	    });
	}
    
    
    //Genre Dialog
    private void DialogRadio() {
   
    	// Shows the category list with nothing preselected (-1). Picking an entry acts and closes
    	// the dialog at once, so there is no confirm button.
    	String[] genres = getResources().getStringArray(R.array.category);
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(getParent());
        alt_bld.setIcon(R.drawable.fgameicon);
        alt_bld.setTitle(R.string.gameselect);
       
        alt_bld.setSingleChoiceItems(genres, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
         
                Toast.makeText(getApplicationContext(), "Genre = " + genres[item], Toast.LENGTH_SHORT).show();
                
                // Entry 0 clears the filter, matching the check in onCreate; any other entry's
                // text is sent as sort.
                if(item == 0) {
                	sort = null;
                } else {
                	sort =  genres[item];
                }
                
                // initPage returns to page 1 and also clears the search keyword, so choosing a
                // genre ends an active search.
                initPage();
                asyncThread();
                dialog.cancel();
            }
        });
        
        AlertDialog alert = alt_bld.create();
        alert.show();
    }
    
    
    
    @Override
	public void onResume() {
		super.onResume();
	}

    
    //Data Connection
    public void getXMLDataList(){
    	
    	// This runs on the AsyncTask's background thread. It makes the network call directly and
    	// hands all view work to runOnUiThread.
    	theUrl = "http://www.cms-server.example/simsimfree/pioong/game_listad.php";
    	
    	ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();
    	httpParams.add(new BasicNameValuePair("packcode", "fgamebox"));
		httpParams.add(new BasicNameValuePair("sort", sort));
		httpParams.add(new BasicNameValuePair("multiLang", multiLang));
		httpParams.add(new BasicNameValuePair("page", page));
		httpParams.add(new BasicNameValuePair("ipp", ipp));
		httpParams.add(new BasicNameValuePair("ten", ten));
		httpParams.add(new BasicNameValuePair("prodname", prodname));
    	
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = encoding;
		cmsHttp.act = act;
		
		// When sendPost returns null nothing is posted, so the list, hm and page keep their
		// previous values and only the loading dialog goes away.
		final String tmpData  = cmsHttp.sendPost(theUrl, httpParams);
		if(tmpData != null) runOnUiThread(new Runnable() { public void run() { 
		 
			util cmsutil = new util();
			hm = cmsutil.xml2HashMap(tmpData, encoding);
	        
		        // A new adapter is built from the new map on every load instead of updating the
		        // old one.
		        sortGameListAdapter = new sortGameListAdapter(act, hm);
    			listView.setAdapter(sortGameListAdapter);
    			// Jumps to the first data row, past any header views, so a new page starts at the
    			// top.
    			listView.setSelection(listView.getHeaderViewsCount());
    			listView.setScrollbarFadingEnabled(true);
    			
    			// When count is missing or not positive (read with 0 as the fallback), the
    			// no-results message is shown while the empty adapter stays in place.
    			if(cmsutil.str2int( hm.get("count"), 0) <= 0 )
    		    {
    		    	 Toast.makeText(act.getBaseContext(), R.string.search_result, Toast.LENGTH_LONG).show();
    		    }
    			
    			// page and ten are overwritten from the reply, so the next request and nextPage
    			// start from what the server returned rather than from what was asked for.
    			page = hm.get("page[0]");
    			ten = hm.get("ten[0]"); 
    		    ntitle = hm.get("ntitle[0]"); ntitleen = hm.get("ntitleen[0]"); ncontent = hm.get("ncontent[0]"); ncontenten = hm.get("ncontenten[0]");
    		    // Refreshes the notice strip with the strings just read.
    		    noticelist();
	     }}); 
		
    }//end url process
    
    
    //Notice List
    private void noticelist()
    {  	
    	// Both branches set up the strip the same way; they differ only in whether the Korean or
    	// the English title is shown.
    	if(multiLang.equals("ko"))
		{
    		//korean
    		TextView notiTxt = (TextView) findViewById(R.id.notiText);
    		notiTxt.setTypeface(CacheManager2.getBoldFont(notiTxt));
    		notiTxt.setSelected(true); // marquee must use 
    		notiTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE); // marquee must use
    		notiTxt.setSingleLine(true);
    		notiTxt.setTextSize(13);
    		notiTxt.setText(ntitle); // text
    		
		}else{
			//English
			TextView notiTxt = (TextView) findViewById(R.id.notiText);
    		notiTxt.setTypeface(CacheManager2.getBoldFont(notiTxt));
    		notiTxt.setSelected(true); // marquee must use 
    		notiTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE); // marquee must use
    		notiTxt.setSingleLine(true);
    		notiTxt.setTextSize(13);
    		notiTxt.setText(ntitleen); // text
		}

    	// The click listener is set again on every load. The dialog it opens reads ncontent or
    	// ncontenten at click time, so it shows the latest notice.
    	ImageButton notiBtn = (ImageButton)findViewById(R.id.notidBtn);
         notiBtn.setOnClickListener(new OnClickListener() {
 			public void onClick(View v) {
 				mNotiDialog = notiDialog();
 				mNotiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
 				mNotiDialog.show(); return;
 			}
 		});
    }
    
    /**
     * Builds the notice dialog from the fields the last reply set. Its close button goes through
     * setDismiss with mNotiDialog, which holds this dialog because it is assigned before show().
     */
    private AlertDialog notiDialog() {
		
		LayoutInflater factory = getLayoutInflater();
		View innerView = factory.inflate(R.layout.commentview, null);
		
		// Title
		TextView txtTitle = (TextView) innerView.findViewById(R.id.title);
		txtTitle.setTextSize(18);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.contview);
		
		if(multiLang.equals("ko"))
		{
			// Message
			TextView message = (TextView) innerView.findViewById(R.id.message);
			message.setTextSize(14);
			message.setTypeface(CacheManager2.getBoldFont(message));
			message.setText(ncontent);
		}else{
			TextView message = (TextView) innerView.findViewById(R.id.message);
			message.setTextSize(14);
			message.setTypeface(CacheManager2.getBoldFont(message));
			message.setText(ncontenten);
		}
	
		AlertDialog.Builder ab = new AlertDialog.Builder(getParent());
		ab.setView(innerView);
		
		ab.setPositiveButton(R.string.dialog_close,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						setDismiss(mNotiDialog);
					}
				});
		return ab.create();
	}
    
    //Game Search
    private AlertDialog searchDialog() {
		
		// Builds the search dialog with the keyword field prefilled from prodname, so an active
		// search can be edited.
		LayoutInflater factory = getLayoutInflater();
		View innerView = factory.inflate(R.layout.searchview, null);
		
		// Title
		TextView txtTitle = (TextView) innerView.findViewById(R.id.title);
		txtTitle.setTextSize(20);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.search_title);
	
		searchedit = (EditText) innerView.findViewById(R.id.prodKeyword);
		searchedit.setTypeface(CacheManager2.getBoldFont(searchedit));
		searchedit.setText(prodname);
		
		AlertDialog.Builder ab = new AlertDialog.Builder(getParent());
		ab.setView(innerView);
		
		ab.setPositiveButton(R.string.dialog_search,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						// An empty keyword only shows a hint; the dialog still closes, because
						// AlertDialog buttons dismiss it after the click.
						if (searchedit.getText().length() == 0) {
	       		    		Toast.makeText(act.getBaseContext(), R.string.search_key, Toast.LENGTH_LONG).show();
	       		    	} else {
	       		    		//Keyboard Hide, Appear
	       		    		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	       		    		imm.hideSoftInputFromWindow(searchedit.getWindowToken(), 0);
	       		    		
	       		    		// Order matters here: initPage empties prodname, so the keyword is
	       		    		// assigned after it, and then the first page of results is requested.
	       		    		initPage();
	       					prodname = searchedit.getText().toString();
	       		    		asyncThread();
	       		    	}
					}
				});
		ab.setNegativeButton(R.string.dialog_close,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						setDismiss(mSearchDialog);
					}
				});
		
		return ab.create();
	}
    
    /**
     * Does nothing for a dialog that was never created or is already closed.
     */
    private void setDismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
    
    
    /**
     * Creates and shows the loading dialog, keeps it in adialog and returns it, so the task that
     * asked for it can dismiss it.
     */
    private AlertDialog showDialog(Context context, boolean first) {
		
	   adialog = LoadingDialog();
	   adialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	   adialog.show(); return adialog;
	}
    
   
	/**
	 * Builds the loading dialog on the parent activity's context without showing it; showDialog
	 * shows it.
	 */
	private AlertDialog LoadingDialog() {
		
		LayoutInflater factory = getLayoutInflater();
		View innerView = factory.inflate(R.layout.dialogview, null);
		
		// Title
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
    
	/**
	 * Each call starts a new AsyncTask. onPreExecute shows the loading dialog on the main thread,
	 * doInBackground runs getXMLDataList, and onPostExecute redraws the list and dismisses the
	 * dialog.
	 */
	private void asyncThread() {
		class loader extends AsyncTask<Void, String, Void> {
			AlertDialog loading;
			
			protected void onCancelled() {
				super.onCancelled();
			}

			protected void onPostExecute(Void result) {
			
				listView.invalidateViews();
			    
			    loading.dismiss();
			}

			@Override
			protected void onPreExecute() {
				// loading must be set here, before the background work starts, because
				// onPostExecute dismisses it.
				loading = showDialog(SortGameList.this, false);
				super.onPreExecute();
			}

			protected void onProgressUpdate(String... values) {
				Log.d("onProUp", values[0]);
			}

			protected Void doInBackground(Void... params) {
				getXMLDataList();
				return null;
			}
		}
		new loader().execute();
	}
  
  @Override
	/*
	 * Called when a key was pressed down and not handled by any of the views
	 * that participated in the event dispatch. A view that currently has focus
	 * will be the first to receive an event with the key event object, and then
	 * all parent views of that view in the hierarchy topping with the activity
	 * itself. This follows the {@Link
	 * View#dispatchKeyEvent(KeyEvent) View.dispatchKeyEvent()} call chaining.
	 * You can override this method in order to intercept keyboard events before
	 * they are delivered to the view hierarchy. Be sure to call through to the
	 * superclass when handling a KEYCODE_BACK so that base class behavior can be
	 * invoked appropriately.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back calls TwoGroupActivity.group.back() and consumes the event whenever that static
		// group exists. Otherwise, and for every other key, the normal handling runs.
		boolean returnValue = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& TwoGroupActivity.group != null) {
			TwoGroupActivity.group.back();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
  
}
