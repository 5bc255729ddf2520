package com.syvetec.qookix.compose.pages

import I0.g_2

/**
 * Each key matches the trace-call key of the lambda it wraps, so lambda8 and BrowsePageLambda8
 * both use 1355770359
 */
internal object BrowsePageComposables {
  internal val lambda1: Function3<*, *, *, *> =
      g_2.b(
        1506765542,
        false,
        BrowsePageLambda1,
      )

  internal val lambda2: Function3<*, *, *, *> =
      g_2.b(
        -1643913583,
        false,
        BrowsePageLambda2,
      )

  /**
   * lambda1 and lambda2 are Function3 and the rest Function2, following the parameter count of
   * each wrapped object
   */
  internal val lambda3: Function2<*, *, *> =
      g_2.b(
        -311788725,
        false,
        BrowsePageLambda3,
      )

  internal val lambda4: Function2<*, *, *> =
      g_2.b(
        1485661738,
        false,
        BrowsePageLambda4,
      )

  internal val lambda5: Function2<*, *, *> =
      g_2.b(
        665010516,
        false,
        BrowsePageLambda5,
      )

  internal val lambda6: Function2<*, *, *> =
      g_2.b(
        800429422,
        false,
        BrowsePageLambda6,
      )

  internal val lambda7: Function2<*, *, *> =
      g_2.b(
        888088373,
        false,
        BrowsePageLambda7,
      )

  internal val lambda8: Function2<*, *, *> =
      g_2.b(
        1355770359,
        false,
        BrowsePageLambda8,
      )
}
