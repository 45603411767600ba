/*
 * Starts the app's launcher activity under Robolectric, prints every visible text and saves the
 * drawn screen as a PNG, for looking at the app without a device. The launcher is found through
 * the package manager, so the same run follows whatever activity the manifest marks. NATIVE
 * graphics mode makes draw() produce real pixels.
 */
package vk.com.eyemakeupapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, not a test: starts the manifest's MAIN/LAUNCHER activity under Robolectric,
 * prints the screen's visible texts and writes target/start.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		android.app.Activity activity = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch)
				.setup().get();
		ShadowLooper.idleMainLooper();
		View decor = activity.getWindow().getDecorView();
		printTexts(decor);
		// The bitmap matches the decor view's size after layout, so the whole window is captured.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/start.png");
	}

	private static void printTexts(View view) {
		// isShown is false if this view or any ancestor is not visible, so hidden texts are
		// skipped.
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
