@file:JvmName("CommonAnalyticsMapperKt")

package com.privario.sabretooth.analytics

import com.privario.analytics.properties.SideProperty
import com.privario.analytics.properties.SingleSideProperty
import com.privario.sabretooth.model.Locus

/**
 *  Provides helpful extension methods to convert [Locus] like types into analytics properties
 */
val Locus.analyticsSideProperty: SideProperty
    get() = when (this) {
        // Exhaustive over both Locus values, so a new Locus value would fail compilation here.
        Locus.LEFT -> SideProperty.LEFT
        Locus.RIGHT -> SideProperty.RIGHT
    }

/**
 *  Provides helpful extension methods to convert [Locus] like types into analytics properties
 */
val Locus.analyticsSingleSideProperty: SingleSideProperty
    get() = when (this) {
        Locus.LEFT -> SingleSideProperty.LEFT
        Locus.RIGHT -> SingleSideProperty.RIGHT
    }

/**
 *  Converts a [SingleSideProperty] into a [Locus]
 */
val SingleSideProperty.locus: Locus
    get() = when (this) {
        // Inverse of analyticsSingleSideProperty: converting a Locus there and back returns the
        // same Locus.
        SingleSideProperty.LEFT -> Locus.LEFT
        SingleSideProperty.RIGHT -> Locus.RIGHT
    }
