/*
 * Adds copying and JSON decoding for the notification settings. fromJson goes through the generic
 * CDM decoder and keeps the result only if it is this settings type. fromJsonStrict reads the
 * stored schema and checks that it is compatible. It then passes the map through updateJson and
 * reads the flag itself.
 */
package com.privario.cdm

/**
 * Always builds a plain settings instance, even when the receiver is a subclass.
 */
fun CDMRemoteCounsellingNotificationSettings.copy(
    newMessage: Boolean? = this.newMessage
): CDMRemoteCounsellingNotificationSettings = CDMRemoteCounsellingNotificationSettings(newMessage = newMessage)

fun CDMRemoteCounsellingNotificationSettings.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMRemoteCounsellingNotificationSettings>  =
    CDM.fromJson(json).flatMap { (it as? CDMRemoteCounsellingNotificationSettings)?.asCDMValue ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(it.schema, SCHEMA))  }

fun CDMRemoteCounsellingNotificationSettings.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMRemoteCounsellingNotificationSettings> =
    json
        .tryGetSchema()
        .flatMap { persistedSchema ->
            val schema: CDMSchema = SCHEMA
            val currentVersion = CDMVersion.parse(schema.version)
            val persistedVersion = CDMVersion.parse(persistedSchema.version)
            val sameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`

            // Accept only the same schema and class with a major version not newer than the current one
            if (persistedVersion != null && currentVersion != null && sameSchema && persistedVersion.major <= currentVersion.major)
                // With current major 1, stored majors 0 and 1 pass and major 2 fails; a version
                // that parses to null on either side also fails.
                Recognised(updateJson(json, persistedVersion))
            else
                Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // An absent flag is passed as an explicit null, so the constructor default of
                // false does not apply.
                CDMRemoteCounsellingNotificationSettings(
                    newMessage = tryLookupOptionalElement(CDMRemoteCounsellingNotificationSettings.Key.NEW_MESSAGE)?.let<Any, Boolean>(Boolean.Companion::fromJson)
                )
            }
        }


/**
 * Returns the map unchanged for every version.
 */
fun CDMRemoteCounsellingNotificationSettings.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
