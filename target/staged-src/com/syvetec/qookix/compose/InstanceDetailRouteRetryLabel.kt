package com.syvetec.qookix.compose

import A0.m_2
import A0.w_2
import B4.y_2
import O4.q_2
import android.content.Context
import e0.U_2
import x0.h1_2

// Text content of a TextButton in the instance detail route.
internal class InstanceDetailRouteRetryLabel(private val context: Context) : q_2 {
    /**
     * Casts the three arguments and hands them to the typed overload. A changed value that is not
     * a Number throws here.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as U_2, composer as m_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(thisTextButton: U_2, composer: m_2, i: Int) {
        // Skipping needs exactly 16 under mask 17. For example, 16 may skip while 17 always runs
        // the body.
        if ((i and 17) == 16 && composer.s()) {
            composer.A()
            return
        }
        if (w_2.L()) {
            w_2.U(
                -319562591,
                i,
                -1,
                "com.syvetec.qookix.compose.InstanceDetailRoute.<anonymous>.<anonymous> (PageHost.kt:1645)"
            )
        }
        val string = context.getString(2131821271)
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
