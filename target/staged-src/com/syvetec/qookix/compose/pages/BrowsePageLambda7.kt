package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import H1.h_2
import androidx.compose.foundation.layout.r_2
import q1.d_2
import s0.b_2
import u0.V_2
import x0.a0_2

internal object BrowsePageLambda7 : Function2<m_2, Int, Unit> {
  override fun invoke(p1: m_2, p2: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p2 and 3) == 2 && p1.s()) {
      p1.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        888088373,
        p2,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$BrowsePageKt.lambda-7.<anonymous> (BrowsePage.kt:547)",
      )
    }
    // Same shape as BrowsePageLambda5, with size 20, fourth argument 0L and last argument 8, and
    // only the first two arguments differ
    a0_2.b(
      V_2.a(b_2.a_2.a),
      d_2.a(2131820740, p1, 6),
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
