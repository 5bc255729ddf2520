package com.syvetec.qookix.compose.pages

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ProjectGridItem(
    private val items: List<Any?>,
    private val state: BrowseUiState,
    private val onOpenProject: (ProjectUi) -> Unit,
    private val onInstall: (ProjectUi) -> Unit
) {
    @Composable
    fun Content(scope: LazyGridItemScope, index: Int) {
        // This throws ClassCastException if the item at index is not a ProjectUi.
        val ui = items[index] as ProjectUi

        if (state.compact) {
            ProjectRowCompact(
                ui,
                onClick = remember(onOpenProject, ui) { ProjectOpenAction(onOpenProject, ui) },
                onInstall = remember(onInstall, ui) { ProjectInstallAction(onInstall, ui) },
            )
        } else {
            ProjectCard(
                ui,
                onClick = remember(onOpenProject, ui) { ProjectCardOpenAction(onOpenProject, ui) },
                onInstall = remember(onInstall, ui) { ProjectCardInstallAction(onInstall, ui) },
            )
        }
    }
}
