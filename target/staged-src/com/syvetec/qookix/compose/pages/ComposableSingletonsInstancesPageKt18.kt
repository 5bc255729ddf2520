package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import androidx.compose.foundation.layout.r_2
import s0.b_2
import x0.a0_2
import x0.c0_2

internal object ComposableSingletonsInstancesPageKt18 : (m_2, Int) -> Unit {
  override fun invoke(composer: m_2, changed: Int) {
    if ((changed and 3) == 2 && composer.s()) {
      composer.A()
      return
    }
    if (w_2.L()) {
      w_2.U(1003657235, changed, -1, "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-25.<anonymous> (InstancesPage.kt:418)")
    }
    // The fourth argument is read from c0_2 through the composer instead of 0L, and the last flag
    // drops to 0 to match.
    a0_2.b(u0.m_2.a(b_2.a_2.a), null, r_2.q(N0.m_2.a_5, h_2.h(16f)),
        c0_2.a.a(composer, c0_2.b).r(), composer, 432, 0)
    if (w_2.L()) {
      w_2.T()
    }
  }
}
