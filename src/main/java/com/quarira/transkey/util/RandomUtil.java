/*
 * Keeps one RandomUtil, created on the first getInstance call and returned by every later one.
 */
package com.quarira.transkey.util;

public class RandomUtil extends RandomGenerator {

    private static RandomUtil instance;

    public static RandomUtil getInstance(){
        if (instance == null) {
            instance = new RandomUtil();
        }
        return instance;
    }
}
