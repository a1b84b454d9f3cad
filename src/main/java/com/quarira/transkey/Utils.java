/*
 * Gathers static keypad helpers. Three integer index lists and one stored length are kept in
 * SharedPreferences as delimiter-joined strings, with every file name, key and delimiter obtained
 * at run time from StringDecoder.decode or TransKeyHttpConnection.decodeString. The symbol list is
 * paired with a length written by saveDummySymbolIndexList and checked by
 * loadDummySymbolIndexList. The remaining methods convert bytes to and from hex, dp to and from
 * pixels, size strings to EditText sizes and maps to 2D arrays, and run a one-shot vibration.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.quarira.transkey.util.TransKeyHttpConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 키패드에서 사용하는 내부적인 기능들이 properties 값들을 모아놓은 곳이다.
 * 
 * Dummy 파일들에 대하여 read, write 기능을 제공한다. 그리고 vivrate 함수가 있어서
 * 진동 기능을 제공한다.
 */
public class Utils {
    /**
     * Dummy 파일(xml)에서 DummyList를 읽는다.
     * 
     * @param context: Application 's context
     */
    public static ArrayList<Integer> loadDummyTextIndexList(Context context) {
        String s1 = StringDecoder.decode((Object) "");
        ArrayList<Integer> arraylist = readIntArrayPrefs(s1, context);
        // Guarantees callers a non-null list; a missing preference already yields an empty list
        // from readIntArrayPrefs.
        if (arraylist == null) {
            arraylist = new ArrayList<>();
        }
        return arraylist;
    }

    /**
     * Dummy 파일(xml)에서 숫자 DummyList를 읽는다.
     * 
     * @param context: Application 's context
     */
    public static ArrayList<Integer> loadDummyNumberIndexList(Context context) {
        String s1 = TransKeyHttpConnection.decodeString("");
        ArrayList<Integer> arraylist = readIntArrayPrefs(s1, context);
        if (arraylist == null) {
            arraylist = new ArrayList<Integer>();
        }
        return arraylist;
    }

    /**
     * Dummy 파일(xml)에서 특수문자 DummyList를 읽는다.
     * 저장된 길이가 leng과 다르면 빈 리스트를 반환한다.
     * 
     * @param context Application 's context
     */
    public static ArrayList<Integer> loadDummySymbolIndexList(Context context, int leng) {
        // getIntPref returns -1 when no length was saved. The list is read only when the stored
        // length equals leng; for example, a list saved with leng 30 and loaded with leng 32 comes
        // back empty.
        int cacheLeng = getIntPref(TransKeyHttpConnection.decodeString(""), context);
        String s = null;
        if (leng == cacheLeng) {
            s = StringDecoder.decode((Object) "");
        }

        ArrayList<Integer> arraylist = null;
        if (s != null) {
            arraylist = readIntArrayPrefs(s, context);
        }

        if (arraylist == null) {
            arraylist = new ArrayList<Integer>();
        }
        return arraylist;
    }

    private static int getIntPref(String s, Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(TransKeyHttpConnection.decodeString(""), 0);
        // Mode 0 is MODE_PRIVATE; the -1 default is what loadDummySymbolIndexList compares against
        // the caller's length.
        return sharedpreferences.getInt(s, -1);
    }

    public static ArrayList<Integer> readIntArrayPrefs(String s, Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(StringDecoder.decode((Object) ""), 0);
        // A missing key reads as an empty string, which gives no tokens and so an empty list; a
        // token that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
        String s1 = sharedpreferences.getString(s, "");
        // StringTokenizer treats each character of the delimiter as a separator and skips empty
        // tokens, so a trailing delimiter adds no element.
        StringTokenizer stringtokenizer = new StringTokenizer(s1, TransKeyHttpConnection.decodeString(""));
        ArrayList<Integer> arraylist = new ArrayList<Integer>();
        while (stringtokenizer.hasMoreTokens()) {
            int i = Integer.parseInt(stringtokenizer.nextToken());
            arraylist.add(Integer.valueOf(i));
        }
        return arraylist;
    }

    /**
     * Dummy 파일(xml)에 DummyList를 Write한다.
     * 
     * @param context: Application 's context
     */
    public static void saveDummyTextIndexList(Context context, List<Integer> list) {
        String s = StringDecoder.decode((Object) "");
        saveIntListPrefs(s, context, list);
    }

    /**
     * Dummy 파일(xml)에 숫자 DummyList를 Write한다.
     * 
     * @param context: Application 's context
     */
    public static void saveDummyNumberIndexList(Context context, List<Integer> list) {
        String s = TransKeyHttpConnection.decodeString("");
        saveIntListPrefs(s, context, list);
    }

    /**
     * Dummy 파일(xml)에 특수문자 DummyList와 그 길이를 Write한다.
     * 
     * @param context: Application 's context
     */
    public static void saveDummySymbolIndexList(Context context, List<Integer> list, int leng) {
        String s = TransKeyHttpConnection.decodeString("");
        // The list and its length are saved in two separate commits.
        saveIntListPrefs(s, context, list);
        s = StringDecoder.decode((Object) "");
        saveIntPrefs(s, context, leng);
    }

