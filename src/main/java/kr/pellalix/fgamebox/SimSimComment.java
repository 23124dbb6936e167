/*
 * Shows a paged list of comments for one game, filtered by language, and lets the user post a new
 * comment. Every load goes through asyncThread: it shows a loading dialog and runs getXMLDataList
 * in the background. getXMLDataList posts the paging, language and comment fields and, on the UI
 * thread, parses the XML reply into hm and rebuilds the adapter. The paging buttons, refresh, the
 * language dialog and the comment confirm button each change those shared fields and then call
 * asyncThread. The comment travels with the next list request and is cleared when that load
 * finishes.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

/**
 * Each screen action sets the request fields page, ten, multiLang and comment, then calls
 * asyncThread, so the next request sends whatever those fields hold at that moment.
 */
public class SimSimComment extends AdlibActivity {

	/**
	 * Parsed reply of the last successful load, with keys as in the XML plus an index suffix such
	 * as "page[0]". It is null until the first load returns data, and until then the paging
	 * buttons do nothing.
	 */
	public HashMap<String, String> hm;
	util cmsutil = new util();
	Intent actIntent;
	Activity act = this;
	Activity actNext;
	String scid, title, titleen, comcount, rowid;
	String theUrl, ipp, page, ten, startpage, totrec, langrec;
	String sort, sortName, sorten, totpage, ntitle,ntitleen,ncontent,ncontenten;
	EditText commentedit;
	ListView listView;
	View footer;
	public String TAG = "";
	private AlertDialog adialog;
	private AlertDialog writeDialog;
	public String encoding = "UTF-8";
	simsimCommentAdapter simsimCommentAdapter;
	/**
	 * multiLang is the language filter sent to the server, with null meaning all languages.
	 * comment holds text waiting to be posted. slang is the label shown for multiLang.
	 */
	String multiLang, comment, slang;

	/**
	 * Resets paging to the first page. The values are kept as strings because they go straight
	 * into request parameters.
	 */
	public void initPage() {

		page = "1";
		ipp = "30";
		ten = "100";
		totpage = "100";
		startpage = "1";
		totrec = "0";

	}

	/**
	 * Reads the current and last page from the last reply rather than the fields, steps forward
	 * and clamps. On page 3 of 3 it stays at 3 and still reloads. Any parse failure, including
	 * having no reply yet, is swallowed and nothing loads.
	 */
	public void nextPage() {
		try {
			int pageInt = Integer.parseInt(hm.get("page[0]"));
			int totpageInt = Integer.parseInt(hm.get("totpage[0]"));

			if (++pageInt > totpageInt) {
				pageInt = totpageInt;
			}
			page = Integer.toString(pageInt);
			simsimCommentAdapter.notifyDataSetChanged();
			asyncThread();
		} catch (Exception e) {

		}
	}

	/**
	 * 이전페이지 읽어오기
	 */
	public void previousPage() {

		// Same pattern as nextPage with a floor of 1, so on page 1 it reloads page 1.
		int pageInt;
		try {
			pageInt = Integer.parseInt(hm.get("page[0]"));

			if (--pageInt < 1) {
				pageInt = 1;
			}

			page = Integer.toString(pageInt);
			simsimCommentAdapter.notifyDataSetChanged();
			asyncThread();
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the UI resources are forced to Korean or English. multiLang keeps the device code,
		// so a French device starts with an English UI but sends a "fr" filter in its first
		// request.
		multiLang = getResources().getConfiguration().locale.getLanguage();
		if (multiLang.equals("ko")) {
			Locale locale = new Locale(multiLang);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;

			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		} else {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;

			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
		setContentView(R.layout.simsimcomment);

		// rowid and scid identify the list in every request; the two titles only label the header.
		rowid = getIntent().getStringExtra("rowid");
		scid = getIntent().getStringExtra("scid");
		titleen = getIntent().getStringExtra("titleen");
		title = getIntent().getStringExtra("title");
		comcount = getIntent().getStringExtra("comcount");

		// cmsutil needs the activity before the confirm dialog reads the comment field through it.
		cmsutil.act = this;
		initPage();

		// 광고를 붙일 View를 id로 설정해 준다.
		setAdsContainer(R.id.ads);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		listView = (ListView) findViewById(R.id.simlistview);

		// The footer holding the paging buttons is added before any adapter is set. It stays
		// across reloads because later loads only replace the adapter.
		footer = getLayoutInflater().inflate(R.layout.listviewfooter,
				null, false);
		listView.addFooterView(footer);

		// 이전 다음 버튼을 활성화 시킨다.
		ImageButton al = (ImageButton) footer.findViewById(R.id.aleft);
		al.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				previousPage();
			}
		});

