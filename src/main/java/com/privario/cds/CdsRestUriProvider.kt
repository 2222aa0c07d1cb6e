package com.privario.cds

import java.net.URI

/**
 * An interface for any class that can supply cds rest uris
 */
fun interface CdsRestUriProvider {
    /**
     * The path is relative to the database. Because this is a fun interface, a lambda can supply
     * it.
     */
    fun cdsRestUri(pathRelativeToDb: String): URI
}
