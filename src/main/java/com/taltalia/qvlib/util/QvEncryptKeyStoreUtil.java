/*
 * Keeps one AES key per install that is stored only in RSA-wrapped form, and uses it to encrypt
 * and decrypt strings. initKeyStore loads the Android key store and makes sure an RSA key pair
 * exists under the new alias. Below Android P it caches that pair's private key entry. It then
 * moves any key saved under the old alias to the new one, and loads or creates the AES key in
 * secretKeySpec. Each thread builds its AES ciphers the first time it needs them, from
 * secretKeySpec, CIPHER_ALGORITHM and ivParameterSpec, so initKeyStore must run before any thread
 * first encodes or decodes. Most failures are logged, and the input is handed back instead of an
 * exception.
 */
package com.taltalia.qvlib.util;

import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.common.QvLibConfig;
import com.taltalia.qvlib.helper.QvSpHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * 加密工具类
 */
public class QvEncryptKeyStoreUtil {

    /**
     * Random generator algorithm name passed to SecureRandom when createAesKey builds a new AES
     * key.
     */
    private static final String SHA1PRNG = "SHA1PRNG";
    /**
     * Alias of the older RSA key pair, read only by checkNewKey to unwrap an AES key saved before
     * the move to the new alias.
     */
    private static final String KEY_STONE_NAME = "key";
    /**
     * Alias of the RSA key pair that wraps the current AES key; createNewKeys creates it when it
     * is absent.
     */
    private static final String KEY_STONE_NAME_NEW = "key2";
    private static final String KEY_ALGORITHM = "AES";

    private static final String AES = "AES";
    /**
     * Key size in bits given to KeyGenerator, so createAesKey yields 16-byte keys.
     */
    private static final int AES_TYPE = 128;
    /**
     * Raw AES key bytes set by initAesKey and returned as-is by get().
     */
    private static byte[] temp;
    public static final String CHARSET = "utf-8";
    /**
     * Default transformation, replaced by the three-argument initKeyStore; a value containing
     * "CBC", together with a non-null ivParameterSpec, makes every cipher factory and resetCipher
     * pass the IV.
     */
    private static String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";
    /**
     * Null unless the three-argument initKeyStore supplies an IV; while null, ciphers are
     * initialised with the key alone.
     */
    private static IvParameterSpec ivParameterSpec;
    /**
     * Loaded once by initKeyStore; stays null if loading fails, which decryptWithRsa,
     * encryptWithRsa and checkNewKey test before using it.
     */
    private static KeyStore keyStore;
    /**
     * AES key shared by all per-thread ciphers; null until initAesKey succeeds.
     */
    private static SecretKeySpec secretKeySpec;
    /**
     * Private key entry for the new alias, filled only below Android P; on P and later the RSA
     * methods read keys from keyStore instead.
     */
    private static KeyStore.PrivateKeyEntry privateKeyEntry;
    /**
     * Fixed at class load; picks which of the two RSA key access paths each method takes.
     */
    private static boolean isSupportP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    /**
     * One encrypt Cipher per thread, because a Cipher keeps state between calls; it is built on
     * that thread's first get() from the key settings current at that moment.
     */
    @SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
    private static final ThreadLocal<Cipher> encodeCipherThreadLocal = new ThreadLocal<Cipher>(){
        @Nullable
        @Override
        protected Cipher initialValue() {
            LogUtil.i("init en value");
            return createAesEncodeCipher();
        }
    };

    /**
     * Separate per-thread encrypt cipher for log text, so encodeWithAesLog never shares cipher
     * state with encodeWithAes or encodeWithAesEx on the same thread.
     */
    @SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
    private static final ThreadLocal<Cipher> encodeLogCipherThreadLocal = new ThreadLocal<Cipher>(){
        @Nullable
        @Override
        protected Cipher initialValue() {
            LogUtil.i("init en log value");
            return createAesEncodeLogCipher();
        }
    };

