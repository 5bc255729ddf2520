@file:JvmName("InstanceSettingsControllerKt")

package com.syvetec.qookix.compose.pages

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.syvetec.qookix.compose.bridge.QookixApi

@Composable
fun rememberInstanceSettings(
    instanceId: String,
    tab: InstanceTab,
    api: QookixApi,
    context: Context,
): InstanceSettingsController {
    // Each instanceId gets a new controller and a fresh load. The api and context come from the
    // first composition for that id.
    val controller = remember(instanceId) {
        InstanceSettingsController(instanceId, api, context)
    }
    LaunchedEffect(instanceId, tab) {
        // Skips the fetch only when unsaved edits sit on a successful load, so a tab switch does
        // not overwrite them.
        if (tab == InstanceTab.Settings && (!controller.value.dirty || !controller.canSave)) {
            controller.ensureLoaded()
        }
    }
    return controller
}
