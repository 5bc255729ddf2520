package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import I0.g_2
import O4.q_2
import e0.U_2
import q1.d_2
import x0.h1_2

object ComposableSingletonsInstancesEmptyStateKt {
    /**
     * The key -1899930181 reappears as the first argument of w_2.U, so change both together.
     * Skipping needs bit 0 clear and bit 4 set in i.
     */
    internal val lambda_1: q_2 = g_2.b(-1899930181, false) { textButtonScope: U_2, composer: m_2, i: Int ->
        // Skip when the composer reports that nothing changed
        if ((i and 0x11) == 16 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            w_2.U(-1899930181, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesEmptyStateKt.lambda-1.<anonymous> (InstancesEmptyState.kt:48)")
        }
        h1_2.b(d_2.a(2131821093, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
