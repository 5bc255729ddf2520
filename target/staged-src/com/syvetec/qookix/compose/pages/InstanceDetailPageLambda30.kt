package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object InstanceDetailPageLambda30 {
    @Composable
    operator fun invoke() {
        // Same string as the row label in InstanceDetailPageLambda28, shown here without an icon.
        Text(stringResource(R.string.searchbox_feedback_title))
    }
}
