/*
 * Shows one game from the intent extras: Korean text when the locale's language is ko, English
 * otherwise. It has an install button, and a video button that appears only when a tube url came.
 * Install runs as an AsyncTask. onPreExecute shows a dialog, and doInBackground calls install,
 * which checks the cart provider, posts to the server through cmsHTTP, downloads the swf and
 * image, and inserts the record. onPostExecute shows the message install returned and closes the
 * dialog. Back goes through group(), so each subclass moves within its own tab.
 */
package kr.pellalix.fgamebox;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mocoplex.adlib.AdlibActivity;
import com.owl.app.cms.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A game's detail screen in tab two's group: the game the extras carry, its install button, which
 * saves the game's swf and image and adds it to My games, and its video button.
 */
public class GameDetail extends AdlibActivity {
	util cmsutil = new util();
	/**
	 * Filled from the extras in onCreate and read later by the click handlers and by install.
	 */
	String rowid, scid, prodName, titleen, contentko, contenten, wdate, tubeurl, multiLang;
	/**
	 * Used both to encode the posted form and to decode the reply XML.
	 */
	public String encoding = "UTF-8";
	/**
	 * Created in onPreExecute and dismissed in onPostExecute of the same task.
	 */
	private AlertDialog adialog;

	/** The tab's group this screen runs in. */
	protected TabGroupActivity group() {
		return TwoGroupActivity.group;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamedetail);
		setAdsContainer(R.id.ads);
		// Only the language code is compared: "ko" selects prodName and contentko, any other
		// language selects titleen and contenten.
		multiLang = getResources().getConfiguration().locale.getLanguage();

		Intent intent = getIntent();
		rowid = intent.getStringExtra("rowid");
		scid = intent.getStringExtra("scid");
		prodName = intent.getStringExtra("prodName");
		titleen = intent.getStringExtra("titleen");
		contentko = intent.getStringExtra("contentko");
		contenten = intent.getStringExtra("contenten");
		wdate = intent.getStringExtra("wdate");
		tubeurl = intent.getStringExtra("tubeurl");

		TextView title = (TextView) findViewById(R.id.gameTitle);
		title.setTypeface(CacheManager2.getBoldFont(title));
		title.setText(multiLang.equals("ko") ? prodName : titleen);
		TextView content = (TextView) findViewById(R.id.content);
		content.setTypeface(CacheManager2.getFont(content));
		content.setText(multiLang.equals("ko") ? contentko : contenten);
		((TextView) findViewById(R.id.setdetaildate)).setText(wdate);

		ImageButton install = (ImageButton) findViewById(R.id.installbtn);
		install.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				asyncThread();
			}
		});

		ImageButton tube = (ImageButton) findViewById(R.id.tubebtn01);
		// A missing tubeurl extra hides the video button.
		tube.setVisibility(tubeurl == null ? View.GONE : View.VISIBLE);
		tube.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GameDetail.this, TubeViewer.class);
				intent.putExtra("rowid", rowid);
				intent.putExtra("scid", scid);
				intent.putExtra("title", prodName);
				intent.putExtra("titleen", titleen);
				intent.putExtra("tubeurl", tubeurl);
				startActivity(intent);
			}
		});
	}

	/**
	 * Asks the server for the game's record, saves its swf and image under CacheManager2's path and
	 * adds the row to the cart. filename and imgname are kept below the external storage root.
	 * Runs off the UI thread; gives the message to show, or 0 when cmsHTTP has shown one.
	 */
	public int install() {
		// Duplicate guard: any cart row with this rowid stops the install before any network use,
		// giving game_double.
		Cursor cursor = getContentResolver().query(MyGameList.CONTENT_URI, null, "rowid = ?", new String[] {rowid}, null);
		boolean installed = cursor.getCount() > 0;
		cursor.close();
		if (installed)
			return R.string.game_double;

		ArrayList<NameValuePair> httpParams = new ArrayList<NameValuePair>();
		httpParams.add(new BasicNameValuePair("packcode", "fgamebox"));
		httpParams.add(new BasicNameValuePair("rowid", rowid));
		cmsHTTP cmsHttp = new cmsHTTP();
		cmsHttp.encoding = encoding;
		cmsHttp.act = this;
		String tmpData = cmsHttp.sendPost("http://www.gamebox.example/simsimfree/pioong/game_install.php", httpParams);
		// cmsHTTP has already shown network_fail, so returning 0 tells onPostExecute to show
		// nothing more.
		if (tmpData == null)
			return 0;
		HashMap<String, String> hm = cmsutil.xml2HashMap(tmpData, encoding);
		// A missing or unparsable count reads as 0, so an empty or broken reply ends here with
		// search_result.
		if (cmsutil.str2int(hm.get("count")) <= 0)
			return R.string.search_result;

		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Both files are named by rowid; for example, rowid 106 gives 106.swf and 106.png in
		// CacheManager2's directory.
		String swfPath = CacheManager2.getPath("") + rowid + ".swf";
		String imgPath = CacheManager2.getPath("") + rowid + ".png";
		try {
			// The swf is fetched first. If either download throws, including new URL on a missing
			// url, no cart row is inserted.
			download(hm.get("swfurl[0]"), swfPath);
			download(hm.get("imgurl[0]"), imgPath);
		} catch (Exception e) {
			pioong.e("install ", rowid, " ", e);
			return R.string.game_network_fail;
		}

		ContentValues values = new ContentValues();
		// Every key ending in [0], except the two urls, becomes a column named without the suffix;
		// title[0] goes in as title, for example. Fields of later records, [1] and beyond, are not
		// used.
		for (String key : hm.keySet()) {
			if (key.endsWith("[0]") && !key.equals("swfurl[0]") && !key.equals("imgurl[0]"))
				values.put(key.substring(0, key.length() - 3), hm.get(key));
		}
		// Only the part after the storage root's length is kept. With a root of /mnt/sdcard and a
		// path of /mnt/sdcard/games/106.swf, filename holds /games/106.swf.
		values.put("filename", swfPath.substring(root.length()));
		values.put("imgname", imgPath.substring(root.length()));
		getContentResolver().insert(MyGameList.CONTENT_URI, values);
		return R.string.game_installtxt;
	}

	/**
	 * Copies the url's bytes to path in 4096-byte chunks, overwriting any existing file. Once the
	 * copy loop starts, both streams are closed even if a read or write fails.
	 */
	private static void download(String url, String path) throws Exception {
		InputStream in = new URL(url).openStream();
		OutputStream out = new FileOutputStream(new File(path));
		try {
			byte[] buffer = new byte[4096];
			for (int len; (len = in.read(buffer)) > 0;)
				out.write(buffer, 0, len);
		} finally {
			in.close();
			out.close();
		}
	}

	private void asyncThread() {
		new AsyncTask<Void, String, Integer>() {
			@Override
			protected void onPreExecute() {
				// The dialog is built on getParent(), the group holding this embedded screen,
				// rather than on the screen itself.
				adialog = new AlertDialog.Builder(getParent()).setTitle(R.string.app_name)
						.setMessage(R.string.game_installing).create();
				adialog.show();
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Runs on a pool thread. install touches no views directly; cmsHTTP posts its own
				// toast to the UI thread.
				return install();
			}

			@Override
			protected void onPostExecute(Integer message) {
				// message is a string resource id, such as game_installtxt; 0 means a toast has
				// already been shown.
				if (message != 0)
					Toast.makeText(GameDetail.this, message, Toast.LENGTH_LONG).show();
				adialog.dismiss();
			}
		}.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the group so the tab's previous view reappears. With no group running,
		// normal handling finishes this activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && group() != null) {
			group().back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
