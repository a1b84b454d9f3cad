/*
 * Defines objects that turn a password, a pair of ready keys, or raw key bytes into an encryption
 * key, a MAC key, and matching Cipher and Mac instances. Subclasses fill the four protected fields
 * inside one of the init overloads, so those fields stay unset until an init call succeeds.
 * createNew lets callers obtain a fresh deriver without knowing the concrete class.
 */
package com.quarira.transkey.pbkdf;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class KeyDeriver {
    protected SecretKeySpec encryptionKey;
    protected SecretKeySpec macKey;

    protected Cipher cipher;

    protected Mac mac;

    public abstract int getKeyLength();

    public abstract int getIterations();

    public abstract KeyDeriver createNew();

    public abstract String getHashName();

    public abstract void init(String password, int bits)
            throws NoSuchAlgorithmException, InvalidKeySpecException,
            UnsupportedEncodingException, GeneralSecurityException;

    public abstract void init(SecretKeySpec encryptionKey, SecretKeySpec macKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException,
            UnsupportedEncodingException, GeneralSecurityException;

    public abstract void init(byte[] keyBytes)
            throws NoSuchAlgorithmException, InvalidKeySpecException,
            UnsupportedEncodingException, GeneralSecurityException;

    public abstract boolean isCipherAvailable();
}
