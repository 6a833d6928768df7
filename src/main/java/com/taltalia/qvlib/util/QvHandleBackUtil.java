package com.taltalia.qvlib.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Hands a back press to the visible fragments first: a fragment that implements
 * HandleBackInterface may take it, else a fragment back stack is popped.
 */
public class QvHandleBackUtil {

    public interface HandleBackInterface {
        /**
         * @return true when the fragment took the back press
         */
        default boolean onBackPressed() {
            return false;
        }
    }

    /**
     * @return true when a fragment took the back press; false leaves it to the activity
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.isVisible() && fragment instanceof HandleBackInterface
                    && ((HandleBackInterface) fragment).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
