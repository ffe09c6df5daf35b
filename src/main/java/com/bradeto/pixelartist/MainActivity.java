/*
 * Drives a photo-effects camera screen. A live camera preview sits under an OpenGL surface, and
 * the user steps through effect, overlay and border lists and tunes up to nine seek-bar
 * parameters. The user then captures a photo or loads an image file, and the result is rendered
 * offscreen and saved or shared. Much of the state is static and shared with GLRenderer,
 * EffectUtils, NativeFunctions and the UI helpers, so flags such as GLRenderer.staticFrame,
 * GLRenderer.loadedPicture and cameraIsOpen decide which path onResume, the back key and the
 * buttons take. Render results come back through handlers installed just before
 * GLRenderer.render(). Pro status is read from preferences and the billing inventory, and it
 * decides whether locked effects, file loading and ads apply.
 */
package com.bradeto.pixelartist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bradeto.pixelartist.util.IabHelper;
import com.bradeto.pixelartist.util.IabResult;
import com.bradeto.pixelartist.util.Inventory;
import com.bradeto.pixelartist.util.Purchase;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as the click listener for every button, as the JPEG callback handed to
 * Camera.takePicture, and as the item listener for both the favourites list and the recommended
 * list.
 */
public class MainActivity extends Activity implements View.OnClickListener, Camera.PictureCallback, AdapterView.OnItemClickListener {

