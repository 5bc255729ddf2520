package com.syvetec.qookix.compose.pages

import A0.h_2
import A0.l2_2
import A0.m_2
import A0.w_2
import N0.e_2
import N0.k_2
import androidx.compose.foundation.layout.o_2
import e0.S
import e0.U_2
import e0.V_2
import e0.b_2
import l1.g_2
import x0.c0_2
import x0.h1_2

/** Row with the error text and, when a retry action is given, a retry button. */
internal class ErrorItemContent(private val error: String, private val onRetry: (() -> Unit)?) : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Returns before r() opens the row, which keeps r() and R() paired.
        if ((changed and 0b0011) == 0b0010 && composer.s()) { composer.A(); return }
        if (w_2.L()) w_2.U(-626621110, changed, -1, "com.syvetec.qookix.compose.pages.InstancesPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InstancesPage.kt:174)")
        val verticalAlignment = e_2.a.i()
        val error = error
        val onRetry = onRetry
        val modifier = N0.m_2.a_5
        val measurePolicy = S.b(b_2.a.e(), verticalAlignment, composer, 48)
        val compositeKeyHash = h_2.a(composer, 0)
        val localMap = composer.G()
        val materializedModifier = k_2.e(composer, modifier)
        val nodeFactory = g_2.m
        val constructor = nodeFactory.a()
        if (composer.u() == null) { h_2.d() }
        composer.r()
        if (composer.l()) { composer.T(constructor) } else { composer.I() }
        val updater = l2_2.a(composer)
        l2_2.b(updater, measurePolicy, nodeFactory.c())
        l2_2.b(updater, localMap, nodeFactory.e())
        val setCompositeKeyHash = nodeFactory.b()
        if (updater.l() || updater.f() != compositeKeyHash) {
            updater.L(compositeKeyHash)
            updater.z(compositeKeyHash, setCompositeKeyHash)
        }
        l2_2.b(updater, materializedModifier, nodeFactory.d())
        val rowScope = V_2.a
        val theme = c0_2.a
        val themeKey = c0_2.b
        val textStyle = theme.c(composer, themeKey).c()
        val textColor = theme.a(composer, themeKey).y()
        // The text modifier is built from rowScope with factor 1.0f and then padded by 12.0f and
        // 8.0f. The retry button follows it in the same row.
        h1_2.b(error, o_2.j(U_2.b(rowScope, modifier, 1.0f, false, 2, null), H1.h_2.h(12.0f), H1.h_2.h(8.0f)), textColor, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65528)
        // The optional button sits between V(726020061) and K(), so it can appear or vanish
        // between passes. With a null onRetry nothing is emitted there.
        composer.V(726020061)
        if (onRetry != null) {
            val content = `ComposableSingletons$InstancesPageKt`.INSTANCE.`getLambda_1$app_x86_64Release`()
            // onRetry is passed straight through as the click handler, so no cached wrapper is
            // needed here.
            x0.m_2.d(onRetry, null, false, null, null, null, null, null, null, content, composer, 805306368, 510)
        }
        composer.K()
        // Closes the row after the optional button, so the button is laid out inside it.
        composer.R()
        if (w_2.L()) w_2.T()
    }
}
