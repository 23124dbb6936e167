/*
 * Shows the games of one series. The series tags arrive as Intent extras and are posted to the
 * server from a background AsyncTask. The XML reply is parsed into hm and bound to the list
 * through a new adapter on the UI thread. onCreate fixes the locale before it inflates the layout,
 * so every string and the header title resolve in Korean or English. The loading dialog sits in
 * the shared adialog field: it is set when the task starts and dismissed when the task finishes.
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

public class SeriesGameList extends AdlibActivity {

	ListView listView;
	util cmsutil = new util();
	Activity act = this;

	seriesGameListAdapter seriesGameListAdapter;
	public String TAG = "";
	public String encoding = "UTF-8"; 
	/**
	 * Parsed reply from the last request that returned data; it is null until then, and each later
	 * reply replaces it whole.
	 */
	public HashMap<String, String> hm;
	/**
	 * Loading dialog of the running task; showDialog writes it and onPostExecute dismisses it.
	 */
	private AlertDialog adialog;
	String theUrl;

	Activity actNext;
	Intent actIntent;

	View footer;
	String multiLang;

	/**
	 * Copied from the launching Intent in onCreate, and an extra that was not supplied stays null;
	 * every value except kseries and eseries is posted with the request.
	 */
	String kseries, eseries, staga, stagb, stagc, setaga, setagb, setagc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Language
		multiLang = getResources().getConfiguration().locale.getLanguage(); 
		// Any language other than Korean is forced to English, so every other system language
		// shows the English resources.
		if (multiLang.equals("ko"))
		{
			// multi language 
			multiLang = getResources().getConfiguration().locale.getLanguage();   
			Locale locale = new Locale(multiLang);                 
			Locale.setDefault(locale);                                             
			Configuration config = new Configuration();                            
			config.locale = locale;                                                
			// This runs before setContentView so that the layout and the strings read below
			// resolve with the new locale.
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
		listView = (ListView) findViewById(R.id.simlistview);


		Intent intent		= getIntent();
		this.kseries		= intent.getStringExtra("kseries");
		this.eseries		= intent.getStringExtra("eseries");
		this.staga			= intent.getStringExtra("staga");
		this.stagb			= intent.getStringExtra("stagb");
		this.stagc			= intent.getStringExtra("stagc");
		this.setaga			= intent.getStringExtra("setaga");
		this.setagb			= intent.getStringExtra("setagb");
		this.setagc			= intent.getStringExtra("setagc");		

		// getParent() is the embedding activity when this one runs inside a group, and is null
		// otherwise.
		cmsutil.act = this.getParent();

		setAdsContainer(R.id.ads);

		if (multiLang.equals("ko"))
		{
			TextView tb = (TextView)findViewById(R.id.dheaderTitle);
			tb.setTypeface(CacheManager2.getBoldFont(tb));
			// A missing extra is null, and string concatenation shows it as the text "null" in the
			// title.
			tb.setText(this.staga + " 시리즈 게임");
		}
		else
		{
			TextView tb = (TextView)findViewById(R.id.dheaderTitle);
			tb.setTypeface(CacheManager2.getBoldFont(tb));
			tb.setText(this.setaga + " Series Games");
		}

		// This is the only load for this screen; nothing else in this class starts another task.
		asyncThread();
	}

	public void onResume() {
		super.onResume();
	}


	/**
	 * Posts the series tags, then on the UI thread parses the XML reply into hm and binds a new
	 * adapter. A null reply leaves hm and the list as they were.
	 */
	public void getXMLDataList()
	{

		theUrl = "http://www.cms.example/simsimfree/pioong/game_srgame.php";

		ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();

		httpParams.add(new BasicNameValuePair("multiLang", multiLang));
		httpParams.add(new BasicNameValuePair("staga", this.staga));
		httpParams.add(new BasicNameValuePair("stagb", this.stagb));
		httpParams.add(new BasicNameValuePair("stagc", this.stagc));
		httpParams.add(new BasicNameValuePair("setaga", this.setaga));
		httpParams.add(new BasicNameValuePair("setagb", this.setagb));
		httpParams.add(new BasicNameValuePair("setagc", this.setagc));
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = this.encoding;
		cmsHttp.act = this.act;
		// This blocking post runs on the AsyncTask worker thread because doInBackground calls this
		// method; views may only be touched inside the runnable below.
		final String tmpData = cmsHttp.sendPost(theUrl, httpParams);

		// The runnable is posted before doInBackground returns, so the main thread runs it ahead
		// of onPostExecute and the new adapter is bound before invalidateViews.
		if(tmpData != null) runOnUiThread(new Runnable() { public void run()
		{
			util cmsutil = new util();
			hm = cmsutil.xml2HashMap(tmpData, encoding);

			seriesGameListAdapter	= new seriesGameListAdapter(act, hm);    		

			listView.setAdapter(seriesGameListAdapter);

			// The value under "count" is converted with 0 given as the fallback; a zero or
			// negative count shows the no-result message while the empty list stays bound.
			int count = cmsutil.str2int(hm.get("count"), 0);

			if (count <= 0 ) {
				Toast.makeText(act.getBaseContext(), R.string.search_result, Toast.LENGTH_LONG).show();
			}
		}});

	}


	private AlertDialog showDialog(Context context, boolean cancelable) {

		adialog = LoadingDialog();	
		// A transparent window background leaves only the inflated dialog view visible.
		adialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		adialog.show();

		return adialog;
	}	    

	/**
	 * Builds a dialog from the dialogview layout, with the app name as title and the list_call
	 * text as message, but does not show it.
	 */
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


		// The dialog is built on the embedding activity's context instead of this one, so this
		// relies on getParent() returning that activity.
		AlertDialog.Builder ab=new AlertDialog.Builder(this.getParent());

		ab.setView(innerView);

		return ab.create();
	}

	/**
	 * onPreExecute shows the loading dialog. doInBackground loads the list. onPostExecute refreshes
	 * it and dismisses that dialog.
	 */
	private void asyncThread(){
		new AsyncTask<Void, String, Void>(){

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(Void result) {

				try{
					// Redraws the rows so they show the adapter that getXMLDataList bound.
					listView.invalidateViews();

					adialog.dismiss();

				}catch(Exception e){
					android.util.Log.e("Error reading file", e.toString());
				}				

			}

			@Override
			protected void onPreExecute() {
				// show the loading dialog
				adialog = showDialog(SeriesGameList.this, false);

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
		// Back is consumed and passed to the group's own back navigation only while the static
		// group reference is set; otherwise the default handling applies.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && OneGroupActivity.group != null) {
			OneGroupActivity.group.back();
			ev = true;
		} else
			ev = super.onKeyDown(keyCode, event);

		return ev;

	}



}
