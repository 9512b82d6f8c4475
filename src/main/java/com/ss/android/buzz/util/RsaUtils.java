/*
 * Encrypts bytes with an RSA public key using RSA/ECB/PKCS1Padding. parsePublicKey turns a Base64
 * X.509 encoded key string into a PublicKey, and encrypt passes that key to the shared crypt
 * helper. Both methods return null instead of throwing when the JCA rejects the algorithm, the key
 * or the input.
 */
package com.ss.android.buzz.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Used to do RSA encryption
 */
public class RsaUtils {

    private static String transformation = "RSA/ECB/PKCS1Padding";
    private static int base64Flags = 0;

    /**
     * Builds a fresh Cipher on every call and returns null on any of the caught failures. With
     * PKCS#1 v1.5 padding the input can be at most the key size minus 11 bytes, so a 2048-bit key
     * accepts up to 245 bytes; longer data fails and gives null.
     */
    private static byte[] crypt(byte[] data, Key key, int opmode) {
        byte[] val = null;
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(opmode, key);
            val = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
        }
        return val;
    }

    public static byte[] encrypt(byte[] src, PublicKey pubKey) {
        return crypt(src, pubKey, Cipher.ENCRYPT_MODE);
    }

    public static PublicKey parsePublicKey(String pubKey) {
        // Flags value 0 is Base64.DEFAULT. The decoded bytes must be a SubjectPublicKeyInfo
        // structure, otherwise generatePublic fails and null is returned.
        byte[] data = Base64.decode(pubKey, base64Flags);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(data);

        PublicKey publicKey = null;
        try {
            publicKey = KeyFactory.getInstance("RSA").
                    generatePublic(x509EncodedKeySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
        }
        return publicKey;
    }
}
