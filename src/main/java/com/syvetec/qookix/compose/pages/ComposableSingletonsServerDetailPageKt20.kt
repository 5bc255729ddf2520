/*
 * Holds a RowScope composable lambda that places an 18dp Stop icon, a 6dp gap and the localized
 * server_detail_stop label one after another inside the calling row. The RowScope receiver means
 * it can only be invoked from a Row-like scope, which is what lines the three children up
 * horizontally. With a null content description the icon is ignored by accessibility services,
 * leaving the adjacent text as the spoken label.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt20 {
  internal val lambda20: @Composable (RowScope.() -> Unit) = {
         Icon(imageVector = Icons.Filled.Stop, contentDescription =
             null, modifier = Modifier.size(18.dp))
         Spacer(modifier = Modifier.width(6.dp))
         Text(text = stringResource(id = R.string.server_detail_stop))
   }
}
