package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import e0.U_2
import q1.d_2
import x0.h1_2

/**
 * Wrapped as AccountPanelComposables.lambda16 under key -515029932, which the trace call below
 * repeats, so change both together
 */
internal object AccountPanelLambda8 : Function3<U_2, m_2, Int, Unit> {
  /**
   * 0x11 keeps bits 0 and 4 of p3, and 16 means bit 4 set with bit 0 clear
   */
  override fun invoke(p1: U_2, p2: m_2, p3: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p3 and 0x11) == 16 && p2.s()) {
      p2.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        -515029932,
        p3,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$AccountPanelKt.lambda-16.<anonymous> (AccountPanel.kt:555)",
      )
    }
    h1_2.b(
      d_2.a(2131820643, p2, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
      p2, 0, 0, 131070,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
