/*
 * Builds a CDMRemoteCareVersionRequirement from a JSON map as a function object that can be passed
 * wherever such a parser is expected.
 */
package com.privario.cdm

internal object CDMRemoteCareVersionRequirementFromJsonStrict: (Map<String, Any?>) -> CDMRemoteCareVersionRequirement {
    /**
     * Both keys are optional. minAppVersion is decoded as a nested object and the firmware
     * reference as an identifier, and a missing key leaves its field null.
     */
    override operator fun invoke(parseJson: Map<String, Any?>): CDMRemoteCareVersionRequirement = CDMRemoteCareVersionRequirement(
        minAppVersion = parseJson.tryLookupOptionalObject(CDMRemoteCareVersionRequirement.Key.MIN_APP_VERSION)?.let {
            json -> CDMSemanticVersion.fromJson(json)
        },
        refMinSoundProcessorFirmwareVersion = parseJson.tryLookupOptionalElement(CDMRemoteCareVersionRequirement.Key.REF_MIN_SOUND_PROCESSOR_FIRMWARE_VERSION)?.let {
            json -> CDMRootIdentifier.fromJson(json)
        }
    )
}
