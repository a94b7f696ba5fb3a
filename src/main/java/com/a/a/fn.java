package com.a.a;

import com.google.protobuf.Message;

/**
 * A builder for a new message of a type.
 */
public interface fn extends Message.Builder {
}