    public static void saveIntPrefs(String s, Context context, int i) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(StringDecoder.decode((Object) ""), 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(s, i);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static void saveIntListPrefs(String s, Context context, List<Integer> list) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(TransKeyHttpConnection.decodeString(""), 0);
        String s1 = "";
        for (Iterator<Integer> iterator = list.iterator(); iterator.hasNext();) {
            Integer integer = iterator.next();
            // Every value is followed by the delimiter, including the last one, so [3, 7] is
            // stored as 3, delimiter, 7, delimiter; an empty list stores an empty string.
            s1 = (new StringBuilder(String.valueOf(s1))).append(integer).append(StringDecoder.decode((Object) "")).toString();
        }

        sharedpreferences.edit();
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(s, s1);
        editor.commit();
    }

    /**
     * Copies from index from up to, but not including, to; from 2 and to 5 gives 3 bytes. If to is
     * less than from, a NegativeArraySizeException is thrown, and a range past the source makes
     * System.arraycopy throw IndexOutOfBoundsException.
     */
    public static byte[] copyOfRange(byte[] original, int from, int to) {
        int newLength = to - from;
        byte[] copy;
        copy = new byte[newLength];
        System.arraycopy(original, from, copy, 0, newLength);
        return copy;
    }

    public static String byteArrayToHex(byte[] in) {
        // Null and empty input both return null, not an empty string.
        if(null==in || in.length==0){
            return null;
        }
        StringBuffer strBuff = new StringBuffer(in.length * 2);
        String pad_0 = TransKeyHttpConnection.decodeString("");
        for (int i = 0; i < in.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255 before formatting, so byte -1
            // becomes ff; only the last two characters of the prefixed text are kept.
            String inStr = pad_0 + Integer.toHexString(in[i] & 0xFF);
            strBuff.append(inStr.substring(inStr.length() - 2));
        }
        return strBuff.toString();
    }
    // 16진 문자열을 byte 배열로 변환
    public static byte[] hexToByteArray(String hex) {
        if(null==hex || hex.length()==0){
            return null;
        }
        // The byte count is half the string length, so an odd final character is ignored; 0aFF
        // becomes {10, -1}, because radix-16 parseInt accepts either case and 255 narrows to -1.
        byte[] ba = new byte[hex.length() / 2];
        for (int i = 0; i < ba.length; i++) {
            ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return ba;
    }
    public static void vibrate(Context context, int time, int amplitude) {

        // An amplitude below 1 becomes -1, the value of VibrationEffect.DEFAULT_AMPLITUDE.
        // Amplitudes above 255 are capped at 255, and negative durations become 0.
        if (amplitude < 1) {
            amplitude = -1;
        }
        if (amplitude > 255) {
            amplitude = 255;
        }
        if (time < 0) {
            time = 0;
        }
        Vibrator vibe = (Vibrator) context.getSystemService(StringDecoder.decode((Object) ""));
        if(vibe == null) return;
        // VibrationEffect exists only from API 26; older devices use the duration-only call, which
        // ignores amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibe.vibrate(VibrationEffect.createOneShot(time, amplitude));
        }else {
            vibe.vibrate(time);
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Dividing by 160f gives the scale against a 160 dpi baseline in float arithmetic; at 480
        // dpi the factor is 3, so 10 dp becomes 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    // 픽셀(px)값을 DP로 변환함
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static void setTextSizeFromString(EditText editText, String str) {
        if( editText == null || str == null ) return ;
        // Lowercasing makes the suffix checks case-insensitive. The first two suffixes select px
        // and dip and cut the number at a marker's index. Otherwise the unit is sp and the number
        // is cut only when the third suffix matches; if it does not, the whole string is parsed.
        String lower = str.toLowerCase();// to lower case
        int s = lower.length();
        int unit;
        if(lower.endsWith(TransKeyHttpConnection.decodeString(""))){
            s = lower.indexOf(StringDecoder.decode((Object) ""));
            unit = TypedValue.COMPLEX_UNIT_PX;
        }else if(lower.endsWith(TransKeyHttpConnection.decodeString(""))){
            s = lower.indexOf(StringDecoder.decode((Object) ""));
            unit = TypedValue.COMPLEX_UNIT_DIP;
        }else {
            if(lower.endsWith(TransKeyHttpConnection.decodeString(""))){
                s = lower.indexOf(StringDecoder.decode((Object) ""));
            }
            unit = TypedValue.COMPLEX_UNIT_SP;
        }
        // Text that Float.parseFloat cannot read throws NumberFormatException; a value of 0 or
        // less leaves the text size unchanged.
        float value = Float.parseFloat(lower.substring(0, s));
        if(value>0){
            editText.setTextSize(unit, value);
        }
    }

    /***
     * 맵의 각 항목을 [key, value] 행으로 갖는 2차배열로 리턴한다.
     */
    public static int[][] convertMapToArray(LinkedHashMap<Integer, Integer> gIndexMap) {
        // A null map yields an empty array rather than null.
        if (gIndexMap == null) {
            return new int[0][0];
        }

        // Each entry becomes one [key, value] row, and LinkedHashMap iterates in insertion order,
        // so {4=9, 1=2} becomes [[4, 9], [1, 2]]. A null key or value throws NullPointerException
        // on unboxing.
        int[][] gIndexArray = new int[gIndexMap.size()][2];

        int i_axis = 0;
        for (Map.Entry<Integer, Integer> map_entry : gIndexMap.entrySet()) {
            gIndexArray[i_axis][0] = map_entry.getKey();
            gIndexArray[i_axis++][1] = map_entry.getValue();
        }
        return gIndexArray;
    }
}
