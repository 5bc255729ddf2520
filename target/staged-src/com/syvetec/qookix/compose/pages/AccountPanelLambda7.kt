package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object AccountPanelLambda7 {
    @Composable
    operator fun invoke(it: RowScope){
// The label comes from resources, so it follows the locale and configuration changes.
Text(stringResource(de.robv.android.xposed.qookix.R.string.moldule_status_name))
}
}
