package com.privario.spapi.transport.simulated.model

/**
 * Remote assist on a simulated sound processor. Remote assist is switched off in this build, so
 * the model serves no entity and the core reports its attributes and operations as unsupported.
 */
class SimulatedRemoteAssistModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore)
