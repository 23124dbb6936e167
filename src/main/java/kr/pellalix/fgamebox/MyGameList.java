/*
 * Shows the saved game list read from a cart content provider, along with a web banner and a
 * scrolling notice line. onCreate fixes the app locale to Korean or English from the device
 * language, and that language code then picks the banner page, the notice text and the dialog
 * body. initRow rebuilds the list on the UI thread each time asyncThread's empty task finishes,
 * which happens at create, on every resume and when the refresh button is pressed. The notice is
 * fetched on a background thread by getXMLDataList, parsed back on the UI thread, and shown by
 * noticelist, whose button opens notiDialog.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

public class MyGameList extends AdlibActivity {

	/**
	 * Address of the cart provider that initRow queries.
	 */
	public final static String uriString = "content://kr.pellalix.fgamebox.cartProvider/cart";
	public final static Uri CONTENT_URI = Uri.parse(uriString);

	Intent actIntent;
	myGameListAdapter myGameListAdapter;
	/**
	 * Parsed notice reply; getXMLDataList reads keys such as "count" and "ntitle[0]" from it.
	 */
	public HashMap<String, String> hm = new HashMap<String, String>();
	HashMap<String, String> hmCart = new HashMap<String, String>();
	ListView listView;
	ContentResolver cr;
	util cmsutil = new util();
	Activity act = this;

	Activity actNext;
	String rowid, fename;
	
	public String TAG = "";
	
	//comment
	private AlertDialog mNotiDialog;
	/**
	 * Title and body of the first notice in Korean and English; they stay null until a notice
	 * reply arrives. multiLang holds the device language code used for every Korean/English
	 * choice.
	 */
	String ntitle,ntitleen,ncontent,ncontenten,multiLang;
	//encode
	public String encoding = "UTF-8";
	
	//banner
	public WebView banWebview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Locale set
		multiLang = getResources().getConfiguration().locale.getLanguage();
		// Korean devices keep Korean and every other language is forced to English, so resources
		// resolve to one of the two.
		if (multiLang.equals("ko")) {
			
			multiLang = getResources().getConfiguration().locale.getLanguage();
			Locale locale = new Locale(multiLang);
	 		Locale.setDefault(locale);
	 		Configuration config = new Configuration();
	 		config.locale = locale;
	 		// The base resources are updated before setContentView so that the layout inflates
	 		// with the chosen locale's strings.
	 		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		else {
			//기본
	 		Locale locale = new Locale("en");
	 		Locale.setDefault(locale);
	 		Configuration config = new Configuration();
	 		config.locale = locale;
	 		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}

		setContentView(R.layout.mygamelist);
		
		
		actIntent = getIntent();
		// Intent extras are passed through null2empty before they are stored.
		rowid = cmsutil.null2empty(actIntent.getStringExtra("rowid"));
		fename = cmsutil.null2empty(actIntent.getStringExtra("fename"));
		
		cmsutil.act = this;
		TAG = getLocalClassName();
		
		cr = this.getContentResolver();
		
		setAdsContainer(R.id.ads);
		//display banner
		webBanner();
		
		TextView topTitle = (TextView) findViewById(R.id.headerTitle);
		topTitle.setTypeface(CacheManager2.getBoldFont(topTitle));
		topTitle.setText(R.string.mygame_name);
		
		ImageButton refresh = (ImageButton) findViewById(R.id.btn_glist03);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//init Cart table cursor ,refresh list
				asyncThread();
			}
		});
		// onResume calls asyncThread as well, so on first start the list is built twice.
		asyncThread();

		//공지사항
		AsyncTask.execute(new Runnable() { public void run() { getXMLDataList(); } });
	}
	
	//배너적용
	private void webBanner(){
		
		//한국어와 외국어 웹페이지 구분 / 로컬이 한국일경우 한글페이지 띄우기
		if (multiLang.equals("ko")) {
			// Korean banner: JavaScript is enabled and the background is dark while the page
			// loads.
			this.banWebview = (WebView) findViewById(R.id.bannerbrowser);
			this.banWebview.getSettings().setJavaScriptEnabled(true);
			this.banWebview.setBackgroundColor(Color.parseColor("#303030"));
			this.banWebview.loadUrl("http://www.service-host.example/simsimfree/pioong/fsbanner.html");
			// shouldOverrideUrlLoading returns true for every URL, so the WebView never navigates
			// on its own. Links starting with "play" open a fixed redirect page in an external
			// viewer, "webdown" links start WebDownloader, and anything else is loaded back into
			// the banner.
			this.banWebview.setWebViewClient(new WebViewClient() {
				//주소별 기능구현
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					
					//플레이 주소일경우
					if(url.startsWith("play")){
						Uri uri = Uri.parse("http://www.service-host.example/simsimfree/pioong/redirect_fs.php");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
					//다운 주소일경우
					else if(url.startsWith("webdown")){
						Intent intent = new Intent (MyGameList.this, WebDownloader.class);
						startActivity(intent);
					}
					//웹페이지 일경우
					else{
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
					
					// Any of the listed load failures replaces the banner with the bundled Korean
					// error page; other codes leave the view as it is.
					switch(errorCode){
						case ERROR_AUTHENTICATION : /* 서버 인증 실패 */
						case ERROR_BAD_URL : /* 잘못된 URL */
						case ERROR_CONNECT : /* 서버로 연결 실패 */
						case ERROR_FAILED_SSL_HANDSHAKE : /* SSL handshake 수행 실패 */
						case ERROR_FILE : /* 일반 파일 오류 */
						case ERROR_FILE_NOT_FOUND : /* 파일을 찾을 수 없습니다 */
						case ERROR_HOST_LOOKUP : /* 서버 또는 프록시 호스트 이름 조회 실패 */
						case ERROR_IO : /* 서버에서 읽거나 서버로 쓰기 실패 */
						case ERROR_PROXY_AUTHENTICATION : /* 프록시에서 사용자 인증 실패 */
						case ERROR_REDIRECT_LOOP : /* 너무 많은 리디렉션 */
						case ERROR_TIMEOUT : /* 연결 시간 초과 */
						case ERROR_TOO_MANY_REQUESTS : /* 페이지 로드중 너무 많은 요청 발생 */
						case ERROR_UNKNOWN : /* 일반 오류 */
						case ERROR_UNSUPPORTED_AUTH_SCHEME : /* 지원되지 않는 인증 구성표 */
						case ERROR_UNSUPPORTED_SCHEME : /* URI 가 지원되지 않는 형식 */
							//예외 페이지 호출
							MyGameList.this.banWebview.loadUrl("file:///android_asset/html/404err.html");
							break;
						default:
							break;
					}
				}
			});
		}
		
		else {
			// Same setup as the Korean branch, but with the English banner page and the English
			// error page.
			this.banWebview = (WebView) findViewById(R.id.bannerbrowser);
			this.banWebview.getSettings().setJavaScriptEnabled(true);
			this.banWebview.setBackgroundColor(Color.parseColor("#303030"));
			this.banWebview.loadUrl("http://www.service-host.example/simsimfree/pioong/fsbanner_en.html");
			this.banWebview.setWebViewClient(new WebViewClient() {
				//주소별 기능구현
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(url.startsWith("play")){
						Uri uri = Uri.parse("http://www.service-host.example/simsimfree/pioong/redirect_fs.php");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
					else if(url.startsWith("webdown")){
						Intent intent = new Intent (MyGameList.this, WebDownloader.class);
						startActivity(intent);
					}
					else{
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
					
					switch(errorCode){
						case ERROR_AUTHENTICATION : /* 서버 인증 실패 */
						case ERROR_BAD_URL : /* 잘못된 URL */
						case ERROR_CONNECT : /* 서버로 연결 실패 */
						case ERROR_FAILED_SSL_HANDSHAKE : /* SSL handshake 수행 실패 */
						case ERROR_FILE : /* 일반 파일 오류 */
						case ERROR_FILE_NOT_FOUND : /* 파일을 찾을 수 없습니다 */
						case ERROR_HOST_LOOKUP : /* 서버 또는 프록시 호스트 이름 조회 실패 */
						case ERROR_IO : /* 서버에서 읽거나 서버로 쓰기 실패 */
						case ERROR_PROXY_AUTHENTICATION : /* 프록시에서 사용자 인증 실패 */
						case ERROR_REDIRECT_LOOP : /* 너무 많은 리디렉션 */
						case ERROR_TIMEOUT : /* 연결 시간 초과 */
						case ERROR_TOO_MANY_REQUESTS : /* 페이지 로드중 너무 많은 요청 발생 */
						case ERROR_UNKNOWN : /* 일반 오류 */
						case ERROR_UNSUPPORTED_AUTH_SCHEME : /* 지원되지 않는 인증 구성표 */
						case ERROR_UNSUPPORTED_SCHEME : /* URI 가 지원되지 않는 형식 */
							MyGameList.this.banWebview.loadUrl("file:///android_asset/html/404err_en.html");
							break;
						default:
							break;
					}
				}
			});
		}
		// Downloads started from the banner are handed to whichever app handles ACTION_VIEW for
		// that URL.
		this.banWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
	}
	
	/**
	 * Sends a blocking POST with the package code and language, so it must run off the UI thread.
	 * A null reply skips every update and leaves the notice line empty.
	 */
	public void getXMLDataList() {
		
		String theUrl = "http://www.service-host.example/simsimfree/pioong/game_qnoti.php";
		
		ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("packcode", "fgamebox"));
		httpParams.add(new BasicNameValuePair("multiLang", multiLang));
		
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = encoding;
		cmsHttp.act = act;
		
		final String tmpData = cmsHttp.sendPost(theUrl, httpParams);

		if(tmpData != null) runOnUiThread(new Runnable() { public void run()
		{
			util cmsutil = new util();
			hm = cmsutil.xml2HashMap(tmpData,encoding);

			// 0 is passed as the fallback for a missing "count". A count of zero or less only
			// shows a toast, and the [0] fields below then come back null.
			int count = cmsutil.str2int(hm.get("count"),0);
			
			if(count <= 0) Toast.makeText(act.getBaseContext(), R.string.search_result, Toast.LENGTH_LONG).show();
			
			ntitle = hm.get("ntitle[0]");
			ntitleen = hm.get("ntitleen[0]");
			ncontent = hm.get("ncontent[0]");
			ncontenten = hm.get("ncontenten[0]");
			
			noticelist();
		}});
	}
	
	private void noticelist(){
		if (multiLang.equals("ko")) {
			TextView notiTxt = (TextView) findViewById(R.id.notiText);
			notiTxt.setTypeface(CacheManager2.getBoldFont(notiTxt));
			// The marquee scrolls only while the view is selected and single-line.
			notiTxt.setSelected(true);
			notiTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			notiTxt.setSingleLine(true);
			notiTxt.setTextSize(13);
			notiTxt.setText(ntitle);
		}
		
		else {
			TextView notiTxt = (TextView) findViewById(R.id.notiText);
			notiTxt.setTypeface(CacheManager2.getBoldFont(notiTxt));
			notiTxt.setSelected(true);
			notiTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			notiTxt.setSingleLine(true);
			notiTxt.setTextSize(13);
			notiTxt.setText(ntitleen);
		}
		
		// Each click builds a new dialog from the current notice fields.
		ImageButton notiBtn = (ImageButton) findViewById(R.id.notidBtn);
		notiBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//공지사항 보기
				mNotiDialog = notiDialog();
				mNotiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mNotiDialog.show();
			}
		});
	}
	
	private AlertDialog notiDialog(){
		
		LayoutInflater inflater = getLayoutInflater();
		View innerView = inflater.inflate(R.layout.commentview, null);

		//제목
		TextView txtTitle = (TextView)innerView.findViewById(R.id.title);
		txtTitle.setTextSize(18);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.contview);	
		
		if (multiLang.equals("ko")) {
			//내용
			TextView message = (TextView)innerView.findViewById(R.id.message);
			message.setTextSize(14);
			message.setTypeface(CacheManager2.getBoldFont(message));
			message.setText(ncontent);
		}
		
		else {
			TextView message = (TextView)innerView.findViewById(R.id.message);
			message.setTextSize(14);
			message.setTypeface(CacheManager2.getBoldFont(message));
			message.setText(ncontenten);
		}
		
		// The builder takes the parent activity as its context, so this screen must be hosted
		// inside a parent activity.
		AlertDialog.Builder ab = new AlertDialog.Builder(this.getParent());
		ab.setView(innerView);
			     
		//Close
		ab.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {    	 
				// Dismisses through mNotiDialog, which the notice button's handler assigned before
				// show().
				setDismiss(mNotiDialog);
		    }
		});
		
		return ab.create();
    }
	
	private void setDismiss(Dialog dialog){
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
	
	@Override
	public void onDestroy() {
		try{
			// listView stays null until initRow has run, and the empty catch absorbs that case.
			listView.setAdapter(null);
		}catch(Exception e){
			
		}

		super.onDestroy();
	}

	@Override
	public void onResume(){
		super.onResume();
		asyncThread();
	}
	
	private void asyncThread() {
		// The background step does nothing; the task only defers initRow to onPostExecute, which
		// runs on the UI thread once the current work is done.
		new AsyncTask<Void, String, Void>(){
			
			@Override
			protected void onCancelled(){
				super.onCancelled();
			}
			
			@Override
			protected Void doInBackground(Void... params) {
			    return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				initRow();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(String... values) { }

		}.execute();
	}
	
	public void initRow(){
		String[] projection= null;
		String selection = null;
		String[] selectionArgs = null;
		// With no projection or selection, every column of every row is read, highest num first.
		String sortOrder = "num DESC";
		
		Cursor cursor = cr.query(CONTENT_URI, projection, selection, selectionArgs, sortOrder);
		// The cursor is closed right after it is copied into hmCart, so the adapter only sees the
		// map.
		hmCart = cmsutil.cursor2HashMap(cursor);
		
		cursor.close();
		
		// Each refresh builds a new adapter that replaces the old one.
		myGameListAdapter = new myGameListAdapter(act, this, R.layout.row_list_mygame, hmCart);
        listView = (ListView) act.findViewById(R.id.simlistview);
        
        listView.setAdapter(myGameListAdapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean ret = false;
		switch(event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK :
			// When the static group host exists, Back is passed to it and consumed; otherwise
			// default handling applies.
			if(ThreeGroupActivity.group != null){
				ThreeGroupActivity.group.back();
				ret = true;
			}
			else {
				ret = super.onKeyDown(keyCode, event);
			}
			break;
		default :
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
}
