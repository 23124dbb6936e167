/*
 * Stand-in for the Leadbolt ad SDK's AdController (no registry serves that SDK; ads are not
 * rebuilt). It loads nothing and shows no notification or icon.
 */
package com.Leadbolt;

import android.content.Context;

public class AdController {

	private final Context context;
	private final String sectionId;
	private boolean asynchTask;

	public AdController(Context context, String sectionId) {
		this.context = context;
		this.sectionId = sectionId;
	}

	public void loadNotification() {
	}

	public void setAsynchTask(boolean asynchTask) {
		this.asynchTask = asynchTask;
	}

	public void loadIcon() {
	}
}