    /**
     * Per-thread decrypt cipher used by decodeWithAes and decodeWithAesEx; null if creation
     * failed, which those methods treat as not initialised.
     */
    @SuppressWarnings("AlibabaLowerCamelCaseVariableNaming")
    private static final ThreadLocal<Cipher> decodeCipherThreadLocal = new ThreadLocal<Cipher>(){
        @Nullable
        @Override
        protected Cipher initialValue() {
            LogUtil.i("init de value");
            return createAesDecodeCipher();
        }
    };

    /**
     * The order matters: the store must load before createNewKeys checks the alias, and
     * privateKeyEntry must be cached before checkNewKey and initKey, because below P
     * encryptWithRsa and decryptWithRsa need it.
     */
    public static void initKeyStore() {
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // If loading failed, keyStore is still null here; createNewKeys then catches and logs the
        // resulting exception.
        createNewKeys(KEY_STONE_NAME_NEW);
        // Only older releases go through the cached entry; the RSA methods on P and later fetch
        // the key from keyStore on each call.
        if (sdkVersion < Build.VERSION_CODES.P) {
            try {
                privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_STONE_NAME_NEW, null);
                if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("init aes key" + privateKeyEntry.toString());
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        checkNewKey();
        initKey();
    }

    /**
     * Saves the old wrapped key for checkNewKey to migrate; an empty value leaves the stored one
     * untouched. It also sets the transformation and IV before initialising, so ciphers built
     * afterwards use them.
     */
    public static void initKeyStore(String CIPHER_ALGORITHM, String oldLocalAesKey, IvParameterSpec localIv) {
        if (!TextUtils.isEmpty(oldLocalAesKey)) {
            QvSpHelper.getInstance().setOldLocalAesKey(oldLocalAesKey);
        }
        QvEncryptKeyStoreUtil.CIPHER_ALGORITHM = CIPHER_ALGORITHM;
        QvEncryptKeyStoreUtil.ivParameterSpec = localIv;
        initKeyStore();
    }

    /**
     * 对字符串加密,使用公钥
     *
     * @param data String  需要加密的数据
     * @return String 公钥加密后的数据
     */
    public static String RsaEncrypt(String data) throws Exception {
        // Base64 of an X.509-encoded RSA public key, turned into an RSAPublicKey by
        // X509EncodedKeySpec; this method does not use the key store at all.
        byte[] decoded = QvBase64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCaEp8bdq/s2BAQv7nK41a8E9ALeirPAKa2en8X60qtQRWFeiDYWhURRlyxoU8VHGuZSvAvT/CHfnE8jKsMJkVrkcjV1ayT34iTW8RAXjoGKXWCv4cevGlUB0D2rskgeSkOJMZVksCyNAO12apDfcg0xbFlLb+Su3n0zYKLsNt2EwIDAQAB");
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
        RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // The string is encoded as UTF-8 and encrypted in one RSA block, and the result is Base64;
        // a null data throws.
        return QvBase64.encode(cipher.doFinal(data.getBytes(CHARSET)));
    }

    /**
     * Moves the AES key from the old RSA alias to the new one: it unwraps the saved old value,
     * wraps it again with encryptWithRsa, stores it as the local AES key, and clears the old
     * value. Any early return leaves the old value stored, so the next initKeyStore tries again.
     */
    private static void checkNewKey() {
        String oldKey = QvSpHelper.getInstance().getOldLocalAesKey();
        // An empty value or "0" means there is nothing to move.
        if (TextUtils.isEmpty(oldKey) || oldKey.equals("0")) {
            return;
        }
        LogUtil.i("checkNewKey start");
        if (keyStore == null) {
            LogUtil.e("keyStore is null");
            return;
        }
        KeyStore.PrivateKeyEntry oldPrivateKeyEntry = null;
        String decryptStr = null;
        // Below P the old private key is reached through its entry; on P and later getKey is used
        // directly at the next step.
        if (!isSupportP) {
            try {
                oldPrivateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_STONE_NAME, null);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            if (oldPrivateKeyEntry == null) {
                LogUtil.e("oldPrivateKeyEntry is null");
                return;
            }
        }
        try {
            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if (isSupportP) {
                output.init(Cipher.DECRYPT_MODE, keyStore.getKey(KEY_STONE_NAME, null));
            } else {
                output.init(Cipher.DECRYPT_MODE, oldPrivateKeyEntry.getPrivateKey());
            }
            // The stream decrypts while being read; bytes are gathered one at a time and then
            // copied into an array, which gives the UTF-8 plaintext, the same text initAesKey once
            // wrapped.
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(QvBase64.decode(oldKey)), output);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }
            decryptStr = new String(bytes, 0, bytes.length, CHARSET);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (decryptStr == null) {
            LogUtil.e("decryptStr is null");
            return;
        }
        QvSpHelper.getInstance().setLocalAesKey(encryptWithRsa(decryptStr));
        // Clearing the old value makes later runs return at the first check.
        QvSpHelper.getInstance().setOldLocalAesKey("");
        LogUtil.i("checkNewKey end");
    }

