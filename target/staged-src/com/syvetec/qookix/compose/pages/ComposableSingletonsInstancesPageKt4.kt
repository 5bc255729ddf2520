package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import q1.d_2
import x0.h1_2

internal object ComposableSingletonsInstancesPageKt4 : (m_2, Int) -> Unit {
  override fun invoke(composer: m_2, changed: Int) {
    if ((changed and 3) == 2 && composer.s()) {
      composer.A()
      return
    }
    if (w_2.L()) {
      w_2.U(1085919384, changed, -1, "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-12.<anonymous> (InstancesPage.kt:309)")
    }
    // The text call passes only a resource string; all other arguments are left at 0L, null, 0 or
    // false, with mask 131070.
    h1_2.b(d_2.a(2131821411, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
        composer, 0, 0, 131070)
    if (w_2.L()) {
      w_2.T()
    }
  }
}
