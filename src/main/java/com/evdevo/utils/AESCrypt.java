package com.evdevo.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 cipher keyed by a password. The constructor derives the key (SHA-256 of the password's
 * UTF-8 bytes) and sets up the AES/CBC/PKCS5Padding cipher; it throws when the platform lacks
 * either algorithm.
 */
public class AESCrypt {

    private final Cipher cipher;
    private final SecretKeySpec key;

    public AESCrypt(String password) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key = new SecretKeySpec(digest.digest(password.getBytes(StandardCharsets.UTF_8)), "AES");
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }
}
