package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import s0.b_2
import u0.c_2

internal object ComposableSingletonsFileEditorPage {
    /**
     * The localized content description lets screen readers announce the back action.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            imageVector = c_2.a(b_2.a_2.a),
            contentDescription = stringResource(R.string.file_editor_navigation_back)
        )
    }
    /**
     * This uses the same first-screen string as the editor controller's button.
     */
    val lambda2: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.file_editor_first_screen_button)) }
}
