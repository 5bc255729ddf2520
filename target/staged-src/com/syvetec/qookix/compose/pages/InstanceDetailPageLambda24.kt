package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

/**
 * This is label-only row content with no line limit, so long translations can wrap onto more
 * lines.
 */
internal object InstanceDetailPageLambda24 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(stringResource(R.string.nabar_add_item))
    }
}
