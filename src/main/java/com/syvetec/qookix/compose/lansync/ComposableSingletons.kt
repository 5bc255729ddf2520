/*
 * Fixed composable content slots for the LAN sync screens, kept as values so each lambda is built
 * once and reused rather than recreated on every call. They are grouped into one nested object per
 * screen area, and each draws only localized text read through stringResource, sometimes after an
 * icon and a spacer. None of them takes parameters or holds state, so callers just pass them where
 * a content slot is expected.
 */
package com.syvetec.qookix.compose.lansync

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DocumentScanner
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Refresh

object ComposableSingletons {

    object LanSyncPageKt {
        /**
         * Shows an icon, an 8 dp gap and then the title text. The icon has a null description, so
         * accessibility services read only the text beside it.
         */
        internal val lambda_1: @Composable (RowScope.() -> Unit) = {
            Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(id = R.string.lan_sync_title))
        }

        /**
         * Has no RowScope receiver, unlike the row-content lambdas, so it fits slots typed as a
         * plain composable.
         */
        internal val lambda_2: @Composable (() -> Unit) = {
            Text(text = stringResource(id = R.string.lan_sync_manual_card_title))
        }

        internal val lambda_3: @Composable (() -> Unit) = {
            Text(text = stringResource(id = R.string.lan_sync_manual_download))
        }

        internal val lambda_4: @Composable (() -> Unit) = {
            Text(text = stringResource(id = R.string.lan_sync_manual_upload))
        }

        internal val lambda_5: @Composable (RowScope.() -> Unit) = {
            Text(text = stringResource(id = R.string.lan_sync_action_continue))
        }

        internal val lambda_6: @Composable (RowScope.() -> Unit) = {
            Text(text = stringResource(id = R.string.lan_sync_action_dismiss))
        }

        /**
         * Uses a 4 dp gap, narrower than the 8 dp used by the other icon rows.
         */
        internal val lambda_7: @Composable (RowScope.() -> Unit) = {
            Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = stringResource(id = R.string.lan_sync_back_to_home))
        }

        internal val lambda_8: @Composable (RowScope.() -> Unit) = {
            Icon(imageVector = Icons.Filled.DocumentScanner, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(id = R.string.lan_sync_scan_qr))
        }

        internal val lambda_9: @Composable (RowScope.() -> Unit) = {
            Text(text = stringResource(id = R.string.common_cancel))
        }

        internal val lambda_10: @Composable (RowScope.() -> Unit) = {
            Text(text = stringResource(id = R.string.lan_sync_connect_manually))
        }
    }

    object LanSyncScannerKt {
        internal val lambda_1: @Composable (RowScope.() -> Unit) = {
            Text(text = stringResource(id = R.string.lan_sync_scanner_cancel))
        }
    }

    /**
     * Shows the same common cancel string as the page's lambda_9, but as a separate instance.
     */
    object LanSyncUploadSectionKt {
        internal val lambda_1: @Composable (RowScope.() -> Unit) = {
            Text(text = stringResource(id = R.string.common_cancel))
        }
    }
}
