/*
 * Routes the instance detail screen's selected tab to the composable that draws it, handing each
 * tab only the state and callbacks it uses. All inputs for the seven tabs are held as constructor
 * fields. invoke picks one branch per InstanceTab value and passes that branch's fields by
 * position, so the argument order must match each tab composable's parameter order. The scope
 * parameter is not read in the body.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

/**
 * Most callbacks default to no-ops, so a caller can wire only the tabs it needs. The state,
 * settings, export and file inputs have no defaults and must always be supplied.
 */
internal class InstanceDetailTabContent(
  private val state: InstanceDetailUiState,
  private val onBackup: (String) -> Unit = {},
  private val onRestore: (String, String) -> Unit = { _, _ -> },
  private val onLaunchWorld: (String) -> Unit = {},
  private val launchingWorld: String = "",
  private val onDeleteBackup: (String, String) -> Unit = { _, _ -> },
  private val onLayoutSelect: (String) -> Unit = {},
  private val onLayoutEdit: (String) -> Unit = {},
  private val onLayoutRename: (String) -> Unit = {},
  private val onLayoutDuplicate: (String) -> Unit = {},
  private val onLayoutDelete: (String) -> Unit = {},
  private val onLayoutImport: () -> Unit = {},
  private val onLayoutExport: (String) -> Unit = {},
  private val onLoadControlButtons: () -> Unit = {},
  private val onSetControlPassthru: (Int, Boolean) -> Unit = { _, _ -> },
  private val onToggleContent: (String, Boolean) -> Unit = { _, _ -> },
  private val onUninstallContent: (String) -> Unit = {},
  private val onCheckUpdates: () -> Unit = {},
  private val onIdentify: () -> Unit = {},
  private val identifying: Boolean = false,
  private val onContentKindChange: (String) -> Unit = {},
  private val onImportContent: () -> Unit = {},
  private val onApplyUpdate: (String) -> Unit = {},
  private val settings: InstanceSettingsUiState,
  private val onSettingsChange: (InstanceSettingsPatch) -> Unit,
  private val onSettingsSave: () -> Unit,
  private val settingsSaving: Boolean,
  private val settingsHint: String?,
  private val settingsError: String?,
  private val onDismissSettingsHint: () -> Unit,
  private val exportPlan: ExportPlanUi?,
  private val exportPlanLoading: Boolean,
  private val exporting: Boolean,
  private val exportHint: String?,
  private val onExport: (Boolean, Boolean, Boolean) -> Unit,
  private val settingsCanSave: Boolean,
  private val onSettingsRetry: () -> Unit,
  private val onSettingsDiscard: () -> Unit,
  private val fileOps: FileOps,
  private val onOpenFiles: () -> Unit,
  private val onLoadLog: () -> Unit = {},
  private val onExportLog: () -> Unit = {},
  private val onSaveLog: () -> Unit = {},
  private val onLoadCrashes: () -> Unit = {},
  private val onAnalyzeCrash: (String) -> Unit = {},
  private val onCopyCrashText: (String) -> Unit = {},
  private val onViewCrashRaw: (String, (Result<String>) -> Unit) -> Unit = { _, _ -> },
) {
  // The tab argument alone decides what is emitted, and each call draws exactly one tab.
  @Composable
  operator fun invoke(scope: AnimatedContentScope, tab: InstanceTab) {
    when (tab) {
      InstanceTab.Saves -> {
        SavesTab(state, onBackup, onRestore, onLaunchWorld, launchingWorld, onDeleteBackup)
      }
      InstanceTab.Keys -> {
        // Keys receives the name-taking layout callbacks, then the control-button loader, then the
        // passthrough setter, which takes an Int and a Boolean.
        KeysTab(state, onLayoutSelect, onLayoutEdit, onLayoutRename, onLayoutDuplicate, onLayoutDelete, onLayoutImport, onLayoutExport, onLoadControlButtons, onSetControlPassthru)
      }
      InstanceTab.Content -> {
        ContentTab(state, onToggleContent, onUninstallContent, onCheckUpdates, onIdentify, identifying, onContentKindChange, onImportContent, onApplyUpdate)
      }
      InstanceTab.Settings -> {
        // Settings and Files are the two branches that do not receive state. Settings reads from
        // the separate settings object, and the export flags travel with it.
        InstanceSettingsTab(settings, onSettingsChange, onSettingsSave, settingsSaving, settingsHint, settingsError, onDismissSettingsHint, exportPlan, exportPlanLoading, exporting, exportHint, onExport, settingsCanSave, onSettingsRetry, onSettingsDiscard)
      }
      InstanceTab.Files -> {
        // The Files tab is the only one given a null third argument.
        FilesTab(fileOps, onOpenFiles, null)
      }
      InstanceTab.Logs -> {
        LogsTab(state, onLoadLog, onExportLog, onSaveLog)
      }
      InstanceTab.Crash -> {
        // onViewCrashRaw takes a String and a callback that receives a Result<String>, so the tab
        // gets its text through that callback rather than from a return value.
        CrashTab(state, onLoadCrashes, onAnalyzeCrash, onCopyCrashText, onViewCrashRaw)
      }
    }
  }
}
