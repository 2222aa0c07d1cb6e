package com.privario.sabretooth.util.callback

/**
 * Told the URL of a link the user tapped in a text.
 */
fun interface OnLinkClickListener {

    fun onLinkClick(url: String)
}