    /**
     * Builds a decrypt cipher from the key settings at call time; returns null on any failure
     * instead of throwing.
     */
    private static Cipher createAesDecodeCipher() {
        Cipher cipher;
        if (ivParameterSpec != null && CIPHER_ALGORITHM.contains("CBC")) {
            if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("init aes key cbc");
            try {
                cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            } catch (Exception e) {
                cipher = null;
                LogUtil.printStackTrace(e);
            }
            return cipher;
        }
        if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("init aes key no cbc");
        try {
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        } catch (Exception e) {
            cipher = null;
            LogUtil.printStackTrace(e);
        }
        return cipher;
    }

    /**
     * Same setup as createAesDecodeCipher but in encrypt mode; feeds encodeCipherThreadLocal.
     */
    private static Cipher createAesEncodeCipher() {
        Cipher cipher;
        if (ivParameterSpec != null && CIPHER_ALGORITHM.contains("CBC")) {
            if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("init aes key cbc");
            try {
                cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            } catch (Exception e) {
                cipher = null;
                LogUtil.printStackTrace(e);
            }
            return cipher;
        }
        if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("init aes key no cbc");
        try {
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        } catch (Exception e) {
            cipher = null;
            LogUtil.printStackTrace(e);
        }
        return cipher;
    }

    /**
     * Identical to createAesEncodeCipher; kept separate only so the log cipher is its own
     * instance.
     */
    private static Cipher createAesEncodeLogCipher() {
        Cipher cipher;
        if (ivParameterSpec != null && CIPHER_ALGORITHM.contains("CBC")) {
            if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("init aes key cbc");
            try {
                cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            } catch (Exception e) {
                cipher = null;
                LogUtil.printStackTrace(e);
            }
            return cipher;
        }
        if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("init aes key no cbc");
        try {
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        } catch (Exception e) {
            cipher = null;
            LogUtil.printStackTrace(e);
        }
        return cipher;
    }

