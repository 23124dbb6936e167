/*
 * Shows a paged list of comments for the rowid and scid passed in the intent, fetched by HTTP POST
 * and filterable by language. onCreate wires the footer arrows, refresh button and header, then
 * calls asyncThread, which shows a loading dialog and runs getXMLDataList off the main thread.
 * getXMLDataList posts rowid, scid, multiLang, page, ipp and ten, parses the XML reply into hm on
 * the UI thread, rebuilds the adapter and copies page and count fields back, so the next request
 * starts from the server's values. Paging, refresh and the language dialog each change page or
 * multiLang and then call asyncThread again.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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

public class CommentList extends AdlibActivity  {

	util cmsutil = new util();   
	Activity act = this;
	public String	TAG = "";
	public String encoding = "UTF-8";
	private AlertDialog adialog;
	Activity actNext;
	Intent	actIntent;
	
	/**
	 * Parsed reply of the last successful fetch, with keys such as "page[0]", "totpage[0]" and
	 * "count"; it is null until the first reply arrives.
	 */
	public HashMap<String,String>	hm;
	commentListAdapter commentListAdapter;
	
	ListView listView;
	View footer;
	
	/**
	 * multiLang is the language filter sent to the server: the device language code after
	 * onCreate, a code picked in DialogRadio, null for all languages, or "Others"; page and ten
	 * are overwritten by every reply.
	 */
	String	page, ipp, comment, rowid, scid, ntitle, ncontent, ncontenten, ntitleen, theUrl, startpage, multiLang, comcount;
	String  ten, titleen, totpage, prodName, slang, sort, sorten, sortName, totrec, langrec;
	
	EditText commentedit;
	
	/**
	 * Resets the request to page 1 with 30 rows per page; used at start and by refresh, which
	 * keeps the current multiLang filter.
	 */
	public void initPage() {
		page	= "1";
		ipp		= "30";
		ten		= "100";
		totpage	= "100";
		startpage	= "1";
		totrec	= "0";
	}
	/**
	 * Reads the current page from the last reply, not from the page field, and clamps at the last
	 * page: on page 3 of 3, ++ gives 4, which is cut back to 3, so page 3 is fetched again. Any
	 * exception, such as hm or the adapter still null or a non-numeric value, is swallowed and no
	 * fetch happens.
	 */
	public void nextPage() {
		try {
			int	currPage = Integer.parseInt(hm.get("page[0]"));
			int	totalPage = Integer.parseInt(hm.get("totpage[0]"));
			
			if (++currPage>totalPage) currPage=totalPage; 
			page = Integer.toString(currPage);
			
			commentListAdapter.notifyDataSetChanged();
			asyncThread();
		}catch (Exception e) {
			
		}
	}
	/**
	 * Same as nextPage but clamps at 1: on page 1, -- gives 0, which becomes 1 and the first page
	 * is reloaded.
	 */
	public void previousPage() {
		try {
			int	currPage = Integer.parseInt(hm.get("page[0]"));
			if (--currPage<1) currPage=1; 
			page = Integer.toString(currPage);
			
			commentListAdapter.notifyDataSetChanged();
			asyncThread();
		}catch (Exception e) {
			
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Only Korean devices keep Korean resources; every other language forces English, yet
		// multiLang keeps the device code (a French device sends "fr"), so the first fetch is
		// filtered by it.
		multiLang = this.getResources().getConfiguration().locale.getLanguage();
		if(multiLang.equals("ko")) {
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
		
		setContentView(R.layout.commentlist);
		
		rowid	= getIntent().getStringExtra("rowid");
		scid	= getIntent().getStringExtra("scid");
		titleen	= getIntent().getStringExtra("titleen");
		prodName= getIntent().getStringExtra("prodName");
		comcount= getIntent().getStringExtra("comcount");
	
		// The helper and the dialog builders below take getParent() as their activity, since this
		// screen is shown as a child of another activity (see onKeyDown).
		cmsutil.act = getParent();
		
		initPage();
		
		setAdsContainer(R.id.ads);
		// Pan the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		listView = (ListView) findViewById(R.id.simlistview);
		footer = getLayoutInflater().inflate(R.layout.listviewfooter, null, false);
		// The footer holds the paging arrows; it is added before any adapter is set, which older
		// ListView versions require.
		listView.addFooterView(footer);
		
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
		
		TextView moreTxt = (TextView) footer.findViewById(R.id.moretext);
		moreTxt.setTypeface(CacheManager2.getBoldFont(moreTxt));
		moreTxt.setTextSize(15);
		moreTxt.setText(R.string.comment_more);

		ImageButton refresh = (ImageButton) findViewById(R.id.btn_glist03);
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Refresh goes back to page 1 but leaves the language filter as it is.
				initPage();
				asyncThread();
			}
		});
		
		if(multiLang.equals("ko")) {
			TextView gametitle = (TextView) findViewById(R.id.headerTitle);
			gametitle.setTypeface(CacheManager2.getBoldFont(gametitle));
			gametitle.setText("공략 및 게임톡");
		} else {
			TextView gametitle = (TextView) findViewById(R.id.headerTitle);
			gametitle.setTypeface(CacheManager2.getBoldFont(gametitle));
			gametitle.setText("Comments List");
		}
			
		asyncThread();
	}
	
	/**
	 * Lets the user pick a language filter: item 0 clears it (null, shown as Total), the labels
	 * matched below map to codes, and any other label becomes "Others". The labels must match
	 * R.array.langselect and the reverse table in langsel exactly. The new filter is fetched at
	 * once, keeping the current page number.
	 */
	private void DialogRadio() {
		final String[] languages = this.getResources().getStringArray(R.array.langselect);
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(getParent());
		alt_bld.setIcon(R.drawable.simsimicon);
		alt_bld.setTitle(R.string.gameselect);
		alt_bld.setSingleChoiceItems(languages, -1, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        Toast.makeText(getApplicationContext(), "Language = " + languages[item], Toast.LENGTH_SHORT).show();
		               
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
	
	@Override
	public void onResume() {
		super.onResume();		
	}
	
	/**
	 * Runs on the AsyncTask worker thread, so sendPost blocks there, while every view and field
	 * update is posted to the UI thread. The runnable is queued before doInBackground returns, so
	 * it runs ahead of onPostExecute's invalidateViews and dismiss.
	 */
	public void getXMLDataList() {
		
		theUrl = "http://www.comments.example/simcommentlist.php";

		ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();

		// Put the parameters in the HTTP POST request.
		httpParams.add(new BasicNameValuePair("packcode", "fgamebox"));
		httpParams.add(new BasicNameValuePair("rowid", rowid));
		httpParams.add(new BasicNameValuePair("scid", scid));
		httpParams.add(new BasicNameValuePair("multiLang", multiLang));
		httpParams.add(new BasicNameValuePair("comment", comment));
		httpParams.add(new BasicNameValuePair("page", page));
		httpParams.add(new BasicNameValuePair("ipp", ipp));
		httpParams.add(new BasicNameValuePair("ten", ten));
	
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = encoding;
		cmsHttp.act			= act;
		
		final String tmpData = cmsHttp.sendPost(theUrl, httpParams);
		// On a null response nothing changes: hm, the adapter and the paging fields keep their
		// previous values. A reply is shown on the UI thread.
		if (tmpData != null) runOnUiThread(new Runnable() { public void run() {
			util	cmsutil = new util();
			hm	= cmsutil.xml2HashMap(tmpData,encoding);
			
			commentListAdapter = new commentListAdapter(act, hm);
			listView.setAdapter(commentListAdapter);
			
			// After each reload, jump to the first data row, past any header views.
			listView.setSelection(listView.getHeaderViewsCount());
			listView.setScrollbarFadingEnabled(true);
			
			// A count of zero or less shows the no-result toast, but the new adapter is still set.
			int reCount = cmsutil.str2int(hm.get("count"),0);
			if (reCount<=0) {
				Toast.makeText(act.getBaseContext(), R.string.info_result, 
						Toast.LENGTH_LONG).show();
			}
			
			// Copy the server's paging values back; the next request sends this page and ten.
			page		= hm.get("page[0]");
			ten			= hm.get("ten[0]");
			ntitle		= hm.get("ntitle[0]");
			ntitleen	= hm.get("ntitleen[0]");
			ncontent	= hm.get("ncontent[0]");
			ncontenten	= hm.get("ncontenten[0]");
			totrec		= hm.get("totrec[0]");
			langrec		= hm.get("langrec[0]");
			
			langsel();
			langlist();
		}});
	}
	
	/**
	 * Reverse of the table in DialogRadio: turns multiLang into the label shown by langlist, with
	 * null as Total and any unlisted code, "Others" included, as Others.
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
	
	/**
	 * Fills the header line as label/Total : totrec/langrec, for example "English/Total : 120/45";
	 * the marquee only scrolls while the view is selected and single-line. The button listener is
	 * set again on every reply.
	 */
	private void langlist() {
		TextView langTxt = (TextView) findViewById(R.id.langText);
		langTxt.setTypeface(CacheManager2.getBoldFont(langTxt));
		langTxt.setSelected(true);
		langTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		langTxt.setSingleLine(true);
		langTxt.setTextSize(13);
		langTxt.setText(slang+"/Total : "+totrec+"/"+langrec);
		
		ImageButton langBtn = (ImageButton) findViewById(R.id.langBtn);
		langBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogRadio();
			}
		});
	}
	
	/**
	 * Builds the loading dialog and keeps it in adialog, then makes its window background
	 * transparent so only the inflated view shows before displaying it.
	 */
	private AlertDialog showDialog(Context context, boolean cancelable) {
		adialog = LoadingDialog();
		adialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		adialog.show();
		return adialog;
	}
	
	/**
	 * Inflates dialogview with the app name as title and the loading message, on the parent
	 * activity's context; the caller shows it.
	 */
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
		
		AlertDialog.Builder ab = new AlertDialog.Builder(getParent());
		ab.setView(innerView);
		return ab.create();
	}
	
	/**
	 * The fetch runs in doInBackground, after onPreExecute has stored the task's loading dialog,
	 * so the dismiss below always has that dialog to close.
	 */
	private void asyncThread() {
		new AsyncTask<Void, String, Void> () {
			AlertDialog loading;

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected Void doInBackground(Void... params) {
				getXMLDataList();
				return null;
			}

			// Each asyncThread call has its own dialog in loading, so this closes only the dialog
			// of this task.
			@Override
			protected void onPostExecute(Void result) {
				listView.invalidateViews();
				loading.dismiss();
			}

			@Override
			protected void onPreExecute() {
				loading = showDialog(CommentList.this, false);
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(String... values) {
				Log.d("onProUp", values[0]);
			}
		}.execute();
	}
	
	/**
	 * Back goes to FourGroupActivity.group when one exists, and returning true consumes the key so
	 * the default back handling is skipped; otherwise the key takes its default path.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && FourGroupActivity.group != null) {
            FourGroupActivity.group.back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
