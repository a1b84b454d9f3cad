/*
 * Derives the encryption key and the MAC key from a password through two independent PBKDF2 runs,
 * each with its own salt and with output sized to its key; it can also accept keys supplied
 * directly. The private deriveKey validates its input and performs one derivation. init(String,
 * int) calls it twice, so each password costs twice the iterations. Every init overload also
 * creates the Cipher and Mac and sets iterations, and the protected getters supply names, salts
 * and sizes.
 */
package com.quarira.transkey.pbkdf;

import com.lambdaworks.crypto.PBKDF;
import com.quarira.transkey.pattern.zhanghai.PatternTextDecoder;
import com.quarira.transkey.sha.ShaTextDecoder;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ShaKeyDeriver extends KeyDeriver {
    /**
     * Private here, so subclasses read it only through getIterations. It holds the cost argument,
     * or -1 when the keys were given directly.
     */
    private int iterations = -1;

    @Override
    public int getKeyLength() {
        return (getEncryptionKeyBits() + getMacKeyBits())
                / 8;
    }

    protected String getKeyAlgorithm() {
        return ShaTextDecoder.decodeString("");
    }

    protected String getPbkdfAlgorithm() {
        return "";
    }

    protected byte[] getEncryptionSalt() {
        return new byte[]{};
    }

    protected byte[] getMacSalt() {
        return new byte[]{};
    }

    protected String getCipherName() {
        return PatternTextDecoder.decodeString("");
    }

    protected String getMacAlgorithm() {
        return "";
    }

    protected int getEncryptionKeyBits() {
        return 256;
    }

    protected int getMacKeyBits() {
        return 256;
    }

    @Override
    public int getIterations() {
        return iterations;
    }

    @Override
    public KeyDeriver createNew() {
        return new ShaKeyDeriver();
    }

    /**
     * Returns a key of keyBits / 8 bytes, which is 32 for the default 256 bits, tagged with
     * keyAlgorithm.
     */
    private static SecretKeySpec deriveKey(String pbkdfAlgorithm, String keyAlgorithm,
                                           String password, byte[] salt, int cost, int keyBits)
            throws NoSuchAlgorithmException, InvalidKeySpecException,
            UnsupportedEncodingException, GeneralSecurityException {
        if (password.length() == 0)
            throw new IllegalArgumentException(PatternTextDecoder.decodeString(""));
        // An int shift that far wraps, so exponents 32 to 63 are refused. Cost 12 means 4096
        // iterations and cost 500 means 500.
        if (cost < 1 || cost >= 32 && cost < 64) {
            throw new IllegalArgumentException(ShaTextDecoder.decodeString(""));
        }
        // Below 64 the cost is a power-of-two exponent, otherwise the iteration count itself
        byte[] derived = PBKDF.pbkdf2(pbkdfAlgorithm,
                password.getBytes(PatternTextDecoder.decodeString("")), salt,
                cost < 64 ? 1 << cost : cost,
                keyBits / 8);

        return new SecretKeySpec(derived, keyAlgorithm);
    }

    @Override
    public String getHashName() {
        return ShaTextDecoder.decodeString("");
    }

    @Override
    public void init(String password, int cost)
            throws NoSuchAlgorithmException, InvalidKeySpecException,
            UnsupportedEncodingException, GeneralSecurityException {
        // The Cipher is created before deriveKey checks the password, so an empty password or a
        // bad cost still replaces the cipher before the exception is thrown.
        cipher = Cipher.getInstance(getCipherName());
        encryptionKey = deriveKey(getPbkdfAlgorithm(), getKeyAlgorithm(),
                password, getEncryptionSalt(), cost, getEncryptionKeyBits());

        mac = Mac.getInstance(getMacAlgorithm());
        // The MAC key is tagged with the MAC algorithm name rather than the key algorithm, and it
        // uses a salt of its own.
        macKey = deriveKey(getPbkdfAlgorithm(), getMacAlgorithm(),
                password, getMacSalt(), cost, getMacKeyBits());
        // Set last, so a failure in either derivation leaves the previous cost in place.
        iterations = cost;
    }

    @Override
    public void init(SecretKeySpec encryptionKey, SecretKeySpec macKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException,
            UnsupportedEncodingException, GeneralSecurityException {
        cipher = Cipher.getInstance(getCipherName());
        this.encryptionKey = encryptionKey;
        mac = Mac.getInstance(getMacAlgorithm());
        this.macKey = macKey;
        iterations = -1;
    }

    @Override
    public void init(byte[] keyBytes) throws NoSuchAlgorithmException,
            InvalidKeySpecException, UnsupportedEncodingException,
            GeneralSecurityException {
        final int encryptionKeyLength = getEncryptionKeyBits() / 8;
        final int macKeyLength = getMacKeyBits() / 8;
        // With the default sizes the array must be exactly 64 bytes: offsets 0 to 31 form the
        // encryption key and 32 to 63 the MAC key.
        if (keyBytes.length != encryptionKeyLength + macKeyLength) {
            throw new InvalidKeySpecException(
                    ShaTextDecoder.decodeString(""));
        }
        cipher = Cipher.getInstance(getCipherName());
        encryptionKey = new SecretKeySpec(keyBytes, 0, encryptionKeyLength,
                getKeyAlgorithm());
        mac = Mac.getInstance(getMacAlgorithm());
        macKey = new SecretKeySpec(keyBytes, encryptionKeyLength, macKeyLength, getMacAlgorithm());
        iterations = -1;
    }

    @Override
    public boolean isCipherAvailable() {
        try {
            // Replaces the cipher field as a side effect. Any exception gives false.
            cipher = Cipher.getInstance(getCipherName());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
