package com.privario.clientremote.util

import com.privario.clientremote.BuildConfig
import com.privario.sabretooth.model.ApplicationBuildType

/**
 * Utility for being able to identify the distribution channel.
 *
 * Exposes identifiers of common channels that can be used at runtime, as well as helper utility
 * functions applying some of the distribution specific logic that is applied throughout the codebase.
 */
object Distributions {

    /**
     * Log level to be used for the current distribution channel.
     */
    val logLevel: Int
        get() = when {
            // The build types are mutually exclusive, so order only matters for readability. Debug
            // and Internal share 0, Simulated gets 1, and Release or any other type falls to 2.
            isDebug || isInternal -> 0
            // Simulated logs locally but has no application event logging, unlike Release and
            // Internal.
            isSimulated -> 1
            else -> 2
        }

    /**
     * Whether to include caller name when logging
     */
    val isLogCallerName: Boolean
        get() = isDebug

    /**
     * Whether to include thread name when logging
     */
    val isLogThreadName: Boolean
        get() = !isRelease

    /**
     * Whether logging should be printed locally
     */
    val isLogLocally: Boolean
        get() = isDebug || isInternal || isSimulated

    /**
     * Whether application event logging is enabled
     */
    val isApplicationEventLoggingEnabled: Boolean
        get() = isRelease || isInternal

    /**
     * @return true if the current distribution channel is the Debug variant.
     */
    val isDebug: Boolean
        get() = BuildConfig.APPLICATION_BUILD_TYPE == ApplicationBuildType.DEBUG

    /**
     * @return true if the current distribution channel is the Internal variant.
     */
    val isInternal: Boolean
        get() = BuildConfig.APPLICATION_BUILD_TYPE == ApplicationBuildType.INTERNAL

    /**
     * @return true if the current distribution channel is the Release variant.
     */
    private val isRelease: Boolean
        get() = BuildConfig.APPLICATION_BUILD_TYPE == ApplicationBuildType.RELEASE

    /**
     * @return true if the current distribution channel is the Simulated variant.
     */
    private val isSimulated: Boolean
        get() = BuildConfig.APPLICATION_BUILD_TYPE == ApplicationBuildType.SIMULATED
}
