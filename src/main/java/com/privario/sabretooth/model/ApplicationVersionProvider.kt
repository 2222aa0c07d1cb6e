/*
 * Exposes an app's version name, code and parsed semantic version.
 */
package com.privario.sabretooth.model

interface ApplicationVersionProvider {
    val versionName: String
    val version: SemanticVersion
    val versionCode: Int
}
