package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object AccountPanelLambda16 {
    @Composable
    operator fun invoke(it: RowScope){
// The label text comes from app resources, so translations apply without code changes.
Text(stringResource(de.robv.android.xposed.qookix.R.string.cntextmenu_show_nick))
}
}
