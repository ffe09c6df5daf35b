// Stand-in for a phone's surface behind a SurfaceView (Robolectric's holder never has a Surface):
// createSurface does what a phone does once the view is shown, so the holder's callbacks run.
package com.bradeto.pixelartist.standin;

import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@Implements(SurfaceView.class)
public class ShadowPhoneSurfaceView extends ShadowSurfaceView {
	private final PhoneSurfaceHolder holder = new PhoneSurfaceHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class PhoneSurfaceHolder extends FakeSurfaceHolder {
		private Surface surface;

		@Override
		public Surface getSurface() {
			return surface;
		}

		public void createSurface(int width, int height) {
			surface = new Surface();
			for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(getCallbacks()))
				c.surfaceCreated(this);
			emitSurfaceChanged(PixelFormat.OPAQUE, width, height);
		}
	}
}
