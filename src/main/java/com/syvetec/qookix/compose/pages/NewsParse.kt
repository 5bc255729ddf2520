/*
 * Converts a JSON array of news objects into NewsItemUi rows, dropping entries with no trimmed
 * title or a blank url, and keeping only the first of repeated urls. Each epoch-seconds time
 * becomes a short date label, using the Context's date patterns when one is given.
 */
package com.syvetec.qookix.compose.pages

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import com.syvetec.qookix.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray

fun parseNews(json: String): List<NewsItemUi> = parseNews(null, json)

fun parseNews(context: Context?, json: String): List<NewsItemUi> {
    return try {
        val arr = JSONArray(json)
        val list = mutableListOf<NewsItemUi>()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val title = o.optString("title").trim()
            if (title.isEmpty()) continue
            list += NewsItemUi(
                title = title,
                description = o.optString("description"),
                date = fmtDateShort(context, o.optLong("time", 0L)),
                author = o.optString("author"),
                url = o.optString("url"),
                image = o.optString("image"),
            )
        }
        // distinctBy keeps the first item for each url, so two entries that share a url yield only
        // the earlier one.
        list.filter { it.url.isNotBlank() }.distinctBy { it.url }
    } catch (e: Exception) {
        Log.w("NewsPage", "解析新闻失败", e)
        // Any parse error, such as input that is not a JSON array, yields an empty list, which
        // looks the same as a feed with no items.
        emptyList()
    }
}

private fun fmtDateShort(context: Context?, epochSeconds: Long): String {
    if (epochSeconds <= 0L) return ""
    val date = Date(epochSeconds * 1000L)
    val now = Date()
    val locale = Locale.getDefault()
    val dayFmt = SimpleDateFormat("yyyyMMdd", locale)
    // Today shows only HH:mm; other days this year use the medium pattern, and older dates use the
    // full pattern with the year.
    if (dayFmt.format(date) == dayFmt.format(now)) return SimpleDateFormat("HH:mm", locale).format(date)

    val yearFmt = SimpleDateFormat("yyyy", locale)
    val sameYear = yearFmt.format(date) == yearFmt.format(now)
    val pattern =
        if (sameYear) context?.getString(R.string.date_pattern_medium) ?: DateFormat.getBestDateTimePattern(locale, "MMMd")
        else context?.getString(R.string.date_pattern_full) ?: DateFormat.getBestDateTimePattern(locale, "yMMMd")
    return SimpleDateFormat(pattern, locale).format(date)
}
