/*
 * Opens the server's download page in a WebView with JavaScript on. When the page starts a
 * download, the WebView saves nothing itself: the url goes out in an ACTION_VIEW intent to
 * whichever app on the device handles it.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The game download page from the server; a download goes to the system viewer.
 */
public class WebDownloader extends Activity {
	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webdownloader);

		TextView title = (TextView) findViewById(R.id.dheaderTitle);
		title.setTypeface(CacheManager2.getBoldFont(title));
		title.setText(R.string.webdowntitle);

		webView = (WebView) findViewById(R.id.webdownbrowser);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps the links the page follows inside this WebView instead of
		// handing them to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// If no app on the device handles the url, startActivity throws
				// ActivityNotFoundException.
				startActivity(intent);
			}
		});
		webView.loadUrl("http://www.gamebox.example/simsimfree/pioong/webdown.html");
	}
}
