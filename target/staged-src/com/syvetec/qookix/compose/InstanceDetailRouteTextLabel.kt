package com.syvetec.qookix.compose

import A0.m_2
import A0.w_2
import B4.y_2
import O4.q_2
import android.content.Context
import e0.U_2
import x0.h1_2

// Text content of the button that picks an image as the instance icon.
internal class InstanceDetailRouteTextLabel(private val context: Context) : q_2 {
    /**
     * Casts the three arguments and hands them to the typed overload. A changed value that is not
     * a Number throws here.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as U_2, composer as m_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(thisTextButton: U_2, composer: m_2, i: Int) {
        // With changed = 16 the masked value (16 and 17) is 16, so the body may skip. Any value
        // with bit 1 set, such as 17, always runs the body.
        if ((i and 17) == 16 && composer.s()) {
            composer.A()
            return
        }
        if (w_2.L()) {
            // -1210637213 is the same key InstanceDetailRouteLambda15 passes to g_2.d when it
            // builds this label.
            w_2.U(
                -1210637213,
                i,
                -1,
                "com.syvetec.qookix.compose.InstanceDetailRoute.<anonymous>.<anonymous> (PageHost.kt:1640)"
            )
        }
        val string = context.getString(2131821287)
        h1_2.b(
            string,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            131070
        )
        if (w_2.L()) {
            w_2.T()
        }
    }
}
