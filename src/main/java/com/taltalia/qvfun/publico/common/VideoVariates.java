package com.taltalia.qvfun.publico.common;

import android.content.res.Configuration;

/**
 * State shared by the video screens.
 */
public class VideoVariates {

    /**
     * Orientation of the video screen now shown: Configuration.ORIENTATION_PORTRAIT (1), or 0
     * while it is full screen in landscape. Popups anchored to the tool bars read it.
     */
    public static int curOrientation = Configuration.ORIENTATION_PORTRAIT;
}
