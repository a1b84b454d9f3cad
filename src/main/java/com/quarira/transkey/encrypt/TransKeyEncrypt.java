/*
 * Turns each character of a typed password into one 16-byte block, encrypts it with a
 * TransKeyCipher keyed by the caller's key, and returns one of three hex forms chosen by
 * algorithmType. encrypt calls clear first, then fills byte 0 of each block with a keypad code
 * from classifyKeypad, byte 1 with a table position from indexOf, and bytes 2 to 15 with
 * SecureRandom output, collecting the encrypted blocks in cipherBytes and blockCount. All three
 * hex forms are built on every call, and lastError reports the outcome. The static methods only
 * forward to the key encryptors.
 */
package com.quarira.transkey.encrypt;

import com.quarira.transkey.CharDecoder;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.provider.EccKeyEncryptor;
import com.quarira.transkey.provider.RsaKeyEncryptor;
import com.quarira.transkey.sha.HmacSha;
import com.quarira.transkey.util.Dlog;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class TransKeyEncrypt {
    public static final int ENCODING_CIPHER = 1;
    public static final int ENCODING_CIPHER_EX = 2;
    public static final int ENCODING_CIPHER_EX_WITHPADDING = 3;
    /**
     * Error codes stored in lastError; encrypt returns null whenever it sets a nonzero one.
     */
    public static final int ERR_MTKENCRYPT_CREATESECURERANDOM = -3;
    public static final int ERR_MTKENCRYPT_ENCRYPT = -4;
    public static final int ERR_MTKENCRYPT_INVALIDENCODINGTYPE = -2;
    public static final int ERR_MTKENCRYPT_INVALIDPLAIN = -1;
    public static final int ERR_MTKENCRYPT_NORMAL = 0;
    public static final int QWERTY_LOWER_KEYPAD_TYPE = 5;
    public static final int QWERTY_UPPER_KEYPAD_TYPE = 6;
    public static final int SYMBOL_KEYPAD_TYPE = 9;
    private static int[] lowerKeypadTable = new int[0];
    private static int[] upperKeypadTable = new int[0];
    private static int[] symbolKeypadTable = new int[0];
    private String combinedHash;
    private String encryptedHex;
    private String cipherHex;
    /**
     * Holds ERR_MTKENCRYPT_NORMAL after a successful encrypt, since clear resets it at the start
     * of each call.
     */
    private int lastError;
    private final String emptyValue = "";
    /**
     * Grows by one encrypted block per input character; blockCount says how many blocks it holds.
     */
    private byte[] cipherBytes = null;
    private int blockCount = 0;
    /**
     * Scratch space for the 14 random bytes that fill plainBlock from offset 2; it is replaced
     * with a zeroed array after each use.
     */
    private byte[] randomBytes = new byte[14];
    private byte[] plainBlock = new byte[16];

    public static String encryptSecureKeyByECC(String publicKeyDERBase64, String encryptedData, byte[] secureKey) {
        return EccKeyEncryptor.encryptSecureKey(publicKeyDERBase64, encryptedData, secureKey);
    }

    public static String encryptSecureKeyByRSA(String publicKeyDERBase64, String encryptedData, byte[] secureKey) {
        return RsaKeyEncryptor.encryptSecureKey(publicKeyDERBase64, encryptedData, secureKey);
    }

    /**
     * The extra iv is encrypted under the same public key and appended to the packet by
     * encryptSecureKeyDual.
     */
    public static String encryptSecureKeyByRSA(String publicKeyDERBase64, String encryptedData, byte[] secureKey, byte[] iv) {
        return RsaKeyEncryptor.encryptSecureKeyDual(publicKeyDERBase64, encryptedData, secureKey, iv);
    }

    public TransKeyEncrypt() {
        clear();
    }

    public int getLastError() {
        return this.lastError;
    }

    public String getVersion() {
        return "";
    }

    /**
     * Validation happens before any cipher work, so an empty or null password never touches the
     * key. An unknown algorithmType is only detected after all blocks are built, and it still
     * yields null.
     */
    public String encrypt(char[] plainText, byte[] key, int algorithmType) {
        clear();

        if (plainText == null || plainText.length < 1) {
            this.lastError = ERR_MTKENCRYPT_INVALIDPLAIN;
            return null;
        }

        CharDecoder cipher = new TransKeyCipher();
        cipher.setSecureKey(key);
        int length = plainText.length;
        int i;
        for(i = 0; i < length;) {
        	int keyType;
            char c = plainText[i];
            switch ((keyType = classifyKeypad(c))) {
           		case QWERTY_LOWER_KEYPAD_TYPE: {
            		// Byte 0 is the keypad type plus one, so lower, upper and symbol characters
            		// are tagged 6, 7 and 10.
            		this.plainBlock[0] = (byte)(keyType + 1);
            		this.plainBlock[1] = (byte) (indexOf(lowerKeypadTable, CharDecoder.ENC_WORD(c))+1);
            		break;
            	} case QWERTY_UPPER_KEYPAD_TYPE: {
            		this.plainBlock[0] = (byte)(keyType + 1);
            		this.plainBlock[1] = (byte) (indexOf(upperKeypadTable, CharDecoder.ENC_WORD(c))+1);
            		break;
            	} case SYMBOL_KEYPAD_TYPE: {
            		this.plainBlock[0] = (byte)(keyType + 1);
            		this.plainBlock[1] = (byte) (indexOf(symbolKeypadTable, CharDecoder.ENC_WORD(c))+1);
            		break;
            	}
			}

            // the rest of the block is filled with random bytes
            try {
				// Any exception other than NoSuchAlgorithmException aborts with
				// ERR_MTKENCRYPT_CREATESECURERANDOM; a missing algorithm falls back to the default
				// SecureRandom.
				SecureRandom secureRandom = SecureRandom.getInstance(Dlog.decodeString(""));
				secureRandom.nextBytes(this.randomBytes);
				System.arraycopy(this.randomBytes, 0, this.plainBlock, 2, this.randomBytes.length);
			} catch (NoSuchAlgorithmException e) {
				Random random = new SecureRandom();
				byte[] randomByte = new byte[14];
				random.nextBytes(randomByte);
				System.arraycopy(randomByte, 0, this.plainBlock, 2, randomByte.length);
				e.printStackTrace();
			} catch (Exception e) {
				this.lastError = ERR_MTKENCRYPT_CREATESECURERANDOM;
				e.printStackTrace();
				return null;
			}
            
            this.randomBytes = new byte[14];
            
            // a space is always encoded with a fixed keypad type and index
            if(c == ' '){
            	this.plainBlock[0] = 6;
            	this.plainBlock[1] = 37;
            }
            
            try {
				byte[] res = cipher.encryptData(this.plainBlock, 16);
				// Each append copies the previous blocks into an array sized for one more 16-byte
				// block. For the third character, a 48-byte array receives the old 32 bytes at
				// offset 0 and the new block at offset 32.
				if(this.blockCount > 0){
					byte[] newBlock = new byte[(this.blockCount+1) * 16];
					System.arraycopy(this.cipherBytes, 0 , newBlock, 0, this.cipherBytes.length);
					System.arraycopy(res, 0 , newBlock, this.cipherBytes.length, res.length);
					this.cipherBytes = newBlock;
				} else {
					this.cipherBytes = res;
				}
				this.blockCount++;
			} catch (Exception e) {
				this.lastError = ERR_MTKENCRYPT_ENCRYPT;
				e.printStackTrace();
				return null;
			}
            
            i++;
		}
        
        // Clears the last character's block from the field. The filler blocks below therefore have
        // zeros in bytes 0 and 1 and random data in bytes 2 to 15.
        this.plainBlock = new byte[16];
        this.cipherHex = CharDecoder.asHexString(this.cipherBytes);
        this.encryptedHex = this.cipherHex;
        // The hash covers the lowercase hex text, not the raw bytes, and its hex is put before
        // cipherHex to form combinedHash.
        byte[] hashBytes = HmacSha.compute(this.cipherHex.toLowerCase(), key, 16);
        String hmacHex = CharDecoder.asHexString(hashBytes);
        this.combinedHash = hmacHex + this.cipherHex;
        
        // pad the output up to 32 blocks with encrypted random blocks
        int lackingLen = 32 - plainText.length;
        for(i = 0; i < lackingLen; i++) {
        	try {
				SecureRandom secureRandom = SecureRandom.getInstance(CharDecoder.decodeString(""));
				secureRandom.nextBytes(this.randomBytes);
				System.arraycopy(this.randomBytes, 0, this.plainBlock, 2, this.randomBytes.length);
			} catch (NoSuchAlgorithmException e) {
				Random random = new SecureRandom();
				byte[] randomByte = new byte[14];
				random.nextBytes(randomByte);
				System.arraycopy(randomByte, 0, this.plainBlock, 2, randomByte.length);
				e.printStackTrace();
			} catch (Exception e) {
				this.lastError = ERR_MTKENCRYPT_CREATESECURERANDOM;
				e.printStackTrace();
				return null;
			}
            
            this.randomBytes = new byte[14];
            
            byte[] res = cipher.encryptData(this.plainBlock, 16);
            String resStr = toHex(res);
            this.encryptedHex += resStr;
		}
        
        this.plainBlock = new byte[16];
        // The second hash covers the character blocks and the filler blocks together, and it is
        // prefixed the same way as combinedHash.
        hashBytes = HmacSha.compute(this.encryptedHex.toLowerCase(), key, 16);
        hmacHex = CharDecoder.asHexString(hashBytes);
        this.encryptedHex = hmacHex + this.encryptedHex;
        
        if(algorithmType == ENCODING_CIPHER)
        	return this.cipherHex;
        else if(algorithmType == ENCODING_CIPHER_EX)
        	return this.combinedHash;
        else if(algorithmType == ENCODING_CIPHER_EX_WITHPADDING)
        	return this.encryptedHex;
        else {
        	this.lastError = ERR_MTKENCRYPT_INVALIDENCODINGTYPE;
        	return null;
        }
    }

    /**
     * Tests the character against two decoded patterns in order, so a character matching both gets
     * 5.
     */
    private int classifyKeypad(char character) {
        String lower = String.valueOf(character);

        if(lower.matches(Dlog.decodeString(""))) {
            return 5;
        }
        if (lower.matches(CharDecoder.decodeString(""))) {
            return 6;
        }
        return 9;
    }

    /**
     * Linear scan that returns the first matching slot, or 0 when nothing matches.
     */
    private int indexOf(int[] keypadMatrix, int position) {
        for (int i = 0; i < keypadMatrix.length; i++) {
            if(keypadMatrix[i] == position)
                return i;
        }
        return 0;
    }

    /**
     * Returns null for null or empty input. Otherwise it keeps the last two characters of the
     * decoded prefix plus the byte's hex digits, one or two digits after masking to 0 to 255.
     */
    private static String toHex(byte[] rawByte) {
    	
        if(rawByte == null || rawByte.length == 0)
            return null;

        StringBuffer hexBuilder = new StringBuffer(rawByte.length * 2);

        for(int i = 0; i < rawByte.length; i++){
            String hex = Dlog.decodeString("") + Integer.toHexString(rawByte[i] & 0xFF);
            hexBuilder.append(hex.substring(hex.length()-2));
        }
        return hexBuilder.toString();
    }
    
    /**
     * Resets only the results and the error code. plainBlock and randomBytes are cleared by
     * encrypt itself.
     */
    public void clear() {
        this.lastError = ERR_MTKENCRYPT_NORMAL;
        this.cipherBytes = null;
        this.blockCount = 0;
        this.cipherHex = null;
        this.combinedHash = null;
        this.encryptedHex = null;
    }
}
