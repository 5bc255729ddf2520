/*
 * BrowseRoute keeps the query, page number, end-of-list flag, in-flight flags and a search
 * sequence number in remembered MutableState objects and hands those same objects to the top-level
 * functions. doSearch restarts from page 0, onLoadMoreResult merges a further page and
 * translatePageAction rewrites descriptions in place. Each search bumps the sequence number first,
 * and the result handlers compare it before touching state, so replies from an older search are
 * dropped.
 */
package com.syvetec.qookix.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.optText
import com.syvetec.qookix.compose.bridge.translateModDescriptions
import com.syvetec.qookix.compose.pages.BrowseFilterSheet
import com.syvetec.qookix.compose.pages.BrowsePage
import com.syvetec.qookix.compose.pages.BrowseRepo
import com.syvetec.qookix.compose.pages.BrowseType
import com.syvetec.qookix.compose.pages.BrowseUiState
import com.syvetec.qookix.compose.pages.ContentInstallHost
import com.syvetec.qookix.compose.pages.ContentSelection
import com.syvetec.qookix.compose.pages.ProjectUi

/** 每页条数，与 [BrowseRepo.search] 送出的 pageSize 一致；不足一页说明已到末页。 */
private const val PAGE_SIZE = 20

/**
 * 浏览页：搜索、筛选、排序、紧凑模式、加载更多；点卡片进内容详情，点卡片的安装按钮弹出安装对话框。
 * 顶栏控件经 [onRegisterToolbar] 交给外层，离开时注销。
 */
@Composable
internal fun BrowseRoute(
    bridge: RustBridge,
    ready: Boolean,
    activity: ComposeMainActivity?,
    onRegisterToolbar: ((@Composable () -> Unit)?) -> Unit,
    onOpenProject: (ContentSelection) -> Unit,
    onRequestCreateInstance: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    val repo = remember(api) { BrowseRepo(api) }
    // A null activity starts the list in normal mode, since no preference is read then.
    val state = remember { mutableStateOf(BrowseUiState(compact = activity?.browseCompactPref() ?: false)) }
    val translatingPage = remember { mutableStateOf(false) }
    val page = remember { mutableStateOf(0) }
    val hasMore = remember { mutableStateOf(true) }
    val loadingMore = remember { mutableStateOf(false) }
    val searchSeq = remember { mutableStateOf(0) }
    val filterOpen = remember { mutableStateOf(false) }
    // While non-null, the install host below is composed for that project.
    var installProject by remember { mutableStateOf<ProjectUi?>(null) }

    // 桥就绪后按当前条件搜第一页。
    LaunchedEffect(ready) { doSearch(ready, repo, state, page, hasMore, searchSeq, context) }

    // Rebuilt only when ready or repo changes; the DisposableEffect is keyed on this value, so
    // each rebuild registers the new toolbar again.
    val toolbar = remember(ready, repo) {
        BrowseRouteToolbar(context, ready, repo, activity, api, state, translatingPage, page, hasMore, searchSeq, filterOpen)
    }
    DisposableEffect(toolbar) {
        onRegisterToolbar { toolbar() }
        BrowseRouteToolbarDisposable(onRegisterToolbar)
    }

    // Snapshot for this composition: onOpenProject pairs the project with the type shown now, not
    // one read at click time.
    val ui = state.value
    BrowsePage(
        state = ui,
        onQueryChange = { state.value = state.value.copy(query = it) },
        onSearch = { doSearch(ready, repo, state, page, hasMore, searchSeq, context) },
        onOpenProject = { onOpenProject(ContentSelection(it, ui.type)) },
        onInstallProject = { installProject = it },
        onLoadMore = {
            // 一次只取一页；换了搜索条件（searchSeq 变了）的旧结果由 onLoadMoreResult 丢弃。
            if (ready && hasMore.value && !loadingMore.value) {
                // Set before the request goes out, so further scroll-to-end calls are ignored
                // until onLoadMoreResult clears it.
                loadingMore.value = true
                // The page number advances only when the result is accepted; after page 0 this
                // asks for page 1, and a failure asks for page 1 again next time.
                val next = page.value + 1
                val s = state.value
                val seq = searchSeq.value
                repo.search(s.query, s.type, next, s.loader, s.sort,
                    onResult = { BrowseSettingsInvoker(seq, hasMore, state, next, page, loadingMore, searchSeq, context).invoke(it) })
            }
        },
        loadingMore = loadingMore.value,
        hasMore = hasMore.value,
    )

    // 类型或加载器一变就重搜；插件之外只有模组与整合包按加载器区分。
    val research = { doSearch(ready, repo, state, page, hasMore, searchSeq, context) }
    BrowseFilterSheet(
        show = filterOpen.value,
        onDismiss = { filterOpen.value = false },
        type = ui.type,
        onTypeChange = { state.value = state.value.copy(type = it); research() },
        loader = ui.loader,
        onLoaderChange = { state.value = state.value.copy(loader = it); research() },
        onReset = { state.value = state.value.copy(type = BrowseType.Mod.id, loader = ""); research() },
        hideLoader = ui.type != BrowseType.Mod.id && ui.type != BrowseType.Modpack.id,
    )

    installProject?.let { p ->
        ContentInstallHost(
            api,
            p,
            ui.type,
            onRequestCreateInstance = onRequestCreateInstance,
            dialog = true,
        ) { installProject = null }
    }
}

