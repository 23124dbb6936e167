/*
 * Stand-in for the Adlib ad SDK's AdlibConfig (no registry serves that SDK; ads are not rebuilt).
 * It keeps what it is told and serves no ad.
 */
package com.mocoplex.adlib;

import java.util.HashMap;

public class AdlibConfig {

	private static final AdlibConfig instance = new AdlibConfig();

	private final HashMap<String, String> platforms = new HashMap<String, String>();
	private String adlibKey;

	public static AdlibConfig getInstance() {
		return instance;
	}

	public void bindPlatform(String platform, String viewClassName) {
		platforms.put(platform, viewClassName);
	}

	public void setAdlibKey(String key, boolean enabled) {
		adlibKey = key;
	}
}
