/*
 * Predicate that is true only when streaming is both set up and enabled, so set up but disabled
 * returns false.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient

private object IsStreamingEnabledState : (SpapiClient.StreamingState) -> Boolean {

    override fun invoke(state: SpapiClient.StreamingState) =
        state == SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED

}
