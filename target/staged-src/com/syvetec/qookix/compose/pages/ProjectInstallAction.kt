package com.syvetec.qookix.compose.pages

/**
 * Binds one project so the install callback takes no arguments.
 */
class ProjectInstallAction(
    private val onInstall: (ProjectUi) -> Unit,
    private val project: ProjectUi,
) : () -> Unit {
    override fun invoke() {
        onInstall(project)
    }
}
