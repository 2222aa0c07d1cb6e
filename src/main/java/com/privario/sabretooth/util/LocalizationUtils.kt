/*
 * Picks the text of a CDMString, or a value from a language-tag map, that best fits a locale,
 * stepping from exact matches down to broader ones and then to a default. Resource-backed strings
 * use their own lookup. Other CDMStrings walk an ordered locale-to-property table. The generic
 * overload compares only chosen locale parts through the Locale.equals extension.
 */
package com.privario.sabretooth.util

import java.util.Locale
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.privario.cdm.CDMString

/**
 * Compares a locale against another locale.
 *
 * @param other The locale to compare against
 * @param components The locale components to compare
 */
fun Locale.equals(
    other: Locale,
    components: List<LocaleComponent>,
): Boolean {

    // Parts that are not listed are skipped, so an empty list returns true for any pair; fr_CA
    // against fr with LANGUAGE and VARIANT is true because country is never compared.
    return ((language == other.language || !components.contains(LocaleComponent.LANGUAGE)) &&
            (variant == other.variant || !components.contains(LocaleComponent.VARIANT)) &&
            (country == other.country || !components.contains(LocaleComponent.COUNTRY)))
}

class LocalizationUtils {

    /**
     * Order matters because every lookup takes the first fitting entry, so a base language comes
     * before its regional forms; nb, nn and no all read the nb property.
     */
    private val localeToCdmStringProperty by lazy {
        listOf(
            Locale("ar") to CDMString::ar,
            Locale("az") to CDMString::az,
            Locale("bg") to CDMString::bg,
            Locale("cs") to CDMString::cs,
            Locale("da") to CDMString::da,
            Locale("de") to CDMString::de,
            Locale("el") to CDMString::el,
            Locale("en") to CDMString::en,
            Locale("en", "AU") to CDMString::en_AU,
            Locale("en", "CA") to CDMString::en_CA,
            Locale("en", "GB") to CDMString::en_GB,
            Locale("es") to CDMString::es,
            Locale("et") to CDMString::et,
            Locale("fa") to CDMString::fa,
            Locale("fi") to CDMString::fi,
            Locale("fr") to CDMString::fr,
            Locale("fr", "CA") to CDMString::fr_CA,
            Locale("he") to CDMString::he,
            Locale("hr") to CDMString::hr,
            Locale("hu") to CDMString::hu,
            Locale("id") to CDMString::id,
            Locale("is") to CDMString::`is`,
            Locale("it") to CDMString::it,
            Locale("ja") to CDMString::ja,
            Locale("kk") to CDMString::kk,
            Locale("ko") to CDMString::ko,
            Locale("lt") to CDMString::lt,
            Locale("lv") to CDMString::lv,
            Locale("ms") to CDMString::ms,
            Locale("nb") to CDMString::nb,
            Locale("nn") to CDMString::nb,
            Locale("no") to CDMString::nb,
            Locale("nl") to CDMString::nl,
            Locale("pl") to CDMString::pl,
            Locale("pt") to CDMString::pt,
            Locale("pt", "BR") to CDMString::pt_BR,
            Locale("ro") to CDMString::ro,
            Locale("ru") to CDMString::ru,
            Locale("sk") to CDMString::sk,
            Locale("sl") to CDMString::sl,
            Locale("sq") to CDMString::sq,
            Locale("sr") to CDMString::sr,
            Locale("sv") to CDMString::sv,
            Locale("th") to CDMString::th,
            Locale("tr") to CDMString::tr,
            Locale("uk") to CDMString::uk,
            Locale("vi") to CDMString::vi,
            Locale("zh", "CN") to CDMString::zh_CN,
            Locale.Builder().setLanguage("zh").setScript("Hans").build() to CDMString::zh_Hans,
            Locale.Builder().setLanguage("zh").setScript("Hant").build() to CDMString::zh_Hant,
            Locale("zh", "TW") to CDMString::zh_TW,
        )
    }

    /**
     * Used only when no entry of the user's language has text, and returned even when en itself is
     * null or blank.
     */
    private val defaultLocaleCdmStringProperty = Locale("en") to CDMString::en