/**
 * 从第一页重新搜索。searchSeq 自增，晚到的旧结果（包括加载更多的）按序号丢弃。
 * 桥未就绪时什么也不做。
 */
internal fun doSearch(
    ready: Boolean,
    repo: BrowseRepo,
    state: MutableState<BrowseUiState>,
    page: MutableState<Int>,
    hasMore: MutableState<Boolean>,
    searchSeq: MutableState<Int>,
    context: Context,
) {
    if (!ready) return
    // Incrementing first invalidates every request still in flight, including load-more ones; for
    // example, seq 3 becomes 4 and a late reply tagged 3 is dropped.
    val seq = searchSeq.value + 1
    searchSeq.value = seq
    page.value = 0
    // False until the first page arrives, so onLoadMore does nothing while the new search is
    // loading.
    hasMore.value = false
    val s = state.value
    // Old items are cleared at once; s still holds the query and filters used for the request.
    state.value = s.copy(items = emptyList(), loading = true, error = null)
    repo.search(s.query, s.type, 0, s.loader, s.sort) { r ->
        if (searchSeq.value != seq) return@search
        r.onSuccess { items ->
            state.value = state.value.copy(items = items, loading = false)
            // A full page means more may follow: 20 items sets true, 13 sets false and stops
            // further loading.
            hasMore.value = items.size >= PAGE_SIZE
        }.onFailure {
            state.value = state.value.copy(loading = false, error = friendlyError(context, it.message))
        }
    }
}

/**
 * 加载更多的一页回来了（经 [BrowseSettingsInvoker]）：搜索序号仍是 [nonce] 时接到列表末尾（按 id 去重），
 * 页号前进到 [requestedPage]；不足一页即到末页。失败只结束加载，留待下次滚到底再试。
 * result 是装箱的 kotlin.Result（Java 侧按 Object 传入）；返回 Unit 作 Function1 的结果。
 */
fun onLoadMoreResult(
    nonce: Int,
    hasMore: MutableState<Boolean>,
    state: MutableState<BrowseUiState>,
    requestedPage: Int,
    page: MutableState<Int>,
    loadingMore: MutableState<Boolean>,
    searchSeq: MutableState<Int>,
    context: Context,
    result: Any?,
): Any {
    // Cleared before the staleness check, so a dropped reply never leaves loading stuck on.
    loadingMore.value = false
    if (searchSeq.value != nonce) return Unit
    @Suppress("UNCHECKED_CAST")
    (result as Result<List<ProjectUi>>).onSuccess { items ->
        val known = state.value.items.map { it.id }.toSet()
        state.value = state.value.copy(items = state.value.items + items.filter { it.id !in known })
        page.value = requestedPage
        // Judged on the raw page size, so a full page of duplicates still allows another load.
        hasMore.value = items.size >= PAGE_SIZE
    }.onFailure {
        Toast.makeText(context, friendlyError(context, it.message), Toast.LENGTH_SHORT).show()
    }
    return Unit
}

/**
 * 翻译当前页各项的简介：送出各项 id，回来的对象按 id 给出译文，有译文的项替换简介。
 * 页为空或正在翻译时不重复发起；失败以提示告知。
 */
internal fun translatePageAction(
    api: QookixApi,
    state: MutableState<BrowseUiState>,
    translatingPage: MutableState<Boolean>,
    context: Context,
) {
    val items = state.value.items
    // Nothing is sent for an empty list, and a second tap while a request runs is ignored.
    if (items.isEmpty() || translatingPage.value) return
    translatingPage.value = true
    api.translateModDescriptions(items.first().provider, items.map { it.id }) { r ->
        translatingPage.value = false
        // Maps over the items present when the reply arrives, so items added by load-more
        // meanwhile stay unchanged unless the reply has their id; items without a translation keep
        // their description.
        r.onSuccess { json ->
            state.value = state.value.copy(items = state.value.items.map { p ->
                json.optText(p.id)?.let { p.copy(description = it) } ?: p
            })
        }.onFailure {
            Toast.makeText(
                context,
                context.getString(R.string.translation_notice_failed, friendlyError(context, it.message)),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
