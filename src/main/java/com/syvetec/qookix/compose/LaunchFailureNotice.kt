/*
 * Shows a one-time dialog about a failed game launch, which is recorded as a small JSON marker
 * file in filesDir, and copies logs, diagnostics and crash reports to the app's external files
 * directory. writeLastLaunchFailure writes the marker, readLastLaunchFailure parses it back, and
 * clearLastLaunchFailure deletes it when the user confirms or dismisses the dialog. On first
 * composition, the host composable starts a minimum-priority thread that runs the three mirror
 * functions, then reads the marker. The mirror helpers catch errors for each file separately, so
 * one failed copy does not stop the others.
 */
@file:JvmName("LaunchFailureNotices")

package com.syvetec.qookix.compose

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.dumpGameDiagnostics
import java.io.File
import org.json.JSONObject

/**
 * 启动失败提示。
 *
 * 读取上一次启动留下的失败标记文件, 存在时弹一次提示; 确认或关闭提示时删除标记.
 */
@Composable
fun LaunchFailureNoticeHost() {
    val context = LocalContext.current
    // Holds the parsed marker. While it is null, no dialog is shown.
    var failure by remember { mutableStateOf<LastLaunchFailure?>(null) }
    // 「调试信息」复制出日志后显示的保存位置。
    var details by remember { mutableStateOf<String?>(null) }
    // 日志/诊断/崩溃报告的镜像拷贝放在低优先级后台线程执行, 之后再读失败标记.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // The copies get applicationContext rather than the composition's context, so the thread
        // never works with a context tied to the current screen.
        val worker = Thread {
            mirrorLaunchLogsToExternal(context.applicationContext)
            mirrorCrashReportsToExternal(context.applicationContext)
            mirrorDiagnosticsToExternal(context.applicationContext)
        }
        worker.priority = Thread.MIN_PRIORITY
        worker.start()
        // This read runs in the effect's coroutine, not on the worker thread. Setting a non-null
        // value recomposes the host and shows the dialog.
        failure = readLastLaunchFailure(context)
    }
    // With no failure, the composable returns before it emits anything.
    val current = failure ?: return
    AlertDialog(
        onDismissRequest = {
            clearLastLaunchFailure(context)
            failure = null
        },
        confirmButton = {
            Button(onClick = {
                clearLastLaunchFailure(context)
                failure = null
            }) { Text(stringResource(R.string.common_action_ok)) }
        },
        // 把这次启动的日志与最新崩溃报告复制到外部目录，供用户取出。
        dismissButton = {
            TextButton(onClick = { details = dumpGameDiagnostics(context, current.instanceId) }) { LaunchFailureNoticeKt.lambda_2() }
        },
        title = { Text(stringResource(R.string.launch_failure_title)) },
        text = {
            Column {
                // 有 mcVersion 时用带版本号的文案, 否则用不带版本号的文案.
                if (current.mcVersion.isNotBlank()) {
                    Text(
                        stringResource(
                            R.string.launch_failure_msg,
                            current.mcVersion,
                            current.elapsedSecs,
                            current.code,
                        )
                    )
                } else {
                    Text(
                        stringResource(
                            R.string.launch_failure_msg_no_version,
                            current.elapsedSecs,
                            current.code,
                        )
                    )
                }
                // Shows the result of the last dumpGameDiagnostics call below the message. While
                // details is null, nothing extra is shown.
                details?.let { Text(it) }
            }
        },
    )
}

private const val MARKER = "last-launch-failure.json"
private const val TAG = "LaunchFailure"

/**
 * Returns null when the marker is missing or its JSON cannot be parsed. Missing keys fall back to
 * "" for instanceId and 0 for code and elapsed.
 */
fun readLastLaunchFailure(ctx: Context): LastLaunchFailure? {
    val file = File(ctx.filesDir, MARKER)
    if (!file.isFile) return null
    return runCatching {
        val obj = JSONObject(file.readText())
        LastLaunchFailure(
            instanceId = obj.optString("instanceId"),
            mcVersion = obj.optString("mcVersion").takeIf { it.isNotBlank() && it != "null" }
                ?: "",
            code = obj.optInt("code", 0),
            elapsedSecs = obj.optLong("elapsed", 0),
        )
    }.onFailure {
        Log.w(TAG, "解析启动失败标记失败", it)
    }.getOrNull()
}

