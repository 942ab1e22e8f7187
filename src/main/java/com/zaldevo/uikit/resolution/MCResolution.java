/*
 * Scales sizes given for a 720-pixel-wide design to this screen, using the width read once when
 * the singleton is created. Example: on a 1080-wide screen, scaleWidth(140) gives 140 * 1080 / 720
 * = 210.
 */
package com.zaldevo.uikit.resolution;

import android.content.Context;

/**
 * 按设计宽度 720 缩放到本屏宽度
 */
public class MCResolution {
	private static final int DESIGN_WIDTH = 720;
	private static MCResolution instance;
	private final int screenWidth;

	private MCResolution(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	public static MCResolution getInstance(Context context) {
		if (instance == null) {
			// Holds the application context, so the singleton does not keep an activity alive.
			instance = new MCResolution(context.getApplicationContext());
		}
		return instance;
	}

	public int scaleWidth(int width) {
		// Multiplies before dividing so integer division loses less; the result still rounds down.
		return width * screenWidth / DESIGN_WIDTH;
	}
}
