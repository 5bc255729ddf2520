package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import e0.U_2
import q1.d_2
import x0.h1_2

internal object ComposableSingletonsInstancesPageKt6 : (U_2, m_2, Int) -> Unit {
  override fun invoke(rowScope: U_2, composer: m_2, changed: Int) {
    if ((changed and 0x11) == 16 && composer.s()) {
      composer.A()
      return
    }
    if (w_2.L()) {
      w_2.U(-406106799, changed, -1, "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-14.<anonymous> (InstancesPage.kt:348)")
    }
    h1_2.b(d_2.a(2131821408, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
        composer, 0, 0, 131070)
    if (w_2.L()) {
      w_2.T()
    }
  }
}
