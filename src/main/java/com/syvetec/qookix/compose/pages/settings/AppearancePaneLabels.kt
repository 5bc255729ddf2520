/*
 * Holds composable label slots for the appearance pane. RowScope lambdas fill Row-content slots
 * such as buttons, plain lambdas fill other slots, and two lambdas render nothing.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

internal val appearancePaneLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.settings_appearance_reset_ui_scale),
    )
}

/**
 * The error color is set explicitly and overrides the slot's content color. The text style still
 * comes from the enclosing slot.
 */
internal val appearancePaneLambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.settings_appearance_clear),
        color = MaterialTheme.colorScheme.error,
    )
}

// Empty content slot
internal val appearancePaneLambda3: @Composable () -> Unit = {
}

/**
 * The apply and cancel labels carry no styling, so each takes its look from the button slot it is
 * placed in.
 */
internal val appearancePaneLambda4: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.settings_appearance_apply),
    )
}

internal val appearancePaneLambda5: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.dialog_cancel),
    )
}

/**
 * Has no receiver and no styling, so its color and style come from the composition locals where it
 * is placed.
 */
internal val appearancePaneLambda6: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.settings_appearance_custom_color),
    )
}

// Empty content slot
internal val appearancePaneLambda7: @Composable () -> Unit = {
}
