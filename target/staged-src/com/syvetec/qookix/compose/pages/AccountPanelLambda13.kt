package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object AccountPanelLambda13 {
    @Composable
    operator fun invoke(it: RowScope){
// The label is resolved through stringResource, so it follows the device locale.
Text(stringResource(de.robv.android.xposed.qookix.R.string.app_quick_share_entry))
}
}
