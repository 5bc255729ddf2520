/*
 * Builds the About page of the settings screen and the pieces around it. AboutPane sends the app
 * version, update state and update callbacks to UpdateSection, and the contributor names to
 * ContributorSection, which expands to show them. loadContributors reads those names from a JSON
 * asset. The same file provides link chips, a third-party notices row, and a dependency list whose
 * license badges are colored by licenseBadgeColor. Every nullable callback is checked where it is
 * used: a null handler either hides its row or leaves a tap with no effect.
 */
package com.syvetec.qookix.compose.pages.settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material3.AssistChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.theme.QkSpacing
import com.syvetec.qookix.compose.ui.QkImageWithSkeleton
import org.json.JSONObject

/**
 * Static dependency catalogue for AboutDepsList, in display order. Each entry holds a name, a
 * version (an empty string where none is given), a license label, a homepage URL, a license URL
 * and a group. The license label is passed unchanged to licenseBadgeColor, so its wording decides
 * the badge color.
 */
internal val ABOUT_DEPS: List<AboutDep> = listOf(
    AboutDep("Jetpack Compose", "BOM 2024.09", "Apache-2.0", "https://developer.android.com/jetpack/compose", "https://www.apache.org/licenses/LICENSE-2.0", DepGroup.Frontend),
    AboutDep("Material 3", "1.3", "Apache-2.0", "https://m3.material.io", "https://www.apache.org/licenses/LICENSE-2.0", DepGroup.Frontend),
    AboutDep("Kotlin", "2.0", "Apache-2.0", "https://kotlinlang.org", "https://github.com/JetBrains/kotlin/blob/master/license/LICENSE.txt", DepGroup.Frontend),
    AboutDep("Kotlin Coroutines", "1.8", "Apache-2.0", "https://github.com/Kotlin/kotlinx.coroutines", "https://github.com/Kotlin/kotlinx.coroutines/blob/master/LICENSE.txt", DepGroup.Frontend),
    AboutDep("OkHttp", "4.12", "Apache-2.0", "https://square.github.io/okhttp/", "https://github.com/square/okhttp/blob/master/LICENSE.txt", DepGroup.Frontend),
    AboutDep("Coil", "2.6", "Apache-2.0", "https://coil-kt.github.io/coil/", "https://github.com/coil-kt/coil/blob/main/LICENSE.txt", DepGroup.Frontend),
    AboutDep("kotlinx.serialization", "1.7", "Apache-2.0", "https://github.com/Kotlin/kotlinx.serialization", "https://github.com/Kotlin/kotlinx.serialization/blob/master/LICENSE.txt", DepGroup.Frontend),
    AboutDep("Tauri", "2", "MIT / Apache-2.0", "https://tauri.app", "https://github.com/tauri-apps/tauri/blob/dev/LICENSE", DepGroup.Rust),
    AboutDep("Tokio", "1", "MIT", "https://tokio.rs", "https://github.com/tokio-rs/tokio/blob/master/LICENSE", DepGroup.Rust),
    AboutDep("reqwest", "0.12", "MIT / Apache-2.0", "https://github.com/seanmonstar/reqwest", "https://github.com/seanmonstar/reqwest/blob/master/LICENSE", DepGroup.Rust),
    AboutDep("serde", "1", "MIT / Apache-2.0", "https://serde.rs", "https://github.com/serde-rs/serde/blob/master/LICENSE", DepGroup.Rust),
    AboutDep("jni", "0.21", "MIT / Apache-2.0", "https://github.com/jni-rs/jni-rs", "https://github.com/jni-rs/jni-rs/blob/master/LICENSE", DepGroup.Rust),
    AboutDep("PojavLauncher", "", "GPL-3.0 / LGPL-3.0", "https://github.com/PojavLauncherTeam/PojavLauncher", "https://github.com/PojavLauncherTeam/PojavLauncher/blob/v3_openjdk/LICENSE", DepGroup.Bundled),
    AboutDep("Terracotta", "", "AGPL-3.0", "https://github.com/burningtnt/Terracotta", "https://github.com/burningtnt/Terracotta/blob/main/LICENSE", DepGroup.Bundled),
    AboutDep("GL4ES", "1.1.5", "MIT", "https://github.com/ptitSeb/gl4es", "https://github.com/ptitSeb/gl4es/blob/master/LICENSE", DepGroup.Bundled),
    AboutDep("LWJGL 3", "3.3", "BSD-3-Clause", "https://lwjgl.org", "https://github.com/LWJGL/lwjgl3/blob/master/LICENSE.md", DepGroup.Bundled),
    AboutDep("Caciocavallo", "", "GPL-2.0 + Classpath", "https://github.com/PojavLauncherTeam/caciocavallo", "https://github.com/PojavLauncherTeam/caciocavallo/blob/master/LICENSE", DepGroup.Bundled),
    AboutDep("OpenJDK", "17 / 21", "GPL-2.0 + Classpath", "https://openjdk.org", "https://openjdk.org/legal/gplv2+ce.html", DepGroup.Bundled),
    AboutDep("Mesa (OSMesa / zink)", "", "MIT", "https://mesa3d.org", "https://gitlab.freedesktop.org/mesa/mesa/-/blob/main/docs/license.rst", DepGroup.Bundled),
    AboutDep("FreeType", "2.13", "FreeType / GPL-2.0", "https://freetype.org", "https://gitlab.freedesktop.org/freetype/freetype/-/blob/master/docs/FTL.TXT", DepGroup.Bundled),
    AboutDep("OpenAL Soft", "", "LGPL-2.1", "https://openal-soft.org", "https://github.com/kcat/openal-soft/blob/master/COPYING", DepGroup.Bundled),
    AboutDep("MobileGlues", "", "LGPL-2.1", "https://github.com/MobileGL-Dev/MobileGlues-release", "https://github.com/MobileGL-Dev/MobileGlues/blob/main/LICENSE", DepGroup.Bundled),
    AboutDep("MobileGlues (Render Backend)", "", "LGPL-2.1", "https://gitlab.freedesktop.org/mesa/mesa", "https://gitlab.freedesktop.org/mesa/mesa/-/blob/main/docs/license.rst", DepGroup.Bundled)
)

