/*
 * Treats streaming as set up when the state is one of the two set-up states, whether enabled or
 * disabled; any other streaming state returns false.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient

private object IsSetUpStreamingState : (SpapiClient.StreamingState) -> Boolean {

    override fun invoke(state: SpapiClient.StreamingState) =
        state == SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_DISABLED ||
            state == SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED

}
