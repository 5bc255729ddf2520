package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

internal class InstanceSettingsTabExportContent(
    private val exportPlanLoading: Boolean,
    private val exportPlan: ExportPlanUi?,
    private val onExport: (Boolean, Boolean, Boolean) -> Unit,
    private val exporting: Boolean,
    private val exportHint: String?,
    private val exportConfig: MutableState<Boolean>,
    private val exportSaves: MutableState<Boolean>,
    private val exportShots: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Loading is checked before null, so a plan that is still null during loading shows the
        // loading text, not the unavailable text.
        when {
            exportPlanLoading -> Text(stringResource(R.string.instance_export_plan_loading), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            exportPlan == null -> Text(stringResource(R.string.instance_export_plan_unavailable), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            else -> {
                // exportPlan is a private val, so this branch smart-casts it to non-null.
                val ui = exportPlan
                Text(
                    "${ui.fileName} · MC ${ui.mcVersion} · ${ui.loader}",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(QkSpacing.xxs))
                // The arguments go in the order linked, bundledCount, formatted bytes. The string
                // resource placeholders must follow that order.
                Text(
                    stringResource(R.string.instance_export_plan_summary, ui.linked, ui.bundledCount, fmtBytes(ui.bundledBytes)),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
        Spacer(Modifier.height(QkSpacing.sm))
        ExportToggle(
            stringResource(R.string.instance_export_include_config),
            exportConfig.value,
        ) { exportConfig.value = it }
        // This flag is true only when a plan exists and reports saves. A null plan gives false.
        ExportToggle(
            stringResource(R.string.instance_export_include_saves),
            exportSaves.value,
            exportPlan?.hasSaves == true,
        ) { exportSaves.value = it }
        ExportToggle(
            stringResource(R.string.instance_export_include_screenshots),
            exportShots.value,
            exportPlan?.hasScreenshots == true,
        ) { exportShots.value = it }
        Spacer(Modifier.height(QkSpacing.sm))
        // Stays disabled while an export runs, while the plan loads, or when no plan exists. This
        // blocks a second overlapping export.
        Button(
            onClick = { onExport(exportConfig.value, exportSaves.value, exportShots.value) },
            enabled = !exporting && !exportPlanLoading && exportPlan != null,
        ) {
            if (exporting) {
                CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(6.dp))
            }
            Text(if (exporting) stringResource(R.string.instance_export_running) else stringResource(R.string.instance_export_button))
        }
        // The spacer sits inside let, so no gap is left when there is no hint.
        exportHint?.let {
            Spacer(Modifier.height(QkSpacing.xs))
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
        }
    }
}
