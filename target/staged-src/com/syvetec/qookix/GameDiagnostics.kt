package com.syvetec.qookix

import android.content.Context
import java.io.File

fun dumpGameDiagnostics(ctx: Context, instanceId: String): String? =
    try {
        // Without external storage this returns null and copies nothing.
        val root = ctx.getExternalFilesDir(null) ?: return null
        val diag = File(root, "diagnostics")
        diag.mkdirs()
        var savedCount = 0

        val launchLog = File(ctx.filesDir, "logs/launch-${instanceId}.log")
        if (launchLog.isFile) {
            launchLog.copyTo(File(diag, launchLog.name), overwrite = true)
            savedCount++
        }

        val instDir = DataDirs.instanceDir(ctx.filesDir, instanceId)
        val crashDir = File(instDir, "crash-reports")
        // 只复制最新的一份崩溃报告
        crashDir.listFiles()?.sortedByDescending { it.lastModified() }
            ?.firstOrNull()
            ?.let { latest ->
                latest.copyTo(File(diag, latest.name), overwrite = true)
                savedCount++
            }

        // This source sits under internal filesDir, apart from diag, so copying leaves it intact.
        val crashTxt = File(ctx.filesDir, "diagnostics/last-launch-error.txt")
        val networkCrash = if (crashTxt.isFile) {
            crashTxt.copyTo(File(diag, crashTxt.name), overwrite = true)
            savedCount++
            runCatching { crashTxt.readText() }.getOrNull()
        } else null

        buildString {
            if (!networkCrash.isNullOrBlank()) {
                append(networkCrash.trim())
                append("\n\n")
            }
            // savedCount only selects the message; the directory path is shown either way.
            if (savedCount > 0) append("日志与崩溃报告已保存到：\n$diag")
            else append("没有可保存的日志（JVM 可能还没建起来）。\n目录：\n$diag")
        }
    } catch (e: Exception) {
        // A failed copy returns null even when earlier files were already saved.
        null
    }
