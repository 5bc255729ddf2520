package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object AccountPanelLambda3 {
    @Composable
    operator fun invoke(it: RowScope){
// The label is looked up from resources, so it follows the current locale.
Text(stringResource(de.robv.android.xposed.qookix.R.string.cntextmenu_badge))
}
}
