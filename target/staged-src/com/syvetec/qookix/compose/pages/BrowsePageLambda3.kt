package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import q1.d_2
import x0.c0_2
import x0.h1_2

internal object BrowsePageLambda3 : Function2<m_2, Int, Unit> {
  override fun invoke(p1: m_2, p2: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p2 and 3) == 2 && p1.s()) {
      p1.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        -311788725,
        p2,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$BrowsePageKt.lambda-3.<anonymous> (BrowsePage.kt:491)",
      )
    }
    // 57342 is 0xDFFE, which clears bits 0, 13 and 16 to match the id, the 1 at position 13 and
    // the value at position 16
    h1_2.b(
      d_2.a(2131820738, p1, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
      c0_2.a.c(p1, c0_2.b).c(), p1, 0, 3072, 57342,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
