package com.syvetec.qookix.compose.pages

import I0.g_2

/**
 * Field numbers follow the "lambda-N" in each trace string, not the object names: lambda16 holds
 * AccountPanelLambda8 and lambda2 holds AccountPanelLambda10
 */
internal object AccountPanelComposables {
  /**
   * Each key here must equal the key its wrapped lambda passes to its own trace call
   */
  internal val lambda1: Function3<*, *, *, *> =
      g_2.b(
        -1313060107,
        false,
        AccountPanelLambda1,
      )

  internal val lambda2: Function3<*, *, *, *> =
      g_2.b(
        -1511851625,
        false,
        AccountPanelLambda10,
      )

  internal val lambda3: Function3<*, *, *, *> =
      g_2.b(
        -1726607325,
        false,
        AccountPanelLambda11,
      )

  internal val lambda4: Function3<*, *, *, *> =
      g_2.b(
        -691163579,
        false,
        AccountPanelLambda12,
      )

  internal val lambda5: Function3<*, *, *, *> =
      g_2.b(
        291426738,
        false,
        AccountPanelLambda13,
      )

  internal val lambda6: Function3<*, *, *, *> =
      g_2.b(
        917841468,
        false,
        AccountPanelLambda14,
      )

  internal val lambda7: Function3<*, *, *, *> =
      g_2.b(
        900553918,
        false,
        AccountPanelLambda15,
      )

  internal val lambda8: Function3<*, *, *, *> =
      g_2.b(
        -1083515659,
        false,
        AccountPanelLambda16,
      )

  internal val lambda9: Function2<*, *, *> =
      g_2.b(
        -1391981362,
        false,
        AccountPanelLambda17,
      )

  internal val lambda10: Function2<*, *, *> =
      g_2.b(
        1325231374,
        false,
        AccountPanelLambda2,
      )

  internal val lambda11: Function3<*, *, *, *> =
      g_2.b(
        -305690294,
        false,
        AccountPanelLambda3,
      )

  internal val lambda12: Function3<*, *, *, *> =
      g_2.b(
        -1398325496,
        false,
        AccountPanelLambda4,
      )

  internal val lambda13: Function2<*, *, *> =
      g_2.b(
        -2031941405,
        false,
        AccountPanelLambda5,
      )

  internal val lambda14: Function2<*, *, *> =
      g_2.b(
        403200818,
        false,
        AccountPanelLambda6,
      )

  internal val lambda15: Function3<*, *, *, *> =
      g_2.b(
        476690779,
        false,
        AccountPanelLambda7,
      )

  /**
   * Function3 matches AccountPanelLambda8's three parameters, while lambda17 below is Function2
   * like AccountPanelLambda9
   */
  internal val lambda16: Function3<*, *, *, *> =
      g_2.b(
        -515029932,
        false,
        AccountPanelLambda8,
      )

  internal val lambda17: Function2<*, *, *> =
      g_2.b(
        -499449041,
        false,
        AccountPanelLambda9,
      )
}
