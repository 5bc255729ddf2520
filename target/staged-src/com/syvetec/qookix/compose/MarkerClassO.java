package com.syvetec.qookix.compose;

public abstract class MarkerClassO {}