/** 游戏异常退出时写下失败标记（readLastLaunchFailure 读的格式），下次启动时提示。 */
fun writeLastLaunchFailure(ctx: Context, failure: LastLaunchFailure) {
    // Replaces any existing marker, so only the latest failure is kept. The keys written here must
    // match those read in readLastLaunchFailure.
    runCatching {
        File(ctx.filesDir, MARKER).writeText(
            JSONObject().put("instanceId", failure.instanceId).put("mcVersion", failure.mcVersion)
                .put("code", failure.code).put("elapsed", failure.elapsedSecs).toString()
        )
    }.onFailure {
        Log.w(TAG, "写入启动失败标记失败", it)
    }
}

fun clearLastLaunchFailure(ctx: Context) {
    // The result of delete is ignored, so clearing a marker that does not exist does nothing.
    runCatching { File(ctx.filesDir, MARKER).delete() }
}

/**
 * 把启动器私有日志目录 filesDir/logs 镜像到外部目录(/Android/data/<包名>/files/logs/).
 */
fun mirrorLaunchLogsToExternal(ctx: Context) = mirrorPrivateDirToExternal(ctx, "logs")

fun mirrorDiagnosticsToExternal(ctx: Context) = mirrorPrivateDirToExternal(ctx, "diagnostics")

/**
 * 把私有目录 filesDir/<dirName> 下的文件原样镜像到外部目录(/Android/data/<包名>/files/<dirName>/).
 * 只处理一层, 跳过空文件与子目录, 用 overwrite 拷贝让每次都刷新为最新内容.
 */
private fun mirrorPrivateDirToExternal(ctx: Context, dirName: String) {
    runCatching {
        val src = File(ctx.filesDir, dirName)
        // This return leaves the whole function, because runCatching is inline, so nothing is
        // logged. getExternalFilesDir gives null when external storage is unavailable.
        if (!src.isDirectory) return
        val dest = ctx.getExternalFilesDir(dirName) ?: return
        if (!dest.isDirectory && !dest.mkdirs()) return
        // Only top-level entries are handled. For example, a zero-byte logs/a.log and a
        // subdirectory logs/old are both skipped.
        src.listFiles()?.forEach { f ->
            if (!f.isFile || f.length() <= 0L) return@forEach
            // Each copy has its own runCatching, so a failed file is skipped quietly while the
            // rest are still copied.
            runCatching { f.copyTo(File(dest, f.name), overwrite = true) }
        }
    }.onFailure {
        Log.w(TAG, "镜像 $dirName 到外部目录失败", it)
    }
}

/**
 * 把每个实例 crash-reports/ 下的 .txt 崩溃报告镜像到外部 crash-reports 目录.
 * 文件名加实例目录名前 8 位作前缀, 避免跨实例同名覆盖.
 */
fun mirrorCrashReportsToExternal(ctx: Context) {
    runCatching {
        val instancesRoot = File(ctx.filesDir, "game")
        if (!instancesRoot.isDirectory) return
        val dest = ctx.getExternalFilesDir("crash-reports") ?: return
        if (!dest.isDirectory && !dest.mkdirs()) return
        instancesRoot.listFiles()?.forEach { inst ->
            val reports = File(inst, "crash-reports")
            if (!reports.isDirectory) return@forEach
            // Instances whose crash-reports listing returns null are skipped.
            val files = reports.listFiles { f -> f.isFile && f.name.endsWith(".txt") } ?: return@forEach
            files.forEach { f ->
                val prefix = inst.name.take(8)
                runCatching { f.copyTo(File(dest, "$prefix-${f.name}"), overwrite = true) }
            }
        }
    }.onFailure {
        Log.w(TAG, "镜像崩溃报告失败", it)
    }
}
