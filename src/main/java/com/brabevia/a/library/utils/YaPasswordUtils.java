/*
 * hash draws a fresh 16-byte random salt and derives a 256-bit key from the password with
 * PBKDF2-HMAC-SHA1. matches re-derives that key with the stored salt and compares the two with
 * MessageDigest.isEqual, which does not stop early on the first differing byte. Both go through
 * the private pbkdf2 helper, so the iteration count and key length must stay unchanged for earlier
 * hashes to keep matching.
 */
package com.brabevia.a.library.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** Stored passwords are salted PBKDF2 hashes, kept as "salt:hash" in Base64. */
public class YaPasswordUtils {
    private static final int ITERATIONS = 10000;

    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return encode(salt) + ":" + encode(pbkdf2(password, salt));
    }

    public static boolean matches(String password, String stored) {
        // A null stored value, or one that does not split on the colon into exactly two parts,
        // yields false instead of an exception.
        String[] parts = stored == null ? new String[0] : stored.split(":");
        return parts.length == 2 && MessageDigest.isEqual(
                pbkdf2(password, Base64.decode(parts[0], Base64.NO_WRAP)), Base64.decode(parts[1], Base64.NO_WRAP));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
