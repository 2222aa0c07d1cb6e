/*
 * Common base for entity rows, which are both catalog items and SpapiErrItems.
 */
package com.privario.spapi.ui

sealed class SpapiEntityItem(
    open val entityId: Int,
    override open val entityName: String,
    open val spapiName: String,
    open val isSupported: Boolean
): SupportedSpapiItem(entityName), SpapiErrItem
