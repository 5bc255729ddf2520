/*
 * Holds a parameterless composable lambda drawing the filled Send icon, with a localized content
 * description from server_detail_send_cd so that accessibility services announce the icon rather
 * than skip it.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt3 {
  internal val lambda3: @Composable () -> Unit = {
         Icon(imageVector = Icons.Filled.Send, contentDescription =
             stringResource(id = R.string.server_detail_send_cd))
   }
}
