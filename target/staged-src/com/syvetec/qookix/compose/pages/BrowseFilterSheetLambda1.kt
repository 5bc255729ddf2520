package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import e0.U_2
import q1.d_2
import x0.h1_2

/**
 * Wrapped as BrowseFilterSheetComposables.lambda1 under key 24148670, which the trace call
 * repeats, so change both together
 */
internal object BrowseFilterSheetLambda1 : Function3<U_2, m_2, Int, Unit> {
  override fun invoke(p1: U_2, p2: m_2, p3: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p3 and 0x11) == 16 && p2.s()) {
      p2.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        24148670,
        p3,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$BrowseFilterSheetKt.lambda-1.<anonymous> (BrowseFilterSheet.kt:189)",
      )
    }
    // 131070 is 0x1FFFE, so only bit 0 is clear, matching the one supplied argument
    h1_2.b(
      d_2.a(2131820737, p2, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
      p2, 0, 0, 131070,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
