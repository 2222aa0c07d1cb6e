/*
 * Wraps a date string, keeping the raw text and whether it parses as an ISO local date.
 */
package com.privario.cdm

public data class CDMDate(val rawString: kotlin.String) : CDMToJsonPrimitive {
  companion object {
    private const val serialVersionUID: Long = 1L
    fun fromJson(json: Any): CDMDate {
      return CDMDate(JsonExtensions.tryGetAsString(json))
    }
    
    protected fun fromJsonStrict(json: Any): CDMDate {
      return fromJson(json)
    }
    
  }
  
  /**
   * Holds the raw string, not the digit-normalised one, when parsing succeeds, and null otherwise;
   * it must stay above isValid and isInvalid, which read it during construction.
   */
  val value: kotlin.String? = parseDate(rawString)
  
  val isValid: kotlin.Boolean = value != null
  
  val isInvalid: kotlin.Boolean = value == null
  
  val invalidValue: kotlin.String? = if (isInvalid) rawString else null
  
  fun <T> reduce(onInvalid: (receiver: kotlin.String) -> T, onValid: (receiver: kotlin.String) -> T): T {
    val it: kotlin.String? = value
    // An invalid date hands the raw string to onInvalid; a valid one hands value to onValid.
    return if (it == null) { onInvalid.invoke(rawString) } else { onValid.invoke(it) }
  }
  
  override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMDate")

  override fun toJson() = rawString

  // Digits of any script count as their ASCII values, as CdsUtils.parseWithCdmDateFormat reads them.
  private fun parseDate(s: kotlin.String): kotlin.String? =
    try {
      java.time.LocalDate.parse(s.map { it.digitToIntOrNull()?.digitToChar() ?: it }.joinToString("")); s
    } catch (e: java.time.format.DateTimeParseException) {
      null
    }

}
