package com.syvetec.qookix;

/**
 * Empty abstract class; only a subclass could ever be instantiated.
 */
public abstract class MarkerClassI {}
