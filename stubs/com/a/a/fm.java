// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.Message;

/**
 * A message.
 */
public interface fm extends Message {
}
