package com.privario.spapi.ui

/**
 * Base class for both [SpapiHeaderItem] and [SpapiEntityItem].
 */
internal sealed class SupportedSpapiItem(open val entityName: String)
