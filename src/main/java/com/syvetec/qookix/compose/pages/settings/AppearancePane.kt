/*
 * Builds the appearance settings page in Compose and converts theme colours between hex strings
 * and HSL. AppearancePane reads every value from SettingsUiState and reports each edit as a
 * SettingsPatch through onChange, so the page keeps no settings of its own; its only local state
 * is the flag that opens the HSL colour dialog. The dialog turns the current theme hex into hue,
 * saturation and lightness with hexToHsl, rebuilds a hex string from the sliders with hslToHex on
 * each recomposition, and returns it through onConfirm, which emits a ThemeColor patch and closes
 * the dialog. parseHexColorOrNull turns hex strings into Colors for the preview circle and the
 * swatches.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing

private const val UI_SCALE_MIN = 60f
private const val UI_SCALE_MAX = 150f

/** 主题色预设 */
val ThemeColorPresets =
    listOf("#e89a4b", "#ff6b35", "#e5534b", "#ec4899", "#8b5cf6", "#5aa2f0", "#22d3ee", "#4ec9a0", "#f5c518")

/**
 * 外观设置页。
 *
 * @param onPickBackground 选择背景图的回调。
 */
@Composable
fun AppearancePane(
    state: SettingsUiState,
    onChange: (SettingsPatch) -> Unit,
    onPickBackground: (() -> Unit)? = null,
) {
    // 主题色 HSL 滑块弹框；showColorPicker=true 时弹出色相/饱和度/亮度三个滑块选 HEX
    val showColorPicker = remember { mutableStateOf(false) }
    // 仅当 showColorPicker=true 时渲染 HSL picker 弹框
    if (showColorPicker.value) {
        // The dialog is composed only while the flag is true, and both confirm and dismiss clear
        // it, so the dialog leaves composition and drops its remembered slider values; the next
        // opening starts again from state.themeColor.
        HslColorPickerDialog(
            initialColor = state.themeColor,
            onConfirm = { hex ->
                onChange(SettingsPatch.ThemeColor(hex))
                showColorPicker.value = false
            },
            onDismiss = { showColorPicker.value = false },
        )
    }

    SettingsPane(title = stringResource(R.string.settings_appearance)) {
        SettingsGroup(title = stringResource(R.string.settings_general)) {
            // The dialog flag goes down together with state and onChange. A null onPickBackground
            // becomes an empty lambda, so the callee always gets a callback. The value returned by
            // AppearancePane31 is itself invoked with ().
            AppearancePane31(state, onChange, showColorPicker, onPickBackground ?: {})()
        }

        SettingsGroup(title = stringResource(R.string.settings_display)) {
            AppearancePane32(state, onChange)()
            // 侧栏宽度（140–260 dp，宽屏时的导航侧栏）
            SettingsRow(
                title = stringResource(R.string.settings_appearance_sidebar_width),
                subtitle = stringResource(R.string.settings_appearance_sidebar_width_desc, state.sidebarWidth),
            ) {
                // The reset button shows only when the width differs from 168, the value it writes
                // back, so it disappears once the reset has taken effect.
                if (state.sidebarWidth != 168) {
                    TextButton(onClick = { onChange(SettingsPatch.SidebarWidth(168)) }) {
                        Text(stringResource(R.string.settings_appearance_reset_sidebar))
                    }
                }
            }
            // Eleven steps split the 140..260 range into twelve intervals of 10 dp, so the thumb
            // snaps to 140, 150, … 260 and toInt() sends whole numbers.
            Slider(
                value = state.sidebarWidth.toFloat(),
                onValueChange = { onChange(SettingsPatch.SidebarWidth(it.toInt())) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = QkSpacing.md),
                valueRange = 140f..260f,
                steps = 11,
            )
            // 皮肤预览的渲染方式
            SettingsRow(
                title = stringResource(R.string.settings_appearance_preview_mode),
                showDivider = false,
                fullWidthControl = true,
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs)) {
                    // One chip is shown for each PreviewRenderMode entry. A chip counts as
                    // selected when its id equals state.previewRenderMode, so an unknown stored id
                    // leaves no chip selected.
                    PreviewRenderMode.entries.forEach { mode ->
                        FilterChip(
                            selected = state.previewRenderMode == mode.id,
                            onClick = { onChange(SettingsPatch.PreviewRenderMode(mode.id)) },
                            label = { Text(stringResource(mode.labelRes)) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * 主题色 HSL 选色弹框：
 * 三个 Slider（色相 0..360 / 饱和度 0..100 / 亮度 0..100）+ 实时 HEX 预览。
 * 确认按钮把当前 HEX 交给 onConfirm。
 */
@Composable
private fun HslColorPickerDialog(
    initialColor: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // remember has no key, so the HSL triple is computed once per dialog opening; a change to
    // initialColor while the dialog is open does not reset the sliders.
    val initHsl = remember { hexToHsl(initialColor) }
    val hueState = remember { mutableStateOf(initHsl.first) }
    val saturationState = remember { mutableStateOf(initHsl.second) }
    val lightnessState = remember { mutableStateOf(initHsl.third) }
    // Derived on each recomposition from the three slider states, so the preview circle, the hex
    // label and the confirm action all use the same value.
    val currentHex = hslToHex(hueState.value, saturationState.value, lightnessState.value)

    // Cancel and a tap outside both call onDismiss, which emits no patch; only the confirm button
    // sends currentHex.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { onConfirm(currentHex) }) {
                Text(stringResource(R.string.settings_theme_color))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.common_cancel))
            }
        },
        title = { Text(stringResource(R.string.settings_theme_color)) },
        text = {
            Column {
                // 当前色预览圆 + HEX
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The onSurface fallback is used only if currentHex cannot be parsed as a
                    // colour.
                    Surface(
                        modifier = Modifier.size(44.dp),
                        shape = CircleShape,
                        color = parseHexColorOrNull(currentHex) ?: MaterialTheme.colorScheme.onSurface,
                    ) {}
                    Text(
                        text = currentHex,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.padding(start = QkSpacing.sm),
                    )
                }
                Spacer(modifier = Modifier.size(12.dp))
                // steps = 0 makes each slider continuous, so hue and percentages stay fractional
                // until hslToHex rounds them to whole channels.
                SliderRow(label = stringResource(R.string.settings_hue), value = hueState.value, range = 0f..360f, steps = 0, onValueChange = { hueState.value = it })
                SliderRow(label = stringResource(R.string.settings_saturation), value = saturationState.value, range = 0f..100f, steps = 0, onValueChange = { saturationState.value = it })
                SliderRow(label = stringResource(R.string.settings_lightness), value = lightnessState.value, range = 0f..100f, steps = 0, onValueChange = { lightnessState.value = it })
            }
        },
    )
}

