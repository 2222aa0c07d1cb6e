package com.privario.spapi.ui

/**
 * Base class for both [SpapiHeaderItem] and [SpapiEntityItem].
 */
sealed class SupportedSpapiItem(open val entityName: String)
