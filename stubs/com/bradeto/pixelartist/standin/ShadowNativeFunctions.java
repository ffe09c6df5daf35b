// Stand-in for the native library nativeGL behind NativeFunctions, which draws with OpenGL ES 2.0
// (no GPU here, and Robolectric loads no native library for the app): a Robolectric shadow put in
// its place. It keeps what the app sends and does the work that needs no GPU: the camera's NV21
// frame kept as colours, the picture taken from that frame or from a bitmap, and the picture
// written as a JPEG. No effect is applied: the renderer is not rebuilt.
package com.bradeto.pixelartist.standin;

import android.graphics.Bitmap;

import com.bradeto.pixelartist.NativeFunctions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(NativeFunctions.class)
public class ShadowNativeFunctions {
	public static List<String> fragmentShaders = new ArrayList<String>();
	public static int activeEffect;
	public static Map<String, Double> effectParams = new HashMap<String, Double>();
	public static Bitmap overlay;
	public static Bitmap border;
	public static int viewWidth, viewHeight;
	public static int glWidth, glHeight;
	public static double cropScale;
	public static int cropAxis;
	public static boolean cameraFlip, cameraMirror;
	public static int framesRendered;
	public static boolean lastRenderFBO, lastLoadedPicture;
	public static Bitmap picture;
	public static int pictureWidth, pictureHeight;

	private static int[] rgb;
	private static int rgbWidth, rgbHeight;

	@Implementation
	protected static void __staticInitializer__() {
		// no library to load
	}

	@Implementation
	protected static void initJNI() {
		fragmentShaders.clear();
		effectParams.clear();
		activeEffect = 0;
		overlay = border = picture = null;
		framesRendered = 0;
		rgb = null;
	}

	@Implementation
	protected static void setShaders(String vertex, String fragment, int lengthVertex, int lengthFragment) {
		fragmentShaders.add(fragment.substring(0, lengthFragment));
	}

	@Implementation
	protected static void createGL() {
	}

	@Implementation
	protected static void initGL(int width, int height) {
		glWidth = width;
		glHeight = height;
	}

	@Implementation
	protected static void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	@Implementation
	protected static void renderFrame(boolean staticFrame, boolean renderFBO, boolean loadedPicture) {
		framesRendered++;
		lastRenderFBO = renderFBO;
		lastLoadedPicture = loadedPicture;
	}

	@Implementation
	protected static void setActiveEffect(int effect) {
		activeEffect = effect;
	}

	@Implementation
	protected static void setEffectParam(String param, double paramVal) {
		effectParams.put(param, paramVal);
	}

	@Implementation
	protected static void setTextureCoordinates(double scale, int axis, int camId, boolean flip, boolean mirror) {
		cropScale = scale;
		cropAxis = axis;
		cameraFlip = flip;
		cameraMirror = mirror;
	}

	@Implementation
	protected static void setRGBArraySize(int width, int height) {
		rgb = new int[width * height];
		rgbWidth = width;
		rgbHeight = height;
	}

	/** NV21: a full-size Y plane, then V and U interleaved for each 2x2 block. */
	@Implementation
	protected static void frameDataToRGB(byte[] frame, int width, int height) {
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int y = frame[j * width + i] & 0xff;
				int uv = width * height + (j / 2) * width + (i & ~1);
				int v = (frame[uv] & 0xff) - 128;
				int u = (frame[uv + 1] & 0xff) - 128;
				int r = clamp(y + 1.402 * v);
				int g = clamp(y - 0.344 * u - 0.714 * v);
				int b = clamp(y + 1.772 * u);
				rgb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
	}

	private static int clamp(double c) {
		return (int) Math.max(0, Math.min(255, Math.round(c)));
	}

	@Implementation
	protected static void setPictureArraySize(int width, int height, boolean loadedPicture) {
		pictureWidth = width;
		pictureHeight = height;
	}

	@Implementation
	protected static void setPictureColors(Bitmap bmp, boolean loadedPicture) {
		picture = bmp.copy(Bitmap.Config.ARGB_8888, false);
	}

	@Implementation
	protected static void setPictureColorsFromPreview() {
		picture = Bitmap.createBitmap(rgb, rgbWidth, rgbHeight, Bitmap.Config.ARGB_8888);
	}

	@Implementation
	protected static void deletePictureArrays() {
		picture = null;
	}

	@Implementation
	protected static void getPictureBytes(String path) throws IOException {
		if (picture == null)
			return;
		FileOutputStream out = new FileOutputStream(path);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	@Implementation
	protected static void setActiveOverlay(Bitmap bmp, int width, int height) {
		overlay = bmp;
	}

	@Implementation
	protected static void setActiveBorder(Bitmap bmp, int width, int height) {
		border = bmp;
	}

	@Implementation
	protected static void cleanUp() {
	}
}
