/*
 * Invoking this runs the stored APILayer action against the manager's api.
 */
package com.privario.lego.haapi.gn

import welledex.sdk.APILayer

internal class GnHaManagerReadApi(
    private val action: APILayer.() -> Any?,
    private val manager: GnHaManager
){
    suspend operator fun invoke() = action(manager.api)
}
