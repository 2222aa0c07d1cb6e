package com.privario.spapi.exceptions

import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy

/**
 * The sound processor is not recognised by this client.
 *
 * @property modelNumber The numeric code representing the sound processor model.
 */
data class UnrecognisedSoundProcessorModelException(val modelNumber: Int) :
    SpapiException(
        "Unrecognised model number: $modelNumber.",
        ErrorResolutionStrategy.NON_RETRIABLE
    )