		ImageButton ar = (ImageButton) footer.findViewById(R.id.aright);
		ar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				nextPage();
			}
		});

		TextView moreTxt = (TextView) footer.findViewById(R.id.moretext);
		moreTxt.setTypeface(CacheManager2.getBoldFont(moreTxt));
		moreTxt.setTextSize(15);
		moreTxt.setText(R.string.comment_more);

		// back 버튼 활성화
		ImageButton prev = (ImageButton) findViewById(R.id.prevarr);
		prev.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// refresh 버튼 활성화
		ImageButton refresh = (ImageButton) findViewById(R.id.screfresh);
		refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				initPage();
				asyncThread();
			}
		});

		if (multiLang.equals("ko")) {
			TextView gametitle = (TextView) findViewById(R.id.gameTitle);
			gametitle.setTypeface(CacheManager2.getBoldFont(gametitle));
			gametitle.setText(title + " " + "공략 및 게임톡");
		} else {
			TextView gametitle = (TextView) findViewById(R.id.gameTitle);
			gametitle.setTypeface(CacheManager2.getBoldFont(gametitle));
			gametitle.setText(titleen + " " + "Comments");
		}

		commentedit = (EditText) findViewById(R.id.gameComment);
		commentedit.setTypeface(CacheManager2.getBoldFont(commentedit));
		// The filter caps typed or pasted text at 125 characters, so a longer paste is cut off.
		int maxLength = 125;
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(maxLength);
		commentedit.setFilters(filterArray);
		// comment is still null on first creation, which leaves the field empty.
		commentedit.setText(comment);
		ImageButton commentBtn = (ImageButton) findViewById(R.id.commentBtn);
		commentBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty field only shows a hint toast; no dialog opens.
				if (commentedit.getText().length() == 0) {
					Toast.makeText(act.getBaseContext(), R.string.comment_key,
							Toast.LENGTH_LONG).show();
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(commentedit.getWindowToken(), 0);
					// The comment is not sent here. It is taken from the field once the user
					// confirms, and posted with the list request that follows.
					writeDialog = writeDialog();
					writeDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					writeDialog.show();
				}
			}
		});
		// First load: page 1 with the device language as the filter.
		asyncThread();

	}

	/**
	 * Changes the language filter and reloads at once, keeping the current page.
	 */
	private void DialogRadio() {
		// The labels compared below must match the entries of this array exactly. langsel maps the
		// codes back to these same labels.
		final String languages[] = getResources().getStringArray(
				R.array.langselect);

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setIcon(R.drawable.simsimicon);
		alt_bld.setTitle(R.string.gameselect);
		alt_bld.setSingleChoiceItems(languages, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						Toast.makeText(getApplicationContext(),
								"Language = " + languages[item], Toast.LENGTH_SHORT)
								.show();
						// The first entry clears the filter to null, which langsel shows as Total.
						// Any label not listed becomes "Others".
						if (item == 0) {
							multiLang = null;
						} else if (languages[item].equals("English")) {
							multiLang = "en";
						} else if (languages[item].equals("한국어")) {
							multiLang = "ko";
						} else if (languages[item].equals("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
							multiLang = "ru";
						} else if (languages[item].equals("日本語")) {
							multiLang = "ja";
						} else if (languages[item].equals("Spanish")) {
							multiLang = "es";
						} else if (languages[item].equals("Arabic")) {
							multiLang = "ar";
						} else if (languages[item].equals("Deutsch")) {
							multiLang = "de";
						} else if (languages[item].equals("中文")) {
							multiLang = "zh";
						} else if (languages[item].equals("Português")) {
							multiLang = "pt";
						} else if (languages[item].equals("Français")) {
							multiLang = "fr";
						} else if (languages[item].equals("Italiano")) {
							multiLang = "it";
						} else if (languages[item].equals("Slovak")) {
							multiLang = "sk";
						} else if (languages[item].equals("čeština")) {
							multiLang = "cs";
						} else if (languages[item].equals("Greek")) {
							multiLang = "el";
						} else if (languages[item].equals("Polski")) {
							multiLang = "pl";
						} else if (languages[item].equals("Dutch")) {
							multiLang = "nl";
						} else if (languages[item].equals("Turkish")) {
							multiLang = "tr";
						} else {
							multiLang = "Others";
						}
						asyncThread();
						dialog.cancel();
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.show();
	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * One request both fetches the list and carries the comment confirmed in the write dialog. If
	 * the response is null, the map, adapter and paging values are left unchanged.
	 */
	public void getXMLDataList() {
		// This runs on the AsyncTask worker thread, so the network call blocks only that thread,
		// and all view work is posted to the UI thread below.
		theUrl = "http://www.app-server.example/simsimfree/api/simcommentlist.php";
		ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("packcode", "simsimfree"));
		httpParams.add(new BasicNameValuePair("rowid", rowid));
		httpParams.add(new BasicNameValuePair("scid", scid));
		httpParams.add(new BasicNameValuePair("multiLang", multiLang));
		// comment is null or empty except on the load that follows a confirmation.
		httpParams.add(new BasicNameValuePair("comment", comment));
		httpParams.add(new BasicNameValuePair("page", page));
		httpParams.add(new BasicNameValuePair("ipp", ipp));
		httpParams.add(new BasicNameValuePair("ten", ten));
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = encoding;
		cmsHttp.act = act;
		final String tmpData = cmsHttp.sendPost(theUrl, httpParams);
		if (tmpData != null) runOnUiThread(new Runnable() { public void run() {

			util cmsutil = new util();
			// A new adapter is built from each reply, so every load replaces the list instead of
			// adding to it.
			hm = cmsutil.xml2HashMap(tmpData, encoding);

			simsimCommentAdapter = new simsimCommentAdapter(act, hm);
			listView.setAdapter(simsimCommentAdapter);

			// Scrolls to the first data row, past any header views.
			listView.setSelection(listView.getHeaderViewsCount());
			listView.setScrollbarFadingEnabled(true);
			// A missing or non-numeric count reads as 0 and shows the no-result toast.
			if (cmsutil.str2int(hm.get("count"), 0) <= 0) {
				Toast.makeText(act.getBaseContext(), R.string.info_result,
						Toast.LENGTH_LONG).show();

			}
			// These reply values overwrite the request fields, so the next request sends what the
			// server returned. totpage is not updated here, which is why nextPage reads it from
			// hm.
			page = hm.get("page[0]");
			ten = hm.get("ten[0]");
			ntitle = hm.get("ntitle[0]");
			ntitleen = hm.get("ntitleen[0]");
			ncontent = hm.get("ncontent[0]");
			ncontenten = hm.get("ncontenten[0]");
			totrec = hm.get("totrec[0]");
			langrec = hm.get("langrec[0]");
			// langsel must run before langlist, which prints the label langsel sets.
			langsel();
			langlist();
		}});
	}

	/**
	 * Inverse of the mapping in DialogRadio.
	 */
	private void langsel() {
		if (multiLang == null) {
			slang = "Total";
		} else if (multiLang.equals("en")) {
			slang = "English";
		} else if (multiLang.equals("ko")) {
			slang = "한국어";
		} else if (multiLang.equals("ru")) {
			slang = "P\u0443\u0441\u0441\u043a\u0438\u0439";
		} else if (multiLang.equals("ja")) {
			slang = "日本語";
		} else if (multiLang.equals("es")) {
			slang = "Spanish";
		} else if (multiLang.equals("ar")) {
			slang = "Arabic";
		} else if (multiLang.equals("de")) {
			slang = "Deutsch";
		} else if (multiLang.equals("zh")) {
			slang = "中文";
		} else if (multiLang.equals("pt")) {
			slang = "Português";
		} else if (multiLang.equals("fr")) {
			slang = "Français";
		} else if (multiLang.equals("it")) {
			slang = "Italiano";
		} else if (multiLang.equals("sk")) {
			slang = "Slovak";
		} else if (multiLang.equals("cs")) {
			slang = "čeština";
		} else if (multiLang.equals("el")) {
			slang = "Greek";
		} else if (multiLang.equals("pl")) {
			slang = "Polski";
		} else if (multiLang.equals("nl")) {
			slang = "Dutch";
		} else if (multiLang.equals("tr")) {
			slang = "Turkish";
		} else {
			slang = "Others";
		}
	}

	private void langlist() {

		TextView langTxt = (TextView) findViewById(R.id.langText);
		langTxt.setTypeface(CacheManager2.getBoldFont(langTxt));
		langTxt.setSelected(true);
		langTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		langTxt.setSingleLine(true);
		langTxt.setTextSize(13);
		// Example: with the English filter, totrec 120 and langrec 45, this shows "English/Total :
		// 120/45".
		langTxt.setText(slang + "/Total : " + totrec + "/" + langrec);
		ImageButton langBtn = (ImageButton) findViewById(R.id.langBtn);
		// The listener is set again on every load, and each call replaces the previous one.
		langBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DialogRadio(); // 언어선택 다이얼로그
			}
		});

	}

	/**
	 * Builds the confirmation dialog but does not show it; the caller sets its background and
	 * shows it.
	 */
	private AlertDialog writeDialog() {
		View innerView = getLayoutInflater().inflate(R.layout.commentview, null);
		TextView txtTitle = (TextView) innerView.findViewById(R.id.title);
		txtTitle.setTextSize(18);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.comment_guide);

		TextView message = (TextView) innerView.findViewById(R.id.message);
		message.setTextSize(14);
		message.setTypeface(CacheManager2.getBoldFont(message));
		message.setText(R.string.cgtext);

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setView(innerView);

		ab.setPositiveButton(R.string.dialog_yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Confirming moves the text out of the comment field and resets to page 1.
						// The reload then posts it.
						comment = cmsutil.getEditTextVal(act, R.id.gameComment);
						commentedit.setText("");
						// Paging is reset before the load starts, so the request that posts the
						// comment also asks for page 1.
						initPage();
						asyncThread();
					}
				});
		ab.setNegativeButton(R.string.dialog_no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// writeDialog here is the field set by the comment button, which is the
						// same dialog this listener belongs to.
						setDismiss(writeDialog);
					}
				});

		return ab.create();
	}

	/**
	 * A null dialog, or one that is not showing, is left alone.
	 */
	private void setDismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Each call creates a fresh loading dialog and overwrites adialog. Each load keeps its own
	 * reference, so overlapping loads each close the dialog they opened.
	 */
	private AlertDialog showDialog(Context context, boolean b) {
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

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setView(innerView);

		return ab.create();
	}

	/**
	 * The request runs in the background step, while the loading dialog is showing.
	 */
	private void asyncThread() {
		// 스레드를 생성한다. 스레드로 동작 될 클래스를 지정하고 필요한 속성을 정의한다.
		AsyncTask<Void, String, Void> task = new AsyncTask<Void, String, Void>() {
			// Per-task reference to the loading dialog shown in onPreExecute.
			AlertDialog loading;

			// 스레드 취소 필요 시 동작할 함수를 정의한다.
			protected void onCancelled() {
				super.onCancelled();
			}

			// 스레드가 끝나고 동작할 함수를 정의한다.
			protected void onPostExecute(Void result) {
				listView.invalidateViews();
				// The comment has been sent; later reloads send none.
				comment = "";
				// This dismisses the dialog this load showed.
				loading.dismiss();
			}

			// 스레드 시작 전 동작 할 함수를 정의한다.
			protected void onPreExecute() {
				loading = showDialog(SimSimComment.this, false);
				super.onPreExecute();
			}

			// 스레드 진행 중 동작할 함수를 정의한다.
			protected void onProgressUpdate(String... progress) {
				// Only logs the first value passed in.
				Log.d("onProUp", progress[0]);
			}

			// 스레드를 구동하기 위한 백그라운드 함수를 정의한다.
			protected Void doInBackground(Void... arg0) {
				// Returns once the UI update has been posted, which may be before it has run.
				getXMLDataList();
				return null;
			}
		};
		// 스레드를 실행한다.
		task.execute();
	}

	/**
	 * Only the first back event finishes the activity. Repeats from a held key and all other keys
	 * go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
				finish();
				handled = true;
		}
		return handled ? true : super.onKeyDown(keyCode, event);
	}

}
