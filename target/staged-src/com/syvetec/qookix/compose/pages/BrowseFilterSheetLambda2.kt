package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import e0.U_2
import q1.d_2
import x0.h1_2

/**
 * Wrapped as lambda2 under key 1107653199, repeated in the trace call below, so keep both keys
 * equal
 */
internal object BrowseFilterSheetLambda2 : Function3<U_2, m_2, Int, Unit> {
  override fun invoke(p1: U_2, p2: m_2, p3: Int) {
    // Nothing changed since the last composition: keep the previous content
    if ((p3 and 0x11) == 16 && p2.s()) {
      p2.A()
      return
    }
    if (w_2.L()) {
      w_2.U(
        1107653199,
        p3,
        -1,
        "com.syvetec.qookix.compose.pages.ComposableSingletons\$BrowseFilterSheetKt.lambda-2.<anonymous> (BrowseFilterSheet.kt:244)",
      )
    }
    // Same call as BrowseFilterSheetLambda1, with only the id passed to d_2.a changed
    h1_2.b(
      d_2.a(2131820724, p2, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
      p2, 0, 0, 131070,
    )
    if (w_2.L()) {
      w_2.T()
    }
  }
}
