package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * One shared wrapper per block, so each composition receives the identical lambda instance.
 */
internal object ComposableSingletonsGeneralPaneKt {
  internal val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(-1376462487, false,
      ComposableSingletonsGeneralPaneKt1.lambda1)

  /**
   * The RowScope receiver makes this Function3 rather than Function2.
   */
  internal val lambda2: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(-40731340, false, ComposableSingletonsGeneralPaneKt2.lambda2)
}
