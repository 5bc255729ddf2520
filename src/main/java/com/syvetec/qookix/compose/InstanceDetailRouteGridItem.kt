package com.syvetec.qookix.compose

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.pages.InstanceDetailState
import org.json.JSONObject

// One entry of the game icon grid; clicking it sets the icon's path as the instance icon.
internal class InstanceDetailRouteGridItem(
    private val api: QookixApi,
    private val instanceId: String,
    private val showIconPicker: MutableState<Boolean>,
    private val state: MutableState<InstanceDetailState>,
    private val context: Context,
    private val onInstanceChanged: () -> Unit,
    private val gameIcons: MutableState<List<JSONObject>>,
) {
    @Composable
    operator fun invoke(i: Int) {
        // i counts up to the list size read in the grid from the same list, so it indexes this
        // list.
        val icon = gameIcons.value[i]
        TextButton(onClick = { selectIcon(icon) }) {
            InstanceDetailRouteIconLabel(icon)()
        }
    }

    private fun selectIcon(icon: JSONObject) {
        val path = icon.optString("path")
        // A blank path makes the click do nothing. Unlike a picked image, this path is stored as
        // it is, with no import step.
        if (!path.isBlank()) {
            api.updateInstance(
                JSONObject().put("id", instanceId).put("icon", path)
            ) { result ->
                onInstanceUpdated(result)
            }
        }
    }

    /**
     * Matches InstanceDetailRouteLambda15.onInstanceUpdated: success closes the picker, sets
     * message instance_detail_icon_set, then calls onInstanceChanged. Failure leaves the picker
     * open and shows message instance_detail_icon_set_failed. Keep both copies in step.
     */
    private fun onInstanceUpdated(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        if (error == null) {
            showIconPicker.value = false
            state.value = state.value.copy(message = context.getString(R.string.instance_detail_icon_set))
            onInstanceChanged.invoke()
        } else {
            state.value = state.value.copy(
                message = context.getString(
                    R.string.instance_detail_icon_set_failed,
                    error.message ?: ""
                )
            )
        }
    }
}
