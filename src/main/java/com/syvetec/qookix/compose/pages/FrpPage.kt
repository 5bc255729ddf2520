/*
 * Renders the FRP screen in Compose: a lazy list of rooms, account, tunnel and probe items, plus
 * the login and tunnel-log dialogs and two small display helpers. All data arrives as UI-state
 * objects and every user action leaves through callback parameters, so these functions keep no
 * state of their own beyond scroll positions. FrpPage chooses which items to emit from FrpUiState
 * and hands each tunnel to FrpTunnelCard. The card then shows either a progress label, a
 * not-operable label or a start/stop button. The caller shows or hides the dialogs, and each one
 * closes only through its onDismiss callback.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.R

/**
 * The rooms card leads and the probe card (panel address, site link) ends the list; both are
 * always shown. The account area switches on loggedIn, and the tunnel list appears only after
 * login. onCopy defaults to a no-op, so a long press on an address does
 * nothing unless a handler is given.
 */
@Composable
internal fun FrpPage(
  state: FrpUiState,
  onRefresh: () -> Unit,
  onOpenSite: () -> Unit,
  onProbe: () -> Unit,
  onLogin: () -> Unit,
  onLogout: () -> Unit,
  onToggleTunnel: (FrpTunnelUi) -> Unit,
  onOpenLog: (FrpTunnelUi) -> Unit,
  onOpenRooms: () -> Unit,
  onCopy: (String) -> Unit = {},
) {
  // The outer Column only hosts the LazyColumn; the list fills it and scrolls on its own, so every
  // section below is a lazy item rather than a plain child.
  Column(Modifier.fillMaxSize()) {
      LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.sm),
      ) {
      // FrpPageRoomsItem(onOpenRooms) returns something that is then invoked with the item scope
      // (this), so its body runs inside LazyItemScope; the login, account and probe items below
      // are built the same way.
      item { FrpPageRoomsItem(onOpenRooms)(this) }
      // Exactly one of the login or account items is emitted, chosen by loggedIn alone.
      if (!state.loggedIn) {
        item {
          FrpLoginItem(onLogin)(this)
        }
      } else {
        item {
          FrpAccountItem(state, onRefresh, onLogout)(this)
        }
      }
      // The error card does not depend on login, so a load error also shows before login; an empty
      // or whitespace-only message hides it.
      if (state.loadError.isNotBlank()) {
        item {
          val msg = state.loadError
          Card(
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.45f)),
            modifier = Modifier.fillMaxWidth(),
          ) {
            Text(
              msg,
              modifier = Modifier.padding(12.dp),
              color = MaterialTheme.colorScheme.error,
              style = MaterialTheme.typography.bodySmall,
            )
          }
        }
      }
      // The tunnel heading and list exist only when logged in; whatever state.tunnels holds is
      // ignored while loggedIn is false.
      if (state.loggedIn) {
        item {
          Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            Text("隧道", style = MaterialTheme.typography.titleMedium)
          }
        }
        when {
          // Order matters: the spinner replaces the list only when nothing is loaded yet. With
          // loading true and, say, three tunnels present, the else branch runs, the three cards
          // stay visible and loading reaches them as anyBusy, which disables their toggles.
          state.loading && state.tunnels.isEmpty() -> item {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
              CircularProgressIndicator()
            }
          }
          // The else branch keys each card by id, so ids must be unique within tunnels, because a
          // Compose lazy list rejects a repeated key.
          state.tunnels.isEmpty() -> item {
            Text("暂无隧道", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
          }
          else -> items(state.tunnels, key = { it.id }) { ui ->
            FrpTunnelCard(
              ui = ui,
              anyBusy = state.loading,
              busy = state.busyTunnelId == ui.id,
              localClientRunning = state.frpcReady,
              onToggle = { onToggleTunnel(ui) },
              onLog = { onOpenLog(ui) },
              onCopy = { onCopy(ui.runningAddress) },
            )
          }
        }
      }
      // The probe item is emitted last in every state, after the tunnel section.
      item { FrpPageProbeItem(state, onProbe, onOpenSite)(this) }
      }
  }
}

