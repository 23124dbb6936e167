/*
 * Shows one game's comment board. It posts the game id, language filter, paging values and any new
 * comment to a server, parses the XML reply into a map, and binds that map to a paged list with
 * game details and a thumbnail. Every request goes through asyncThread, which shows a loading
 * dialog, runs getXMLDataList off the UI thread and then clears the pending comment. The parsed
 * map hm is shared by paging, the header, the language line and the install button, so they only
 * work after a reply has arrived.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mocoplex.adlib.AdlibActivity;
import com.owl.app.cms.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentGame extends AdlibActivity {
	/**
	 * Its act is pointed at this activity in onCreate; getXMLDataList parses with a separate fresh
	 * instance.
	 */
	util cmsutil = new util();
	Activity act = this;
	public String TAG = "";
	public String encoding = "UTF-8";
	ListView listView;
	/**
	 * Of these, page, ipp, ten, rowid, scid, multiLang and comment go into every request, and page
	 * and ten are then overwritten from the reply.
	 */
	String rowid,scid,prodName,titleen,sort,sorten,comcount,page,ipp,multiLang,slang,langrec;
	String sortName,totpage,ten,startpage,theUrl,totrec,ntitle,ntitleen,ncontent,ncontenten,comment;
	/**
	 * Latest parsed reply, with keys like "page[0]". It is null until the first successful
	 * response, so readers that run earlier throw and rely on their catch blocks.
	 */
	public HashMap<String, String> hm;
	/**
	 * Bitmap cache for the product image, always under the single key "imgurl[0]".
	 */
	public HashMap<String, Bitmap> hmImg = new HashMap<String, Bitmap>();
	Drawable blankDw;
	ImageView prodImg;
	int imgOrgWidth;
	Bitmap img,imgL;

	private AlertDialog adialog;

	commentGameAdapter commentGameAdapter;
	Intent actIntent;
	Activity actNext;
	View footer;

	private AlertDialog mWriteDialog;

	EditText commentedit;

	/**
	 * Resets paging to page 1 with ipp 30. Called on create and by the refresh button.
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
		try {
			// Starts from the page the server reported, not from the page field, and clamps to its
			// total. For example, page[0] 3 with totpage[0] 3 gives 4, clamped back to 3, so the
			// same page is fetched again. A missing or non-numeric value, or hm still null, throws
			// and the press is ignored.
			int currPage = Integer.parseInt(hm.get("page[0]"));
			int totalPage = Integer.parseInt(hm.get("totpage[0]"));
			currPage++;
			if (currPage > totalPage)
				currPage = totalPage;
			page = Integer.toString(currPage);
			
			commentGameAdapter.notifyDataSetChanged();
			asyncThread();
			}
		catch (Exception e) {
		}
		}

	public void previousPage() {
		try {
			// Same as nextPage but bounded below by 1 and needing no total, so page 1 stays 1.
			int currPage = Integer.parseInt(hm.get("page[0]"));
			currPage--;
			if (currPage < 1)
				currPage = 1;
			page = Integer.toString(currPage);
			
			commentGameAdapter.notifyDataSetChanged();
			asyncThread();
			}
		catch (Exception e) {
		}
		}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the device language code, such as "fr", as the server filter even though the
		// resources below are forced to Korean or English only.
		multiLang = getResources().getConfiguration().locale.getLanguage();

		// Only Korean gets Korean resources; every other language falls back to English strings
		// for this activity's base context.
		if(multiLang.equals("ko")){
			Locale locale = new Locale(multiLang); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
		}
		else{
			Locale locale = new Locale("en"); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
		}

	
		setContentView(R.layout.commentgame);

		rowid = getIntent().getStringExtra("rowid");
		scid = getIntent().getStringExtra("scid");
		titleen = getIntent().getStringExtra("titleen");
		prodName = getIntent().getStringExtra("prodName");
		comcount = getIntent().getStringExtra("comcount");

		cmsutil.act = this;
		
		initPage();

		setAdsContainer(R.id.ads);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		listView = (ListView) findViewById(R.id.simlistview);

		// The footer holds the previous/next arrows and the more label, so the paging controls sit
		// at the end of the list.
		footer = getLayoutInflater().inflate(R.layout.listviewfooter, null, false);
		listView.addFooterView(footer);
		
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


		btnTurnOn();

		ImageButton write = (ImageButton) findViewById(R.id.ccwrite);
			
		write.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A new dialog is built on every press, so it opens with the current pending
				// comment text.
				mWriteDialog = writeDialog();
				mWriteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mWriteDialog.show();
			}
		});

		ImageButton refresh = (ImageButton) findViewById(R.id.ccrefresh);
			
		refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Refresh returns to page 1 before fetching and leaves the language filter as
				// chosen.
				initPage();
				asyncThread();

			}
		});

		if(multiLang.equals("ko")){
			TextView gametitle = (TextView) findViewById(R.id.gameTitle);
			gametitle.setTypeface(CacheManager2.getBoldFont(gametitle));
			gametitle.setText("공략 및 게임톡");
		}
		
		else{
			TextView gametitle = (TextView) findViewById(R.id.gameTitle);
			gametitle.setTypeface(CacheManager2.getBoldFont(gametitle));
			gametitle.setText("Comments");
		}
		
		asyncThread();
	}
	
	public void btnTurnOn() {

		// Opens CommentInstall inside the four-group host, filled from the last reply. With no
		// reply yet, hm is null, the lookup throws and the error is only logged.
		ImageButton installbtn = (ImageButton) findViewById(R.id.installbtn);
			installbtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{				
						Intent intent = new Intent(CommentGame.this, CommentInstall.class);
						intent.putExtra("rowid", rowid);
						intent.putExtra("wdate", hm.get("wdate[0]"));
						intent.putExtra("prodName", hm.get("prodName[0]"));
						intent.putExtra("titleen", hm.get("titleen[0]"));
						intent.putExtra("contentko", hm.get("contentko[0]"));
						intent.putExtra("contenten", hm.get("contenten[0]"));
						intent.putExtra("sort", hm.get("prodSort[0]"));
						intent.putExtra("sorten", hm.get("sorten[0]"));
						
						// Started in the group's local activity manager under the id "sort" with
						// CLEAR_TOP; the resulting decor view becomes the group's visible content.
						View view = FourGroupActivity.group.getLocalActivityManager().startActivity("sort", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
						FourGroupActivity.group.replaceView(view);
					}
					catch (Exception e) {
						Log.e("Error reading file", e.toString());
					}
				}
			});

	}

	private AlertDialog writeDialog() {
		View innerView = getLayoutInflater().inflate(R.layout.commentedit, null);
		TextView txtTitle = (TextView) innerView.findViewById(R.id.title);

		txtTitle.setTextSize(20);
		txtTitle.setTypeface(CacheManager2.getBoldFont(txtTitle));
		txtTitle.setText(R.string.comment_title);

		commentedit = (EditText) innerView.findViewById(R.id.gComment);
		commentedit.setTypeface(CacheManager2.getBoldFont(commentedit));
		
		// A length filter caps input at 125 characters, and longer pasted text is truncated.
		int maxLength = 125;
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(maxLength);
		commentedit.setFilters(filterArray);
		commentedit.setText(comment);

		// Dialogs here use getParent(), the activity hosting this one inside the group, as their
		// context.
		AlertDialog.Builder ab = new AlertDialog.Builder(getParent());
		ab.setView(innerView);
		ab.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id) {
				
				// An empty comment only raises a toast and sends nothing.
				if(commentedit.getText().length()==0){
					Toast.makeText(act.getBaseContext(), R.string.comment_key, Toast.LENGTH_LONG).show();
				}
				else {
					InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(commentedit.getWindowToken(), 0);

					// Stored in the comment field so the next request carries it; asyncThread
					// clears it afterwards, so it is posted once.
					comment = commentedit.getText().toString();
					asyncThread();
				}
			}
		});

		ab.setNegativeButton(R.string.dialog_close, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id) {
				setDismiss(mWriteDialog);
			}
		});

		return ab.create();
	}

	private void DialogRadio() {

		// Labels in R.array.langselect must match the literals below exactly, since the choice is
		// mapped by text. Index 0 always means no filter, and any unmatched label becomes
		// "Others".
		final String[] languages = getResources().getStringArray(R.array.langselect);
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(getParent());
		
		alt_bld.setIcon(R.drawable.simsimicon);
		alt_bld.setTitle(R.string.gameselect);
		alt_bld.setSingleChoiceItems(languages, -1, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {
			    Toast.makeText(getApplicationContext(), "Language = " + languages[item], Toast.LENGTH_SHORT).show();
	
			    
	    		if(item==0){
	    			// With a null filter, printInfo uses the English fields and langsel shows
	    			// "Total".
	    			multiLang = null;
	    		}
	    		else if(languages[item].equals("English")){
	    			multiLang = "en";
	    		}
	    		else if(languages[item].equals("한국어")){
	    			multiLang = "ko";
	    		}
	    		else if(languages[item].equals("P\u0443\u0441\u0441\u043a\u0438\u0439")){
	    			multiLang = "ru";
	    		}
	    		else if(languages[item].equals("日本語")){
	    			multiLang = "ja";
	    		}
	    		else if(languages[item].equals("Spanish")){
	    			multiLang = "es";
	    		}
	    		else if(languages[item].equals("Arabic")){
	    			multiLang = "ar";
	    		}
	    		else if(languages[item].equals("Deutsch")){
	    			multiLang = "de";
	    		}
	    		else if(languages[item].equals("中文")){
	    			multiLang = "zh";
	    		}
	    		else if(languages[item].equals("Português")){
	    			multiLang = "pt";
	    		}					    		
	    		else if(languages[item].equals("Français")){
	    			multiLang = "fr";
	    		}
	    		else if(languages[item].equals("Italiano")){
	    			multiLang = "it";
	    		}
	    		else if(languages[item].equals("Slovak")){
	    			multiLang = "sk";
	    		}
	    		else if(languages[item].equals("čeština")){
	    			multiLang = "cs";
	    		}
	    		else if(languages[item].equals("Greek")){
	    			multiLang = "el";
	    		}
	    		else if(languages[item].equals("Polski")){
	    			multiLang = "pl";
	    		}
	    		else if(languages[item].equals("Dutch")){
	    			multiLang = "nl";
	    		}
	    		else if(languages[item].equals("Turkish")){
	    			multiLang = "tr";
	    		}
	    		else{
	    			multiLang = "Others";
	    		}

			    
			    // Re-fetches with the new filter but keeps the current page number.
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
	 * Runs on the AsyncTask worker thread: the post blocks there, and all view work is pushed to
	 * the UI thread.
	 */
	public void getXMLDataList() {

		theUrl = "http://www.comments.example/simsimfree/pioong/simcommentlist.php";
	
		ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("packcode", "fgamebox"));
		httpParams.add(new BasicNameValuePair("rowid", rowid));
		httpParams.add(new BasicNameValuePair("scid", scid));
		httpParams.add(new BasicNameValuePair("multiLang", multiLang));
		
		// comment is null on the first load and empty after any request, so a non-empty value is
		// sent only right after the write dialog.
		httpParams.add(new BasicNameValuePair("comment", comment));
		httpParams.add(new BasicNameValuePair("page", page));
		httpParams.add(new BasicNameValuePair("ipp", ipp));
		httpParams.add(new BasicNameValuePair("ten", ten));
		
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = encoding;
		cmsHttp.act = act;
		final String tmpData = cmsHttp.sendPost(theUrl, httpParams);
		
		// A null reply leaves the list, hm and all fields as they were.
		if (tmpData != null) runOnUiThread(new Runnable() { public void run() {

			Log.i(TAG, tmpData);
			
			util cmsutil = new util();

			hm = cmsutil.xml2HashMap(tmpData, encoding);
			
			// A new adapter is created for each reply rather than updating the old one.
			commentGameAdapter = new commentGameAdapter(act, hm);

			listView.setAdapter(commentGameAdapter);
			listView.setSelection(listView.getHeaderViewsCount());
			listView.setScrollbarFadingEnabled(true);

			// count is read with the fallback 0, and zero or less shows the no-results toast.
			int listCount = cmsutil.str2int(hm.get("count"), 0); 
			if (listCount <= 0) {
				Toast.makeText(act.getBaseContext(), R.string.info_result, Toast.LENGTH_LONG).show();
			}
			
			// Server values replace page and ten, so later page and refresh requests follow what
			// the server reported.
			page = hm.get("page[0]");
			ten = hm.get("ten[0]");
			
			ntitle = hm.get("ntitle[0]");
			ntitleen = hm.get("ntitleen[0]");
			ncontent = hm.get("ncontent[0]");
			ncontenten = hm.get("ncontenten[0]");
			
			totrec = hm.get("totrec[0]");
			langrec = hm.get("langrec[0]");
			
			
			// Order matters: langsel must set slang before langlist prints it.
			printInfo();
			langsel();
			langlist();
			loadImg();
			
		}});

	}
	
	public void printInfo() {
		
		try{
			// Written as "ko".equals so that a null filter from the language dialog takes the
			// English branch instead of throwing.
			if("ko".equals(multiLang)){
				TextView prodsort = (TextView) findViewById(R.id.prodSort);
				prodsort.setTypeface(CacheManager2.getBoldFont(prodsort));
				prodsort.setText(hm.get("sort[0]"));

				TextView prodname = (TextView) findViewById(R.id.prodName);
				prodname.setTypeface(CacheManager2.getBoldFont(prodname));
				prodname.setText(hm.get("title[0]"));

				TextView prodview = (TextView) findViewById(R.id.prodView);
				prodview.setTypeface(CacheManager2.getBoldFont(prodview));
				prodview.setText(hm.get("view[0]"));
			}
	
			else{
				TextView sorten = (TextView) findViewById(R.id.prodSort);
				sorten.setTypeface(CacheManager2.getBoldFont(sorten));
				sorten.setText(hm.get("sorten[0]"));
	
				TextView titleen = (TextView) findViewById(R.id.prodName);
				titleen.setTypeface(CacheManager2.getBoldFont(titleen));
				titleen.setText(hm.get("titleen[0]"));
	
				TextView prodview = (TextView) findViewById(R.id.prodView);
				prodview.setTypeface(CacheManager2.getBoldFont(prodview));
				prodview.setText(hm.get("view[0]"));
			}
				
			}
		
		catch (Exception e) {
			Log.e("Error reading file", e.toString());
		}

	}

	/**
	 * Reverse of the mapping in DialogRadio, turning the code back into the label shown in the
	 * language line; both lists must be changed together.
	 */
	private void langsel(){
		
		if(multiLang==null){
			slang = "Total";
		}
		else if(multiLang.equals("en")){
			slang = "English";
		}
		else if(multiLang.equals("ko")){
			slang = "한국어";
		}
		else if(multiLang.equals("ru")){
			slang = "P\u0443\u0441\u0441\u043a\u0438\u0439";
		}
		else if(multiLang.equals("ja")){
			slang = "日本語";
		}
		else if(multiLang.equals("es")){
			slang = "Spanish";
		}
		else if(multiLang.equals("ar")){
			slang = "Arabic";
		}
		else if(multiLang.equals("de")){
			slang = "Deutsch";
		}
		else if(multiLang.equals("zh")){
			slang = "中文";
		}
		else if(multiLang.equals("pt")){
			slang = "Português";
		}
		else if(multiLang.equals("fr")){
			slang = "Français";
		}					    		
		else if(multiLang.equals("it")){
			slang = "Italiano";
		}
		else if(multiLang.equals("sk")){
			slang = "Slovak";
		}
		else if(multiLang.equals("cs")){
			slang = "čeština";
		}
		else if(multiLang.equals("el")){
			slang = "Greek";
		}
		else if(multiLang.equals("pl")){
			slang = "Polski";
		}
		else if(multiLang.equals("nl")){
			slang = "Dutch";
		}
		else if(multiLang.equals("tr")){
			slang = "Turkish";
		}
		else{
			slang = "Others";
		}
	}
	
	private void langlist() {

		TextView langTxt = (TextView) findViewById(R.id.langText);
		langTxt.setTypeface(CacheManager2.getBoldFont(langTxt));
		// setSelected(true) is what lets the single-line marquee scroll.
		langTxt.setSelected(true);
		langTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		langTxt.setSingleLine(true);
		langTxt.setTextSize(13);
		// For example, slang "English", totrec "120" and langrec "45" give "English/Total :
		// 120/45".
		langTxt.setText(slang+"/Total : "+totrec+"/"+langrec);
		
		ImageButton langBtn = (ImageButton) findViewById(R.id.langBtn);
		langBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DialogRadio();
			}
		});

	}


	public void loadImg() {
		
		// The app icon is shown first, so a failed download still leaves a picture.
		prodImg = (ImageView) findViewById(R.id.prodImg);
		
		blankDw = getResources().getDrawable(R.drawable.icon);
		prodImg.setImageDrawable(blankDw);
		imgOrgWidth = 120;
		// The image is fetched in the background and shown on the UI thread.
		AsyncTask.execute(new Runnable() { public void run() {
		// Any IOException is swallowed and the icon stays in place; the UI step below still runs.
		try{
			// The cache key never changes, so once one bitmap is stored, every later reply reuses
			// it without downloading.
			if (hmImg.get("imgurl[0]") == null) {
				
				String urlstr = hm.get("imgurl[0]");
				URL url = new URL(urlstr);
				URLConnection conn = url.openConnection();
				conn.connect();

				int BUFFER_SIZE = 0x80000;
				
				BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
				// decodeStream can return null for data it cannot decode; that null is stored, and
				// the next call tries the download again.
				Bitmap bm = BitmapFactory.decodeStream(bis);
				bis.close();
				hmImg.put("imgurl[0]", bm);
			}
		} catch (IOException e) {
			
		}
		runOnUiThread(new Runnable() { public void run() {
		if (hmImg.get("imgurl[0]") != null) {
			
			// The image view gets a copy 120 px wide, and imgL keeps a 240 px copy in a field.
			img = getResizedBitmap(hmImg.get("imgurl[0]"), imgOrgWidth);
			imgL = getResizedBitmap(hmImg.get("imgurl[0]"), imgOrgWidth*2);
			prodImg.setImageBitmap(img);


		}
		}});
		}});
	}
	
	/**
	 * Scales to exactly newWidth by newHeight, with separate x and y factors applied through a
	 * matrix.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
		
	}

	public Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		
		// Height follows the aspect ratio and is rounded up. For example, 300x200 to width 120
		// gives 80, and 300x7 gives ceil(2.8) = 3.
		int newHeight = (int) Math.ceil((double) (height * newWidth) / width);

		return getResizedBitmap(bm, newWidth, newHeight);
		
	}
	
	private void setDismiss(Dialog dialog) {
	    if (dialog != null && dialog.isShowing())
	        dialog.dismiss();
	}

	/**
	 * Shows a fresh loading dialog with a transparent background and keeps it in adialog.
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

		AlertDialog.Builder ab = new AlertDialog.Builder(getParent());
		ab.setView(innerView);

		return ab.create();
	}

	/**
	 * Runs one request cycle: the dialog is shown in onPreExecute, the blocking post runs in
	 * doInBackground, and cleanup happens in onPostExecute on the UI thread.
	 */
	private void asyncThread() {

		new AsyncTask<Void, String, Void>() {
			AlertDialog loading;

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
			
			@Override
			protected void onPostExecute(Void result) {
				
				// Clearing comment after every request is what stops a posted comment from being
				// resent by paging or refresh.
				comment = "";				
				
				// 목록화 처리를 위한 부분
				listView.invalidateViews();
				// The loading dialog from onPreExecute is dismissed even when the reply was null.
				loading.dismiss();
			}

			@Override
			protected void onPreExecute() {

				loading = showDialog(CommentGame.this, false);

				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(String... values) {
				Log.d("onProUp", values[0]);
			}

			@Override
			protected Void doInBackground(Void... params) {

				getXMLDataList();
				return null;
			}

		}.execute();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)   {        
	
		// Back goes to the four-group host when it exists; otherwise the default key handling
		// runs.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&&(FourGroupActivity.group != null)){

			FourGroupActivity.group.back();  
		    return true; 
		    }
		else {
		return super.onKeyDown(keyCode, event);
		}   


	}

}
