package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import q1.d_2
import x0.h1_2

internal object ComposableSingletonsInstancesPageKt26 : (m_2, Int) -> Unit {
  override fun invoke(composer: m_2, changed: Int) {
    // If the low two bits of changed equal 2 and composer.s() holds, composer.A() runs and the
    // text is not emitted again.
    if ((changed and 3) == 2 && composer.s()) {
      composer.A()
      return
    }
    if (w_2.L()) {
      w_2.U(-297736697, changed, -1, "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-9.<anonymous> (InstancesPage.kt:287)")
    }
    h1_2.b(d_2.a(2131821402, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
        composer, 0, 0, 131070)
    if (w_2.L()) {
      w_2.T()
    }
  }
}
