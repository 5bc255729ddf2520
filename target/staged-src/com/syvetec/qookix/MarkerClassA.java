package com.syvetec.qookix;

/**
 * Declares no members and is abstract, so it cannot be instantiated directly.
 */
public abstract class MarkerClassA {
}
