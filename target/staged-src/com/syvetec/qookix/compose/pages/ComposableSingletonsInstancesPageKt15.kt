package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import B4.y_2
import H1.h_2
import O4.p
import androidx.compose.foundation.layout.r_2
import s0.b_2
import u0.B_2
import x0.a0_2

internal object ComposableSingletonsInstancesPageKt15 : p {
    override operator fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as m_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        // Skip when the composer reports that nothing changed
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return
        }
        if (w_2.L()) {
            w_2.U(-1415188625, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-22.<anonymous> (InstancesPage.kt:406)")
        }
        // The icon comes from B_2.a at 18f. Mask 8 leaves bit 2 clear because the third argument
        // is given, and 432 carries that argument's flags.
        a0_2.b(B_2.a(b_2.a_2.a), null, r_2.q(N0.m_2.a_5, h_2.h(18f)), 0L, composer, 432, 8)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
