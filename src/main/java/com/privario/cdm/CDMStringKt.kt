/*
 * Builds, copies and parses CDMString values, which hold one optional string for each locale key.
 * fromJson hands the map to the general CDM parser and keeps the result only if it is a CDMString.
 * fromJsonStrict reads the stored schema itself and checks it against SCHEMA. It then passes the
 * map through updateJson and reads each locale key separately. updateJson sits between the schema
 * check and field parsing, so any change it makes reaches the parser.
 */
package com.privario.cdm

/**
 * Each parameter defaults to the receiver's current value, so callers name only the locales they
 * change. For example, copy(en = null) clears English and keeps all other locales.
 */
fun CDMString.copy(
    ar: String? = this.ar,
    az: String? = this.az,
    bg: String? = this.bg,
    cs: String? = this.cs,
    da: String? = this.da,
    de: String? = this.de,
    el: String? = this.el,
    en: String? = this.en,
    en_AU: String? = this.en_AU,
    en_CA: String? = this.en_CA,
    en_GB: String? = this.en_GB,
    es: String? = this.es,
    es_419: String? = this.es_419,
    et: String? = this.et,
    fa: String? = this.fa,
    fi: String? = this.fi,
    fr: String? = this.fr,
    fr_CA: String? = this.fr_CA,
    he: String? = this.he,
    hr: String? = this.hr,
    hu: String? = this.hu,
    id: String? = this.id,
    `is`: String? = this.`is`,
    it: String? = this.it,
    ja: String? = this.ja,
    kk: String? = this.kk,
    ko: String? = this.ko,
    lt: String? = this.lt,
    lv: String? = this.lv,
    mk: String? = this.mk,
    ms: String? = this.ms,
    nb: String? = this.nb,
    nl: String? = this.nl,
    pl: String? = this.pl,
    pt: String? = this.pt,
    pt_BR: String? = this.pt_BR,
    ro: String? = this.ro,
    ru: String? = this.ru,
    sk: String? = this.sk,
    sl: String? = this.sl,
    sq: String? = this.sq,
    sr: String? = this.sr,
    sv: String? = this.sv,
    th: String? = this.th,
    tr: String? = this.tr,
    uk: String? = this.uk,
    uz: String? = this.uz,
    vi: String? = this.vi,
    x_test: String? = this.x_test,
    zh_CN: String? = this.zh_CN,
    zh_Hans: String? = this.zh_Hans,
    zh_Hant: String? = this.zh_Hant,
    zh_TW: String? = this.zh_TW
): CDMString {
    // Arguments are positional, so their order must match the CDMString constructor's parameter
    // order. A new locale field must be added in this call, in the parameter list above, and in
    // fromJsonStrict.
    return CDMString(ar, az, bg, cs, da, de, el, en, en_AU, en_CA, en_GB, es, es_419, et, fa, fi, fr, fr_CA, he, hr, hu, id, `is`, it, ja, kk, ko, lt, lv, mk, ms, nb, nl, pl, pt, pt_BR, ro, ru, sk, sl, sq, sr, sv, th, tr, uk, uz, vi, x_test, zh_CN, zh_Hans, zh_Hant, zh_TW)
}

/**
 * Takes [json] and attempts to parse it into a [CDMString] entity.
 *
 * If the parsed entity is not a [CDMString], [Unrecognised] will be returned.
 */
fun CDMString.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMString> {
  // The schema check here uses whatever entity the general parser produced. A mismatch reports
  // that entity's schema against SCHEMA, and the original json is kept inside the Unrecognised
  // result.
  return CDM.fromJson(json).flatMap { entity: CDMTypedEntity ->
    (entity as? CDMString)?.asCDMValue
      ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, SCHEMA))
  }
}

/**
 * Unlike fromJson, this does not go through CDM.fromJson. It compares the stored schema with this
 * model's SCHEMA directly, then builds the CDMString field by field.
 */
