/*
 * Function object that maps a BaseSpapiService to its connectors, for use where a plain
 * (BaseSpapiService) -> SpapiConnectors function is expected.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors

internal object ConnectorsOf : (BaseSpapiService) -> SpapiConnectors {
    override fun invoke(it: BaseSpapiService): SpapiConnectors {
        return it.connectors
    }
}
