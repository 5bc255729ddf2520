/*
 * Pairs a string resource id with a URL; kind defaults to External.
 */
package com.syvetec.qookix.compose.pages.settings

internal data class AboutLink(
    val titleRes: Int,
    val url: String,
    val kind: LinkKind = LinkKind.External
)
