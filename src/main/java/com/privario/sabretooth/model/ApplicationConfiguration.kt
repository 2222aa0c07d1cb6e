/*
 * Holds the app's build, version and feature settings as read-only properties, supplies its
 * version through ApplicationVersionProvider, builds terms-of-use links from a base URL, and
 * parses dotted version strings into SemanticVersion values, throwing
 * InvalidApplicationVersionException on bad input.
 */
package com.privario.sabretooth.model

/**
 * Application configuration
 *
 */
class ApplicationConfiguration(
    val udi: String,
    override val versionName: String,
    val versionNameFull: String,
    override val version: SemanticVersion,
    override val versionCode: Int,
    val buildYear: Int,
    val customisableTexts: CustomisableTexts,
    val appBuildType: ApplicationBuildType,
    val preReleaseBuildsTypes: Array<ApplicationBuildType>,
    val enableFeatures: Boolean,
    val isRemoteCheckFeatureEnabled: Boolean,
    val isRemoteAssistFeatureEnabled: Boolean,
    val awsBucketRegion: String,
    val urls: Urls,
    val regulatoryPartNumber: String,
    val bimodalApps: Array<String>,
    val gnApiConfiguration: GnApiConfiguration,
    val openLinksExternally: Boolean,
    val isContactUsAvailable: Boolean,
    val supportedFeatureGateIds: Array<String>
) : ApplicationVersionProvider {

    /**
     * Concatenates the identifier onto urls.termsOfUseUrl with no separator or encoding added.
     */
    fun getTermsOfUseUrl(termsOfUseDocumentIdentifer: String): String {
        return urls.termsOfUseUrl + termsOfUseDocumentIdentifer
    }

    companion object {
        fun parseAppVersionAsSemanticVersion(versionString: String): SemanticVersion {
            return versionString
                .split(".", limit = 4)
                .take(3)
                .map { s -> s.toIntOrNull() ?: throw InvalidApplicationVersionException(versionString) }
                .let { versionParts ->
                    SemanticVersion(
                        major = versionParts.getOrNull(0) ?: 0,
                        minor = versionParts.getOrNull(1) ?: 0,
                        patch = versionParts.getOrNull(2) ?: 0
                    )
                }
        }
    }

    /**
     * Indicates that a [versionString] could not be parsed as a [SemanticVersion]
     *
     */
    class InvalidApplicationVersionException(versionString: String) :
        Exception("Version \"$versionString\" could not be parsed as a SemanticVersion")
}
