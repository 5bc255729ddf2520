/*
 * Holds an app-wide UI flag, true by default, whose changes recompose its readers.
 */
package com.syvetec.qookix.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object UiPrefs {
    var cutoutInset by mutableStateOf(true)
}