/**
 * Built once on first access and reused after that. The 24dp default size matches the 24-unit
 * viewport, so at default size one path unit is one dp.
 */
private val githubIcon: ImageVector by lazy {
    ImageVector.Builder(
        name = "GitHub",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // The path is a single filled shape in black. LinkIcon draws it with a tint, which
        // replaces this fill color when drawn.
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 2f)
            curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
            curveTo(2f, 16.42f, 4.87f, 20.17f, 8.84f, 21.5f)
            curveTo(9.34f, 21.58f, 9.5f, 21.28f, 9.5f, 21.02f)
            curveTo(9.5f, 20.78f, 9.5f, 20.15f, 9.5f, 19.38f)
            curveTo(6.73f, 19.97f, 6.14f, 18.03f, 6.14f, 18.03f)
            curveTo(5.68f, 16.87f, 5.03f, 16.57f, 5.03f, 16.57f)
            curveTo(4.12f, 15.95f, 5.1f, 15.96f, 5.1f, 15.96f)
            curveTo(6.1f, 16.03f, 6.63f, 16.98f, 6.63f, 16.98f)
            curveTo(7.52f, 18.51f, 8.97f, 18.07f, 9.54f, 17.83f)
            curveTo(9.63f, 17.18f, 9.89f, 16.74f, 10.17f, 16.51f)
            curveTo(7.95f, 16.26f, 5.62f, 15.45f, 5.62f, 11.61f)
            curveTo(5.62f, 10.5f, 6.01f, 9.6f, 6.66f, 8.89f)
            curveTo(6.56f, 8.63f, 6.2f, 7.6f, 6.76f, 6.23f)
            curveTo(6.76f, 6.23f, 7.59f, 5.96f, 9.5f, 7.26f)
            curveTo(10.29f, 7.04f, 11.15f, 6.93f, 12f, 6.93f)
            curveTo(12.85f, 6.93f, 13.71f, 7.04f, 14.5f, 7.26f)
            curveTo(16.41f, 5.96f, 17.24f, 6.23f, 17.24f, 6.23f)
            curveTo(17.8f, 7.6f, 17.44f, 8.63f, 17.34f, 8.89f)
            curveTo(17.99f, 9.6f, 18.38f, 10.5f, 18.38f, 11.61f)
            curveTo(18.38f, 15.46f, 16.04f, 16.25f, 13.82f, 16.5f)
            curveTo(14.17f, 16.78f, 14.48f, 17.33f, 14.48f, 18.17f)
            curveTo(14.48f, 19.37f, 14.47f, 20.34f, 14.47f, 20.58f)
            curveTo(14.47f, 20.84f, 14.63f, 21.15f, 15.14f, 21.06f)
            curveTo(19.11f, 19.72f, 22f, 15.97f, 22f, 12f)
            curveTo(22f, 6.48f, 17.52f, 2f, 12f, 2f)
            // Closes the outline back to the starting point, so the fill covers one enclosed
            // shape.
            close()
        }
    }.build()
}

