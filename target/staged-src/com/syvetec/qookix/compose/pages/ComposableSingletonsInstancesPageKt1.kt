package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import B4.y_2
import O4.q_2
import e0.U_2
import q1.d_2
import x0.h1_2

internal object ComposableSingletonsInstancesPageKt1 : q_2 {
    /**
     * changed is unboxed through Number, so any boxed integer is accepted. null or a wrong type
     * for any argument throws before anything is drawn. The result is always y_2.a.
     */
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
            w_2.U(-1184136690, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-1.<anonymous> (InstancesPage.kt:185)")
        }
        h1_2.b(d_2.a(2131821093, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
