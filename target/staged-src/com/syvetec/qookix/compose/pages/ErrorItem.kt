package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import I0.g_2
import androidx.compose.foundation.layout.r_2
import g0.c_2
import x0.V0_2
import x0.c0_2

internal class ErrorItem(private val error: String, private val onRetry: (() -> Unit)?) : Function3<c_2, m_2, Int, Unit> {
    override fun invoke(itemScope: c_2, composer: m_2, changed: Int) {
        // The mask is 0b0001_0001, not the 0b0011 of the two-argument contents. The body is
        // skipped only when bit 4 is set, bit 0 is clear and s() holds.
        if ((changed and 0b0001_0001) == 0b0001_0000 && composer.s()) { composer.A(); return }
        if (w_2.L()) w_2.U(-345716625, changed, -1, "com.syvetec.qookix.compose.pages.InstancesPage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InstancesPage.kt:169)")
        val modifier = r_2.h(N0.m_2.a_5, 0.0f, 1, null)
        val theme = c0_2.a
        val themeKey = c0_2.b
        // The same error and onRetry are handed on, so a null onRetry gives a row with no retry
        // button.
        V0_2.a(modifier, theme.b(composer, themeKey).e(), theme.a(composer, themeKey).s(), 0L, 0.0f, 0.0f, null,
            g_2.d(-626621110, true, ErrorItemContent(error, onRetry), composer, 54), composer, 12582918, 120)
        if (w_2.L()) w_2.T()
    }
}
