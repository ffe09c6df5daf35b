package com.bradeto.pixelartist;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Resolves the path of a picture chosen or shared from outside and hands the picture to the
 * renderer.
 */
public class LoadedFileUtils {

	/**
	 * The file path of a file: or content: image Uri; "-1" when it can't be found or decoded as an
	 * image.
	 */
	public static String getPath(Context context, Uri uri) throws URISyntaxException {
		String path = null;
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			path = uri.getPath();
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
				cursor.close();
			}
		}
		if (path == null) {
			return "-1";
		}

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		if (opt.outWidth <= 0 || opt.outHeight <= 0) {
			return "-1";
		}
		return path;
	}

	/**
	 * Runs on a background thread: sends the file to the renderer as a loaded still picture, then
	 * has it drawn in place of the black frame shown while loading.
	 */
	public static void initFile(String path) {
		File file = new File(path);
		byte[] bytes = new byte[(int) file.length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(bytes);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		GLRenderer.loadedPicture = true;
		GLRenderer.staticFrame = true;
		PictureUtils.sendScaledBitmapToJNI(bytes);
		GLRenderer.renderBlack = false;
		GLRenderer.render();
	}
}
