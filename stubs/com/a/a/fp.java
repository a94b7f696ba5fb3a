// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.Message;

/**
 * A builder that starts from an existing message.
 */
public interface fp extends Message.Builder {
}
