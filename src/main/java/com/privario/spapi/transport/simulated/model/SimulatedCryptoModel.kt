package com.privario.spapi.transport.simulated.model

/**
 * The security side of a simulated sound processor. Simulated clients use
 * [com.privario.spapi.transport.simulated.SimulatedSpapiCryptoSession], which settles every
 * session and verification itself, and the connection state model plays the physical presence
 * test; so no security attribute or operation is served from here, and the core reports them as
 * unsupported.
 */
class SimulatedCryptoModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore)
