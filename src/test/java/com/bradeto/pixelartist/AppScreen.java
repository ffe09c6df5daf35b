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

	protected void click(int id) {
		assertTrue(view(id).performClick());
		Phone.idle();
	}
}
