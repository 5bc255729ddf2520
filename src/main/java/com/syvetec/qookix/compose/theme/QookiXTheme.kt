/*
 * Picks a seed color, turns it into a Material 3 color scheme and provides that scheme to content
 * through MaterialTheme. seedColorOrNull parses themeColor, and hueAndSaturation extracts the two
 * numbers that seededColorScheme spreads across every role via HSL.
 */
package com.syvetec.qookix.compose.theme

import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * 应用主题：Material 3 亮色或暗色配色。
 * themeColor 是 #RRGGBB / #AARRGGBB 时以它为种子色；否则 systemDynamic 且系统为 Android 12+ 时以系统强调色为种子；
 * 都没有时用 Material 3 默认配色。
 */
@Composable
fun QookiXTheme(
    darkTheme: Boolean,
    themeColor: String,
    systemDynamic: Boolean,
    content: @Composable () -> Unit,
) {
    // The context is needed only to read the system accent color.
    val context = LocalContext.current
    // A parsable themeColor wins even when systemDynamic is true. The elvis operator falls through
    // only when parsing returns null.
    val seed = seedColorOrNull(themeColor)
        ?: if (systemDynamic && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // system_accent1_500 exists only from API 31 on, which the SDK_INT check guards;
            // getColor returns an ARGB int.
            Color(context.getColor(android.R.color.system_accent1_500))
        } else null
    // The scheme is rebuilt only when seed or darkTheme changes. Color compares by value, so an
    // equal seed keeps the cached scheme.
    val colorScheme = remember(seed, darkTheme) {
        when {
            seed != null -> seededColorScheme(seed, darkTheme)
            darkTheme -> darkColorScheme()
            else -> lightColorScheme()
        }
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}

// 六位按 RGB（不透明），八位按 ARGB；其他写法不算颜色。
private fun seedColorOrNull(hex: String): Color? {
    // Surrounding whitespace and one leading # are stripped, so " #1e88e5 " and "1E88E5" parse the
    // same.
    val cleaned = hex.trim().removePrefix("#")
    // Non-hex text such as "zz0000" fails toLongOrNull(16) and returns null here.
    val value = cleaned.toLongOrNull(16) ?: return null
    return when (cleaned.length) {
        // For six digits the alpha byte is forced to FF, so 336699 becomes 0xFF336699, which is
        // fully opaque.
        6 -> Color(0xFF000000 or value)
        // Eight digits are taken as ARGB unchanged, so 80336699 gives an alpha near one half.
        8 -> Color(value)
        else -> null
    }
}

/**
 * 由种子色按色相和饱和度排出各角色：主色沿用种子饱和度，次色减饱和，第三色转 60° 色相，
 * 中性色只带一点种子色相；色调（HSL 亮度）取 Material 3 各角色的色调值。错误色用默认配色的。
 */
private fun seededColorScheme(seed: Color, dark: Boolean): ColorScheme {
    val (hue, saturation) = hueAndSaturation(seed)
    // tone(t) uses t/100 as HSL lightness at the seed hue plus shift, with the hue wrapped into
    // 0..360 and the saturation clamped to 0..1. For example, at hue 210, tone(40) is hsl(210, s,
    // 0.4).
    fun tone(t: Int, sat: Float = saturation, shift: Float = 0f) =
        Color.hsl((hue + shift + 360f) % 360f, sat.coerceIn(0f, 1f), t / 100f)
    // Secondary keeps 35% of the seed saturation, so a seed saturation of 0.8 becomes 0.28. The
    // neutrals below keep only 8% and 16%.
    val secondary = saturation * 0.35f
    val neutral = saturation * 0.08f
    val neutralVariant = saturation * 0.16f
    // Tertiary rotates the hue by 60° at half saturation. A 330° seed gives (330 + 60 + 360) % 360
    // = 30°.
    fun tertiary(t: Int) = tone(t, saturation * 0.5f, 60f)
    return if (dark) {
        // The dark scheme puts accents at tone 80 over surfaces at tones 4 to 24. Roles not
        // listed, such as error, keep the darkColorScheme defaults.
        darkColorScheme(
            primary = tone(80), onPrimary = tone(20), primaryContainer = tone(30), onPrimaryContainer = tone(90),
            inversePrimary = tone(40),
            secondary = tone(80, secondary), onSecondary = tone(20, secondary),
            secondaryContainer = tone(30, secondary), onSecondaryContainer = tone(90, secondary),
            tertiary = tertiary(80), onTertiary = tertiary(20), tertiaryContainer = tertiary(30), onTertiaryContainer = tertiary(90),
            background = tone(6, neutral), onBackground = tone(90, neutral),
            surface = tone(6, neutral), onSurface = tone(90, neutral),
            surfaceVariant = tone(30, neutralVariant), onSurfaceVariant = tone(80, neutralVariant),
            surfaceTint = tone(80),
            inverseSurface = tone(90, neutral), inverseOnSurface = tone(20, neutral),
            outline = tone(60, neutralVariant), outlineVariant = tone(30, neutralVariant),
            surfaceBright = tone(24, neutral), surfaceDim = tone(6, neutral),
            surfaceContainerLowest = tone(4, neutral), surfaceContainerLow = tone(10, neutral),
            surfaceContainer = tone(12, neutral), surfaceContainerHigh = tone(17, neutral),
            surfaceContainerHighest = tone(22, neutral),
        )
    } else {
        // The light scheme mirrors the dark one, with accents at tone 40 and surfaces from 87 to
        // 100. Error roles keep the lightColorScheme defaults.
        lightColorScheme(
            primary = tone(40), onPrimary = tone(100), primaryContainer = tone(90), onPrimaryContainer = tone(10),
            inversePrimary = tone(80),
            secondary = tone(40, secondary), onSecondary = tone(100, secondary),
            secondaryContainer = tone(90, secondary), onSecondaryContainer = tone(10, secondary),
            tertiary = tertiary(40), onTertiary = tertiary(100), tertiaryContainer = tertiary(90), onTertiaryContainer = tertiary(10),
            background = tone(98, neutral), onBackground = tone(10, neutral),
            surface = tone(98, neutral), onSurface = tone(10, neutral),
            surfaceVariant = tone(90, neutralVariant), onSurfaceVariant = tone(30, neutralVariant),
            surfaceTint = tone(40),
            inverseSurface = tone(20, neutral), inverseOnSurface = tone(95, neutral),
            outline = tone(50, neutralVariant), outlineVariant = tone(80, neutralVariant),
            surfaceBright = tone(98, neutral), surfaceDim = tone(87, neutral),
            surfaceContainerLowest = tone(100, neutral), surfaceContainerLow = tone(96, neutral),
            surfaceContainer = tone(94, neutral), surfaceContainerHigh = tone(92, neutral),
            surfaceContainerHighest = tone(90, neutral),
        )
    }
}

// RGB → HSL 的色相（度）与饱和度。
private fun hueAndSaturation(color: Color): Pair<Float, Float> {
    val max = maxOf(color.red, color.green, color.blue)
    val min = minOf(color.red, color.green, color.blue)
    val delta = max - min
    // Equal channels mean a gray seed. It returns hue 0 and saturation 0, so every derived role is
    // gray, and the division below never sees a zero delta.
    if (delta == 0f) return 0f to 0f
    val lightness = (max + min) / 2f
    // Lightness of 0 or 1 would zero the divisor, but that happens only when delta is 0, which is
    // handled above. For (1, 0.5, 0): delta = 1 and lightness = 0.5, so saturation = 1.
    val saturation = delta / (1f - kotlin.math.abs(2f * lightness - 1f))
    val hue = when (max) {
        // For (1, 0.5, 0) this gives 60 × 0.5 = 30°. Kotlin's % keeps the sign, so when green is
        // less than blue the hue comes out negative here.
        color.red -> 60f * (((color.green - color.blue) / delta) % 6f)
        color.green -> 60f * ((color.blue - color.red) / delta + 2f)
        else -> 60f * ((color.red - color.green) / delta + 4f)
    }
    // Adding 360 and then taking % 360 folds a negative hue such as -30 into 330.
    return (hue + 360f) % 360f to saturation
}
