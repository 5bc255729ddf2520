/*
 * Renders a screen for managing game skins: a preview box with animation and model controls,
 * details of the selected skin with apply and delete actions, optional cape chips, import and
 * fetch-by-player-name controls, and a grid of skin cards. SkinPage holds no skin data of its own.
 * Everything comes in through SkinUiState and the parameters, and every user action leaves through
 * a callback, so the caller updates state and the page recomposes. SkinPreview3d either shows a
 * bitmap rendered elsewhere or, when renderMode is "webview", reports its window rectangle so an
 * overlay can be placed on top of it. SkinCard decodes the selected skin's image with
 * decodeDataUrl, and SkinView draws flat front or back views through drawSkinPart.
 */
package com.syvetec.qookix.compose.pages

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.compose.motion.pressScale
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkImageWithSkeleton
import com.syvetec.qookix.compose.ui.QkInlineError
import com.syvetec.qookix.compose.ui.SkeletonList
import com.syvetec.qookix.compose.ui.scaledScreenWidthDp
import com.syvetec.qookix.R

/**
 * 皮肤页面：3D 预览 + 当前皮肤信息、披风选择、导入与按玩家名获取、皮肤卡片网格
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SkinPage(
    state: SkinUiState,
    onSelect: (SkinEntryUi) -> Unit,
    onApply: (SkinEntryUi) -> Unit,
    onDelete: (SkinEntryUi) -> Unit,
    onImport: () -> Unit,
    onFetchPlayer: (String) -> Unit = {},
    previewBitmap: ImageBitmap? = null,
    previewRendering: Boolean = false,
    previewError: String? = null,
    previewAnimation: String = "idle",
    previewSlim: Boolean = false,
    onPreviewAnimation: (String) -> Unit = {},
    onPreviewModel: (Boolean) -> Unit = {},
    onPreviewReset: () -> Unit = {},
    onPreviewDrag: (Float, Float) -> Unit = { _, _ -> },
    previewAutoRotate: Boolean = false,
    onPreviewAutoRotate: (Boolean) -> Unit = {},
    capes: List<CapeUi> = emptyList(),
    capesLoading: Boolean = false,
    selectedCapeId: String? = null,
    onSelectCape: (CapeUi?) -> Unit = {},
    showCapes: Boolean = false,
    renderMode: String = "compose",
    onPreviewBoxChanged: ((Boolean?, Int, Int, Int, Int) -> Unit)? = null,
) {
    // The context is captured here so the infoBlock lambda can pass it to subtitle() without
    // reading a composition local inside it.
    val context = LocalContext.current
    // The typed player name lives only in this composition. It is not part of SkinUiState, so it
    // is cleared if the page leaves composition.
    var playerName by remember { mutableStateOf("") }
    // 网格最大高度：屏幕高度的一半，限制在 160..420dp
    val gridMaxHeight = (LocalConfiguration.current.screenHeightDp.dp * 0.5f).coerceIn(160.dp, 420.dp)

    // The whole page scrolls as one column. Any lazy child inside it must therefore be given a
    // bounded height, which is why the grid below is capped at gridMaxHeight. For example, an
    // 800dp-tall screen gives 400dp, a 1000dp screen is clamped to 420dp, and a 280dp screen is
    // raised to 160dp.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // Page-level errors from state appear above everything else. The preview has its own
        // separate error slot.
        state.error?.let { error ->
            Spacer(Modifier.height(QkSpacing.xs))
            QkInlineError(error)
        }

        // The 560dp threshold is compared against the value returned by scaledScreenWidthDp, not
        // the raw configuration width. It decides whether the preview and info stack vertically or
        // sit side by side.
        val narrow = scaledScreenWidthDp().dp < 560.dp

        // The preview and info sections are built as lambdas so the same content can be placed in
        // either the narrow Column or the wide Row below without being written twice.
        val previewBlock: @Composable () -> Unit = {
            SkinPreview3d(
                bitmap = previewBitmap,
                rendering = previewRendering,
                error = previewError,
                animation = previewAnimation,
                slim = previewSlim,
                autoRotate = previewAutoRotate,
                onAnimation = onPreviewAnimation,
                onModel = onPreviewModel,
                onReset = onPreviewReset,
                onDrag = onPreviewDrag,
                onAutoRotate = onPreviewAutoRotate,
                renderMode = renderMode,
                onPreviewBoxChanged = onPreviewBoxChanged,
            )
        }

        // weight(1f) here resolves against the enclosing scope's receiver. In the wide Row it lets
        // the info column take the width left over after the fixed-width preview.
        val infoBlock: @Composable () -> Unit = {
            Column(modifier = Modifier.weight(1f)) {
                // Reads the selection once, so the title, the subtitle, the Apply handler and the
                // Delete handler all act on the same entry during this composition.
                val selected = state.selected
                // With no selection, the title falls back to a placeholder string, and the
                // subtitle, Apply target and Delete button are all omitted below.
                Text(
                    selected?.name ?: stringResource(R.string.skin_none_selected),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The subtitle is only composed for a real selection, because subtitle() needs an
                // entry to format.
                if (selected != null) {
                    Spacer(Modifier.height(QkSpacing.xxs))
                    Text(
                        selected.subtitle(context),
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(Modifier.height(QkSpacing.md))
                // The account line is shown only when an account name is present. The online flag
                // picks which of the two format strings wraps that name.
                if (state.accountName.isNotBlank()) {
                    val accountText = if (state.accountOnline) {
                        stringResource(R.string.skin_current_account_online, state.accountName)
                    } else {
                        stringResource(R.string.skin_current_account_offline, state.accountName)
                    }
                    Text(
                        accountText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Spacer(Modifier.height(QkSpacing.sm))
                }
                // The action row holds Apply and, when a skin is selected, a Delete icon.
                Row(horizontalArrangement = Arrangement.spacedBy(QkSpacing.sm)) {
                    // Apply needs three things at once: a selected skin, a non-blank account UUID,
                    // and a blank applying marker. A non-blank applying string is treated as "an
                    // apply is in progress", which both disables the button and changes its label.
                    Button(
                        onClick = { if (selected != null) onApply(selected) },
                        enabled = selected != null && state.accountUuid.isNotBlank() && state.applying.isBlank(),
                    ) {
                        Text(if (state.applying.isBlank()) "Apply" else "Applying…")
                    }
                    // Delete is offered only for a selected skin. It calls onDelete directly, with
                    // no confirmation step on this page.
                    if (selected != null) {
                        IconButton(onClick = { onDelete(selected) }) {
                            Icon(Icons.Outlined.Delete, contentDescription = null)
                        }
                    }
                }
            }
        }

        // 窄屏：预览与信息上下排列；宽屏：左右排列
        if (narrow) {
            // Narrow layout: the preview sits on top and the info column below it, each taking the
            // full width.
            Column(modifier = Modifier.fillMaxWidth().padding(QkSpacing.lg)) {
                previewBlock()
                Spacer(Modifier.height(QkSpacing.md))
                Box(modifier = Modifier.fillMaxWidth()) {
                    infoBlock()
                }
            }
        } else {
            // Wide layout: the preview and info sit side by side, centred vertically, so a short
            // info column lines up with the middle of the preview.
            Row(
                modifier = Modifier.fillMaxWidth().padding(QkSpacing.lg),
                horizontalArrangement = Arrangement.spacedBy(QkSpacing.lg),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                previewBlock()
                infoBlock()
            }
        }

        // The whole cape section is hidden unless showCapes is true, whatever the capes list
        // contains.
        if (showCapes) {
            Spacer(Modifier.height(QkSpacing.md))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.lg),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.skin_capes),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                // A small spinner next to the heading shows loading even after some capes are
                // already listed.
                if (capesLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp))
                }
            }
            Spacer(Modifier.height(QkSpacing.xs))
            // With no capes, the placeholder text depends on capesLoading: a loading message while
            // a load is running, otherwise an empty message.
            if (capes.isEmpty()) {
                Text(
                    if (capesLoading) stringResource(R.string.skin_capes_loading) else stringResource(R.string.skin_capes_empty),
                    modifier = Modifier.padding(horizontal = QkSpacing.lg),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                // Chips wrap onto extra lines when they do not fit the width.
                FlowRow(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.lg),
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                ) {
                    // The "None" chip counts as selected whenever selectedCapeId is null. Tapping
                    // it passes null to onSelectCape to clear the cape.
                    FilterChip(
                        selected = selectedCapeId == null,
                        onClick = { onSelectCape(null) },
                        label = { Text("None") },
                    )
                    // Each cape chip is selected by id equality with selectedCapeId and uses the
                    // raw id as its label. If two capes share an id, both chips light up together.
                    for (cape in capes) {
                        FilterChip(
                            selected = selectedCapeId == cape.id,
                            onClick = { onSelectCape(cape) },
                            label = { Text(cape.id) },
                        )
                    }
                }
            }
        }

        // Library header: a title that takes the free width, then an Import button that calls
        // onImport with no arguments.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.skin_library),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            OutlinedButton(onClick = onImport) {
                Text("Import")
            }
        }

        // 按玩家名获取皮肤
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.lg),
            horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text field is disabled while fetchingPlayer is non-blank, so the name cannot
            // change during a fetch.
            OutlinedTextField(
                value = playerName,
                onValueChange = { playerName = it },
                modifier = Modifier.weight(1f),
                enabled = state.fetchingPlayer.isBlank(),
                placeholder = { Text("Player name") },
                singleLine = true,
            )
            // The name is passed exactly as typed, without trimming. Blank input keeps the button
            // disabled, but surrounding spaces are still sent.
            Button(
                onClick = { onFetchPlayer(playerName) },
                enabled = playerName.isNotBlank() && state.fetchingPlayer.isBlank(),
            ) {
                // While a fetch is running, a small spinner is placed before the button label.
                if (state.fetchingPlayer.isNotBlank()) {
                    CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.width(6.dp))
                }
                Text(stringResource(R.string.skin_fetch))
            }
        }

        // The message turns error-coloured only if it contains the fixed failure phrase checked
        // here. Any other text, including other failures, is shown in the primary colour.
        state.fetchMessage?.let { fetchMessage ->
            Text(
                fetchMessage,
                modifier = Modifier.padding(horizontal = QkSpacing.lg, vertical = 4.dp),
                color = if (fetchMessage.contains("获取失败")) {
                    MaterialTheme.colorScheme.error
                } else {
                    MaterialTheme.colorScheme.primary
                },
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // Three cases follow: still loading with no skins yet, loaded but empty, or a grid of
        // skins. Existing skins stay visible during a reload, because the skeleton appears only
        // when the list is empty.
        Spacer(Modifier.height(QkSpacing.sm))

        // Skeleton placeholder: two rows, each 120dp tall.
        if (state.loading && state.skins.isEmpty()) {
            Column(modifier = Modifier.padding(QkSpacing.lg)) {
                SkeletonList(2, Modifier, 120.dp)
            }
        } else if (state.skins.isEmpty()) {
            // Empty state: a title and description centred in the available space.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        stringResource(R.string.skin_empty_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(QkSpacing.xs))
                    Text(
                        stringResource(R.string.skin_empty_desc),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        } else {
            // The grid fits as many columns of at least 120dp as the width allows. Its height is
            // capped at gridMaxHeight so it can sit inside the scrolling page.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(120.dp),
                modifier = Modifier.fillMaxWidth().heightIn(max = gridMaxHeight),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
                horizontalArrangement = Arrangement.spacedBy(QkSpacing.sm),
            ) {
                // Filenames serve as item keys and also decide which card counts as selected. They
                // must be unique in the list, because a lazy grid rejects duplicate keys. Only the
                // selected card receives state.imageDataUrl; every other card gets an empty string
                // and shows a skeleton instead of an image.
                items(state.skins, key = { it.filename }) { skin ->
                    SkinCard(
                        skin = skin,
                        selected = state.selected?.filename == skin.filename,
                        imageUrl = if (state.selected?.filename == skin.filename) state.imageDataUrl else "",
                        onClick = { onSelect(skin) },
                    )
                }
            }
        }
    }
}

/** 皮肤卡片：预览图（无图时显示骨架）+ 名称，选中时高亮 */
@Composable
internal fun SkinCard(
    skin: SkinEntryUi,
    selected: Boolean,
    imageUrl: String,
    onClick: () -> Unit,
) {
    // One interaction source is shared by the Card and pressScale, so presses the Card detects
    // drive the scale effect.
    val interactionSource = remember { MutableInteractionSource() }
    Card(
        onClick = onClick,
        modifier = Modifier.pressScale(interactionSource),
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceContainerLow,
        ),
        interactionSource = interactionSource,
    ) {
        // Card content: an image area on top, then the skin name.
        Column(modifier = Modifier.padding(QkSpacing.sm)) {
            // A blank URL shows a fixed 90dp skeleton.
            if (imageUrl.isNotBlank()) {
                // The URL is decoded once per distinct value rather than on every recomposition.
                // If decoding returns null, neither an image nor a skeleton is drawn, so the card
                // shows only its name.
                val bitmap = remember(imageUrl) { decodeDataUrl(imageUrl) }
                if (bitmap != null) {
                    // The image fills the card width and is at least 90dp tall, so a decoded skin
                    // takes at least as much height as the skeleton would.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 90.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            } else {
                // A null image source keeps the skeleton in its placeholder state, at 90dp tall
                // with an 8dp corner value.
                QkImageWithSkeleton(
                    null, null,
                    Modifier
                        .fillMaxWidth()
                        .height(90.dp),
                    8.dp,
                )
            }
            // The name is limited to one ellipsised line. Its colour and weight follow the
            // selection, matching the card's container colour.
            Spacer(Modifier.height(QkSpacing.xs))
            Text(
                skin.name,
                color = if (selected) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurface,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * 3D 皮肤预览框 + 动画/模型/自动旋转/重置控制。
 * renderMode 为 "webview" 时预览框内不绘制内容，框的位置 (左, 上, 宽, 高) 通过 onPreviewBoxChanged 回传。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun SkinPreview3d(
    bitmap: ImageBitmap?,
    rendering: Boolean,
    error: String?,
    animation: String,
    slim: Boolean,
    autoRotate: Boolean,
    onAnimation: (String) -> Unit,
    onModel: (Boolean) -> Unit,
    onReset: () -> Unit,
    onDrag: (Float, Float) -> Unit,
    onAutoRotate: (Boolean) -> Unit,
    renderMode: String = "compose",
    onPreviewBoxChanged: ((Boolean?, Int, Int, Int, Int) -> Unit)? = null,
) {
    // Column layout: the preview surface, then animation chips, then model, auto-rotate and reset
    // controls, then a hint line.
    Column {
        // 预览高度：屏幕高度的一半，限制在 140..300dp
        val previewHeight = (LocalConfiguration.current.screenHeightDp.dp * 0.5f).coerceIn(140.dp, 300.dp)
        // Holds the drag total for the current gesture. It is reset on each new press and grows
        // with every movement step.
        val dragAccum = remember { mutableStateOf(Offset.Zero) }
        // The last window rectangle (left, top, width, height in pixels) measured for the preview
        // surface. It is kept in every render mode so it can be re-sent when webview mode starts.
        var lastRect by remember { mutableStateOf<IntArray?>(null) }

        // Runs each time renderMode changes. When switching into webview mode, the layout callback
        // below sees no change if the box has not moved, so the stored rectangle is pushed from
        // here instead. Any other mode reports null with zeros.
        LaunchedEffect(renderMode) {
            if (renderMode == "webview") {
                val rect = lastRect
                // Before the first layout pass there is no rectangle yet. In that case nothing is
                // sent here, and the first layout callback sends it instead.
                if (rect != null) {
                    onPreviewBoxChanged?.invoke(true, rect[0], rect[1], rect[2], rect[3])
                }
            } else {
                onPreviewBoxChanged?.invoke(null, 0, 0, 0, 0)
            }
        }
        // The dispose block runs when renderMode changes and when the preview leaves composition.
        // It reports false with zeros, so the three flag values mean: true with a live rectangle,
        // null for a non-webview mode, and false for a torn-down box.
        DisposableEffect(renderMode) {
            onDispose {
                onPreviewBoxChanged?.invoke(false, 0, 0, 0, 0)
            }
        }

        // The box is 0.86 times as wide as it is tall. For an 800dp-tall screen, the height is
        // 400dp clamped to 300dp, and the width is 258dp.
        Surface(
            modifier = Modifier
                .width(previewHeight * 0.86f)
                .height(previewHeight)
                .onGloballyPositioned { coords ->
                    val position = coords.positionInWindow()
                    // The window position is truncated to whole pixels. For example, x = 37.8
                    // becomes 37, so sub-pixel moves do not count as changes.
                    val rect = intArrayOf(
                        position.x.toInt(),
                        position.y.toInt(),
                        coords.size.width,
                        coords.size.height,
                    )
                    // A change is reported when there is no earlier rectangle, or when any of the
                    // four values differs from it.
                    val previous = lastRect
                    val changed = !(previous != null &&
                        previous[0] == rect[0] &&
                        previous[1] == rect[1] &&
                        previous[2] == rect[2] &&
                        previous[3] == rect[3])
                    // The stored rectangle is updated in every mode, so the renderMode effect
                    // always has the latest box to send.
                    lastRect = rect
                    // Only webview mode forwards rectangles from layout, and only when they
                    // changed, so repeated layout passes at the same place make no calls.
                    if (changed && renderMode == "webview" && onPreviewBoxChanged != null) {
                        onPreviewBoxChanged(true, rect[0], rect[1], rect[2], rect[3])
                    }
                }
                .pointerInput(Unit) {
                    // The gesture loop is keyed on Unit, so it is started once and not restarted
                    // on recomposition.
                    awaitEachGesture {
                        // requireUnconsumed = false lets a drag start even if another handler has
                        // already consumed the down event.
                        awaitFirstDown(requireUnconsumed = false)
                        dragAccum.value = Offset.Zero
                        // Each event takes the first pointer that is still pressed. When no
                        // pointer is pressed any more, the loop breaks and the gesture ends.
                        while (true) {
                            val event = awaitPointerEvent()
                            val change = event.changes.firstOrNull { it.pressed } ?: break
                            val delta = change.positionChange()
                            // Events with no movement are skipped. Every real move sends its pixel
                            // delta to onDrag and is consumed, so the enclosing vertical scroll
                            // does not also scroll the page while the model is being dragged.
                            if (delta != Offset.Zero) {
                                dragAccum.value += delta
                                onDrag(delta.x, delta.y)
                                change.consume()
                            }
                        }
                    }
                },
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceContainerLow,
        ) {
            // The content is chosen in priority order: webview mode draws nothing; otherwise a
            // bitmap, then a rendering spinner, then an error, then a hint. An existing bitmap
            // therefore stays on screen during a re-render, and an error is shown only when there
            // is no bitmap.
            Box(contentAlignment = Alignment.Center) {
                // In webview mode the box stays empty, so the externally placed view sits over a
                // plain surface.
                if (renderMode == "webview") {
                    // WebView 覆盖在预览框之上，这里不绘制内容
                } else if (bitmap != null) {
                    Image(
                        bitmap = bitmap,
                        contentDescription = stringResource(R.string.skin_preview_3d),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                } else if (rendering) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp))
                        Spacer(Modifier.height(QkSpacing.xs))
                        Text(
                            stringResource(R.string.skin_rendering),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                } else if (error != null) {
                    // The error state shows a fixed "unavailable" line with the raw error text
                    // beneath it in smaller type.
                    Column(
                        modifier = Modifier.padding(QkSpacing.md),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            stringResource(R.string.skin_preview_unavailable),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Spacer(Modifier.height(QkSpacing.xs))
                        Text(
                            error,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                } else {
                    Text(
                        stringResource(R.string.skin_select_hint),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        Spacer(Modifier.height(QkSpacing.sm))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
            verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        ) {
            // The key strings sent to onAnimation are "idle", "walk", "run" and "none". A chip is
            // selected when its key equals the animation parameter, so any other value leaves all
            // four chips unselected.
            val animations = listOf(
                "idle" to R.string.skin_anim_idle,
                "walk" to R.string.skin_anim_walk,
                "run" to R.string.skin_anim_run,
                "none" to R.string.skin_anim_none,
            )
            for ((key, labelRes) in animations) {
                FilterChip(
                    selected = animation == key,
                    onClick = { onAnimation(key) },
                    label = { Text(stringResource(labelRes)) },
                )
            }
        }

        Spacer(Modifier.height(QkSpacing.xs))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
            verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        ) {
            // Classic and Slim reflect a single boolean, so exactly one of them is always
            // selected. Each one calls onModel with its own fixed value.
            FilterChip(
                selected = !slim,
                onClick = { onModel(false) },
                label = { Text("Classic") },
            )
            FilterChip(
                selected = slim,
                onClick = { onModel(true) },
                label = { Text("Slim") },
            )
            // Auto rotate sends the inverse of the current flag. The new value takes effect only
            // after the caller passes it back in.
            FilterChip(
                selected = autoRotate,
                onClick = { onAutoRotate(!autoRotate) },
                label = { Text("Auto rotate") },
            )
            TextButton(onClick = onReset) {
                Text("Reset")
            }
        }

        Spacer(Modifier.height(QkSpacing.xxs))
        Text(
            stringResource(R.string.skin_drag_hint),
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/** 皮肤平面图：front 为 true 画正面，否则画背面 */
@Composable
private fun SkinView(
    img: ImageBitmap,
    label: String,
    front: Boolean,
) {
    // Shows one flat body view, sized 110dp by 150dp, with a label underneath.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Surface(
            modifier = Modifier
                .width(110.dp)
                .height(150.dp),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceContainerLowest,
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // 以宽度的 1/16 为一个皮肤像素
                val unit = size.width / 16.0f
                val centerX = size.width / 2.0f
                // The top margin is 2% of the canvas height. The vertical gap between parts is
                // 0.06 of a unit.
                val top = size.height * 0.02f
                val limbWidth = unit * 4
                val left = centerX - limbWidth
                val headSize = unit * 8
                // The front flag only changes the source x offset; the destination rectangles are
                // identical for both views. The head copies an 8x8 source block into a headSize
                // square.
                drawSkinPart(img, this, if (front) 8 else 24, 8, 8, 8, left, top, headSize, headSize)
                val gap = unit * 0.06f
                val bodyTop = top + headSize + gap
                val bodyHeight = unit * 12
                // The body copies an 8x12 source block into an area 8 units wide and 12 units
                // tall, placed directly below the head after the gap.
                drawSkinPart(img, this, if (front) 20 else 32, 20, 8, 12, left, bodyTop, headSize, bodyHeight)
                val legTop = bodyTop + bodyHeight + gap
                // The two legs are each 4 units wide and 12 units tall. One starts at left and the
                // other at centerX, so together they span the body width. Each flips its source x
                // with front independently.
                drawSkinPart(img, this, if (front) 4 else 20, 20, 4, 12, left, legTop, limbWidth, bodyHeight)
                drawSkinPart(img, this, if (front) 20 else 4, 20, 4, 12, centerX, legTop, limbWidth, bodyHeight)
            }
        }
        // Label text shown under the drawn view.
        Spacer(Modifier.height(QkSpacing.xs))
        Text(
            label,
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/** 解码 data URL（逗号后的 base64 部分；无逗号时整串当作 base64），失败返回 null */
private fun decodeDataUrl(url: String): Bitmap? = try {
    // For input like "data:image/png;base64,QUJD", the text after the first comma is decoded.
    // Input with no comma is decoded whole.
    val comma = url.indexOf(',')
    val payload = if (comma >= 0) url.substring(comma + 1) else url
    // Invalid base64 makes Base64.decode throw. The catch below turns that into null after logging
    // a warning.
    val bytes = Base64.decode(payload, Base64.DEFAULT)
    // Bytes that do not form a supported image make decodeByteArray return null rather than throw,
    // so null can come from either path.
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
} catch (e: Exception) {
    // The log uses the tag "SkinPage" and includes the exception.
    Log.w("SkinPage", "解码皮肤 data URL 失败", e)
    null
}

/** 将皮肤位图的源区域 (sx, sy, sw, sh) 绘制到目标区域 (dx, dy, dw, dh) */
private fun drawSkinPart(
    img: ImageBitmap,
    scope: DrawScope,
    sx: Int, sy: Int, sw: Int, sh: Int,
    dx: Float, dy: Float, dw: Float, dh: Float
) {
    // All destination values are truncated toward zero before drawing. For example, dx = 39.7 and
    // dw = 40.9 draw at x = 39 with a width of 40. Fractional unit sizes can therefore leave
    // one-pixel seams or overlaps between parts.
    scope.drawImage(
        img,
        srcOffset = IntOffset(sx, sy),
        srcSize = IntSize(sw, sh),
        dstOffset = IntOffset(dx.toInt(), dy.toInt()),
        dstSize = IntSize(dw.toInt(), dh.toInt())
    )
}
