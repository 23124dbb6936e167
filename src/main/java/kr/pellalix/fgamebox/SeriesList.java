/*
 * Shows a paged list of series. The page, ipp and ten values are posted to the server from a
 * background AsyncTask, and each XML reply is parsed into hm and bound through a new adapter on
 * the UI thread. Left and right buttons in a list footer call previousPage and nextPage. These
 * work out the target page from the last reply's page values and start a new load. Each reply also
 * overwrites page, ten and staga, so the next request goes on from the page the server reported.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SeriesList extends AdlibActivity {

	ListView listView;
	util cmsutil = new util();
	Activity act = this;

	seriesListAdapter seriesListAdapter;
	public String TAG = "";
	public String encoding = "UTF-8"; 
	public HashMap<String, String> hm;
	private AlertDialog adialog;
	String theUrl;

	Activity actNext;
	Intent actIntent;

	View footer;
	String multiLang;

	/**
	 * Paging state is kept as strings because it is posted as form values; initPage sets the
	 * starting values and each reply replaces page and ten.
	 */
	String page, ipp, ten, totpage, sort, startpage, totrec;
	String sortName, sorten, staga;

	/**
	 * Resets paging to page 1 with 30 items per page; it has to run before the first asyncThread
	 * because getXMLDataList posts these fields.
	 */
	public void initPage() {
		this.page		= "1";
		this.ipp		= "30";
		this.ten		= "100";
		this.totpage	= "100";
		this.startpage	= "1";
		this.totrec		= "0";
		return;
	}


	/**
	 * Works from the last reply's page[0] and totpage[0] rather than the page field; if either is
	 * missing or not a number, parseInt throws, the empty catch swallows it, and nothing reloads.
	 */
	public void nextPage() {	// 다음 페이지를 읽는다.
		try
		{
			int current_page	= Integer.parseInt(hm.get("page[0]"));  // current page
			int total_page		= Integer.parseInt(hm.get("totpage[0]"));

			// Stops at the last page: from page 3 of 5 the next page is "4", but on page 5 of 5 it
			// stays "5" and the same page is fetched again.
			if(current_page + 1 <= total_page)
			{
				current_page = current_page + 1;
				this.page = Integer.toString(current_page);
			}else this.page = Integer.toString(total_page);

			// notifyDataSetChanged only redraws the old adapter; the new page arrives through
			// asyncThread, which binds a fresh adapter.
			seriesListAdapter.notifyDataSetChanged();			
			asyncThread();
		}catch(Exception e){};
	}

	/**
	 * Mirrors nextPage with a lower bound of 1, so it needs only page[0]: page 4 gives "3", and
	 * page 1 stays "1" and reloads page 1. A null hm or a missing page value is swallowed by the
	 * catch and nothing loads.
	 */
	public void previousPage() {
		try
		{
			int current_page = Integer.parseInt(hm.get("page[0]")); // current page

			if(current_page - 1 >= 1)
			{
				current_page = current_page - 1;
				this.page = Integer.toString(current_page);				
			}else this.page = "1";

			seriesListAdapter.notifyDataSetChanged();
			asyncThread();
		}catch(Exception e){};

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Language
		multiLang = getResources().getConfiguration().locale.getLanguage();
		if (multiLang.equals("ko"))
		{
			// multi language 
			multiLang = getResources().getConfiguration().locale.getLanguage();
			Locale locale = new Locale(multiLang);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		else
		{
			//	English
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}

		setContentView(R.layout.serieslist);

		// getParent() is the embedding activity when this one runs inside a group; the dialog
		// builder below uses the same parent.
		cmsutil.act = this.getParent();

		initPage();

		setAdsContainer(R.id.ads);

		listView 	= (ListView)findViewById(R.id.simlistview);

		// The footer is added before any adapter is set, which older platform versions require,
		// and it stays attached when later replies swap in new adapters.
		footer = getLayoutInflater().inflate(R.layout.listviewfooter, null, false);
		listView.addFooterView(footer);

		// 시리즈 게임 Footer
		ImageButton bl 	= (ImageButton) footer.findViewById(R.id.aleft);
		// The buttons read hm on the UI thread, so a tap during a load still works from the
		// previous reply.
		bl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {previousPage();}});

		ImageButton br 	= (ImageButton) footer.findViewById(R.id.aright);
		br.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {nextPage();}});

		TextView moreTxt = (TextView) footer.findViewById(R.id.moretext);
		moreTxt.setTypeface(CacheManager2.getBoldFont(moreTxt));
		moreTxt.setTextSize(15);
		moreTxt.setText(R.string.series_more);



		TextView topTitle = (TextView)findViewById(R.id.dheaderTitle);
		topTitle.setTypeface(CacheManager2.getBoldFont(topTitle));
		topTitle.setText(this.getResources().getString(R.string.game_series));

		asyncThread();
	}

	public void onResume() {
		super.onResume();
	}


	public void getXMLDataList()
	{

		theUrl = "http://www.cms.example/simsimfree/pioong/game_serieslist.php";

		ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();

		httpParams.add(new BasicNameValuePair("multiLang", multiLang));
		httpParams.add(new BasicNameValuePair("page", this.page));
		httpParams.add(new BasicNameValuePair("ipp", this.ipp));
		httpParams.add(new BasicNameValuePair("ten", this.ten));
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = this.encoding;
		cmsHttp.act = this.act;
		// This blocking post runs on the worker thread; only the runnable below touches views and
		// the fields the footer buttons read.
		final String tmpData = cmsHttp.sendPost(theUrl, httpParams);

		if(tmpData != null) runOnUiThread(new Runnable() { public void run()
		{
			util cmsutil = new util();
			hm = cmsutil.xml2HashMap(tmpData, encoding);

			seriesListAdapter	= new seriesListAdapter(act, hm);    		
			listView.setAdapter(seriesListAdapter);
			// Jumps to the first row after any headers, so each new page starts at the top.
			listView.setSelection(listView.getHeaderViewsCount());
			listView.setScrollbarFadingEnabled(true);

			// Check search result
			int count = cmsutil.str2int(hm.get("count"), 0);

			// The value under "count" is converted with 0 given as the fallback; zero or less
			// shows the no-result message.
			if (count <= 0 ) Toast.makeText(act.getBaseContext(), R.string.search_result, Toast.LENGTH_LONG).show();

			// Save Page Values
			page			= hm.get("page[0]");
			ten			= hm.get("ten[0]");

			staga			= hm.get("staga[0]");
		}});
	}


	private AlertDialog showDialog(Context context, boolean cancelable) {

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


		AlertDialog.Builder ab=new AlertDialog.Builder(this.getParent());

		ab.setView(innerView);

		return ab.create();
	}

	/**
	 * Each call shows a new loading dialog and dismisses that one once the page has loaded in
	 * the background.
	 */
	private void asyncThread(){
		new AsyncTask<Void, String, Void>(){
			// Holds the dialog this task opened, which is also the one showDialog stored in
			// adialog; each task dismisses its own dialog even if a later task has replaced
			// adialog.
			AlertDialog loading;


			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(Void result) {
				// This runs after the runnable from getXMLDataList, because that runnable was
				// queued before doInBackground returned.
				listView.invalidateViews();

				loading.dismiss();
			}

			@Override
			protected void onPreExecute() {
				// show the loading dialog
				loading = showDialog(SeriesList.this, false);
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(String... values) {
				Log.d("onProUp",values[0]);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				getXMLDataList();
				return null;
			}
		}.execute();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ev;
		// Back is consumed and passed to the group's back navigation only while the static group
		// reference is set; otherwise the default handling applies.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && OneGroupActivity.group != null) {
			OneGroupActivity.group.back();
			ev = true;
		} else
			ev = super.onKeyDown(keyCode, event);

		return ev;

	}

}
