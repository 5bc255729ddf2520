package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object FileManagerPageLambda3 {
    @Composable
    fun RowScope.invoke() {
        Text(stringResource(R.string.file_manager_cancel))
    }
}
