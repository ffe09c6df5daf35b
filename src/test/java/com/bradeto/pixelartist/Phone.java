package com.bradeto.pixelartist;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.bradeto.pixelartist.standin.ShadowPhoneSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone's part that Robolectric lacks: launching the app as its launcher does, the camera
 * preview surface and camera frames made from a generated image.
 */
public class Phone {
	public static ActivityController<MainActivity> controller;

	public static MainActivity launch() {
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

	public static void deliverFrame() {
		Camera.Size size = MainActivity.gCam.getParameters().getPreviewSize();
		shadowOf(MainActivity.gCam).invokePreviewCallback(frame(size.width, size.height));
	}
}
