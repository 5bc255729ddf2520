/*
 * Draws the filled Create icon at 20 dp, tinted with the current theme's error color.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create

internal object AccountPanelLambda2 {
    @Composable
    operator fun invoke(){
// Arguments are in positional order: image, content description, modifier and tint. The
// description reuses the cntextmenu_name string, so the icon keeps a spoken label even without
// text beside it.
Icon(Icons.Filled.Create, stringResource(de.robv.android.xposed.qookix.R.string.cntextmenu_name), Modifier.size(20.dp), MaterialTheme.colorScheme.error)
}
}