/**
 * The opt-in is required by combinedClickable, which provides the long-press copy on the address
 * line.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FrpTunnelCard(
  ui: FrpTunnelUi,
  anyBusy: Boolean,
  busy: Boolean,
  localClientRunning: Boolean,
  onToggle: () -> Unit,
  onLog: () -> Unit,
  onCopy: () -> Unit = {},
) {
  Card(
    modifier = Modifier.fillMaxWidth(),
    shape = MaterialTheme.shapes.medium,
    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
  ) {
    // The text column takes weight 1f, so it shrinks and ellipsizes first while the status control
    // and log button keep their natural width.
    Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
      Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
          StatusBadge(ui.status)
          // Only an empty name falls back to the default label; a whitespace-only name is shown as
          // it is.
          Text(ui.name.ifEmpty { "隧道" }, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text("id=${ui.id} · ${ui.protocol}", style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // The running address replaces the run-state line only while this app runs the tunnel and
        // the address is non-blank. Tapping it does nothing, and a long press calls onCopy.
        val hasExt = ui.hasRunning && ui.runningAddress.isNotBlank()
        if (hasExt) {
          Text(
            ui.runningAddress,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
              .fillMaxWidth()
              .combinedClickable(
                onClick = {},
                onLongClick = onCopy,
              ),
          )
        } else {
          Text("运行状态: ${ui.runText}", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // This line depends only on frpcReady from the page state, so every card shows the same
        // value; when it is false the line is drawn in the error color.
        val okLocal = localClientRunning
        Text(
          if (okLocal) "本地客户端: 已运行" else "本地客户端: 未运行 (请先启动本地 FRP 客户端)",
          style = MaterialTheme.typography.labelSmall,
          color = if (okLocal) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.error,
        )
      }
      Spacer(Modifier.width(8.dp))
      // The three right-side states are checked in order and exclude each other: busy wins even
      // when canStartOrStop is false, so the card running an operation always shows progress.
      if (busy) {
        // The 96dp width cap keeps the progress label from squeezing the text column.
        Row(
          modifier = Modifier.widthIn(max = 96.dp),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.End,
        ) {
          CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
          Spacer(Modifier.width(6.dp))
          Text("处理中", style = MaterialTheme.typography.labelSmall)
        }
      } else if (!ui.canStartOrStop) {
        Text("不可操作", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
      } else {
        // desiredRunning picks the label and colors: true gives a filled primary button with the
        // start label, and false gives a transparent background with primary text and the stop
        // label. Both cases use the same Button type.
        val start = ui.desiredRunning
        // Toggling needs the local client running and no other operation in progress.
        Button(
          onClick = onToggle,
          enabled = ui.canStartOrStop && localClientRunning && !anyBusy,
          colors = if (start) {
            ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary, contentColor = MaterialTheme.colorScheme.onPrimary)
          } else {
            ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.primary)
          },
        ) {
          Text(if (start) "启动" else "停止")
        }
      }
      // The log button sits outside the busy branch, so logs stay reachable while a tunnel is
      // being toggled.
      OutlinedButton(onClick = onLog) { Text("日志") }
    }
  }
}

/**
 * There is one close button and no dismiss button; tapping outside and pressing close both go to
 * onDismiss. The body follows phase, userCode and uri only.
 */
