/*
 * Thrown when an unrecognised entity's value is requested. No message is passed to Exception, so
 * the detail lives in toString, which pairs the reason with a best-effort summary of the raw
 * JSON's schema and audit fields. Any failure while reading those fields is swallowed.
 */
package com.privario.cdm

class UnrecognisedCDMValueException(val unrecognised: CDMUnrecognisedEntity, val reason: UnrecognisedValueCause) :
    Exception() {

    private fun formatUnrecognised(): String {
        val raw = unrecognised.raw
        // The schema entry is dropped when it is missing or unreadable, but both audit entries are
        // always present, so the braces never come out empty.
        val formatted = sequenceOf(
            ignoreErrors {
                tryGetSchema(raw).value?.let {
                    "schema: " + it.toFormattedString()
                }
            },
            tryReadAsAuditData("lastModified", raw),
            tryReadAsAuditData("originator", raw),
        )
            .filterNotNull()
            .joinToString(prefix = "unrecognised={", postfix = "}")

        return formatted
    }

    /**
     * Catches Throwable, errors included, so a failed lookup yields null instead of propagating.
     */
    private fun <T> ignoreErrors(action: () -> T): T? =
        try {
            action()
        } catch (t: Throwable) {
            null
        }

    /**
     * Example: originator with ref_Client "a" and no clientVersion gives "originator: <date> (a)".
     * A missing dateTime prints "null", and any exception gives "[ERROR]".
     */
    private fun tryReadAsAuditData(key: String, json: Map<String, Any?>): String =
        ignoreErrors {
            val obj = json.tryLookupOptionalObject(key)
            val date = obj?.tryLookupOptionalString("dateTime")
            val user = listOfNotNull(obj?.tryLookupOptionalString("ref_Client"), obj?.tryLookupOptionalString("clientVersion"))
                .let {
                    if (it.isEmpty()) "" else it.joinToString(separator = " ", prefix = " (", postfix = ")")
                }
            "$key: $date$user"
        } ?: "$key: [ERROR]"

    override fun toString(): String =
        "UnrecognisedCDMValueException($reason, ${formatUnrecognised()})"
}
