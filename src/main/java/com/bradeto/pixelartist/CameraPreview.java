/*
 * Shows the live camera preview on a SurfaceView and sends each preview frame to native code for
 * GL rendering. The surface callbacks drive it. surfaceCreated starts a bare preview.
 * surfaceChanged calls setUpPreview, which stops the preview, reconfigures sizes, sizes the native
 * RGB buffer and restarts the preview with a frame callback. surfaceDestroyed detaches the
 * callback and releases the camera. The camera and the render flags are shared through static
 * fields of MainActivity and GLRenderer.
 */
package com.bradeto.pixelartist;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	/**
	 * Static so that the frame callback reads the same preview size that setUpPreview applied to
	 * the camera.
	 */
	private static Camera.Parameters gParams;

	public CameraPreview(Context context) {
		super(context);
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setUpPreview() {
		// Clearing every GLRenderer flag switches rendering back to live camera frames before the
		// preview restarts.
		if (MainActivity.cameraIsOpen) {
			GLRenderer.renderBlack = false;
			GLRenderer.loadedPicture = false;
			GLRenderer.staticFrame = false;
			GLRenderer.renderFBO = false;
			GLRenderer.rendering = false;

			stopCameraPreview(MainActivity.gCam);
			CameraUtils.setSizes(MainActivity.gCam, MainActivity.gActiveCamId);
			gParams = MainActivity.gCam.getParameters();

			// Runs before the preview restarts, so the native buffer matches the frame size that
			// the callback converts.
			NativeFunctions.setRGBArraySize(gParams.getPreviewSize().width,
					gParams.getPreviewSize().height);
			startCameraPreview(MainActivity.gCam);
		}
	}

	private void startCameraPreview(Camera c) {
		try {
			MainActivity.gCam.setPreviewDisplay(mHolder);
			c.startPreview();
			MainActivity.gCam.setPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera c) {
					// Frames that arrive while a draw is running or while a still picture is shown
					// are dropped.
					if (!GLRenderer.rendering && !GLRenderer.staticFrame) {
						NativeFunctions.frameDataToRGB(data,
								gParams.getPreviewSize().width,
								gParams.getPreviewSize().height);
						GLRenderer.render();

					}

				}
			});

		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	private static void stopCameraPreview(Camera c) {
		try {
			MainActivity.gCam.setPreviewCallback(null);
			MainActivity.gCam.stopPreview();

		} catch (Exception e) {
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (mHolder.getSurface() == null) {
			// preview surface does not exist
			return;
		}

		// start preview with new settings
		setUpPreview();
	}

	/**
	 * Starts the preview without a frame callback; the callback is installed later, when
	 * surfaceChanged runs setUpPreview.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (MainActivity.cameraIsOpen) {
			try {
				MainActivity.gCam.setPreviewDisplay(holder);
				MainActivity.gCam.startPreview();

			} catch (IOException e) {
			}
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (MainActivity.cameraIsOpen) {
			MainActivity.gCam.setPreviewCallback(null);
			MainActivity.releaseCamera(MainActivity.gCam);
		}
	}
}
