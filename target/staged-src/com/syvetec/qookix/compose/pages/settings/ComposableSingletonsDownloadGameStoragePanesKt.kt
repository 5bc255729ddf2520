package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Each wrapper is built once when the object loads, so every caller gets the same instance. An
 * identical lambda argument lets callers that see no other change skip recomposition. Each integer
 * key identifies its lambda's group to the runtime and must stay unique here.
 */
internal object ComposableSingletonsDownloadGameStoragePanesKt {
  /**
   * No receiver. Composer and Int are the runtime's calling arguments. false marks it untracked
   * because the wrapped block never changes.
   */
  internal val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(2106486644, false,
      ComposableSingletonsDownloadGameStoragePanesKt1.lambda1)

  /**
   * Function3 puts the RowScope receiver first, ahead of Composer and the Int argument.
   */
  internal val lambda2: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(173640360, false, ComposableSingletonsDownloadGameStoragePanesKt7.lambda2)

  internal val lambda3: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(2066100694, false, ComposableSingletonsDownloadGameStoragePanesKt8.lambda3)

  internal val lambda4: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(-1202279260, false, ComposableSingletonsDownloadGameStoragePanesKt9.lambda4)

  internal val lambda5: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(1155242203, false, ComposableSingletonsDownloadGameStoragePanesKt10.lambda5)

  internal val lambda6: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(644230044, false, ComposableSingletonsDownloadGameStoragePanesKt11.lambda6)

  internal val lambda7: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(1925274986, false, ComposableSingletonsDownloadGameStoragePanesKt12.lambda7)

  /**
   * Wraps an empty block. Sharing one instance still gives callers an equal argument every time.
   */
  internal val lambda8: Function2<Composer, Int, Any?> = composableLambdaInstance(-558716811, false,
      ComposableSingletonsDownloadGameStoragePanesKt13.lambda8)

  internal val lambda9: Function2<Composer, Int, Any?> = composableLambdaInstance(955674476, false,
      ComposableSingletonsDownloadGameStoragePanesKt14.lambda9)

  internal val lambda10: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(-2043149355, false, ComposableSingletonsDownloadGameStoragePanesKt2.lambda10)

  internal val lambda11: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(-1351375359, false, ComposableSingletonsDownloadGameStoragePanesKt3.lambda11)

  internal val lambda12: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(1084834963, false, ComposableSingletonsDownloadGameStoragePanesKt4.lambda12)

  internal val lambda13: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(-593131638, false, ComposableSingletonsDownloadGameStoragePanesKt5.lambda13)

  internal val lambda14: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(1328371826, false, ComposableSingletonsDownloadGameStoragePanesKt6.lambda14)
}
