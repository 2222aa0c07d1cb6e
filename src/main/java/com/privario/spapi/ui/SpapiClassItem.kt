/*
 * An entity row for a class, always with an empty spapiName. copyWith returns a copy in which only
 * the error id and error name are replaced.
 */
package com.privario.spapi.ui

data class SpapiClassItem(
    override val entityId: Int,
    override val entityName: String,
    override val isSupported: Boolean,
    override val spapiErrId: Int?,
    override val spapiErrName: String?
) : SpapiEntityItem(entityId, entityName, spapiName = "", isSupported) {
    override fun copyWith(spapiErrId: Int?, spapiErrName: String?): SpapiClassItem {
        return copy(spapiErrId = spapiErrId, spapiErrName = spapiErrName)
    }
}
