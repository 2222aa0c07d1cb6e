@file:JvmName("CDMAppVersionsKt")

package com.privario.cdm

/**
 * Both keys are optional. A missing key gives a null version, not a failure.
 */
internal fun CDMAppVersions.Companion.fromJsonStrict(json: Map<String, Any?>) =
    json.parseJson {
        CDMAppVersions(
            iOS = tryLookupOptionalObject(CDMAppVersions.Key.IO_S)?.let { CDMSemanticVersion.fromJson(it) },
            android = tryLookupOptionalObject(CDMAppVersions.Key.ANDROID)
                ?.let { CDMSemanticVersion.fromJson(it) }
        )
    }

/**
 * Reads the app versions object; it has no schema of its own, so this is the strict reading.
 */
internal fun CDMAppVersions.Companion.fromJson(json: Map<String, Any?>): CDMAppVersions = fromJsonStrict(json)
