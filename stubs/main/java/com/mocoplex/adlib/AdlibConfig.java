/*
 * Stand-in for the Adlib ad SDK's AdlibConfig (no registry serves that SDK; ads are not rebuilt).
 * It serves no ad.
 */
package com.mocoplex.adlib;

public class AdlibConfig {

	private static final AdlibConfig instance = new AdlibConfig();

	public static AdlibConfig getInstance() {
		return instance;
	}

	public void bindPlatform(String platform, String viewClassName) {
	}

	public void setAdlibKey(String key, boolean enabled) {
	}
}
