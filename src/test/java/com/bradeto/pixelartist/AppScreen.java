package com.bradeto.pixelartist;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bradeto.pixelartist.util.IabHelper;

import org.junit.After;

/** What the tests of MainActivity's screen share: its views, a tap, and the store left unpaid. */
public abstract class AppScreen {

	protected MainActivity activity;

	@After
	public void unpaid() {
		IabHelper.setOwned("p1", false);
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}

	/** Taps a view as a user can: only one that is shown and enabled. */
	protected void click(int id) {
		View v = view(id);
		assertTrue("a user can't tap " + v.getResources().getResourceEntryName(id), v.isShown() && v.isEnabled());
		assertTrue(v.performClick());
		Phone.idle();
	}

	/** Shutter: the camera stand-in's JPEG is empty, so the app takes the preview frame. */
	protected void takePicture() {
		activity = Phone.launch();
		Phone.deliverFrame();
		click(R.id.btn_take_picture);
	}
}
