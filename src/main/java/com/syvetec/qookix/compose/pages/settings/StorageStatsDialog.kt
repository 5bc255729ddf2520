/*
 * Renders a storage-usage dialog and builds the StorageStatsUi model it displays from a JSON
 * object. parseStorageStats reads a total and three row lists (categories, instances, servers),
 * each sorted largest first. StorageStatsDialog then shows one of four states in a fixed priority:
 * loading, error, empty, or the full breakdown. In the breakdown, category rows draw a bar scaled
 * against the overall total, while instance and server rows show only a label and a size. The
 * dialog holds no state of its own beyond its scroll position; the caller supplies loading, error
 * and stats, and handles dismissal.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.pages.fmtBytes
import com.syvetec.qookix.compose.theme.QkSpacing
import org.json.JSONArray
import org.json.JSONObject

/**
 * Draws one category as a label/size line, with a proportion bar underneath that is measured
 * against the overall total rather than against the other categories.
 */
@Composable
private fun CategoryRow(row: StorageStatRow, total: Long) {
  Column(
      Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
  ) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // weight(1f) gives the label all the width left over after the size text, so a long label is
      // ellipsized instead of pushing the size off the row.
      Text(
          text = row.label,
          modifier = Modifier.weight(1f),
          style = MaterialTheme.typography.bodyMedium,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
      )
      Spacer(modifier = Modifier.width(QkSpacing.xs))
      Text(
          text = fmtBytes(row.size),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodyMedium,
      )
    }
    // The bar is skipped when either value is zero, which also avoids dividing by a zero total.
    // For example, 250 of 1000 fills 0.25 of the bar, and coerceIn caps a category that reports
    // more than the total, such as 1200 of 1000, at a full bar.
    if (total > 0L && row.size > 0L) {
      Spacer(modifier = Modifier.height(4.dp))
      LinearProgressIndicator(
          progress = { (row.size.toFloat() / total).coerceIn(0f, 1f) },
          modifier =
              Modifier.fillMaxWidth()
                  .height(4.dp)
                  .clip(RoundedCornerShape(2.dp)),
      )
    }
  }
}

/**
 * Same label/size layout as CategoryRow's header, but with no bar, smaller size text and a little
 * vertical padding, for instance and server rows.
 */
