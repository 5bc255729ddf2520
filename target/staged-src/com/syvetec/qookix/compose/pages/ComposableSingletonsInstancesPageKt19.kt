package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import q1.d_2
import s0.b_2
import u0.K_2
import x0.a0_2

internal object ComposableSingletonsInstancesPageKt19 : (m_2, Int) -> Unit {
  override fun invoke(composer: m_2, changed: Int) {
    if ((changed and 3) == 2 && composer.s()) {
      composer.A()
      return
    }
    if (w_2.L()) {
      w_2.U(-774732610, changed, -1, "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-26.<anonymous> (InstancesPage.kt:565)")
    }
    // This icon gets a string looked up by resource id and no modifier; the null and 0L arguments
    // pair with flag 12.
    a0_2.b(K_2.a(b_2.a_2.a), d_2.a(2131821413, composer, 6), null, 0L, composer, 0, 12)
    if (w_2.L()) {
      w_2.T()
    }
  }
}
