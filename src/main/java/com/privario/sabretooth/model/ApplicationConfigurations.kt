package com.privario.sabretooth.model

/**
 * Whether this build is a pre-release one (its build type is one of the pre-release types).
 */
val ApplicationConfiguration.isPreRelease: Boolean
    get() = appBuildType in preReleaseBuildsTypes

/**
 * Whether the features still switched off for general release are on in this build.
 */
fun ApplicationConfiguration.isFeatureEnabled(): Boolean = enableFeatures
