/*
 * Two composable routes connect the account profile screen and the home screen to the Rust bridge
 * through QookixApi. Each route keeps its screen data in remembered Compose state. Each waits for
 * bridgeReady before its first bridge calls and writes the results back into that state from async
 * callbacks. AccountRoute loads the accounts and resolves which one is current against the saved
 * settings. It also drives offline login and device-code Microsoft login, polling until the login
 * succeeds or the code runs out. HomeRoute loads the module switches, pins, news, playtime and
 * accounts, builds a HomeUiState, and turns a tap on the launch card into start, stop or a message
 * dialog.
 */
package com.syvetec.qookix.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.LaunchStageBus
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.RustBridge
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.bridge.getPluginManifestUrl
import com.syvetec.qookix.compose.bridge.optText
import com.syvetec.qookix.compose.bridge.setPluginEnabled
import com.syvetec.qookix.compose.bridge.setPluginManifestUrl
import com.syvetec.qookix.compose.bridge.uninstallPlugin
import com.syvetec.qookix.compose.pages.AccountPanel
import com.syvetec.qookix.compose.pages.AccountUi
import com.syvetec.qookix.compose.pages.HomePage
import com.syvetec.qookix.compose.pages.HomeUiState
import com.syvetec.qookix.compose.pages.InstanceDetailRepo
import com.syvetec.qookix.compose.pages.InstanceUi
import com.syvetec.qookix.compose.pages.MsLoginFlow
import com.syvetec.qookix.compose.pages.NewsCache
import com.syvetec.qookix.compose.pages.TaskUi
import com.syvetec.qookix.compose.pages.parseNews
import com.syvetec.qookix.compose.pages.settings.PluginUi
import com.syvetec.qookix.compose.pages.settings.PluginsPane
import com.syvetec.qookix.compose.pages.settings.PluginsUiState
import com.syvetec.qookix.compose.shell.NavDestination
import com.syvetec.qookix.compose.theme.QkSpacing
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Shows the identity card, tasks, entry list and AccountPanel, which share the accounts,
 * currentUuid and error state. Both selection paths set currentUuid at once and only report an
 * error if the bridge call fails, leaving the new selection in place.
 */
