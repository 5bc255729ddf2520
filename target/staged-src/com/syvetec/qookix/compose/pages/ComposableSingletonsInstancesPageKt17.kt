package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import androidx.compose.foundation.layout.r_2
import s0.b_2
import u0.q_2
import x0.a0_2

internal object ComposableSingletonsInstancesPageKt17 : (m_2, Int) -> Unit {
  override fun invoke(composer: m_2, changed: Int) {
    // When the low two bits of changed equal 2 and composer.s() holds, composer.A() runs and this
    // pass emits nothing.
    if ((changed and 3) == 2 && composer.s()) {
      composer.A()
      return
    }
    if (w_2.L()) {
      w_2.U(-2380374, changed, -1, "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-24.<anonymous> (InstancesPage.kt:415)")
    }
    // The icon gets a 16f size modifier and 0L as its fourth argument; flags 432 and 8 travel with
    // that argument list.
    a0_2.b(q_2.a(b_2.a_2.a), null, r_2.q(N0.m_2.a_5, h_2.h(16f)), 0L, composer, 432, 8)
    if (w_2.L()) {
      w_2.T()
    }
  }
}
