package com.syvetec.qookix.compose.pages

import A0.h_2
import A0.l2_2
import A0.m_2
import A0.w_2
import N0.e_2
import N0.k_2
import e0.b_2
import e0.g_2
import e0.j_2
import q1.d_2
import x0.c0_2
import x0.h1_2

internal object ComposableSingletonsInstancesPageKt23 : (m_2, Int) -> Unit {
  override fun invoke(composer: m_2, changed: Int) {
    if ((changed and 3) == 2 && composer.s()) {
      composer.A()
      return
    }
    if (w_2.L()) {
      w_2.U(958084560, changed, -1, "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-6.<anonymous> (InstancesPage.kt:243)")
    }
    // Inlined column layout: create the node, then set its measure policy, locals and modifier
    val modifier = N0.m_2.a_5
    val measurePolicy = g_2.a(b_2.a.f(), e_2.a.k(), composer, 0)
    val compositeKeyHash = h_2.a(composer, 0)
    val localMap = composer.G()
    val materializedModifier = k_2.e(composer, modifier)
    val nodeCompanion = l1.g_2.m
    val constructor = nodeCompanion.a()
    // h_2.d() runs when composer.u() is null, before r() opens the node.
    if (composer.u() == null) {
      h_2.d()
    }
    composer.r()
    // composer.l() chooses T(constructor) or I(); either way, R() below must close what r()
    // opened.
    if (composer.l()) {
      composer.T(constructor)
    } else {
      composer.I()
    }
    val updater = l2_2.a(composer)
    l2_2.b(updater, measurePolicy, nodeCompanion.c())
    l2_2.b(updater, localMap, nodeCompanion.e())
    val setCompositeKeyHash = nodeCompanion.b()
    // The key hash is written only when updater.l() holds or the stored hash differs.
    if (updater.l() || updater.f() != compositeKeyHash) {
      updater.L(compositeKeyHash)
      updater.z(compositeKeyHash, setCompositeKeyHash)
    }
    l2_2.b(updater, materializedModifier, nodeCompanion.d())
    val columnScope = j_2.a
    // The text is the only child, styled from c0_2.
    h1_2.b(d_2.a(2131821398, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
        c0_2.a.c(composer, c0_2.b).b(), composer, 0, 0, 65534)
    composer.R()
    if (w_2.L()) {
      w_2.T()
    }
  }
}
