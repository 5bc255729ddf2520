package com.syvetec.qookix.compose.pages

/**
 * Binds one project to the card's install callback, with no arguments.
 */
class ProjectCardInstallAction(
    private val onInstall: (ProjectUi) -> Unit,
    private val project: ProjectUi,
) : () -> Unit {
    override fun invoke() {
        onInstall(project)
    }
}
