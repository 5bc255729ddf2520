package com.syvetec.qookix.compose.pages;

import A0.C0_2;
import A0.U1_2;

import O4.a_2;

public final class ContentInstallHandle {
    public static final int $stable = 8;
    private final C0_2 canInstallState = U1_2.j(Boolean.FALSE, null, 2, null);
    private final C0_2 installingState = U1_2.j(Boolean.FALSE, null, 2, null);
    /**
     * A plain field, unlike the two observable flags, and null until it is set.
     */
    private a_2 installAction;

    public final boolean getCanInstall() { return ((Boolean) canInstallState.getValue()).booleanValue(); }
    public final boolean getInstalling() { return ((Boolean) installingState.getValue()).booleanValue(); }
    public final a_2 getInstallAction$app_x86_64Release() { return installAction; }

    public final void setCanInstall(boolean z) { canInstallState.setValue(z); }
    public final void setInstalling(boolean z) { installingState.setValue(z); }
    public final void setInstallAction$app_x86_64Release(a_2 action) { installAction = action; }

    /**
     * Does nothing while no action is set. The field is read once into a local, so a later reset
     * to null cannot cause a null invocation here.
     */
    public final void install() { a_2 action = installAction; if (action != null) action.invoke(); }
}