fun CDMString.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMString> {
  return json.tryGetSchema().flatMap { persistedSchema ->
    val modelSchema = SCHEMA
    // CDMVersion.parse may return null for a version string it cannot read. A null here makes the
    // entity incompatible.
    val modelSchemaVersion = CDMVersion.parse(modelSchema.version)
    val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)

    // Schema and class must match exactly, but only major versions are compared, and minor
    // versions are not checked. For example, stored 1.4.0 against model 2.0.0 gives 1 <= 2, so it
    // is accepted. Stored 3.0.0 against model 2.0.0 is rejected.
    val compatible =
      persistedSchema.schema == modelSchema.schema
      && persistedSchema.`class` == modelSchema.`class`
      && persistedSchemaVersion != null
      && modelSchemaVersion != null
      && persistedSchemaVersion.major <= modelSchemaVersion.major


    // The compatible flag is true only when persistedSchemaVersion is non-null. So the !! below
    // cannot throw in this branch.
    if (compatible) {
      Recognised(updateJson(json = json, fromSchemaVersion = persistedSchemaVersion!!))
    } else {
      // The Unrecognised result carries both the stored schema and the model schema, so callers
      // can see why the check failed.
      Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, modelSchema))
    }
  }.flatMap { compatibleJson: Map<String, Any?> ->
    /**
     * The json has been brought to the current schema version by [updateJson], so it is parsed directly.
     */
    compatibleJson.parseJsonCdmValue {
        // Every locale is read with tryLookupOptionalElement, and a missing key becomes null. JSON
        // keys match the property names, and `is` is looked up as the plain key "is".
        CDMString(
                  ar = tryLookupOptionalElement("ar")?.let { String.fromJson(it) },
      az = tryLookupOptionalElement("az")?.let { String.fromJson(it) },
      bg = tryLookupOptionalElement("bg")?.let { String.fromJson(it) },
      cs = tryLookupOptionalElement("cs")?.let { String.fromJson(it) },
      da = tryLookupOptionalElement("da")?.let { String.fromJson(it) },
      de = tryLookupOptionalElement("de")?.let { String.fromJson(it) },
      el = tryLookupOptionalElement("el")?.let { String.fromJson(it) },
      en = tryLookupOptionalElement("en")?.let { String.fromJson(it) },
      en_AU = tryLookupOptionalElement("en_AU")?.let { String.fromJson(it) },
      en_CA = tryLookupOptionalElement("en_CA")?.let { String.fromJson(it) },
      en_GB = tryLookupOptionalElement("en_GB")?.let { String.fromJson(it) },
      es = tryLookupOptionalElement("es")?.let { String.fromJson(it) },
      es_419 = tryLookupOptionalElement("es_419")?.let { String.fromJson(it) },
      et = tryLookupOptionalElement("et")?.let { String.fromJson(it) },
      fa = tryLookupOptionalElement("fa")?.let { String.fromJson(it) },
      fi = tryLookupOptionalElement("fi")?.let { String.fromJson(it) },
      fr = tryLookupOptionalElement("fr")?.let { String.fromJson(it) },
      fr_CA = tryLookupOptionalElement("fr_CA")?.let { String.fromJson(it) },
      he = tryLookupOptionalElement("he")?.let { String.fromJson(it) },
      hr = tryLookupOptionalElement("hr")?.let { String.fromJson(it) },
      hu = tryLookupOptionalElement("hu")?.let { String.fromJson(it) },
      id = tryLookupOptionalElement("id")?.let { String.fromJson(it) },
      `is` = tryLookupOptionalElement("is")?.let { String.fromJson(it) },
      it = tryLookupOptionalElement("it")?.let { String.fromJson(it) },
      ja = tryLookupOptionalElement("ja")?.let { String.fromJson(it) },
      kk = tryLookupOptionalElement("kk")?.let { String.fromJson(it) },
      ko = tryLookupOptionalElement("ko")?.let { String.fromJson(it) },
      lt = tryLookupOptionalElement("lt")?.let { String.fromJson(it) },
      lv = tryLookupOptionalElement("lv")?.let { String.fromJson(it) },
      mk = tryLookupOptionalElement("mk")?.let { String.fromJson(it) },
      ms = tryLookupOptionalElement("ms")?.let { String.fromJson(it) },
      nb = tryLookupOptionalElement("nb")?.let { String.fromJson(it) },
      nl = tryLookupOptionalElement("nl")?.let { String.fromJson(it) },
      pl = tryLookupOptionalElement("pl")?.let { String.fromJson(it) },
      pt = tryLookupOptionalElement("pt")?.let { String.fromJson(it) },
      pt_BR = tryLookupOptionalElement("pt_BR")?.let { String.fromJson(it) },
      ro = tryLookupOptionalElement("ro")?.let { String.fromJson(it) },
      ru = tryLookupOptionalElement("ru")?.let { String.fromJson(it) },
      sk = tryLookupOptionalElement("sk")?.let { String.fromJson(it) },
      sl = tryLookupOptionalElement("sl")?.let { String.fromJson(it) },
      sq = tryLookupOptionalElement("sq")?.let { String.fromJson(it) },
      sr = tryLookupOptionalElement("sr")?.let { String.fromJson(it) },
      sv = tryLookupOptionalElement("sv")?.let { String.fromJson(it) },
      th = tryLookupOptionalElement("th")?.let { String.fromJson(it) },
      tr = tryLookupOptionalElement("tr")?.let { String.fromJson(it) },
      uk = tryLookupOptionalElement("uk")?.let { String.fromJson(it) },
      uz = tryLookupOptionalElement("uz")?.let { String.fromJson(it) },
      vi = tryLookupOptionalElement("vi")?.let { String.fromJson(it) },
      x_test = tryLookupOptionalElement("x_test")?.let { String.fromJson(it) },
      zh_CN = tryLookupOptionalElement("zh_CN")?.let { String.fromJson(it) },
      zh_Hans = tryLookupOptionalElement("zh_Hans")?.let { String.fromJson(it) },
      zh_Hant = tryLookupOptionalElement("zh_Hant")?.let { String.fromJson(it) },
      zh_TW = tryLookupOptionalElement("zh_TW")?.let { String.fromJson(it) }
,
        )
    }
  }
}

/**
 * fromSchemaVersion is the stored version that passed the major-version check in fromJsonStrict.
 */
fun CDMString.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> {
  // The map is returned as given, so json of every accepted version reaches the field parser
  // unchanged.
  return json
}
