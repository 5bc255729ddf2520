package com.syvetec.qookix.compose.pages.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R

@Composable
fun AboutCreditsSection(
    onOpenUrl: (String) -> Unit
) {
    // Each row hands its url to onOpenUrl, so the caller decides how links open.
    SettingsGroup(stringResource(R.string.about_section_credits)) {
        // Project names are fixed literals and stay untranslated; only descriptions come from
        // string resources.
        CreditsRow("PojavLauncher", stringResource(R.string.about_credit_pojav_desc), "https://github.com/PojavLauncherTeam/PojavLauncher", onOpenUrl)
        CreditsRow("Zalith Launcher 2", stringResource(R.string.about_credit_zalith_desc), "https://github.com/ZalithLauncher/ZalithLauncher2", onOpenUrl)
        CreditsRow("Fold Craft Launcher", stringResource(R.string.about_credit_fcl_desc), "https://github.com/FCL-Team/FoldCraftLauncher", onOpenUrl)
        CreditsRow("Plain Craft Launcher 2", stringResource(R.string.about_credit_pcl_desc), "https://github.com/Hex-Dragon/PCL2", onOpenUrl)
        CreditsRow("HMCL", stringResource(R.string.about_credit_hmcl_desc), "https://github.com/HMCL-dev/HMCL", onOpenUrl)
        CreditsRow("Axolotl Launcher", stringResource(R.string.about_credit_axolotl_desc), "https://github.com/Mystic-Stars/Axolotl", onOpenUrl)
        // The last entry passes false so no divider follows the final row.
        CreditsRow("Terracotta", stringResource(R.string.about_credit_terracotta_desc), "https://github.com/burningtnt/Terracotta", onOpenUrl, false)
    }
}

/**
 * showDivider defaults to true, so only the final row needs to set it.
 */
@Composable
private fun CreditsRow(
    title: String,
    subtitle: String,
    url: String,
    onOpenUrl: (String) -> Unit,
    showDivider: Boolean = true
) {
    SettingsRow(title = title, subtitle = subtitle, onClick = { onOpenUrl(url) }, showDivider) {
        // The arrow is decorative, so it has no content description; the title carries the
        // meaning.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
    }
}
