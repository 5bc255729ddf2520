package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import B4.y_2
import H1.h_2
import O4.p
import androidx.compose.foundation.layout.r_2
import s0.b_2
import u0.z_2
import x0.a0_2

internal object ComposableSingletonsInstancesPageKt16 : p {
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
            w_2.U(504593560, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-23.<anonymous> (InstancesPage.kt:411)")
        }
        // This matches ComposableSingletonsInstancesPageKt15 except that the icon comes from
        // z_2.a, so both icons share the same 18f size.
        a0_2.b(z_2.a(b_2.a_2.a), null, r_2.q(N0.m_2.a_5, h_2.h(18f)), 0L, composer, 432, 8)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
