/*
 * Renders the instance list page in Compose: grouped sections of instance cards, a header per
 * section with group controls, and the dialogs those controls open. InstancesPage walks the
 * sections of the given InstancesUiState and emits a header, one InstanceCard per instance, and a
 * trailing spacer for each section. Taps and long presses only update local remembered state or
 * call the page's callbacks; the page changes no data itself. Dialogs render outside the list
 * whenever their target state is non-null or their flag is set. The instance menu and the delete
 * confirmation chain through that state. parseHexColor turns an instance's stored colour string
 * into the accent used by each card.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.motion.SharedHero
import com.syvetec.qookix.compose.motion.estimatedLanding
import com.syvetec.qookix.compose.motion.pressScale
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing
import java.io.File

/**
 * 实例卡片：单击打开，长按弹菜单，右侧按钮启动；[busy] 时显示进度并禁用点击。
 */
@Composable
private fun InstanceCard(
    inst: InstanceUi,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
    onLaunch: () -> Unit = {},
    busy: Boolean = false,
) {
    // One interaction source is shared by pressScale and combinedClickable, so the scale effect
    // follows the same presses that trigger clicks.
    val interactionSource = remember { MutableInteractionSource() }
    // An unset, malformed or wrong-length colour string falls back to the theme primary; the
    // letter tile below repeats the same lookup.
    val accent = parseHexColor(inst.colorHex) ?: MaterialTheme.colorScheme.primary
    // Passed to SharedHero.start as its background colour, together with the accent.
    val heroBg = MaterialTheme.colorScheme.surface
    // 记录图标在根布局中的位置，点击时据此启动共享 hero 动画。
    var iconRect by remember { mutableStateOf<Rect?>(null) }
    // Read here during composition because CompositionLocals cannot be read inside the click
    // lambda, where estimatedLanding needs it.
    val density = LocalDensity.current
    // While busy, enabled is false, so both tap and long press are ignored. On a tap, the hero
    // animation starts first and then onClick runs. If the icon has not been laid out yet
    // (iconRect still null), only onClick runs.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .pressScale(interactionSource)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = !busy,
                onLongClick = onLongClick,
                onClick = {
                    iconRect?.let { rect ->
                        SharedHero.start(
                            rect,
                            inst.name.take(1).uppercase(),
                            accent,
                            heroBg,
                            estimatedLanding(density),
                        )
                    }
                    onClick()
                },
            ),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surfaceContainerLow,
    ) {
        // Three parts: a fixed 44dp icon, a name column that takes the remaining width, and a
        // trailing busy or launch slot.
        Row(
            modifier = Modifier.padding(QkSpacing.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左侧图标：有自定义图标文件时显示图片，否则显示带颜色的首字母块。
            val customIcon = inst.iconPath?.takeIf { it.isNotBlank() }
                ?.let { File(it) }?.takeIf { it.isFile }
            // onGloballyPositioned fires after each layout pass, so iconRect follows the icon's
            // current on-screen bounds as the list scrolls.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(QkRadius.medium))
                    .onGloballyPositioned { coords ->
                        iconRect = coords.boundsInRoot()
                    },
                contentAlignment = Alignment.Center,
            ) {
                // The custom image is used only when iconPath is non-blank and names an existing
                // regular file. For example, a path to a directory or a deleted file falls back to
                // the letter tile.
                if (customIcon != null) {
                    AsyncImage(
                        model = customIcon,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    // The tile shows the uppercased first character of the name. For an empty
                    // name, take(1) yields "", so the tile is blank.
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        shape = RoundedCornerShape(QkRadius.medium),
                        color = parseHexColor(inst.colorHex) ?: MaterialTheme.colorScheme.primary,
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text(
                                inst.name.take(1).uppercase(),
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }

            // Fixed gap between the icon and the text column.
            Spacer(Modifier.width(14.dp))

            // 中间：名字 + 副标题
            Column(modifier = Modifier.weight(1f)) {
                // Long names are cut to one line with an ellipsis, so every card has the same
                // height.
                Text(
                    inst.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall,
                )
                // Small gap between the name and the subtitle.
                Spacer(Modifier.height(QkSpacing.xxs))
                // The subtitle is also limited to one ellipsized line.
                Text(
                    inst.subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // 右侧：忙碌时显示进度，否则显示启动按钮
            if (busy) {
                // While busy, the spinner replaces the launch button, so the launch button cannot
                // be tapped during that state.
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    strokeWidth = 2.dp,
                )
                // Fixed gap to the right of the spinner.
                Spacer(Modifier.width(16.dp))
            } else {
                // This button is not governed by the card's enabled flag; it is only shown while
                // busy is false.
                IconButton(onClick = onLaunch) {
                    Icon(
                        Icons.Default.PlayArrow,
                        contentDescription = "launch",
                    )
                }
            }
        }
    }
}

/**
 * 实例列表页：按分组列出实例卡片，并提供实例菜单、删除确认和分组的新建、重命名、删除对话框。
 */
@Composable
fun InstancesPage(
    state: InstancesUiState,
    onCreate: () -> Unit,
    onOpen: (InstanceUi) -> Unit,
    onLaunch: (String) -> Unit = {},
    onDelete: (InstanceUi) -> Unit = {},
    onCreateGroup: (String) -> Unit = {},
    onRenameGroup: (String, String) -> Unit = { _, _ -> },
    onDeleteGroup: (String) -> Unit = {},
    onMoveGroup: (Int, Int) -> Unit = { _, _ -> },
    pinnedIds: Set<String> = emptySet(),
    onTogglePin: (String) -> Unit = {},
    busyIds: Set<String> = emptySet(),
    /** 页内错误横幅的文本，为 null 时不显示。 */
    error: String? = null,
    onDismissError: (() -> Unit)? = null,
) {
    // The State object itself is kept so instancesPageMenuItems can read and clear the menu
    // target. The delegated var below is the local shorthand for the same state.
    val menuTargetState = remember { mutableStateOf<InstanceUi?>(null) }
    var menuTarget by menuTargetState
    // Set from the menu's delete button; non-null shows the delete confirmation dialog for that
    // instance.
    var deleteTarget by remember { mutableStateOf<InstanceUi?>(null) }
    // Controls the new group dialog; its text field resets each time the dialog opens.
    var showNewGroupDialog by remember { mutableStateOf(false) }
    // Holds the group key and current name while the rename dialog is open.
    var renameGroup by remember { mutableStateOf<Pair<String, String>?>(null) }
    // Holds the group key while the delete group confirmation is open.
    var deleteGroupId by remember { mutableStateOf<String?>(null) }

    // Holds every section key except the two system keys, "all" and "__ungrouped__".
    val userGroupKeys = state.sections.map { it.key }.filter { it != "all" && it != "__ungrouped__" }

    // The list fills the page; the dialogs declared after it are separate windows and are not laid
    // out inside this column.
    Column(modifier = Modifier.fillMaxSize()) {
        // 没有任何分组时显示空态
        if (state.sections.isEmpty()) {
            // The error is handed to the empty state because the error banner otherwise lives
            // inside the list.
            InstancesEmptyState(error, onDismissError)
        } else {
            // Each section contributes a header, its cards and a spacer, all under explicit keys.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
            ) {
                // 错误横幅
                if (error != null) {
                    // A fixed key keeps the banner's identity stable while the sections change.
                    // The retry action is the dismiss callback, which may be null.
                    item(key = "error-banner") {
                        ErrorItem(
                            error = error,
                            onRetry = onDismissError,
                        )
                    }
                }
                // The new group row is always present, right below the banner if shown.
                item(key = "new-group") {
                    NewGroupItem(onClick = { showNewGroupDialog = true })
                }
                // idx counts all sections, including the system ones, and onMoveGroup receives
                // these raw indexes. For sections [all, A, B], A at idx 1 shows both arrows: up
                // calls onMoveGroup(1, 0) and down calls onMoveGroup(1, 2). B at idx 2, the last
                // index, shows only the up arrow.
                state.sections.forEachIndexed { idx, section ->
                    // 「全部」与「未分组」是系统分组，不可编辑
                    val isSystem = section.key == "all" || section.key == "__ungrouped__"
                    // The "h-" and "s-" prefixes keep each section's header key and spacer key
                    // distinct from each other.
                    item(key = "h-${section.key}") {
                        SectionHeader(
                            title = section.name,
                            count = section.items.size,
                            selectable = !isSystem,
                            canMoveUp = idx > 0,
                            canMoveDown = idx < state.sections.lastIndex,
                            onRename = {
                                renameGroup = section.key to section.name
                            },
                            onDelete = { deleteGroupId = section.key },
                            onMoveUp = { onMoveGroup(idx, idx - 1) },
                            onMoveDown = { onMoveGroup(idx, idx + 1) },
                        )
                    }
                    // Cards are keyed by instance id, and each card's busy flag comes from
                    // membership in busyIds.
                    itemsIndexed(
                        items = section.items,
                        key = { _, inst -> inst.id },
                    ) { _, inst ->
                        InstanceCard(
                            inst = inst,
                            onClick = { onOpen(inst) },
                            onLongClick = { menuTarget = inst },
                            onLaunch = { onLaunch(inst.id) },
                            busy = inst.id in busyIds,
                        )
                    }
                    // Extra space after each section, on top of the list's own item spacing.
                    item(key = "s-${section.key}") { Spacer(Modifier.height(8.dp)) }
                }
            }
        }
    }

    // ── 实例长按菜单 ──
    menuTarget?.let { target ->
        AlertDialog(
            onDismissRequest = { menuTarget = null },
            confirmButton = {
                instancesPageMenuItems(menuTargetState, pinnedIds, target, onTogglePin) { onOpen(target) }
            },
            dismissButton = {
                TextButton(onClick = { menuTarget = null; deleteTarget = target }) {
                    // The delete button clears menuTarget and sets deleteTarget in one click, so
                    // the menu closes and the confirmation opens on the same recomposition.
                    Text(stringResource(R.string.common_delete))
                }
            },
            title = { Text(target.name) },
            text = { Text(stringResource(R.string.instances_menu_message)) },
        )
    }

    // ── 删除实例二次确认 ──
    deleteTarget?.let { target ->
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            confirmButton = {
                TextButton(onClick = { deleteTarget = null; onDelete(target) }) {
                    // deleteTarget is cleared before onDelete runs, so the dialog is gone whatever
                    // the callback does.
                    Text(stringResource(R.string.common_delete), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { deleteTarget = null }) { Text(stringResource(R.string.common_cancel)) }
            },
            title = { Text(stringResource(R.string.instances_delete_confirm_title, target.name)) },
            text = { Text(stringResource(R.string.instances_delete_confirm_message)) },
        )
    }

    // ── 新建分组对话框 ──
    if (showNewGroupDialog) {
        // This state is remembered inside the if block, so it is dropped when the dialog closes
        // and starts as "" on the next open.
        var newGroupName by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showNewGroupDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    val name = newGroupName.trim()
                    if (name.isNotBlank()) {
                        // Input is trimmed first. Empty or whitespace-only input just closes the
                        // dialog without calling onCreateGroup.
                        onCreateGroup(name)
                    }
                    showNewGroupDialog = false
                }) { Text(stringResource(R.string.common_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { showNewGroupDialog = false }) {
                    // Cancel only closes the dialog.
                    Text(stringResource(R.string.common_cancel))
                }
            },
            title = { Text(stringResource(R.string.instances_create_group)) },
            text = {
                TextField(
                    value = newGroupName,
                    onValueChange = { newGroupName = it },
                    singleLine = true,
                    label = { Text(stringResource(R.string.instances_group_name_hint)) },
                )
            },
        )
    }

    // ── 重命名分组对话框 ──
    renameGroup?.let { (groupId, currentName) ->
        var newName by remember(currentName) { mutableStateOf(currentName) }
        // The field starts with the current group name. Keying remember on currentName re-seeds
        // the text when a group with a different name is targeted.
        AlertDialog(
            onDismissRequest = { renameGroup = null },
            confirmButton = {
                TextButton(onClick = {
                    val trimmed = newName.trim()
                    if (trimmed.isNotBlank()) {
                        // For example, "  Mods " is passed as "Mods". Blank input leaves the group
                        // unchanged and closes the dialog.
                        onRenameGroup(groupId, trimmed)
                    }
                    renameGroup = null
                }) { Text(stringResource(R.string.common_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { renameGroup = null }) { Text(stringResource(R.string.common_cancel)) }
            },
            title = { Text(stringResource(R.string.instances_rename_group)) },
            text = {
                TextField(
                    value = newName,
                    onValueChange = { newName = it },
                    singleLine = true,
                    label = { Text(stringResource(R.string.instances_group_name_hint)) },
                )
            },
        )
    }

    // ── 删除分组二次确认 ──
    deleteGroupId?.let { groupId ->
        AlertDialog(
            onDismissRequest = { deleteGroupId = null },
            confirmButton = {
                TextButton(onClick = { deleteGroupId = null; onDeleteGroup(groupId) }) {
                    // Like instance deletion, the dialog state is cleared before onDeleteGroup is
                    // called with the stored key.
                    Text(stringResource(R.string.common_delete), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { deleteGroupId = null }) { Text(stringResource(R.string.common_cancel)) }
            },
            title = { Text(stringResource(R.string.instances_delete_group_confirm_title)) },
            text = { Text(stringResource(R.string.instances_delete_group_confirm_message)) },
        )
    }
}

/**
 * 实例列表分组标题：显示分组名与实例数。
 * 可编辑的用户分组在右侧显示上移 / 下移（按需）、重命名和删除按钮。
 */
@Composable
private fun SectionHeader(
    title: String,
    count: Int,
    selectable: Boolean = false,
    canMoveUp: Boolean = false,
    canMoveDown: Boolean = false,
    onRename: () -> Unit = {},
    onDelete: () -> Unit = {},
    onMoveUp: () -> Unit = {},
    onMoveDown: () -> Unit = {},
) {
    // The header lays out as name, then count, then right-aligned controls.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = QkSpacing.xs, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shows the section name as given, with no truncation.
        Text(
            title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        // Gap between the name and the count.
        Spacer(Modifier.width(8.dp))
        // The count is the number of items in the section, rendered as plain digits.
        Text(
            count.toString(),
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.labelMedium,
        )
        // The weighted spacer exists only for editable groups and pushes their buttons to the
        // right end. System groups show just the name and count.
        if (selectable) {
            Spacer(Modifier.weight(1f))
            // The up arrow is hidden for the section at index 0.
            if (canMoveUp) {
                IconButton(onClick = onMoveUp, modifier = Modifier.size(28.dp)) {
                    Icon(
                        Icons.Default.KeyboardArrowUp,
                        contentDescription = "move up",
                        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        modifier = Modifier.size(16.dp),
                    )
                }
            }
            // The down arrow is hidden for the section at the last index.
            if (canMoveDown) {
                IconButton(onClick = onMoveDown, modifier = Modifier.size(28.dp)) {
                    Icon(
                        Icons.Default.KeyboardArrowDown,
                        contentDescription = "move down",
                        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                        modifier = Modifier.size(16.dp),
                    )
                }
            }
            // Rename and delete are always shown for an editable group.
            IconButton(onClick = onRename, modifier = Modifier.size(28.dp)) {
                Icon(
                    Icons.Default.Edit,
                    contentDescription = "rename",
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                    modifier = Modifier.size(16.dp),
                )
            }
            // Only reports the tap; confirmation happens in the page's dialog.
            IconButton(onClick = onDelete, modifier = Modifier.size(28.dp)) {
                Icon(
                    Icons.Default.Delete,
                    contentDescription = "delete",
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }
}

/**
 * Returns null, meaning "use the fallback", for null, blank, non-hex or wrong-length input.
 */
private fun parseHexColor(s: String?): Color? {
    // Handles null and whitespace-only strings before any parsing is tried.
    if (s.isNullOrBlank()) return null
    return try {
        // The leading "#" is optional; "3366CC" and "#3366CC" parse the same.
        val hex = s.removePrefix("#")
        // Non-hex characters make toLong throw; the catch below turns that into null.
        val parsed = hex.toLong(16)
        // 6 位十六进制（RGB）补上不透明的 alpha；8 位按 ARGB 解析
        when (hex.length) {
            // For example, "#3366CC" parses to 0x3366CC, and OR-ing in 0xFF000000 gives
            // 0xFF3366CC, an opaque colour.
            6 -> Color(parsed or 0xFF000000L)
            // The first two digits are alpha; for example, "80FF0000" is red at about half
            // opacity.
            8 -> Color(parsed)
            else -> null
        }
    } catch (e: Exception) {
        // Any parse failure yields null, so callers fall back to the theme colour.
        null
    }
}
