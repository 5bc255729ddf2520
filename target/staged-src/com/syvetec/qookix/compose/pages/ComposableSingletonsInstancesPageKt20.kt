package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import androidx.compose.foundation.layout.r_2
import com.syvetec.qookix.compose.theme.QkSpacing
import e0.W_2
import g0.c_2

internal object ComposableSingletonsInstancesPageKt20 : (c_2, m_2, Int) -> Unit {
  override fun invoke(itemScope: c_2, composer: m_2, changed: Int) {
    if ((changed and 0x11) == 16 && composer.s()) {
      composer.A()
      return
    }
    if (w_2.L()) {
      w_2.U(1432668498, changed, -1, "com.syvetec.qookix.compose.pages.ComposableSingletons\$InstancesPageKt.lambda-3.<anonymous> (InstancesPage.kt:227)")
    }
    // The spacer's modifier comes from QkSpacing.xxs, so changing that token changes every item
    // that reuses this shared instance.
    W_2.a(r_2.i(N0.m_2.a_5,
        QkSpacing.xxs), composer, 6)
    if (w_2.L()) {
      w_2.T()
    }
  }
}
