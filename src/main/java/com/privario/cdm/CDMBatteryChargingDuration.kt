/*
 * Holds two optional unsigned charging durations, one for a home charger and one for on-the-go
 * charging, under a fixed schema, and gives them value equality and a JSON map that also backs the
 * serialised form.
 */
package com.privario.cdm

open class CDMBatteryChargingDuration(
  val homeCharger: UInt? = null,
  val onTheGoCharger: UInt? = null,
) : CDMTypedEntity() {

  companion object {

    private const val serialVersionUID: Long = 1L

    val SCHEMA =  CDMSchemaFor<CDMBatteryChargingDuration>(
      schema = "Privario",
      `class` = "Battery Charging Duration",
      version = "1.0"
    )
  }

  override val schema = SCHEMA

  object Key {

    const val SCHEMA = "schema"

    const val HOME_CHARGER = "homeCharger"

    const val ON_THE_GO_CHARGER = "onTheGoCharger"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // This is an exact class match, so an instance of a subclass of this open class never equals a
    // base instance.
    if (javaClass != other?.javaClass) return false

    other as CDMBatteryChargingDuration

    if (homeCharger != other.homeCharger) return false
    if (onTheGoCharger != other.onTheGoCharger) return false
    if (schema != other.schema) return false

    return true
  }

  override fun hashCode(): Int {
    var result = homeCharger?.hashCode() ?: 0
    result = 31 * result + (onTheGoCharger?.hashCode() ?: 0)
    result = 31 * result + schema.hashCode()
    return result
  }

  override fun toJson(): Map<String, Any?> {
    // The linked map keeps key order as homeCharger, onTheGoCharger, schema, and absent durations
    // stay as null entries. UInt is written as Long so that 3000000000u stays 3000000000 instead
    // of wrapping to a negative Int.
    val json = linkedMapOf(
      Key.HOME_CHARGER to homeCharger?.let { it.toLong() },
      Key.ON_THE_GO_CHARGER to onTheGoCharger?.let { it.toLong() },
      Key.SCHEMA to schema.toJson(),
    )
    return json
  }

  /**
   * When serialised, this stores the JSON text and the type name in place of the fields.
   */
  override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMBatteryChargingDuration")
}
