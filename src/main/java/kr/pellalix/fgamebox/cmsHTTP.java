/*
 * act must be set before sendPost. It supplies the application whose shared client sends the
 * request, and the UI thread that shows the error toast. Callers on a background thread, such as
 * GameDetail.install, can call sendPost directly because the toast is posted to the UI thread.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.widget.Toast;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * Posts a form to the server through the application's shared client.
 */
public class cmsHTTP {
	public String encoding = "UTF-8";
	public Activity act;

	/**
	 * The reply decoded in encoding, or null after showing network_fail on act's UI thread.
	 */
	public String sendPost(String url, List<NameValuePair> params) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, encoding));
			HttpResponse response = ((pioong) act.getApplication()).httpClient.execute(post);
			// The body is read before the status is checked, so the entity is consumed even when
			// the status is an error.
			String reply = EntityUtils.toString(response.getEntity(), encoding);
			if (response.getStatusLine().getStatusCode() != 200)
				throw new Exception(response.getStatusLine().toString());
			return reply;
		} catch (Exception e) {
			pioong.e("sendPost ", url, " ", e);
			act.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(act, R.string.network_fail, Toast.LENGTH_LONG).show();
				}
			});
			return null;
		}
	}
}
