/*
 * Shows a paged list of escape games fetched from a server, with a web banner above it and a
 * one-line notice that opens a dialog. onCreate forces the locale to Korean or English, builds the
 * header from the es_tag/es_tagen extras, then calls asyncThread. asyncThread shows a loading
 * dialog, runs getXMLDataList on a background thread and dismisses the dialog afterwards.
 * getXMLDataList posts the paging fields as form values, then on the UI thread turns the reply
 * into hm, rebuilds the adapter and copies the page and notice text back into fields. The footer
 * arrows and the refresh button change page and start another fetch, so page must be set before
 * asyncThread runs.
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

public class EscapeGameList extends AdlibActivity {

	/**
	 * Paging values are kept as strings because they are sent directly as form values; page is
	 * reset by initPage, moved by nextPage/previousPage and overwritten by the reply's "page[0]".
	 */
	String page;
	String ipp;
	String ten;
	String totpage;
	String startpage;
	String totrec;

	String sortName;
	String sort;
	String sorten;

	/**
	 * Tag filter sent to the server in both languages; both are null when the intent asks for the
	 * whole best list, and then the header shows the app name.
	 */
	String es_tag;
	String es_tagen;

	/**
	 * Notice title and body in both languages, filled from each reply and shown by noticelist and
	 * notiDialog.
	 */
	String ntitle;
	String ntitleen;
	String ncontent;
	String ncontenten;

	String tag;

	String theUrl;

	util cmsutil = new util();

	/**
	 * Used as the context for the adapter, the HTTP helper and toasts, and for finding the list
	 * view.
	 */
	Activity act = this;
	public String TAG = "";
	public String encoding = "UTF-8";

	/**
	 * Last server reply as a flat map with keys such as "page[0]", "totpage[0]" and "count"; it
	 * stays null until the first fetch finishes.
	 */
	public HashMap<String, String> hm;
	
	public WebView banWebview;

	ListView listView;
	View footer;

	escapeGameListAdapter escapeGameListAdapter;

	private AlertDialog adialog;

	private AlertDialog mNotiDialog;
	
	String multiLang;

	/**
	 * Returns the request to page 1; the refresh button calls this just before asyncThread.
	 */
	public void initPage() {
		page = "1";
		ipp = "30";
		ten = "100";
		totpage = "100";
		startpage = "1";
		totrec = "0";
	}

	public void nextPage() {
		// A missing reply, a null hm or a non-numeric value jumps to the empty catch, so page
		// stays unchanged and no fetch starts.
		try {
			// The page is read from the last reply rather than the field, so the clamp uses the
			// server's totpage; e.g. page 3 of 3 gives 4 > 3, stays 3 and refetches the same page.
			int page = Integer.parseInt(hm.get("page[0]"));
			int totpage = Integer.parseInt(hm.get("totpage[0]"));

			// 페이지가 전체페이지수보다 크지 않게 하기 위한 로직
			page = (++page > totpage) ? totpage : page;

			this.page = Integer.toString(page);
			escapeGameListAdapter.notifyDataSetChanged();
			asyncThread();
		} catch (Exception e) {
		}
	}

	public void previousPage() {
		try {
			// At page 1 the decrement gives 0 < 1, so the page stays 1 and page 1 is fetched
			// again.
			int page = Integer.parseInt(hm.get("page[0]"));

			// 페이지가 1보다 작지 않게 하기 위한 로직
			page = (--page < 1) ? 1 : page;

			this.page = Integer.toString(page);
			escapeGameListAdapter.notifyDataSetChanged();
			asyncThread();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only "ko" keeps Korean; any other code forces the English locale, but multiLang keeps
		// the device's code, which later checks and the server request both use.
		multiLang = getResources().getConfiguration().locale.getLanguage();
		if(multiLang.equals("ko")) {
		// 현재 설정된 언어를 얻어옴
		multiLang = getResources().getConfiguration().locale.getLanguage();

		// 원하는 언어로 변경
		Locale locale = new Locale(multiLang);
		// The base context's resources are updated before setContentView, so the layout and
		// strings loaded afterwards use this locale.
		Locale.setDefault(locale);

		// 환경설정 만들기
		Configuration config = new Configuration();
		config.locale = locale;

		// 설정 적용
		getBaseContext()
				.getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());
		}
		else {
		// 원하는 언어로 변경
		Locale locale = new Locale("en");
		Locale.setDefault(locale);

		// 환경설정 만들기
		Configuration config = new Configuration();
		config.locale = locale;

		// 설정 적용
		getBaseContext()
				.getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());
		}
		
		setContentView(R.layout.bestgamelist);
		es_tag = getIntent().getStringExtra("es_tag");
		es_tagen = getIntent().getStringExtra("es_tagen");
		// Either tag matching the all-best label clears both, so the header falls back to the app
		// name and the server gets no tag filter.
		if (es_tag.equals("탈출 베스트 전체보기") || es_tagen.equals("TOTAL BEST ESCAPE")) {
			es_tag = null;
			es_tagen = null;
		}
		TextView toptitle = (TextView) findViewById(R.id.headerTitle);
		toptitle.setTypeface(CacheManager2.getBoldFont(toptitle));
		
		if(multiLang.equals("ko")) {
			if (es_tag == null) {
				toptitle.setText(R.string.app_name);
			} else {
				// With es_tag "X" the header reads "X 탈출 " followed by the best_name string.
				toptitle.setText(es_tag + " " + "탈출" + " " + getResources().getString(R.string.best_name));
			}
		}
		else {
			if (es_tagen == null) {
				toptitle.setText(R.string.app_name);
			} else {
				toptitle.setText(es_tagen + " " + "Escape" + " " + getResources().getString(R.string.best_name));
			}
		}
		
		webBanner();

		sortName = getIntent().getStringExtra("subject");
		// The helper and both dialog builders use the parent activity as their context rather than
		// this one.
		cmsutil.act = this.getParent();

		TAG = getLocalClassName();

		setAdsContainer(R.id.ads);

		initPage();

		listView = (ListView) act.findViewById(R.id.simlistview);

		footer = getLayoutInflater().inflate(R.layout.listviewfooter,
				null, false);

		// The footer is added before any adapter is set, which older Android versions require for
		// addFooterView.
		listView.addFooterView(footer);

		TextView moreTxt = (TextView) footer.findViewById(R.id.moretext);
		moreTxt.setTypeface(CacheManager2.getBoldFont(moreTxt));
		moreTxt.setTextSize(15);
		moreTxt.setText(R.string.list_more);

		// 페이지 넘기는 좌 우 버튼
		ImageButton al = (ImageButton) footer.findViewById(R.id.aleft);
		al.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				previousPage();
			}
		});

		ImageButton ar = (ImageButton) footer.findViewById(R.id.aright);
		ar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nextPage();
			}
		});

		// Refresh starts over from page 1 and fetches again.
		ImageButton refresh = (ImageButton) findViewById(R.id.btn_glist03);
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initPage();
				asyncThread();
			}
		});

		// First fetch for the initial page.
		asyncThread();

	}
	
	/**
	 * Loads the banner page for the current language and routes every link itself: URLs starting
	 * with "play" open the redirect page in an external app, "webdown" opens WebDownloader, and
	 * anything else loads inside the banner. Any listed load error swaps in a bundled error page,
	 * and downloads are passed to an external viewer.
	 */
	private void webBanner() {
		if(multiLang.equals("ko")) {
		banWebview = (WebView) findViewById(R.id.bannerbrowser);
		banWebview.getSettings().setJavaScriptEnabled(true);
		banWebview.setBackgroundColor(Color.parseColor("#303030"));
		banWebview.loadUrl("http://www.game-server.example/simsimfree/pioong/fsbanner.html");
		
		
        banWebview.setWebViewClient(new WebViewClient(){

            public boolean shouldOverrideUrlLoading (WebView view, String url) {
            	if(url.startsWith("play")){
            		Uri uri = Uri.parse("http://www.game-server.example/simsimfree/pioong/redirect_fs.php");
            		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            		startActivity(intent);
            	} else if(url.startsWith("webdown")){
            		Intent intent = new Intent(EscapeGameList.this, WebDownloader.class);
            		startActivity(intent);
            	} else {
            		view.loadUrl(url);
            	}
            	// Returning true stops the WebView from navigating on its own, so every URL goes
            	// through the branches above.
            	return true;
        	}
            
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
           }
			public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            } 
			
			 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				 super.onReceivedError(view, errorCode, description, failingUrl);
				 // All listed codes fall through to the same local error page; any other code
				 // leaves the page as it is.
				 switch (errorCode) {
			      case ERROR_AUTHENTICATION:                // 서버에서 사용자 인증 실패
			      case ERROR_BAD_URL:                           // 잘못된 URL
			      case ERROR_CONNECT:                          // 서버로 연결 실패
			      case ERROR_FAILED_SSL_HANDSHAKE:     // SSL handshake 수행 실패
			      case ERROR_FILE:                                  // 일반 파일 오류
			      case ERROR_FILE_NOT_FOUND:                // 파일을 찾을 수 없습니다
			      case ERROR_HOST_LOOKUP:                  // 서버 또는 프록시 호스트 이름 조회 실패
			      case ERROR_IO:                                      // 서버에서 읽거나 서버로 쓰기 실패
			      case ERROR_PROXY_AUTHENTICATION:     //프록시에서 사용자 인증 실패
			      case ERROR_REDIRECT_LOOP:                //너무 많은 리디렉션
			      case ERROR_TIMEOUT:                            // 연결 시간 초과
			      case ERROR_TOO_MANY_REQUESTS:         // 페이지 로드중 너무 많은 요청 발생
			      case ERROR_UNKNOWN:                         // 일반 오류
			      case ERROR_UNSUPPORTED_AUTH_SCHEME: // 지원되지 않는 인증 체계
			      case ERROR_UNSUPPORTED_SCHEME:      // URI가 지원되지 않는 방식
			      	// A bundled asset is used so the error page shows without a network.
			      	banWebview.loadUrl("file:///android_asset/html/404err.html");
					break;
				}
			 }
           
       });
		} else {
			banWebview = (WebView) findViewById(R.id.bannerbrowser);
			banWebview.getSettings().setJavaScriptEnabled(true);
			banWebview.setBackgroundColor(Color.parseColor("#303030"));
			banWebview.loadUrl("http://www.game-server.example/simsimfree/pioong/fsbanner_en.html");
			
			
	        banWebview.setWebViewClient(new WebViewClient(){

	            public boolean shouldOverrideUrlLoading (WebView view, String url) {
	            	if(url.startsWith("play")){
	            		Uri uri = Uri.parse("http://www.game-server.example/simsimfree/pioong/redirect_fs.php");
	            		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            		startActivity(intent);
	            	} else if(url.startsWith("webdown")){
	            		Intent intent = new Intent(EscapeGameList.this, WebDownloader.class);
	            		startActivity(intent);
	            	} else {
	            		view.loadUrl(url);
	            	}
	            	return true;
	        	}
				
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
	                super.onPageStarted(view, url, favicon);
	           }
				public void onPageFinished(WebView view, String url) {
	                super.onPageFinished(view, url);
	            } 
				
				   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				    	super.onReceivedError(view, errorCode, description, failingUrl);
					 switch (errorCode) {
				      case ERROR_AUTHENTICATION:                // 서버에서 사용자 인증 실패
				      case ERROR_BAD_URL:                           // 잘못된 URL
				      case ERROR_CONNECT:                          // 서버로 연결 실패
				      case ERROR_FAILED_SSL_HANDSHAKE:     // SSL handshake 수행 실패
				      case ERROR_FILE:                                  // 일반 파일 오류
				      case ERROR_FILE_NOT_FOUND:                // 파일을 찾을 수 없습니다
				      case ERROR_HOST_LOOKUP:                  // 서버 또는 프록시 호스트 이름 조회 실패
				      case ERROR_IO:                                      // 서버에서 읽거나 서버로 쓰기 실패
				      case ERROR_PROXY_AUTHENTICATION:     //프록시에서 사용자 인증 실패
				      case ERROR_REDIRECT_LOOP:                //너무 많은 리디렉션
				      case ERROR_TIMEOUT:                            // 연결 시간 초과
				      case ERROR_TOO_MANY_REQUESTS:         // 페이지 로드중 너무 많은 요청 발생
				      case ERROR_UNKNOWN:                         // 일반 오류
				      case ERROR_UNSUPPORTED_AUTH_SCHEME: // 지원되지 않는 인증 체계
				      case ERROR_UNSUPPORTED_SCHEME:      // URI가 지원되지 않는 방식
				      	banWebview.loadUrl("file:///android_asset/html/404err_en.html");
						break;
					}
				}
	           
	       });
		}
		// Downloads are not handled in the WebView; the URL goes out as an ACTION_VIEW intent for
		// another app.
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
	 * Runs on the AsyncTask's background thread, so sendPost may block here, while every view and
	 * field update happens inside runOnUiThread. A null reply changes nothing, and the loading
	 * dialog is still dismissed by onPostExecute.
	 */
	public void getXMLDataList() {
		String theUrl = "http://www.game-server.example/simsimfree/pioong/bestgame_listes.php";

		ArrayList<NameValuePair> cmsVars = new ArrayList<NameValuePair>();
		cmsVars.add(new BasicNameValuePair("packcode", "fgamebox"));
		// es_tag and es_tagen are null when the whole best list is shown.
		cmsVars.add(new BasicNameValuePair("es_tag", es_tag));
		cmsVars.add(new BasicNameValuePair("es_tagen", es_tagen));
		cmsVars.add(new BasicNameValuePair("multiLang", multiLang));
		cmsVars.add(new BasicNameValuePair("page", page));
		cmsVars.add(new BasicNameValuePair("ipp", ipp));
		cmsVars.add(new BasicNameValuePair("ten", ten));

		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = encoding;
		cmsHttp.act = this.act;
		final String tmpData = cmsHttp.sendPost(theUrl, cmsVars);
		if (tmpData != null) runOnUiThread(new Runnable() { public void run() {
			util cmsutil = new util();
			hm = cmsutil.xml2HashMap(tmpData, encoding);
			// A new adapter is built for every reply, so the list always matches the current hm.
			escapeGameListAdapter = new escapeGameListAdapter(
					act, hm);

			listView.setAdapter(escapeGameListAdapter);
			// Scrolls to the first data row, past any header views.
			listView.setSelection(listView.getHeaderViewsCount());
			listView.setScrollbarFadingEnabled(true);

			// str2int is given a default of 0, so a missing or non-numeric count is treated as
			// zero and the no-results toast is shown.
			if (cmsutil.str2int(hm.get("count"), 0) <= 0)
				Toast.makeText(act.getBaseContext(),
						R.string.search_result, Toast.LENGTH_LONG).show();

			// page and ten are taken from the reply, so the next request repeats the server's
			// values.
			page = hm.get("page[0]");
			ten = hm.get("ten");

			ntitle = hm.get("ntitle[0]");
			ntitleen = hm.get("ntitleen[0]");
			ncontent = hm.get("ncontent[0]");
			ncontenten = hm.get("ncontenten[0]");

			// Called after the notice fields are set, so the marquee shows the new title.
			noticelist();

		}});

	}
	
	/**
	 * Shows the notice title in the current language as a single-line marquee; setSelected(true)
	 * is what lets the marquee scroll. The click listener is bound again on every fetch and
	 * replaces the earlier one.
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
				// The dialog is built fresh on each click with the current notice body and stored
				// so its Close button can dismiss it.
				mNotiDialog = notiDialog();
				mNotiDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				mNotiDialog.show();
				
			}
		});
	}
	private AlertDialog notiDialog() {
		
		View innerView = getLayoutInflater().inflate(R.layout.commentview, null);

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
		AlertDialog.Builder ab = new AlertDialog.Builder(this.getParent());
		ab.setView(innerView);
		
		ab.setPositiveButton(R.string.dialog_close,
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				setDismiss(mNotiDialog);
			}
		});
		
		return ab.create();
		
	}
	
	/**
	 * Does nothing for a null or already hidden dialog.
	 */
	private void setDismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Builds, shows and stores the loading dialog; asyncThread keeps the returned reference so it
	 * can dismiss it.
	 */
	private AlertDialog showDialog(Context context, boolean cancelable) {
		
		adialog = LoadingDialog();
		adialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		adialog.show();
		return adialog;
		
	}
	
	private AlertDialog LoadingDialog() {
		
		 View innerView = getLayoutInflater().inflate(R.layout.dialogview, null);
		 
		TextView txtTitle = (TextView) innerView.findViewById(R.id.title);
		txtTitle.setTextSize(20);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.app_name);
		
		TextView message = (TextView) innerView.findViewById(R.id.message);
		message.setTextSize(15);
		message.setTypeface(CacheManager2.getBoldFont(message));
		message.setText(R.string.list_call);
		
		AlertDialog.Builder ab = new AlertDialog.Builder(this.getParent());
		ab.setView(innerView);
		
		return ab.create();
		
	}

	/**
	 * onPreExecute shows the loading dialog on the UI thread, doInBackground runs the fetch, and
	 * onPostExecute dismisses the dialog. Each call makes a new task, so repeated presses start
	 * several fetches, each with its own dialog.
	 */
	private void asyncThread() {
		new AsyncTask<Void, String, Void>() {
			AlertDialog loading;


			@Override
			protected Void doInBackground(Void... params) {
				getXMLDataList();
				return null;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(Void result) {
				loading.dismiss();
			}

			@Override
			protected void onPreExecute() {
				loading = showDialog(EscapeGameList.this, false);
				// 프로그래스 대화상자를 화면에 보여준다.
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(String... values) {
			}
		}.execute();
	}

	/**
	 * Back is passed to OneGroupActivity.group.back() and consumed when the group exists; every
	 * other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean done = false;
		// 폰 자체에 버튼이 있는 경우는 아래와 같이 처리해 주세요.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && null != OneGroupActivity.group) {
			OneGroupActivity.group.back();
			done = true;
		} else {
			done = super.onKeyDown(keyCode, event);
		}
		
		return done;
	}
}
