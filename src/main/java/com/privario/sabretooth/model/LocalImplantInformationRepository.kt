/*
 * Maps an implant's resistor ID to its implant model, using a table from a bundled JSON asset. The
 * table is parsed once, on the IO scheduler, when the first lookup subscribes, and the cached
 * result serves all later lookups. Each lookup checks the unavailable IDs, then the extra CI632D
 * IDs, then the non-excluded ranges, and gives no model when nothing matches.
 */
package com.privario.sabretooth.model

import android.content.Context
import com.privario.cdm.toMap
import com.privario.cdm.tryGetAsObject
import com.privario.cdm.tryLookupBoolean
import com.privario.cdm.tryLookupElementArray
import com.privario.cdm.tryLookupString
import com.privario.common.util.SLog
import com.privario.spapi.`val`.ImplantModelVal
import com.google.gson.JsonParser
import com.google.gson.internal.LazilyParsedNumber
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.InputStreamReader
import javax.inject.Inject

class LocalImplantInformationRepository @Inject constructor(
    appContext: Context
) : ImplantInformationRepository {

    /**
     * Nothing is read at construction: fromCallable runs on the first subscription, and cache
     * replays that outcome to every later subscriber.
     */
    private val resistorIdRanges: Single<ImplantRanges> = parseRanges(appContext)
            .subscribeOn(Schedulers.io())
            .cache()

    override fun getImplantModel(resistorId: Long): Maybe<ImplantModelVal.Enum> {
        return resistorIdRanges.flatMapMaybe { ranges ->
            when {
                // The order matters: an ID listed as unavailable gives no model even if it also
                // falls in a range or in the CI632D list.
                ranges.unavailableImplantIds.contains(resistorId) -> Maybe.empty()
                ranges.extraCi632dImplantIds.contains(resistorId) -> {
                    // The constant is found again from its description in upper case, so this
                    // branch relies on that text matching a constant name.
                    val name = ImplantModelVal.Enum.CI632D.description
                    if (name == null) Maybe.empty()
                    else Maybe.just(ImplantModelVal.Enum.valueOf(name.uppercase()))
                }
                else -> {
                    // Bounds are inclusive and the first matching range wins, so for a range of
                    // 100 to 199 both 100 and 199 match.
                    val range = ranges.modelsRanges.find { it.low <= resistorId && resistorId <= it.high }
                    if (range == null) Maybe.empty()
                    else {
                        // An unknown model name is logged and gives an empty result rather than an
                        // error.
                        val model = try {
                            ImplantModelVal.Enum.valueOf(range.mainModel)
                        } catch (e: Exception) {
                            SLog.e("Implant model %s not found", range.mainModel)
                            null
                        }
                        if (model == null) Maybe.empty()
                        else Maybe.just(model)
                    }
                }
            }
        }
    }

    private data class ImplantResistorIdRange(
            val mainModel: String,
            val low: Long,
            val high: Long,
            val excluded: Boolean
    )

    private class ImplantRanges(
            val unavailableImplantIds: List<Long>,
            val extraCi632dImplantIds: List<Long>,
            val modelsRanges: List<ImplantResistorIdRange>
    )

    companion object {
        private const val IMPLANT_RANGES_JSON = "implant_ranges.json"

        private fun parseRanges(context: Context): Single<ImplantRanges> {
            return Single.fromCallable {
                val json = context.assets.open(IMPLANT_RANGES_JSON)
                val root = JsonParser.parseReader(InputStreamReader(json, Charsets.UTF_8)).asJsonObject.toMap()
                // Ranges marked excluded are dropped here, so lookups never see them.
                val ranges = root.tryLookupElementArray("ranges").map { parseRange(it.tryGetAsObject()) }.filterNot { it.excluded }
                // Each element is cast to LazilyParsedNumber, and any other element type makes the
                // cast throw and the whole Single fail.
                val unavailableImplantIds = root.tryLookupElementArray("unavailableImplantIds").map { (it as LazilyParsedNumber).toLong() }
                val extraCi632dImplantIds = root.tryLookupElementArray("extraCi632dImplantIds").map { (it as LazilyParsedNumber).toLong() }
                ImplantRanges(
                    modelsRanges = ranges,
                    unavailableImplantIds = unavailableImplantIds,
                    extraCi632dImplantIds = extraCi632dImplantIds
                )
            }
        }

        private fun parseRange(json: Map<String, Any?>): ImplantResistorIdRange {
            val mainModel = json.tryLookupString("mainModel")
            // The bounds are stored as strings and parsed with toLong, which throws on text that
            // is not a number.
            val low = json.tryLookupString("low").toLong()
            val high = json.tryLookupString("high").toLong()
            val excluded = json.tryLookupBoolean("excluded")
            return ImplantResistorIdRange(
                excluded = excluded,
                mainModel = mainModel,
                low = low,
                high = high
            )
        }
    }
}
