package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import I0.g_2
import Z0.c_2
import androidx.compose.foundation.layout.r_2
import e0.U_2
import e0.W_2
import q1.d_2
import s0.b_2
import u0.M_2
import x0.a0_2
import x0.h1_2

// Composable lambda singletons shared by the news page.
object `ComposableSingletons$NewsPageKt` {
    internal val lambda_1: Function3<U_2, m_2, Int, Any?> = g_2.b(
        -720094815,
        false
    ) { rowScope: U_2, composer: m_2, i: Int ->
        // Skip when nothing changed since the last composition.
        if ((i and 0x11) == 16 && composer.s()) {
            composer.A()
            return@b
        }
        if (w_2.L()) {
            // The key matches the one given to g_2.b above. The closing call further down shares
            // this guard.
            w_2.U(
                -720094815,
                i,
                -1,
                "com.syvetec.qookix.compose.pages.ComposableSingletons\$NewsPageKt.lambda-1.<anonymous> (NewsPage.kt:64)"
            )
        }
        val icon: c_2 = M_2.a(b_2.a_2.a)
        val modifier: N0.m_2.a_2 = N0.m_2.a_5
        a0_2.b(icon, null, r_2.i(modifier, h_2.h(18f)), 0L, composer, 432, 8)
        // This gap passes 0f through r_2.i, while the multiplayer rows pass 6f through r_2.v.
        // Change both pages if their spacing should match.
        W_2.a(r_2.i(modifier, h_2.h(0f)), composer, 6)
        h1_2.b(d_2.a(2131821832, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
