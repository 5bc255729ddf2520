/*
 * Loads and shows the update channel setting. rememberUpdateChannel starts at "stable" and, once
 * the bridge is ready, fills in the saved channel from the settings call. The caller passes that
 * value to UpdateChannelSettingsRow, which shows a description of the channel and a row of chips.
 * Picking a chip only invokes onPickChannel, so the caller must write the new value back into the
 * state.
 */
package com.syvetec.qookix.compose.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.theme.QkSpacing

@Composable
internal fun rememberUpdateChannel(api: QookixApi, bridgeReady: Boolean): MutableState<String> {
    val state = remember { mutableStateOf("stable") }
    // Keyed on bridgeReady, so the fetch reruns each time that flag changes and does nothing while
    // it is false.
    LaunchedEffect(bridgeReady) {
        if (!bridgeReady) return@LaunchedEffect
        api.getSettings { result ->
            result.onSuccess { data ->
                val raw = data.optString("update_channel")
                // A blank stored value falls back to "stable"; a failed result leaves the current
                // state unchanged.
                state.value = if (raw.isBlank()) "stable" else raw
            }
        }
    }
    return state
}

/**
 * List order sets chip order; each pair maps a stored channel value to its label resource.
 */
private val CHANNELS = listOf(
    "stable" to R.string.update_channel_stable,
    "rc" to R.string.update_channel_rc,
    "beta" to R.string.update_channel_beta,
)

@Composable
internal fun UpdateChannelChips(
    updateChannel: String,
    onPickChannel: (String) -> Unit,
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
        verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
    ) {
        CHANNELS.forEach { (value, labelRes) ->
            val selected = updateChannel == value
            FilterChip(
                selected = selected,
                onClick = { onPickChannel(value) },
                label = { Text(stringResource(labelRes)) },
            )
        }
    }
}

@Composable
internal fun UpdateChannelSettingsRow(
    updateChannel: String,
    onPickChannel: (String) -> Unit,
) {
    SettingsRow(
        title = stringResource(R.string.update_channel_title),
        subtitle = updateChannelDesc(updateChannel),
        fullWidthControl = true,
    ) {
        UpdateChannelChips(updateChannel = updateChannel, onPickChannel = onPickChannel)
    }
}

/**
 * Any value other than "beta" or "rc", including an unknown or blank one, gets the stable
 * description.
 */
@Composable
internal fun updateChannelDesc(updateChannel: String): String =
    stringResource(
        when (updateChannel) {
            "beta" -> R.string.update_channel_desc_beta
            "rc" -> R.string.update_channel_desc_rc
            else -> R.string.update_channel_desc_stable
        },
    )
