/*
 * Launches the app through Phone, feeds three preview frames through the camera callback and
 * drains the main looper, so their posted work finishes before anything is read. It reports rather
 * than asserts: the printout and the PNG are for a person to look at.
 */
package com.bradeto.pixelartist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bradeto.pixelartist.standin.ShadowNativeFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (mvn -Pstart test): launches MainActivity as the phone's launcher does, on a 1280x752
 * landscape screen, gives it a preview surface and a few camera frames, prints what it shows and
 * writes target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = Phone.launch();
		for (int i = 0; i < 3; i++)
			Phone.deliverFrame();
		Phone.idle();

		View root = activity.getWindow().getDecorView();
		System.out.println("Screen " + root.getWidth() + "x" + root.getHeight() + ", effect: "
				+ MainActivity.effect_name.getText() + ", frames rendered: " + ShadowNativeFunctions.framesRendered);
		printButtons((ViewGroup) activity.findViewById(R.id.controlsLayout));

		// The bitmap takes the decor view's laid-out size, so the PNG covers the whole window.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File(System.getProperty("user.dir"), "target/start-screenshot.png");
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file);
	}

	/**
	 * Depth-first walk that skips hidden groups entirely, so only buttons a user could see are
	 * printed, and each disabled one is marked.
	 */
	private static void printButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof Button && v.isShown())
				System.out.println("  " + ((Button) v).getText() + (v.isEnabled() ? "" : " (disabled)"));
			else if (v instanceof ViewGroup && v.isShown())
				printButtons((ViewGroup) v);
		}
	}
}
