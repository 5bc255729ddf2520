package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Takes no RowScope, so it can fill any composable slot.
 */
internal object AccountPanelLambda17 {
    @Composable
    operator fun invoke(){
Text(stringResource(de.robv.android.xposed.qookix.R.string.cntextmenu_at_name_tip))
}
}
