package vk.com.eyemakeupapp.data;

import android.util.Pair;

import java.util.ArrayList;

public class HijabItem {
	/** Hijab name, description and preview image */
	public String name;
	public String descr;
	public String previewImg;

	/** Directory with the step images and the list of steps (text, image path) */
	public String sequenceImgRoot;
	/**
	 * Steps keep document order; each pair is (step text, image path under sequenceImgRoot).
	 */
	public ArrayList<Pair<String, String>> sequence = new ArrayList<Pair<String, String>>();
}
