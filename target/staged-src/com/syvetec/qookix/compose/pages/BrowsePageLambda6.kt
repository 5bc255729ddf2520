package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import androidx.compose.foundation.layout.r_2
import q1.d_2
import s0.b_2
import u0.b0_2
import x0.a0_2
import x0.c0_2

internal object BrowsePageLambda6 : Function2<m_2, Int, Unit> {
  override fun invoke(p1: m_2, p2: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p2 and 3) == 2 && p1.s()) {
      p1.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        800429422,
        p2,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$BrowsePageKt.lambda-6.<anonymous> (BrowsePage.kt:533)",
      )
    }
    // The fourth argument is computed from p1 here, so the last argument is 0 rather than the 8
    // used when it stays 0L
    a0_2.b(
      b0_2.a(b_2.a_2.a),
      d_2.a(2131820749, p1, 6),
      r_2.q(
        N0.m_2.a_5,
        h_2.h(20),
      ),
      c0_2.a.a(p1, c0_2.b).E(),
      p1,
      384,
      0,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
