package com.syvetec.qookix.compose.pages

/**
 * Hands the launch callback only the world's name, read each time the action runs.
 */
class SavesTabLaunchAction(
    private val onLaunchWorld: (String) -> Unit,
    private val world: WorldUi,
) : () -> Unit {
    override fun invoke() {
        onLaunchWorld(world.name)
    }
}
