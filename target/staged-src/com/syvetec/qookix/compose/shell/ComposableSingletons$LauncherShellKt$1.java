/*
 * Provides one shared, stateless instance of a two-argument callback. Its body only opens and
 * closes a w_2 trace section when w_2.L() is true. The generic invoke casts its arguments and
 * always returns y_2.a.
 */
package com.syvetec.qookix.compose.shell;

import A0.m_2;
import A0.w_2;

import B4.y_2;

import O4.p;

final class ComposableSingletons$LauncherShellKt$1 implements p {
    public static final ComposableSingletons$LauncherShellKt$1 INSTANCE = new ComposableSingletons$LauncherShellKt$1();

    ComposableSingletons$LauncherShellKt$1() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((m_2) obj, ((Number) obj2).intValue());
        return y_2.a;
    }

    public final void invoke(m_2 composer, int changed) {
        // If the low two bits of changed equal 2 and composer.s() is true, only composer.A() runs,
        // so both trace calls are skipped.
        if ((changed & 3) == 2 && composer.s()) {
            composer.A();
            return;
        }
        if (w_2.L()) {
            w_2.U(275894883, changed, -1, "com.syvetec.qookix.compose.shell.ComposableSingletons$LauncherShellKt.lambda-1.<anonymous> (LauncherShell.kt:149)");
        }
        if (w_2.L()) {
            w_2.T();
        }
    }
}
