package com.calrovia.ble.protocol.command;

import com.a.a.eb;
import com.a.a.ef;
import com.a.a.fb;
import com.a.a.fy;
import com.a.a.m;

/**
 * Reads CommandResponse messages.
 */
final class CommandResponseParser extends fy {

    @Override
    public ef a(m input, eb registry) throws fb {
        return new CommandResponse(input, registry);
    }
}
