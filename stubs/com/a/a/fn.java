// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.Message;

/**
 * A builder for a new message of a type.
 */
public interface fn extends Message.Builder {
}
