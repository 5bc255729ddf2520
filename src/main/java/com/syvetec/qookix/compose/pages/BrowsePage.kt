/*
 * Renders the project browsing screen from caller-owned state: BrowsePage shows skeleton rows, an
 * empty or error message, or a lazy grid of projects taken from a BrowseUiState, and BrowseToolbar
 * draws the search, filter, clear, translate, sort and view-mode controls. Neither keeps the data
 * it shows; user actions go out through callbacks and the caller passes back new state, while the
 * grid's scroll state can be hoisted by the caller. Paging runs from the grid's layout info
 * through a derived boolean into a snapshot flow that calls onLoadMore. ProjectCard and
 * ProjectRowCompact each draw one ProjectUi in full or compact mode, and fmtCount shortens
 * download counts for both.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.motion.pressScale
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkImageWithSkeleton
import com.syvetec.qookix.compose.ui.SkeletonList
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Browse page: skeleton while the first page loads, an empty/error state, or an
 * adaptive grid of projects that asks for the next page near the end of the list.
 */
@Composable
fun BrowsePage(
    state: BrowseUiState,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onOpenProject: (ProjectUi) -> Unit,
    onInstallProject: (ProjectUi) -> Unit = {},
    onLoadMore: () -> Unit,
    loadingMore: Boolean = false,
    hasMore: Boolean = true,
    onSortChange: (String) -> Unit = {},
    onCompactChange: (Boolean) -> Unit = {},
    onOpenFilter: () -> Unit = {},
    showFilter: Boolean = false,
    /** Scroll position of the grid; may be supplied by the caller. */
    listState: LazyGridState = rememberLazyGridState(),
) {
    Column(Modifier.fillMaxSize()) {
        // Branch order matters: a load in progress with no items shows skeletons, an idle empty
        // list shows the message, and any non-empty list shows the grid even while loading is
        // true, so a refresh keeps the current projects visible instead of flashing skeletons.
        when {
            // First full-screen load (no items yet): skeleton placeholders.
            state.loading && state.items.isEmpty() -> {
                // The placeholder is three 160dp rows whether or not compact mode is on.
                SkeletonList(count = 3, itemHeight = 160.dp)
            }

            // Reached only when items are empty and loading is false, so this is the settled
            // "nothing found" state.
            state.items.isEmpty() -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The message depends on whether the query is blank, and whitespace-only
                        // counts as blank; "" or "  " gives the category text and "cat" gives the
                        // search text.
                        Text(
                            text = stringResource(
                                if (state.query.isBlank()) R.string.portal_no_results_category
                                else R.string.portal_no_results_search,
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // The error text and retry button appear only inside the empty state, so
                        // an error that arrives while projects are already listed is not shown by
                        // this page.
                        if (state.error != null) {
                            Spacer(Modifier.height(QkSpacing.xs))
                            Text(
                                state.error,
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodySmall,
                            )
                            Spacer(Modifier.height(QkSpacing.sm))
                            // Retry reuses onSearch, so it repeats whatever search the caller runs
                            // for the current query.
                            Button(onClick = onSearch) { Text(stringResource(R.string.common_retry)) }
                        }
                    }
                }
            }

            else -> {
                // True once the last visible item is within 3 items of the end of the list.
                val paging by remember {
                    // Recomputed whenever the grid's layout info changes during scrolling, but
                    // readers are only notified when the boolean flips. The tail footer is counted
                    // in totalItemsCount, so with 20 projects the total is 21 and paging turns
                    // true once the last visible index reaches 18.
                    derivedStateOf {
                        val total = listState.layoutInfo.totalItemsCount
                        // -1 means nothing is laid out yet; together with the last >= 0 check this
                        // keeps paging false before the first layout and on an empty grid.
                        val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                        total > 0 && last >= 0 && last >= total - 3
                    }
                }
                // Ask for the next page each time the end of the list comes into reach.
                LaunchedEffect(listState, hasMore, loadingMore) {
                    // distinctUntilChanged followed by filter passes only the initial true and
                    // later false-to-true changes. Because the effect is keyed on hasMore and
                    // loadingMore, it restarts when a page finishes loading and re-reads paging,
                    // so if the new page still leaves the end in reach, the next page is requested
                    // immediately.
                    snapshotFlow { paging }
                        .distinctUntilChanged()
                        .filter { it }
                        .collect {
                            // hasMore and loadingMore are the values captured when this effect
                            // started; the keyed restart keeps them current, and the check stops
                            // duplicate requests while a page is in flight or after the last page.
                            if (hasMore && !loadingMore) {
                                onLoadMore()
                            }
                        }
                }
                // Adaptive cells set a minimum column width, 320dp in compact mode and 220dp in
                // full mode. With 720dp of space inside the 20dp side padding, full mode fits 3
                // columns (3×220 + 2×12 = 684) and compact fits 2 (2×320 + 8 = 648).
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(if (state.compact) 320.dp else 220.dp),
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(if (state.compact) 6.dp else 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(if (state.compact) 8.dp else 12.dp),
                ) {
                    // Keys must be unique among all grid items, so a project id that repeats
                    // across loaded pages, or that equals the footer key, would make the grid
                    // fail. Stable keys also keep scroll position and item state when pages are
                    // appended.
                    items(state.items, key = { it.id }) { p ->
                        if (state.compact) {
                            // The same compact flag that picks column width and spacing also picks
                            // the row or card layout, so all three always agree.
                            ProjectRowCompact(p, onOpen = { onOpenProject(p) }, onInstall = { onInstallProject(p) })
                        } else {
                            ProjectCard(p, onOpen = { onOpenProject(p) }, onInstall = { onInstallProject(p) })
                        }
                    }
                    // Tail item below the last project: shows progress while the next page loads, and the
                    // end text once the last page is in.
                    item(key = "__browse_tail__") {
                        // The footer is a separate grid item after the last project, and it is
                        // part of the item count that the paging threshold uses.
                        LoadMoreFooter(loadingMore, hasMore).Content(this)
                    }
                }
            }
        }
    }
}

