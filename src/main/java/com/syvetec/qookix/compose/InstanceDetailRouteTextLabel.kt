package com.syvetec.qookix.compose

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.syvetec.qookix.R

// Text content of the button that picks an image as the instance icon.
internal class InstanceDetailRouteTextLabel(private val context: Context) {
    @Composable
    operator fun invoke() {
        val string = context.getString(R.string.instance_detail_icon_from_file)
        Text(string)
    }
}
