/*
 * Supplies four constant composable lambdas built from Material icons, spacing and localized
 * labels. Two put an 18.dp icon, a 6.dp gap and a single-line label inside a RowScope. One shows
 * the same follow label as bare text, and one shows only the add icon. Each is created once with
 * the object and then reused.
 */
package com.syvetec.qookix.compose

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
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.OpenInBrowser

object ProfilePageKt {
  /**
   * maxLines = 1 keeps the label on one line beside the icon instead of wrapping.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Filled.Add,
      contentDescription = null,
      modifier = Modifier.size(size = 18.dp),
    )
    Spacer(modifier = Modifier.width(width = 6.dp))
    Text(
      text = stringResource(id = R.string.profile_follow_author),
      maxLines = 1,
    )
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Icon(
      imageVector = Icons.Filled.OpenInBrowser,
      contentDescription = null,
      modifier = Modifier.size(size = 18.dp),
    )
    Spacer(modifier = Modifier.width(width = 6.dp))
    Text(
      text = stringResource(id = R.string.profile_visit_gitee),
      maxLines = 1,
    )
  }

  internal val lambda_3: @Composable () -> Unit = {
    Text(
      text = stringResource(id = R.string.profile_follow_author),
    )
  }

  /**
   * A null contentDescription leaves this icon unlabeled for accessibility services.
   */
  internal val lambda_4: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Add,
      contentDescription = null,
      modifier = Modifier.size(size = 18.dp),
    )
  }
}
