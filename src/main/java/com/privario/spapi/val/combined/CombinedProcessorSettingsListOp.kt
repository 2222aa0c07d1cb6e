package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOp
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.ProcessorSettingsUuidValArray

/**
 * [CombinedProcessorSettingsListOp] is used for conditionally calling SPAPI operations based on
 * what is implemented by the connected processor.
 */
class CombinedProcessorSettingsListOp(
    spapiClient: SpapiClient,
) : CombinedSpapiListOp<ProcessorSettingsUuidValArray>(
    spapiClient,
    ProcessorSettingsListOpFactory,
    ProcessorSettings2ListOpFactory,
    ProcessorSettings2ListOpFactory,
    ProcessorSettings2ListOpFactory,
)
