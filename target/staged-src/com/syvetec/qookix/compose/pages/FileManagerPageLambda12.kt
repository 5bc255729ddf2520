package com.syvetec.qookix.compose.pages

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object FileManagerPageLambda12 {
    @Composable
    fun invoke() {
        // This shows the generic create string, not a file-manager-specific resource.
        Text(stringResource(R.string.create))
    }
}
