/*
 * Loading the class creates the one instance, which the constructor publishes in instance.
 */
package com.garralia.icons;

public final class Singleton {
    public static Singleton instance = null;

    static {
        new Singleton();
    }

    private Singleton() {
        instance = this;
    }
}
