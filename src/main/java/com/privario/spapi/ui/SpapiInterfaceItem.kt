/*
 * Entity row with an optional error id and name that copyWith can replace while keeping every
 * other field.
 */
package com.privario.spapi.ui

data class SpapiInterfaceItem(
    override val entityId: Int,
    override val entityName: String,
    override val spapiName: String,
    override val isSupported: Boolean,
    override val spapiErrId: Int?,
    override val spapiErrName: String?
) : SpapiEntityItem(
    entityId,
    entityName,
    spapiName,
    isSupported
) {

    /**
     * Built on the data-class copy, so passing null clears that error field.
     */
    override fun copyWith(spapiErrId: Int?, spapiErrName: String?): SpapiInterfaceItem {
        return copy(
            spapiErrId = spapiErrId,
            spapiErrName = spapiErrName
        )
    }
}
