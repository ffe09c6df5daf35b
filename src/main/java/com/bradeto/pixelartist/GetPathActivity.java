/*
 * Receives images that other apps share or open, resolves the file path, hands it to MainActivity
 * through a static field, starts MainActivity and then finishes. ACTION_SEND reads the stream
 * extra and ACTION_VIEW reads the intent data, each only for image MIME types. Any other intent,
 * or a failed lookup, leaves the path empty.
 */
package com.bradeto.pixelartist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URISyntaxException;

public class GetPathActivity extends Activity {

	private String mPath;
	private boolean afterActivityResult = false;
	private boolean fromOutside;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// The path stays empty when no image can be resolved.
			mPath = "";

			// Reset rendering flags
			GLRenderer.renderBlack = false;
			GLRenderer.loadedPicture = false;
			GLRenderer.staticFrame = false;
			GLRenderer.renderFBO = false;
			GLRenderer.rendering = false;
			
			// Check Intent
			Intent i = getIntent();
			// Wenn geladen wurde
			if (i.getAction().equals(Intent.ACTION_SEND)
					&& i.getType() != null) {
				// (Bild)
				if (i.getType().startsWith("image/")) {
					Uri u = i.getParcelableExtra(Intent.EXTRA_STREAM);
					if (u != null) {
						try {
							mPath = LoadedFileUtils.getPath(GetPathActivity.this, u);
						} catch (URISyntaxException e) {
							e.printStackTrace();
							mPath = "";
						}
					}
				}
			} else if (i.getAction().equals(Intent.ACTION_VIEW)
					&& i.getType() != null
					&& i.getType().startsWith("image/")) {
				Uri u = i.getData();

				if (u != null) {
					try {
						mPath = LoadedFileUtils.getPath(GetPathActivity.this, u);
					} catch (URISyntaxException e) {
						e.printStackTrace();
						mPath = "";
					}
				}
				
				
			}
			
			// Speichere den Pfad in MainActivity
			MainActivity.mPath = mPath;
			// Rufe MainActivity auf
			Intent main = new Intent(GetPathActivity.this, MainActivity.class);
			startActivity(main);
			// Finishing takes this activity off the back stack, so Back does not return to it.
			finish();

	}

}
