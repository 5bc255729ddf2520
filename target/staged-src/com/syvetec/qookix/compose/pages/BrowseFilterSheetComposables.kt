package com.syvetec.qookix.compose.pages

import I0.g_2

/**
 * Each key must equal the one its lambda passes to its trace call
 */
internal object BrowseFilterSheetComposables {
  internal val lambda1: Function3<*, *, *, *> =
      g_2.b(
        24148670,
        false,
        BrowseFilterSheetLambda1,
      )

  internal val lambda2: Function3<*, *, *, *> =
      g_2.b(
        1107653199,
        false,
        BrowseFilterSheetLambda2,
      )
}
