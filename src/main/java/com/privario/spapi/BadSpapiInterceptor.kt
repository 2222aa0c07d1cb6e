/*
 * Sits in a chain of SpapiInterceptor instances and checks coil status payloads, from
 * notifications and attribute reads, before they move on. A payload that fails to parse as
 * StatusCoil1Val is replaced by the serialized bytes of a fixed value whose coupling and type are
 * unknown. All other calls pass straight through BaseInterceptor, so chain must be called before
 * any forwarding.
 */
package com.privario.spapi

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.spapi.entity.EntityReference
import com.privario.spapi.transport.simulated.model.asByteArray
import com.privario.spapi.`val`.CoilCoupling1Val
import com.privario.spapi.`val`.CoilType1Val
import com.privario.spapi.`val`.SpapiId
import com.privario.spapi.`val`.StatusCoil1Val
import io.reactivex.Single
import java.io.ByteArrayInputStream

/**
 * This interceptor will provide a [StatusCoil1Val] with Unknown coil coupling if the Get or Notification payload
 * fails to parse.
 */
class BadSpapiInterceptor : BaseInterceptor() {

    /**
     * Built once per instance; its serialized bytes replace each payload that fails to parse.
     */
    @VisibleForTesting
    val unknownStatusCoil1Val: StatusCoil1Val = StatusCoil1Val().apply {
        coilCoupling =
            CoilCoupling1Val(CoilCoupling1Val.Enum.UNKNOWN_COUPLING)
        coilType =
            CoilType1Val(CoilType1Val.Enum.UNKNOWN)
    }

    /**
     * Returns the input bytes unless the id is 0xD206 and parsing throws; operation only labels
     * the log line.
     */
    @VisibleForTesting
    fun checkValue(spapiId: Int, bytes: ByteArray, operation: String): ByteArray {
        return if (spapiId == 0xD206) {
            // Any Throwable counts as a failed parse, errors as well as exceptions.
            try {
                // check to see if we can parse the coil 1 val
                StatusCoil1Val.fromByteArray(ByteArrayInputStream(bytes))
                bytes
            } catch (e: Throwable) {
                SLog.w(
                    "Expected Bad SPAPI CoilType1Val in $operation, SPAPI id: %04x, value: %s | returning Coil Coupling: %s, Coil Type: %s",
                    e,
                    spapiId,
                    bytes,
                    unknownStatusCoil1Val.coilCoupling?.get()?.name,
                    unknownStatusCoil1Val.coilType?.get()?.name
                )
                unknownStatusCoil1Val.asByteArray()!!
            }
        } else {
            bytes
        }
    }

    override fun notify(spapiId: SpapiId, value: ByteArray) {
        // spapiId.get() supplies the integer compared in checkValue.
        chainedInterceptor.notify(spapiId, checkValue(spapiId.get(), value, "notification"))
    }

    override fun readAttribute(attribute: EntityReference): Single<ByteArray> {
        // The check runs in map, only after the chained read succeeds; a failed read passes its
        // error through untouched.
        return chainedInterceptor.readAttribute(attribute)
            .map { checkValue(attribute.id, it, "read") }
    }
}
