/*
 * Maps account invitation states to their JSON strings and back. Parsing wraps known strings in
 * RecognisedEnum and keeps any other string in UnrecognisedEnum instead of failing. Java
 * serialisation replaces each constant with a CDMSerialised holding its JSON string.
 */
package com.privario.cdm

public enum class CDMAccountInvitationStatus(public val value: String) : CDMToJsonPrimitive {
  NEW("new"),
  EXPIRED("expired"),
  RENEWED("renewed"),
  COMPLETED("completed")
  ;

  override fun toJson(): String = value

  // Java serialisation compatibility support
  override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMAccountInvitationStatus")

  public companion object {
    private const val serialVersionUID = 1L

    fun fromJson(json: Any?): CDMEnumValue<CDMAccountInvitationStatus> {
      val str = json.tryGetAsString()
      return parse(str)
    }

    protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMAccountInvitationStatus> =
      fromJson(json)

    // Matching is exact and case-sensitive, so "New" yields an UnrecognisedEnum holding "New".
    fun parse(str: String): CDMEnumValue<CDMAccountInvitationStatus> = when (str) {
      "new" -> RecognisedEnum(NEW)
      "expired" -> RecognisedEnum(EXPIRED)
      "renewed" -> RecognisedEnum(RENEWED)
      "completed" -> RecognisedEnum(COMPLETED)
      else -> UnrecognisedEnum(CDMUnrecognisedEnum(str))
    }

  }
}
