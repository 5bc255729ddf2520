package com.syvetec.qookix.compose.pages

import A0.m_2
import A0.w_2
import W.b_2

/**
 * Holds the state and callbacks for every tab so one instance can render whichever tab is
 * selected. Only the arguments for that tab are used on a given call.
 */
internal class InstanceDetailTabContent(
  private val state: InstanceDetailUiState,
  private val onBackup: (String) -> Unit,
  private val onRestore: (String, Any) -> Unit,
  private val onLaunchWorld: (String) -> Unit,
  private val launchingWorld: String,
  private val onDeleteBackup: (String, Any) -> Unit,
  private val onLayoutSelect: (String) -> Unit,
  private val onLayoutEdit: (String) -> Unit,
  private val onLayoutRename: (String) -> Unit,
  private val onLayoutDuplicate: (String) -> Unit,
  private val onLayoutDelete: (String) -> Unit,
  private val onLayoutImport: () -> Unit,
  private val onLayoutExport: (String) -> Unit,
  private val onLoadControlButtons: () -> Unit,
  private val onSetControlPassthru: (String, Any) -> Unit,
  private val onToggleContent: (String, Any) -> Unit,
  private val onUninstallContent: (String) -> Unit,
  private val onCheckUpdates: () -> Unit,
  private val onIdentify: () -> Unit,
  private val identifying: Boolean,
  private val onContentKindChange: (String) -> Unit,
  private val onImportContent: () -> Unit,
  private val onApplyUpdate: (String) -> Unit,
  private val settings: InstanceSettingsUiState,
  private val onSettingsChange: (InstanceSettingsUiState) -> Unit,
  private val onSettingsSave: () -> Unit,
  private val settingsSaving: Boolean,
  private val settingsHint: String,
  private val settingsError: String,
  private val onDismissSettingsHint: () -> Unit,
  private val exportPlan: ExportPlanUi,
  private val exportPlanLoading: Boolean,
  private val exporting: Boolean,
  private val exportHint: String,
  private val onExport: (String, Any, List<String>) -> Unit,
  private val settingsCanSave: Boolean,
  private val onSettingsRetry: () -> Unit,
  private val onSettingsDiscard: () -> Unit,
  private val fileOps: FileOps,
  private val onOpenFiles: () -> Unit,
  private val onLoadLog: () -> Unit,
  private val onExportLog: () -> Unit,
  private val onSaveLog: () -> Unit,
  private val onLoadCrashes: () -> Unit,
  private val onAnalyzeCrash: (String) -> Unit,
  private val onCopyCrashText: (String) -> Unit,
  private val onViewCrashRaw: (String, Any) -> Unit,
) : Function4<b_2, InstanceTab, m_2, Int, Unit> {
  override fun invoke(scope: b_2, tab: InstanceTab, composer: m_2, changed: Int) {
    if (w_2.L()) {
      w_2.U(2026706725, changed, -1,
          "com.syvetec.qookix.compose.pages.InstanceDetailPage.<anonymous>.<anonymous>.<anonymous> (InstanceDetailPage.kt:515)")
    }

    // Each InstanceTab value needs its own branch here. The tabs draw on different inputs:
    // Settings uses settings rather than state, and Files uses fileOps.
    when (tab) {
      InstanceTab.Saves -> {
        composer.V(-738302184)
        SavesTab(state, onBackup, onRestore, onLaunchWorld, launchingWorld, onDeleteBackup, composer, 0, 0)
        composer.K()
      }
      InstanceTab.Keys -> {
        composer.V(-738292304)
        KeysTab(state, onLayoutSelect, onLayoutEdit, onLayoutRename, onLayoutDuplicate, onLayoutDelete, onLayoutImport, onLayoutExport, onLoadControlButtons, onSetControlPassthru, composer, 0, 0)
        composer.K()
      }
      InstanceTab.Content -> {
        composer.V(-738285257)
        ContentTab(state, onToggleContent, onUninstallContent, onCheckUpdates, onIdentify, identifying, onContentKindChange, onImportContent, onApplyUpdate, composer, 0, 0)
        composer.K()
      }
      InstanceTab.Settings -> {
        composer.V(-738268758)
        InstanceSettingsTab(settings, onSettingsChange, onSettingsSave, settingsSaving, settingsHint, settingsError, onDismissSettingsHint, exportPlan, exportPlanLoading, exporting, exportHint, onExport, settingsCanSave, onSettingsRetry, onSettingsDiscard, composer, 0, 0, 0)
        composer.K()
      }
      InstanceTab.Files -> {
        composer.V(-738242778)
        // The Files tab is the only one given a null third argument and non-zero flags (384).
        FilesTab(fileOps, onOpenFiles, null, composer, 384, 0)
        composer.K()
      }
      InstanceTab.Logs -> {
        composer.V(-738231594)
        LogsTab(state, onLoadLog, onExportLog, onSaveLog, composer, 0, 0)
        composer.K()
      }
      InstanceTab.Crash -> {
        composer.V(-738228780)
        CrashTab(state, onLoadCrashes, onAnalyzeCrash, onCopyCrashText, onViewCrashRaw, composer, 0, 0)
        composer.K()
      }
      else -> {
        // Reached only by an InstanceTab value without a branch above. It fails at render time
        // with NoWhenBranchMatchedException instead of drawing an empty tab.
        composer.V(-738301616)
        composer.K()
        throw NoWhenBranchMatchedException()
      }
    }

    if (w_2.L()) {
      w_2.T()
    }

  }
}
