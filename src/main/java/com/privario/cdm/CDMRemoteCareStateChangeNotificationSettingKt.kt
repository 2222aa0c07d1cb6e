/*
 * Adds copying and JSON reading to the notification setting. fromJson runs the general CDM decoder
 * and accepts the result only when it is this class. fromJsonStrict reads the stored schema
 * itself, checks it, passes the map through updateJson, then reads the two optional fields. On a
 * mismatch either path returns Unrecognised with the raw map and both schemas instead of throwing.
 */
package com.privario.cdm

/**
 * Each argument defaults to the current value, and a new instance is built through the
 * constructor. Passing null explicitly clears a field.
 */
fun CDMRemoteCareStateChangeNotificationSetting.copy(
    stateChangeTo: CDMEnumValue<CDMRecipientCheckWorkflowState>? = this.stateChangeTo,
    notificationType: CDMEnumValue<CDMRemoteCareStateChangeNotificationType>? = this.notificationType
): CDMRemoteCareStateChangeNotificationSetting {
    return CDMRemoteCareStateChangeNotificationSetting(stateChangeTo, notificationType)
}

@Suppress("UNCHECKED_CAST")
fun CDMRemoteCareStateChangeNotificationSetting.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
    // Returns the map unchanged for every fromSchemaVersion, so stored JSON is read as it is.
    return json
}

fun CDMRemoteCareStateChangeNotificationSetting.Companion.fromJson(
    json: Map<String, Any?>
): CDMValue<CDMRemoteCareStateChangeNotificationSetting> {
    return CDM
        .fromJson(json)
        .flatMap { entity ->
            (entity as? CDMRemoteCareStateChangeNotificationSetting)?.asCDMValue ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(entity.schema, CDMRemoteCareStateChangeNotificationSetting.SCHEMA)
            )
        }
}

fun CDMRemoteCareStateChangeNotificationSetting.Companion.fromJsonStrict(
    json: Map<String, Any?>
): CDMValue<CDMRemoteCareStateChangeNotificationSetting> {
    return json.tryGetSchema()
        .flatMap { persistedSchema ->
            val thisSchema = CDMRemoteCareStateChangeNotificationSetting.SCHEMA
            val thisVersion = CDMVersion.parse(thisSchema.version)
            val thatVersion = CDMVersion.parse(persistedSchema.version)
            // Schema name and class must match exactly and both versions must parse. Stored "1.4"
            // against this "1.0" passes (1 <= 1), "2.0" is rejected (2 > 1), and an unparseable
            // version gives null and is rejected.
            val isCompatible = persistedSchema.schema == thisSchema.schema && persistedSchema.`class` == thisSchema.`class` && thatVersion != null &&
                thisVersion != null && thatVersion.major <= thisVersion.major
            when {
                !isCompatible -> Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, thisSchema)
                )
                else -> Recognised<Map<String, Any?>>(
                    CDMRemoteCareStateChangeNotificationSetting.updateJson(
                        json = json,
                        fromSchemaVersion = thatVersion
                    )
                )
            }
        }
        .flatMap { compatibleJson -> parseJsonCdmValue(compatibleJson) {
                // A missing key leaves its field null. A present value goes to that enum's
                // fromJson, so an unknown string becomes an unrecognised enum, not an error.
                CDMRemoteCareStateChangeNotificationSetting(
                    stateChangeTo = tryLookupOptionalElement(CDMRemoteCareStateChangeNotificationSetting.Key.STATE_CHANGE_TO)?.let {
                        json -> CDMRecipientCheckWorkflowState.fromJson(json)
                    },
                    notificationType = tryLookupOptionalElement(CDMRemoteCareStateChangeNotificationSetting.Key.NOTIFICATION_TYPE)?.let {
                        json -> CDMRemoteCareStateChangeNotificationType.fromJson(json)
                    }
                )
            }
        }
}
