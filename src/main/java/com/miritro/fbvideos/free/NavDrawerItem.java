/*
 * Holds one home-list entry's title and icon; both are set in the constructor and only read
 * afterwards.
 */
package com.miritro.fbvideos.free;

import android.graphics.drawable.Drawable;

/**
 * One entry of the home list: its title and its icon.
 */
public class NavDrawerItem {

	private String title;
	private Drawable icon;

	public NavDrawerItem(String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
