package com.syvetec.qookix;

/**
 * Empty and abstract, so any instance must come from a subclass.
 */
public abstract class MarkerClassG {}
