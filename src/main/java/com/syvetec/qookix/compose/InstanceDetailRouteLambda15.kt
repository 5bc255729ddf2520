package com.syvetec.qookix.compose

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syvetec.qookix.R
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.importInstanceImage
import com.syvetec.qookix.compose.pages.InstanceDetailState
import org.json.JSONObject

// Button that lets the user pick an image, imports it and sets it as the instance icon.
internal class InstanceDetailRouteLambda15(
    private val activity: ComposeMainActivity?,
    private val api: QookixApi,
    private val instanceId: String,
    private val showIconPicker: MutableState<Boolean>,
    private val state: MutableState<InstanceDetailState>,
    private val context: Context,
    private val onInstanceChanged: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { pickIcon() }) {
            InstanceDetailRouteTextLabel(context)()
        }
    }

    private fun pickIcon() {
        // With a null activity the click does nothing: no picker, no message, no state change.
        activity?.pickImage { path: String? ->
            onImagePicked(path)
        }
    }

    private fun onImagePicked(path: String?) {
        // A null or blank path ends the flow with no message. showIconPicker keeps its value.
        if (path != null && !path.isBlank()) {
            api.importInstanceImage(path) { result ->
                onImageImported(result)
            }
        }
    }

    private fun onImageImported(result: Result<Any?>) {
        val value = result.getOrNull()
        // Only a success leads to the update, and only then is the value cast to String.
        val error = result.exceptionOrNull()
        if (error == null) {
            // The stored icon is the value returned by the import, never the picked path itself.
            api.updateInstance(
                JSONObject().put("id", instanceId).put("icon", value as String)
            ) { updated ->
                onInstanceUpdated(updated)
            }
        } else {
            // On failure the picker stays as it is, and message instance_detail_icon_set_failed is
            // formatted with the error's message, or an empty string when there is none.
            state.value = state.value.copy(
                message = context.getString(
                    R.string.instance_detail_icon_set_failed,
                    error.message ?: ""
                )
            )
        }
    }

    private fun onInstanceUpdated(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        if (error == null) {
            // On success the order is: close the picker, set message instance_detail_icon_set,
            // then call onInstanceChanged. The callback therefore runs after both state writes.
            showIconPicker.value = false
            state.value = state.value.copy(message = context.getString(R.string.instance_detail_icon_set))
            onInstanceChanged.invoke()
        } else {
            // An update failure shows the same message as an import failure and leaves
            // showIconPicker unchanged.
            state.value = state.value.copy(
                message = context.getString(
                    R.string.instance_detail_icon_set_failed,
                    error.message ?: ""
                )
            )
        }
    }
}
