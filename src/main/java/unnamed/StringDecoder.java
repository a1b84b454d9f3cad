/*
 * Wraps the given byte array in a String and hands it back, whatever the keys and the flag are.
 * The methods differ only in how many int keys they take (two, three or four) and at which
 * position the byte array sits among them. Every method builds the String with the platform
 * default charset, so non-ASCII bytes depend on that setting. A null array throws a
 * NullPointerException from the String constructor.
 */
package unnamed;

/**
 * The dispatch tables' constants stay hidden strings: each method returns its data bytes as a String,
 * undecoded; the keys and the flag are not used.
 */
public final class StringDecoder {

    /**
     * The byte array comes first, ahead of two ints; the result depends on the array alone.
     */
    public static String decodeLeadingBytesTwoKeys(byte[] data, int key1, int key2, boolean flag) {
        return new String(data);
    }

    public static String decodeSecondBytesTwoKeys(int key1, byte[] data, int key2, boolean flag) {
        return new String(data);
    }

    public static String decodeThirdBytesTwoKeys(int key1, int key2, byte[] data, boolean flag) {
        return new String(data);
    }

    public static String decodeLeadingBytesThreeKeys(byte[] data, int key1, int key2, int key3, boolean flag) {
        return new String(data);
    }

    /**
     * Same result as the other three-key forms; only the argument position of the array differs.
     */
    public static String decodeSecondBytesThreeKeys(int key1, byte[] data, int key2, int key3, boolean flag) {
        return new String(data);
    }

    public static String decodeThirdBytesThreeKeys(int key1, int key2, byte[] data, int key3, boolean flag) {
        return new String(data);
    }

    public static String decodeFourthBytesThreeKeys(int key1, int key2, int key3, byte[] data, boolean flag) {
        return new String(data);
    }

    /**
     * With four keys, the array can sit in any of five positions across the FourKeys and FourInts
     * families; all of them give the same String for the same bytes.
     */
    public static String decodeLeadingBytesFourKeys(byte[] data, int key1, int key2, int key3, int key4, boolean flag) {
        return new String(data);
    }

    public static String decodeSecondBytesFourKeys(int key1, byte[] data, int key2, int key3, int key4, boolean flag) {
        return new String(data);
    }

    public static String decodeThirdBytesFourKeys(int key1, int key2, byte[] data, int key3, int key4, boolean flag) {
        return new String(data);
    }

    public static String decodeFourthBytesFourKeys(int key1, int key2, int key3, byte[] data, int key4, boolean flag) {
        return new String(data);
    }

    public static String decodeFifthBytesFourKeys(int key1, int key2, int key3, int key4, byte[] data, boolean flag) {
        return new String(data);
    }

    /**
     * The TwoInts, ThreeInts and FourInts methods repeat the TwoKeys, ThreeKeys and FourKeys
     * signatures under other names, and their results match theirs.
     */
    public static String decodeTwoIntsDataFirst(byte[] data, int key1, int key2, boolean flag) {
        return new String(data);
    }

    public static String decodeTwoIntsDataSecond(int key1, byte[] data, int key2, boolean flag) {
        return new String(data);
    }

    public static String decodeTwoIntsDataLast(int key1, int key2, byte[] data, boolean flag) {
        return new String(data);
    }

    public static String decodeThreeIntsDataFirst(byte[] data, int key1, int key2, int key3, boolean flag) {
        return new String(data);
    }

    public static String decodeThreeIntsDataSecond(int key1, byte[] data, int key2, int key3, boolean flag) {
        return new String(data);
    }

    public static String decodeThreeIntsDataThird(int key1, int key2, byte[] data, int key3, boolean flag) {
        return new String(data);
    }

    public static String decodeThreeIntsDataLast(int key1, int key2, int key3, byte[] data, boolean flag) {
        return new String(data);
    }

    public static String decodeFourIntsDataFirst(byte[] data, int key1, int key2, int key3, int key4, boolean flag) {
        return new String(data);
    }

    public static String decodeFourIntsDataSecond(int key1, byte[] data, int key2, int key3, int key4, boolean flag) {
        return new String(data);
    }

    public static String decodeFourIntsDataThird(int key1, int key2, byte[] data, int key3, int key4, boolean flag) {
        return new String(data);
    }

    public static String decodeFourIntsDataFourth(int key1, int key2, int key3, byte[] data, int key4, boolean flag) {
        return new String(data);
    }

    /**
     * Array last, after four ints; still only the bytes matter.
     */
    public static String decodeFourIntsDataLast(int key1, int key2, int key3, int key4, byte[] data, boolean flag) {
        return new String(data);
    }
}
