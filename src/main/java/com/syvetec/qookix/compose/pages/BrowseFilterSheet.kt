/*
 * Renders a modal filter sheet and a count badge for a browse page. The sheet keeps no filter
 * state of its own: it reads the current type and loader ids from its caller and reports chip
 * taps, reset and dismissal back through callbacks, so the caller owns the selection and must pass
 * the new values back in. Inside a full-width dialog, a local visibility flag flips to true after
 * the first frame, and that change drives a slide-up and fade-in entrance. FilterBadge wraps any
 * content with a numeric badge only when its count is positive.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.motion.QookiX
import com.syvetec.qookix.compose.theme.QkRadius
import com.syvetec.qookix.compose.theme.QkSpacing

/**
 * 筛选底部弹层：资源类型 + 加载器（hideLoader 时隐藏）+ 重置/完成按钮；顶部标题 + 右上角重置。
 * Bottom sheet with drag handle, anchored to bottom, maxHeight=85%.
 */
@Composable
internal fun BrowseFilterSheet(
    show: Boolean,
    onDismiss: () -> Unit,
    type: String,
    onTypeChange: (String) -> Unit,
    loader: String,
    onLoaderChange: (String) -> Unit,
    onReset: () -> Unit,
    hideLoader: Boolean,
) {
  // Returning early removes the Dialog from composition. The sheet closes only when the caller
  // sets show to false after onDismiss. Because the remembered state inside is then discarded,
  // every reopen replays the entrance animation.
  if (!show) return
  // 85% screen height cap.
  val sheetMaxHeight = (LocalConfiguration.current.screenHeightDp * 0.85f).dp

  // With the platform default width turned off, the sheet can span the full screen width. With
  // the platform insets off, the content can reach the bottom edge instead of stopping above
  // the system bars.
  Dialog(
      onDismissRequest = onDismiss,
      properties =
          DialogProperties(usePlatformDefaultWidth = false, usePlatformInsets = false)) {
    // Enter animation: slide up from 96.dp and fade in.
    var visible by remember { mutableStateOf(false) }
    // LaunchedEffect(Unit) runs once, after the first composition. The first frame is therefore
    // drawn at offset 96.dp with alpha 0, and the change then animates to 0.dp and 1f. If visible
    // started as true, the sheet would appear with no entrance motion.
    LaunchedEffect(Unit) { visible = true }
    // The slide lasts 340 ms and takes its easing curve from QookiX.jelly.
    val sheetSlideSpec = tween<Dp>(340, easing = QookiX.jelly)
    val sheetSlide by
        androidx.compose.animation.core.animateDpAsState(
            targetValue = if (visible) 0.dp else 96.dp,
            animationSpec = sheetSlideSpec,
            label = "sheetSlide",
        )
    // The fade takes its own spec from QookiX instead of reusing the slide tween, so its timing is
    // set apart from the slide.
    val sheetFadeSpec = QookiX.effectsSpec<Float>()
    val sheetFade by
        androidx.compose.animation.core.animateFloatAsState(
            targetValue = if (visible) 1f else 0f,
            animationSpec = sheetFadeSpec,
            label = "sheetFade",
        )
    // Tapping outside the sheet dismisses it.
    Box(
        Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onDismiss() }),
        contentAlignment = Alignment.BottomCenter) {
          // The Surface sits inside the clickable Box. A non-clickable Material3 Surface consumes
          // pointer input, so taps on the sheet do not fall through to the outer click that
          // dismisses it. The offset moves the sheet down by the current slide value. The
          // graphicsLayer alpha fades the sheet and all of its content together.
          Surface(
              modifier =
                  Modifier
                      .fillMaxWidth()
                      .heightIn(max = sheetMaxHeight)
                      .offset(y = sheetSlide)
                      .graphicsLayer { alpha = sheetFade },
              shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
              color = MaterialTheme.colorScheme.surface) {
                // The height cap comes from the screen height: an 800dp screen gives 800 × 0.85 =
                // 680dp. Content taller than the cap scrolls inside this column and is not cut
                // off.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = QkSpacing.lg)
                        .padding(top = QkSpacing.sm, bottom = 28.dp)) {

                      // Drag handle.
                      Box(
                          Modifier
                              .align(Alignment.CenterHorizontally)
                              .padding(bottom = QkSpacing.sm)
                              .width(32.dp)
                              .height(4.dp)
                              .background(
                                  MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f),
                                  RoundedCornerShape(QkRadius.badge)))

                      // 标题 + 右上角重置。
                      Row(
                          modifier = Modifier.fillMaxWidth(),
                          verticalAlignment = Alignment.CenterVertically) {
                            // weight(1f) makes the title take the leftover width, which pushes the
                            // reset button to the right edge.
                            Text(
                                text = stringResource(R.string.cd_filter_sheet_title),
                                modifier = Modifier.weight(1f),
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.titleMedium)
                            // Reset only invokes onReset and leaves the sheet open. The chips then
                            // show whatever type and loader the caller passes back after
                            // resetting.
                            TextButton(
                                onClick = onReset,
                            ) {
                              Text(stringResource(R.string.browse_filter_reset))
                            }
                          }

                      // 类型 chip 行。
                      Spacer(Modifier.height(QkSpacing.sm))
                      Text(
                          text = stringResource(R.string.browse_filter_resource_type),
                          color = MaterialTheme.colorScheme.onSurfaceVariant,
                          style = MaterialTheme.typography.labelLarge,
                      )
                      Spacer(Modifier.height(QkSpacing.xs))
                      FlowRow(
                          horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                          verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                      ) {
                        // Each BrowseType entry gets one chip. A chip is selected when its id
                        // equals type, so a type that matches no id leaves every chip unselected.
                        // Tapping the selected chip calls onTypeChange again with the same id;
                        // there is no toggle-off here.
                        BrowseType.entries.forEach { t ->
                          FilterChip(
                              selected = type == t.id,
                              onClick = { onTypeChange(t.id) },
                              label = { Text(stringResource(t.labelRes)) },
                          )
                        }
                      }

                      // With hideLoader set, the whole loader section is left out, including its
                      // spacers. The xl spacer and the Done button then follow the type chips
                      // directly.
                      if (!hideLoader) {
                        Spacer(Modifier.height(QkSpacing.lg))
                        Text(
                            text = stringResource(R.string.browse_filter_loader),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelLarge,
                        )
                        Spacer(Modifier.height(QkSpacing.xs))
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                            verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                        ) {
                          // Loader chips use the same selection rule against loader and take their
                          // entries from BrowseRepo.LOADERS. The containerColor override gives
                          // unselected loader chips a surfaceVariant fill, which the type chips do
                          // not have.
                          BrowseRepo.LOADERS.forEach { l ->
                            FilterChip(
                                selected = loader == l.id,
                                onClick = { onLoaderChange(l.id) },
                                label = { Text(stringResource(l.labelRes)) },
                                colors =
                                    FilterChipDefaults.filterChipColors(
                                        containerColor = MaterialTheme.colorScheme.surfaceVariant),
                            )
                          }
                        }
                      }

                      Spacer(Modifier.height(QkSpacing.xl))
                      // Done calls onDismiss, the same callback as tapping outside the sheet. Each
                      // choice was already reported when its chip was tapped, so there is nothing
                      // left to save on close.
                      Button(onClick = onDismiss, modifier =
                          Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.browse_filter_done))
                          }
                      Spacer(Modifier.height(QkSpacing.xs))
                    }
              }
        }
  }
}

/**
 * 筛选条件数量角标。有筛选时外圈包一层 Badge + 数量；否则隐藏徽章。
 */
@Composable internal fun FilterBadge(
    count: Int,
    content: @Composable () -> Unit,
) {
  // A count of zero or less renders the content with no badge. A positive count is shown as is,
  // with no upper cap: 3 shows "3" and 120 shows "120".
  if (count <= 0) {
    content()
  } else {
    BadgedBox(
        badge = {
          Badge { Text(text = count.toString()) }
        },
    ) {
      content()
    }
  }
}
