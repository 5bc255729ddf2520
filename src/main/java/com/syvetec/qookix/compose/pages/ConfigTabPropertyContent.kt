/*
 * Lays out one property's label and value control, choosing a stacked or side-by-side arrangement
 * from the scaled screen width. Both label and value get the same PropertyUi. The value also
 * receives the set and toggle callbacks, so edits flow back out to the caller.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.scaledScreenWidthDp

@Composable
internal fun ConfigTabPropertyContent(
    ui: PropertyUi,
    onSetProperty: (String, String) -> Unit,
    onToggleProperty: (String, Boolean) -> Unit,
) {
    // Narrow screens stack the label above the value; wider ones put them side by side.
    if (scaledScreenWidthDp().dp < 520.dp) {
        // For example, a scaled width of 480 takes this branch. It shows the label, then an sm
        // gap, then the value, all aligned to the start.
        Column(
            modifier = Modifier
                .padding(QkSpacing.md),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PropertyLabel(ui)
            Spacer(Modifier.height(QkSpacing.sm))
            PropertyValue(ui, onSetProperty, onToggleProperty)
        }
    } else {
        Row(
            modifier = Modifier
                .padding(QkSpacing.md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // At a width of 600 this branch is used. Weight 1f gives the label only the width left
            // after the 12dp spacer and the value's own width, so the label is squeezed rather
            // than the value.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PropertyLabel(ui)
            }
            Spacer(Modifier.width(12.dp))
            PropertyValue(ui, onSetProperty, onToggleProperty)
        }
    }
}
