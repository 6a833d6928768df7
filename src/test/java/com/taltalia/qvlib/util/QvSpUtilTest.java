/*
 * Writes an int, a boolean and a serialized list through one QvSpUtil subclass instance, then
 * reads them through a second instance with the same preferences name, so the values must come
 * from storage and not from the first object. Keys never written are read to pin down the
 * defaults.
 */
package com.taltalia.qvlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalia.common.base.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QvSpUtilTest {

    static class Settings extends QvSpUtil {
        @Override
        protected String getSharePreferencesName() {
            // Both instances return the same name, which is what makes them share one preferences
            // file.
            return "settings";
        }
    }

    @Test
    public void settingsAreKeptAndMissingOnesReadAsDefaults() {
        Settings settings = new Settings();
        settings.setIntValue("port", 8080);
        settings.setBooleanValue("sound", true);
        // serialize turns the list into a string stored with setValue, and deSerialize on that
        // string rebuilds an equal list.
        settings.setValue("list", settings.serialize(new ArrayList<>(Arrays.asList("a", "b"))));

        Settings reread = new Settings();
        assertEquals(8080, reread.getIntValue("port"));
        assertTrue(reread.getBooleanValue("sound"));
        assertEquals(Arrays.asList("a", "b"), reread.deSerialize(reread.getValue("list")));
        // A missing int reads as -1 rather than 0, and a missing string as "" rather than null.
        assertEquals(-1, reread.getIntValue("missing"));
        assertEquals("", reread.getValue("missing"));
    }
}
