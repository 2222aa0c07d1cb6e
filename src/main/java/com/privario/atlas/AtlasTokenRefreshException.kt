/*
 * Wraps any throwable in an IOException and exposes it as a non-null cause.
 */
package com.privario.atlas

import java.io.IOException

class AtlasTokenRefreshException(override val cause: Throwable) : IOException(cause)
