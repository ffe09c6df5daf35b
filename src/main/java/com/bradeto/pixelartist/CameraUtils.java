/*
 * Chooses the camera's picture and preview sizes and works out how the preview texture is cropped
 * to fill the preview layout. setSizes picks the sizes, applies them with the NV21 preview format,
 * and calls setTextureCoordinates with the chosen preview's aspect ratio. setTextureCoordinates
 * reads the mirror and flip preferences for that camera and passes a crop scale and a crop axis to
 * native code.
 */
package com.bradeto.pixelartist;

import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraUtils {
	public static void setTextureCoordinates(double aspectRatio, int gActiveCamId) {

		SharedPreferences sharedPrefs  = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);		

		boolean cameraMirror;
		boolean cameraFlip;
		// Camera id 0 uses the back-camera preferences and any other id uses the front-camera
		// ones; each defaults to false.
		if(gActiveCamId == 0){
			cameraMirror = sharedPrefs.getBoolean(PrefsActivity.KEY_MIRROR_BACK_CAMERA, false);
			cameraFlip = sharedPrefs.getBoolean(PrefsActivity.KEY_FLIP_BACK_CAMERA, false);
		}else{
			cameraMirror = sharedPrefs.getBoolean(PrefsActivity.KEY_MIRROR_FRONT_CAMERA, false);
			cameraFlip = sharedPrefs.getBoolean(PrefsActivity.KEY_FLIP_FRONT_CAMERA, false);
		}
		
		int width = MainActivity.flPreview.getWidth();
		int height = MainActivity.flPreview.getHeight();
		double finalHeight;
		double finalWidth;
		finalHeight = width / aspectRatio;
		finalWidth = height * aspectRatio;

		// Crop axis 1 scales the height and axis 0 scales the width. With a 1920x1080 view and
		// ratio 4/3, finalHeight is 1440, which is at least 1080, so the scale is 1080/1440 = 0.75
		// on axis 1. With a 1080x1920 view, finalHeight is 810, below 1920, so finalWidth 2560
		// gives 1080/2560 ≈ 0.42 on axis 0.
		if (finalHeight >= height) {
			double cropScaleHeight = MainActivity.flPreview.getHeight() / finalHeight;
			NativeFunctions.setTextureCoordinates(cropScaleHeight, 1,
					gActiveCamId, cameraFlip, cameraMirror);

		} else {
			double cropScaleWidth = MainActivity.flPreview.getWidth() / finalWidth;
			NativeFunctions.setTextureCoordinates(cropScaleWidth, 0,
					gActiveCamId, cameraFlip, cameraMirror);

		}
	}

	public static void setSizes(Camera c, int gActiveCamId) {
		int pictureSizeIndex = 0;

		Camera.Parameters p = c.getParameters();
		List<Camera.Size> supportedPreviewSizes = p.getSupportedPreviewSizes();
		List<Camera.Size> supportedPictureSizes = p.getSupportedPictureSizes();
		Collections.sort(supportedPreviewSizes, new SizeComparator());
		Collections.sort(supportedPictureSizes, new SizeComparator());

		// greate liste der möglichen PreviewSizes
		List<Camera.Size> correctPreviewSizes = new ArrayList<Camera.Size>();
		Camera.Size pictureSize = null;
		boolean correct = false;

		// Walks the picture sizes in SizeComparator order and collects every preview size whose
		// ratio exactly equals that picture's ratio, stopping at the first picture size with any
		// match; 1920x1080 and 1280x720, for example, both give 1.777… and match.
		for (int i = 0; i < supportedPictureSizes.size(); i++) {
			pictureSize = supportedPictureSizes.get(i);
			double pictureAspectRatio = (double) pictureSize.width / pictureSize.height;
			for (Camera.Size s : supportedPreviewSizes) {
				double previewAspectRatio = (double) s.width / s.height;

				if (pictureAspectRatio == previewAspectRatio) {
					if (!correct)
						correct = true;
					correctPreviewSizes.add(s);
				}

			}
			if (correct)
				break;

		}

		// without a matching aspect ratio the largest supported preview size is used
		Camera.Size previewSize = correct ? correctPreviewSizes
				.get(correctPreviewSizes.size() - 1)
				: supportedPreviewSizes.get(supportedPreviewSizes.size() - 1);

		if (!correct) {
			p.setPreviewSize(
					supportedPreviewSizes.get(supportedPreviewSizes.size() - 1).width,
					supportedPreviewSizes.get(supportedPreviewSizes.size() - 1).height);
			p.setPictureSize(supportedPictureSizes.get(pictureSizeIndex).width,
					supportedPictureSizes.get(pictureSizeIndex).height);

		} else {
			p.setPictureSize(pictureSize.width, pictureSize.height);
			// The preview size is the last match in sorted order, and the picture size is the one
			// the loop stopped on.
			p.setPreviewSize(previewSize.width, previewSize.height);
		}
		// untersuche Seitenverhältnis von Vorschaugröße
		double previewRatio = (double) previewSize.width / previewSize.height;
		setTextureCoordinates(previewRatio, gActiveCamId);
		p.setPreviewFormat(ImageFormat.NV21);
		c.setParameters(p);

	}
}