@Composable
fun AccountRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    activity: ComposeMainActivity? = null,
    tasks: List<TaskUi> = emptyList(),
    onNavigate: (com.syvetec.qookix.compose.shell.NavDestination) -> Unit = {},
    onOpenInstance: (Long) -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on bridge, so a new QookixApi is built only when a different bridge instance is passed
    // in.
    val api = remember(bridge) { QookixApi(bridge) }
    var accounts by remember { mutableStateOf(emptyList<AccountUi>()) }
    // An empty string means no account is chosen; reload() fills it from the list or from the
    // saved settings.
    var currentUuid by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(true) }
    var msFlow by remember { mutableStateOf<MsLoginFlow?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // The identity card's add-account action only bumps this counter, and AccountPanel receives it
    // as addRequest, so each increment is a new request value.
    var refreshTick by remember { mutableStateOf(0) }

    // Fetches the accounts and replaces the list. It keeps currentUuid if that account still
    // exists, otherwise it picks the first account and then prefers the selection saved in
    // settings.
    fun reload() {
        api.listAccounts { accountsRes ->
            accountsRes.fold(
                onSuccess = { arr ->
                    val items = buildList {
                        for (i in 0 until arr.length()) {
                            // Rows that are not objects or have a blank uuid are skipped, so every
                            // AccountUi has a non-blank uuid.
                            val row = arr.optJSONObject(i) ?: continue
                            val uuid = row.optString("uuid")
                            if (uuid.isBlank()) continue
                            // Falls back to "name" when "username" is blank or absent.
                            val name = row.optString("username").ifBlank { row.optString("name") }
                            val type = row.optString("type")
                            // Case-insensitive, so {"type":"Microsoft"} counts as online, as does
                            // any row with "accountType" microsoft or "online": true.
                            val online = type.equals("microsoft", true) ||
                                row.optString("accountType").equals("microsoft", true) ||
                                row.optBoolean("online", false)
                            add(AccountUi(uuid = uuid, name = name, online = online))
                        }
                    }
                    accounts = items
                    if (currentUuid.isBlank() || accounts.none { it.uuid == currentUuid }) {
                        // The first account is used as a provisional choice; an empty list gives
                        // "". The settings callback below may replace it.
                        currentUuid = accounts.firstOrNull()?.uuid ?: ""
                        // Reads the snake_case key first and falls back to camelCase when it is
                        // blank.
                        api.getSettings { settingsRes ->
                            val selected = settingsRes.getOrNull()?.let { s ->
                                s.optString("selected_account").ifBlank { s.optString("selectedAccount") }
                            } ?: ""
                            // A saved selection is applied only if it matches one of the loaded
                            // accounts, so a stale uuid from settings is ignored.
                            if (selected.isNotBlank() && accounts.any { it.uuid == selected }) {
                                currentUuid = selected
                            }
                        }
                    }
                    loading = false
                },
                onFailure = { e ->
                    loading = false
                    error = context.getString(
                        R.string.account_load_failed_fmt,
                        friendlyError(context, e),
                    )
                },
            )
        }
    }

    // Restarts whenever bridgeReady changes, but it loads only when the value is true.
    LaunchedEffect(bridgeReady) {
        if (bridgeReady) {
            reload()
        }
    }

    // Keyed on the user code, so a new login code restarts polling. Setting msFlow to null changes
    // the key, which cancels this loop and relaunches an effect that returns at once.
    LaunchedEffect(msFlow?.userCode) {
        if (msFlow == null) return@LaunchedEffect
        // Poll every 3 s until the code's expiry time, or 60 attempts when no expiry is given.
        val attempts = msFlow?.expiresIn?.takeIf { it > 0 }?.let { (it + 2) / 3 } ?: 60
        // With expiresIn 100 this gives (100 + 2) / 3 = 34 attempts, about 102 s of polling. A
        // value of 0 or less gives 60 attempts.
        repeat(attempts) {
            delay(3_000)
            // done stops the loop here only if the poll callback has already run when loginMsPoll
            // returns. A later success clears msFlow instead, which cancels the effect through its
            // key.
            var done = false
            api.loginMsPoll { pollRes ->
                pollRes.onSuccess {
                    msFlow = null
                    done = true
                    reload()
                }
            }
            if (done) return@LaunchedEffect
        }
        // Reached only after every attempt has passed without success; the flow is dropped and the
        // expiry message is shown.
        msFlow = null
        error = context.getString(R.string.account_ms_login_expired)
    }

    val currentId = currentUuid
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // This is null when no account matches currentUuid, for example while the list is still
        // empty.
        val currentAccount = accounts.firstOrNull { it.uuid == currentId }
        ProfileIdentityCard(
            account = currentAccount,
            accounts = accounts,
            onSelect = { uuid ->
                currentUuid = uuid
                api.selectAccount(uuid) { res ->
                    res.onFailure {
                        // The optimistic currentUuid is not rolled back; only the error text is
                        // set.
                        error = context.getString(R.string.switch_failed_fmt, it.message)
                    }
                }
            },
            onAddAccount = { refreshTick++ },
        )

        // The cancel result is ignored; the task list comes from the tasks parameter.
        ProfileTasksSection(tasks = tasks, onCancelTask = { id -> api.cancelInstall(id) {} })

        ProfileEntryList(onNavigate = onNavigate, modifier = Modifier.padding(horizontal = QkSpacing.lg, vertical = 10.dp))

        AccountPanel(
            accounts = accounts,
            loading,
            msFlow = msFlow,
            error,
            currentUuid,
            onOffline = { name ->
                api.loginOffline(name) { res ->
                    res.onSuccess { reload() }
                        .onFailure { error = context.getString(R.string.login_failed_fmt, it.message) }
                }
            },
            onMicrosoft = {
                api.loginMsStart { res ->
                    res.onSuccess { o ->
                        msFlow = MsLoginFlow(
                            userCode = o.optString("userCode"),
                            verificationUri = o.optString("verificationUri"),
                            expiresIn = o.optInt("expiresIn", 0),
                        )
                        // The copy is wrapped in runCatching, so a clipboard exception does not
                        // stop the verification page from opening below.
                        val code = o.optString("userCode")
                        if (code.isNotBlank()) {
                            runCatching {
                                activity?.copyToClipboard(
                                    context.getString(R.string.clip_login_code),
                                    code,
                                )
                            }
                        }
                        val uri = o.optString("verificationUri")
                        if (uri.isNotBlank()) {
                            // With a null activity, neither the copy nor the opening happens, but
                            // msFlow is already set, so polling still starts.
                            activity?.openExternalUrl(uri)
                        }
                    }.onFailure {
                        error = context.getString(R.string.ms_login_start_failed_fmt, it.message)
                    }
                }
            },
            onOpenUrl = { url ->
                if (url.isNotBlank()) activity?.openExternalUrl(url)
            },
            onSelect = { uuid ->
                currentUuid = uuid
                api.selectAccount(uuid) { res ->
                    res.onFailure {
                        error = context.getString(R.string.switch_failed_fmt, it.message)
                    }
                }
            },
            onLogout = { uuid ->
                api.logoutAccount(uuid) { res ->
                    res.onSuccess { reload() }
                        .onFailure { error = context.getString(R.string.logout_failed_fmt, it.message) }
                }
            },
            onErrorDismiss = { error = null },
            inProfile = true,
            addRequest = refreshTick,
        )
        Spacer(Modifier.height(QkSpacing.xl))
    }
}

