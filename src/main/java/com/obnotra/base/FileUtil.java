/*
 * Lists the names in one directory of the app's packaged assets and returns them as a mutable
 * list.
 */
package com.obnotra.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;

public class FileUtil {
	public static ArrayList<String> listFiles(Context ctx, String dirFrom){
		Resources res = ctx.getResources();
		AssetManager am = res.getAssets();
		ArrayList<String> list = null;
		try {
			String fileList[] = am.list(dirFrom);
			if(fileList != null)
				list = new ArrayList<String>(Arrays.asList(fileList));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null if the lookup threw or returned null; the exception is only printed.
		return list;
	}
}
