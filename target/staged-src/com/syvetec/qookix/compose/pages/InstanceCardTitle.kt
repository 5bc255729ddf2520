package com.syvetec.qookix.compose.pages

import A0.h_2
import A0.l2_2
import A0.m_2
import A0.w_2
import N0.e_2
import N0.k_2
import W4.n_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.f_2
import l1.g_2
import x0.c0_2
import x0.h1_2
import z1.r_2

/** Upper-cased first letter of the instance name, centered in a box. */
internal class InstanceCardTitle(private val inst: InstanceUi) : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // The body is skipped only when the low two bits of changed are 0b10 and s() holds. The
        // early return comes before r(), so no R() is needed to balance it.
        if ((changed and 0b0011) == 0b0010 && composer.s()) { composer.A(); return }
        if (w_2.L()) w_2.U(1986841274, changed, -1, "com.syvetec.qookix.compose.pages.InstanceCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InstancesPage.kt:523)")
        val alignment = e_2.a.e()
        val modifier = N0.m_2.a_5
        val measurePolicy = d_2.g(alignment, false)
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
        // Writes the key hash on the first pass (when l() reports one) or when it differs from the
        // stored one, so an unchanged hash is not rewritten.
        if (updater.l() || updater.f() != compositeKeyHash) {
            updater.L(compositeKeyHash)
            updater.z(compositeKeyHash, setCompositeKeyHash)
        }
        l2_2.b(updater, materializedModifier, nodeFactory.d())
        val boxScope = f_2.a
        // Kotlin's uppercase() ignores the device locale, so the title casing is the same on every
        // system.
        val title = n_2.X0(inst.name, 1).uppercase()
        val theme = c0_2.a
        val themeKey = c0_2.b
        val textStyle = theme.c(composer, themeKey).n()
        val fontWeight = r_2.o.a()
        h1_2.b(title, null, theme.a(composer, themeKey).A(), 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 196608, 0, 65498)
        // Closes what r() opened; it must follow the text call so the text is emitted inside this
        // box.
        composer.R()
        if (w_2.L()) w_2.T()
    }
}