@Composable
private fun RowItem(row: StorageStatRow) {
  Row(
      Modifier.fillMaxWidth().padding(vertical = 2.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
        text = row.label,
        modifier = Modifier.weight(1f),
        style = MaterialTheme.typography.bodyMedium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
    Spacer(modifier = Modifier.width(QkSpacing.xs))
    Text(
        text = fmtBytes(row.size),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
  }
}

@Composable
private fun StatsSectionLabel(s: String) {
  Text(
      text = s,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.labelLarge,
  )
}

/**
 * Both the Close button and an outside dismiss request call the same onDismiss, so the caller
 * decides whether the dialog actually goes away.
 */
@Composable
fun StorageStatsDialog(
    stats: StorageStatsUi?,
    loading: Boolean,
    error: String?,
    onDismiss: () -> Unit,
) {
  AlertDialog(
      onDismissRequest = onDismiss,
      confirmButton = {
        Button(onClick = onDismiss) {
          Text(text = stringResource(R.string.close))
        }
      },
      title = {
        Text(text = stringResource(R.string.storage_stats_title))
      },
      text = {
        when {
          // Branch order sets the priority: loading hides any error or earlier stats, and an error
          // hides stats even when stats are present.
          loading -> {
            Box(
                Modifier.fillMaxWidth().height(120.dp),
                contentAlignment = Alignment.Center,
            ) {
              CircularProgressIndicator()
            }
          }
          error != null -> {
            Text(
                text = error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
          }
          // Null stats and stats reporting isEmpty both show the same placeholder text.
          stats == null || stats.isEmpty -> {
            Text(
                text = stringResource(R.string.storage_stats_empty),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
          }
          else -> {
            // The 460dp height cap together with verticalScroll keeps long instance or server
            // lists scrollable inside the dialog instead of letting them grow it without limit.
            Column(
                modifier =
                    Modifier.fillMaxWidth()
                        .heightIn(max = 460.dp)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                horizontalAlignment = Alignment.Start,
            ) {
              Text(
                  text = fmtBytes(stats.total),
                  fontWeight = FontWeight.SemiBold,
                  style = MaterialTheme.typography.titleLarge,
              )
              Text(
                  text = stringResource(R.string.storage_stats_total),
                  color = MaterialTheme.colorScheme.onSurfaceVariant,
                  style = MaterialTheme.typography.bodySmall,
              )
              // Each section is drawn only when its list is non-empty. A divider and spacing come
              // before its heading, so an empty section leaves no stray divider.
              if (stats.categories.isNotEmpty()) {
                Spacer(modifier = Modifier.height(QkSpacing.xs))
                HorizontalDivider()
                Spacer(modifier = Modifier.height(QkSpacing.xs))
                StatsSectionLabel(stringResource(R.string.storage_stats_category))
                stats.categories.forEach { row -> CategoryRow(row, stats.total) }
              }
              if (stats.instances.isNotEmpty()) {
                Spacer(modifier = Modifier.height(QkSpacing.xs))
                HorizontalDivider()
                Spacer(modifier = Modifier.height(QkSpacing.xs))
                // The row count is passed as a format argument, so the heading shows how many
                // instances are listed.
                StatsSectionLabel(
                    stringResource(R.string.storage_stats_instances, stats.instances.size)
                )
                stats.instances.forEach { row -> RowItem(row) }
              }
              if (stats.servers.isNotEmpty()) {
                Spacer(modifier = Modifier.height(QkSpacing.xs))
                HorizontalDivider()
                Spacer(modifier = Modifier.height(QkSpacing.xs))
                StatsSectionLabel(
                    stringResource(R.string.storage_stats_servers, stats.servers.size)
                )
                stats.servers.forEach { row -> RowItem(row) }
              }
            }
          }
        }
      },
  )
}

/**
 * A missing total becomes 0, which also suppresses every category bar. A missing array key yields
 * an empty list, which hides that section.
 */
internal fun parseStorageStats(o: JSONObject): StorageStatsUi =
    StorageStatsUi(
        total = o.optLong("total", 0L),
        categories = parseStorageStatsRows(o, "categories"),
        instances = parseStorageStatsRows(o, "instances"),
        servers = parseStorageStatsRows(o, "servers"),
    )

/**
 * Returns null for a missing key, a JSON null, a non-string value, blank text or the literal text
 * "null". This lets the label fallback chain move on to the next key.
 */
private fun optText(obj: JSONObject, key: String): String? {
  val o = obj.opt(key) ?: return null
  if (o == JSONObject.NULL) return null
  val s = o as? String ?: return null
  return if (s.isBlank() || s == "null") null else s
}

private fun parseStorageStatsRows(obj: JSONObject, key: String): List<StorageStatRow> {
  // A missing or non-array value yields an empty list rather than an error.
  val arr: JSONArray = obj.optJSONArray(key) ?: return emptyList()
  return (0 until arr.length())
      .mapNotNull { i ->
        val item = arr.optJSONObject(i) ?: return@mapNotNull null
        // Prefers "size", falls back to "bytes", then to 0. For example, an entry with only
        // "bytes": 512 gets size 512.
        val size = item.optLong("size", item.optLong("bytes", 0L))
        // Tries "label", then "name", then "key". An entry where none holds usable text is
        // dropped; for example, a blank "label" with "name": "cache" is labelled "cache".
        val label =
            optText(item, "label")
                ?: optText(item, "name")
                ?: optText(item, "key")
                ?: return@mapNotNull null
        StorageStatRow(
            label = label,
            size = size,
            files = item.optLong("files", 0L),
        )
      }
      // Largest entries first.
      .sortedByDescending { it.size }
}
