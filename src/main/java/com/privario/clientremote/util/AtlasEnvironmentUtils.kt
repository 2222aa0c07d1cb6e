package com.privario.clientremote.util

import com.privario.nsapi.NsApiEnvironment

import java.net.URI

/**
 * To map the host of atlas url to NS_API environment.
 */
object AtlasEnvironmentUtils {

    /**
     * Atlas host prefix by pattern `${prefix}-${env}.service-domain.example`
     */
    private const val ATLAS_API_PREFIX = "atlas-api"

    /**
     * China env suffix.
     */
    private const val CN_SUFFIX = "-cn"

    /**
     * Regex for matching NP env.
     */
    private val atlasNonProdEnvironmentPattern =
            Regex("$ATLAS_API_PREFIX-(.+).service-domain.example")

    /**
     * Get the relate [NsApiEnvironment] from [atlasUrl]
     */
    fun getNsApiEnvironment(atlasUrl: URI): NsApiEnvironment {
        // Lowercased so host comparisons ignore case.
        val host = atlasUrl.host.lowercase()

        // Unanchored find with a greedy group: "atlas-api-uat-cn.service-domain.example" captures
        // "uat-cn".
        val nonProdEnv =
            atlasNonProdEnvironmentPattern.find(host)?.groupValues?.getOrNull(1)

        return when {
            // "atlas-api-cn.service-domain.example" captures "cn", which matches no non-prod case,
            // so only these exact checks map the production hosts.
            host == "$ATLAS_API_PREFIX.service-domain.example" -> NsApiEnvironment.PROD
            host == "$ATLAS_API_PREFIX$CN_SUFFIX.service-domain.example" -> NsApiEnvironment.CN_PROD
            nonProdEnv == "dev" -> NsApiEnvironment.DEV
            nonProdEnv == "sit" -> NsApiEnvironment.SIT
            nonProdEnv == "uat" -> NsApiEnvironment.UAT
            nonProdEnv == "uat$CN_SUFFIX" -> NsApiEnvironment.CN_UAT
            else -> throw IllegalArgumentException("atlas host unrecognised: $host")
        }
    }

}
