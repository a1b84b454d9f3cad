/*
 * Keeps one SecureHelper, created on the first getInstance call and returned by every later one.
 */
package com.quarira.transkey.util;

public class SecureHelper extends RandomGenerator {

    private static SecureHelper instance;

    public static SecureHelper getInstance(){
        if (instance == null) {
            instance = new SecureHelper();
        }
        return instance;
    }
}
