package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Has no RowScope receiver, so it works as a plain composable content slot.
 */
internal object AccountPanelLambda6 {
    @Composable
    operator fun invoke(){
Text(stringResource(de.robv.android.xposed.qookix.R.string.popupmenu_hide_bar))
}
}
