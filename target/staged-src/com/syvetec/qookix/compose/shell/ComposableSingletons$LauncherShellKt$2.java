/*
 * Provides one shared, stateless instance of a two-argument callback. Unless it is skipped, the
 * callback passes c_2.a(b_2.a_2.a) and the value d_2.a returns for a fixed id to a0_2.b. w_2.U and
 * w_2.T wrap that call only while w_2.L() is true.
 */
package com.syvetec.qookix.compose.shell;

import A0.m_2;
import A0.w_2;

import B4.y_2;

import O4.p;

import q1.d_2;

import s0.b_2;

import u0.c_2;

import x0.a0_2;

final class ComposableSingletons$LauncherShellKt$2 implements p {
    public static final ComposableSingletons$LauncherShellKt$2 INSTANCE = new ComposableSingletons$LauncherShellKt$2();

    ComposableSingletons$LauncherShellKt$2() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both casts throw ClassCastException if the caller passes anything other than an m_2 and
        // a Number.
        invoke((m_2) obj, ((Number) obj2).intValue());
        return y_2.a;
    }

    public final void invoke(m_2 composer, int changed) {
        // When the low two bits of changed are 2 and composer.s() is true, the call ends after
        // composer.A() and never reaches a0_2.b.
        if ((changed & 3) == 2 && composer.s()) {
            composer.A();
            return;
        }
        if (w_2.L()) {
            w_2.U(-277165317, changed, -1, "com.syvetec.qookix.compose.shell.ComposableSingletons$LauncherShellKt.lambda-2.<anonymous> (LauncherShell.kt:181)");
        }
        a0_2.b(c_2.a(b_2.a_2.a), d_2.a(2131822358, composer, 6), null, 0L, composer, 0, 12);
        if (w_2.L()) {
            w_2.T();
        }
    }
}
