/*
 * Fills the shared static ITEMS list with HijabItem objects by walking a compiled XML resource
 * with a pull parser. A hijab start tag starts a new item and reads its attributes, and its imgs
 * attribute lists and sorts the files in that directory. Each text event adds a step to the
 * current item, pairing the text with the next sorted file path. A hijab end tag appends the item
 * to the list.
 */
package vk.com.eyemakeupapp.data;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Pair;

import com.obnotra.base.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses hijab items from an XML resource
 */
public class Data {

	private static final String LOG_TAG = "hijab parser";

	/**
	 * Shared by all callers and emptied at the start of every init call.
	 */
	public static List<HijabItem> ITEMS = new ArrayList<HijabItem>();  //store all hijab item here

	private static final String TAG_STEP = "step";
	private static final String TAG_HIJAB = "hijab";

	private static Context ctx;
	private static final String PAR_NAME = "name";
	private static final String PAR_DESCR = "decr";
	private static final String PAR_PREVIEW = "preview";
	private static final String PAR_IMGS = "imgs";


	public static void init(Context ctx, int resourceId) {

		ITEMS.clear();

		Data.ctx = ctx;
		// Placeholder, so text events seen before any hijab tag have an item to write to.
		HijabItem hj = new HijabItem();

		ArrayList<String> fileLst = new ArrayList<String>();
		// This iterator is empty until an imgs attribute is read, so earlier steps get a null file
		// name.
		Iterator<String> fileLstIterator = fileLst.iterator();

		XmlResourceParser xpp = ctx.getResources().getAnimation(resourceId);
		try {

			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				switch (xpp.getEventType()) {

					case XmlPullParser.START_DOCUMENT:
						Log.d(LOG_TAG, "START_DOCUMENT");
						break;

					case XmlPullParser.TEXT:
						// Steps take files in order. With files b.png and a.png under root, the
						// first text gets root/a.png and the second gets root/b.png. Once the
						// files run out, the name is null.
						String name = fileLstIterator.hasNext() ? fileLstIterator.next() : null;
						String nameWithPath = hj.sequenceImgRoot + "/" + name;
						hj.sequence.add(new Pair<String, String>(xpp.getText(), nameWithPath));

						break;

					case XmlPullParser.START_TAG:

						if (xpp.getName().equalsIgnoreCase(TAG_HIJAB)) {
							hj = new HijabItem();

							//read all attributes
							String attrName;
							String attrVal;

							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								attrName = xpp.getAttributeName(i);
								attrVal = xpp.getAttributeValue(i);

								if (attrName.equalsIgnoreCase(PAR_NAME))
									hj.name = attrVal;
								else if (attrName.equalsIgnoreCase(PAR_DESCR))
									hj.descr = attrVal;
								else if (attrName.equalsIgnoreCase(PAR_PREVIEW))
									hj.previewImg = attrVal;
								else if (attrName.equalsIgnoreCase(PAR_IMGS)) {
									//list files in this location; images names come in sorted order
									hj.sequenceImgRoot = attrVal;
									fileLst = FileUtil.listFiles(ctx, hj.sequenceImgRoot);
									// This is plain string order, so 10.png sorts before 2.png.
									Collections.sort(fileLst);
									fileLstIterator = fileLst.iterator();
								}

							}


						} else if (xpp.getName().equalsIgnoreCase(TAG_STEP)) {

						}

						break;

					case XmlPullParser.END_TAG:
						if (xpp.getName().equalsIgnoreCase(TAG_HIJAB)) {
							// The item is added only at its closing tag, after all of its steps
							// are collected.
							addHijabItem(hj);
						}

						break;
					default:
						break;
				}
				xpp.next();
			}
			Log.d(LOG_TAG, "END_DOCUMENT");

		} catch (XmlPullParserException e) {
			// Parse errors are only printed, and ITEMS keeps any items added before the failure.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xpp.close();
		}
	}

	private static void addHijabItem(HijabItem hijab) {
		ITEMS.add(hijab);
	}


	/**
	 * Stub; always returns null
	 */
	private static ArrayList<Pair<String, String>> loadImages(String imgRoot) {


		return null;
	}

}
