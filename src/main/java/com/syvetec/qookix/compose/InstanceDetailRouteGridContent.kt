/*
 * Renders the game-icon section of the instance detail route as a column that shows one of three
 * things: a small spinner while icons load, a hint when the list is empty, or a scrolling grid of
 * icons. It reads the shared gameIcons and gameIconsLoading states and passes the picker flag, the
 * page state and the change callback to each grid item, where a click sets that icon on the
 * instance.
 */
package com.syvetec.qookix.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.pages.InstanceDetailState
import com.syvetec.qookix.compose.theme.QkSpacing
import org.json.JSONObject

// Column that shows a progress indicator while game icons load, a hint when there are none, or the icon grid.
internal class InstanceDetailRouteGridContent(
    private val context: Context,
    private val gameIcons: MutableState<List<JSONObject>>,
    private val api: QookixApi,
    private val instanceId: String,
    private val showIconPicker: MutableState<Boolean>,
    private val state: MutableState<InstanceDetailState>,
    private val onInstanceChanged: () -> Unit,
    private val gameIconsLoading: MutableState<Boolean>,
) {
    /**
     * Called as InstanceDetailRouteGridContent(...)(). Reading the MutableState values here makes
     * the section recompose when loading ends or the list changes.
     */
    @Composable
    operator fun invoke() {
        Column {
            // Loading is checked first, so a list left over from earlier stays hidden until
            // loading is false.
            if (gameIconsLoading.value) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            } else if (gameIcons.value.isEmpty()) {
                // This hint appears only after loading has finished with no icons.
                Text(
                    context.getString(R.string.instance_detail_icon_no_game_icons),
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                // Columns are at least 64dp wide, and as many fit as the width allows. The grid's
                // height is capped at 220dp, so longer lists scroll inside it.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(64.dp),
                    modifier = Modifier.fillMaxWidth().heightIn(max = 220.dp),
                    verticalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                    horizontalArrangement = Arrangement.spacedBy(QkSpacing.xs),
                ) {
                    // Adds one grid item per game icon. The item count is read when this content
                    // runs. InstanceDetailRouteGridItem reads the same list by index.
                    items(gameIcons.value.size) { index ->
                        InstanceDetailRouteGridItem(
                            api,
                            instanceId,
                            showIconPicker,
                            state,
                            context,
                            onInstanceChanged,
                            gameIcons,
                        )(index)
                    }
                }
            }
        }
    }
}
