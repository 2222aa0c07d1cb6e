/*
 * A header row for a class, carrying the numeric entityId shown beside its name.
 */
package com.privario.spapi.ui

data class SpapiClassHeaderItem(
    val entityId: Int,
    override val entityName: String
) : SpapiHeaderItem(entityName)
