/*
 * Result of classifying an incoming uri: host kind, optional target url and type.
 */
package com.privario.account

import android.net.Uri

data class PrivarioUri(val host: PrivarioUriHost, val url: Uri? = null, val type: PrivarioUriType? = null)
