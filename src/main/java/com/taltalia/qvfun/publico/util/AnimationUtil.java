package com.taltalia.qvfun.publico.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Show (In) and dismiss (Out) animations of popups.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    private static Animation translate(float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(DURATION);
        return animation;
    }

    public static class In {
        /**
         * Slides down into place from one own height above it.
         */
        public static Animation TranslateFromTop() {
            return translate(-1f, 0f);
        }
    }

    public static class Out {
        /**
         * Slides back up by one own height, the way In.TranslateFromTop came.
         */
        public static Animation TranslateFromTop() {
            return translate(0f, -1f);
        }
    }
}
