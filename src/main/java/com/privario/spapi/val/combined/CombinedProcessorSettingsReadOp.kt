package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOp
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.ProcessorSettingsUuidVal
import com.privario.spapi.`val`.ProcessorSettingsVersion1ClazzVal
import com.privario.spapi.`val`.ProcessorSettingsVersion2ClazzVal

/**
 * [CombinedProcessorSettingsReadOp] is used for conditionally calling SPAPI operations based on
 * what is implemented by the connected processor.
 */
class CombinedProcessorSettingsReadOp(
    spapiClient: SpapiClient
) : CombinedSpapiReadOp<
        ProcessorSettingsUuidVal,
        ProcessorSettingsVersion1ClazzVal,
        ProcessorSettingsVersion2ClazzVal,
        ProcessorSettingsVersion2ClazzVal,
        ProcessorSettingsVersion2ClazzVal,
        CombinedProcessorSettingsVal
        >(
    spapiClient,
    ProcessorSettingsReadOpFactory,
    ProcessorSettings2ReadOpFactory,
    ProcessorSettings2ReadOpFactory,
    ProcessorSettings2ReadOpFactory
)
