package com.obnotra.base;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LookUtil {
	private static final String FONT_ASSET = "fonts/DejaVuSans.ttf";

	/** Loaded once, on the first call. */
	private static Typeface sTypeface;

	/**
	 * Sets the app's font on every TextView (buttons included) in the group and in the groups
	 * within it.
	 */
	public static void applyFont(ViewGroup group){
		if(sTypeface == null)
			sTypeface = Typeface.createFromAsset(group.getContext().getAssets(), FONT_ASSET);
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if(child instanceof TextView)
				((TextView)child).setTypeface(sTypeface);
			else if(child instanceof ViewGroup)
				applyFont((ViewGroup)child);
		}
	}
}
