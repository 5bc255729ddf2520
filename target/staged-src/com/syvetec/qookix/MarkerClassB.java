package com.syvetec.qookix;

/**
 * No members; being abstract, it is never instantiated directly.
 */
public abstract class MarkerClassB {}
