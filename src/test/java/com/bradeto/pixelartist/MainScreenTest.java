/*
 * Drives MainActivity's main screen through taps and checks what it shows and what reaches the
 * native side. Each test starts with Phone.launch, which resets the app's statics. It taps through
 * AppScreen.click, which refuses views a user couldn't tap and drains the main looper, so each
 * assertion sees the finished result of the tap. State is read from MainActivity's static views
 * and flags, EffectUtils' active overlay and border, and ShadowNativeFunctions' fields. After each
 * test AppScreen marks p1 unowned again.
 */
package com.bradeto.pixelartist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bradeto.pixelartist.standin.ShadowNativeFunctions;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppScreen {

	/**
	 * Returns the resource the background was created from, which is how the tests tell an active
	 * button, such as e1_btn_act, from an idle one, such as e1_btn.
	 */
	private int background(int id) {
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsCrayonOnTheLivePreviewInTheStandardVersion() {
		activity = Phone.launch();

		assertEquals(1280, activity.getWindow().getDecorView().getWidth());
		assertEquals(View.VISIBLE, view(R.id.mainLayout).getVisibility());
		assertEquals(34, ShadowNativeFunctions.fragmentShaders.size());
		assertEquals("Crayon", MainActivity.effect_name.getText().toString());
		assertEquals(1, ShadowNativeFunctions.activeEffect);
		assertEquals(R.drawable.e1_btn_act, background(R.id.btn_effect1));
		assertTrue(MainActivity.effect_name.getTypeface() != Typeface.DEFAULT);
		assertTrue(MainActivity.cameraIsOpen);
		assertTrue(shadowOf(MainActivity.gCam).isPreviewing());
		// AppRater has run exactly once, and a count of 1 is what MainActivity takes as the first
		// launch.
		assertEquals(1, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
		assertFalse(MainActivity.isProUnlocked);
		// first launch of the standard version: the banner is set up (hidden unless an effect is locked)
		ViewGroup main = (ViewGroup) view(R.id.mainLayout);
		assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof AdView);
		// the preview frame is scaled from its 640x480 design: 950x650 on 1280x752
		assertEquals(950, MainActivity.flPreview.getWidth());
		assertEquals(650, MainActivity.flPreview.getHeight());
		assertEquals(4096, GLRenderer.maxTextureSize);
		// the first frame drawn closes "Loading..."
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void effectButtonsAndArrowsSelectEffectsAndWrap() {
		activity = Phone.launch();

		click(R.id.btn_effect5);
		assertEquals("Sketch", MainActivity.effect_name.getText().toString());
		assertEquals(5, ShadowNativeFunctions.activeEffect);
		assertEquals(R.drawable.e5_btn_act, background(R.id.btn_effect5));
		assertEquals(R.drawable.e1_btn, background(R.id.btn_effect1));
		// Sketch: contrast 0.1..4 default 2 -> bar 0..390 at 190
		assertEquals(390, MainActivity.seekBarsList.get(1).getMax());
		assertEquals(190, MainActivity.seekBarsList.get(1).getProgress());
		// 190 steps of 0.01 above the 0.1 minimum give 2.0, and slider index 1 feeds param1.
		assertEquals(2.0, ShadowNativeFunctions.effectParams.get("param1"), 1e-9);
		// Sketch's default overlay is 18
		assertEquals(18, EffectUtils.activeOverlay);

		click(R.id.btn_effect0);
		// From Normal, effect 0, the left arrow wraps to the last effect, Silver, and the right
		// arrow wraps back.
		click(R.id.btn_left_arrow);
		assertEquals("Silver", MainActivity.effect_name.getText().toString());
		click(R.id.btn_right_arrow);
		assertEquals("Normal", MainActivity.effect_name.getText().toString());
		assertEquals(0, ShadowNativeFunctions.activeEffect);
	}

	@Test
	public void proEffectsAreLockedWhileUnpaid() {
		activity = Phone.launch();

		// Effect 18 is free while unpaid, but 19, Barrel, is locked: the big lock shows, and the
		// shutter and the parameters button are disabled.
		click(R.id.btn_effect18);
		assertEquals(View.INVISIBLE, view(R.id.bigLockImg).getVisibility());
		assertTrue(view(R.id.btn_take_picture).isEnabled());

		click(R.id.btn_effect19);
		assertEquals("Barrel", MainActivity.effect_name.getText().toString());
		assertEquals(View.VISIBLE, view(R.id.bigLockImg).getVisibility());
		assertFalse(view(R.id.btn_take_picture).isEnabled());
		assertFalse(view(R.id.btn_effect_params).isEnabled());

		// tapping the preview on a locked effect offers the upgrade
		click(R.id.fl_surface_preview);
		assertEquals("Unlock pro features", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

		// Stepping right from effect 33 lands on a free effect, so the lock hides and the shutter
		// works again.
		click(R.id.btn_effect33);
		click(R.id.btn_right_arrow);
		assertEquals(View.INVISIBLE, view(R.id.bigLockImg).getVisibility());
		assertTrue(view(R.id.btn_take_picture).isEnabled());
	}

	@Test
	public void fxButtonCyclesEffectsOverlaysBorders() {
		activity = Phone.launch();
		// Entry i holds what tap i+1 shows: each tap moves to overlays, borders, then effects,
		// leaves exactly one scroll view visible and sets the fx drawable to match it. Three taps
		// complete the cycle.
		int[] shown = { R.id.overlaysScrollView, R.id.bordersScrollView, R.id.effectsScrollView };
		int[] fx = { R.drawable.overlay_btn, R.drawable.border_btn, R.drawable.fx_btn };
		for (int i = 0; i < 3; i++) {
			click(R.id.btn_fx);
			for (int id : shown)
				assertEquals(id == shown[i] ? View.VISIBLE : View.INVISIBLE, view(id).getVisibility());
			assertEquals(fx[i], background(R.id.btn_fx));
		}
	}

	@Test
	public void overlayAndBorderButtonsLoadAndToggleBackToNone() {
		activity = Phone.launch();
		// Launch leaves Crayon's default overlay active; selecting Normal clears it to overlay 0.
		click(R.id.btn_effect0);
		assertEquals(0, EffectUtils.activeOverlay);
		// Shifting by 24 keeps the alpha byte of the corner pixel, so 0 means the bitmap is
		// transparent there, overlay 3 gives 96 and border 2 gives 160.
		assertEquals(0, ShadowNativeFunctions.overlay.getPixel(0, 0) >>> 24);

		click(R.id.btn_fx);
		click(R.id.btn_overlay3);
		assertEquals(3, EffectUtils.activeOverlay);
		assertEquals(96, ShadowNativeFunctions.overlay.getPixel(0, 0) >>> 24);
		assertEquals(R.drawable.o3_btn_act, background(R.id.btn_overlay3));
		// Tapping the active overlay again toggles back to overlay 0, and the none button becomes
		// the active one.
		click(R.id.btn_overlay3);
		assertEquals(0, EffectUtils.activeOverlay);
		assertEquals(0, ShadowNativeFunctions.overlay.getPixel(0, 0) >>> 24);
		assertEquals(R.drawable.o0_btn_act, background(R.id.btn_overlay0));

		click(R.id.btn_fx);
		click(R.id.btn_border2);
		assertEquals(160, ShadowNativeFunctions.border.getPixel(0, 0) >>> 24);
		click(R.id.btn_border2);
		assertEquals(0, EffectUtils.activeBorder);
		assertEquals(0, ShadowNativeFunctions.border.getPixel(0, 0) >>> 24);

		// the arrows step through the list shown, wrapping at both ends
		click(R.id.btn_left_arrow);
		// From border 0 the left arrow wraps to the last border, 21. The next two fx taps pass
		// through effects to overlays, where 0 wraps left to 47 and right back to 0.
		assertEquals(21, EffectUtils.activeBorder);
		click(R.id.btn_fx);
		click(R.id.btn_fx);
		click(R.id.btn_left_arrow);
		assertEquals(47, EffectUtils.activeOverlay);
		click(R.id.btn_right_arrow);
		assertEquals(0, EffectUtils.activeOverlay);
	}

	@Test
	public void parametersPanelSendsSliderValuesAndResets() {
		activity = Phone.launch();
		click(R.id.btn_effect12); // Pixi: nine parameters on three pages
		click(R.id.btn_effect_params);
		assertEquals(View.VISIBLE, view(R.id.barsLayout).getVisibility());

		SeekBar noise = MainActivity.seekBarsList.get(6); // -0.24..-0.08
		// The slider steps by 0.01 from its -0.24 minimum, so progress 8 sends -0.24 + 0.08 =
		// -0.16.
		noise.setProgress(8);
		assertEquals(-0.16, ShadowNativeFunctions.effectParams.get("param6"), 1e-9);

		// Page 2 brings in the previous button, page 3 hides next, and previous goes back one
		// page.
		click(R.id.btn_nextParams);
		assertEquals(View.VISIBLE, view(R.id.paramsPage2).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.btn_prevParams).getVisibility());
		click(R.id.btn_nextParams);
		assertEquals(View.VISIBLE, view(R.id.paramsPage3).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.btn_nextParams).getVisibility());
		click(R.id.btn_prevParams);
		assertEquals(View.VISIBLE, view(R.id.paramsPage2).getVisibility());

		// Default restores the effect's defaults and returns to page 1; this slider's default is
		// its minimum, so progress 0 sends -0.24.
		click(R.id.btn_default);
		assertEquals(0, noise.getProgress());
		assertEquals(-0.24, ShadowNativeFunctions.effectParams.get("param6"), 1e-9);
		assertEquals(View.VISIBLE, view(R.id.paramsPage1).getVisibility());

		// The parameters button toggles the panel, so a second tap closes it.
		click(R.id.btn_effect_params);
		assertEquals(View.INVISIBLE, view(R.id.barsLayout).getVisibility());
	}

	@Test
	public void switchCameraAndFlashWhereThePhoneHasThem() {
		// Flash and two cameras are registered before launch; the next test shows both buttons
		// disabled without them.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		for (int id = 0; id < 2; id++)
			org.robolectric.shadows.ShadowCamera.addCameraInfo(id, new Camera.CameraInfo());
		activity = Phone.launch();
		assertTrue(view(R.id.btn_switch_camera).isEnabled());
		assertTrue(view(R.id.btn_flash).isEnabled());

		Camera.Parameters p = MainActivity.gCam.getParameters();
		// Flash modes are set on the open camera so the flash button has ON to switch to.
		shadowOf(p).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON);
		MainActivity.gCam.setParameters(p);
		click(R.id.btn_flash);
		assertEquals(Camera.Parameters.FLASH_MODE_ON, MainActivity.gCam.getParameters().getFlashMode());
		assertEquals(R.drawable.flash_off_btn, background(R.id.btn_flash));

		// The old camera is kept to check that switching releases it and opens camera 1. No flash
		// modes were set on camera 1, and the flash button is disabled there.
		Camera back = MainActivity.gCam;
		click(R.id.btn_switch_camera);
		assertEquals(1, MainActivity.gActiveCamId);
		assertTrue(shadowOf(back).isReleased());
		assertEquals(1, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
		assertFalse(view(R.id.btn_flash).isEnabled());
	}

	@Test
	public void switchAndFlashStayDisabledWithoutThem() {
		activity = Phone.launch();
		assertFalse(view(R.id.btn_switch_camera).isEnabled());
		assertFalse(view(R.id.btn_flash).isEnabled());
	}

	@Test
	public void helpShowsAndHides() {
		activity = Phone.launch();
		click(R.id.btn_help);
		assertEquals(View.VISIBLE, view(R.id.helpImg).getVisibility());
		click(R.id.helpImg);
		assertEquals(View.INVISIBLE, view(R.id.helpImg).getVisibility());
		// btn_help toggles, so two taps leave the help image hidden.
		click(R.id.btn_help);
		click(R.id.btn_help);
		assertEquals(View.INVISIBLE, view(R.id.helpImg).getVisibility());
	}

	@Test
	public void followDialogOpensItsPages() {
		activity = Phone.launch();
		click(R.id.btn_fb);
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d.findViewById(R.id.volar_main));
		// Both buttons start ACTION_VIEW Intents: the first opens a web page, and pr_button a
		// market Uri.
		d.findViewById(R.id.facebook_button).performClick();
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getData().toString().contains("facebook"));
		d.findViewById(R.id.pr_button).performClick();
		assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void backKeyClosesPanelsThenAsksBeforeExit() {
		activity = Phone.launch();
		click(R.id.btn_effect_params);
		click(R.id.btn_favourite);
		click(R.id.btn_help);

		// Back closes one layer per press: here help, then favourites, which reopens the camera,
		// then the parameters panel. Only when none is open does it ask for a second press, which
		// finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.INVISIBLE, view(R.id.helpImg).getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.INVISIBLE, view(R.id.fav_layout).getVisibility());
		assertTrue(MainActivity.cameraIsOpen);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.INVISIBLE, view(R.id.barsLayout).getVisibility());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(activity.isFinishing());
	}
}
