package com.syvetec.qookix.compose;

import A0.C0_2;
import A0.U1_2;

public final class UiPrefs {
    public static final int $stable = 0;
    public static final UiPrefs INSTANCE = new UiPrefs();

    /**
     * Starts as true and is held only in memory, so every new process resets it.
     */
    private static final C0_2 cutoutInsetState = U1_2.j(true, null, 2, null);
    private UiPrefs() {}

    public final boolean getCutoutInset() { return ((Boolean) cutoutInsetState.getValue()).booleanValue(); }
    public final void setCutoutInset(boolean v) { cutoutInsetState.setValue(v); }
}
