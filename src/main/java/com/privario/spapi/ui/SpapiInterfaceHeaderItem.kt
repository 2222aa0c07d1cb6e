/*
 * Concrete case of the sealed header type, holding only a name.
 */
package com.privario.spapi.ui

data class SpapiInterfaceHeaderItem(
    override val entityName: String
) : SpapiHeaderItem(
    entityName
)
