/*
 * Singleton string cipher: init must run once before getInstance, which otherwise throws
 * IllegalStateException. encrypt and decrypt both take their key from getSecretKeySpec. decrypt
 * falls back to getIvParameterSpec only for values without an IV prefix. Both log any exception
 * and return null instead of throwing.
 */
package com.selravik.kompis.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * Process-wide AES/CBC helper. The key is created on first use and kept as Base64 in private
 * SharedPreferences, so ciphertexts survive restarts. Each encryption takes a fresh random IV,
 * written before the ciphertext as "iv:ciphertext"; a value without the IV was written under the
 * single IV kept in the preferences, and still decrypts with it.
 */
public final class SecureUtil {

    private static SecureUtil sInstance;

    final String AES_CBS_PKCS5Padding = "AES/CBC/PKCS5PADDING";
    final String AES = "AES";
    final String SECURE_PREFERNCES = "Secure_Prefernces";
    final String MAGIC_KEY = "magic_key";
    final String IV_PARAMETER_KEY = "iv_parameter_key";

    private SharedPreferences sharedpreferences;

    private SecureUtil(Context context) {
        sharedpreferences = context.getSharedPreferences(SECURE_PREFERNCES, Context.MODE_PRIVATE);
    }

    public static SecureUtil getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SecureUtil is not initialised, Must be initialized before using");
        }
        return sInstance;
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            // The application context keeps the process-wide singleton from holding on to an
            // Activity. A second init is ignored.
            sInstance = new SecureUtil(context.getApplicationContext());
        }
    }

    /**
     * apply() writes to disk asynchronously but updates the in-memory preferences at once, so the
     * read below already sees a key created a moment ago. A 128-bit key is 16 bytes, which is 24
     * Base64 characters.
     */
    SecretKeySpec getSecretKeySpec() throws NoSuchAlgorithmException {
        if (!sharedpreferences.contains(MAGIC_KEY)) {
            // Generate a 128-bit key
            final int outputKeyLength = 128;

            SecureRandom secureRandom = new SecureRandom();
            // Do *not* seed secureRandom! Automatically seeded from system entropy.
            KeyGenerator keyGenerator = KeyGenerator.getInstance(AES);
            keyGenerator.init(outputKeyLength, secureRandom);
            SecretKey key = keyGenerator.generateKey();
            sharedpreferences.edit().putString(MAGIC_KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();

        }

        return new SecretKeySpec(Base64.decode(sharedpreferences.getString(MAGIC_KEY, ""),
                Base64.NO_WRAP), AES);
    }

    /**
     * The stored IV is 16 bytes, the AES block size. It is made once and reused for every value
     * that has no IV prefix.
     */
    IvParameterSpec getIvParameterSpec() {
        if (!sharedpreferences.contains(IV_PARAMETER_KEY)) {
            byte[] iv = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(iv);
            sharedpreferences.edit().putString(IV_PARAMETER_KEY, Base64.encodeToString(iv, Base64.NO_WRAP)).apply();
        }
        return new IvParameterSpec(Base64.decode(sharedpreferences.getString(IV_PARAMETER_KEY, ""),
                Base64.NO_WRAP));

    }

    /**
     * Null and empty input come back unchanged, so encrypt("") gives "" while decrypt("") gives
     * null.
     */
    public String encrypt(String strClearText) {

        if (TextUtils.isEmpty(strClearText)) {
            return strClearText;
        }
        String strData = null;
        try {
            Cipher cipher = Cipher.getInstance(AES_CBS_PKCS5Padding);
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKeySpec(), new IvParameterSpec(iv));
            byte[] encrypted = Base64.encode(cipher.doFinal(strClearText.getBytes()), Base64.NO_WRAP);
            // For example, a 16-byte IV becomes 24 Base64 characters. "hello" pads to one 16-byte
            // block, which is another 24 characters, so the result is 24 + 1 + 24 = 49 characters.
            strData = Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + new String(encrypted);
        } catch (Exception e) {
            Timber.e(e);
        }
        return strData;
    }

    public String decrypt(String strEncrypted) {
        if (!TextUtils.isEmpty(strEncrypted)) {
            String strData = null;
            try {
                Cipher cipher = Cipher.getInstance(AES_CBS_PKCS5Padding);
                // Base64 has no ':', so only a value written with its own IV has one.
                String[] ivAndText = strEncrypted.split(":", 2);
                cipher.init(Cipher.DECRYPT_MODE, getSecretKeySpec(), ivAndText.length == 2
                        ? new IvParameterSpec(Base64.decode(ivAndText[0], Base64.DEFAULT)) : getIvParameterSpec());
                // The last element is the ciphertext in both forms; without a colon, the split
                // gives one element holding the whole string.
                byte[] decodedValue = Base64.decode(ivAndText[ivAndText.length - 1].getBytes(), Base64.DEFAULT);
                byte[] decryptedVal = cipher.doFinal(decodedValue);
                // A wrong key, IV or padding throws inside doFinal, and the result stays null.
                strData = new String(decryptedVal);
            } catch (Exception e) {
                Timber.e(e);
            }
            return strData;
        }
        return null;

    }

}
