/*
 * Shows all instances in sections by group, with pinning, group editing and deletion. The
 * instances, their load error and pending writes come from CoreState flows; groups and pins are
 * read through the api once the bridge is ready, and again whenever the instance list changes or
 * the reload counter goes up. Each action's result goes to done, which raises the counter on
 * success or shows the error through fail. A local error takes precedence over the list error.
 */
package com.syvetec.qookix.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.CoreState
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.pages.InstanceSection
import com.syvetec.qookix.compose.pages.InstanceUi
import com.syvetec.qookix.compose.pages.InstancesPage
import com.syvetec.qookix.compose.pages.InstancesRepo
import com.syvetec.qookix.compose.pages.InstancesUiState
import org.json.JSONArray

// ===================== 实例列表 =====================

/**
 * 实例页：列表来自 [CoreState]（state://dirty 时重拉），分组与置顶由本页读写。
 * 有用户分组时按分组列出，其余实例归入「未分组」；没有分组时全部实例在「全部」下。
 */
@Composable
internal fun InstancesRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    onCreate: () -> Unit,
    onOpen: (String) -> Unit,
) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    val instances by CoreState.instances.collectAsState()
    val listError by CoreState.instancesError.collectAsState()
    val pending by CoreState.pending.collectAsState()
    // 分组：id 与名称，按用户排定的顺序
    var groups by remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    var pins by remember { mutableStateOf<List<String>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }
    // Only a counter: raising it reruns the effect that reads groups and pins.
    var reload by remember { mutableStateOf(0) }
    val fail: (Throwable) -> Unit = { e -> error = context.getString(R.string.error_prefix, friendlyError(context, e)) }

    // Groups and pins are read again whenever the instance list changes (every group change sends
    // state://dirty) and after each action of this page.
    LaunchedEffect(bridgeReady, instances, reload) {
        if (!bridgeReady) return@LaunchedEffect
        // Group entries with a blank id are dropped and the rest keep the order the core returns.
        api.listInstanceGroups { r ->
            r.onSuccess { a ->
                groups = (0 until a.length()).mapNotNull { i ->
                    a.optJSONObject(i)?.let { o -> o.optString("id").takeIf { it.isNotBlank() }?.let { it to o.optString("name") } }
                }
            }.onFailure(fail)
        }
        api.getPins { r ->
            r.onSuccess { a -> pins = (0 until a.length()).map { a.optString(it) }.filter { it.isNotBlank() } }.onFailure(fail)
        }
    }

    val list = instances.filterIsInstance<InstanceUi>()
    val groupIds = groups.map { it.first }.toSet()
    // With no groups and no instances there are no sections; with no groups there is one "all"
    // section. Otherwise every group gets a section even when it is empty, and an ungrouped
    // section follows only if some instance's groupId matches no group. For example, groups A and
    // B with instances in A and in an unknown group C give A(1), B(0), ungrouped(1).
    val sections = when {
        groups.isEmpty() && list.isEmpty() -> emptyList()
        groups.isEmpty() -> listOf(InstanceSection("all", context.getString(R.string.qk_all), list))
        else -> groups.map { (id, name) -> InstanceSection(id, name, list.filter { it.groupId == id }) } +
            listOfNotNull(
                list.filter { it.groupId !in groupIds }.takeIf { it.isNotEmpty() }
                    ?.let { InstanceSection("__ungrouped__", context.getString(R.string.instances_section_ungrouped), it) },
            )
    }
    // Every call here is answered on the main thread; a group change is followed by state://dirty.
    val done: (Result<Any?>) -> Unit = { r -> r.onSuccess { reload++ }.onFailure(fail) }

    InstancesPage(
        state = InstancesUiState(sections),
        onCreate = onCreate,
        onOpen = { onOpen(it.id) },
        onLaunch = { id -> InstancesRepo.launch(bridge, id, fail) },
        onDelete = { inst ->
            val key = CoreState.instanceKey(inst.id)
            if (CoreState.beginWrite(key)) {
                // This request is sent only when beginWrite accepts the key, and the key is
                // released as soon as the core answers.
                api.deleteInstance(inst.id) { r ->
                    CoreState.endWrite(key)
                    // A successful delete of a pinned instance also rewrites the pin list without
                    // it, and done then gets the result of that write; in any other case done gets
                    // the delete result.
                    if (inst.id in pins && r.isSuccess) api.setPins(JSONArray(pins - inst.id), done) else done(r)
                }
            }
        },
        onCreateGroup = { name -> api.createInstanceGroup(name, null, done) },
        onRenameGroup = { id, name -> api.renameInstanceGroup(id, name, null, done) },
        onDeleteGroup = { id -> api.deleteInstanceGroup(id, done) },
        // Only user groups move, and only among themselves; they come first in the sections.
        onMoveGroup = { from, to ->
            val ids = groups.map { it.first }.toMutableList()
            if (from in ids.indices && to in ids.indices) {
                // For ids [a, b, c], moving from 0 to 2 removes a to give [b, c] and inserts it at
                // 2, giving [b, c, a]; an index out of range sends nothing.
                ids.add(to, ids.removeAt(from))
                api.reorderInstanceGroups(ids, done)
            }
        },
        pinnedIds = pins.toSet(),
        onTogglePin = { id ->
            val next = if (id in pins) pins - id else pins + id
            api.setPins(JSONArray(next)) { r -> r.onSuccess { pins = next }; done(r) }
        },
        busyIds = pending.map { it.removePrefix("instance:") }.toSet(),
        error = error ?: listError,
        onDismissError = {
            error = null
            CoreState.refresh()
            reload++
        },
    )
}
