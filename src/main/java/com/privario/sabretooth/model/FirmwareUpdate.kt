package com.privario.sabretooth.model

import com.privario.sabretooth.rx.finally
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiSecurityMask
import com.privario.spapi.op.FirmwareUpdateActivateOp
import com.privario.spapi.op.FirmwareUpdateStartFirmwareUpdateOp
import com.privario.spapi.op.FirmwareUpdateVerifyBlockOp
import com.privario.spapi.op.FirmwareUpdateWritePartialBlockOp

import io.reactivex.Completable

/**
 * Contains all of the SPAPI operations that make up the "firmware update" feature set.
 */
class FirmwareUpdate(val client: SpapiClient) {

    /**
     * Start a firmware update.
     */
    val startFirmwareUpdate = FirmwareUpdateStartFirmwareUpdateOp(client)

    /**
     * Write a block of a firmware update.
     */
    val writePartialBlock = FirmwareUpdateWritePartialBlockOp(client)

    /**
     * Verify a block of a firmware update.
     */
    val verifyBlock = FirmwareUpdateVerifyBlockOp(client)

    /**
     * Activate a firmware update.
     */
    val activate = FirmwareUpdateActivateOp(client)

    /**
     * Clears the user permission for [SpapiSession.UPDATE].
     *
     * @return a [Completable] that emits a single completion event when the permissions are
     * cleared.
     */
    fun clearPermissions(): Completable {
        // Clears the firmware update session that ensurePermissions opened.
        return client.clearAvailableSessions(SpapiSecurityMask(
                firmwareUpdate = true
        ))
    }

    /**
     * Ensures user permissions and then executes the specified function. Be aware that if the
     * function should fail the permissions will be cleared.
     *
     * @param action the function to execute.
     */
    fun ensureAndClearPermissions(action: FirmwareUpdate.() -> Completable): Completable {
        // action(this) runs immediately while the chain is built, before permissions are ensured.
        // Only the Completable it returns waits for ensurePermissions.
        val completable = ensurePermissions().andThen(action(this))
        return completable.finally(clearPermissions())
    }

    /**
     * Ensures the user has provided permissions for [SpapiSession.UPDATE].
     *
     * @return a [Completable] that emits a single completion event when the permissions are
     * confirmed.
     */
    fun ensurePermissions(): Completable {
        // Opens the firmware update session before any update operation runs.
        return client.ensureAvailableSession(SpapiSecurityMask(
                firmwareUpdate = true
        ))
    }

}
