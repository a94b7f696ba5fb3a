// Stand-in for the renamed protobuf runtime that the second BLE SDK's messages use, on protobuf-java.
package com.a.a;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * The extensions known while parsing.
 */
public final class eb {
    final ExtensionRegistryLite registry;

    eb(ExtensionRegistryLite registry) {
        this.registry = registry;
    }
}