    /**
     * The locale in the result is the current one for resource strings, while other strings report
     * the table locale whose text was chosen.
     */
    fun localize(cdmString: CDMString, context: Context): LocalizedCdmString {
        val currentLocale = context.locale

        // Resource strings skip the table and resolve through their own localized(context).
        return if (cdmString is ResourceCdmString) {
            LocalizedCdmString(
                cdmString,
                currentLocale,
                cdmString.localized(context)
            )
        } else {

            localize(cdmString, currentLocale)
        }
    }

    @VisibleForTesting
    fun localize(
        cdmString: CDMString,
        currentLocale: Locale
    ): LocalizedCdmString {
        // Tries country, then variant, then script, then language alone, then English. Each step accepts only
        // entries whose text is non-blank. For example, fr_BE has no fr/BE entry and no variant,
        // so it gets fr, or en if fr is blank. For en_US with a blank en, it gets en_AU, the first
        // en entry with text.
        // The first entry of the user's language whose part equals the user's, when that part is set.
        fun matching(part: (Locale) -> String) =
            part(currentLocale)
                .takeIf { it.isNotBlank() }
                ?.let { value ->
                    localeToCdmStringProperty.firstOrNull { (locale, property) ->
                        locale.language == currentLocale.language &&
                                part(locale) == value &&
                                property.get(cdmString).isNullOrBlank().not()
                    }
                }

        // zh-Hant-TW stops at the country step with zh_TW when it has text, while zh-Hans with no
        // country falls through to the script step and gets zh_Hans; if zh_Hans is blank, the
        // language step takes zh_CN.
        val localeProperty =
            matching(Locale::getCountry)
                ?: matching(Locale::getVariant)
                ?: matching(Locale::getScript)
                ?: localeToCdmStringProperty.firstOrNull { (locale, property) ->
                    locale.language == currentLocale.language &&
                            property.get(cdmString).isNullOrBlank().not()
                }
                ?: defaultLocaleCdmStringProperty

        // The chosen pair's locale is reported, not the user's, and null text from the default
        // becomes an empty string.
        return LocalizedCdmString(
            cdmString,
            localeProperty.first,
            localeProperty.second.get(cdmString) ?: ""
        )
    }

    /**
     * Each pass scans keys in HashMap iteration order, not insertion order, so that order decides
     * which key wins when several qualify in one pass; the result is null when no key matches and
     * the default's tag is absent.
     */
    fun <T> localize(
        languageCodeStringToGeneric: HashMap<String, T>,
        currentLocale: Locale,
        defaultLocale: Locale
    ): T? {
        // Keys that parse to equal Locales collapse into one, and the later one in iteration order
        // keeps its value.
        return languageCodeStringToGeneric
            .mapKeys { Locale.forLanguageTag(it.key) }
            .entries
            .toList()
            .let { list ->
                list.firstOrNull {
                    // Pass one needs language, variant and country all equal; script is not
                    // compared in any pass.
                    currentLocale.equals(
                        it.key,
                        listOf(
                            LocaleComponent.LANGUAGE,
                            LocaleComponent.VARIANT,
                            LocaleComponent.COUNTRY
                        )
                    )
                }?.value ?: list.firstOrNull {
                    // Country is ignored here, so for de_AT a de-DE key already qualifies because
                    // both variants are empty.
                    currentLocale.equals(
                        it.key,
                        listOf(
                            LocaleComponent.LANGUAGE,
                            LocaleComponent.VARIANT,
                        )
                    )
                }?.value ?: list.firstOrNull {
                    // Variant is ignored; for de-DE this can match a de-DE-1996 key that failed
                    // the previous pass.
                    currentLocale.equals(
                        it.key,
                        listOf(
                            LocaleComponent.LANGUAGE,
                            LocaleComponent.COUNTRY,
                        )
                    )
                }?.value ?: list.firstOrNull {
                    // This looks up the original string key, so the default's toLanguageTag form,
                    // such as en-GB, must equal a key exactly; a key written en_GB would not
                    // match.
                    currentLocale.equals(
                        it.key,
                        listOf(
                            LocaleComponent.LANGUAGE,
                        )
                    )
                }?.value ?: languageCodeStringToGeneric[defaultLocale.toLanguageTag()]
            }
    }
}
