/*
 * Turns authorised channels into a list of channel names, skipping entries whose value or channel
 * is null.
 */
package com.privario.cds

import com.privario.cdm.CDMAuthorisedChannels
import com.privario.cdm.getValue

internal object AuthorisedChannelNames : (CDMAuthorisedChannels) -> List<String> {

    override fun invoke(auth: CDMAuthorisedChannels): List<String> {
        return auth.channels
            .mapNotNull { authChannel -> authChannel.getValue()?.channel }
    }
}
