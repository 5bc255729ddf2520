/*
 * Shows the detail page for one selected project: it fetches the project's info through QookixApi,
 * maps the returned JSON into ContentDetailUi, and passes that state plus action lambdas to
 * ContentDetailLayout. Every remembered state is keyed on projectId, so it all resets when a
 * different project is selected. The top bar is handed to the caller through onRegisterToolbar and
 * is withdrawn with null when the page leaves composition. One ContentInstallHandle serves both
 * the top-bar install button and the embedded ContentInstallHost, whose own button is hidden.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.ComposeMainActivity
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.mcWikiUrl
import com.syvetec.qookix.compose.bridge.optText
import com.syvetec.qookix.compose.bridge.projectInfo
import com.syvetec.qookix.compose.bridge.reportTranslationQuality
import com.syvetec.qookix.compose.bridge.reportTranslationStale
import com.syvetec.qookix.compose.bridge.translateProjectBody

@Composable
internal fun ContentDetailRoute(
    bridge: RustBridge,
    selection: ContentSelection,
    activity: ComposeMainActivity? = null,
    tasks: List<TaskUi> = emptyList(),
    onDownloadsChanged: (Long) -> Unit = {},
    onRegisterToolbar: (((@Composable () -> Unit)?) -> Unit) = {},
    onRequestCreateInstance: (() -> Unit)? = null
) {
    // Keyed on bridge, so the wrapper is rebuilt only when a different bridge is passed in.
    val api = remember(bridge) { QookixApi(bridge) }
    val context = LocalContext.current
    val project = selection.project
    val projectId = project.id

    // 内容页自己抓的简介/正文/分类。
    var info by remember(projectId) { mutableStateOf<ContentDetailUi?>(null) }
    // This starts as true so the first frame shows loading before the effect has even started the
    // request.
    var bodyLoading by remember(projectId) { mutableStateOf(true) }
    var bodyError by remember(projectId) { mutableStateOf<String?>(null) }
    // 触发重新抓取（点重试时 +1）。
    var reloadTick by remember(projectId) { mutableStateOf(0) }

    // Bumping reloadTick from the retry lambda restarts this effect for the same project. A retry
    // does not clear info, so content that was already loaded stays visible while the fetch runs
    // again.
    LaunchedEffect(project.id, reloadTick) {
        bodyLoading = true
        bodyError = null
        // On success, each missing field falls back to the selection's project value, and body and
        // slug fall back to "". Blank category entries are dropped, so ["a", "", "b"] becomes
        // ["a", "b"]. On failure only bodyError is set and info keeps its previous value.
        api.projectInfo(project.provider, project.id) { result ->
            bodyLoading = false
            result.fold(
                onSuccess = { json ->
                    info = ContentDetailUi(
                        description = json.optText("description") ?: project.description,
                        body = json.optText("body") ?: "",
                        slug = json.optText("slug") ?: "",
                        author = json.optText("author") ?: project.author,
                        downloads = json.optLong("downloads", project.downloads),
                        iconUrl = json.optText("icon_url") ?: project.iconUrl,
                        categories = json.optJSONArray("categories")?.let { arr ->
                            (0 until arr.length()).mapNotNull { i -> arr.optString(i).takeIf { it.isNotBlank() } }
                        } ?: emptyList(),
                    )
                },
                onFailure = { bodyError = context.getString(R.string.error_detail_load, friendlyError(context, it)) },
            )
        }
    }

    // 正文机翻的 UI 态。
    var translatedBody by remember(projectId) { mutableStateOf<String?>(null) }
    var translating by remember(projectId) { mutableStateOf(false) }
    var translationNotice by remember(projectId) { mutableStateOf<String?>(null) }
    // 有译文时是否显示译文（可切回原文）。
    var showTranslated by remember(projectId) { mutableStateOf(true) }

    // 翻译转圈 15s 安全超时。
    LaunchedEffect(translating) {
        // The effect restarts whenever translating changes, so a result that arrives in time sets
        // it false and cancels the pending delay.
        if (translating) {
            kotlinx.coroutines.delay(15000)
            // State is read again after the delay, so only a request still pending after 15000 ms
            // clears the spinner and shows the failed notice.
            if (translating) {
                translating = false
                translationNotice = context.getString(R.string.translation_notice_failed, "\u8d85\u65f6")
            }
        }
    }

    // 内容页安装桥：顶栏安装按钮与安装宿主共用，每内容页实例一份。
    val installHandle = remember(projectId) { ContentInstallHandle() }

    // The slug is sent only when it is non-blank, and null otherwise. The URL opens only on
    // success, with a non-blank URL and a non-null activity; failures are ignored.
    val openWiki: () -> Unit = {
        api.mcWikiUrl(project.title, info?.slug?.takeIf { it.isNotBlank() }, project.provider) { result ->
            result.onSuccess { url -> if (url.isNotBlank()) activity?.openExternalUrl(url) }
        }
    }

    // 把顶栏注册给外层，离开页面时注销。
    SideEffect {
        // SideEffect runs after every successful recomposition, so the registered bar always
        // reflects the latest info and install state.
        onRegisterToolbar {
            // Fetched icon and author are used only when non-blank; downloads fall back only when
            // info is still null.
            ContentDetailTopBar(
                info?.iconUrl?.takeIf { it.isNotBlank() } ?: project.iconUrl,
                project.title,
                info?.author?.takeIf { it.isNotBlank() } ?: project.author,
                info?.downloads ?: project.downloads,
                installHandle.canInstall,
                installHandle.installing,
                openWiki,
                { installHandle.install() },
            )
        }
    }
    // Keyed on Unit, so this runs once; registering null tells the caller to drop this page's top
    // bar.
    DisposableEffect(Unit) {
        onDispose { onRegisterToolbar(null) }
    }

    // These arguments are positional, so their order must match ContentDetailLayout's parameter
    // list.
    ContentDetailLayout(
        project,
        info,
        bodyLoading,
        bodyError,
        translatedBody,
        showTranslated,
        translating,
        translationNotice,
        tasks,
        { modifier ->
            ContentInstallHost(
                api,
                project,
                selection.kind,
                onRequestCreateInstance = onRequestCreateInstance,
                hideInstallButton = true,
                installHandle = installHandle,
                modifier = modifier,
            ) {}
        },
        { reloadTick++ },
        {
            val slug = info?.slug ?: ""
            // The slug stays empty until info has loaded, so translation is refused with the
            // unavailable notice and no request is sent.
            if (slug.isBlank()) {
                translationNotice = context.getString(R.string.translation_notice_unavailable)
            } else {
                translating = true
                translationNotice = null
                // The result is checked in order: a body wins, then the server's error text, then
                // the unsupported case, then the generic unavailable notice.
                api.translateProjectBody(project.provider, slug, true) { result ->
                    translating = false
                    result.fold(
                        onSuccess = { json ->
                            val supported = json.optBoolean("supported", false)
                            val body = json.optText("body")
                            val error = json.optText("error")
                            if (body != null) {
                                translatedBody = body
                                // A fresh translation always switches the view back to the
                                // translated text, even if the user had toggled to the original.
                                showTranslated = true
                                translationNotice = null
                            } else if (error != null) {
                                translationNotice = error
                            } else if (!supported) {
                                translationNotice = context.getString(R.string.translation_notice_unsupported)
                            } else {
                                translationNotice = context.getString(R.string.translation_notice_unavailable)
                            }
                        },
                        onFailure = { e ->
                            translationNotice = context.getString(R.string.translation_notice_failed, e.message ?: "")
                        },
                    )
                }
            }
        },
        { showTranslated = !showTranslated },
        {
            // The report ignores its result, and the notice is set right away. If info is missing,
            // an empty slug is sent.
            api.reportTranslationQuality(project.provider, info?.slug ?: "", "inaccurate") {}
            translationNotice = context.getString(R.string.translation_reported_inaccurate)
        },
        {
            api.reportTranslationStale(project.provider, info?.slug ?: "") {}
            translationNotice = context.getString(R.string.translation_reported_stale)
        },
        onDownloadsChanged,
    )
}