    /**
     * Makes a 16-byte AES key from KeyGenerator. Below P the SHA1PRNG generator comes from
     * CryptoProvider rather than the platform default. Returns null if anything fails.
     */
    private static byte[] createAesKey() {
        byte[] key;
        SecureRandom secureRandom = null;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                secureRandom = SecureRandom.getInstance(SHA1PRNG);
            } else {
                secureRandom = SecureRandom.getInstance(SHA1PRNG, new CryptoProvider());
            }
            keyGenerator.init(AES_TYPE, secureRandom);
            SecretKey secretKey = keyGenerator.generateKey();
            key = secretKey.getEncoded();
        } catch (Exception e) {
            key = null;
            LogUtil.printStackTrace(e);
        }
        return key;
    }

    /**
     * Generates an RSA pair inside the Android key store only when the alias is missing, so
     * repeated initKeyStore calls reuse the same pair; an empty alias is a no-op.
     */
    private static void createNewKeys(String keyStoneNameNew) {
        if ("".equals(keyStoneNameNew)) {
            return;
        }
        try {
            // Create new key if needed
            if (!keyStore.containsAlias(keyStoneNameNew)) {
                LogUtil.i("create key store");
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The self-signed certificate is valid from now until 30 years from now.
                end.add(Calendar.YEAR, 30);
                KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(QvBaseApp.getInstance())
                        // You'll use the alias later to retrieve the key.  It's a key for the key!
                        .setAlias(keyStoneNameNew)
                        // The subject used for the self-signed certificate of the generated pair
                        .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                        // The serial number used for the self-signed certificate of the
                        // generated pair.
                        .setSerialNumber(BigInteger.ONE)
                        // Date range of validity for the generated pair.
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime());
                KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                kpGenerator.initialize(builder.build());
                kpGenerator.generateKeyPair();
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * 解密字符串
     */
    public static String decodeWithAes(String data) throws NullPointerException {
        byte[] decodedData;
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // Hex input is expected to fill whole 16-byte blocks, which is 32 hex characters each: 64
        // characters (2 blocks) go on, while 40 characters come back as they are without
        // decrypting.
        if (data.length() % 32 != 0) {
            LogUtil.i("string size error : " + data.length());
            return data;
        }
        Cipher decodeCipher = decodeCipherThreadLocal.get();
        if (decodeCipher == null) {
            LogUtil.i("de not init");
            return data;
        }
        try {
            decodedData = decodeCipher.doFinal(QvDataUtil.hextoBytes(data));
            return new String(decodedData, CHARSET);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            // After a failed doFinal the cipher is initialised again, so the next call on this
            // thread starts from a clean state.
            resetCipher(decodeCipher, false);
        }
        return data;
    }

    /**
     * Base64 counterpart of decodeWithAes, pairing with encodeWithAesEx; it has no length check,
     * so decrypting itself rejects bad input.
     */
    public static String decodeWithAesEx(String data) throws NullPointerException {
        byte[] decodedData;
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        Cipher decodeCipher = decodeCipherThreadLocal.get();
        if (decodeCipher == null) {
            LogUtil.i("de not init");
            return data;
        }
        try {
            decodedData = decodeCipher.doFinal(QvBase64.decode(data));
            return new String(decodedData, CHARSET);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            resetCipher(decodeCipher, false);
        }
        return data;
    }

    /**
     * 使用私钥解密
     *
     * @param data String 需要解密的数据
     * @return String 解密后的字符串
     */
    public static String decryptWithRsa(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Below P it needs privateKeyEntry, and on P and later keyStore: for example, with P
            // unsupported and no entry, !(false || false) is true and data comes back as is.
            if (!(isSupportP || privateKeyEntry != null)
                    || (isSupportP && keyStore == null)) {
                return data;
            }
            try {
                Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                if (isSupportP) {
                    output.init(Cipher.DECRYPT_MODE, keyStore.getKey(KEY_STONE_NAME_NEW, null));
                } else {
                    output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
                }
                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(QvBase64.decode(data)), output);
                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }
                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i);
                }
                return new String(bytes, 0, bytes.length, CHARSET);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        return data;
    }

    /**
     * 加密字符串
     */
    public static String encodeWithAes(String data) throws NullPointerException {
        byte[] encodedData;
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        Cipher encodeCipher = encodeCipherThreadLocal.get();
        if (encodeCipher == null) {
            LogUtil.i("en not init");
            return data;
        }
        try {
            encodedData = encodeCipher.doFinal(data.getBytes(CHARSET));
            return QvDataUtil.bytesToHex(encodedData);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            resetCipher(encodeCipher, true);
        }
        return data;
    }

    /**
     * Same as encodeWithAes but returns Base64, for reading back with decodeWithAesEx.
     */
    public static String encodeWithAesEx(String data) throws NullPointerException {
        byte[] encodedData;
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        Cipher encodeCipher = encodeCipherThreadLocal.get();
        if (encodeCipher == null) {
            LogUtil.i("en not init");
            return data;
        }
        try {
            encodedData = encodeCipher.doFinal(data.getBytes(CHARSET));
            return QvBase64.encode(encodedData);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            resetCipher(encodeCipher, true);
        }
        return data;
    }

    /**
     * Encrypts log text with the dedicated log cipher and returns Base64; the failure handling is
     * the same as for encodeWithAesEx.
     */
    public static String encodeWithAesLog(String data) throws NullPointerException {
        byte[] encodedLogData;
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        Cipher encodeLogCipher = encodeLogCipherThreadLocal.get();
        if (encodeLogCipher == null) {
            LogUtil.i("en log not init");
            return data;
        }
        try {
            encodedLogData = encodeLogCipher.doFinal(data.getBytes(CHARSET));
            return QvBase64.encode(encodedLogData);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            resetCipher(encodeLogCipher, true);
        }
        return data;
    }

    /**
     * 使用公钥加密
     *
     * @param data 需要加密的字符串
     * @return 加密后的字符串
     */
    public static String encryptWithRsa(String data) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.i("content is empty");
            return data;
        }
        if (!(isSupportP || privateKeyEntry != null)
                || (isSupportP && keyStore == null)) {
            LogUtil.i("encrypt null");
            return data;
        }
        byte[] reEncryptedData;
        try {
            Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if (isSupportP) {
                input.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate(KEY_STONE_NAME_NEW).getPublicKey());
            } else {
                input.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
            cipherOutputStream.write(data.getBytes("UTF-8"));
            // Closing the stream runs doFinal on the RSA cipher; without it the output buffer
            // would hold no ciphertext.
            cipherOutputStream.close();
            reEncryptedData = outputStream.toByteArray();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return data;
        }
        return QvBase64.encode(reEncryptedData);
    }

    /**
     * Raw AES key bytes from the last initAesKey, or null before then; the returned array is the
     * field itself.
     */
    public static byte[] get() {
        return temp;
    }

    public static String getCipherAlgorithm() {
        return CIPHER_ALGORITHM;
    }

    /**
     * When the stored key is empty or "0", a new AES key is made, Base64-encoded, RSA-wrapped and
     * saved. It then always reads the stored value back, unwraps it and decodes the Base64 to
     * build secretKeySpec.
     */
    private static void initAesKey() {
        LogUtil.i("init aes key");
        if (QvSpHelper.getInstance().getLocalAesKey().equals("0") || TextUtils.isEmpty(QvSpHelper.getInstance().getLocalAesKey())) {
            byte[] key = createAesKey();
            if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("set aes key");
            QvSpHelper.getInstance().setLocalAesKey(encryptWithRsa(QvBase64.encode(key)));
        }
        temp = QvBase64.decode(decryptWithRsa(QvSpHelper.getInstance().getLocalAesKey()));
        if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("get aes key");
        secretKeySpec = new SecretKeySpec(temp, AES);
    }

    /**
     * Any exception from key setup is logged here. secretKeySpec then stays unset, so ciphers
     * created later fail and the encode and decode methods return their input.
     */
    private static void initKey() {
        try {
            initAesKey();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Initialises the given cipher again with the current key, IV and mode (true means encrypt);
     * it does nothing if the cipher or the key is null.
     */
    private static void resetCipher(Cipher cipher, boolean encrypt) {
        if (cipher == null || secretKeySpec == null) {
            if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("reset is null");
            return;
        }
        if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) LogUtil.i("reset aes");
        if (ivParameterSpec != null && CIPHER_ALGORITHM.contains("CBC")) {
            try {
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            return;
        }
        try {
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKeySpec);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Provider that registers a SecureRandom SHA1PRNG implementation class by name; createAesKey
     * uses it only below Android P.
     */
    public static class CryptoProvider extends java.security.Provider {

        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG","org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
