package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import e0.U_2
import q1.d_2
import x0.c0_2
import x0.h1_2

internal object BrowsePageLambda2 : Function3<U_2, m_2, Int, Unit> {
  override fun invoke(p1: U_2, p2: m_2, p3: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p3 and 0x11) == 16 && p2.s()) {
      p2.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        -1643913583,
        p3,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$BrowsePageKt.lambda-2.<anonymous> (BrowsePage.kt:329)",
      )
    }
    // 65534 (0xFFFE) also clears bit 16, matching the value passed at position 16 counting from 0,
    // so adding or dropping it must flip that bit
    h1_2.b(
      d_2.a(2131820726, p2, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
      c0_2.a.c(p2, c0_2.b).k(), p2, 0, 0, 65534,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
