/*
 * Holds the three callbacks above, each wrapped once at class initialization by g_2.b. Each wrap
 * uses the same key that its callback passes to w_2.U. Plain getters return the wrapped callbacks.
 */
package com.syvetec.qookix.compose.shell;

import I0.g_2;

import O4.p;

public final class ComposableSingletons$LauncherShellKt {
    public static final ComposableSingletons$LauncherShellKt INSTANCE = new ComposableSingletons$LauncherShellKt();
    /**
     * These fields are static but not final, so reassigning one changes what every later getter
     * call returns.
     */
    public static p lambda_1 = g_2.b(275894883, false, ComposableSingletons$LauncherShellKt$1.INSTANCE);
    public static p lambda_2 = g_2.b(-277165317, false, ComposableSingletons$LauncherShellKt$2.INSTANCE);
    public static p lambda_3 = g_2.b(1793420572, false, ComposableSingletons$LauncherShellKt$3.INSTANCE);

    public final p getLambda_1$app_x86_64Release() {
        return lambda_1;
    }

    public final p getLambda_2$app_x86_64Release() {
        return lambda_2;
    }

    public final p getLambda_3$app_x86_64Release() {
        return lambda_3;
    }
}
