package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * Text-only row content with no icon; the label comes from a string resource.
 */
internal object InstanceDetailPageLambda22 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(stringResource(R.string.data_keep_result_cancel))
    }
}
