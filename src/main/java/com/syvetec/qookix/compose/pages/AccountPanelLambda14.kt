/*
 * Shows the cntextmenu_name string tinted with the error color of the current MaterialTheme color
 * scheme. The color is read at composition, and the RowScope argument is unused.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object AccountPanelLambda14 {
    @Composable
    operator fun invoke(it: RowScope){
Text(stringResource(de.robv.android.xposed.qookix.R.string.cntextmenu_name), color = MaterialTheme.colorScheme.error)
}
}