/**
 * Toolbar row: brand and label, search field, filter button, optional clear button,
 * sort menu and the compact/full view toggle.
 */
@Composable
fun BrowseToolbar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onOpenFilter: () -> Unit,
    filterCount: Int,
    sort: String,
    onSortChange: (String) -> Unit,
    compact: Boolean,
    onCompactChange: (Boolean) -> Unit,
    /** Label shown next to the brand; a fallback text is shown when blank. */
    sortLabel: String = "",
    /** When set, a clear button is shown (or a progress spinner while [showClear] is true). */
    onClear: (() -> Unit)? = null,
    showClear: Boolean = false,
    /** Translates the shown page's descriptions; a spinner replaces the button while [translatingPage]. */
    translatePageDesc: String = "",
    onTranslatePage: (() -> Unit)? = null,
    translatingPage: Boolean = false,
) {
    // Whether the sort menu is open is kept only here, survives recomposition, and resets to
    // closed when the toolbar leaves composition.
    var sortOpen by remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(QkSpacing.xxs),
    ) {
        Row(
            Modifier.padding(end = QkSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "QookiX",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.width(QkSpacing.md))
            // ifBlank also treats a whitespace-only label as missing, so the fallback resource is
            // shown for it.
            Text(
                text = sortLabel.ifBlank {
                    stringResource(R.string.browse_toolbar_lookup_failed_prefix)
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The field is controlled: it shows only the query passed in, so typing has no visible
        // effect unless the caller feeds onQueryChange's value back. onSearch fires only on the
        // keyboard's search action, not on each keystroke.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.weight(1f).height(44.dp),
            textStyle = MaterialTheme.typography.bodySmall,
            placeholder = { Text(stringResource(R.string.browse_search_placeholder)) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
            singleLine = true,
            shape = MaterialTheme.shapes.extraLarge,
        )
        // The filter button is always present; the badge wrapper gets the active filter count.
        FilterBadge(filterCount) {
            IconButton(onClick = onOpenFilter, modifier = Modifier.size(40.dp)) {
                Icon(Icons.Default.FilterList, contentDescription = stringResource(R.string.browse_filter))
            }
        }
        // With no onClear callback the slot is left out entirely. While showClear is true, a 40dp
        // box holds a spinner in place of the button, so the controls to its right do not shift.
        if (onClear != null) {
            if (showClear) {
                Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                }
            } else {
                IconButton(onClick = onClear, modifier = Modifier.size(40.dp)) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }
        // Same pattern as the clear slot: no callback means no slot, and translatingPage swaps the
        // button for a spinner of the same 40dp size.
        if (onTranslatePage != null) {
            if (translatingPage) {
                Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                }
            } else {
                IconButton(onClick = onTranslatePage, modifier = Modifier.size(40.dp)) {
                    Icon(Icons.Default.Translate, contentDescription = translatePageDesc)
                }
            }
        }
        // The Box anchors the dropdown to the sort button so the menu opens beside it.
        Box {
            IconButton(onClick = { sortOpen = true }, modifier = Modifier.size(40.dp)) {
                Icon(Icons.Default.Sort, contentDescription = stringResource(R.string.browse_sort))
            }
            DropdownMenu(expanded = sortOpen, onDismissRequest = { sortOpen = false }) {
                // Each option closes the menu before reporting its id, so the menu is closed even
                // if onSortChange triggers a slow reload. The check mark comes from comparing the
                // current sort with each option.
                BrowseRepo.SORTS.forEach { o ->
                    DropdownMenuItem(
                        text = { SortOptionLabel(o).Content() },
                        onClick = {
                            sortOpen = false
                            onSortChange(o.id)
                        },
                        trailingIcon = { SortOptionCheck(sort, o).Content() },
                    )
                }
            }
        }
        // The toggle reports the opposite of the compact value passed in and does not flip
        // anything itself. Compact mode shows the list icon tinted primary, with a description
        // naming the full view it switches to.
        IconButton(onClick = { onCompactChange(!compact) }, modifier = Modifier.size(40.dp)) {
            Icon(
                if (compact) Icons.Default.ViewList else Icons.Default.GridView,
                contentDescription = if (compact) stringResource(R.string.browse_toolbar_view_full) else stringResource(R.string.browse_toolbar_view_compact),
                modifier = Modifier.size(20.dp),
                tint = if (compact) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** Grid card: image, title, description, author, download count and an install button. */
@Composable
private fun ProjectCard(ui: ProjectUi, onOpen: () -> Unit, onInstall: () -> Unit) {
    // One interaction source feeds both the card's click handling and pressScale, so the scale
    // animation follows the card's own press state.
    val interaction = remember { MutableInteractionSource() }
    Card(
        onClick = onOpen,
        modifier = Modifier.pressScale(interaction),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
        interactionSource = interaction,
    ) {
        Column {
            // A blank icon URL is passed as null rather than as an empty string. The image fills
            // the card width at a fixed 110dp height with a zero corner argument.
            QkImageWithSkeleton(
                ui.iconUrl.ifBlank { null },
                null,
                Modifier
                    .fillMaxWidth()
                    .height(110.dp),
                0.dp,
            )
            Column(Modifier.padding(QkSpacing.sm)) {
                Text(
                    ui.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(QkSpacing.xxs))
                Text(
                    ui.description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(Modifier.height(QkSpacing.xs))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        ui.author,
                        Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.outline,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Text(
                        fmtCount(ui.downloads),
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Spacer(Modifier.width(8.dp))
                    // The install button is its own click target inside the clickable card, so
                    // tapping it calls onInstall instead of onOpen.
                    Button(
                        onClick = onInstall,
                        modifier = Modifier.height(28.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp),
                    ) {
                        Icon(Icons.Default.Download, contentDescription = stringResource(R.string.browse_install))
                    }
                }
            }
        }
    }
}

/** Single-row list entry used in compact mode. */
@Composable
private fun ProjectRowCompact(ui: ProjectUi, onOpen: () -> Unit, onInstall: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    // A fixed 72dp height keeps every compact row the same size, so the three single-line texts
    // are cut with ellipses rather than growing the row.
    Card(
        onClick = onOpen,
        modifier = Modifier.fillMaxWidth().height(72.dp).pressScale(interaction),
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
        interactionSource = interaction,
    ) {
        Row(
            Modifier.fillMaxSize().padding(horizontal = QkSpacing.sm, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is clipped to the small radius at 40dp, and blank URLs become null here as
            // in the full card.
            QkImageWithSkeleton(
                ui.iconUrl.ifBlank { null },
                null,
                Modifier.size(40.dp).clip(RoundedCornerShape(QkRadius.small)),
                6.dp,
            )
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    ui.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    ui.description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Author and formatted download count share one line, for example "Ana · 1.5k",
                // because compact rows have no room for a separate row.
                Text(
                    "${ui.author} · ${fmtCount(ui.downloads)}",
                    color = MaterialTheme.colorScheme.outline,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            Spacer(Modifier.width(8.dp))
            // A 36dp icon button stands in for the full card's labelled button, with the same
            // install action and description.
            IconButton(onClick = onInstall, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Default.Download, contentDescription = stringResource(R.string.browse_install))
            }
        }
    }
}

/**
 * Below 1000 the number is printed as is; otherwise it is divided and shown with one decimal, so
 * 1500 gives "1.5k" and 2,340,000 gives "2.3M". The format uses the default locale, so some
 * devices show a comma decimal separator, as in "1,5k".
 */
fun fmtCount(n: Long): String =
    if (n < 1000) n.toString() else if (n < 1_000_000) "%.1fk".format(n / 1000.0)
    else "%.1fM".format(n / 1_000_000.0)
