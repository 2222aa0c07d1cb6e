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
