package com.teltalia.android.tve.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC encryption with an HMAC-SHA256 over IV and ciphertext, which is checked before anything
 * is decrypted. Both keys are derived from a password and salt with PBKDF2.
 */
public class AesCbcWithIntegrity {

    private static final int ITERATIONS = 1000;
    private static final int AES_KEY_BYTES = 16;
    private static final int HMAC_KEY_BYTES = 32;
    private static final int IV_BYTES = 16;

    /**
     * The same password and salt always give the same keys.
     */
    public static SecretKeys generateKeyFromPassword(String password, byte[] salt) throws GeneralSecurityException {

        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, (AES_KEY_BYTES + HMAC_KEY_BYTES) * 8);
        byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeys(new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, AES_KEY_BYTES), "AES"),
                new SecretKeySpec(Arrays.copyOfRange(keyBytes, AES_KEY_BYTES, keyBytes.length), "HmacSHA256"));
    }

    public static CipherTextIvMac encrypt(String plaintext, SecretKeys secretKeys) throws GeneralSecurityException {

        byte[] iv = new byte[IV_BYTES];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        return new CipherTextIvMac(cipherText, iv, mac(iv, cipherText, secretKeys.integrityKey));
    }

    /**
     * Throws GeneralSecurityException when the MAC does not match, so altered data is never
     * decrypted.
     */
    public static String decryptString(CipherTextIvMac civ, SecretKeys secretKeys) throws GeneralSecurityException {

        if (!MessageDigest.isEqual(mac(civ.iv, civ.cipherText, secretKeys.integrityKey), civ.mac)) {
            throw new GeneralSecurityException("MAC mismatch: the data was altered or the key is wrong");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(civ.iv));
        return new String(cipher.doFinal(civ.cipherText), StandardCharsets.UTF_8);
    }

    private static byte[] mac(byte[] iv, byte[] cipherText, SecretKey integrityKey) throws GeneralSecurityException {

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(integrityKey);
        mac.update(iv);
        return mac.doFinal(cipherText);
    }

    /**
     * The encryption key and the MAC key.
     */
    public static class SecretKeys {

        private final SecretKey confidentialityKey;
        private final SecretKey integrityKey;

        private SecretKeys(SecretKey confidentialityKey, SecretKey integrityKey) {

            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    /**
     * Ciphertext, IV and MAC, in plain fields so Gson can write and read them.
     */
    public static class CipherTextIvMac {

        private byte[] cipherText;
        private byte[] iv;
        private byte[] mac;

        private CipherTextIvMac() {
        }

        private CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {

            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }
    }
}
