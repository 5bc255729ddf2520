package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object ComposableSingletonsServerDetailPageKt21 {
  /**
   * The error color marks delete as destructive and follows whatever colorScheme the enclosing
   * MaterialTheme supplies.
   */
  internal val lambda21: @Composable (RowScope.() -> Unit) = {
         Text(text = stringResource(id = R.string.action_delete), color =
             MaterialTheme.colorScheme.error)
   }
}
