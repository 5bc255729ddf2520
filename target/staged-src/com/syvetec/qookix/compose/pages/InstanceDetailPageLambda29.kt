package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object InstanceDetailPageLambda29 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // This is a text-only label for a row slot, with no icon and no line limit.
        Text(stringResource(R.string.atc_remove_demo_data_button))
    }
}
