package com.privario.clientremote.util

import com.privario.cdm.CDMClient
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMStaticIdentifiers

/**
 *  For China specific code
 */
val CDMStaticIdentifiers.Clients.sabretoothClientId: CDMRootIdentifier<CDMClient>
    get() = SABRETOOTH_CHINA
