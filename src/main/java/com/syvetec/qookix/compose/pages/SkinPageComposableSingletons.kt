/*
 * Top-level composable lambdas hold reusable pieces of skin page UI: one styled button and several
 * text labels. Each label draws a single Text from a string resource, so its wording follows the
 * current locale on every composition. Values typed with a RowScope receiver can be passed
 * directly as a button's content slot.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R

/**
 * The 24dp corner radius is more than half the 46dp height, so the shape clamps it to 23dp and the
 * ends come out fully round.
 */
@Suppress("unused")
internal val downloadSkinButton: @Composable () -> Unit = {
    Button(
        onClick = {  },
        modifier = Modifier
            .width(140.dp)
            .height(46.dp),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF2F68B0),
            contentColor = Color.White
        ),
        contentPadding = PaddingValues(horizontal = 8.dp)
    ) {
        // The color is set to white again here, matching the button's contentColor.
        Text(
            text = "下载皮肤",
            style = MaterialTheme.typography.labelMedium,
            color = Color.White
        )
    }
}

/**
 * The RowScope receiver fits the content slot of Button and TextButton.
 */
@Suppress("unused")
internal val removeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.activity_remove)
    )
}

/**
 * Shows the save label taken from the language settings dialog resource.
 */
@Suppress("unused")
internal val saveText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.settings_language_dialog_save)
    )
}

@Suppress("unused")
internal val skinPageText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.skin_model_slim)
    )
}

@Suppress("unused")
internal val yesText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.editor_content_yes)
    )
}

// Label shown inside a TextButton
@Suppress("unused")
internal val textButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.skin_reset_view)
    )
}
