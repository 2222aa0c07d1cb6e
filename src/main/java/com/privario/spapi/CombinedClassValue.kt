/*
 * Wraps up to four version-specific class values and forwards member access, equality, hashing and
 * serialization to one active slot. The active slot is the first non-null one in order v1 to v4,
 * and it also fixes the version number. Building an instance with all four slots null throws while
 * version is initialised. Persisted output puts bytes derived from the version ahead of the slot's
 * own bytes.
 */
package com.privario.spapi

import com.privario.spapi.`val`.ClassValue
import com.privario.spapi.`val`.SpapiValue
import java.io.ByteArrayOutputStream

abstract class CombinedClassValue<V1 : ClassValue, V2 : ClassValue, V3 : ClassValue, V4 : ClassValue>(
        val v1Val: V1? = null,
        val v2Val: V2? = null,
        val v3Val: V3? = null,
        val v4Val: V4? = null) : ClassValue() {
    abstract fun toV1(): V1
    abstract fun toV2(): V2
    abstract fun toV3(): V3
    abstract fun toV4(): V4

    /**
     * Evaluated once at construction, and the slots are read-only references, so the number always
     * names the slot the other methods use. Example: v1Val null and v2Val set gives 2.
     */
    open val version = when {
        v1Val != null -> 1
        v2Val != null -> 2
        v3Val != null -> 3
        v4Val != null -> 4
        else -> throw RuntimeException("Invalid combined value")
    }

    /**
     * Both objects must use the same slot, and only that slot is compared; their remaining
     * slots are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CombinedClassValue<*, *, *, *> && version == other.version) {
            when {
                v1Val != null -> v1Val == other.v1Val
                v2Val != null -> v2Val == other.v2Val
                v3Val != null -> v3Val == other.v3Val
                else -> v4Val!!.equals(other.v4Val)
            }
        } else {
            false
        }
    }

    override fun getMemberValue(name: String): SpapiValue<*>? {
        return when {
            v1Val != null -> v1Val.getMemberValue(name)
            v2Val != null -> v2Val.getMemberValue(name)
            v3Val != null -> v3Val.getMemberValue(name)
            v4Val != null -> v4Val.getMemberValue(name)
            else -> throw RuntimeException("Invalid combined value")
        }
    }

    /**
     * Hashes only the active slot, which keeps it consistent with equals comparing only that slot.
     */
    override fun hashCode(): Int {
        return when {
            v1Val != null -> v1Val.hashCode()
            v2Val != null -> v2Val.hashCode()
            v3Val != null -> v3Val.hashCode()
            else -> v4Val!!.hashCode()
        }
    }

    /**
     * Writes only to the active slot, unlike the property delegate, which writes to every filled
     * slot.
     */
    override fun setMemberValue(name: String, value: SpapiValue<*>?) {
        when {
            v1Val != null -> v1Val.setMemberValue(name, value)
            v2Val != null -> v2Val.setMemberValue(name, value)
            v3Val != null -> v3Val.setMemberValue(name, value)
            v4Val != null -> v4Val.setMemberValue(name, value)
            else -> throw RuntimeException("Invalid combined value")
        }
    }

    /**
     * Writes no version marker, so this output alone does not say which version it holds; only
     * toPersistByteArray adds one.
     */
    override fun toByteArray(out: ByteArrayOutputStream): ByteArrayOutputStream {
        return when {
            v1Val != null -> v1Val.toByteArray(out)
            v2Val != null -> v2Val.toByteArray(out)
            v3Val != null -> v3Val.toByteArray(out)
            v4Val != null -> v4Val.toByteArray(out)
            else -> throw RuntimeException("Invalid combined value")
        }
    }

    override fun toPersistByteArray(out: ByteArrayOutputStream): ByteArrayOutputStream {
        // The marker is written before the body so that a reader can choose a decoder before it
        // parses the rest.
        out.write(version.combinedBytes())

        return when {
            v1Val != null -> v1Val.toPersistByteArray(out)
            v2Val != null -> v2Val.toPersistByteArray(out)
            v3Val != null -> v3Val.toPersistByteArray(out)
            v4Val != null -> v4Val.toPersistByteArray(out)
            else -> throw RuntimeException("Invalid combined value")
        }
    }
}
