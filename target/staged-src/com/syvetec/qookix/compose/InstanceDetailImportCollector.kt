package com.syvetec.qookix.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.takeControlImport
import com.syvetec.qookix.compose.pages.InstanceDetailState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

private class InstanceDetailImportCollector(
    private val last: Ref.IntRef,
    private val api: QookixApi,
    private val context: Context,
    private val state: MutableState<InstanceDetailState>,
    private val keysReload: MutableState<Boolean>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Only react when the emitted value differs from the last one seen
        if (value != last.element) {
            // Recorded before the import starts, so this value is skipped next time even if the
            // import fails.
            last.element = value
            takeControlImport(api) { r ->
                r.onSuccess {
                    consumeControlImport(context, state, keysReload, it)
                }
            }
        }
    }
}
