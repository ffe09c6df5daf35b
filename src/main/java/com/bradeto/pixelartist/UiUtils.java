/*
 * Resizes Android views and bitmaps from fixed design resolutions to the actual screen size. Most
 * methods turn the target size into width and height ratios against a 1280x752 design and multiply
 * margins, sizes and text by them. scaleElement picks a branch by exact class name and hands
 * layout parameters to scaleParams. Two methods size the drawing frame, either against a 640x480
 * design or to fit a loaded picture's aspect ratio, and pass the resulting size on to
 * NativeFunctions.setViewSize.
 */
package com.bradeto.pixelartist;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

public class UiUtils {
    /**
     * Only exact class names match, so a subclass of any listed widget falls through and is left
     * unchanged. Each branch casts to RelativeLayout.LayoutParams, so the element must sit inside
     * a RelativeLayout or a ClassCastException follows.
     */
    private static void scaleElement(Object o, double widthRatio, double heightRatio, double sizeRatio) {
        if (o.getClass().getName().equals("android.widget.Button")) {
            Button b = (Button)o;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)b.getLayoutParams();
            scaleParams(params, widthRatio, heightRatio, sizeRatio);
            b.setLayoutParams(params);
        }
        else if (o.getClass().getName().equals("android.widget.SeekBar")) {
            SeekBar b = (SeekBar)o;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)b.getLayoutParams();
            scaleParams(params, widthRatio, heightRatio, sizeRatio);
            b.setLayoutParams(params);
        }
        else if (o.getClass().getName().equals("android.widget.ImageView")) {
            ImageView b = (ImageView)o;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)b.getLayoutParams();
            scaleParams(params, widthRatio, heightRatio, sizeRatio);
            b.setLayoutParams(params);
        }
        else if (o.getClass().getName().equals("android.widget.ScrollView")) {
            ScrollView b = (ScrollView)o;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)b.getLayoutParams();
            scaleParams(params, widthRatio, heightRatio, sizeRatio);
            b.setLayoutParams(params);
        }
        else if (o.getClass().getName().equals("android.widget.RelativeLayout")) {
            RelativeLayout b = (RelativeLayout)o;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)b.getLayoutParams();
            scaleParams(params, widthRatio, heightRatio, sizeRatio);
            b.setLayoutParams(params);
        }
        else if (o.getClass().getName().equals("android.widget.TextView")) {
            // Text views keep their width and height; only margins and font size scale.
            TextView b = (TextView)o;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)b.getLayoutParams();
            params.bottomMargin = (int)(params.bottomMargin * heightRatio);
            params.topMargin = (int)(params.topMargin * heightRatio);
            params.leftMargin = (int)(params.leftMargin * widthRatio);
            params.rightMargin = (int)(params.rightMargin * widthRatio);
            // getTextSize returns pixels, while setTextSize(float) expects sp, hence the
            // conversion after scaling.
            float fontSize = b.getTextSize();
            fontSize *= sizeRatio;
            b.setTextSize(pixelsToSp(MainActivity.context, fontSize));
            b.setLayoutParams(params);
        }
        else if (o.getClass().getName().equals("android.widget.ListView")) {
            ListView b = (ListView)o;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)b.getLayoutParams();
            scaleParams(params, widthRatio, heightRatio, sizeRatio);
            b.setLayoutParams(params);    
        }
    }

    public static void scaleVolarDialogMainLayout(RelativeLayout fl, int newWidth, int newHeight) {
        double widthRatio = (double)newWidth / 1280;
        double heightRatio = (double)newHeight / 752;
        // This view's parent must be a FrameLayout, unlike the elements handled by scaleElement.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)fl.getLayoutParams();
        params.bottomMargin = (int)(params.bottomMargin * heightRatio);
        params.topMargin = (int)(params.topMargin * heightRatio);
        params.leftMargin = (int)(params.leftMargin * widthRatio);
        params.rightMargin = (int)(params.rightMargin * widthRatio);
        params.width = (int)(params.width * widthRatio);
        params.height = (int)(params.height * heightRatio);

        fl.setLayoutParams(params);
    }

    private static void scaleParams(RelativeLayout.LayoutParams params, double widthRatio, double heightRatio, double sizeRatio) {
        // Vertical values use the height ratio and horizontal ones the width ratio; the int casts
        // truncate, so 15 * 1.5 = 22.5 becomes 22.
        params.bottomMargin = (int)(params.bottomMargin * heightRatio);
        params.topMargin = (int)(params.topMargin * heightRatio);
        params.leftMargin = (int)(params.leftMargin * widthRatio);
        params.rightMargin = (int)(params.rightMargin * widthRatio);
        params.width = (int)(params.width * widthRatio);
        params.height = (int)(params.height * heightRatio);
    }

    // Layouts are designed for 1280x752; text scales with the ratio of the screen diagonals
    public static void scaleUi(List<Object> elements, int newWidth, int newHeight) {
        double widthRatio = (double)newWidth / 1280;
        double heightRatio = (double)newHeight / 752;
        // For a 1920x1128 screen both axes scale by 1.5, and the diagonal ratio is also 1.5.
        double sizeRatio = Math.sqrt(Math.pow(newWidth, 2) + Math.pow(newHeight, 2)) / Math.sqrt(Math.pow(1280, 2) + Math.pow(752, 2));
        for (Object o : elements) {
            scaleElement(o, widthRatio, heightRatio, sizeRatio);
        }
    }

    public static Bitmap scaleBitmap(Bitmap bmp, int newWidth, int newHeight) {
        double widthRatio = (double)newWidth / 1280;
        double heightRatio = (double)newHeight / 752;
        // Filtering is off, so pixels are sampled without smoothing; at 1920x1128 a 100x50 bitmap
        // becomes 150x75.
        return Bitmap.createScaledBitmap(bmp, (int)(bmp.getWidth() * widthRatio), (int)(bmp.getHeight() * heightRatio), false);
    }

    /**
     * Sizes the frame as a 475x415 area with a 15-pixel top margin on a 640x480 design; at
     * 1280x960 that gives 950x830 with a 30-pixel margin.
     */
    public static void scaleFrameLayout(FrameLayout fl, int newWidth, int newHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fl.getLayoutParams();
        double widthRatio = (double)newWidth / 640;
        double heightRatio = (double)newHeight / 480;
        double newFlWidth = widthRatio * 475;
        double newFlHeight = heightRatio * 415;
        int finalMargin = (int)(heightRatio * 15);
        params.width = (int)newFlWidth;
        params.height = (int)newFlHeight;
        params.setMargins(0, finalMargin, 0, 0);
        // The native side is given the same truncated size that the layout receives.
        NativeFunctions.setViewSize((int)newFlWidth, (int)newFlHeight);
        fl.setLayoutParams(params);
    }

    public static void scaleFrameLayoutForLoadedPicture(FrameLayout fl, int w, int h) {
        // Starts from the frame's current size and top margin, shrinking one side to match the
        // picture's aspect ratio.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fl.getLayoutParams();
        int startFlWidth = params.width;
        int startFlHeight = params.height;
        int newFlWidth = params.width;
        int newFlHeight = params.height;
        int newFlTopMargin = params.topMargin;
        double picAspectRatio = (double)w / h;
        if (w > h) {
            // Landscape: keep the width and derive the height; for a 475x415 frame and an 800x600
            // picture, height = 475 / 1.333 = 356.
            newFlHeight = (int)(newFlWidth / picAspectRatio);
            if (newFlHeight > startFlHeight) {
                newFlHeight = startFlHeight;
                newFlWidth = (int)(newFlHeight * picAspectRatio);
                // Shrink both sides by 10% steps until the width fits
                while (newFlWidth > startFlWidth) {
                    // Compound assignment truncates back to int on each step.
                    newFlHeight *= 0.9;
                    newFlWidth = (int)(newFlWidth * 0.9);
                }
            }
            // Center the landscape picture vertically
            int marginDifference = (startFlHeight - newFlHeight) / 2;
            newFlTopMargin += marginDifference;
        }
        else {
            // Portrait or square pictures keep the height and narrow the width, with no margin
            // change; a 600x800 picture in a 415-high frame gets width 311.
            newFlWidth = (int)(newFlHeight * picAspectRatio);
        }
        params.width = newFlWidth;
        params.height = newFlHeight;
        params.topMargin = newFlTopMargin;
        NativeFunctions.setViewSize(newFlWidth, newFlHeight);
        fl.setLayoutParams(params);
    }

    private static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;        
        // Dividing by scaledDensity includes the user's font scale, so the sp value matches the
        // pixel size on this device.
        return px / scaledDensity;
    }
}
