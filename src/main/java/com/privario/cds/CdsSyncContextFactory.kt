package com.privario.cds

/**
 * Creates a [CdsSyncContext] for the given checkpoint.
 *
 * @property instance the instance whose context provides the Privario ID
 * @property seq the current sequence
 */
private class CdsSyncContextFactory(private val instance: CdsInstance, private val seq: Long) : (CdsResetCheckpoint) -> CdsSyncContext {
    /**
     * seq is fixed when the factory is built, but privarioId is read from instance.context on each
     * call.
     */
    override fun invoke(checkpoint: CdsResetCheckpoint): CdsSyncContext {
        return CdsSyncContext(
            instance.context.privarioId,
            seq,
            checkpoint
        )
    }
}
