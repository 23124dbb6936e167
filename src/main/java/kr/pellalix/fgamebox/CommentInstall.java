package kr.pellalix.fgamebox;

import android.app.Activity;

public class CommentInstall extends Activity {
}
