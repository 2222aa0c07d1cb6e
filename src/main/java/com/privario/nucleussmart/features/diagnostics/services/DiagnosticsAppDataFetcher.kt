package com.privario.nucleussmart.features.diagnostics.services

import com.privario.atlas.Atlas
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider

/**
 * Retrieve the app data relevant to diagnostics
 *
 * @param manager The [HaManager] to use to query the GN SDK version
 * @param name The app name
 * @param description The app description
 * @param appConfiguration An instance of the [ApplicationConfiguration] object
 * @param atlas An instance of [Atlas] to extract data from
 * @param component The component for the app
 * @param distinctIdProvider An instance of [AnalyticsDistinctIdProvider] to query for the current distinct id
 */
suspend fun fetchDiagnosticsAppData(
    manager: HaManager,
    name: String,
    description: String,
    appConfiguration: ApplicationConfiguration,
    atlas: Atlas,
    component: String,
    distinctIdProvider: AnalyticsDistinctIdProvider
): DiagnosticsAppData {
    // A failure to read the GN SDK version must not stop the app data. It is logged and the error
    // text is reported as the version.
    val welleDexVersion = try {
        manager.welleDexVersion()
    } catch (error: Throwable) {
        // The same text is both logged and returned as the version string.
        val errStr = "Error getting GN SDK version"
        SLog.e(errStr, error)
        errStr
    }

    return DiagnosticsUtils.getAppData(
        name,
        description,
        appConfiguration,
        atlas,
        component,
        welleDexVersion,
        distinctIdProvider
    )
}
