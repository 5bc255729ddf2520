/*
 * Draws one row for a file-repair section: a single-line status text that is ellipsized when it is
 * too long and, when a repair callback is supplied, a button. While a repair is running, the text
 * shows the stage and a percentage and the button is disabled. Otherwise the text shows the ok
 * count over the total count.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

internal class RepairSectionContent(
  private val repairing: Boolean,
  private val repairStage: String,
  private val repairFraction: Float,
  private val report: FileReportUi,
  private val onRepair: (() -> Unit)?,
) {
  @Composable
  operator fun invoke() {
    Row(
      Modifier.padding(start = QkSpacing.md, top = 8.dp, end = 8.dp, bottom = 8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Progress text while repairing, otherwise the ok/total summary.
      val text: String
      if (repairing) {
        // A blank stage, including an empty string, falls back to the generic repairing label.
        val stage = if (repairStage.isBlank()) stringResource(R.string.instance_detail_repairing) else repairStage
        // A negative fraction hides the percentage. Otherwise the fraction is scaled and
        // truncated: 0.456 becomes 45.6, then 45, giving " 45%".
        val percent = if (repairFraction >= 0.0f) " " + (repairFraction * 100).toInt() + "%" else ""
        text = StringBuilder().append(stage).append(percent).toString()
      } else {
        text = stringResource(R.string.instance_detail_files_incomplete, report.ok, report.total)
      }

      Text(
        text,
        Modifier.weight(1f),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall,
      )

      if (onRepair != null) {
        // The button is enabled only when the report allows repair and no repair is running, so a
        // second repair cannot be started from here mid-run.
        TextButton(onClick = onRepair, enabled = report.canRepair && !repairing) {
          RepairButtonLabel(repairing)
        }
      }
    }
  }
}

/** 修复按钮的文字：修复中显示进行态。 */
@Composable
internal fun RepairButtonLabel(repairing: Boolean) {
  Text(stringResource(if (repairing) R.string.repair_running else R.string.repair_needed))
}
