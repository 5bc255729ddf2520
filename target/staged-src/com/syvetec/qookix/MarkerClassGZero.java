package com.syvetec.qookix;

/**
 * Empty abstract class; only a subclass could create an instance.
 */
public abstract class MarkerClassGZero {}
