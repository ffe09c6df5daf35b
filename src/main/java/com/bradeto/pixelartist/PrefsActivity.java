/*
 * Settings screen for the per-camera mirror and flip options, loaded from the settings XML. The
 * keys below are the stored preference names that CameraUtils reads when it sets texture
 * coordinates. On devices without two cameras, the front-camera category is removed from the
 * screen.
 */
package com.bradeto.pixelartist;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

public class PrefsActivity extends PreferenceActivity {

    /**
     * Key of the front-camera category; it is used here only to find and remove that category.
     */
    public static final String KEY_FRONT_CAMERA_CALIBRATION = "frontCameraCalibrationCatKey";
    /**
     * Boolean preferences, read by CameraUtils.setTextureCoordinates with false as the default.
     */
    public static final String KEY_MIRROR_BACK_CAMERA = "mirrorBackCameraKey";
    public static final String KEY_FLIP_BACK_CAMERA = "flipBackCameraKey";
    public static final String KEY_MIRROR_FRONT_CAMERA = "mirrorFrontCameraKey";
    public static final String KEY_FLIP_FRONT_CAMERA = "flipFrontCameraKey";
	
    private CheckBoxPreference mFlipBackCamera;
    private CheckBoxPreference mMirrorBackCamera;
    private CheckBoxPreference mFlipFrontCamera;
    private CheckBoxPreference mMirrorFrontCamera;
    private PreferenceCategory frontCamera;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.settings);
		
        mFlipFrontCamera = (CheckBoxPreference) getPreferenceScreen().findPreference(
        		KEY_FLIP_FRONT_CAMERA);
        mMirrorFrontCamera = (CheckBoxPreference) getPreferenceScreen().findPreference(
        		KEY_MIRROR_FRONT_CAMERA);
        mFlipBackCamera = (CheckBoxPreference) getPreferenceScreen().findPreference(
        		KEY_FLIP_BACK_CAMERA);
        mMirrorBackCamera = (CheckBoxPreference) getPreferenceScreen().findPreference(
        		KEY_MIRROR_BACK_CAMERA);
        frontCamera = (PreferenceCategory) getPreferenceScreen().findPreference(
        		KEY_FRONT_CAMERA_CALIBRATION);
        // Removed when MainActivity reports that the device lacks two cameras, so only the
        // back-camera options remain.
        if(!MainActivity.supportTwoCameras())
        	getPreferenceScreen().removePreference(frontCamera);
        
	}
	
}
