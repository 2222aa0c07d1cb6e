/*
 * Answers discovery requests from an SpapiDiscoveryCollection built from the capabilities passed
 * in. The top-level discovery response is served as an attribute read. The next-level response is
 * an operation that reads an SpapiIdVal from the request stream. Other ids go to the base class.
 * The two supports checks let callers reject ids that the collection does not list.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.`val`.SpapiIdVal

import java.io.ByteArrayInputStream

class SimulatedDiscoveryModel(spapiCore: SimulatedSpapiCore, capabilities: SpapiDiscoveryCollection.Type): BaseSimulatedModel(spapiCore) {

    val discoveryCollection = SpapiDiscoveryCollection(capabilities)

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        return when(spapiId) {
            26767 -> {
                {
                    discoveryCollection.getTopLevelDiscoveryResponse()
                }
            }

            else -> {
                super.findAttributeRead(spapiId)
            }

        }
    }

    override fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)? {
        return when(spapiId) {
            // If the collection returns null for the decoded id, the operation throws
            // PARAMETER_VALUE_INVALID instead of sending an empty reply.
            25924 -> {
                { valueStream ->
                    discoveryCollection.getNextLevelDiscoveryResponse(
                            SpapiIdVal.fromByteArray(valueStream)
                    )
                            ?.asByteArray()
                            ?: throw SpapiException(SpapiErr.PARAMETER_VALUE_INVALID)
                }
            }

            else -> {
                super.findOperation(spapiId)
            }

        }
    }

    /**
     * Runs the same collection check as supportsOperationOrError; only the error code thrown
     * differs.
     */
    fun supportsAttributeOrError(id: Int) {
        if (!discoveryCollection.supportsId(id)) {
            throw SpapiException(SpapiErr.ATTRIBUTE_NOT_SUPPORTED_BY_THIS_SOUND_PROCESSOR)
        }
    }

    fun supportsOperationOrError(id: Int) {
        if (!discoveryCollection.supportsId(id)) {
            throw SpapiException(SpapiErr.OPERATION_NOT_SUPPORTED_BY_THIS_SOUND_PROCESSOR)
        }
    }
}
