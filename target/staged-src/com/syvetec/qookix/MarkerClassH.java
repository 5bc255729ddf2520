package com.syvetec.qookix;

/**
 * Holds no members; abstract, so it cannot be instantiated on its own.
 */
public abstract class MarkerClassH {}
