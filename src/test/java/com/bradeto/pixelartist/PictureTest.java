/*
 * Follows a picture onto the still-picture screen, from the shutter, from onPictureTaken or from a
 * file, and back to the live preview by save, cancel, share or back. Files arrive through the load
 * button or, from another app, through GetPathActivity. Both hand the work to a loader thread that
 * meets the UI thread, so those tests poll with Phone.idleUntil until PICTURE_LOADED holds.
 * Assertions read the picture's size, GLRenderer's still and loaded flags, and flPreview's fitted
 * layout.
 */
package com.bradeto.pixelartist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.bradeto.pixelartist.standin.ShadowNativeFunctions;
import com.bradeto.pixelartist.util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PictureTest extends AppScreen {

	/**
	 * Checks the still screen's controls; pass unpaid to also expect btn_buy.
	 */
	private void assertStillPictureShown(boolean unpaid) {
		assertTrue(GLRenderer.staticFrame);
		for (int id : new int[] { R.id.btn_continue, R.id.btn_cancel, R.id.btn_share })
			assertEquals(View.VISIBLE, view(id).getVisibility());
		assertEquals(unpaid ? View.VISIBLE : View.INVISIBLE, view(R.id.btn_buy).getVisibility());
		assertFalse(view(R.id.btn_take_picture).isEnabled());
	}

	private void assertLivePreview() {
		assertFalse(GLRenderer.staticFrame);
		assertTrue(MainActivity.cameraIsOpen);
		assertTrue(shadowOf(MainActivity.gCam).isPreviewing());
		assertEquals(View.INVISIBLE, view(R.id.btn_continue).getVisibility());
		assertTrue(view(R.id.btn_take_picture).isEnabled());
	}

	@Test
	public void cameraFramesReachTheRendererAndAskForAFrame() {
		activity = Phone.launch();
		int frames = ShadowNativeFunctions.framesRendered;
		Phone.deliverFrame();
		Phone.deliverFrame();
		// While the preview is live, each delivered frame renders exactly once.
		assertEquals(frames + 2, ShadowNativeFunctions.framesRendered);
		// preview and picture sizes of the camera share a ratio: 800x600 pictures, 320x240 preview
		assertEquals(320, MainActivity.gCam.getParameters().getPreviewSize().width);
		assertEquals(800, MainActivity.gCam.getParameters().getPictureSize().width);
	}

	@Test
	public void shutterShowsThePreviewFrameStill() {
		takePicture();
		assertStillPictureShown(true);
		assertFalse(MainActivity.cameraIsOpen);
		// The frame delivered in takePicture becomes the picture at preview size, 320x240.
		Bitmap picture = ShadowNativeFunctions.picture;
		assertEquals(320, picture.getWidth());
		// the generated frame is red on the right, blue at the bottom
		assertTrue(Color.red(picture.getPixel(310, 5)) > 200);
		assertTrue(Color.blue(picture.getPixel(5, 235)) > 200);
		// Once the picture is still, new preview frames are not rendered, so the count stays put.
		int frames = ShadowNativeFunctions.framesRendered;
		Phone.deliverFrame();
		assertEquals(frames, ShadowNativeFunctions.framesRendered);
	}

	@Test
	public void cameraJpegBecomesThePicture() throws Exception {
		activity = Phone.launch();
		byte[] jpeg = java.nio.file.Files.readAllBytes(Phone.jpeg("shot.jpg", 800, 600).toPath());
		GLRenderer.staticFrame = true;
		// onPictureTaken is called directly with staticFrame already set, so the decoded 800-wide
		// JPEG becomes the picture and the still controls appear.
		activity.onPictureTaken(jpeg, MainActivity.gCam);
		Phone.idle();
		assertEquals(800, ShadowNativeFunctions.picture.getWidth());
		assertEquals(View.VISIBLE, view(R.id.btn_continue).getVisibility());
	}

	@Test
	public void saveWritesTheJpegAndReturnsToThePreview() {
		takePicture();
		click(R.id.btn_continue);

		File[] saved = new File(Environment.getExternalStorageDirectory(), "PixelArtist").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("PixelArtist_\\d{8}_\\d{6}_\\d\\.jpg"));
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(320, jpeg.getWidth());
		assertEquals(240, jpeg.getHeight());
		assertTrue(Color.red(jpeg.getPixel(310, 5)) > 200);
		assertTrue(Color.blue(jpeg.getPixel(5, 235)) > 200);
		// Saving renders once through the framebuffer and leaves renderFBO cleared, then the live
		// preview returns.
		assertTrue(ShadowNativeFunctions.lastRenderFBO);
		assertFalse(GLRenderer.renderFBO);
		assertLivePreview();
	}

	@Test
	public void cancelDiscardsThePicture() {
		takePicture();
		// Cancel clears the picture held on the native side and restarts the preview.
		click(R.id.btn_cancel);
		assertNull(ShadowNativeFunctions.picture);
		assertLivePreview();
	}

	@Test
	public void backKeyLeavesTheStillPicture() {
		takePicture();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertLivePreview();
	}

	@Test
	public void shareSavesThenOffersTheFile() {
		takePicture();
		// Share saves first, so the EXTRA_STREAM Uri inside the chooser's ACTION_SEND points to a
		// file already written to the PixelArtist folder.
		click(R.id.btn_share);
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(file.getPath()).isFile());
		assertTrue(file.getPath().contains("/PixelArtist/PixelArtist_"));
	}

	/** The loader thread has handed the picture to the renderer and cleared the path. */
	private static final Callable<Boolean> PICTURE_LOADED = new Callable<Boolean>() {
		public Boolean call() {
			return ShadowNativeFunctions.picture != null && MainActivity.mPath.isEmpty();
		}
	};

	/**
	 * Answers the load button's GET_CONTENT request with a file Uri. The activity is paused and
	 * stopped before the result and restarted and resumed after it, so the result arrives in the
	 * order a real round trip through a picker gives.
	 */
	private void loadThroughTheLoadButton(File file) throws Exception {
		click(R.id.btn_load_file);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		Phone.controller.pause().stop();
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Phone.controller.restart().resume();
	}

	@Test
	public void loadedPictureIsShownStillAndFittedWhenPaid() throws Exception {
		IabHelper.setOwned("p1", true);
		activity = Phone.launch();
		assertTrue(MainActivity.isProUnlocked);
		loadThroughTheLoadButton(Phone.jpeg("wide.jpg", 800, 400));
		// the screen is busy for a while once "Loading photo" shows; the loader waits it out
		while (!"Loading photo. Please wait...".equals(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage()))
			shadowOf(Looper.getMainLooper()).runOneTask();
		// The posted 5-second task keeps the main thread busy just after the dialog appears.
		// idleUntil then polls every 10 ms, at most 500 times, until PICTURE_LOADED holds.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
			}
		});
		Phone.idleUntil(PICTURE_LOADED);

		assertEquals(800, ShadowNativeFunctions.picture.getWidth());
		assertTrue(GLRenderer.loadedPicture);
		assertFalse(GLRenderer.renderBlack);
		assertTrue(ShadowNativeFunctions.lastLoadedPicture);
		assertFalse(MainActivity.cameraIsOpen);
		// 2:1 in the 950x650 frame: 950x475, moved down by (650-475)/2
		assertEquals(950, MainActivity.flPreview.getLayoutParams().width);
		assertEquals(475, MainActivity.flPreview.getLayoutParams().height);
		// The renderer's view height follows the fitted 475, not the frame's 650.
		assertEquals(475, ShadowNativeFunctions.viewHeight);
		assertStillPictureShown(false);
	}

	@Test
	public void loadButtonOffersTheUpgradeWhileUnpaid() throws Exception {
		activity = Phone.launch();
		// While unpaid, loading offers the upgrade instead: mPath is cleared, nothing reaches the
		// renderer and the preview stays live.
		loadThroughTheLoadButton(Phone.jpeg("wide.jpg", 800, 400));
		assertEquals("Unlock pro features", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		assertEquals("", MainActivity.mPath);
		assertNull(ShadowNativeFunctions.picture);
		assertLivePreview();
	}

	/**
	 * Runs GetPathActivity on the incoming Intent, expects it to finish and start MainActivity,
	 * then builds MainActivity from that Intent. This bypasses Phone.launch, so overlay and border
	 * are reset by hand and no preview surface is created.
	 */
	private void openFromAnotherApp(Intent intent) {
		GetPathActivity get = Robolectric.buildActivity(GetPathActivity.class, intent).setup().get();
		assertTrue(get.isFinishing());
		Intent main = shadowOf(get).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		EffectUtils.activeOverlay = EffectUtils.activeBorder = 0;
		activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		Phone.idle();
	}

	@Test
	public void sharedPictureOpensInMainActivity() throws Exception {
		IabHelper.setOwned("p1", true);
		File file = Phone.jpeg("tall.jpg", 300, 600);
		openFromAnotherApp(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
		Phone.idleUntil(PICTURE_LOADED);
		assertEquals(300, ShadowNativeFunctions.picture.getWidth());
		// portrait keeps the frame's height: 325x650
		assertEquals(325, MainActivity.flPreview.getLayoutParams().width);
		assertStillPictureShown(false);
	}

	@Test
	public void viewedFileThatIsNoPictureIsRefused() throws Exception {
		File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalCacheDir(), "notes.jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write("not a picture".getBytes());
		out.close();
		// Neither the .jpg name nor the image/jpeg type helps: the content can't be decoded as an
		// image, so the app refuses it with a toast and leaves mPath empty.
		openFromAnotherApp(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/jpeg"));
		assertEquals("This file format is not supported.", ShadowToast.getTextOfLatestToast());
		assertEquals("", MainActivity.mPath);
	}
}