/**
 * The callbacks that have defaults let a caller omit update handling. With those defaults, the
 * update row still renders and taps reach the empty onCheck lambda.
 */
@Composable
fun AboutPane(
    state: SettingsUiState,
    appVersion: String,
    onOpenLicenses: () -> Unit,
    onOpenProject: () -> Unit,
    onOpenChangelog: (() -> Unit)? = null,
    onOpenUrl: ((String) -> Unit)? = null,
    updateState: AppUpdateUiState = AppUpdateUiState(),
    onCheck: () -> Unit = {},
    onDownload: () -> Unit = {},
    onInstall: (String) -> Unit = {},
    onToggleAutoCheck: ((Boolean) -> Unit)? = null,
    updateChannel: String = "stable",
    onPickChannel: ((String) -> Unit)? = null,
    contributors: List<String> = emptyList()
) {
    // The version falls back to a dash when empty, so the update status strings never format a
    // blank version.
    SettingsPane(title = stringResource(R.string.settings_about_title)) {
        UpdateSection(
            appVersion.ifEmpty { "—" },
            updateState,
            onCheck,
            onDownload,
            onInstall,
            onToggleAutoCheck,
            updateChannel,
            onPickChannel
        )
        // Contributors are rendered below the update group inside the same pane.
        ContributorSection(contributors)
    }
}

@Composable
internal fun ContributorSection(contributors: List<String>) {
    // Starts collapsed. Because the state is saveable, the expanded flag survives recreation such
    // as rotation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column {
        // The whole header row is the tap target for toggling the list, not just the chevron icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(horizontal = QkSpacing.md, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.about_contributors),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface
            )
            // The count badge and its 6dp spacer appear only for a non-empty list, so an empty
            // list shows just the title and chevron.
            if (contributors.isNotEmpty()) {
                Text(
                    contributors.size.toString(),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(Modifier.width(6.dp))
            }
            // The chevron is decorative and has no content description; it points up while
            // expanded.
            Icon(
                if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                null,
                Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        if (expanded) {
            // Names are joined with the ideographic comma. For example, ["A", "B"] becomes "A、B".
            // An empty list shows the placeholder string instead, so expanding never reveals a
            // blank area.
            val creditText = if (contributors.isEmpty()) stringResource(R.string.about_contributors_empty) else contributors.joinToString("\u3001")
            Text(creditText, style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = QkSpacing.md, end = 16.dp, bottom = 14.dp))
        }
    }
}

/**
 * One tappable row with a 36dp circular avatar, a single-line name and a role of up to two lines.
 * The highlighted flag only controls whether a divider is drawn below the row.
 */
