package com.syvetec.qookix;

/**
 * Declares nothing and is abstract, so it has no direct instances.
 */
public abstract class MarkerClassC {}
