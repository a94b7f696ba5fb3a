/*
 * Holds the SDK version string as a constant; the private constructor prevents instances.
 */
package com.lormetro.vuioht;

public final class VUManagerInfo {
    public static final String version = "1.8.2(154)";

    private VUManagerInfo() {
    }
}
