/*
 * Offers ad removal through a buy button that is enabled only while store billing is available and
 * the item is not yet recorded as bought. When MarketBilling reports a purchase request as
 * successful, a true flag is written under the item's id in the private purchases preferences.
 * QueryItemPurchased reads that same flag, so other screens can check it. An alert tells the user
 * when billing is unsupported.
 */
package kr.pellalix.fgamebox.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.MarketBilling;

import kr.pellalix.fgamebox.CacheManager2;
import kr.pellalix.fgamebox.R;

/**
 * The ad-removal purchase screen: it offers the item and buys it through the app store's billing,
 * and records a purchase that went through.
 */
public class Dungeons extends Activity {
	/** The ad-removal item in the store. */
	public static final String ITEM_ADS_REMOVE = "kr.pellalix.fgamebox.adremove";
	/**
	 * Name of the app-private preferences file that holds the purchase flag.
	 */
	private static final String PURCHASES = "purchases";

	/** Whether the ad-removal item has been bought, from the recorded purchases. */
	public static boolean QueryItemPurchased(Context context) {
		return context.getSharedPreferences(PURCHASES, Context.MODE_PRIVATE).getBoolean(ITEM_ADS_REMOVE, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iapmain);

		TextView text = (TextView) findViewById(R.id.purchasetext);
		text.setTypeface(CacheManager2.getBoldFont(text));
		text.setText(R.string.purchasetext);

		Button buy = (Button) findViewById(R.id.buy_button);
		// Checked once, when the screen is created.
		buy.setEnabled(MarketBilling.checkBillingSupported(this) && !QueryItemPurchased(this));
		buy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (MarketBilling.requestPurchase(Dungeons.this, ITEM_ADS_REMOVE)) {
					getSharedPreferences(PURCHASES, MODE_PRIVATE).edit().putBoolean(ITEM_ADS_REMOVE, true).commit();
					// The button stays off after a purchase, and on later visits the stored flag
					// keeps it off.
					v.setEnabled(false);
				}
			}
		});

		if (!MarketBilling.checkBillingSupported(this)) {
			new AlertDialog.Builder(this).setTitle(R.string.billing_not_supported_title)
					.setMessage(R.string.billing_not_supported_message).setCancelable(false)
					.setPositiveButton(R.string.dialog_close, null).show();
		}
	}
}
