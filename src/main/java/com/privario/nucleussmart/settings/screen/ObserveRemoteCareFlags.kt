package com.privario.nucleussmart.settings.screen

/**
 * Pairs the remote check and remote assist availability flags.
 */
internal suspend fun observeRemoteCareFlags(remoteCheckAvailable: Boolean, remoteAssistAvailable: Boolean) =
        remoteCheckAvailable to remoteAssistAvailable
