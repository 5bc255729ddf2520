package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import androidx.compose.foundation.layout.r_2
import s0.b_2
import u0.Q_2
import x0.a0_2

internal object BrowsePageLambda4 : Function2<m_2, Int, Unit> {
  override fun invoke(p1: m_2, p2: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p2 and 3) == 2 && p1.s()) {
      p1.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        1485661738,
        p2,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$BrowsePageKt.lambda-4.<anonymous> (BrowsePage.kt:498)",
      )
    }
    // Last argument 8 sets bit 3, matching the fourth argument left at 0L, and the second argument
    // is null here, unlike the sibling lambdas
    a0_2.b(
      Q_2.a(b_2.a_2.a),
      null,
      r_2.q(
        N0.m_2.a_5,
        h_2.h(18),
      ),
      0L,
      p1,
      432,
      8,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
