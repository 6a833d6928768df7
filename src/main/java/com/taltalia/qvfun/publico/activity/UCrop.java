/*
 * Builds the Intent that opens UCropActivity. of stores source and destination, the with calls add
 * extras to the same Intent and return this for chaining, and start names the activity and
 * launches it for a result. Options gathers the screen's look and output format in a Bundle that
 * withOptions copies into the Intent. The with calls may come in any order before start; a
 * repeated call writes over the same extras.
 */
package com.taltalia.qvfun.publico.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Crops a picture to a ratio and a largest size in UCropActivity, which writes the result to the
 * destination and answers request code REQUEST_CROP with RESULT_OK.
 */
public class UCrop {
    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult compares
     * against it to pick out the crop's answer.
     */
    public static final int REQUEST_CROP = 69;

    /**
     * Keys shared with UCropActivity, which reads them back; their package-private access keeps
     * them to this package.
     */
    static final String EXTRA_INPUT_URI = "com.taltalia.qvfun.publico.activity.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.taltalia.qvfun.publico.activity.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.taltalia.qvfun.publico.activity.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.taltalia.qvfun.publico.activity.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.taltalia.qvfun.publico.activity.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.taltalia.qvfun.publico.activity.MaxSizeY";

    /**
     * One Intent per builder, filled step by step and sent by start.
     */
    private final Intent cropIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        cropIntent.putExtra(EXTRA_INPUT_URI, source);
        cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Only the ratio x:y matters, so 16 and 9 crop the same as 32 and 18; 0 or less on either side
     * makes the activity keep the whole picture.
     */
    public UCrop withAspectRatio(float x, float y) {
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * The crop is shrunk to fit both limits, keeping its ratio; 0 or less leaves that side
     * unlimited.
     */
    public UCrop withMaxResultSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
        cropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        // putExtras copies the bundle's entries now, so later changes to options reach this Intent
        // only if withOptions is called again.
        cropIntent.putExtras(options.optionBundle);
        return this;
    }

    public void start(Activity activity) {
        // An explicit class, so the Intent opens UCropActivity in the calling app.
        cropIntent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * How the crop screen looks and in which format it writes.
     */
    public static class Options {
        static final String EXTRA_COMPRESSION_FORMAT = "com.taltalia.qvfun.publico.activity.CompressionFormat";
        static final String EXTRA_SHOW_CROP_GRID = "com.taltalia.qvfun.publico.activity.ShowCropGrid";
        static final String EXTRA_CANCEL_DRAWABLE = "com.taltalia.qvfun.publico.activity.CancelDrawable";
        static final String EXTRA_CROP_DRAWABLE = "com.taltalia.qvfun.publico.activity.CropDrawable";
        static final String EXTRA_TITLE = "com.taltalia.qvfun.publico.activity.Title";
        static final String EXTRA_HIDE_BOTTOM_CONTROLS = "com.taltalia.qvfun.publico.activity.HideBottomControls";
        static final String EXTRA_CROP_FRAME_COLOR = "com.taltalia.qvfun.publico.activity.CropFrameColor";
        static final String EXTRA_BACKGROUND_COLOR = "com.taltalia.qvfun.publico.activity.BackgroundColor";

        private final android.os.Bundle optionBundle = new android.os.Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            // Stored by enum name, which UCropActivity turns back with CompressFormat.valueOf;
            // with no format set it writes JPEG.
            optionBundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        public void setShowCropGrid(boolean show) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show);
        }

        public void setToolbarCancelDrawable(int drawable) {
            // A drawable resource ID; 0 keeps the button's image from the layout.
            optionBundle.putInt(EXTRA_CANCEL_DRAWABLE, drawable);
        }

        public void setToolbarCropDrawable(int drawable) {
            optionBundle.putInt(EXTRA_CROP_DRAWABLE, drawable);
        }

        public void setToolbarTitle(String title) {
            optionBundle.putString(EXTRA_TITLE, title);
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        public void setCropFrameColor(int color) {
            optionBundle.putInt(EXTRA_CROP_FRAME_COLOR, color);
        }

        public void setRootViewBackgroundColor(int color) {
            optionBundle.putInt(EXTRA_BACKGROUND_COLOR, color);
        }
    }
}
