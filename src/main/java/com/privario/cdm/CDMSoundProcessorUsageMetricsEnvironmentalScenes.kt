/*
 * Holds usage metrics for eleven listening scenes, each an optional loudness matrix, and turns
 * them into a JSON-style map keyed by the Key constants. For serialisation the object is replaced
 * by a CDMSerialised holding its raw JSON text and its type name. That text is built from toJson,
 * so toJson's keys define the serialised form. equals and hashCode use the same eleven fields,
 * which keeps the two consistent.
 */
package com.privario.cdm

/**
 * A class to hold environmental scene usage metrics
 */
public open class CDMSoundProcessorUsageMetricsEnvironmentalScenes(
   public val music: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val wind: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val telecoil: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val accessory: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val speechInNoise: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val speech: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val quiet: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val noise: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val wirelessAccessory: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val phoneClip: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
   public val leaStream: CDMSoundProcessorUsageMetricsLoudnessMatrix? = null,
) : CDMEntity() {
  /**
   * Every key is always present in the map, and each nested matrix is written through its own
   * toJson. A missing scene becomes a null value rather than being left out, so an object with no
   * scenes still yields eleven entries, each null.
   */
  override fun toJson(): Map<String, Any?> = mapOf<String, Any?>(
      Key.MUSIC to music?.toJson(),
      Key.WIND to wind?.toJson(),
      Key.TELECOIL to telecoil?.toJson(),
      Key.ACCESSORY to accessory?.toJson(),
      Key.SPEECH_IN_NOISE to speechInNoise?.toJson(),
      Key.SPEECH to speech?.toJson(),
      Key.QUIET to quiet?.toJson(),
      Key.NOISE to noise?.toJson(),
      Key.WIRELESS_ACCESSORY to wirelessAccessory?.toJson(),
      Key.PHONE_CLIP to phoneClip?.toJson(),
      Key.LEA_STREAM to leaStream?.toJson()
   )

  // Serialised as its raw JSON form together with the type name
  override fun writeReplace(): Any = CDMSerialised(
      toJson().toRawJson().toRawString(),
      "CDMSoundProcessorUsageMetricsEnvironmentalScenes"
   )

  /**
   * Two objects are equal only when they have the same runtime class and all eleven scenes compare
   * equal, with null matching only null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Because the class is open, this check means a subclass instance never equals a plain
    // instance, even when their scenes are identical.
    if (javaClass != other?.javaClass) return false

    other as CDMSoundProcessorUsageMetricsEnvironmentalScenes

    if (music != other.music) return false
    if (wind != other.wind) return false
    if (telecoil != other.telecoil) return false
    if (accessory != other.accessory) return false
    if (speechInNoise != other.speechInNoise) return false
    if (speech != other.speech) return false
    if (quiet != other.quiet) return false
    if (noise != other.noise) return false
    if (wirelessAccessory != other.wirelessAccessory) return false
    if (phoneClip != other.phoneClip) return false
    if (leaStream != other.leaStream) return false

    return true
  }

  /**
   * Folds the eleven scene hashes in field order with the multiplier 31, counting a null scene as
   * 0, so an object with every scene null hashes to 0. A field added here must also be compared in
   * equals, and the reverse.
   */
  override fun hashCode(): Int {
    var result = music?.hashCode() ?: 0
    result = 31 * result + (wind?.hashCode() ?: 0)
    result = 31 * result + (telecoil?.hashCode() ?: 0)
    result = 31 * result + (accessory?.hashCode() ?: 0)
    result = 31 * result + (speechInNoise?.hashCode() ?: 0)
    result = 31 * result + (speech?.hashCode() ?: 0)
    result = 31 * result + (quiet?.hashCode() ?: 0)
    result = 31 * result + (noise?.hashCode() ?: 0)
    result = 31 * result + (wirelessAccessory?.hashCode() ?: 0)
    result = 31 * result + (phoneClip?.hashCode() ?: 0)
    result = 31 * result + (leaStream?.hashCode() ?: 0)
    return result
  }

  /**
   * These names are used both when writing in toJson and when reading in fromJsonStrict, so
   * changing a constant renames that field in both directions.
   */
  public object Key {
      public const val MUSIC = "music"
      public const val WIND = "wind"
      public const val TELECOIL = "telecoil"
      public const val ACCESSORY = "accessory"
      public const val SPEECH_IN_NOISE = "speechInNoise"
      public const val SPEECH = "speech"
      public const val QUIET = "quiet"
      public const val NOISE = "noise"
      public const val WIRELESS_ACCESSORY = "wirelessAccessory"
      public const val PHONE_CLIP = "phoneClip"
      public const val LEA_STREAM = "leaStream"
  }

  public companion object {
    /**
     * Fixed version number for Java serialisation of this class.
     */
    private const val serialVersionUID: Long = 1L
  }
}
