package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import androidx.compose.foundation.layout.r_2
import q1.d_2
import s0.b_2
import x0.a0_2
import x0.c0_2

internal object BrowsePageLambda8 : Function2<m_2, Int, Unit> {
  override fun invoke(p1: m_2, p2: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p2 and 3) == 2 && p1.s()) {
      p1.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        1355770359,
        p2,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$BrowsePageKt.lambda-8.<anonymous> (BrowsePage.kt:667)",
      )
    }
    // Passes the same id to d_2.a as BrowsePageLambda2, and the computed fourth argument keeps the
    // last argument at 0
    a0_2.b(
      u0.b_2.a(b_2.a_2.a),
      d_2.a(2131820726, p1, 6),
      r_2.q(
        N0.m_2.a_5,
        h_2.h(20),
      ),
      c0_2.a.a(p1, c0_2.b).J(),
      p1,
      384,
      0,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
