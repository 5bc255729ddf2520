package com.syvetec.qookix.compose.pages

/**
 * Binds one layout so renaming it passes that layout's name.
 */
internal class LayoutRenameAction(private val onRename: (String) -> Unit, private val layout: LayoutUi) : Function0<Unit> {
  override fun invoke() {
    onRename(layout.name)
  }
}
