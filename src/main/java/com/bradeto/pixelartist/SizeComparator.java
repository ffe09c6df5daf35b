/*
 * Orders camera preview sizes by pixel area, largest first, so sorting puts the biggest resolution
 * at the front.
 */
package com.bradeto.pixelartist;

import android.hardware.Camera;

import java.util.Comparator;

public class SizeComparator implements Comparator<Camera.Size> {
    @Override 
    public int compare(Camera.Size s1, Camera.Size s2) {
        return s1.width * s1.height > s2.width * s2.height ? -1 : (s1.width * s1.height < s2.width * s2.height ? 1 : 0);
    }
}
