/*
 * Derives an encryption key and a MAC key from a single PBKDF2 run over the password and splits
 * the output in half, or accepts keys supplied directly. Each init overload also creates the
 * Cipher and Mac named by the protected getters. It records in iterations the cost that was used,
 * or -1 when no derivation took place. Subclasses can change algorithm names, salt and key sizes
 * by overriding those getters.
 */
package com.quarira.transkey.pbkdf;

import com.lambdaworks.crypto.PBKDF;
import com.quarira.transkey.Utils;
import com.quarira.transkey.pattern.zhanghai.ObjectStringDecoder;
import com.quarira.transkey.util.Dlog;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Pbkdf2KeyDeriver extends KeyDeriver {
    /**
     * Holds the cost argument as given, such as 10, not the 1024 iterations it expands to.
     */
    protected int iterations = -1;

    @Override
    public int getKeyLength() {
        // With both sizes at 256 bits this gives (256 + 256) / 8 = 64 bytes.
        return (getEncryptionKeyBits() + getMacKeyBits()) / 8;
    }

    protected String getKeyAlgorithm() {
        return Dlog.decodeString("");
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
        return new Pbkdf2KeyDeriver();
    }

    @Override
    public String getHashName() {
        return ObjectStringDecoder.unscramble("");
    }

    @Override
    public void init(String password, int cost)
            throws NoSuchAlgorithmException, InvalidKeySpecException,
            UnsupportedEncodingException, GeneralSecurityException {
        if (password.length() == 0)
            throw new IllegalArgumentException(ObjectStringDecoder.unscramble(""));
        // An int shift of 32 or more wraps, so exponents 32 to 63 are refused. Cost 10 runs 1024
        // iterations, cost 100 runs 100, and cost 40 throws.
        if (cost < 1 || cost >= 32 && cost < 64) {
            throw new IllegalArgumentException(Dlog.decodeString(""));
        }
        // Below 64 the cost is a power-of-two exponent, otherwise the iteration count itself
        byte[] derived = PBKDF.pbkdf2(getPbkdfAlgorithm(), password.getBytes(
                ObjectStringDecoder.unscramble("")), getSalt(),
                cost < 64 ? 1 << cost : cost, 64);

        // Fields are replaced one at a time, so a failing getInstance leaves the earlier fields
        // changed and iterations at its old value.
        cipher = Cipher.getInstance(getCipherName());
        // The output length is fixed at 64, so splitting it at 32 matches getKeyLength only while
        // both key sizes stay at 256 bits.
        encryptionKey = new SecretKeySpec(Utils.copyOfRange(derived, 0, 32), getKeyAlgorithm());

        mac = Mac.getInstance(getMacAlgorithm());
        macKey = new SecretKeySpec(Utils.copyOfRange(derived, 32, 64), getMacAlgorithm());

        iterations = cost;
    }

    protected String getPbkdfAlgorithm() {
        return Dlog.decodeString("");
    }

    protected byte[] getSalt() {
        return new byte[]{};
    }

    protected String getCipherName() {
        return ObjectStringDecoder.unscramble("");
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

    protected String getMacAlgorithm() {
        return "";
    }

    @Override
    public void init(byte[] keyBytes) throws NoSuchAlgorithmException,
            InvalidKeySpecException, UnsupportedEncodingException,
            GeneralSecurityException {
        final int encryptionKeyLength = getEncryptionKeyBits() / 8;
        final int macKeyLength = getMacKeyBits() / 8;
        // With the default sizes, only an array of exactly 64 bytes is accepted: bytes 0 to 31
        // become the encryption key and the rest the MAC key.
        if (keyBytes.length != encryptionKeyLength + macKeyLength) {
            throw new InvalidKeySpecException(Dlog.decodeString(""));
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
            // Also replaces the cipher field as a side effect. Any exception, not only an unknown
            // algorithm, yields false.
            cipher = Cipher.getInstance(getCipherName());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
