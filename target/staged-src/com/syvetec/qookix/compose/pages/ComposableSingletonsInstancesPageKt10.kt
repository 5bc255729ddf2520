package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import B4.y_2
import O4.q_2
import e0.U_2
import q1.d_2
import x0.c0_2
import x0.h1_2

internal object ComposableSingletonsInstancesPageKt10 : q_2 {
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
            w_2.U(89608841, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-18.<anonymous> (InstancesPage.kt:364)")
        }
        // Only this text passes a third argument. The mask 131066 differs from the usual 131070
        // only in bit 2 (value 4), which is the slot of that explicitly given argument.
        h1_2.b(d_2.a(2131821409, composer, 6), null, c0_2.a.a(composer, c0_2.b).r(), 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 0, 0, 131066)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