/**
 * Builds the home page from the instances passed in, plus the settings, pins, news, playtime and
 * accounts loaded once the bridge is ready. It handles launching or stopping the first instance
 * and shows messages in an InfoDialog.
 */
@Composable
fun HomeRoute(
    bridge: RustBridge,
    bridgeReady: Boolean,
    instances: List<InstanceUi>,
    tasks: List<TaskUi>,
    bottomPadding: Float = 0f,
    onNavigate: (com.syvetec.qookix.compose.shell.NavDestination) -> Unit,
    onOpenInstance: (String) -> Unit,
    selectedIds: List<String> = emptyList(),
    launchingInstanceId: String? = null,
    runningInstanceId: String? = null,
) {
    val context = LocalContext.current
    val api = remember(bridge) { QookixApi(bridge) }
    // Starts from the cached news, so items appear before the bridge is ready or a refresh
    // finishes.
    var news by remember { mutableStateOf(NewsCache.items) }
    var playtimeSeconds by remember { mutableStateOf(0L) }
    var accounts by remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    var launchInfo by remember { mutableStateOf<String?>(null) }
    var launchPending by remember { mutableStateOf<String?>(null) }
    var launchError by remember { mutableStateOf<String?>(null) }
    var pins by remember { mutableStateOf<List<String>>(emptyList()) }
    // 首页模块开关（设置 › 外观）：任务、最近游玩、时长统计、新闻，缺省都显示。
    var modules by remember { mutableStateOf(JSONObject()) }
    // Checks the camelCase key first, then the snake_case one, and compares the value as a string.
    // {"showNews":1} is on, {"show_news":false} is off, and a switch missing under both keys is
    // on.
    fun shows(camel: String, snake: String): Boolean =
        (modules.opt(camel) ?: modules.opt(snake))?.toString()?.let { it == "true" || it == "1" } ?: true
    // Supplies the fraction used for the launch progress bar.
    val stage by LaunchStageBus.stage.collectAsState()

    // Only a successful result changes playtimeSeconds; a failure keeps the previous total.
    fun loadPlaytime() {
        api.playtimeStats { res ->
            if (res.isSuccess) {
                res.getOrNull()?.let { p ->
                    playtimeSeconds = p.optLong("totalSeconds", 0L)
                }
            }
        }
    }

    LaunchedEffect(bridgeReady) {
        if (bridgeReady) {
            // The whole settings object becomes modules, and shows() reads its switches from it.
            api.getSettings { res -> res.getOrNull()?.let { modules = it } }
            // Blank entries are dropped before the ids are matched against instances.
            api.getPins { res ->
                res.getOrNull()?.let { arr -> pins = (0 until arr.length()).map { arr.optString(it) }.filter { it.isNotBlank() } }
            }
            // The fetched news is written to both NewsCache and local state, so later routes can
            // reuse it until shouldRefresh() says otherwise.
            if (NewsCache.shouldRefresh()) {
                bridge.invoke("fetch_news", "{}") { res ->
                    res.onSuccess { val items = parseNews(it); NewsCache.update(items); news = items }
                }
            } else {
                news = NewsCache.items
            }
            loadPlaytime()
            // The account list is used here only to block launching when it is empty.
            api.listAccounts { res ->
                if (res.isSuccess) {
                    res.getOrNull()?.let { arr ->
                        accounts = buildList {
                            for (i in 0 until arr.length()) {
                                val row = arr.optJSONObject(i) ?: continue
                                val uuid = row.optString("uuid")
                                val name = row.optString("username").ifBlank { row.optString("name") }
                                if (uuid.isNotBlank()) add(uuid to name)
                            }
                        }
                    }
                }
            }
        }
    }
    // The first instance is the primary card. The recent row takes the next eight at most, so with
    // 12 instances it shows items 1 through 8.
    val primary = instances.firstOrNull()
    val secondaries = instances.drop(1).take(8)

    HomePage(
        state = HomeUiState(
            current = primary,
            recent = if (shows("showHomeRecent", "show_home_recent")) secondaries else emptyList(),
            pinned = instances.filter { it.id in selectedIds || it.id in pins },
            tasks = if (shows("showHomeDownloads", "show_home_downloads")) tasks else emptyList(),
            news = if (shows("showNews", "show_news")) news else emptyList(),
            launching = launchPending != null || (launchingInstanceId != null && launchingInstanceId == primary?.id),
            runningInstanceId = runningInstanceId,
            playtimeSeconds = if (shows("showHomeStats", "show_home_stats")) playtimeSeconds else 0L,
        ),
        launchStage = launchError,
        launchProgress = stage?.fraction?.takeIf { it > 0f } ?: 0f,
        onLaunch = {
            val target = instances.firstOrNull()
            when {
                // The branches are checked in order: no instance, the instance is running (stop
                // it), no accounts, then start a launch. A tap while launchPending is set matches
                // no branch and does nothing.
                target == null -> launchInfo = context.getString(R.string.launch_no_profile)
                // 卡片在游戏运行时显示「停止」：这时点击结束游戏，结束后刷新时长。
                target.id == runningInstanceId -> api.killGame { res ->
                    res.onSuccess { loadPlaytime() }
                        .onFailure { e -> launchInfo = context.getString(R.string.launch_failed_fmt, friendlyError(context, e)) }
                }
                accounts.isEmpty() -> launchInfo = context.getString(R.string.launch_login_first)
                launchPending == null -> {
                    // launchPending is set before the launch call so repeated taps are ignored,
                    // and launchError holds the stage text passed to HomePage as launchStage.
                    launchPending = target.id
                    launchError = context.getString(R.string.launch_preparing)
                    InstanceDetailRepo(api, context).launch(
                        target.id,
                        onStage = { msg -> launchError = msg },
                        onResult = { res ->
                            launchPending = null
                            launchError = null
                            res.onFailure { e ->
                                val msg = e.message ?: ""
                                // Failures are sorted by substring, so a message containing
                                // "NO_ACCOUNT" shows the login prompt and any other message is
                                // shown in the generic failure text.
                                launchInfo = when {
                                    msg.contains("INSTANCE_NOT_INSTALLED") -> context.getString(R.string.launch_not_installed)
                                    msg.contains("NO_ACCOUNT") -> context.getString(R.string.launch_login_first)
                                    else -> context.getString(R.string.launch_failed_fmt, msg)
                                }
                            }
                        },
                    )
                }
            }
        },
        onSwitchInstance = { onNavigate(com.syvetec.qookix.compose.shell.NavDestination.Instances) },
        onCreateInstance = { onNavigate(com.syvetec.qookix.compose.shell.NavDestination.Instances) },
        onOpenInstance = { id ->
            if (id.isBlank()) {
                // A blank id opens the info dialog instead of navigating.
                launchInfo = context.getString(R.string.launch_no_instance_id)
            } else {
                launchInfo = null
                onOpenInstance(id)
            }
        },
        onOpenNews = { onNavigate(NavDestination.News) },
        // 任务行的按钮取消该任务；任务随后由进度事件标为结束。
        onOpenTask = { id -> api.cancelInstall(id) {} },
    )
    // The dialog shows whenever launchInfo is set, and dismissing it clears the value.
    launchInfo?.let { info ->
        com.syvetec.qookix.compose.pages.settings.InfoDialog(
            title = context.getString(R.string.launch_info_title),
            message = info,
            onDismiss = { launchInfo = null },
        )
    }
}

