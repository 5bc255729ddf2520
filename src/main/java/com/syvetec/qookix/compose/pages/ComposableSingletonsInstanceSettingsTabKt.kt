package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R

object ComposableSingletonsInstanceSettingsTabKt {
    /**
     * Takes a RowScope receiver, so only row-scoped slots accept it. The icon is 12dp, with the
     * description "实例设置".
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Close, "\u5b9e\u4f8b\u8bbe\u7f6e", Modifier.size(12.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.common_cancel))
    }

    /**
     * The unsaved-changes dialog's dismiss label (InstanceSettingsTab.kt:122).
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    /** The unsaved-changes dialog's title (InstanceSettingsTab.kt:108). */
    internal val lambda_3: @Composable () -> Unit = {
        Text(stringResource(R.string.file_editor_unsaved))
    }

    /** The unsaved-changes dialog's text (InstanceSettingsTab.kt:109). */
    internal val lambda_4: @Composable () -> Unit = {
        Text(stringResource(R.string.file_editor_discard_msg))
    }

    /** The JVM arguments field's label (InstanceSettingsTab.kt:257). */
    internal val lambda_5: @Composable () -> Unit = {
        Text(stringResource(R.string.instance_settings_jvm_args))
    }

    // At 240dp this icon is far larger than the 12dp and 20dp icons elsewhere in this object.
    internal val lambda_6: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, null, Modifier.size(240.dp))
    }

    internal val lambda_7: @Composable () -> Unit = {
        Spacer(Modifier.width(20.dp))
    }

    internal val lambda_8: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, null, Modifier.size(240.dp))
    }

    // Only the description is set; size and tint keep their defaults.
    internal val lambda_9: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "\u5173\u95ed")
    }

    internal val lambda_10: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, null)
        // The order is icon, then an 8dp gap, then the text. The gap only separates the two when it
        // stays between them.
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.content_services_auto_translate))
    }

    internal val lambda_11: @Composable () -> Unit = {
        Text(stringResource(R.string.browse_body_translate_unsupported))
    }

    internal val lambda_12: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Close, null, Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.instances_group_cancel))
    }

    /** The close icon of the saved hint (InstanceSettingsTab.kt:450); the same call as in lambda_9. */
    internal val lambda_13: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, "\u5173\u95ed")
    }
}
