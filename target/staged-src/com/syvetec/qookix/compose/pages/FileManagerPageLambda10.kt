package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal object FileManagerPageLambda10 {
    @Composable
    fun RowScope.invoke() {
        // Same cancel label as FileManagerPageLambda3; changing that string resource changes both.
        Text(stringResource(R.string.file_manager_cancel))
    }
}
