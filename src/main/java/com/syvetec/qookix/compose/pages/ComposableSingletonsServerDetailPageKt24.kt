/*
 * Holds a RowScope composable lambda showing the localized server_detail_request_battery string;
 * because of its receiver it can only be invoked from a Row-like scope.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt24 {
  internal val lambda24: @Composable (RowScope.() -> Unit) = {
         Text(text = stringResource(id = R.string.server_detail_request_battery))
   }
}
