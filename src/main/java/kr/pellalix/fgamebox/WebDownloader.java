package kr.pellalix.fgamebox;

import android.app.Activity;

public class WebDownloader extends Activity {
}