@Composable
internal fun FrpLoginDialog(state: FrpLoginUiState, onDismiss: () -> Unit, onOpenUri: (String) -> Unit) {
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { Button(onClick = onDismiss) { Text("关闭") } },
    text = {
      Column(
        modifier = Modifier
          .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
      ) {
        Text(
          stringResource(R.string.frp_login_dialog_hint),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(QkSpacing.sm))
        // userCode and uri appear only when non-blank, so in Idle with both blank the body is just
        // the hint and spacing.
        if (state.userCode.isNotBlank()) {
          Surface(shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.surfaceVariant) {
            Text(state.userCode, modifier = Modifier.padding(QkSpacing.sm), style = MaterialTheme.typography.titleMedium)
          }
          Spacer(Modifier.height(QkSpacing.sm))
        }
        if (state.uri.isNotBlank()) {
          Button(onClick = { onOpenUri(state.uri) }) { Text("打开登录URI") }
        }
        Spacer(Modifier.height(QkSpacing.xs))
        // Each phase maps to one status line; Done and Failed prefer state.message and fall back
        // to their string resources when it is blank.
        when (state.phase) {
          FrpLoginPhase.Waiting -> Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
            Text(
              stringResource(R.string.frp_login_waiting),
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              style = MaterialTheme.typography.bodySmall,
            )
          }
          FrpLoginPhase.Done -> Text(
            state.message.ifBlank { stringResource(R.string.frp_login_success) },
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
          )
          FrpLoginPhase.Failed -> Text(
            state.message.ifBlank { stringResource(R.string.frp_login_failed) },
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
          )
          FrpLoginPhase.Idle -> Unit
        }
      }
    },
    dismissButton = null,
    title = { Text("登录 FRP") },
  )
}

/**
 * The caller decides loading; while it is true the text argument is ignored and only the spinner
 * row is shown.
 */
@Composable
internal fun FrpTunnelLogDialog(title: String, text: String, loading: Boolean, onDismiss: () -> Unit) {
  AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { Button(onClick = onDismiss) { Text("关闭") } },
    dismissButton = null,
    title = { Text(title) },
    text = {
      if (loading) {
        Row(verticalAlignment = Alignment.CenterVertically) {
          CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
          Spacer(Modifier.width(8.dp))
          Text(stringResource(R.string.frp_log_loading), style = MaterialTheme.typography.bodySmall)
        }
      } else {
        // The log is capped at 400dp with its own scroll state, so long logs scroll inside the
        // dialog. A blank log shows the empty-log string, and the monospace font keeps columns
        // aligned.
        Text(
          text.ifBlank { stringResource(R.string.frp_log_empty) },
          modifier = Modifier
            .heightIn(max = 400.dp)
            .verticalScroll(rememberScrollState()),
          style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace, lineHeight = 17.sp),
        )
      }
    },
  )
}

@Composable
private fun StatusBadge(status: String) {
  // Kotlin's lowercase() is locale-independent, so Active and ACTIVE both match active; any other
  // status, blank included, gets the neutral surfaceVariant pair.
  val (bg, fg) = when (status.lowercase()) {
    "active" -> MaterialTheme.colorScheme.primaryContainer to MaterialTheme.colorScheme.onPrimaryContainer
    "expired" -> MaterialTheme.colorScheme.errorContainer to MaterialTheme.colorScheme.onErrorContainer
    "pending" -> MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
    else -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurfaceVariant
  }
  // A blank status is labeled with the unknown-status string while keeping the neutral colors from
  // the else branch.
  Surface(shape = RoundedCornerShape(QkRadius.pill), color = bg) {
    Text(
      text = status.ifBlank { stringResource(R.string.frp_status_unknown) },
      modifier = Modifier.padding(horizontal = QkSpacing.sm, vertical = 2.dp),
      color = fg,
      style = MaterialTheme.typography.labelSmall,
    )
  }
}

/**
 * The fixed 64dp label column lines up values across stacked rows; the value takes the remaining
 * width and is cut to one line with an ellipsis.
 */
@Composable
internal fun InfoRow(label: String, value: String) {
  Row(Modifier.padding(vertical = QkSpacing.xxs)) {
    Text(label, modifier = Modifier.width(64.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    Text(value, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
  }
}
