package com.a.a;

/**
 * The builder a nested builder would report its changes to; these messages build no nested
 * builders, so nothing is reported.
 */
public interface ej {
}
