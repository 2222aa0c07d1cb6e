package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMPrivarioProgram
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.CdsInstance
import com.privario.cds.rxRootId
import io.reactivex.SingleSource

/**
 * Helper function using CDM to get a single to evaluate whether a recipient is enrolled
 * to a [program][CDMPrivarioProgram] or not.
 *
 */
class RecipientEnrollmentSingle(private val programId: CDMRootIdentifier<out CDMPrivarioProgram>

) : (CdsInstance) -> SingleSource<Boolean> {

    /**
     * If any step ends empty (no root id, no person, no relationship), the result becomes false.
     * Only an error from a step ends without a value.
     */
    override fun invoke(itCdsInstance: CdsInstance): SingleSource<Boolean> {
        // Get the current MegaPerson.
        return itCdsInstance.rootIdProvider.rxRootId
                .flatMap(MegaPersonLookup(itCdsInstance))
                .flatMap(RecipientEnrollmentLookup(programId, itCdsInstance))
                .toSingle(false)
    }
}
