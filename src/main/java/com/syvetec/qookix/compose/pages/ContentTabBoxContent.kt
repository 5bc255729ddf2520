/*
 * Renders one filter chip per entry in state.contentKinds plus the content action buttons, and
 * picks a single-row or a stacked layout from the width the enclosing BoxWithConstraints offers.
 * The class holds no state of its own and reads everything from the UI state and flags passed in.
 * Tapping a chip only reports the kind id through onKindChange. The selected chip follows
 * state.contentKind, so the highlight moves only when the caller supplies a new state. Both
 * layouts hand the action callbacks and the identifying flag to ContentActions unchanged.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.R

/**
 * The content-kind tabs plus the content action buttons, laid out for wide and
 * compact content boxes.
 */
internal class ContentTabBoxContent(
    private val state: InstanceDetailUiState,
    private val onKindChange: (String) -> Unit,
    private val identifying: Boolean,
    private val onIdentify: () -> Unit,
    private val onCheckUpdates: () -> Unit,
    private val onImport: () -> Unit,
) {
    /**
     * As an operator invoke, an instance is called like a composable with the caller's
     * BoxWithConstraintsScope. The chip loop appears in both branches, so any change to chip
     * labels or counts must be made in both places.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The threshold is inclusive: a box exactly 600.dp wide gets the single-row layout, and a
        // 599.dp box gets the stacked one.
        if (scope.maxWidth >= 600.dp) {
            Row(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .padding(horizontal = QkSpacing.lg, vertical = 10.dp),
                verticalAlignment = Alignment.Companion.CenterVertically,
                // Content kinds at the left, actions pushed to the right.
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) gives the chip row all the width left after ContentActions is
                // measured, which is what pushes the actions to the right edge. horizontalScroll
                // lets chips that do not fit scroll sideways instead of squeezing the actions.
                Row(
                    modifier = Modifier.Companion.weight(1f).horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                ) {
                    for (kind in state.contentKinds) {
                        // The active kind shows at least as many items as are loaded.
                        val shownCount = if (kind.id == state.contentKind) {
                            // For example, if kind.count is 12 and 15 entries are loaded, the chip
                            // shows 15. If 20 are counted and 15 are loaded, it shows 20.
                            // state.content is only consulted for the kind whose id equals
                            // state.contentKind.
                            maxOf(kind.count, state.content.size)
                        } else {
                            kind.count
                        }
                        // Selection is decided by id equality alone, so if no kind id matches
                        // state.contentKind, no chip appears selected.
                        FilterChip(
                            selected = state.contentKind == kind.id,
                            onClick = { onKindChange(kind.id) },
                            // Kind label followed by its item count.
                            label = { Text(stringResource(R.string.instance_detail_kind_label_count, stringResource(kind.labelRes), shownCount)) },
                        )
                    }
                }
                ContentActions(onCheckUpdates, onIdentify, identifying, onImport)
            }
        } else {
            // Content kinds on top (scrollable), the shared actions row below.
            Column(
                modifier = Modifier.Companion.padding(
                    horizontal = QkSpacing.md,
                    vertical = 8.dp,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Companion.Start,
            ) {
                // fillMaxWidth bounds the scroll viewport to the column width, so extra chips
                // scroll sideways instead of widening the column.
                Row(
                    modifier = Modifier.Companion.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                ) {
                    for (kind in state.contentKinds) {
                        // The active kind shows at least as many items as are loaded.
                        val shownCount = if (kind.id == state.contentKind) {
                            maxOf(kind.count, state.content.size)
                        } else {
                            kind.count
                        }
                        FilterChip(
                            selected = state.contentKind == kind.id,
                            onClick = { onKindChange(kind.id) },
                            // Kind label followed by its item count.
                            label = { Text(stringResource(R.string.instance_detail_kind_label_count, stringResource(kind.labelRes), shownCount)) },
                        )
                    }
                }
                // The actions get their own full-width row so that Arrangement.Center can centre
                // them under the chips, rather than letting them sit at the column's start.
                Row(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    ContentActions(
                        onCheckUpdates = onCheckUpdates,
                        onIdentify = onIdentify,
                        identifying = identifying,
                        onImport = onImport,
                    )
                }
            }
        }
    }
}
