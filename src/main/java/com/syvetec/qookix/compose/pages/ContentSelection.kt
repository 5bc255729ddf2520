/*
 * Lets a nullable content selection survive saved-state restoration by flattening it into a plain
 * list. Save writes the project's fields and then the kind in a fixed order. Restore reads them
 * back from the same positions, so the two lambdas must change together.
 */
package com.syvetec.qookix.compose.pages

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

internal data class ContentSelection(val project: ProjectUi, val kind: String) {
    companion object {
        /**
         * Null saves as an empty list and an empty list restores as null, and the downloads value
         * at index 6 must stay a Long for its cast to succeed.
         */
        val Saver: Saver<ContentSelection?, *> = listSaver(
            save = {
                if (it == null) emptyList()
                else listOf(
                    it.project.id,
                    it.project.provider,
                    it.project.title,
                    it.project.description,
                    it.project.author,
                    it.project.iconUrl,
                    it.project.downloads,
                    it.kind
                )
            },
            restore = {
                if (it.isEmpty()) null
                else ContentSelection(
                    ProjectUi(
                        id = it[0] as String,
                        provider = it[1] as String,
                        title = it[2] as String,
                        description = it[3] as String,
                        author = it[4] as String,
                        iconUrl = it[5] as String,
                        downloads = it[6] as Long,
                    ),
                    it[7] as String,
                )
            }
        )
    }
}
