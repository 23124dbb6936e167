package kr.pellalix.fgamebox.billing;

import android.app.Activity;
import android.content.Context;

public class Dungeons extends Activity {

	public static boolean QueryItemPurchased(Context context) {
		return false;
	}
}
