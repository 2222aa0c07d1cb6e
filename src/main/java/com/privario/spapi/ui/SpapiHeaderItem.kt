package com.privario.spapi.ui

/**
 * Represents a SPAPI header item for a CochObj or an Interface
 */
sealed class SpapiHeaderItem(override val entityName: String) :
    SupportedSpapiItem(entityName)
