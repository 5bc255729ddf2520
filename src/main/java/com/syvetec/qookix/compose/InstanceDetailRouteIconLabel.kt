package com.syvetec.qookix.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.json.JSONObject

// Shows a game icon's label, falling back to its name when the label is blank.
internal class InstanceDetailRouteIconLabel(private val ic: JSONObject) {
    @Composable
    operator fun invoke() {
        // optString returns an empty string when "label" is missing. A blank value decides
        // whether "name" is shown instead.
        val s = ic.optString("label")
        Text(
            if (s.isBlank()) ic.optString("name") else s,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
