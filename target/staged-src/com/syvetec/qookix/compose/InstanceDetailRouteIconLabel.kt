package com.syvetec.qookix.compose

import A0.m_2
import A0.w_2
import B4.y_2
import O4.q_2
import W4.n_2
import e0.U_2
import org.json.JSONObject
import x0.c0_2
import x0.h1_2

// Shows a game icon's label, falling back to its name when the label is blank.
internal class InstanceDetailRouteIconLabel(private val ic: JSONObject) : q_2 {
    /**
     * Casts the three arguments and hands them to the typed overload. A changed value that is not
     * a Number throws here.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as U_2, composer as m_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(thisTextButton: U_2, composer: m_2, i: Int) {
        if ((i and 17) == 16 && composer.s()) {
            composer.A()
            return
        }
        if (w_2.L()) {
            // 1462706585 is the same key InstanceDetailRouteGridItem passes to g_2.d when it
            // builds this label.
            w_2.U(
                1462706585,
                i,
                -1,
                "com.syvetec.qookix.compose.InstanceDetailRoute.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PageHost.kt:1600)"
            )
        }
        // optString returns an empty string when "label" is missing. n_2.Z on that value decides
        // whether "name" is shown instead.
        val s = ic.optString("label")
        h1_2.b(
            if (n_2.Z(s)) ic.optString("name") else s,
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
            c0_2.a.c(composer, c0_2.b).c(),
            composer,
            0,
            0,
            65534
        )
        if (w_2.L()) {
            w_2.T()
        }
    }
}
