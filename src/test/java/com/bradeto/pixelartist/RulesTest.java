/*
 * Tests that drive the app's own classes under Robolectric and check what reaches the native side
 * through the static fields that ShadowNativeFunctions records. Most tests start with
 * Phone.launch, because they read static views and lists of MainActivity and EffectUtils that
 * exist only after launch. That state, GLRenderer.maxTextureSize and Gallery.path are static and
 * shared, so each test sets the values it relies on before the call it checks.
 */
package com.bradeto.pixelartist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeto.pixelartist.standin.ShadowNativeFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The rules the jobs rest on, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void sixParametersMakeTwoPages() {
		MainActivity activity = Phone.launch();
		// The first effect button makes effect 0 active, and its six parameters fill two pages of
		// sliders.
		activity.findViewById(R.id.btn_effect0).performClick();
		Effect normal = EffectUtils.effectList.get(0);
		assertEquals(View.VISIBLE, MainActivity.btn_nextParamPage.getVisibility());
		// Page 2 hides the next-page button, and going back to page 1 hides the previous-page
		// button.
		normal.switchPage(true);
		assertEquals(View.INVISIBLE, MainActivity.btn_nextParamPage.getVisibility());
		assertEquals(View.VISIBLE, MainActivity.paramsPage2.getVisibility());
		normal.switchPage(false);
		assertEquals(View.VISIBLE, MainActivity.paramsPage1.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.btn_prevParamPage.getVisibility());
		// brightness -0.9..0.9 at its default 0: bar 0..180 at 90
		assertEquals(180, MainActivity.seekBarsList.get(0).getMax());
		assertEquals(90, MainActivity.seekBarsList.get(0).getProgress());
		// The bar's top end, 180, reaches the native side under param0 as 0.9, the top of the
		// brightness range.
		MainActivity.seekBarsList.get(0).setProgress(180);
		assertEquals(0.9, ShadowNativeFunctions.effectParams.get("param0"), 1e-9);
	}

	@Test
	public void removedFavouriteLeavesAGapAndItsIndexIsNotReused() {
		MainActivity activity = Phone.launch();
		EffectUtils.addToFavourite("A", activity);
		EffectUtils.addToFavourite("B", activity);
		// Removing fav_0 empties A's slot but keeps the list's length, so C gets the next index,
		// fav_2, not the freed fav_0.
		EffectUtils.removeFav("fav_0", activity);
		EffectUtils.addToFavourite("C", activity);
		String[] favs = EffectUtils.loadFav(activity);
		// Three slots: null where A was, then B, then C.
		assertEquals(3, favs.length);
		assertNull(favs[0]);
		// the key is put after the name, where MainActivity reads it back
		assertEquals("B$fav_1$1$20$0$90$90$200$0$250$100", favs[1]);
		assertTrue(favs[2].startsWith("C$fav_2$"));
	}

	@Test
	public void recommendedPresetSplitsAtTheFirstDollar() {
		RecommendedEffect e = new RecommendedEffect("Toon (based on Caricature)$14$0$0$87", 25);
		assertEquals("Toon (based on Caricature)", e.getName());
		// The config keeps its leading dollar, so everything after the name stays in the same
		// dollar-split form.
		assertEquals("$14$0$0$87", e.getConfig());
	}

	/**
	 * Writes comma-separated WxH lists under the picture and preview size keys and sets the
	 * parameters back on the camera, so setSizes reads these sizes.
	 */
	private static Camera cameraWith(String pictureSizes, String previewSizes) {
		Camera camera = Camera.open();
		Camera.Parameters p = camera.getParameters();
		p.set("picture-size-values", pictureSizes);
		p.set("preview-size-values", previewSizes);
		camera.setParameters(p);
		return camera;
	}

	@Test
	public void cameraSizesShareTheLargestPicturesRatioAndTheCropFillsTheFrame() {
		Phone.launch();
		Camera camera = cameraWith("1920x1080,4000x3000", "1280x720,640x480,1920x1080");
		// The largest picture is 4000x3000 (4:3), and 640x480 is the only 4:3 preview size, so
		// both are chosen.
		CameraUtils.setSizes(camera, 0);
		assertEquals(4000, camera.getParameters().getPictureSize().width);
		assertEquals(640, camera.getParameters().getPreviewSize().width);
		// 4:3 in the 950x650 frame is 950x712: the height is cropped
		assertEquals(1, ShadowNativeFunctions.cropAxis);
		// At the frame's width of 950, a 4:3 picture is 712.5 high, so the scale is 650 / 712.5,
		// about 0.912, on the height axis.
		assertEquals(650 / 712.5, ShadowNativeFunctions.cropScale, 1e-9);

		// Neither preview size here is 4:3, and the test expects 1280x720 with the 4000x3000
		// picture.
		camera = cameraWith("4000x3000,1000x1000", "1920x1080,1280x720");
		CameraUtils.setSizes(camera, 0);
		assertEquals(1280, camera.getParameters().getPreviewSize().width);
		assertEquals(4000, camera.getParameters().getPictureSize().width);
		// 16:9 is 1155x650: the width is cropped
		assertEquals(0, ShadowNativeFunctions.cropAxis);
		// 650 * 1280 / 720 is about 1155.6, so the scale is about 0.822, on the width axis.
		assertEquals(950 / (650 * 1280 / 720.0), ShadowNativeFunctions.cropScale, 1e-9);
	}

	@Test
	public void uiScalesFromTheDesignScreen() {
		MainActivity activity = Phone.launch();
		Button b = new Button(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 50);
		params.setMargins(10, 20, 0, 0);
		b.setLayoutParams(params);
		TextView t = new TextView(activity);
		t.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 40));
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		List<Object> elements = new ArrayList<Object>();
		elements.add(b);
		elements.add(t);

		// At 2560x1504, every size checked here doubles: 100x50 becomes 200x100, margins 10 and 20
		// become 20 and 40, and text 30 becomes 60. The TextView's height stays 40.
		UiUtils.scaleUi(elements, 2560, 1504);
		assertEquals(200, b.getLayoutParams().width);
		assertEquals(100, b.getLayoutParams().height);
		assertEquals(20, ((RelativeLayout.LayoutParams) b.getLayoutParams()).leftMargin);
		assertEquals(40, ((RelativeLayout.LayoutParams) b.getLayoutParams()).topMargin);
		assertEquals(40, t.getLayoutParams().height);
		assertEquals(60, t.getTextSize(), 0.01);
	}

	@Test
	public void picturesAreSampledDownToTheTextureLimit() throws Exception {
		Phone.launch();
		byte[] jpg = Files.readAllBytes(Phone.jpeg("big.jpg", 300, 200).toPath());
		// A 300x200 picture is wider than a 160 limit and arrives halved, as 150x100. With a limit
		// of 300 it arrives whole.
		GLRenderer.maxTextureSize = 160;
		PictureUtils.sendScaledBitmapToJNI(jpg);
		assertEquals(150, ShadowNativeFunctions.pictureWidth);
		assertEquals(100, ShadowNativeFunctions.picture.getHeight());
		GLRenderer.maxTextureSize = 300;
		PictureUtils.sendScaledBitmapToJNI(jpg);
		assertEquals(300, ShadowNativeFunctions.pictureWidth);
	}

	/** A gallery's provider, answering the _data column of its pictures. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so a test sets the path the next query returns, and null yields a row with no
		 * path.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// One row built on the requested projection, with the path in its first column.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { path });
			return c;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void loadedFilePathsFromFileAndContentUris() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		File picture = Phone.jpeg("p.jpg", 40, 30);
		assertEquals(picture.getPath(), LoadedFileUtils.getPath(context, Uri.fromFile(picture)));
		// A file URI for a file that does not exist gives "-1", and so does an http URI.
		assertEquals("-1", LoadedFileUtils.getPath(context, Uri.fromFile(new File(picture.getParent(), "gone.jpg"))));
		assertEquals("-1", LoadedFileUtils.getPath(context, Uri.parse("http://example.invalid/p.jpg")));

		Robolectric.setupContentProvider(Gallery.class, "gallery");
		Gallery.path = picture.getPath();
		assertEquals(picture.getPath(), LoadedFileUtils.getPath(context, Uri.parse("content://gallery/images/1")));
		Gallery.path = null;
		// A null _data value gives "-1" as well.
		assertEquals("-1", LoadedFileUtils.getPath(context, Uri.parse("content://gallery/images/2")));
	}
}
