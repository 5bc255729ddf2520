package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import s0.b_2
import u0.S

internal object ComposableSingletonsServerDetailPageKt3 {
  /**
   * The icon is the only element in the slot, so its localized contentDescription is its
   * accessible label.
   */
  internal val lambda3: @Composable () -> Unit = {
         Icon(imageVector = S.a(b_2.a_2.a), contentDescription =
             stringResource(id = 2131822110))
   }
}
