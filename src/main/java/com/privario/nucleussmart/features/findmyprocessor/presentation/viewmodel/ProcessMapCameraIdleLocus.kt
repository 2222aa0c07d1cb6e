/*
 * Maps a connector to its locus, so later steps can tell which side each connector belongs to.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus

private object ProcessMapCameraIdleLocus : (@JvmSuppressWildcards SpapiConnector) -> Locus {

    override fun invoke(connector: SpapiConnector): Locus {
        return connector.locus
    }
}
