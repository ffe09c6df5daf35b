/*
 * Declares the JNI entry points into the nativeGL library, which is loaded when this class is
 * first initialized. Rendering, frame conversion, picture storage and saving all happen behind
 * these calls.
 */
package com.bradeto.pixelartist;

import android.graphics.Bitmap;

public class NativeFunctions {
	static {
		System.loadLibrary("nativeGL");
	}
	
	public static native void initJNI();
	
	public static native void getPictureBytes(String path);
	
	public static native void createGL();
 
	public static native void initGL(int width, int height);
	
	public static native void setViewSize(int width, int height);

	public static native void renderFrame(boolean staticFrame, boolean renderFBO, boolean loadedPicture);
	
	public static native void setActiveEffect(int activeEffect);
	
	public static native void setEffectParam(String param, double paramVal);
	
	/**
	 * cropAxis 1 crops the height and 0 crops the width, matching the values CameraUtils passes.
	 */
	public static native void setTextureCoordinates(double cropScale, int cropAxis, int camId, boolean cameraFlip, boolean cameraMirror);
	
	public static native void setRGBArraySize(int width, int height);
	
	/**
	 * Frames arrive in the NV21 format that CameraUtils sets, sized as given to setRGBArraySize.
	 */
	public static native void frameDataToRGB(byte[] frame, int width, int height);
	
	/**
	 * PictureUtils calls this before setPictureColors, and calls deletePictureArrays after a
	 * failed decode.
	 */
	public static native void setPictureArraySize(int width, int height, boolean loadedPicture);

	public static native void setPictureColors(Bitmap bmp, boolean loadedPicture);
	
	public static native void setPictureColorsFromPreview();

	public static native void deletePictureArrays();
	
	public static native void setActiveOverlay(Bitmap bmp, int width, int height);
	
	public static native void disableOverlay();
	
	public static native void setActiveBorder(Bitmap bmp, int width, int height);
	
	public static native void disableBorder();
	
	public static native void cleanUp();
	
	public static native void setShaders(String vertex, String fragment, int lengthVertex, int lengthFragment);
}
