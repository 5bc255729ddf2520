/*
 * Holds install UI state as two Compose snapshot states, canInstall and installing. Both start
 * false, so composables that read them recompose when the values change. The install action is a
 * plain field, so replacing it does not trigger a recomposition.
 */
package com.syvetec.qookix.compose.pages;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

public final class ContentInstallHandle {
    public static final int $stable = 8;
    private final MutableState canInstallState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState installingState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    private Function0 installAction;

    public final boolean getCanInstall() { return ((Boolean) canInstallState.getValue()).booleanValue(); }
    public final boolean getInstalling() { return ((Boolean) installingState.getValue()).booleanValue(); }
    public final Function0 getInstallAction() { return installAction; }

    public final void setCanInstall(boolean z) { canInstallState.setValue(z); }
    public final void setInstalling(boolean z) { installingState.setValue(z); }
    public final void setInstallAction(Function0 action) { installAction = action; }

    /**
     * Reads the action into a local once before the null check, and does nothing while no action
     * is set.
     */
    public final void install() { Function0 action = installAction; if (action != null) action.invoke(); }
}
