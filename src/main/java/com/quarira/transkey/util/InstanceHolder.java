/*
 * Holds one shared RandomGenerator, created when this class is initialized.
 */
package com.quarira.transkey.util;

class InstanceHolder {
    public static final RandomGenerator INSTANCE = new RandomGenerator();

    private InstanceHolder() {
    }
}
