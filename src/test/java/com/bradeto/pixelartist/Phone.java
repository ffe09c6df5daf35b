package com.bradeto.pixelartist;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.bradeto.pixelartist.standin.ShadowPhoneSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The phone's part that Robolectric lacks: launching the app as its launcher does, the camera
 * preview surface and camera frames made from a generated image.
 */
public class Phone {
	public static ActivityController<MainActivity> controller;

	/** Starts MainActivity as the launcher does, in a new process: the app's statics as at start. */
	public static MainActivity launch() {
		EffectUtils.activeOverlay = 0;
		EffectUtils.activeBorder = 0;
		GLRenderer.handler = null;
		GLRenderer.surfaceChangedHandler = null;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		createPreviewSurface();
		return controller.get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void createPreviewSurface() {
		CameraPreview preview = (CameraPreview) MainActivity.flPreview.getChildAt(0);
		((ShadowPhoneSurfaceView.PhoneSurfaceHolder) preview.getHolder()).createSurface(
				MainActivity.flPreview.getWidth(), MainActivity.flPreview.getHeight());
	}

	/** One NV21 frame of a picture: red rising left to right, blue top to bottom. */
	public static byte[] frame(int width, int height) {
		byte[] nv21 = new byte[width * height * 3 / 2];
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int r = 255 * i / width, g = 64, b = 255 * j / height;
				nv21[j * width + i] = (byte) (0.299 * r + 0.587 * g + 0.114 * b);
				if (j % 2 == 0 && i % 2 == 0) {
					int uv = width * height + (j / 2) * width + i;
					nv21[uv] = (byte) (128 + 0.5 * r - 0.419 * g - 0.081 * b);
					nv21[uv + 1] = (byte) (128 - 0.169 * r - 0.331 * g + 0.5 * b);
				}
			}
		}
		return nv21;
	}

	/** Waits while the app's loader thread and the UI thread hand work to each other. */
	public static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			idle();
			Thread.sleep(10);
		}
		idle();
	}

	/** A JPEG of the generated picture, as a gallery would hold it. */
	public static File jpeg(String name, int width, int height) throws Exception {
		int[] colors = new int[width * height];
		for (int i = 0; i < colors.length; i++)
			colors[i] = 0xff000000 | ((255 * (i % width) / width) << 16) | (255 * (i / width) / height);
		File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	public static void deliverFrame() {
		Camera.Size size = MainActivity.gCam.getParameters().getPreviewSize();
		shadowOf(MainActivity.gCam).invokePreviewCallback(frame(size.width, size.height));
	}
}
