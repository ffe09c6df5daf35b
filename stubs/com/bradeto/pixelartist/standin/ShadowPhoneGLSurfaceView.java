// Stand-in for a phone's GL thread behind GLSurfaceView (Robolectric runs no renderer): once the
// resumed view is laid out, the renderer gets onSurfaceCreated, onSurfaceChanged with the view's
// size and a first frame, then one onDrawFrame per requestRender, on the caller's thread. GL calls
// go to a GL10 stand-in that answers GL_MAX_TEXTURE_SIZE like a phone and ignores the rest.
package com.bradeto.pixelartist.standin;

import android.opengl.GLSurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowPhoneGLSurfaceView extends ShadowPhoneSurfaceView {
	public static final int MAX_TEXTURE_SIZE = 4096;

	private static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("glGetIntegerv") && (Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE)
						((int[]) args[1])[(Integer) args[2]] = MAX_TEXTURE_SIZE;
					return null;
				}
			});

	@RealObject
	private GLSurfaceView realView;
	private GLSurfaceView.Renderer renderer;
	private boolean surfaceReady;

	@Implementation
	protected void setEGLContextClientVersion(int version) {
	}

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void onPause() {
		surfaceReady = false;
	}

	@Implementation
	protected void onResume() {
		if (realView.getWidth() > 0) {
			createGLSurface();
			return;
		}
		realView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				realView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				createGLSurface();
			}
		});
	}

	private void createGLSurface() {
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, realView.getWidth(), realView.getHeight());
		surfaceReady = true;
		renderer.onDrawFrame(gl);
	}

	@Implementation
	protected void requestRender() {
		// Before the surface exists a phone only marks the view dirty; its first frame follows.
		if (surfaceReady)
			renderer.onDrawFrame(gl);
	}
}
