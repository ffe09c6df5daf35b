/*
 * Saves the rendered image as a JPEG and decodes JPEG bytes into native picture arrays.
 * savePicture builds a timestamped path in a PixelArtist folder on external storage, lets native
 * code write the file, and then has the media scanner index it. sendScaledBitmapToJNI downsamples
 * a JPEG until it fits the GL texture limit and available memory, then copies its size and pixels
 * to native code.
 */
package com.bradeto.pixelartist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Calendar;

public class PictureUtils {

	public static String savePicture() {
		File imageFileFolder = new File(Environment.getExternalStorageDirectory(), "PixelArtist");

		// Creates the folder if it is absent; an existing folder is reused.
		imageFileFolder.mkdir();

		final String path = imageFileFolder + "/PixelArtist_" + getDate()
				+ ".jpg";
		File photo = new File(path);

		// A same-named file, left by a save within the same tenth of a second, is replaced.
		if (photo.exists()) {
			photo.delete();
		}

		NativeFunctions.getPictureBytes(photo.getAbsolutePath());
		scanPhoto(photo.getAbsolutePath());
		return path;
	}

	private static void scanPhoto(final String path) {
		// Each save keeps its own connection, held where the callbacks can reach it; it disconnects
		// once its scan completes.
		final MediaScannerConnection[] msc = new MediaScannerConnection[1];
		msc[0] = new MediaScannerConnection(MainActivity.context,
				new MediaScannerConnection.MediaScannerConnectionClient() {
					public void onMediaScannerConnected() {
						msc[0].scanFile(path, null);
					}

					public void onScanCompleted(String path, Uri uri) {
						msc[0].disconnect();
					}
				});
		msc[0].connect();
	}

	/**
	 * Builds yyyyMMdd_HHmmss_t from the current time, where t is the tenth of a second (0 to 9),
	 * zero-padding each two-digit field.
	 */
	private static String getDate() {
		Calendar c = Calendar.getInstance();
		String month;
		// Calendar.MONTH counts from 0, so values up to 8 become the one-digit months 1 to 9,
		// which need a leading zero.
		if (c.get(Calendar.MONTH) < 9) {
			month = "0" + String.valueOf(c.get(Calendar.MONTH) + 1);
		} else {
			month = String.valueOf(c.get(Calendar.MONTH) + 1);
		}
		String day_of_month;
		if (c.get(Calendar.DAY_OF_MONTH) < 10) {
			day_of_month = "0" + String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		} else {
			day_of_month = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		}

		String year = String.valueOf(c.get(Calendar.YEAR));
		String hour;
		if (c.get(Calendar.HOUR_OF_DAY) < 10) {
			hour = "0" + String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		} else {
			hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		}

		String minute;
		if (c.get(Calendar.MINUTE) < 10) {
			minute = "0" + String.valueOf(c.get(Calendar.MINUTE));
		} else {
			minute = String.valueOf(c.get(Calendar.MINUTE));
		}
		String second;
		if (c.get(Calendar.SECOND) < 10) {
			second = "0" + String.valueOf(c.get(Calendar.SECOND));
		} else {
			second = String.valueOf(c.get(Calendar.SECOND));
		}
		String ms = String.valueOf(c.get(Calendar.MILLISECOND) / 100);

		return new StringBuilder(year).append(month).append(day_of_month)
				.append("_").append(hour).append(minute).append(second)
				.append("_").append(ms).toString();
	}

	/**
	 * Requires GLRenderer.maxTextureSize to have been set, as GLRenderer does on surface creation.
	 */
	public static void sendScaledBitmapToJNI(byte[] jpg) {
		int inSampleSize = 1;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		options.inSampleSize = inSampleSize;

		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		BitmapFactory.decodeByteArray(jpg, 0, jpg.length, options);

		// Raises the sample size by one until both sides fit; a 4000x3000 JPEG with a limit of
		// 2048 stops at sample size 2, giving 2000x1500.
		while (options.outWidth > GLRenderer.maxTextureSize
				|| options.outHeight > GLRenderer.maxTextureSize) {
			inSampleSize++;
			options.inSampleSize = inSampleSize;
			BitmapFactory.decodeByteArray(jpg, 0, jpg.length, options);

		}
		options.inJustDecodeBounds = false;
		// Retries the full decode until it succeeds; after each OutOfMemoryError it frees the
		// native arrays and samples more coarsely.
		while (true) {
			try {
				// Requests a garbage collection before each attempt to free memory for the bitmap.
				System.gc();
				Bitmap bmp = BitmapFactory.decodeByteArray(jpg, 0, jpg.length,
						options);
				NativeFunctions.setPictureArraySize(bmp.getWidth(),
						bmp.getHeight(), GLRenderer.loadedPicture);
				NativeFunctions.setPictureColors(bmp, GLRenderer.loadedPicture);
				return;

			} catch (OutOfMemoryError e) {
				inSampleSize++;
				options.inSampleSize = inSampleSize;

				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(jpg, 0, jpg.length, options);
				options.inJustDecodeBounds = false;
				NativeFunctions.deletePictureArrays();
			}
		}

	}
}
