/*
 * Disposal hook that stops the tasks repository when its Compose effect leaves composition.
 */
package com.syvetec.qookix.compose

import androidx.compose.runtime.DisposableEffectResult
import com.syvetec.qookix.compose.pages.TasksRepo

internal class PageHostTasksStop(private val tasksRepo: TasksRepo) : DisposableEffectResult {
    override fun dispose() {
        tasksRepo.stop()
    }
}
