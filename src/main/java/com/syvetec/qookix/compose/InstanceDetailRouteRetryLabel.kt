package com.syvetec.qookix.compose

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.syvetec.qookix.R

// Text content of a TextButton in the instance detail route.
internal class InstanceDetailRouteRetryLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val string = context.getString(R.string.instance_detail_cancel)
        Text(string)
    }
}
