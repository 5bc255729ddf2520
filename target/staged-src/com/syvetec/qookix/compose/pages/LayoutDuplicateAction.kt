package com.syvetec.qookix.compose.pages

/**
 * Binds one layout so duplicating it passes that layout's name.
 */
internal class LayoutDuplicateAction(private val onDuplicate: (String) -> Unit, private val layout: LayoutUi) : Function0<Unit> {
  override fun invoke() {
    onDuplicate(layout.name)
  }
}
