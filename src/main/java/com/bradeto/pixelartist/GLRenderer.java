/*
 * Renders frames through native code. Static flags, shared with the camera and picture code,
 * decide what each frame draws. One-shot handlers tell callers that a frame has been drawn or the
 * surface has changed.
 */
package com.bradeto.pixelartist;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {
	public static Handler handler = null;
	public static Handler surfaceChangedHandler = null;

	public static boolean renderBlack = false;
	public static boolean staticFrame = false;
	public static boolean rendering = false;
	public static boolean loadedPicture = false;
	public static boolean renderFBO = false;
	/**
	 * Queried once, on the first surface creation, with 1024 used when the driver reports no
	 * positive value; PictureUtils downsamples pictures to fit this limit.
	 */
	public static int maxTextureSize = 0;

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		NativeFunctions.createGL();

		if (maxTextureSize == 0) {

			int[] temp = new int[1];
			gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, temp, 0);
			maxTextureSize = temp[0];
			if (maxTextureSize <= 0)
				maxTextureSize = 1024;
		}

	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		NativeFunctions.initGL(width, height);

		if (surfaceChangedHandler != null) {
			// dispatchMessage runs the handler on the GL thread straight away, and clearing the
			// field makes it fire only once; message 2 signals a surface change and message 1 a
			// drawn frame.
			surfaceChangedHandler.dispatchMessage(Message
					.obtain(surfaceChangedHandler, 2));
			surfaceChangedHandler = null;
		}

	}

	public void onDrawFrame(GL10 gl) {
		if (!renderBlack) {
			// Lets the camera frame callback skip frames while this draw runs.
			rendering = true;
			NativeFunctions.renderFrame(staticFrame, renderFBO, loadedPicture);
			rendering = false;

			if (handler != null) {
				handler.dispatchMessage(Message.obtain(handler, 1));
				handler = null;
			}
		} else {

			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		}
	}

	public static void render() {
		MainActivity.glView.requestRender();
	}
}
