/*
 * Stand-in for the Leadbolt ad SDK's AdController (no registry serves that SDK; ads are not
 * rebuilt). It shows no notification or icon; it only keeps the section ids asked to load one.
 */
package com.Leadbolt;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdController {

	/** The section ids whose notification was asked for, oldest first. */
	public static final List<String> notificationsRequested = new ArrayList<String>();

	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadNotification() {
		notificationsRequested.add(sectionId);
	}

	public void setAsynchTask(boolean asynchTask) {
	}

	public void loadIcon() {
	}
}
