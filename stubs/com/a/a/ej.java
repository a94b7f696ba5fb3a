// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

/**
 * The builder a nested builder would report its changes to; these messages build no nested
 * builders, so nothing is reported.
 */
public interface ej {
}
