package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import B4.y_2
import O4.p
import q1.d_2
import x0.h1_2

internal object ComposableSingletonsInstancesPageKt13 : p {
    override operator fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as m_2, (changed as Number).toInt())
        return y_2.a
    }

    /**
     * Bits 0 and 1 of i decide skipping. i = 2 gives 2 and 3 = 2 and may skip, while i = 3 never
     * does.
     */
    fun invoke(composer: m_2, i: Int) {
        // Skip when the composer reports that nothing changed
        if ((i and 3) == 2 && composer.s()) {
            composer.A()
            return
        }
        if (w_2.L()) {
            w_2.U(-39362928, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-20.<anonymous> (InstancesPage.kt:358)")
        }
        h1_2.b(d_2.a(2131821409, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
