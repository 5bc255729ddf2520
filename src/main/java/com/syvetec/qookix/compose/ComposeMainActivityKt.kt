/*
 * Keeps one composable lambda that lays out an add icon, a small gap and a localized label side by
 * side; as a val in an object, it is created once and the same instance is reused.
 */
package com.syvetec.qookix.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add

object ComposeMainActivityKt {
  /**
   * A null contentDescription marks the icon as decorative, so the label carries the meaning; the
   * 18.dp icon and 6.dp gap come before labelLarge text.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Filled.Add,
      contentDescription = null,
      modifier = Modifier.size(size = 18.dp),
    )
    Spacer(modifier = Modifier.width(width = 6.dp))
    Text(
      text = stringResource(id = R.string.auto_update_action_bilibili),
      style = MaterialTheme.typography.labelLarge,
    )
  }
}
