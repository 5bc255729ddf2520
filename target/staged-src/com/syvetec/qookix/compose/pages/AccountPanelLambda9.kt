package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import q1.d_2
import x0.h1_2

/**
 * Wrapped as lambda17 under key -499449041, repeated in the trace call below, so keep the two
 * equal
 */
internal object AccountPanelLambda9 : Function2<m_2, Int, Unit> {
  /**
   * The two-parameter form tests only the low two bits of p2, which must read binary 10
   */
  override fun invoke(p1: m_2, p2: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p2 and 3) == 2 && p1.s()) {
      p1.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        -499449041,
        p2,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$AccountPanelKt.lambda-17.<anonymous> (AccountPanel.kt:498)",
      )
    }
    h1_2.b(
      d_2.a(2131820656, p1, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
      p1, 0, 0, 131070,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
