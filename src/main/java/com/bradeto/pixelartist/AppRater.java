/*
 * Keeps a launch counter in the "apprater" preferences and decides from it whether to prompt.
 * app_launched adds one on each call and commits before testing, so the stored count already
 * includes this launch. The prompt needs both count >= LAUNCHES_UNTIL_PROMPT and dontshowagain
 * unset. Rate and No, thanks both set dontshowagain, while Remind me later has no listener and
 * changes nothing, so the prompt comes back on the next launch.
 */
package com.bradeto.pixelartist;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches in the "apprater" preferences and, from the fifth launch on, asks whether to
 * rate the app until the user rates it or declines for good.
 */
public class AppRater {
	private final static int LAUNCHES_UNTIL_PROMPT = 5;

	public static void app_launched(final Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
		// MainActivity reads launch_count == 1 as the first launch.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		prefs.edit().putLong("launch_count", launch_count).commit();

		// With 3 stored, the next launch counts 4 and skips the prompt; the one after counts 5 and
		// prompts.
		if (launch_count >= LAUNCHES_UNTIL_PROMPT && !prefs.getBoolean("dontshowagain", false)) {
			showRateDialog(mContext, prefs);
		}
	}

	private static void showRateDialog(final Context mContext, final SharedPreferences prefs) {
		new AlertDialog.Builder(mContext).setTitle("Rate Pixel Artist")
				.setMessage("If you enjoy Pixel Artist, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
						try {
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
						} catch (ActivityNotFoundException e) {
						}
					}
				}).setNeutralButton("Remind me later", null)
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				}).show();
	}
}
