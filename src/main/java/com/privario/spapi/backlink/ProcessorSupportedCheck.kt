/*
 * Delegates capability ids to checkProcessorSupported, which needs both fixed ids plus one
 * CombinedBacklinkAudioStateAttr id.
 */
package com.privario.spapi.backlink

@Suppress("JoinDeclarationAndAssignment")
private class ProcessorSupportedCheck(
        private val utils: BacklinkAudioUtils
) : Function1<Set<Int>, Boolean> {
    override operator fun invoke(spapiCapabilities: Set<Int>): Boolean = utils.checkProcessorSupported(spapiCapabilities)
}