	/**
	 * Keys for the mTrackers cache. getTracker builds a tracker only for APP_TRACKER, so the other
	 * two constants always come back as null.
	 */
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg:
						// roll-up tracking.
		ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a
							// company.
	}

	// variables
	public static boolean isProUnlocked;
	/**
	 * Makes the first onResume select effect 1 and set the lock state exactly once per activity
	 * instance; onCreate resets it to false.
	 */
	private boolean loaded;
	/**
	 * Time of the previous back press in milliseconds, used for the "press again to exit" check.
	 * It starts at 0, so the first press is always far more than 2000 ms after it.
	 */
	private long lastPressTime;
	/**
	 * Set to true only after Camera.open succeeds, and cleared by releaseCamera. Every open and
	 * release path checks it so the same camera is never opened or released twice.
	 */
	public static boolean cameraIsOpen;
	/**
	 * Remembered flash choice. getCameraInstance re-applies it each time the camera is reopened,
	 * and switching to camera 1 forces it to false.
	 */
	private static boolean flashActive;
	/**
	 * Index of the camera to open, toggled between 0 and 1 by the switch button. Flash is only
	 * offered when it is 0.
	 */
	public static int gActiveCamId;
	/**
	 * Decided on the UI thread once the billing inventory query finishes. It stays false if
	 * billing setup fails, because the query callback never runs in that case.
	 */
	private boolean showAds;
	/**
	 * Counts finished or cancelled edits. An interstitial is offered when the count is 0, 3, 6 or
	 * 9, so it appears at most four times per activity instance.
	 */
	private int picCount;
	/**
	 * Limits the interstitial shown on cancelling the buy dialog to once per activity instance.
	 */
	private boolean cancelAdShown;
	/**
	 * bordersVisible, overlaysVisible and effectsVisible say which scroll list the arrows act on.
	 * The fx button keeps exactly one of them true as it cycles effects, overlays, borders.
	 */
	public static boolean bordersVisible;
	public static boolean overlaysVisible;
	public static boolean effectsVisible;
	private InterstitialAd interstitial = null;
	private static AdView adView = null;
	/**
	 * Path of an image picked through the file chooser and waiting to be loaded. "" means nothing
	 * is pending, and "-1" makes onResume show an unsupported-format toast. It is cleared after
	 * loading and whenever the buy dialog opens.
	 */
	public static String mPath = "";

	// references
	private Activity activity;
	private Activity mainActivity;
	/**
	 * Camera surface view placed under glView inside flPreview. setUpPreview is called on it every
	 * time a camera has just been (re)opened.
	 */
	private CameraPreview cameraPreview;
	/**
	 * Set by takePicture and consumed once by onPictureTaken, which dispatches message 1 to it so
	 * the camera is released after the JPEG arrives.
	 */
	private Handler picHandler;
	/**
	 * One progress dialog shared by loading, saving, sharing and picture loading. Each user resets
	 * or replaces its show listener before showing it, so a listener left by loadPicture does not
	 * fire again.
	 */
	private ProgressDialog dialog;
	private Typeface font_comic;
	private Typeface font_pixel;
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	private Display display;
	/**
	 * The sizes 34, 48 and 22 must match the btn_effectN, btn_overlayN and btn_borderN ids that
	 * the if-chains in initControls look up. A longer array would leave trailing slots null.
	 */
	private Button[] btn_effect = new Button[34];
	private Button[] btn_overlay = new Button[48];
	private Button[] btn_border = new Button[22];
	private IabHelper mHelper;
	private ArrayList<RecommendedEffect> recEffectsList;
	private List<String> listMyFav;
	private List<String> listMyFavInfo;
	private RecommendedEffectsListAdapter adapterRec;
	private ArrayAdapter<String> adapterMyFav;
	/**
	 * Holds the 15 small lock icons; unlockFeatures hides all of them.
	 */
	private List<ImageView> smallLockList = new ArrayList<ImageView>();
	/**
	 * Every view gathered here is resized once by UiUtils.scaleUi against the display width and
	 * height.
	 */
	private List<Object> uiElements = new ArrayList<Object>();
	private static Button btn_effect_params;
	private static Button btn_flash;
	private static Button btn_switch_cam;
	private static Button btn_load_file;
	private static Button btn_share;
	private static Button btn_buy;
	private static Button btn_take_pic;
	private static Button btn_settings;
	private static Button btn_add;
	/**
	 * paramsVisible, favsVisible and helpVisible are checked by the back key in the order help,
	 * favourites, parameters, so the topmost panel closes first.
	 */
	private boolean paramsVisible = false;
	private boolean favsVisible = false;
	private boolean helpVisible = false;
	public static Context context;
	static public GLSurfaceView glView; // OpenGL render context
	static public FrameLayout flPreview; // wraps the OpenGL context and
											// preview
	public static Camera gCam;
	private static ImageView bigLockImage;
	private ImageView helpImg;
	private ImageView img_up_mask;
	private ImageView img_bot_mask;
	private ImageView effectNamePanel;
	/**
	 * The three parameter pages and the name and seek-bar lists are static, so code outside this
	 * activity can reach them while switching parameter pages.
	 */
	public static RelativeLayout paramsPage1;
	public static RelativeLayout paramsPage2;
	public static RelativeLayout paramsPage3;
	public static List<TextView> paramNameList;
	private TextView paramName1;
	private TextView paramName2;
	private TextView paramName3;
	private TextView paramName4;
	private TextView paramName5;
	private TextView paramName6;
	private TextView paramName7;
	private TextView paramName8;
	private TextView paramName9;

	private RelativeLayout barsLayout;

	// SeekBars
	public static List<SeekBar> seekBarsList;
	private SeekBar paramSeek1;
	private SeekBar paramSeek2;
	private SeekBar paramSeek3;
	private SeekBar paramSeek4;
	private SeekBar paramSeek5;
	private SeekBar paramSeek6;
	private SeekBar paramSeek7;
	private SeekBar paramSeek8;
	private SeekBar paramSeek9;
	// /////////////

	// ListView
	private ListView listView_my_fav;
	private TextView textView_social;
	private ListView listView_rec;
	// /////////////

	public static TextView effect_name;
	private Button btn_right_arrow;
	private Button btn_left_arrow;
	public static Button btn_continue;
	public static Button btn_cancel;
	private Button btn_fx;
	private Button btn_favourite;
	private Button btn_my_fav;
	private Button btn_recommended;
	private Button btn_social;
	private Button btn_fb;
	private Button btn_help;
	public static Button btn_prevParamPage;
	public static Button btn_nextParamPage;
	public static Button btn_resetParams;
	private RelativeLayout mainLayout;
	private RelativeLayout favLayout;
	private RelativeLayout controlsLayout;

	// scrollviews
	private ScrollView effectsScrollView;
	private ScrollView overlaysScrollView;
	private ScrollView bordersScrollView;
	// ///////////

	// google in app billing
	private final int tjPrice = 50;
	/**
	 * tjCoins starts at 0 and is never read or written by anything in this class.
	 */
	private int tjCoins = 0;

	// pieces of the in-app billing public key:
	private final String keyPart1 = "Fdasacz//+acaeEMIIBIjANBgkqhkiG9fdhDSdxSWi532w0BAQEFA";
	private final String keyPart2 = "AOCAQ8AMIIBCgKCAQEAdsavbbqer/aIp0JkZ1mdFuegYa3wdD/D9hWaK+XwPhMrFgTu3ZD87UhtB/NsOVNjQrUk14tMkOewD8OGdX9i/j5OCOCjbcuipopZWLeDi2uVc2V/2N";
	private final String keyPart3 = "wX4vcxzZXC9A8xDz2ALuZPZK0qAr8YCdW2fpPi63c2S1pyYoGdK+8YmrMdJ+f0A587HYZ5dJOmpGKLMMdtJ0mCQkQGRt15faIftv0Y9";
	private final String keyPart4 = "NgNLbvOpOQERMEwIgdVZ5Dybd0XfwcmbrZFBLF0Tp";
	private final String keyPart5 = "3mFntwsH3TUVqeRoPxP10m2EkYpNlXhBYOX//O984Lvh+3O9AhDMywXEe/B37J62nL0FJu+CbzyhUT6t1hdJ+nYpIbi/RDzL7ctkjSeVSEK/p55eCD043Ga3z45QIDAQAB";

	/**
	 * Builds trackers lazily and caches them. It is synchronized because mTrackers is a plain
	 * HashMap. For any key other than APP_TRACKER nothing is stored, so each such call returns
	 * null.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			Tracker t = null;

			if (trackerId == TrackerName.APP_TRACKER) {
				GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
				t = ga.newTracker("YOUR_ANALYTICS_TRACKING_ID");
				mTrackers.put(trackerId, t);
			}
			return mTrackers.get(trackerId);
		} else {
			return mTrackers.get(trackerId);
		}
	}

	/**
	 * Cannot be dismissed with back; pressing OK closes the activity. It is used when the camera
	 * cannot be opened.
	 */
	private void showAlertDialog(String txt) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false); // This blocks the 'BACK' button
		ad.setMessage(txt);
		ad.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface pDialog, int which) {
				pDialog.dismiss();
				finish();
			}
		});
		ad.show();
	}

	/**
	 * Same non-cancelable dialog, but OK only dismisses it, so the activity keeps running.
	 */
	public void showPromoAlert(String txt) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false); // This blocks the 'BACK' button
		ad.setMessage(txt);
		ad.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface pDialog, int which) {
				pDialog.dismiss();
			}
		});
		ad.show();
	}

	private static void showToast(Context context, String msg, int len) {
		Toast t = Toast.makeText(context, msg, len);
		t.show();
	}

	/**
	 * True only on API 9 or later with exactly two cameras. Any other count, including three,
	 * falls back to the no-argument Camera.open() in getCameraInstance.
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public static boolean supportTwoCameras() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Camera.getNumberOfCameras() == 2)
			return true;
		else
			return false;
	}

	/**
	 * Reads the static context set in onCreate, so it must not be called before onCreate has run.
	 */
	private static boolean supportFlash() {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * Flash is turned off first only for camera 0 while it is lit. setFlash talks to gCam rather
	 * than the camera argument, so callers pass gCam. Without cameraIsOpen set, nothing happens
	 * even if the reference is non-null.
	 */
	public static void releaseCamera(Camera camera) {
		if (camera != null) {
			if (cameraIsOpen) {
				if (supportFlash() && flashActive && gActiveCamId == 0) {
					setFlash(false);
				}
				camera.release();
				cameraIsOpen = false;
			}
		}
	}

	@SuppressLint("NewApi")
	private void getCameraInstance(Context context, int camId) {
		try {
			if (supportTwoCameras()) {
				gCam = Camera.open(camId);
			} else {
				gCam = Camera.open();
			}

			cameraIsOpen = true;
		} catch (Exception e) {
			showAlertDialog("Your camera is in use or does not exist!");
		}

		if (cameraIsOpen) {
			setFlash(flashActive);
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * exception is the only way the result becomes false.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		context = getApplicationContext();

		activity = this;
		adView = null;

		// The tracker exists here because APP_TRACKER is always created by getTracker.
		Tracker t = getTracker(TrackerName.APP_TRACKER);
		t.enableAutoActivityTracking(true);
		t.enableExceptionReporting(true);
		t.setScreenName("PixelArtist");
		t.send(new HitBuilders.AppViewBuilder().build());

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		// Loads the next interstitial as soon as one is closed, so a later isLoaded() check can
		// succeed without another explicit request.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}
		});

		AppRater.app_launched(this);

		// Static fields outlive an activity instance in the same process, so the flags shared with
		// GLRenderer and the list visibility flags are reset here for a fresh start.
		loaded = false;
		isProUnlocked = false;
		showAds = false;
		cancelAdShown = false;
		picCount = 0;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // keep
																				// the
																				// screen
																				// on

		listMyFav = new ArrayList<String>();
		recEffectsList = new ArrayList<RecommendedEffect>();
		listMyFavInfo = new ArrayList<String>();

		flashActive = false;
		cameraIsOpen = false;
		GLRenderer.renderBlack = false;
		GLRenderer.loadedPicture = false;
		GLRenderer.staticFrame = false;
		GLRenderer.renderFBO = false;
		GLRenderer.rendering = false;
		GLRenderer.maxTextureSize = 0;
		effectsVisible = true;
		bordersVisible = false;
		overlaysVisible = false;

		font_comic = Typeface.createFromAsset(getAssets(), "comic.ttf");
		font_pixel = Typeface.createFromAsset(getAssets(), "pixel.ttf");

		dialog = new ProgressDialog(this);
		display = getWindowManager().getDefaultDisplay();
		gActiveCamId = 0;

		// Native setup runs before initControls and the preview, which later call into
		// NativeFunctions.
		NativeFunctions.initJNI();

		// initialize & scale UI
		initControls();
		// initControls has just created and filled EffectUtils' button lists that this call works
		// alongside.
		EffectUtils.initEffects(getApplicationContext());

		UiUtils.scaleUi(uiElements, display.getWidth(), display.getHeight());

		// The switch button and flash button are enabled only when the hardware supports them;
		// nothing here disables them otherwise.
		if (supportTwoCameras())
			btn_switch_cam.setEnabled(true);

		if (supportFlash())
			btn_flash.setEnabled(true);

		cameraPreview = new CameraPreview(this); // cam preview & surface

		glView = new GLSurfaceView(this); // OpenGL context
		glView.setEGLContextClientVersion(2); // OpenGL ES 2.0
		glView.setRenderer(new GLRenderer()); // bind a renderer to the
												// context
		// if the renderer should continuously draw or only on change
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		glView.setZOrderMediaOverlay(true); // place GL context above preview!!
		flPreview.addView(cameraPreview); // add preview
		flPreview.addView(glView); // add GL context

		// Ends with the main layout made visible only after all views, the preview and the billing
		// setup have been started.
		restorePurchases();
		mainLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Needs both a display width of at least 728 pixels and the isTablet resource flag. For
	 * example, a 1280-pixel-wide screen still returns false if the resource flag is false.
	 */
	private boolean isTablet()
	{
		Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		Point size = new Point(display.getWidth(), display.getHeight());
		boolean widthOK = size.x >= 728 ? true : false;
		boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
		return widthOK && tabletSize ? true : false;
	}

	/**
	 * Unlocks at once from the saved preference, then confirms with the billing service
	 * asynchronously. A failed inventory query falls back to the preference, and a successful one
	 * that finds SKU "p1" writes the preference. After the query, the ad decision is made on the
	 * UI thread.
	 */
	private void restorePurchases() {
		// check if user has upgraded to pro
		isProUnlocked = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isProUnlocked", false);

		if (isProUnlocked)
			unlockFeatures();
		// create the iab helper
		String part1 = keyPart1.substring(15, 32);
		String part2 = keyPart1.substring(45);
		String part3 = keyPart2.substring(0, 19);
		String part4 = keyPart2.substring(31, 133);
		String part5 = keyPart3.substring(0, 3);
		String part6 = keyPart3.substring(15);
		String part7 = keyPart4.substring(0, 4);
		String part8 = keyPart4.substring(12);
		String part9 = keyPart5.substring(0, 12);
		String part10 = keyPart5.substring(20);
		String fullbase64EncodedPublicKey = part1 + part2 + part3 + part4 + part5 + part6 + part7 + part8 + part9 + part10;
		mHelper = new IabHelper(this, fullbase64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
						// Initialised when the listener object is created, before any query result
						// arrives.
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

						public void onQueryInventoryFinished(IabResult result, Inventory inv) {

							// update the UI
							if (result.isFailure()) {
								// The failure branch only reads the stored flag and never writes
								// it, so a failed query cannot lock a user who unlocked earlier.
								if (!isProUnlocked) {
									boolean temp = prefs.getBoolean("isProUnlocked", false);
									if (temp) {
										isProUnlocked = true;
										if (isProUnlocked) {
											unlockFeatures();
										}
									}
								}
							} else {
								if (!isProUnlocked) {
									// Only SKU "p1" counts as the pro purchase here and in buy. A
									// found purchase is stored with commit so it is on disk before
									// the UI unlocks.
									boolean temp = inv.hasPurchase("p1");
									if (temp) {
										isProUnlocked = temp;
										SharedPreferences.Editor editor = prefs.edit();
										editor.putBoolean("isProUnlocked", isProUnlocked);
										editor.commit();
										if (isProUnlocked) {
											unlockFeatures();
										}
									}
								}
							}

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									SharedPreferences prefs = context.getSharedPreferences("apprater", 0);

									// The launch count comes from the "apprater" preferences. On
									// exactly the first launch of a non-pro user, ads are switched
									// on and the choice is saved. Later launches reuse that saved
									// value, and pro users never see ads.
									if (prefs.getLong("launch_count", 0) == 1 && !isProUnlocked) {
										showAds = true;
										SharedPreferences.Editor editor = prefs.edit();
										editor.putBoolean("showAds", showAds);
										editor.commit();
									} else if (!isProUnlocked) {
										showAds = prefs.getBoolean("showAds", false);
									} else {
										showAds = false;
									}

									if (showAds) {
										AdRequest adRequest = new AdRequest.Builder().build();
										interstitial.loadAd(adRequest);

										// The banner starts invisible and is centred at the top of
										// the main layout. setLockedState and setUnlockedState
										// later show or hide it together with the big lock image.
										adView = new AdView(activity);
										adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
										adView.setAdSize(AdSize.BANNER);

										adView.setVisibility(View.INVISIBLE);
										RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
										params.addRule(RelativeLayout.CENTER_HORIZONTAL);
										params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
										adView.setLayoutParams(params);
										RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
										layout.addView(adView);

										AdRequest ar = new AdRequest.Builder().build();
										adView.loadAd(ar);
									}
								}
							});
						}
					};
					mHelper.queryInventoryAsync(mGotInventoryListener);

				}
			}
		});
	}

	/**
	 * Reports the start to Analytics so session tracking matches this activity's visible lifetime;
	 * onStop reports the matching stop.
	 */
	public void onStart() {
		super.onStart();
		// report the activity start to Analytics
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/**
	 * Chooses between the live camera path and a pending-file path. With no pending file and no
	 * static frame, the camera is reopened and load() waits for the first rendered frame. A
	 * pending file selects effect 0, scrolls all three lists to their active items, and installs
	 * the handler that loads the picture once the surface changes.
	 */
	public void onResume() {
		super.onResume();
		// A loaded picture resizes flPreview to the picture's proportions, so the camera-based
		// sizing is applied only when no picture is shown.
		if (!GLRenderer.loadedPicture) UiUtils.scaleFrameLayout(flPreview, display.getWidth(), display.getHeight());

		if (!loaded) {
			loaded = true;
			if (EffectUtils.switchEffect(1)) {
				setUnlockedState();
			} else {
				setLockedState();
			}
		}

		// "-1" is cleared before the next check, so an unsupported file falls through to the live
		// camera path.
		if (mPath.equals("-1")) {
			mPath = "";

			showToast(context, "This file format is not supported.", Toast.LENGTH_LONG);
		}
		if (mPath.equals("") || mPath.equals("-1") || mPath == null) {
			// When returning from sharing, a static frame is still on screen, so the camera is not
			// reopened here.
			if (!GLRenderer.staticFrame && !GLRenderer.loadedPicture) { // live camera preview
				if (!cameraIsOpen) {
					getCameraInstance(context, gActiveCamId);
				}
				setPreviewButtons();
			}
		} else {
			if (EffectUtils.switchEffect(0)) {
				setUnlockedState();
			} else {
				setLockedState();
			}
			// Scroll offset is index × row height minus half a row, using the first effect
			// button's height for all three lists. For example, index 5 with 80-pixel buttons
			// scrolls to 5×80−40 = 360.
			effectsScrollView.scrollTo(0, EffectUtils.activeEffect * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
			overlaysScrollView.scrollTo(0, EffectUtils.activeOverlay * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
			bordersScrollView.scrollTo(0, EffectUtils.activeBorder * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);

			setPhotoButtons();
			loadPicture();
		}

		// Only the live path reaches here with mPath empty, because the file path keeps mPath set
		// until loadPicture's worker clears it.
		if (mPath.equals("") || mPath.equals("-1") || mPath == null) {
			load();
		}

		glView.onResume();
	}

	/**
	 * GLSurfaceView must be paused and resumed together with the activity so its render thread and
	 * EGL context follow the activity lifecycle.
	 */
	public void onPause() {
		super.onPause();
		glView.onPause();
	}

	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Native resources are released first. The progress dialog is cancelled so it does not outlive
	 * its window, and the billing helper and banner are disposed; mHelper is nulled afterwards.
	 */
	public void onDestroy() {
		super.onDestroy();
		NativeFunctions.cleanUp();
		if (dialog.isShowing())
			dialog.cancel();
		if (mHelper != null)
			mHelper.dispose();
		if(!(adView == null)) adView.destroy();
		mHelper = null;
	}

	/**
	 * Every back press is consumed (true), and any other key returns false. Back closes the top
	 * layer in order: help, favourites, parameters, then photo editing. Only in the live preview
	 * does it exit, and it needs a second press within 2000 ms. Closing help or favourites
	 * restores the big lock and banner only when the effect is locked.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rt = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			rt = true;
			if (helpVisible) {
				helpImg.setVisibility(View.INVISIBLE);
				helpVisible = false;

				if (EffectUtils.isEffectLocked()) {
					if (!favsVisible) {
						bigLockImage.setVisibility(View.VISIBLE);
						if(!(adView == null)) adView.setVisibility(View.VISIBLE);
					}
				}
			} else if (favsVisible) {
				favLayout.setVisibility(View.INVISIBLE);
				favsVisible = false;

				// Leaving favourites returns to the photo if one is being edited. Otherwise the
				// camera released when the panel opened is reopened and its preview rebound.
				if (GLRenderer.staticFrame) {
					setPhotoButtons();
				} else {
					if (!cameraIsOpen) {
						getCameraInstance(context, gActiveCamId);
					}
					cameraPreview.setUpPreview();
					setPreviewButtons();
				}
			} else if (paramsVisible) {
				barsLayout.setVisibility(View.INVISIBLE);
				paramsVisible = false;
			} else if (GLRenderer.staticFrame) {
				removeOnClickListeners();
				restartAfterPictureEditing();
				setOnClickListeners();
			} else {
				long currPressTime = System.currentTimeMillis();
				// Example: presses 1500 ms apart finish the activity, while presses 2500 ms apart
				// only show the toast again. lastPressTime is updated in both cases.
				if (currPressTime - lastPressTime <= 2000) {
					finish();
				} else {
					showToast(context, "Press again to exit", 2);
				}
				lastPressTime = currPressTime;
			}
		}
		return rt;
	}

	/**
	 * Dispatches on the view id. Actions that reopen the camera, capture or restart detach all
	 * click listeners first and reattach them afterwards, so a second tap cannot start the same
	 * transition twice.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.btn_switch_camera) {
			removeOnClickListeners();
			if (gActiveCamId == 0)
				gActiveCamId = 1;
			else
				gActiveCamId = 0;
			switchCamera(gActiveCamId);
			setOnClickListeners();

		} else if (v.getId() == R.id.btn_right_arrow) {
			// switchEffect returns whether the newly chosen effect is usable, and that choice
			// drives the lock state.
			if (effectsVisible) {
				if (EffectUtils.switchEffect(EffectUtils.activeEffect + 1)) {
					setUnlockedState();
				} else {
					setLockedState();
				}
				
				// When the index comes out as 0 after stepping right, the list scrolls to the very
				// top instead, since the usual formula would give 0×h − h/2, a negative offset.
				if(EffectUtils.activeEffect == 0)
				{
					effectsScrollView.smoothScrollTo(0, 0);
				}
				else
				{
					effectsScrollView.smoothScrollTo(0, EffectUtils.activeEffect * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
				}
			} else if (bordersVisible) {
				EffectUtils.switchBorder(EffectUtils.activeBorder + 1, false);
				if(EffectUtils.activeBorder == 0)
				{
					bordersScrollView.smoothScrollTo(0, 0);
				}
				else
				{
					bordersScrollView.smoothScrollTo(0, EffectUtils.activeBorder * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
				}
			} else if (overlaysVisible) {
				EffectUtils.switchOverlay(EffectUtils.activeOverlay + 1, false);
				if(EffectUtils.activeOverlay == 0)
				{
					overlaysScrollView.smoothScrollTo(0, 0);
				}
				else
				{
					overlaysScrollView.smoothScrollTo(0, EffectUtils.activeOverlay * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
				}
			}

		} else if (v.getId() == R.id.btn_left_arrow) {
			if (effectsVisible) {
				if (EffectUtils.switchEffect(EffectUtils.activeEffect - 1)) {
					setUnlockedState();
				} else {
					setLockedState();
				}
				
				// When the index is the last one after stepping left, the list scrolls to
				// (size−1)×h without the half-row offset, so the final row is reached. Effects use
				// effectList's size, while borders and overlays use their button lists' sizes.
				if(EffectUtils.activeEffect == EffectUtils.effectList.size() - 1)
				{
					effectsScrollView.smoothScrollTo(0, (EffectUtils.effectList.size() - 1) * btn_effect[0].getLayoutParams().height);
				}
				else
				{
					effectsScrollView.smoothScrollTo(0, EffectUtils.activeEffect * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
				}
			} else if (bordersVisible) {
				EffectUtils.switchBorder(EffectUtils.activeBorder - 1, false);
				if(EffectUtils.activeBorder == EffectUtils.btnBorderList.size() - 1)
				{
					bordersScrollView.smoothScrollTo(0, (EffectUtils.btnBorderList.size() - 1) * btn_effect[0].getLayoutParams().height);
				}
				else
				{
					bordersScrollView.smoothScrollTo(0, EffectUtils.activeBorder * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
				}
			} else if (overlaysVisible) {
				EffectUtils.switchOverlay(EffectUtils.activeOverlay - 1, false);
				if(EffectUtils.activeOverlay == EffectUtils.btnOverlayList.size() - 1)
				{
					overlaysScrollView.smoothScrollTo(0, (EffectUtils.btnOverlayList.size() - 1) * btn_effect[0].getLayoutParams().height);
				}
				else
				{
					overlaysScrollView.smoothScrollTo(0, EffectUtils.activeOverlay * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
				}
			}

		} else if (v.getId() == R.id.btn_take_picture) {
			removeOnClickListeners();
			// The full-resolution capture is tried first. If takePicture throws, the current
			// preview frame is used instead, and both cases switch to photo buttons.
			if (cameraIsOpen) {
				try {
					takePicture(gActiveCamId); // camera
					setPhotoButtons();
				} catch (Exception e) {
					takePictureFromPreview();
					setPhotoButtons();
				}
			}
			setOnClickListeners();
		}

		else if (v.getId() == R.id.btn_continue) {
			removeOnClickListeners();
			dialog.setOnShowListener(null);
			dialog.setMessage("Saving photo. Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// renderFBO makes the next render go offscreen. The handler then saves the picture,
			// clears the flag and returns to the live camera before the ad check runs.
			GLRenderer.renderFBO = true;

			GLRenderer.handler = new Handler() { // handler waiting for an
													// update e.g. image loaded
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) { // render and save the picture to
											// device.
						PictureUtils.savePicture();

						GLRenderer.renderFBO = false;

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								restartAfterPictureEditing();
								
								if (dialog.isShowing())
									dialog.cancel();
								
								setOnClickListeners();

								// Example: picCount 3 with ads on and not pro shows a loaded
								// interstitial; picCount 4 does not. The count rises after every
								// save or cancel either way.
								if (picCount % 3 == 0 && showAds && !isProUnlocked && picCount <= 9)
									if (interstitial.isLoaded()) {
										interstitial.show();
									}
								picCount++;
							}
						});
					}
				}
			};
			GLRenderer.render(); // this will trigger the message handler
		} else if (v.getId() == R.id.btn_cancel) {
			removeOnClickListeners();
			restartAfterPictureEditing();
			setOnClickListeners();

			if (picCount % 3 == 0 && showAds && !isProUnlocked && picCount <= 9)
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			picCount++;
		}

		else if (v.getId() == R.id.btn_fx) {
			// The fx button cycles effects → overlays → borders → effects. Each step hides one
			// scroll list, shows the next one positioned at its active item, and swaps the button
			// image to match.
			if (effectsVisible) {
				effectsVisible = false;
				overlaysVisible = true;
				overlaysScrollView.scrollTo(0, EffectUtils.activeOverlay * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
				effectsScrollView.setVisibility(View.INVISIBLE);
				overlaysScrollView.setVisibility(View.VISIBLE);
				btn_fx.setBackgroundResource(R.drawable.overlay_btn);
			}

			else if (overlaysVisible) {
				overlaysVisible = false;
				bordersVisible = true;
				bordersScrollView.scrollTo(0, EffectUtils.activeBorder * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
				overlaysScrollView.setVisibility(View.INVISIBLE);
				bordersScrollView.setVisibility(View.VISIBLE);
				btn_fx.setBackgroundResource(R.drawable.border_btn);
			}

			else if (bordersVisible) {
				bordersVisible = false;
				effectsVisible = true;
				effectsScrollView.scrollTo(0, EffectUtils.activeEffect * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
				bordersScrollView.setVisibility(View.INVISIBLE);
				effectsScrollView.setVisibility(View.VISIBLE);
				btn_fx.setBackgroundResource(R.drawable.fx_btn);
			}
		}

		else if (v.getId() == R.id.btn_effect_params) {
			if (!paramsVisible) {
				barsLayout.setVisibility(View.VISIBLE);
				paramsVisible = true;
			} else {
				barsLayout.setVisibility(View.INVISIBLE);
				paramsVisible = false;
			}
		}

		else if (v.getId() == R.id.btn_nextParams) {
			EffectUtils.effectList.get(EffectUtils.activeEffect).switchPage(true);
		}

		else if (v.getId() == R.id.btn_prevParams) {
			EffectUtils.effectList.get(EffectUtils.activeEffect).switchPage(false);
		}

		else if (v.getId() == R.id.btn_default) {
			// Turns the active effect off and then on again, re-running its activation for the
			// current parameter page set.
			EffectUtils.effectList.get(EffectUtils.activeEffect).setActive(false);
			EffectUtils.effectList.get(EffectUtils.activeEffect).setActive(true);
		}

		else if (v.getId() == R.id.btn_load_file) {
			// Photo buttons are set before the chooser opens. A cancelled chooser is undone in
			// onActivityResult by restarting the preview.
			setPhotoButtons();
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
			}
		}

		else if (v.getId() == R.id.btn_flash) {
			if (!flashActive) {
				flashActive = true;
			} else {
				flashActive = false;
			}
			// The new flash state is applied to the open camera at once. setFlash also swaps the
			// button image.
			setFlash(flashActive);

		}

		else if (v.getId() == R.id.btn_share) {
			dialog.setOnShowListener(null);
			dialog.setMessage("Saving photo. Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// Same offscreen save as continue, but the saved file is then offered through a share
			// chooser with request code 2. The picture stays in editing until onActivityResult
			// decides what to do.
			GLRenderer.renderFBO = true;

			GLRenderer.handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) { // render and save the picture to
											// device.
						final String picturePath = PictureUtils.savePicture();

						GLRenderer.renderFBO = false;

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Intent sharingIntent = new Intent(Intent.ACTION_SEND);
								sharingIntent.setType("image/*");
								Uri u = Uri.fromFile(new File(picturePath));
								sharingIntent.putExtra(Intent.EXTRA_STREAM, u);
								startActivityForResult(Intent.createChooser(sharingIntent, "Share via"), 2);
								if (dialog.isShowing())
									dialog.cancel();
							}
						});
					}
				}
			};
			GLRenderer.render();
		}

		else if (v.getId() == R.id.btn_settings) {
			startActivity(new Intent(this, PrefsActivity.class));
		}

		else if (v.getId() == R.id.btn_favourite) {
			// Opening favourites releases the camera after clearing its preview callback, so no
			// frames arrive while the list covers the screen. Closing it reopens the camera only
			// in live mode.
			if (!favsVisible) {
				System.gc();

				if (cameraIsOpen) {
					gCam.setPreviewCallback(null);
					releaseCamera(gCam);
				}
				refreshFavList();
				favLayout.setVisibility(View.VISIBLE);
				favsVisible = true;
				setFavsButtons();

				if (EffectUtils.isEffectLocked()) {
					bigLockImage.setVisibility(View.INVISIBLE);
					if(!(adView == null)) adView.setVisibility(View.INVISIBLE);
				}
			} else {
				favLayout.setVisibility(View.INVISIBLE);
				favsVisible = false;
				if (GLRenderer.staticFrame) {
					setPhotoButtons();
				} else {
					if (!cameraIsOpen) {
						getCameraInstance(context, gActiveCamId);
					}
					cameraPreview.setUpPreview();
					setPreviewButtons();
					
					if (EffectUtils.isEffectLocked()) {
						bigLockImage.setVisibility(View.VISIBLE);
						if(!(adView == null)) adView.setVisibility(View.VISIBLE);
					}
				}

			}
		}

		else if (v.getId() == R.id.btn_add) {

			// Rejects a whole typed or pasted chunk if any character is not a letter or digit
			// (returning "" drops it, null keeps it). A name can therefore never contain '$',
			// which the favourites format uses as its separator.
			InputFilter charFilter = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					for (int i = start; i < end; i++) {
						if (!Character.isLetterOrDigit(source.charAt(i))) {
							return "";
						}
					}
					return null;
				}
			};

			final EditText txt = new EditText(this);
			txt.setMaxLines(1);
			txt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), charFilter });
			txt.setHint("name of configuration");
			AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("Add to favorites").setMessage("Would you like to add current effect configuration to favorites? (effect, overlay, border, parameters)")
					.setView(txt).setPositiveButton("Add", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			final AlertDialog d = dialog.create();
			// The positive button gets its own listener once the dialog is shown, because the
			// builder's listener would always close the dialog. This way an empty name shows a
			// toast and keeps the dialog open.
			d.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {

					// own listener so the dialog stays open on an empty name
					Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
					b.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							String t = txt.getText().toString();
							if (t.equals("") || t == null) {
								Toast toast = Toast.makeText(MainActivity.context, "Enter configuration name!", Toast.LENGTH_LONG);
								toast.show();
							} else {
								EffectUtils.addToFavourite(t, MainActivity.context);
								Toast toast = Toast.makeText(MainActivity.context, t + " added to favorites", Toast.LENGTH_LONG);
								toast.show();
								d.dismiss();
							}
						}
					});
				}
			});

			d.show();
		}

		else if (v.getId() == R.id.btn_recommended) {
			// The three tab buttons swap their selected and deselected images, and exactly one of
			// the recommended list, my-favourites list and social text is visible.
			btn_recommended.setBackgroundResource(R.drawable.recommended_selected_btn);
			btn_my_fav.setBackgroundResource(R.drawable.myfavorite_deselected_btn);
			btn_social.setBackgroundResource(R.drawable.social_deselected_btn);

			listView_rec.setVisibility(View.VISIBLE);
			listView_my_fav.setVisibility(View.INVISIBLE);
			textView_social.setVisibility(View.INVISIBLE);
		}

		else if (v.getId() == R.id.btn_my_fav) {
			btn_recommended.setBackgroundResource(R.drawable.recommended_deselected_btn);
			btn_my_fav.setBackgroundResource(R.drawable.myfavorite_selected_btn);
			btn_social.setBackgroundResource(R.drawable.social_deselected_btn);

			listView_rec.setVisibility(View.INVISIBLE);
			listView_my_fav.setVisibility(View.VISIBLE);
			textView_social.setVisibility(View.INVISIBLE);
		}

		else if (v.getId() == R.id.btn_social) {
			btn_recommended.setBackgroundResource(R.drawable.recommended_deselected_btn);
			btn_my_fav.setBackgroundResource(R.drawable.myfavorite_deselected_btn);
			btn_social.setBackgroundResource(R.drawable.social_selected_btn);

			listView_rec.setVisibility(View.INVISIBLE);
			listView_my_fav.setVisibility(View.INVISIBLE);
			textView_social.setVisibility(View.VISIBLE);
		}

		else if (v.getId() == R.id.btn_help) {
			// Showing help hides the big lock and banner when the effect is locked. Hiding help
			// brings them back, unless the favourites panel is open.
			if (helpVisible) {
				helpImg.setVisibility(View.INVISIBLE);
				helpVisible = false;

				if (EffectUtils.isEffectLocked()) {
					if (!favsVisible) {
						bigLockImage.setVisibility(View.VISIBLE);
						if(!(adView == null)) adView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				helpImg.setVisibility(View.VISIBLE);
				helpVisible = true;
				if (EffectUtils.isEffectLocked()) {
					bigLockImage.setVisibility(View.INVISIBLE);
					if(!(adView == null)) adView.setVisibility(View.INVISIBLE);
				}
			}
		}

		else if (v.getId() == R.id.helpImg) {
			if (helpVisible) {
				helpImg.setVisibility(View.INVISIBLE);
				helpVisible = false;

				if (EffectUtils.isEffectLocked()) {
					if (!favsVisible) {
						bigLockImage.setVisibility(View.VISIBLE);
						if(!(adView == null)) adView.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		else if (v.getId() == R.id.fl_surface_preview) {
			if (EffectUtils.isEffectLocked()) {
				buy(false);
			}
		}

		else if (v.getId() == R.id.btn_fb) {
			// Builds the social dialog and scales its layout and children like the main UI. If
			// anything in building it throws, a store search is opened instead.
			try {
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.volar_dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				RelativeLayout mLayout = (RelativeLayout) dialog.findViewById(R.id.volar_main);

				Button prBtn = (Button) dialog.findViewById(R.id.pr_button);
				Button faceBtn = (Button) dialog.findViewById(R.id.facebook_button);
				Button twitterBtn = (Button) dialog.findViewById(R.id.twitter_button);
				TextView mText = (TextView) dialog.findViewById(R.id.pr_text);
				TextView followText = (TextView) dialog.findViewById(R.id.follow_text);

				ImageView line = (ImageView) dialog.findViewById(R.id.dialog_line);
				ImageView arrow = (ImageView) dialog.findViewById(R.id.arrow_dialog_img);

				prBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplestudio.pictureriddles"));
						startActivity(browserIntent);
					}

				});

				faceBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleStudio"));
						startActivity(browserIntent);
					}

				});

				twitterBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.twitter.com/examplestudio"));
						startActivity(browserIntent);
					}

				});

				mText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplestudio.pictureriddles"));
						startActivity(browserIntent);
					}

				});

				UiUtils.scaleVolarDialogMainLayout(mLayout, display.getWidth(), display.getHeight());

				List<Object> toScale = new ArrayList<Object>();
				toScale.add(prBtn);
				toScale.add(twitterBtn);
				toScale.add(faceBtn);
				toScale.add(mText);
				toScale.add(followText);
				toScale.add(line);
				toScale.add(arrow);

				UiUtils.scaleUi(toScale, display.getWidth(), display.getHeight());

				dialog.show();

			} catch (Exception e) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
				startActivity(browserIntent);
			}

		}

		else if (v.getId() == R.id.btn_buy) {
			buy(true);
		}
	}

	/**
	 * The billing helper gets the result first. Only results it does not claim (everything except
	 * the purchase flow's code 1001) reach the switch and the super call. Code 1 is the image
	 * chooser and code 2 is the share chooser.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					final Uri uri = data.getData();
					// A result without a URI leaves nothing pending, so onResume takes the live
					// camera path.
					if (uri == null) {
						mPath = "";
						return;
					}
					mPath = "";
					try {
						// staticFrame is set before resolving the path, so the onResume that
						// follows skips reopening the camera and loads the picture instead.
						GLRenderer.staticFrame = true;
						mPath = LoadedFileUtils.getPath(this, uri);
					} catch (URISyntaxException e) {
						e.printStackTrace();
						return;
					}
				} else if (resultCode == Activity.RESULT_CANCELED) {
					restartAfterPictureEditing();
				}
				break;
			case 2:
				// After sharing, an empty path returns to the live camera. A pending path keeps
				// the static frame so the picture load can continue.
				if (mPath.equals("") || mPath.equals("-1") || mPath == null) {
					restartAfterPictureEditing();
				} else {
					GLRenderer.staticFrame = true;
				}
				break;
			case 2222:
				finish();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Camera 1 turns the flash off and disables its button, and camera 0 enables the button again,
	 * in both cases only when the device has a flash. The old camera is then released and the one
	 * at gActiveCamId opened, and setUpPreview binds it to the surface.
	 */
	private void switchCamera(int activeCam) {

		if (activeCam == 1 && (supportFlash())) {
			if (flashActive) {
				flashActive = false;
				setFlash(flashActive);
			}
			btn_flash.setEnabled(false);
		} else if (activeCam == 0 && (supportFlash())) {
			btn_flash.setEnabled(true);
		}

		removeOnClickListeners();
		if (cameraIsOpen) {
			gCam.setPreviewCallback(null);
			releaseCamera(gCam);
		}
		if (!cameraIsOpen) {
			getCameraInstance(context, gActiveCamId);
		}

		cameraPreview.setUpPreview();
		setOnClickListeners();
	}

	/**
	 * Looks up every control, registers it for scaling, and fills EffectUtils' button lists and
	 * the seek-bar and name lists in a fixed order. It ends by attaching the shared click
	 * listener.
	 */
	private void initControls() {
		EffectUtils.btnEffectList = new ArrayList<Button>();
		EffectUtils.btnBorderList = new ArrayList<Button>();
		EffectUtils.btnOverlayList = new ArrayList<Button>();
		seekBarsList = new ArrayList<SeekBar>();
		paramNameList = new ArrayList<TextView>();
		
		Bitmap bmpThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb);
		// The thumb is first fixed at 21×40 and the track at 312×43 pixels. UiUtils then scales
		// both for the actual display.
		bmpThumb = Bitmap.createScaledBitmap(bmpThumb, 21, 40, false);
		Bitmap bmpProgress = BitmapFactory.decodeResource(context.getResources(), R.drawable.bar);
		bmpProgress = Bitmap.createScaledBitmap(bmpProgress, 312, 43, false);

		bmpThumb = UiUtils.scaleBitmap(bmpThumb, display.getWidth(), display.getHeight());
		bmpProgress = UiUtils.scaleBitmap(bmpProgress, display.getWidth(), display.getHeight());

		// Each of the nine seek bars gets its own drawable wrapping the same bitmap. A drawable
		// keeps its own bounds and state, so one instance cannot serve several views.
		Drawable[] thumb = new Drawable[9];
		for (int i = 0; i < thumb.length; i++) {
			thumb[i] = new BitmapDrawable(context.getResources(), bmpThumb);
		}
		Drawable progressDrawable = new BitmapDrawable(context.getResources(), bmpProgress);

		controlsLayout = (RelativeLayout) findViewById(R.id.controlsLayout);
		
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		
		flPreview = (FrameLayout) findViewById(R.id.fl_surface_preview);
		flPreview.setOnClickListener(this);

		favLayout = (RelativeLayout) findViewById(R.id.fav_layout);
		uiElements.add(favLayout);
		
		helpImg = (ImageView) findViewById(R.id.helpImg);
		uiElements.add(helpImg);
		helpImg.setOnClickListener(this);

		barsLayout = (RelativeLayout) findViewById(R.id.barsLayout);
		uiElements.add(barsLayout);

		paramsPage1 = (RelativeLayout) findViewById(R.id.paramsPage1);
		uiElements.add(paramsPage1);

		paramsPage2 = (RelativeLayout) findViewById(R.id.paramsPage2);
		uiElements.add(paramsPage2);

		paramsPage3 = (RelativeLayout) findViewById(R.id.paramsPage3);
		uiElements.add(paramsPage3);

		paramSeek1 = (SeekBar) findViewById(R.id.paramSeek1);
		paramSeek1.setThumb(thumb[0]);
		paramSeek1.setProgressDrawable(progressDrawable);
		uiElements.add(paramSeek1);
		seekBarsList.add(paramSeek1);

		paramSeek2 = (SeekBar) findViewById(R.id.paramSeek2);
		paramSeek2.setThumb(thumb[1]);
		paramSeek2.setProgressDrawable(progressDrawable);
		uiElements.add(paramSeek2);
		seekBarsList.add(paramSeek2);

		paramSeek3 = (SeekBar) findViewById(R.id.paramSeek3);
		paramSeek3.setThumb(thumb[2]);
		paramSeek3.setProgressDrawable(progressDrawable);
		uiElements.add(paramSeek3);
		seekBarsList.add(paramSeek3);

		paramSeek4 = (SeekBar) findViewById(R.id.paramSeek4);
		paramSeek4.setThumb(thumb[3]);
		paramSeek4.setProgressDrawable(progressDrawable);
		uiElements.add(paramSeek4);
		seekBarsList.add(paramSeek4);

		paramSeek5 = (SeekBar) findViewById(R.id.paramSeek5);
		paramSeek5.setThumb(thumb[4]);
		paramSeek5.setProgressDrawable(progressDrawable);
		uiElements.add(paramSeek5);
		seekBarsList.add(paramSeek5);

		paramSeek6 = (SeekBar) findViewById(R.id.paramSeek6);
		paramSeek6.setThumb(thumb[5]);
		paramSeek6.setProgressDrawable(progressDrawable);
		uiElements.add(paramSeek6);
		seekBarsList.add(paramSeek6);

		paramSeek7 = (SeekBar) findViewById(R.id.paramSeek7);
		paramSeek7.setThumb(thumb[6]);
		paramSeek7.setProgressDrawable(progressDrawable);
		uiElements.add(paramSeek7);
		seekBarsList.add(paramSeek7);

		paramSeek8 = (SeekBar) findViewById(R.id.paramSeek8);
		paramSeek8.setThumb(thumb[7]);
		paramSeek8.setProgressDrawable(progressDrawable);
		uiElements.add(paramSeek8);
		seekBarsList.add(paramSeek8);

		paramSeek9 = (SeekBar) findViewById(R.id.paramSeek9);
		paramSeek9.setThumb(thumb[8]);
		paramSeek9.setProgressDrawable(progressDrawable);
		uiElements.add(paramSeek9);
		seekBarsList.add(paramSeek9);

		// A zero thumb offset lets the thumb reach both ends of the track.
		for (SeekBar bar : seekBarsList)
			bar.setThumbOffset(0);

		paramName1 = (TextView) findViewById(R.id.paramName1);
		uiElements.add(paramName1);
		paramNameList.add(paramName1);

		paramName2 = (TextView) findViewById(R.id.paramName2);
		uiElements.add(paramName2);
		paramNameList.add(paramName2);

		paramName3 = (TextView) findViewById(R.id.paramName3);
		uiElements.add(paramName3);
		paramNameList.add(paramName3);

		paramName4 = (TextView) findViewById(R.id.paramName4);
		uiElements.add(paramName4);
		paramNameList.add(paramName4);

		paramName5 = (TextView) findViewById(R.id.paramName5);
		uiElements.add(paramName5);
		paramNameList.add(paramName5);

		paramName6 = (TextView) findViewById(R.id.paramName6);
		uiElements.add(paramName6);
		paramNameList.add(paramName6);

		paramName7 = (TextView) findViewById(R.id.paramName7);
		uiElements.add(paramName7);
		paramNameList.add(paramName7);

		paramName8 = (TextView) findViewById(R.id.paramName8);
		uiElements.add(paramName8);
		paramNameList.add(paramName8);

		paramName9 = (TextView) findViewById(R.id.paramName9);
		uiElements.add(paramName9);
		paramNameList.add(paramName9);

		for (TextView t : paramNameList)
			t.setTypeface(font_comic);

		btn_switch_cam = (Button) findViewById(R.id.btn_switch_camera);
		uiElements.add(btn_switch_cam);

		btn_take_pic = (Button) findViewById(R.id.btn_take_picture);
		uiElements.add(btn_take_pic);

		btn_left_arrow = (Button) findViewById(R.id.btn_left_arrow);
		uiElements.add(btn_left_arrow);

		btn_right_arrow = (Button) findViewById(R.id.btn_right_arrow);
		uiElements.add(btn_right_arrow);

		btn_continue = (Button) findViewById(R.id.btn_continue);
		uiElements.add(btn_continue);

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		uiElements.add(btn_cancel);

		btn_flash = (Button) findViewById(R.id.btn_flash);
		uiElements.add(btn_flash);

		btn_load_file = (Button) findViewById(R.id.btn_load_file);
		uiElements.add(btn_load_file);

		btn_effect_params = (Button) findViewById(R.id.btn_effect_params);
		uiElements.add(btn_effect_params);

		btn_fx = (Button) findViewById(R.id.btn_fx);
		uiElements.add(btn_fx);

		btn_settings = (Button) findViewById(R.id.btn_settings);
		uiElements.add(btn_settings);

		btn_share = (Button) findViewById(R.id.btn_share);
		uiElements.add(btn_share);

		btn_buy = (Button) findViewById(R.id.btn_buy);
		uiElements.add(btn_buy);

		btn_favourite = (Button) findViewById(R.id.btn_favourite);
		uiElements.add(btn_favourite);

		btn_add = (Button) findViewById(R.id.btn_add);
		uiElements.add(btn_add);

		btn_my_fav = (Button) findViewById(R.id.btn_my_fav);
		uiElements.add(btn_my_fav);

		btn_social = (Button) findViewById(R.id.btn_social);
		uiElements.add(btn_social);

		btn_recommended = (Button) findViewById(R.id.btn_recommended);
		uiElements.add(btn_recommended);

		btn_help = (Button) findViewById(R.id.btn_help);
		uiElements.add(btn_help);

		btn_fb = (Button) findViewById(R.id.btn_fb);
		uiElements.add(btn_fb);

		listView_my_fav = (ListView) findViewById(R.id.listView_my_fav);
		uiElements.add(listView_my_fav);
		adapterMyFav = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listMyFav);
		listView_my_fav.setAdapter(adapterMyFav);
		listView_my_fav.setOnItemClickListener(this);

		listView_rec = (ListView) findViewById(R.id.listView_rec);
		uiElements.add(listView_rec);
		adapterRec = new RecommendedEffectsListAdapter(this, recEffectsList, display);
		listView_rec.setAdapter(adapterRec);
		listView_rec.setOnItemClickListener(this);
		setRecList();

		textView_social = (TextView) findViewById(R.id.textView_social);
		textView_social.setTypeface(font_comic);
		uiElements.add(textView_social);

		// ***********************************************

		for (int i = 0; i < btn_effect.length; i++) {
			// Maps loop index i to the resource id btn_effectI. An index without a matching branch
			// would add a null button to the lists.
			if (i == 0)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect0);
			else if (i == 1)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect1);
			else if (i == 2)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect2);
			else if (i == 3)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect3);
			else if (i == 4)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect4);
			else if (i == 5)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect5);
			else if (i == 6)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect6);
			else if (i == 7)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect7);
			else if (i == 8)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect8);
			else if (i == 9)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect9);
			else if (i == 10)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect10);
			else if (i == 11)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect11);
			else if (i == 12)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect12);
			else if (i == 13)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect13);
			else if (i == 14)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect14);
			else if (i == 15)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect15);
			else if (i == 16)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect16);
			else if (i == 17)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect17);
			else if (i == 18)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect18);
			else if (i == 19)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect19);
			else if (i == 20)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect20);
			else if (i == 21)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect21);
			else if (i == 22)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect22);
			else if (i == 23)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect23);
			else if (i == 24)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect24);
			else if (i == 25)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect25);
			else if (i == 26)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect26);
			else if (i == 27)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect27);
			else if (i == 28)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect28);
			else if (i == 29)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect29);
			else if (i == 30)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect30);
			else if (i == 31)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect31);
			else if (i == 32)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect32);
			else if (i == 33)
				btn_effect[i] = (Button) findViewById(R.id.btn_effect33);

			// Effect buttons take indices 0–33 of btnEffectList. The three parameter-page buttons
			// added later follow at 34–36.
			uiElements.add(btn_effect[i]);
			EffectUtils.btnEffectList.add(btn_effect[i]);
		}

		for (int i = 0; i < btn_overlay.length; i++) {
			// Maps index i to btn_overlayI for all 48 overlay slots.
			if (i == 0)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay0);
			else if (i == 1)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay1);
			else if (i == 2)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay2);
			else if (i == 3)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay3);
			else if (i == 4)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay4);
			else if (i == 5)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay5);
			else if (i == 6)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay6);
			else if (i == 7)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay7);
			else if (i == 8)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay8);
			else if (i == 9)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay9);
			else if (i == 10)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay10);
			else if (i == 11)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay11);
			else if (i == 12)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay12);
			else if (i == 13)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay13);
			else if (i == 14)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay14);
			else if (i == 15)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay15);
			else if (i == 16)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay16);
			else if (i == 17)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay17);
			else if (i == 18)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay18);
			else if (i == 19)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay19);
			else if (i == 20)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay20);
			else if (i == 21)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay21);
			else if (i == 22)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay22);
			else if (i == 23)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay23);
			else if (i == 24)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay24);
			else if (i == 25)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay25);
			else if (i == 26)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay26);
			else if (i == 27)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay27);
			else if (i == 28)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay28);
			else if (i == 29)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay29);
			else if (i == 30)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay30);
			else if (i == 31)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay31);
			else if (i == 32)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay32);
			else if (i == 33)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay33);
			else if (i == 34)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay34);
			else if (i == 35)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay35);
			else if (i == 36)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay36);
			else if (i == 37)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay37);
			else if (i == 38)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay38);
			else if (i == 39)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay39);
			else if (i == 40)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay40);
			else if (i == 41)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay41);
			else if (i == 42)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay42);
			else if (i == 43)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay43);
			else if (i == 44)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay44);
			else if (i == 45)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay45);
			else if (i == 46)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay46);
			else if (i == 47)
				btn_overlay[i] = (Button) findViewById(R.id.btn_overlay47);

			uiElements.add(btn_overlay[i]);
			EffectUtils.btnOverlayList.add(btn_overlay[i]);
		}

		for (int i = 0; i < btn_border.length; i++) {
			// Maps index i to btn_borderI for all 22 border slots.
			if (i == 0)
				btn_border[i] = (Button) findViewById(R.id.btn_border0);
			else if (i == 1)
				btn_border[i] = (Button) findViewById(R.id.btn_border1);
			else if (i == 2)
				btn_border[i] = (Button) findViewById(R.id.btn_border2);
			else if (i == 3)
				btn_border[i] = (Button) findViewById(R.id.btn_border3);
			else if (i == 4)
				btn_border[i] = (Button) findViewById(R.id.btn_border4);
			else if (i == 5)
				btn_border[i] = (Button) findViewById(R.id.btn_border5);
			else if (i == 6)
				btn_border[i] = (Button) findViewById(R.id.btn_border6);
			else if (i == 7)
				btn_border[i] = (Button) findViewById(R.id.btn_border7);
			else if (i == 8)
				btn_border[i] = (Button) findViewById(R.id.btn_border8);
			else if (i == 9)
				btn_border[i] = (Button) findViewById(R.id.btn_border9);
			else if (i == 10)
				btn_border[i] = (Button) findViewById(R.id.btn_border10);
			else if (i == 11)
				btn_border[i] = (Button) findViewById(R.id.btn_border11);
			else if (i == 12)
				btn_border[i] = (Button) findViewById(R.id.btn_border12);
			else if (i == 13)
				btn_border[i] = (Button) findViewById(R.id.btn_border13);
			else if (i == 14)
				btn_border[i] = (Button) findViewById(R.id.btn_border14);
			else if (i == 15)
				btn_border[i] = (Button) findViewById(R.id.btn_border15);
			else if (i == 16)
				btn_border[i] = (Button) findViewById(R.id.btn_border16);
			else if (i == 17)
				btn_border[i] = (Button) findViewById(R.id.btn_border17);
			else if (i == 18)
				btn_border[i] = (Button) findViewById(R.id.btn_border18);
			else if (i == 19)
				btn_border[i] = (Button) findViewById(R.id.btn_border19);
			else if (i == 20)
				btn_border[i] = (Button) findViewById(R.id.btn_border20);
			else if (i == 21)
				btn_border[i] = (Button) findViewById(R.id.btn_border21);

			uiElements.add(btn_border[i]);
			EffectUtils.btnBorderList.add(btn_border[i]);
		}

		// The previous, next and reset parameter buttons are appended to btnEffectList after the
		// effect buttons, so that list holds 37 entries.
		btn_prevParamPage = (Button) findViewById(R.id.btn_prevParams);
		uiElements.add(btn_prevParamPage);
		EffectUtils.btnEffectList.add(btn_prevParamPage);

		btn_nextParamPage = (Button) findViewById(R.id.btn_nextParams);
		uiElements.add(btn_nextParamPage);
		EffectUtils.btnEffectList.add(btn_nextParamPage);

		btn_resetParams = (Button) findViewById(R.id.btn_default);
		uiElements.add(btn_resetParams);
		EffectUtils.btnEffectList.add(btn_resetParams);

		effect_name = (TextView) findViewById(R.id.effect_name);
		effect_name.setText("");
		effect_name.setTypeface(font_pixel);

		uiElements.add(effect_name);

		img_up_mask = (ImageView) findViewById(R.id.imgView_up_mask);
		uiElements.add(img_up_mask);

		img_bot_mask = (ImageView) findViewById(R.id.imgView_bot_mask);
		uiElements.add(img_bot_mask);

		effectNamePanel = (ImageView) findViewById(R.id.effectNamePanel);
		uiElements.add(effectNamePanel);

		bigLockImage = (ImageView) findViewById(R.id.bigLockImg);
		uiElements.add(bigLockImage);

		// Collects the 15 small lock icons in index order for unlockFeatures.
		for (int i = 0; i < 15; i++) {

			ImageView img = null;

			if (i == 0)
				img = (ImageView) findViewById(R.id.smallLockImg0);
			else if (i == 1)
				img = (ImageView) findViewById(R.id.smallLockImg1);
			else if (i == 2)
				img = (ImageView) findViewById(R.id.smallLockImg2);
			else if (i == 3)
				img = (ImageView) findViewById(R.id.smallLockImg3);
			else if (i == 4)
				img = (ImageView) findViewById(R.id.smallLockImg4);
			else if (i == 5)
				img = (ImageView) findViewById(R.id.smallLockImg5);
			else if (i == 6)
				img = (ImageView) findViewById(R.id.smallLockImg6);
			else if (i == 7)
				img = (ImageView) findViewById(R.id.smallLockImg7);
			else if (i == 8)
				img = (ImageView) findViewById(R.id.smallLockImg8);
			else if (i == 9)
				img = (ImageView) findViewById(R.id.smallLockImg9);
			else if (i == 10)
				img = (ImageView) findViewById(R.id.smallLockImg10);
			else if (i == 11)
				img = (ImageView) findViewById(R.id.smallLockImg11);
			else if (i == 12)
				img = (ImageView) findViewById(R.id.smallLockImg12);
			else if (i == 13)
				img = (ImageView) findViewById(R.id.smallLockImg13);
			else if (i == 14)
				img = (ImageView) findViewById(R.id.smallLockImg14);

			smallLockList.add(img);
			uiElements.add(img);
		}

		effectsScrollView = (ScrollView) findViewById(R.id.effectsScrollView);
		uiElements.add(effectsScrollView);

		bordersScrollView = (ScrollView) findViewById(R.id.bordersScrollView);
		uiElements.add(bordersScrollView);

		overlaysScrollView = (ScrollView) findViewById(R.id.overlaysScrollView);
		uiElements.add(overlaysScrollView);

		setOnClickListeners();
	}

	/**
	 * Detaches the same 24 views that setOnClickListeners attaches; the two methods must be kept
	 * in step. helpImg is not in either method, so its listener set in initControls stays active.
	 */
	private void removeOnClickListeners() {
		btn_switch_cam.setOnClickListener(null);
		btn_take_pic.setOnClickListener(null);
		btn_left_arrow.setOnClickListener(null);
		btn_right_arrow.setOnClickListener(null);
		btn_continue.setOnClickListener(null);
		btn_cancel.setOnClickListener(null);
		btn_flash.setOnClickListener(null);
		btn_load_file.setOnClickListener(null);
		btn_effect_params.setOnClickListener(null);
		btn_fx.setOnClickListener(null);
		btn_settings.setOnClickListener(null);
		btn_nextParamPage.setOnClickListener(null);
		btn_prevParamPage.setOnClickListener(null);
		btn_resetParams.setOnClickListener(null);
		btn_share.setOnClickListener(null);
		btn_buy.setOnClickListener(null);
		btn_favourite.setOnClickListener(null);
		btn_add.setOnClickListener(null);
		btn_social.setOnClickListener(null);
		btn_my_fav.setOnClickListener(null);
		btn_recommended.setOnClickListener(null);
		btn_help.setOnClickListener(null);
		btn_fb.setOnClickListener(null);
		flPreview.setOnClickListener(null);
	}

	private void setOnClickListeners() {
		btn_switch_cam.setOnClickListener(this);
		btn_take_pic.setOnClickListener(this);
		btn_left_arrow.setOnClickListener(this);
		btn_right_arrow.setOnClickListener(this);
		btn_continue.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_flash.setOnClickListener(this);
		btn_load_file.setOnClickListener(this);
		btn_effect_params.setOnClickListener(this);
		btn_fx.setOnClickListener(this);
		btn_settings.setOnClickListener(this);
		btn_nextParamPage.setOnClickListener(this);
		btn_prevParamPage.setOnClickListener(this);
		btn_resetParams.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_favourite.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		btn_social.setOnClickListener(this);
		btn_my_fav.setOnClickListener(this);
		btn_recommended.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_fb.setOnClickListener(this);
		flPreview.setOnClickListener(this);
	}

	/**
	 * The texture aspect ratio comes from the picture size before capture. For example, 3264×2448
	 * gives 1.333. The preview callback is cleared and staticFrame is set so the GL view holds the
	 * still image. picHandler is prepared so that onPictureTaken can release the camera
	 * afterwards.
	 */
	private void takePicture(int activeCam) {
		removeOnClickListeners();
		Camera.Parameters params = gCam.getParameters(); // dostajemy aktualne
															// parametry
		CameraUtils.setTextureCoordinates(((double) params.getPictureSize().width) / ((double) params.getPictureSize().height), gActiveCamId); // ustawiamy
																										// normal
																										// mapping
		gCam.setPreviewCallback(null); // ustawiamy callback na null
		GLRenderer.staticFrame = true;

		Camera.PictureCallback jpeg = this;

		Camera.ShutterCallback shutter = new Camera.ShutterCallback() {
			@Override
			public void onShutter() {
			}
		};

		picHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) { // wait for onPictureTaken to end - will
										// send msg
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							releaseCamera(gCam);
						}
					});
				}
			}
		};

		gCam.takePicture(shutter, null, jpeg);
	}

	/**
	 * Parameters are read before releasing the camera, because a released Camera cannot be
	 * queried. The native picture arrays are sized from the preview size, filled from the last
	 * preview frame, and rendered. The handler then restores clicks and shows the edit buttons,
	 * with buy only for non-pro users.
	 */
	private void takePictureFromPreview() {
		removeOnClickListeners();
		Camera.Parameters params = gCam.getParameters(); // dostajemy aktualne
															// parametry
		gCam.setPreviewCallback(null); // ustawiamy callback na null
		GLRenderer.staticFrame = true;
		releaseCamera(gCam);

		NativeFunctions.setPictureArraySize(params.getPreviewSize().width, params.getPreviewSize().height, GLRenderer.loadedPicture);
		NativeFunctions.setPictureColorsFromPreview();
		GLRenderer.handler = new Handler() { // handler waiting for an update
												// e.g. image loaded
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setOnClickListeners();
							btn_continue.setVisibility(View.VISIBLE);
							btn_cancel.setVisibility(View.VISIBLE);
							btn_share.setVisibility(View.VISIBLE);
							
							if(!isProUnlocked) btn_buy.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		};
		GLRenderer.render(); // this will trigger the message handler
	}

	/**
	 * Frees the native picture arrays and hides the edit buttons. If a loaded picture had resized
	 * flPreview, the camera sizing is restored and the flag cleared. The camera is then reopened
	 * if needed, and staticFrame is cleared before setUpPreview so live frames render again.
	 */
	private void restartAfterPictureEditing() {
		NativeFunctions.deletePictureArrays();
		btn_continue.setVisibility(View.INVISIBLE);
		btn_cancel.setVisibility(View.INVISIBLE);
		btn_share.setVisibility(View.INVISIBLE);
		btn_buy.setVisibility(View.INVISIBLE);

		if (GLRenderer.loadedPicture) {
			UiUtils.scaleFrameLayout(flPreview, display.getWidth(), display.getHeight());
			GLRenderer.loadedPicture = false;
		}
		if (!cameraIsOpen) {
			getCameraInstance(context, gActiveCamId);
		}
		GLRenderer.staticFrame = false;
		cameraPreview.setUpPreview();
		setPreviewButtons();
		setOnClickListeners();
	}

	/**
	 * The JPEG bytes go to PictureUtils for the native side. The render handler is installed
	 * before render() so it is in place for the result. dispatchMessage runs picHandler
	 * synchronously on this thread, which schedules the camera release on the UI thread;
	 * picHandler is nulled so this happens only once.
	 */
	public void onPictureTaken(byte[] data, Camera camera) {
		PictureUtils.sendScaledBitmapToJNI(data);
		GLRenderer.handler = new Handler() { // handler waiting for an update
												// e.g. image loaded
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setOnClickListeners();
							btn_continue.setVisibility(View.VISIBLE);
							btn_cancel.setVisibility(View.VISIBLE);
							btn_share.setVisibility(View.VISIBLE);
							if(!isProUnlocked) btn_buy.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		};
		GLRenderer.render(); // this will trigger the message handler
		if (picHandler != null) {
			Message m = picHandler.obtainMessage(1);
			picHandler.dispatchMessage(m); // will trigger release in
											// picHandler
			picHandler = null;
		}
	}

	/**
	 * Only installs a handler; the actual loading starts when the renderer sends message 2 after
	 * the surface changes. Non-pro users get the purchase dialog instead. Pro users see a black
	 * frame, the native arrays are freed, and the progress dialog is shown.
	 */
	private void loadPicture() {
		GLRenderer.surfaceChangedHandler = new Handler() { // handler waiting
															// for an update
															// e.g. image loaded
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {

					if (isProUnlocked) {

						GLRenderer.renderBlack = true;
						NativeFunctions.deletePictureArrays();
						// The show listener is set before the dialog is shown, so the worker
						// thread starts only once the dialog is on screen.
						dialog.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface shownDialog) {
								Thread t = new Thread(new Runnable() {
									volatile boolean scaling = true;

									@Override
									public void run() {
										// Runs on the UI thread. It reads only the image bounds
										// (inJustDecodeBounds decodes no pixels), resizes
										// flPreview to those proportions and releases the camera,
										// then clears scaling.
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												removeOnClickListeners();
												btn_continue.setVisibility(View.VISIBLE);
												btn_cancel.setVisibility(View.VISIBLE);
												btn_share.setVisibility(View.VISIBLE);
												if(!isProUnlocked) btn_buy.setVisibility(View.VISIBLE);
												BitmapFactory.Options opt = new BitmapFactory.Options();
												opt.inJustDecodeBounds = true;
												BitmapFactory.decodeFile(mPath, opt);

												UiUtils.scaleFrameLayoutForLoadedPicture(flPreview, opt.outWidth, opt.outHeight);

												if (cameraIsOpen) {
													gCam.setPreviewCallback(null);
													releaseCamera(gCam);
												}
												scaling = false;
											}
										});

										// wait until the UI thread has scaled the layout
										while (scaling) {
										}
										// The file is prepared off the UI thread. Only after that
										// is the dialog dismissed and clicks restored, and mPath
										// cleared so later resumes do not load the file again.
										LoadedFileUtils.initFile(mPath);

										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												dialog.dismiss();
												setOnClickListeners();
											}
										});
										mPath = "";
									}
								});
								t.start();
							}
						});
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.setMessage("Loading photo. Please wait...");
								dialog.setCancelable(false);
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
							}
						});

					} else {
						buy(false);
					}

				}
			}
		};
	}

	/**
	 * Runs on the UI thread because it is also reached from render handlers. Opening it clears any
	 * pending file path.
	 */
	private void buy(final boolean btn_buy_clicked) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPath = "";

				AlertDialog.Builder ab = new AlertDialog.Builder(activity).setTitle("Unlock pro features").setMessage("This feature is locked in standard version. Upgrade to pro and get the following:\n*unlock all effects\n*load your own pictures\n*remove ADs")
						.setPositiveButton("Buy it!", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								// A successful purchase of "p1" is stored with commit before
								// unlocking. A failed purchase changes nothing.
								IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
									public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
										if (result.isFailure()) {
											return;
										} else if (purchase.getSku().equals("p1")) {
											isProUnlocked = true;
											SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
											SharedPreferences.Editor editor = prefs.edit();
											editor.putBoolean("isProUnlocked", isProUnlocked);
											editor.commit();
											unlockFeatures();
										}
									}
								};
								mHelper.launchPurchaseFlow(activity, "p1", 1001, mPurchaseFinishedListener, "");
							}
						})
						.setNeutralButton("Promo Code", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								String promoCode = "your_promo_code";
								showEnterPromoCode(promoCode);
							}
						});

				final AlertDialog d = ab.create();

				// Cancelling the dialog shows a loaded interstitial once per activity instance,
				// only when ads are on and the user is not pro.
				d.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (showAds && !isProUnlocked && !cancelAdShown) {
							if (interstitial.isLoaded()) {
								interstitial.show();
								cancelAdShown = true;
							}
						}
					}
				});

				d.show();
				// The button only exists once the dialog has been shown, so the colour is set
				// after show().
				d.getButton(Dialog.BUTTON_POSITIVE).setTextColor(Color.GREEN);
				// Returns to the live camera unless the buy button opened the dialog or a static
				// frame with a locked effect is on screen. Example: tapping a locked live preview
				// restarts the preview; a locked effect on a photo leaves the photo in place.
				if ((!GLRenderer.staticFrame || !EffectUtils.isEffectLocked()) && !btn_buy_clicked) {
					removeOnClickListeners();
					restartAfterPictureEditing();
					setOnClickListeners();
				}
			}
		});
	}

	/**
	 * The input is lowercased and unlocks if it contains promoCode anywhere. For example, the code
	 * with extra characters around it also matches. A match stores the flag with commit before
	 * unlocking.
	 */
	private void showEnterPromoCode(final String promoCode) {

		final EditText txt = new EditText(this);
		txt.setMaxLines(1);
		txt.setHint("Promo Code");
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("Enter Promo Code").setMessage("Unlock all features with Promo Code").setView(txt)
				.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String input = txt.getText().toString().toLowerCase();
						if (input.contains(promoCode)) {
							isProUnlocked = true;
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putBoolean("isProUnlocked", isProUnlocked);
							editor.commit();
							unlockFeatures();
							showPromoAlert("Congratulations! Pro features are now unlocked. Enjoy!");
						} else {
							showPromoAlert("Wrong Promo Code!");
						}

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		final AlertDialog d = dialog.create();
		d.show();
	}

	/**
	 * Shows the unlocked controls and hides the buy button and every small lock icon.
	 */
	public void unlockFeatures() {
		setUnlockedState();
		btn_buy.setVisibility(View.INVISIBLE);
		for (ImageView v : smallLockList)
			v.setVisibility(View.INVISIBLE);
	}

	/**
	 * Picks the first supported mode in the order on, torch, auto, red-eye. A camera that reports
	 * no flash modes returns before anything changes. The button image shows the action a tap
	 * would take: the off image while the flash is active. Any exception, such as a null or
	 * released gCam, is ignored.
	 */
	public static void setFlash(boolean active) {
		try {
			Camera.Parameters params = gCam.getParameters();
			List<String> flashModes = params.getSupportedFlashModes();
			String mode = "";
			if (flashModes == null)
				return;

			if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
				mode = Camera.Parameters.FLASH_MODE_ON;
			} else if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				mode = Camera.Parameters.FLASH_MODE_TORCH;
			} else if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
				mode = Camera.Parameters.FLASH_MODE_AUTO;
			} else if (flashModes.contains(Camera.Parameters.FLASH_MODE_RED_EYE)) {
				mode = Camera.Parameters.FLASH_MODE_RED_EYE;
			}

			if (active) {
				params.setFlashMode(mode);
				btn_flash.setBackgroundResource(R.drawable.flash_off_btn);
			} else {
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				btn_flash.setBackgroundResource(R.drawable.flash_on_btn);
			}

			gCam.setParameters(params);
		} catch (Exception e) {
		}
	}

	/**
	 * Photo editing disables capture, camera switching, flash, file loading and settings. A locked
	 * effect then disables the rest through setLockedState.
	 */
	private static void setPhotoButtons() {
		btn_take_pic.setEnabled(false);
		btn_switch_cam.setEnabled(false);
		btn_flash.setEnabled(false);
		btn_load_file.setEnabled(false);
		btn_settings.setEnabled(false);
		btn_effect_params.setEnabled(true);
		btn_add.setEnabled(true);

		if (EffectUtils.isEffectLocked()) {
			setLockedState();
		}
	}

	/**
	 * Flash is enabled only for camera 0 on devices with a flash. A locked effect still overrides
	 * everything through setLockedState.
	 */
	private static void setPreviewButtons() {
		btn_take_pic.setEnabled(true);

		if (supportTwoCameras())
			btn_switch_cam.setEnabled(true);

		if (supportFlash()) {
			if (gActiveCamId == 0)
				btn_flash.setEnabled(true);
		}

		btn_load_file.setEnabled(true);
		btn_settings.setEnabled(true);
		btn_effect_params.setEnabled(true);
		btn_add.setEnabled(true);

		if (EffectUtils.isEffectLocked()) {
			setLockedState();
		}
	}

	/**
	 * Disables every control that would change the camera or the effect configuration.
	 */
	private static void setFavsButtons() {
		btn_take_pic.setEnabled(false);
		btn_switch_cam.setEnabled(false);
		btn_effect_params.setEnabled(false);
		btn_flash.setEnabled(false);
		btn_load_file.setEnabled(false);
		btn_settings.setEnabled(false);
		btn_add.setEnabled(false);
	}

	/**
	 * Disables all editing controls. In photo mode it also hides continue, cancel, share and buy,
	 * so a locked result cannot be saved. The big lock and the banner (if created) are shown.
	 */
	public static void setLockedState() {
		setFavsButtons();

		if (GLRenderer.staticFrame) {
			btn_continue.setVisibility(View.INVISIBLE);
			btn_cancel.setVisibility(View.INVISIBLE);
			btn_share.setVisibility(View.INVISIBLE);
			btn_buy.setVisibility(View.INVISIBLE);
		}

		bigLockImage.setVisibility(View.VISIBLE);
		
		if(!(adView == null)) adView.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the buttons for the current mode. In photo mode continue, cancel and share are
	 * shown, and buy is shown only for non-pro users. The lock image and banner are hidden.
	 */
	public static void setUnlockedState() {
		if (GLRenderer.staticFrame) {
			setPhotoButtons();
			btn_continue.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
			btn_share.setVisibility(View.VISIBLE);
			if(!isProUnlocked) btn_buy.setVisibility(View.VISIBLE);
		} else {
			setPreviewButtons();
		}
		
		bigLockImage.setVisibility(View.INVISIBLE);
		
		if(!(adView == null)) adView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Covers the screen until the renderer reports a finished frame with message 1. It is only
	 * called from the live path in onResume.
	 */
	private void load() {
		dialog.setOnShowListener(null);
		dialog.setMessage("Loading...");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		GLRenderer.handler = new Handler() { // handler waiting for an update
												// e.g. image loaded
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (dialog.isShowing())
								dialog.cancel();
						}
					});

				}
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Example: a stored entry "Sunset$3$5$0$11$75" becomes the name "Sunset" and info
		// "$3$5$0$11$75". Dropping the leading '$' gives key "3" and config "$5$0$11$75".
		if (parent.getId() == R.id.listView_my_fav) {
			final String info = listMyFavInfo.get(position).substring(1);
			final String key = info.substring(0, info.indexOf('$'));
			final String config = info.substring(info.indexOf('$'));
			new AlertDialog.Builder(this).setPositiveButton("Use", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String params = config;
					int i = 0;
					int tmp;
					// config: $effect$overlay$border$param1$param2...
					while (params.contains("$")) {
						params = params.substring(1);
						if (params.contains("$")) {
							tmp = Integer.parseInt(params.substring(0, params.indexOf('$')));
							params = params.substring(params.indexOf('$'));
						} else {
							tmp = Integer.parseInt(params);
						}
						if (i == 0) {
							if (EffectUtils.switchEffectForLists(tmp)) {
								setUnlockedState();
							} else {
								setLockedState();
							}
						} else if (i == 1) {
							EffectUtils.switchOverlay(tmp, false);
						} else if (i == 2) {
							EffectUtils.switchBorder(tmp, false);
						} else {
							MainActivity.seekBarsList.get(i - 3).setProgress(tmp);
						}
						i++;
					}

					// Both list handlers then scroll all three lists to their new active items
					// with the same half-row offset, close the favourites panel, and return to
					// photo or live camera mode.
					effectsScrollView.scrollTo(0, EffectUtils.activeEffect * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
					overlaysScrollView.scrollTo(0, EffectUtils.activeOverlay * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
					bordersScrollView.scrollTo(0, EffectUtils.activeBorder * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);

					favLayout.setVisibility(View.INVISIBLE);
					favsVisible = false;

					if (GLRenderer.staticFrame) {
						setPhotoButtons();
					} else {
						if (!cameraIsOpen) {
							getCameraInstance(context, gActiveCamId);
						}
						cameraPreview.setUpPreview();
						setPreviewButtons();
					}
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	// Deletes the entry by its key and reloads both favourites lists so the
                	// displayed names and their infos stay index-aligned.
                	EffectUtils.removeFav(key, MainActivity.context);
        			refreshFavList();
                }
            }).show();
		} else if (parent.getId() == R.id.listView_rec) {
			// The recommended configuration is parsed the same way, so it must start with '$'
			// followed by effect, overlay, border and parameter numbers.
			final String config = recEffectsList.get(position).getConfig();
			new AlertDialog.Builder(this).setPositiveButton("Use", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String params = config;
					int i = 0;
					int tmp;
					while (params.contains("$")) {
						params = params.substring(1);
						if (params.contains("$")) {
							tmp = Integer.parseInt(params.substring(0, params.indexOf('$')));
							params = params.substring(params.indexOf('$'));
						} else {
							tmp = Integer.parseInt(params);
						}
						if (i == 0) {
							if (EffectUtils.switchEffectForLists(tmp)) {
								setUnlockedState();
							} else {
								setLockedState();
							}
						} else if (i == 1) {
							EffectUtils.switchOverlay(tmp, false);
						} else if (i == 2) {
							EffectUtils.switchBorder(tmp, false);
						} else {
							MainActivity.seekBarsList.get(i - 3).setProgress(tmp);
						}
						i++;
					}

					effectsScrollView.scrollTo(0, EffectUtils.activeEffect * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
					overlaysScrollView.scrollTo(0, EffectUtils.activeOverlay * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);
					bordersScrollView.scrollTo(0, EffectUtils.activeBorder * btn_effect[0].getLayoutParams().height - btn_effect[0].getLayoutParams().height / 2);

					favLayout.setVisibility(View.INVISIBLE);
					favsVisible = false;

					if (GLRenderer.staticFrame) {
						setPhotoButtons();
					} else {
						if (!cameraIsOpen) {
							getCameraInstance(context, gActiveCamId);
						}
						cameraPreview.setUpPreview();
						setPreviewButtons();
					}
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
		}
	}

	/**
	 * Rebuilds two parallel lists: display names before the first '$' and the rest from that '$'
	 * on. Both lists are filled at the same index so a clicked position finds its info. Null
	 * entries are skipped, and every non-null entry must contain '$' or the substring call throws.
	 */
	private void refreshFavList() {
		String[] arr = EffectUtils.loadFav(context);

		
		listMyFav.clear();
		listMyFavInfo.clear();

		for (int i = 0; i < arr.length; i++) {
			if (arr[i] != null) {
				listMyFav.add(arr[i].substring(0, arr[i].indexOf('$')));
				listMyFavInfo.add(arr[i].substring(arr[i].indexOf('$')));
			}
		}
		
		adapterMyFav.notifyDataSetChanged();
	}
	
	/**
	 * Each entry is a display name followed by '$'-separated numbers, and the second argument
	 * counts up from 0 to 26. The adapter is notified once after all 27 entries are added.
	 */
	private void setRecList()
	{
		recEffectsList.add(new RecommendedEffect("Gentle (based on Plastic)$2$9$0$117$85$39$0$280$900$100", 0));
		recEffectsList.add(new RecommendedEffect("Gotham (based on Sketch)$5$0$11$75$108$0$487$269$4$100", 1));
		recEffectsList.add(new RecommendedEffect("Pastel (based on Plastic)$2$11$0$180$58$200$0$238$496$100", 2));
		recEffectsList.add(new RecommendedEffect("Rusty (based on Sketch)$5$4$0$117$130$0$900$234$0$100", 3));
		recEffectsList.add(new RecommendedEffect("Cracked (based on Pixi)$12$32$0$87$140$200$0$250$640$0$2$100", 4));
		recEffectsList.add(new RecommendedEffect("Halftone (based on Cartoon)$3$27$0$86$240$200$0$273$600$0$100", 5));
		recEffectsList.add(new RecommendedEffect("Brick (based on Spicy)$9$31$21$84$145$0$900$150$0$100", 6));
		recEffectsList.add(new RecommendedEffect("Gravel (based on Sketch)$5$30$0$117$130$0$900$234$0$100", 7));
		recEffectsList.add(new RecommendedEffect("Electric (based on Space)$7$25$0$121$290$200$0$250$100", 8));
		recEffectsList.add(new RecommendedEffect("Funky (based on Crayon)$1$23$0$65$136$200$0$400$100", 9));
		recEffectsList.add(new RecommendedEffect("Sandy (based on Plastic)$2$30$0$120$235$200$0$350$0$100", 10));
		recEffectsList.add(new RecommendedEffect("Tricolor (based on Pen)$8$7$0$87$193$0$62$171$100", 11));
		recEffectsList.add(new RecommendedEffect("Timber (based on Cartoon)$3$34$0$89$136$78$0$350$222$0$100", 12));
		recEffectsList.add(new RecommendedEffect("Grunge (based on Sketch)$5$33$0$117$130$0$900$234$0$100", 13));
		recEffectsList.add(new RecommendedEffect("Icy (based on Dive)$10$6$0$95$282$200$0$315$79$100", 14));
		recEffectsList.add(new RecommendedEffect("Squares (based on Plastic)$2$24$0$100$90$120$0$280$900$100", 15));
		recEffectsList.add(new RecommendedEffect("Granny (based on Old)$4$16$0$90$51$0$900$288$2$100", 16));
		recEffectsList.add(new RecommendedEffect("Jungle (based on Sketch)$5$26$0$117$130$0$900$234$0$100", 17));
		recEffectsList.add(new RecommendedEffect("Fire (based on Sunny)$11$14$0$88$223$200$0$350$52$100", 18));
		recEffectsList.add(new RecommendedEffect("Colorful (based on Normal)$0$23$15$114$390$200$2942$0$50", 19));
		recEffectsList.add(new RecommendedEffect("OldPipes (based on Space)$7$31$0$13$20$200$0$155$100", 20));
		recEffectsList.add(new RecommendedEffect("Scratchy (based on Crayon)$1$1$0$68$141$200$0$123$100", 21));
		recEffectsList.add(new RecommendedEffect("Bokeh (based on Dirty)$16$15$0$119$390$73$36$215$743$27", 22));
		recEffectsList.add(new RecommendedEffect("Pinky (based on Paint)$17$45$0$72$166$175$0$99$900$0$28", 23));
		recEffectsList.add(new RecommendedEffect("Picasso (based on Spicy)$9$11$0$116$220$165$900$46$0$62", 24));
		recEffectsList.add(new RecommendedEffect("Toon (based on Caricature)$14$0$0$87$62$175$900$150$0$0$100", 25));
		recEffectsList.add(new RecommendedEffect("Cheerful (based on Crayon)$1$15$3$90$90$200$0$250$100", 26));
		
		adapterRec.notifyDataSetChanged();
	}
}
