package com.syvetec.qookix.compose.pages

/**
 * Binds one project so the callback fits a no-argument click handler.
 */
class ProjectOpenAction(
    private val onOpenProject: (ProjectUi) -> Unit,
    private val project: ProjectUi,
) : () -> Unit {
    override fun invoke() {
        onOpenProject(project)
    }
}
