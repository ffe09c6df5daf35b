/*
 * Exercises what opens from the main screen: settings, favourites, recommended presets, purchase
 * and the rate prompt. Dialogs are found through Robolectric's dialog shadows and driven by their
 * buttons, with the main looper drained after each press. Favourites are checked in the default
 * SharedPreferences, where each is one $-separated string under a fav_ key. Tests that relaunch
 * first tear the previous MainActivity down through Phone.controller, so each launch runs onCreate
 * again while stored preferences carry over.
 */
package com.bradeto.pixelartist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeto.pixelartist.standin.ShadowNativeFunctions;
import com.bradeto.pixelartist.util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest extends AppScreen {

	/**
	 * The cast throws if the latest dialog is not an AlertDialog.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		Phone.idle();
	}

	private static void type(String text) {
		((EditText) shadowOf(dialog()).getView()).setText(text);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * A row tap opens a dialog for that entry. Its positive button applies the entry, while
	 * deleting, below, presses neutral instead.
	 */
	private void useListItem(int list, int position) {
		shadowOf((ListView) view(list)).performItemClick(position);
		Phone.idle();
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void settingsShowCameraCheckboxesThatTheCropReads() {
		activity = Phone.launch();
		click(R.id.btn_settings);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(PrefsActivity.class.getName(), settings.getComponent().getClassName());
		PrefsActivity prefsActivity = Robolectric.buildActivity(PrefsActivity.class, settings).setup().get();
		assertNotNull(prefsActivity.findPreference(PrefsActivity.KEY_FLIP_BACK_CAMERA));
		assertNotNull(prefsActivity.findPreference(PrefsActivity.KEY_MIRROR_BACK_CAMERA));
		// The calibration entry is absent with no cameras registered; the next test registers two
		// before checking a front-camera entry.
		assertNull(prefsActivity.findPreference(PrefsActivity.KEY_FRONT_CAMERA_CALIBRATION));

		prefs().edit().putBoolean(PrefsActivity.KEY_FLIP_BACK_CAMERA, true).putBoolean(PrefsActivity.KEY_MIRROR_FRONT_CAMERA, true).commit();
		// The second argument picks the camera: 0 reads the back camera's keys and 1 the front
		// camera's. Only back flip and front mirror are set, so each call sees exactly one flag.
		CameraUtils.setTextureCoordinates(4 / 3.0, 0);
		assertTrue(ShadowNativeFunctions.cameraFlip);
		assertFalse(ShadowNativeFunctions.cameraMirror);
		CameraUtils.setTextureCoordinates(4 / 3.0, 1);
		assertFalse(ShadowNativeFunctions.cameraFlip);
		assertTrue(ShadowNativeFunctions.cameraMirror);
	}

	@Test
	public void frontCameraSettingsWhereThereAreTwoCameras() {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		PrefsActivity prefsActivity = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		assertNotNull(prefsActivity.findPreference(PrefsActivity.KEY_FLIP_FRONT_CAMERA));
	}

	@Test
	public void favouritesSaveUseAndDelete() {
		activity = Phone.launch();
		// An empty name is refused with a toast and the dialog stays open; once a name is typed,
		// it closes and the favourite is saved as fav_0.
		click(R.id.btn_add);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Enter configuration name!", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog().isShowing());
		type("Mine");
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
		// Crayon, its overlay 20, no border, then its six sliders' positions
		assertEquals("Mine$1$20$0$90$90$200$0$250$100", prefs().getString("fav_0", null));

		// Opening favourites closes the camera and disables the shutter and add; closing the panel
		// reopens the camera.
		click(R.id.btn_favourite);
		assertEquals(View.VISIBLE, view(R.id.fav_layout).getVisibility());
		assertFalse(MainActivity.cameraIsOpen);
		assertFalse(view(R.id.btn_take_picture).isEnabled());
		assertFalse(view(R.id.btn_add).isEnabled());
		ListView mine = (ListView) view(R.id.listView_my_fav);
		assertEquals("Mine", mine.getAdapter().getItem(0));
		click(R.id.btn_favourite);
		assertTrue(MainActivity.cameraIsOpen);
		// Switching to Sketch first proves that using the favourite restores Crayon with its
		// overlay and slider positions, then closes the panel and reopens the camera.
		click(R.id.btn_effect5);
		click(R.id.btn_favourite);
		useListItem(R.id.listView_my_fav, 0);
		assertEquals("Crayon", MainActivity.effect_name.getText().toString());
		assertEquals(20, EffectUtils.activeOverlay);
		assertEquals(250, MainActivity.seekBarsList.get(4).getProgress());
		assertEquals(View.INVISIBLE, view(R.id.fav_layout).getVisibility());
		assertTrue(MainActivity.cameraIsOpen);

		// The neutral button of the row's dialog deletes the entry from the list and removes its
		// fav_0 key.
		click(R.id.btn_favourite);
		shadowOf(mine).performItemClick(0);
		Phone.idle();
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(0, mine.getAdapter().getCount());
		assertNull(prefs().getString("fav_0", null));
	}

	@Test
	public void recommendedPresetsAndSocialText() {
		activity = Phone.launch();
		click(R.id.btn_favourite);
		// The recommended tab replaces the personal list within the favourites panel.
		click(R.id.btn_recommended);
		ListView rec = (ListView) view(R.id.listView_rec);
		assertEquals(View.VISIBLE, rec.getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.listView_my_fav).getVisibility());
		assertEquals(27, rec.getAdapter().getCount());
		// Row 1 comes from RecommendedEffectsListAdapter, so its text is the preset's getName().
		TextView row = (TextView) rec.getAdapter().getView(1, null, rec);
		assertEquals("Gotham (based on Sketch)", row.getText().toString());

		useListItem(R.id.listView_rec, 1);
		assertEquals("Sketch", MainActivity.effect_name.getText().toString());
		assertEquals(0, EffectUtils.activeOverlay);
		assertEquals(11, EffectUtils.activeBorder);
		// The preset sets border 11, no overlay, and slider progress 487, which at 0.01 per step
		// above the minimum of 1 is 5.87.
		assertEquals(487, MainActivity.seekBarsList.get(3).getProgress());
		// shadows 1..10: progress 487 -> 5.87
		assertEquals(5.87, ShadowNativeFunctions.effectParams.get("param3"), 1e-9);

		click(R.id.btn_favourite);
		// The social tab hides the recommended list in the same panel.
		click(R.id.btn_social);
		assertEquals(View.VISIBLE, view(R.id.textView_social).getVisibility());
		assertEquals(View.INVISIBLE, rec.getVisibility());
	}

	@Test
	public void buyLeavesEverythingLockedAndAWrongPromoCodeIsRefused() {
		// takePicture leaves the still picture up, where btn_buy is shown while unpaid.
		takePicture();
		click(R.id.btn_buy);
		assertEquals("Unlock pro features", shadowOf(dialog()).getTitle().toString());
		// Confirming the purchase with p1 unowned leaves the flag and its stored copy false, and
		// the small locks stay shown.
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(MainActivity.isProUnlocked);
		assertFalse(prefs().getBoolean("isProUnlocked", false));
		assertEquals(View.VISIBLE, view(R.id.smallLockImg0).getVisibility());

		click(R.id.btn_buy);
		// The neutral button leads to promo code entry; an unknown code shows an error message and
		// leaves pro locked.
		press(AlertDialog.BUTTON_NEUTRAL);
		type("guess");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Wrong Promo Code!", shadowOf(dialog()).getMessage().toString());
		assertFalse(MainActivity.isProUnlocked);
	}

	@Test
	public void ownedPurchaseUnlocksAndIsRemembered() {
		// Owning p1 at launch unlocks pro and stores isProUnlocked. The relaunch with p1 unowned
		// shows that the stored flag alone keeps pro unlocked.
		IabHelper.setOwned("p1", true);
		activity = Phone.launch();
		assertTrue(MainActivity.isProUnlocked);
		assertTrue(prefs().getBoolean("isProUnlocked", false));
		assertEquals(View.INVISIBLE, view(R.id.smallLockImg14).getVisibility());
		click(R.id.btn_effect33);
		assertEquals(View.INVISIBLE, view(R.id.bigLockImg).getVisibility());

		IabHelper.setOwned("p1", false);
		Phone.controller.pause().stop().destroy();
		activity = Phone.launch();
		assertTrue(MainActivity.isProUnlocked);
		assertEquals(View.INVISIBLE, view(R.id.smallLockImg0).getVisibility());
	}

	@Test
	public void rateDialogFromTheFifthLaunchUntilDeclined() {
		SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		// With 3 stored, this launch counts 4, below the threshold; the next one counts 5 and
		// shows the prompt.
		rater.edit().putLong("launch_count", 3).commit();
		activity = Phone.launch();
		assertNull(rateDialog());

		Phone.controller.pause().stop().destroy();
		activity = Phone.launch();
		assertEquals(5, rater.getLong("launch_count", 0));
		// Rate sets dontshowagain and starts a market Intent for the package, so the launch after
		// it shows no prompt.
		rateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		assertEquals("market://details?id=com.bradeto.pixelartist", shadowOf(activity).getNextStartedActivity().getDataString());

		Phone.controller.pause().stop().destroy();
		// The shown-dialog list keeps dialogs from earlier launches, so it is cleared to make the
		// null check see only this launch.
		ShadowDialog.reset();
		activity = Phone.launch();
		assertNull(rateDialog());
	}

	/**
	 * Every dialog shown is searched, not just the latest, and matched by title, since launch also
	 * shows the Loading... progress dialog, which is an AlertDialog too.
	 */
	private static AlertDialog rateDialog() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && "Rate Pixel Artist".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				return (AlertDialog) d;
		return null;
	}
}
