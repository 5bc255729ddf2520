package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import B4.y_2
import H1.h_2
import O4.q_2
import Z0.c_2
import androidx.compose.foundation.layout.r_2
import e0.U_2
import e0.W_2
import q1.d_2
import s0.b_2
import x0.a0_2
import x0.h1_2

internal object ComposableSingletonsInstancesPageKt12 : q_2 {
    override operator fun invoke(textButtonScope: Any?, composer: Any?, changed: Any?): Any? {
        invoke(textButtonScope as U_2, composer as m_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(textButtonScope: U_2, composer: m_2, i: Int) {
        // Skip when the composer reports that nothing changed
        if ((i and 0x11) == 16 && composer.s()) {
            composer.A()
            return
        }
        if (w_2.L()) {
            w_2.U(1487183633, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-2.<anonymous> (InstancesPage.kt:195)")
        }
        // icon and modifier are shared by both calls below. The icon is sized 16f and followed by
        // a 4f gap before the text.
        val icon: c_2 = u0.b_2.a(b_2.a_2.a)
        val modifier = N0.m_2.a_5
        // 432 adds 384 to 48 because a third argument, the size, is passed. Mask 8 leaves bit 2
        // clear to match.
        a0_2.b(icon, null, r_2.q(modifier, h_2.h(16f)), 0L, composer, 432, 8)
        W_2.a(r_2.v(modifier, h_2.h(4f)), composer, 6)
        h1_2.b(d_2.a(2131821411, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
