package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMPrivarioProgram
import com.privario.cdm.CDMPersonPrivarioProgramRelationship
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.CdsIdentifier
import com.privario.cds.CdsInstance
import com.privario.cds.MegaPerson
import io.reactivex.MaybeSource

/**
 * Lookup a Recipient's enrollment for a specific program.
 *
 */
internal class RecipientEnrollmentLookup(programId: CDMRootIdentifier<out CDMPrivarioProgram>,
                                         private val cdsInstance: CdsInstance) : (MegaPerson) -> MaybeSource<Boolean> {

    private val programId = programId

    /**
     * Callers treat an empty result as not enrolled. RecipientEnrollmentSingle turns an empty
     * result into false.
     */
    @Suppress("RedundantLambdaArrow")
    override fun invoke(megaPerson: MegaPerson): MaybeSource<Boolean> {
        // The relationship key is built from the person's root id plus the program id, so
        // enrollment means a stored record under exactly that key.
        val relationshipId = CDMRelationshipIdentifier<CDMPersonPrivarioProgramRelationship>(megaPerson.rootId, programId)
        val cdsIdentifier = CdsIdentifier(relationshipId)

        // Get the relationship all between this recipient and the program.
        return cdsInstance.get(cdsIdentifier, CDMPersonPrivarioProgramRelationship.SCHEMA)
                // Map to a boolean value.
                .map { (it != null) }
    }
}
