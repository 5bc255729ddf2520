package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import B4.y_2
import O4.p
import q1.d_2
import x0.h1_2

/**
 * The body matches ComposableSingletonsInstancesPageKt13 except for the key -1981471983, which
 * must stay identical in w_2.U.
 */
internal object ComposableSingletonsInstancesPageKt14 : p {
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
            w_2.U(-1981471983, i, -1,
                    "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-21.<anonymous> (InstancesPage.kt:359)")
        }
        h1_2.b(d_2.a(2131821409, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        if (w_2.L()) {
            w_2.T()
        }
    }
}