@Composable
private fun DeveloperRow(
    name: String,
    role: String,
    imageUrl: String,
    onClick: () -> Unit,
    highlighted: Boolean
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = QkSpacing.md, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circular secondaryContainer background sits behind the image, which is clipped
            // to the same circle and size.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(MaterialTheme.colorScheme.secondaryContainer, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                QkImageWithSkeleton(
                    url = imageUrl,
                    contentDescription = name,
                    modifier = Modifier.size(36.dp).clip(CircleShape)
                )
            }
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    name,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    role,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        if (highlighted) {
            HorizontalDivider(
                modifier = Modifier.padding(start = QkSpacing.md),
                color = MaterialTheme.colorScheme.outlineVariant
            )
        }
    }
}

// ════════════════════════════════════════════════════════════════════════
// Shared pieces
// ════════════════════════════════════════════════════════════════════════

@Composable
private fun LinkIcon(kind: LinkKind) {
    // The GitHub glyph is drawn at 16dp and the generic external-link arrow at 14dp. Both use the
    // same muted tint.
    when (kind) {
        LinkKind.GitHub -> Icon(githubIcon, null, Modifier.size(16.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        LinkKind.External -> Icon(Icons.Filled.OpenInNew, null, Modifier.size(14.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
internal fun UpdateSection(
    currentVersion: String,
    state: AppUpdateUiState,
    onCheck: () -> Unit,
    onDownload: () -> Unit,
    onInstall: (String) -> Unit,
    onToggleAutoCheck: ((Boolean) -> Unit)?,
    updateChannel: String,
    onPickChannel: ((String) -> Unit)?
) {
    SettingsGroup(title = stringResource(R.string.update_section_title)) {
        // The first matching branch wins, so the priority is checking, then downloading, then
        // error, then ready to install, then available, then up to date, then the default. Byte
        // counts are converted with integer division, so 5242880 of 20971520 bytes reads as 5 and
        // 20, and 1.9 MB shows as 1. Without a positive total, the download shows the generic text
        // instead.
        val statusText = when {
            state.checking -> stringResource(R.string.update_checking)
            state.downloading && state.totalBytes > 0 -> stringResource(R.string.update_downloading_progress, state.downloadedBytes / 1024 / 1024, state.totalBytes / 1024 / 1024)
            state.downloading -> stringResource(R.string.update_downloading_desc)
            state.error != null -> state.error
            state.available && state.downloadedPath != null -> stringResource(R.string.update_ready_to_install, state.latestVersion ?: "")
            state.available -> stringResource(R.string.update_new_version, state.latestVersion ?: "")
            // latestVersion being set while nothing is available means a check finished and found
            // the current version, so the current version is shown as latest.
            state.latestVersion != null -> stringResource(R.string.update_latest_version, currentVersion)
            else -> stringResource(R.string.update_desc, currentVersion)
        }
        // The branch order makes install win over download once a file path exists. When nothing
        // is available, a check is offered only while neither checking nor downloading. Otherwise
        // the action is null.
        val action = when {
            // The lambda is wrapped in parentheses so that every branch of the when has the type
            // () -> Unit?.
            state.available && state.downloadedPath != null -> ({ onInstall(state.downloadedPath!!) })
            state.available -> onDownload
            !state.checking && !state.downloading -> onCheck
            else -> null
        }
        // The fourth positional argument is true exactly when another row, the auto-check row, is
        // rendered below this one.
        SettingsRow(
            title = stringResource(R.string.update_check_now),
            subtitle = statusText,
            onClick = action,
            onToggleAutoCheck != null
        ) { LinkIcon(LinkKind.External) }
        // This row is shown only when onToggleAutoCheck is provided; its switch hands the new value
        // to that callback.
        if (onToggleAutoCheck != null) {
            // Here the same argument is true exactly when the channel row follows, so only the
            // last visible row lacks that flag.
            SettingsRow(
                title = stringResource(R.string.about_update_auto),
                subtitle = stringResource(R.string.about_update_auto_desc),
                onClick = null,
                onPickChannel != null
            ) { AutoCheckToggle(state, onToggleAutoCheck) }
        }
        // The channel picker row is added only when a handler exists to receive the chosen
        // channel.
        if (onPickChannel != null) {
            UpdateChannelSettingsRow(updateChannel, onPickChannel)
        }
    }
}

/** 官方链接 chip：点开链接；onOpenUrl 为 null 时不响应。 */
@Composable
internal fun AboutLinkChip(link: AboutLink, onOpenUrl: ((String) -> Unit)?) {
    // A null onOpenUrl leaves the chip visible and tappable, but the tap does nothing.
    AssistChip(
        onClick = { onOpenUrl?.invoke(link.url) },
        label = { Text(stringResource(link.titleRes)) },
        leadingIcon = { LinkIcon(link.kind) }
    )
}

/** 第三方许可一行，点击交给 onClick。 */
@Composable
internal fun AboutLicensesRow(onOpenUrl: ((String) -> Unit)?, onClick: () -> Unit) {
    // This row ends its group, so showDivider is false. Taps go to onClick, not to onOpenUrl.
    SettingsRow(
        title = stringResource(R.string.about_third_party_notices),
        subtitle = stringResource(R.string.about_third_party_notices_desc),
        onClick = onClick,
        showDivider = false
    ) { LinkIcon(LinkKind.External) }
}

/** 一组依赖：名称与版本，右侧许可证徽章；点行打开主页，点徽章打开许可证。 */
@Composable
internal fun AboutDepsList(deps: List<AboutDep>, onOpenUrl: ((String) -> Unit)?) {
    // An empty list renders nothing. The divider is drawn under every row except the last index,
    // so the group's bottom edge stays clean.
    deps.forEachIndexed { index, dep ->
        SettingsRow(
            title = dep.name,
            subtitle = dep.version,
            onClick = { onOpenUrl?.invoke(dep.url) },
            showDivider = index != deps.lastIndex
        ) {
            // The badge is its own click target, separate from the row. Tapping it opens the
            // license URL, while tapping elsewhere on the row opens the homepage.
            Surface(
                onClick = { onOpenUrl?.invoke(dep.licenseUrl) },
                shape = CircleShape,
                color = licenseBadgeColor(dep.license)
            ) {
                Text(dep.license, modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/** Maps license text to a badge color: AGPL, GPL and LGPL each get their own container color, anything else a neutral surface color. */
@Composable
private fun licenseBadgeColor(license: String): Color {
    // Uppercasing makes the matching case-insensitive. For example, "GPL-3.0 / LGPL-3.0" becomes
    // "GPL-3.0 / -3.0" after the removal, still contains GPL, and gets the tertiary color.
    // "LGPL-2.1" becomes "-2.1", so it falls through to the LGPL branch. "MIT" gets the neutral
    // surface color.
    val upper = license.uppercase()
    return when {
        "AGPL" in upper -> MaterialTheme.colorScheme.errorContainer
        // "LGPL" contains "GPL", so only a GPL mention outside of "LGPL" counts here
        "GPL" in upper.replace("LGPL", "") -> MaterialTheme.colorScheme.tertiaryContainer
        "LGPL" in upper -> MaterialTheme.colorScheme.secondaryContainer
        else -> MaterialTheme.colorScheme.surfaceContainerHighest
    }
}

/**
 * Reads the bundled contributors.json asset, which is expected to be an object with a
 * "contributors" array. Names are returned in file order, with duplicates kept.
 */
fun loadContributors(context: Context): List<String> {
    return try {
        // The whole asset is read as text, and use closes the reader even when reading fails.
        val root = JSONObject(context.assets.open("contributors.json").bufferedReader().use { it.readText() })
        // A missing "contributors" key, or one that is not an array, yields an empty list rather
        // than an error.
        val arr = root.optJSONArray("contributors") ?: return emptyList()
        buildList {
            for (i in 0 until arr.length()) {
                // Object elements give their "name" field, and other elements fall back to their
                // string form. An object without a name gives an empty string from optString, not
                // null, so the blank check drops it. For example, ["  Ann ", {"name":"Bo"},
                // {"x":1}, ""] yields ["Ann", "Bo"].
                val item = (arr.optJSONObject(i)?.optString("name") ?: arr.optString(i)).trim().takeIf { it.isNotBlank() }
                item?.let { add(it) }
            }
        }
    } catch (_: Throwable) {
        emptyList()
    }
}
