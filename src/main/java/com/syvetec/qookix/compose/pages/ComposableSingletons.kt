/*
 * Holds fixed composable lambdas as vals, grouped in nested objects by the page that uses them, so
 * each lambda is built once and the same instance is passed on every recomposition. Lambdas with a
 * RowScope receiver fit row-style content slots, and the plain ones fit slots with no receiver.
 * All but two either show one string resource as Text or delegate to a composable defined
 * elsewhere.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreHoriz

// Shared composable lambdas used by the pages, created once per page file.
object ComposableSingletons {
    /**
     * The number in each val's name does not match the number of the composable it calls, so
     * lambda_4 calls FrpRoomsPageLambda10 and lambda_10 calls FrpRoomsPageLambda2.
     */
    object FrpRoomsPageKt {
        internal val lambda_1: @Composable RowScope.() -> Unit = { FrpRoomsPageLambda1() }
        /**
         * Lays out an 18dp add icon, a 6dp gap and then the label, in that order along the row;
         * the icon has no content description, so only the text names the action.
         */
        internal val lambda_2: @Composable RowScope.() -> Unit = {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(6.dp))
            Text(text = stringResource(R.string.frp_copy_create_command))
        }
        internal val lambda_3: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.frp_load_docker_rooms)) }
        internal val lambda_4: @Composable RowScope.() -> Unit = { FrpRoomsPageLambda10() }
        internal val lambda_5: @Composable RowScope.() -> Unit = { FrpRoomsPageLambda11() }
        internal val lambda_6: @Composable RowScope.() -> Unit = { FrpRoomsPageLambda12() }
        /**
         * Unlike the lambdas around them, these two take no RowScope receiver, so they fit slots
         * that are not rows.
         */
        internal val lambda_7: @Composable () -> Unit = { FrpRoomsPageLambda13() }
        internal val lambda_8: @Composable () -> Unit = { FrpRoomsPageLambda14() }
        internal val lambda_9: @Composable RowScope.() -> Unit = { FrpRoomsPageLambda15() }
        internal val lambda_10: @Composable RowScope.() -> Unit = { FrpRoomsPageLambda2() }
        /**
         * Shows the same label as lambda_2's text, but without the icon or the row receiver.
         */
        internal val lambda_11: @Composable () -> Unit = { Text(text = stringResource(R.string.frp_copy_create_command)) }
        internal val lambda_12: @Composable () -> Unit = { Text(text = stringResource(R.string.frp_copy_voice_command)) }
        internal val lambda_13: @Composable () -> Unit = { Text(text = stringResource(R.string.frp_copy_microphone_command)) }
        internal val lambda_14: @Composable () -> Unit = { Text(text = stringResource(R.string.frp_copy_force_end_command)) }
        internal val lambda_15: @Composable () -> Unit = { Text(text = stringResource(R.string.frp_force_end)) }
    }

    object HomeInstanceCardsKt {
        internal val lambda_1: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.home_retry)) }
        /**
         * This icon has a content description because the lambda shows no text beside it, and it
         * is tinted with the theme's onSurfaceVariant colour.
         */
        internal val lambda_2: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.MoreHoriz,
                contentDescription = stringResource(R.string.nav_more),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }

    object HomePageKt {
        internal val lambda_1: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.home_new_instance)) }
    }

    object InstallDialogKt {
        internal val lambda_1: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.install_installing)) }
    }
}
