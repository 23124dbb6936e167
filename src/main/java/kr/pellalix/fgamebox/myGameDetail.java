/*
 * Shows an installed game from the extras, in Korean when the mlang extra is ko and in English
 * otherwise, with a line for each of the eight mapped keys the extras carry. KEYS, KEY_LABELS and
 * KEY_INFO_IDS are parallel arrays: entry i of each describes the same key, so the three must
 * change together. The start button passes rowid, title, titleen, filename and the key extras on
 * to SWFViewer. Back returns through tab three's group.
 */
package kr.pellalix.fgamebox;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mocoplex.adlib.AdlibActivity;

/**
 * An installed game in tab three's group: its title, content and the guide of the keys it maps,
 * and the start button that plays it in SWFViewer.
 */
public class myGameDetail extends AdlibActivity {
	static final String[] KEYS = {"ct_up", "ct_dn", "ct_left", "ct_right", "akey", "bkey", "xkey", "ykey"};
	static final String[] KEY_LABELS = {"↑", "↓", "←", "→", "A", "B", "X", "Y"};
	static final int[] KEY_INFO_IDS = {R.id.ct_up_info, R.id.ct_dn_info, R.id.ct_left_info, R.id.ct_right_info,
			R.id.akey_info, R.id.bkey_info, R.id.xkey_info, R.id.ykey_info};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygamedetail);
		setAdsContainer(R.id.ads);

		final Intent extras = getIntent();
		boolean ko = "ko".equals(extras.getStringExtra("mlang"));
		TextView title = (TextView) findViewById(R.id.gameTitle);
		title.setTypeface(CacheManager2.getBoldFont(title));
		title.setText(extras.getStringExtra(ko ? "title" : "titleen"));
		TextView content = (TextView) findViewById(R.id.content);
		content.setTypeface(CacheManager2.getFont(content));
		content.setText(extras.getStringExtra(ko ? "content" : "contenten"));

		for (int i = 0; i < KEYS.length; i++) {
			TextView info = (TextView) findViewById(KEY_INFO_IDS[i]);
			// A key with no extra hides its line. Otherwise the line shows the label and that
			// key's _info or _infoen text; for akey with akey_info "Jump", it shows "A : Jump".
			if (extras.getStringExtra(KEYS[i]) == null) {
				info.setVisibility(View.GONE);
			} else {
				info.setVisibility(View.VISIBLE);
				info.setText(KEY_LABELS[i] + " : " + extras.getStringExtra(KEYS[i] + (ko ? "_info" : "_infoen")));
			}
		}

		ImageButton start = (ImageButton) findViewById(R.id.gstbtn);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(myGameDetail.this, SWFViewer.class);
				for (String name : new String[] {"rowid", "title", "titleen", "filename"})
					intent.putExtra(name, extras.getStringExtra(name));
				for (String key : KEYS)
					intent.putExtra(key, extras.getStringExtra(key));
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to tab three's group when it is running; otherwise normal handling applies.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && ThreeGroupActivity.group != null) {
			ThreeGroupActivity.group.back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
