/*
 * Provides one shared, stateless instance of a two-argument callback shaped like the second one.
 * It differs only in passing u0.a_2.a(b_2.a_2.a) and a different id for d_2.a to a0_2.b, with the
 * same skip check and optional w_2 tracing around it.
 */
package com.syvetec.qookix.compose.shell;

import A0.m_2;
import A0.w_2;

import B4.y_2;

import O4.p;

import q1.d_2;

import s0.b_2;

import u0.a_2;

import x0.a0_2;

final class ComposableSingletons$LauncherShellKt$3 implements p {
    public static final ComposableSingletons$LauncherShellKt$3 INSTANCE = new ComposableSingletons$LauncherShellKt$3();

    ComposableSingletons$LauncherShellKt$3() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((m_2) obj, ((Number) obj2).intValue());
        return y_2.a;
    }

    public final void invoke(m_2 composer, int changed) {
        // A changed value whose low two bits are 2, with composer.s() true, returns right after
        // composer.A() and draws nothing.
        if ((changed & 3) == 2 && composer.s()) {
            composer.A();
            return;
        }
        if (w_2.L()) {
            w_2.U(1793420572, changed, -1, "com.syvetec.qookix.compose.shell.ComposableSingletons$LauncherShellKt.lambda-3.<anonymous> (LauncherShell.kt:241)");
        }
        a0_2.b(a_2.a(b_2.a_2.a), d_2.a(2131822357, composer, 6), null, 0L, composer, 0, 12);
        if (w_2.L()) {
            w_2.T();
        }
    }
}
