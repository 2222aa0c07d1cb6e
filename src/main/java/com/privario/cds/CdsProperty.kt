package com.privario.cds

/**
 * Selects the top-level property [name] of a document; the result holds it under the same name.
 */
data class CdsProperty(val name: String) : CdsSelection()

/**
 * Selects the value at the dotted [path] of a document; the result holds it under [alias].
 */
data class CdsAliasedPath(val path: String, val alias: String) : CdsSelection()
