package com.syvetec.qookix.compose.pages

/**
 * Binds one project to the card's open callback, with no arguments.
 */
class ProjectCardOpenAction(
    private val onOpenProject: (ProjectUi) -> Unit,
    private val project: ProjectUi,
) : () -> Unit {
    override fun invoke() {
        onOpenProject(project)
    }
}
