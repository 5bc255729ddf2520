package com.syvetec.qookix.compose.pages

/**
 * Click handler bound to one plugin. Invoking it asks for deletion through onAskDeletePlugin
 * rather than deleting directly.
 */
private class PluginDeleteAction(
    private val onAskDeletePlugin: (InstalledPlugin) -> Unit,
    private val plugin: InstalledPlugin,
) : () -> Unit {

    override fun invoke() {
        askDelete()
    }

    private fun askDelete() {
        onAskDeletePlugin(plugin)
    }
}
