/*
 * Lists the data categories that can be pulled, each with its string value; DIRECTION_KEY holds
 * the word for the pull direction.
 */
package com.privario.cdm

enum class CDMPullCategory(
    val value: String
) {
    ALL("all"),
    ACCOUNT_MANAGEMENT("accountManagement"),
    CLINICAL_INSTRUCTION("clinicalInstruction"),
    PUBLIC("public"),
    REMOTE_CARE_PROGRAM("remoteCareProgram"),
    FEATURE_CONFIG_DATA("featureConfigData"),
    COUNTRY_DATA("countryData");

    companion object {
        const val DIRECTION_KEY = "pull"
    }
}
