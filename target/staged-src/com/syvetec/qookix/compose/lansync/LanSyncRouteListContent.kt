package com.syvetec.qookix.compose.lansync

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.syvetec.qookix.compose.bridge.QookixApi
import kotlin.jvm.internal.Ref

/**
 * Holds the route's shared state so the list section can read it and write back selection, retry,
 * download and disconnect changes.
 */
internal class LanSyncRouteListContent(
    private val instances: Ref.ObjectRef<SnapshotStateList<LanInstanceUi>>,
    private val deviceInfo: MutableState<LanDeviceInfo?>,
    private val selectedIds: MutableState<Set<String>>,
    private val instancesLoading: MutableState<Boolean>,
    private val instancesError: MutableState<String?>,
    private val listRetry: MutableState<Int>,
    private val params: MutableState<LanSyncParams?>,
    private val downloadResumeAt: MutableState<Long>,
    private val downloading: MutableState<Boolean>,
    private val downloadError: MutableState<String?>,
    private val downloadDoneCount: MutableState<Int>,
    private val downloadTotalCount: MutableState<Int>,
    private val downloadProgress: MutableState<Float>,
    private val context: Context,
    private val api: QookixApi,
    private val connectError: MutableState<String?>,
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        Box(modifier = modifier) {
            // deviceInfo must be set whenever this composes, since the !! throws on null. Retry
            // clears the error before bumping listRetry, so observers see a changed counter.
            // Disconnect resets params, device info, list, selection and connect error together.
            InstanceListSection(
                deviceInfo = deviceInfo.value!!,
                instances = instances.element,
                selectedIds = selectedIds.value,
                onToggleSelect = { id ->
                    selectedIds.value = if (id in selectedIds.value) {
                        // A new set is assigned instead of mutating the old one, so the state
                        // holder sees a different value and recomposes.
                        selectedIds.value - id
                    } else {
                        selectedIds.value + id
                    }
                },
                loading = instancesLoading.value,
                error = instancesError.value,
                onRetry = { instancesError.value = null; listRetry.value++ },
                onStartDownload = {
                    startDownload(
                        instances,
                        params,
                        selectedIds,
                        downloadResumeAt,
                        downloading,
                        downloadError,
                        downloadDoneCount,
                        downloadTotalCount,
                        downloadProgress,
                        context,
                        api,
                    )
                },
                onDisconnect = {
                    params.value = null
                    deviceInfo.value = null
                    instances.element.clear()
                    selectedIds.value = emptySet()
                    connectError.value = null
                },
            )
        }
    }
}
