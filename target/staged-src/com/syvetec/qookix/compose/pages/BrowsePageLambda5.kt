package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import androidx.compose.foundation.layout.r_2
import q1.d_2
import s0.b_2
import u0.c0_2
import x0.a0_2

internal object BrowsePageLambda5 : Function2<m_2, Int, Unit> {
  override fun invoke(p1: m_2, p2: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p2 and 3) == 2 && p1.s()) {
      p1.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        665010516,
        p2,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$BrowsePageKt.lambda-5.<anonymous> (BrowsePage.kt:514)",
      )
    }
    // Passes a d_2.a result where BrowsePageLambda4 passes null, and the next-to-last value is 384
    // here against 432 there
    a0_2.b(
      c0_2.a(b_2.a_2.a),
      d_2.a(2131820725, p1, 6),
      r_2.q(
        N0.m_2.a_5,
        h_2.h(20),
      ),
      0L,
      p1,
      384,
      8,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
