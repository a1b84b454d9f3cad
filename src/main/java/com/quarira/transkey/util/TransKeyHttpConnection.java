/*
 * Sends a JSON string to a URL over HttpURLConnection and returns the response body as text. It
 * returns the body only when the status is 200 and the body parses as a JSONObject, and returns
 * null otherwise. The request method and three request headers come from decoded strings, and both
 * timeouts are 7 seconds. A separate XOR routine, built like the one in Dlog, uses its own pair of
 * keys.
 */
package com.quarira.transkey.util;

import com.quarira.transkey.RecycleUtils;
import com.quarira.transkey.sha.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class TransKeyHttpConnection {
    // Decodes a string obfuscated with two alternating XOR keys, working from the end.
    public static String decodeString(Object encoded) {
        String value = (String) encoded; char[] chars = new char[value.length()]; int keyB = 35; int keyA = 62;
        // For length 4, indexes 3 and 1 are XORed with keyA (62) and indexes 2 and 0 with keyB
        // (35); for odd lengths the loop breaks once index 0 has taken keyA.
        int index = chars.length - 1;
        while (index >= 0) {
            chars[index] = (char)(value.charAt(index) ^ keyA);
            int next = index - 1;
            if (next < 0) break;
            index = next - 1;
            chars[next] = (char)(value.charAt(next) ^ keyB);
        }
        return new String(chars);
    }

    public static String decode(String encoded) {
        return decodeString(encoded);
    }

    private static void init() {
    }

    public static String sendJson(String url, String json) {
        init();
        HttpURLConnection conn = null;
        String resultString = null;
        try {
            URL obj = new URL(url);
            conn = (HttpURLConnection) obj.openConnection();
            conn.setRequestMethod(StringTable.decodeString(""));
            conn.setRequestProperty(RecycleUtils.decodeString(""), StringTable.decodeString(""));
            conn.setRequestProperty(RecycleUtils.decodeString(""), StringTable.decodeString(""));
            conn.setRequestProperty(RecycleUtils.decodeString(""), StringTable.decodeString(""));
            // Both values are milliseconds; exceeding either raises SocketTimeoutException, which
            // the IOException handler below turns into null.
            conn.setConnectTimeout(7000);
            conn.setReadTimeout(7000);
            // Output must be enabled before getOutputStream, or the request body could not be
            // written.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream os = conn.getOutputStream();
            // The body is encoded with the platform default charset.
            os.write(json.getBytes());
            os.flush();
            os.close();
            // Reading the status sends the request and waits for the response line.
            int resCode = conn.getResponseCode();
            // Any status other than exactly 200, including other 2xx codes, yields null; the
            // finally block still disconnects.
            if (resCode != 200) {
                return null;
            }
            byte[] bytes = null;
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            // Copies the body in chunks of up to 1024 bytes until read returns -1 at end of
            // stream.
            while (true) {
                int nRead = is.read(data, 0, data.length);
                if (nRead == -1) {
                    break;
                }
                buffer.write(data, 0, nRead);
            }
            bytes = buffer.toByteArray();
            // The bytes are decoded with the platform default charset.
            resultString = new String(bytes);
            // Validates that the response body is JSON.
            new JSONObject(resultString);
        } catch (MalformedURLException e) {
            // Each caught failure prints its stack trace and returns null, so callers cannot tell
            // a bad URL, a protocol or network error, a non-200 status or a non-JSON body apart.
            e.printStackTrace();
            return null;
        } catch (ProtocolException e2) {
            e2.printStackTrace();
            return null;
        } catch (IOException e3) {
            e3.printStackTrace();
            return null;
        } catch (JSONException e4) {
            e4.printStackTrace();
            return null;
        } finally {
            // Runs after both the early returns and normal completion, so the connection is
            // released on every path that reaches it.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The raw text is returned, not the parsed JSONObject, which served only as a check.
        return resultString;
    }
}
