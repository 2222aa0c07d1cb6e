/*
 * Holds one optional text value for each of a fixed set of locale keys, such as "en", "pt_BR" or
 * "zh_Hant", together with a schema that is the same for every instance. toJson turns the object
 * into a map with one entry per locale plus a "schema" entry. writeReplace uses that map so Java
 * serialization writes a CDMSerialised carrying the JSON text and the type name instead of this
 * object. equals and hashCode compare and fold the same locale values plus the schema, and the Key
 * object lists the map keys as constants. To add a locale, the constructor, toJson, equals,
 * hashCode and Key must all change together.
 */
package com.privario.cdm

/**
 * CDM type for a Map containing string values locale.
 */
open class CDMString(
  val ar: String? = null,
  val az: String? = null,
  val bg: String? = null,
  val cs: String? = null,
  val da: String? = null,
  val de: String? = null,
  val el: String? = null,
  val en: String? = null,
  val en_AU: String? = null,
  val en_CA: String? = null,
  val en_GB: String? = null,
  val es: String? = null,
  val es_419: String? = null,
  val et: String? = null,
  val fa: String? = null,
  val fi: String? = null,
  val fr: String? = null,
  val fr_CA: String? = null,
  val he: String? = null,
  val hr: String? = null,
  val hu: String? = null,
  val id: String? = null,
  val `is`: String? = null,
  val it: String? = null,
  val ja: String? = null,
  val kk: String? = null,
  val ko: String? = null,
  val lt: String? = null,
  val lv: String? = null,
  val mk: String? = null,
  val ms: String? = null,
  val nb: String? = null,
  val nl: String? = null,
  val pl: String? = null,
  val pt: String? = null,
  val pt_BR: String? = null,
  val ro: String? = null,
  val ru: String? = null,
  val sk: String? = null,
  val sl: String? = null,
  val sq: String? = null,
  val sr: String? = null,
  val sv: String? = null,
  val th: String? = null,
  val tr: String? = null,
  val uk: String? = null,
  val uz: String? = null,
  val vi: String? = null,
  val x_test: String? = null,
  val zh_CN: String? = null,
  val zh_Hans: String? = null,
  val zh_Hant: String? = null,
  val zh_TW: String? = null
) : CDMTypedEntity() {

  /**
   * Every instance points at the one companion SCHEMA, so the schema check in equals only tells
   * instances apart if a subclass overrides this property.
   */
  override val schema = SCHEMA

  /**
   * Builds a new map on each call and puts in every locale key even when its value is null. An
   * instance built with no arguments therefore still yields all locale keys mapped to null, plus
   * "schema" holding the schema's own JSON map. The backticked property `is` is written under the
   * plain key "is".
   */
  override fun toJson(): Map<String, Any?> =
    mutableMapOf<String, Any?>("ar" to ar,
      "az" to az,
      "bg" to bg,
      "cs" to cs,
      "da" to da,
      "de" to de,
      "el" to el,
      "en" to en,
      "en_AU" to en_AU,
      "en_CA" to en_CA,
      "en_GB" to en_GB,
      "es" to es,
      "es_419" to es_419,
      "et" to et,
      "fa" to fa,
      "fi" to fi,
      "fr" to fr,
      "fr_CA" to fr_CA,
      "he" to he,
      "hr" to hr,
      "hu" to hu,
      "id" to id,
      "is" to `is`,
      "it" to it,
      "ja" to ja,
      "kk" to kk,
      "ko" to ko,
      "lt" to lt,
      "lv" to lv,
      "mk" to mk,
      "ms" to ms,
      "nb" to nb,
      "nl" to nl,
      "pl" to pl,
      "pt" to pt,
      "pt_BR" to pt_BR,
      "ro" to ro,
      "ru" to ru,
      "sk" to sk,
      "sl" to sl,
      "sq" to sq,
      "sr" to sr,
      "sv" to sv,
      "th" to th,
      "tr" to tr,
      "uk" to uk,
      "uz" to uz,
      "vi" to vi,
      "x_test" to x_test,
      "zh_CN" to zh_CN,
      "zh_Hans" to zh_Hans,
      "zh_Hant" to zh_Hant,
      "zh_TW" to zh_TW,
      "schema" to schema.toJson()
    )


  /**
   * Java serialization hook: the stream receives the returned CDMSerialised instead of this
   * object, so none of the fields are written directly.
   */
  override fun writeReplace(): Any {
    // The same map that toJson returns, null entries included, is rendered to raw JSON and then to
    // its string form.
    val raw = toJson().toRawJson().toRawString()
    // The type name is a literal string, so renaming the class would not change what is written
    // here.
    return CDMSerialised(raw, "CDMString")
  }

  companion object {
    /**
     * As a const in the companion it compiles to a static field of CDMString, which is where Java
     * serialization looks for the version number.
     */
    private const val serialVersionUID = 1L

    /**
     * Created once when the companion is first used, from three fixed strings, and shared by all
     * instances through the schema property.
     */
    val SCHEMA = CDMSchemaFor<CDMString>(
      "Privario", "String", "1.2")

  }

  /**
   * The runtime classes must match exactly, so because the class is open, an instance of a
   * subclass never equals a plain CDMString, even with identical values.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    // The javaClass check above guarantees this cast succeeds.
    other as CDMString

    // Each locale is compared with ==, so two nulls match, but null and an empty string do not.
    if (ar != other.ar) return false
    if (az != other.az) return false
    if (bg != other.bg) return false
    if (cs != other.cs) return false
    if (da != other.da) return false
    if (de != other.de) return false
    if (el != other.el) return false
    if (en != other.en) return false
    if (en_AU != other.en_AU) return false
    if (en_CA != other.en_CA) return false
    if (en_GB != other.en_GB) return false
    if (es != other.es) return false
    if (es_419 != other.es_419) return false
    if (et != other.et) return false
    if (fa != other.fa) return false
    if (fi != other.fi) return false
    if (fr != other.fr) return false
    if (fr_CA != other.fr_CA) return false
    if (he != other.he) return false
    if (hr != other.hr) return false
    if (hu != other.hu) return false
    if (id != other.id) return false
    // The property needs backticks because is is a Kotlin keyword.
    if (`is` != other.`is`) return false
    if (it != other.it) return false
    if (ja != other.ja) return false
    if (kk != other.kk) return false
    if (ko != other.ko) return false
    if (lt != other.lt) return false
    if (lv != other.lv) return false
    if (mk != other.mk) return false
    if (ms != other.ms) return false
    if (nb != other.nb) return false
    if (nl != other.nl) return false
    if (pl != other.pl) return false
    if (pt != other.pt) return false
    if (pt_BR != other.pt_BR) return false
    if (ro != other.ro) return false
    if (ru != other.ru) return false
    if (sk != other.sk) return false
    if (sl != other.sl) return false
    if (sq != other.sq) return false
    if (sr != other.sr) return false
    if (sv != other.sv) return false
    if (th != other.th) return false
    if (tr != other.tr) return false
    if (uk != other.uk) return false
    if (uz != other.uz) return false
    if (vi != other.vi) return false
    if (x_test != other.x_test) return false
    if (zh_CN != other.zh_CN) return false
    if (zh_Hans != other.zh_Hans) return false
    if (zh_Hant != other.zh_Hant) return false
    if (zh_TW != other.zh_TW) return false
    // The schema is compared after all the locale values, matching its place at the end of
    // hashCode.
    if (schema != other.schema) return false

    return true
  }

  /**
   * Folds the fields in the same order equals checks them: multiply by 31 and add the next field's
   * hash, with null adding 0 and Int overflow wrapping silently. For example, if every locale is
   * null, result stays 0 all the way down, and the return value is just schema.hashCode().
   */
  override fun hashCode(): Int {
    var result = ar?.hashCode() ?: 0
    result = 31 * result + (az?.hashCode() ?: 0)
    result = 31 * result + (bg?.hashCode() ?: 0)
    result = 31 * result + (cs?.hashCode() ?: 0)
    result = 31 * result + (da?.hashCode() ?: 0)
    result = 31 * result + (de?.hashCode() ?: 0)
    result = 31 * result + (el?.hashCode() ?: 0)
    result = 31 * result + (en?.hashCode() ?: 0)
    result = 31 * result + (en_AU?.hashCode() ?: 0)
    result = 31 * result + (en_CA?.hashCode() ?: 0)
    result = 31 * result + (en_GB?.hashCode() ?: 0)
    result = 31 * result + (es?.hashCode() ?: 0)
    result = 31 * result + (es_419?.hashCode() ?: 0)
    result = 31 * result + (et?.hashCode() ?: 0)
    result = 31 * result + (fa?.hashCode() ?: 0)
    result = 31 * result + (fi?.hashCode() ?: 0)
    result = 31 * result + (fr?.hashCode() ?: 0)
    result = 31 * result + (fr_CA?.hashCode() ?: 0)
    result = 31 * result + (he?.hashCode() ?: 0)
    result = 31 * result + (hr?.hashCode() ?: 0)
    result = 31 * result + (hu?.hashCode() ?: 0)
    result = 31 * result + (id?.hashCode() ?: 0)
    result = 31 * result + (`is`?.hashCode() ?: 0)
    result = 31 * result + (it?.hashCode() ?: 0)
    result = 31 * result + (ja?.hashCode() ?: 0)
    result = 31 * result + (kk?.hashCode() ?: 0)
    result = 31 * result + (ko?.hashCode() ?: 0)
    result = 31 * result + (lt?.hashCode() ?: 0)
    result = 31 * result + (lv?.hashCode() ?: 0)
    result = 31 * result + (mk?.hashCode() ?: 0)
    result = 31 * result + (ms?.hashCode() ?: 0)
    result = 31 * result + (nb?.hashCode() ?: 0)
    result = 31 * result + (nl?.hashCode() ?: 0)
    result = 31 * result + (pl?.hashCode() ?: 0)
    result = 31 * result + (pt?.hashCode() ?: 0)
    result = 31 * result + (pt_BR?.hashCode() ?: 0)
    result = 31 * result + (ro?.hashCode() ?: 0)
    result = 31 * result + (ru?.hashCode() ?: 0)
    result = 31 * result + (sk?.hashCode() ?: 0)
    result = 31 * result + (sl?.hashCode() ?: 0)
    result = 31 * result + (sq?.hashCode() ?: 0)
    result = 31 * result + (sr?.hashCode() ?: 0)
    result = 31 * result + (sv?.hashCode() ?: 0)
    result = 31 * result + (th?.hashCode() ?: 0)
    result = 31 * result + (tr?.hashCode() ?: 0)
    result = 31 * result + (uk?.hashCode() ?: 0)
    result = 31 * result + (uz?.hashCode() ?: 0)
    result = 31 * result + (vi?.hashCode() ?: 0)
    result = 31 * result + (x_test?.hashCode() ?: 0)
    result = 31 * result + (zh_CN?.hashCode() ?: 0)
    result = 31 * result + (zh_Hans?.hashCode() ?: 0)
    result = 31 * result + (zh_Hant?.hashCode() ?: 0)
    result = 31 * result + (zh_TW?.hashCode() ?: 0)
    // Including the schema keeps hashCode consistent with equals, which also compares it.
    result = 31 * result + schema.hashCode()
    return result
  }

  /**
   * Holds the string keys that toJson writes. Each capital letter in a locale is marked with an
   * extra underscore in the constant name, so "en_AU" becomes EN_A_U and "zh_Hans" becomes
   * ZH__HANS. The constants are not in the same order as the fields, but order does not matter for
   * lookups.
   */
  object Key {
    const val AR = "ar"
    const val AZ = "az"
    const val BG = "bg"
    const val CS = "cs"
    const val DA = "da"
    const val DE = "de"
    const val EL = "el"
    const val EN = "en"
    const val EN_A_U = "en_AU"
    const val EN_C_A = "en_CA"
    const val EN_G_B = "en_GB"
    const val ES = "es"
    const val ES_419 = "es_419"
    const val ET = "et"
    const val FA = "fa"
    const val FI = "fi"
    const val FR = "fr"
    const val FR_C_A = "fr_CA"
    const val HE = "he"
    const val HR = "hr"
    const val HU = "hu"
    const val ID = "id"
    /**
     * The key is the plain "is", the same key toJson uses for the backticked property.
     */
    const val IS = "is"
    const val IT = "it"
    const val JA = "ja"
    const val KK = "kk"
    const val KO = "ko"
    const val LT = "lt"
    const val LV = "lv"
    const val MK = "mk"
    const val MS = "ms"
    const val NB = "nb"
    const val NL = "nl"
    const val PL = "pl"
    const val PT = "pt"
    const val PT_B_R = "pt_BR"
    const val RO = "ro"
    const val RU = "ru"
    const val SK = "sk"
    const val SL = "sl"
    const val SQ = "sq"
    const val SR = "sr"
    const val SV = "sv"
    const val TH = "th"
    const val TR = "tr"
    const val UK = "uk"
    const val UZ = "uz"
    const val VI = "vi"
    const val X_TEST = "x_test"
    const val ZH_C_N = "zh_CN"
    const val ZH_T_W = "zh_TW"
    const val ZH__HANS = "zh_Hans"
    const val ZH__HANT = "zh_Hant"
    /**
     * Not a locale: this is the key of the nested schema map that toJson adds after the locale
     * entries.
     */
    const val SCHEMA = "schema"



  }
}
