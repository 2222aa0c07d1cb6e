/*
 * Builds a CDMSoundProcessorUsageMetricsEnvironmentalScenes from a JSON-style map, the reverse of
 * its toJson. The two JVM annotations place these top-level functions in a facade class named
 * CDMSoundProcessorUsageMetricsEnvironmentalScenesKt, which is shared with any other file that
 * carries the same name, so Java callers reach them there. fromJson simply forwards to
 * fromJsonStrict.
 */
@file:JvmName("CDMSoundProcessorUsageMetricsEnvironmentalScenesKt")
@file:JvmMultifileClass

package com.privario.cdm

/**
 * Each of the eleven scenes is read under the same Key constant that toJson writes, so a round
 * trip keeps every name. Inside the parseJson block the lookups run against json. When a key's
 * lookup yields null, that scene stays null, because ?.let then skips the nested parse.
 */
public fun CDMSoundProcessorUsageMetricsEnvironmentalScenes.Companion.fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsEnvironmentalScenes = json.parseJson {
  // Arguments are passed by name, so their order need not follow the constructor's. Each scene
  // object that is found is parsed by CDMSoundProcessorUsageMetricsLoudnessMatrix.fromJson.
  CDMSoundProcessorUsageMetricsEnvironmentalScenes(
      music = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.MUSIC)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      wind = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.WIND)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      telecoil = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.TELECOIL)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      accessory = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.ACCESSORY)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      speechInNoise = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.SPEECH_IN_NOISE)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      speech = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.SPEECH)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      quiet = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.QUIET)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      noise = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.NOISE)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      wirelessAccessory = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.WIRELESS_ACCESSORY)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      phoneClip = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.PHONE_CLIP)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson),
      leaStream = tryLookupOptionalObject(CDMSoundProcessorUsageMetricsEnvironmentalScenes.Key.LEA_STREAM)?.let(CDMSoundProcessorUsageMetricsLoudnessMatrix.Companion::fromJson)
   )}

/**
 * Reads the scenes object; it has no schema of its own, so this is the strict reading.
 */
public fun CDMSoundProcessorUsageMetricsEnvironmentalScenes.Companion.fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsEnvironmentalScenes = fromJsonStrict(json)