/**
 * Puts the label before a slider that fills the rest of the row's width; value and range come
 * straight from the caller.
 */
@Composable
private fun SliderRow(label: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int, onValueChange: (Float) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(end = QkSpacing.xs))
        Slider(
            value = value,
            onValueChange = onValueChange,
            valueRange = range,
            steps = steps,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/** 主题色色块：圆形 Surface，选中时加描边。 */
@Composable
internal fun ThemeColorSwatch(hex: String, selected: Boolean, onClick: () -> Unit) {
    // An unparseable hex still draws a circle, in onSurface, so the swatch stays visible and
    // clickable.
    val color = parseHexColorOrNull(hex) ?: MaterialTheme.colorScheme.onSurface
    Surface(
        onClick = onClick,
        // The swatch names its colour, so it can be told apart without seeing it.
        modifier = Modifier.size(32.dp).semantics { contentDescription = hex }.then(
            if (selected) Modifier.border(
                2.dp,
                MaterialTheme.colorScheme.primary,
                CircleShape,
            ) else Modifier,
        ),
        shape = CircleShape,
        color = color,
    ) {}
}

// region HSL ↔ HEX 转换

private fun hexToHsl(hex: String): Triple<Float, Float, Float> {
    // Unparseable input falls back to E89A4B, the first preset. For eight-digit input the masks
    // keep only the low 24 bits, so AARRGGBB loses its alpha and reads as RRGGBB.
    val colorLong = hex.trim().removePrefix("#").toLongOrNull(16) ?: 0xE89A4BL
    val r = ((colorLong shr 16) and 0xFFL).toFloat() / 255f
    val g = ((colorLong shr 8) and 0xFFL).toFloat() / 255f
    val b = (colorLong and 0xFFL).toFloat() / 255f
    val cMax = maxOf(r, g, b)
    val cMin = minOf(r, g, b)
    val l = (cMax + cMin) / 2f
    val delta = cMax - cMin
    // Grey input (r = g = b) has no chroma, so hue and saturation are 0 and only lightness is
    // kept.
    if (delta == 0f) return Triple(0f, 0f, l * 100f)
    // Worked example for #e89a4b: r = 0.910, g = 0.604, b = 0.294, so l = 0.602 and delta = 0.616;
    // s = 0.616 / (1 − |1.204 − 1|) ≈ 0.774, and with r the largest, h = 60 × (0.310 / 0.616) ≈
    // 30.2°.
    val s = delta / (1f - kotlin.math.abs(2f * l - 1f))
    val h = when {
        cMax == r -> 60f * (((g - b) / delta) % 6f)
        cMax == g -> 60f * (((b - r) / delta) + 2f)
        else -> 60f * (((r - g) / delta) + 4f)
    }
    val normalizedH = ((h % 360f) + 360f) % 360f
    return Triple(normalizedH, s * 100f, l * 100f)
}

private fun hslToHex(h: Float, s: Float, l: Float): String {
    // Hue wraps instead of being clamped, so −30 becomes 330 and 360 becomes 0; saturation and
    // lightness are clamped to 0..100.
    val hNorm = ((h % 360f) + 360f) % 360f
    val sNorm = (s / 100f).coerceIn(0f, 1f)
    val lNorm = (l / 100f).coerceIn(0f, 1f)
    // c is the chroma, x the second-largest channel before offset, and m the amount added to each
    // channel so that the mean of max and min equals the lightness.
    val c = (1f - kotlin.math.abs(2f * lNorm - 1f)) * sNorm
    val x = c * (1f - kotlin.math.abs((hNorm / 60f) % 2f - 1f))
    val m = lNorm - c / 2f
    // The 60° sector of the hue decides which channel gets c, which gets x and which stays 0; for
    // 30.2° it is (c, x, 0), so red is largest.
    val (r, g, b) = when {
        hNorm < 60f -> Triple(c, x, 0f)
        hNorm < 120f -> Triple(x, c, 0f)
        hNorm < 180f -> Triple(0f, c, x)
        hNorm < 240f -> Triple(0f, x, c)
        hNorm < 300f -> Triple(x, 0f, c)
        else -> Triple(c, 0f, x)
    }
    // The result is clamped to 0..1 and rounded half-up onto 0..255, so each channel fits in two
    // hex digits.
    fun channel(v: Float): Int = ((v + m).coerceIn(0f, 1f) * 255f + 0.5f).toInt()
    // The output is always # followed by six uppercase digits, with no alpha.
    return String.format("#%02X%02X%02X", channel(r), channel(g), channel(b))
}

/** HEX 字符串 → Compose Color；非法返回 null。 */
fun parseHexColorOrNull(hex: String): Color? {
    val cleaned = hex.trim().removePrefix("#")
    val long = cleaned.toLongOrNull(16) ?: return null
    // Six digits get full opacity ORed in, and eight digits are read as ARGB, so #80FF0000 is
    // half-transparent red. Any other length gives null, including the three-digit #FFF form.
    return when (cleaned.length) {
        6 -> Color(0xFF000000 or long)
        8 -> Color(long)
        else -> null
    }
}

// endregion
