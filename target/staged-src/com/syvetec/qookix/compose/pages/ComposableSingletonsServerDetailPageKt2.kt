package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import s0.b_2
import u0.M_2

internal object ComposableSingletonsServerDetailPageKt2 {
  /**
   * The icon is alone here, so accessibility services announce its contentDescription.
   */
  internal val lambda2: @Composable () -> Unit = {
         Icon(imageVector = M_2.a(b_2.a_2.a), contentDescription =
         stringResource(id = 2131822102))
   }
}
