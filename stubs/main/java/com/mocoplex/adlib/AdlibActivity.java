/*
 * Stand-in for the Adlib ad SDK's AdlibActivity (no registry serves that SDK; ads are not rebuilt).
 * An ordinary Activity: setAdsContainer shows no ad and leaves the container as the layout made it.
 */
package com.mocoplex.adlib;

import android.app.Activity;

public class AdlibActivity extends Activity {

	public void setAdsContainer(int containerId) {
	}
}
