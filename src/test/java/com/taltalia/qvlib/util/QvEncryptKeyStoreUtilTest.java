/*
 * Checks that QvSpUtil's encrypted setter stores a transformed value and the encrypted getter
 * returns the original, using a subclass with its own preferences file. The plain getValue reads
 * the same key raw, so the stored form can be compared with the input.
 */
package com.taltalia.qvlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.taltalia.common.base.TestApp;
import com.taltalia.qvlib.helper.QvSpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QvEncryptKeyStoreUtilTest {

    /** A settings file whose values are stored AES-encrypted. */
    static class SecretSp extends QvSpUtil {
        @Override
        protected String getSharePreferencesName() {
            // The separate file name keeps these entries apart from other QvSpUtil subclasses.
            return "secret";
        }

        void setPassword(String password) {
            setEncryptValue("password", password);
        }

        String getPassword() {
            return getEncryptValue("password");
        }
    }

    @Test
    public void valueIsStoredEncryptedAndReadBack() {
        SecretSp sp = new SecretSp();
        sp.setPassword("door-1234");

        String stored = sp.getValue("password");
        assertNotEquals("door-1234", stored);
        // A length that is a multiple of 32 matches 16-byte cipher blocks written as two hex
        // characters per byte; the 9-byte "door-1234" fills one block, which is 32 characters.
        assertEquals(0, stored.length() % 32);
        assertEquals("door-1234", sp.getPassword());
        // The AES key itself is kept RSA-encrypted by the key store's key, not as its 16 bytes.
        assertNotEquals(16, QvBase64.decode(QvSpHelper.getInstance().getLocalAesKey()).length);
    }
}
