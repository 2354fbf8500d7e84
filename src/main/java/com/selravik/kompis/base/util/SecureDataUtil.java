/*
 * Encrypts strings into Base64 text and back with an RSA key pair held in the Android keystore
 * under a fixed alias. The constructor loads the keystore and creates the pair when the alias is
 * absent, so encrypt and decrypt depend on it having run; if it fails, the error is only logged
 * and keyStore can be left null. encrypt uses the certificate's public key and decrypt uses the
 * private key, both with CIPHER_TYPE. Each returns null on empty input or on any exception.
 */
package com.selravik.kompis.base.util;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

public final class SecureDataUtil {

    final String CIPHER_TYPE = "RSA/ECB/PKCS1Padding";
    final String KEY_ALIAS = "IKEA-UAE";
    final String ANDROID_KEY_STORE = "AndroidKeyStore";
    final String ALGORITHM = KeyProperties.KEY_ALGORITHM_RSA;
    final String X500PRINCIPAL = "CN=Sample Name, O=Android Authority";

    /**
     * Shared by every method. It stays null if KeyStore.getInstance threw in the constructor.
     */
    KeyStore keyStore;

    public SecureDataUtil(Context context) {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // A KeyStore must be loaded before its entries can be read. The AndroidKeyStore
            // provider takes null because it has no file or password.
            keyStore.load(null);
            createNewKeys(context);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Builds a fresh 256-bit AES key from a SecureRandom that seeds itself. It is static and does
     * not touch the keystore.
     */
    public static SecretKey generateKey()
            throws NoSuchAlgorithmException {
        // Generate a 256-bit key
        final int outputKeyLength = 256;

        SecureRandom secureRandom = new SecureRandom();
        // Do *not* seed secureRandom! Automatically seeded from system entropy.
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(outputKeyLength, secureRandom);
        SecretKey key = keyGenerator.generateKey();
        key.getEncoded();
        return key;
    }

    /**
     * A key pair is generated only when the alias is missing, so every later construction reuses
     * the same pair and older ciphertexts stay decryptable. Exceptions are logged with their
     * message only.
     */
    void createNewKeys(Context context) {
        try {
            // Create new key if needed
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                Timber.d("Create New Keys");
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The self-signed certificate is valid from now until one year from now.
                end.add(Calendar.YEAR, 1);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(KEY_ALIAS)
                        .setKeyType(ALGORITHM)
                        .setKeySize(2048)
                        .setSubject(new X500Principal("CN=test"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                // Generating through the AndroidKeyStore provider stores the pair under the alias
                // inside the keystore, so the returned KeyPair is not needed: later calls look the
                // pair up by alias.
                KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(ALGORITHM, ANDROID_KEY_STORE);
                kpGenerator.initialize(spec);
                kpGenerator.generateKeyPair();
            }
        } catch (Exception e) {
            Timber.e("Create new keys exception  " + e.getMessage() + " occured");
        }
    }


    /**
     * A null or empty input gives null. The whole input is one RSA block, so with PKCS#1 padding
     * and a 2048-bit key it holds at most 245 bytes of UTF-8.
     */
    public String encrypt(String str) {

        try {
            if (!TextUtils.isEmpty(str)) {
                generateKey();
                // If the alias is absent, getEntry returns null and the following getCertificate
                // call throws. The catch turns that into a null result.
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
                Cipher input = Cipher.getInstance(CIPHER_TYPE);
                SecureRandom sr = new SecureRandom();
                byte[] iv = new byte[16];
                sr.nextBytes(iv);
                IvParameterSpec ivParams = new IvParameterSpec(iv);
                input.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
                cipherOutputStream.write(str.getBytes("UTF-8"));
                // The cipher produces its output only at doFinal, which close triggers, so the
                // output stream is read only after close.
                cipherOutputStream.close();
                byte[] vals = outputStream.toByteArray();
                // Base64.DEFAULT adds line breaks, and decrypt's Base64.decode with the same flag
                // accepts them.
                return Base64.encodeToString(vals, Base64.DEFAULT);
            }
        } catch (Exception e) {
            Timber.e("encryptString Exception " + e.getMessage() + " occured");
        }
        return null;
    }


    /**
     * Mirrors encrypt with the private key of the same alias. An empty input, a missing entry or a
     * bad ciphertext returns null.
     */
    public String decrypt(String encryptedString) {

        try {
            if (!TextUtils.isEmpty(encryptedString)) {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_ALIAS, null);
                Cipher output = Cipher.getInstance(CIPHER_TYPE);
                output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(Base64.decode(encryptedString, Base64.DEFAULT)), output);
                // The stream is read one byte at a time into a list because the plaintext length
                // is unknown until the stream ends; the bytes are then copied into an array.
                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }
                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i).byteValue();
                }
                // UTF-8 matches the charset encrypt used for the input bytes.
                return new String(bytes, 0, bytes.length, "UTF-8");
            }
        } catch (Exception e) {
            Timber.e("decryptString Exception " + e.getMessage() + " occured");
        }
        return null;
    }
}
