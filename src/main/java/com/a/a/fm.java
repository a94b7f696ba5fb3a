package com.a.a;

import com.google.protobuf.Message;

/**
 * A message.
 */
public interface fm extends Message {
}
