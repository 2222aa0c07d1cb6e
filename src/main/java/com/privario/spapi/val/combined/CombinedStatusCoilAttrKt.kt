/*
 * Converts coil values between capability versions. Coil type and coupling values map across by
 * raw id, so a value with rawId 2 becomes the target version's fromId(2). Status values are
 * rebuilt field by field, and a null field stays null through the safe calls.
 */
@file:JvmName("CombinedStatusCoilAttrKt")

package com.privario.spapi.`val`.combined

import com.privario.spapi.`val`.CoilCoupling1Val
import com.privario.spapi.`val`.CoilCoupling2Val
import com.privario.spapi.`val`.CoilType1Val
import com.privario.spapi.`val`.CoilType2Val
import com.privario.spapi.`val`.StatusCoil1Val
import com.privario.spapi.`val`.StatusCoil2Val
import com.privario.spapi.`val`.StatusCoil3Val

fun CoilType2Val.toV1(): CoilType1Val =
    CoilType1Val.fromId(rawId.toInt())

fun CoilCoupling1Val.toV2(): CoilCoupling2Val =
    CoilCoupling2Val.fromId(rawId.toInt())

fun CoilCoupling2Val.toV1(): CoilCoupling1Val =
    CoilCoupling1Val.fromId(rawId.toInt())

fun CoilType1Val.toV2(): CoilType2Val =
    CoilType2Val.fromId(rawId.toInt())

fun StatusCoil1Val.toV3(): StatusCoil3Val =
    StatusCoil3Val().apply {
        coilCoupling = this@toV3.coilCoupling?.toV2()
        coilType = this@toV3.coilType?.toV2()
    }

/**
 * Versions 2 and 3 use the same coil type class, so that field is assigned directly; only the
 * coupling needs converting.
 */
fun StatusCoil2Val.toV3(): StatusCoil3Val =
    StatusCoil3Val().apply {
        coilCoupling = this@toV3.coilCoupling?.toV2()
        coilType = this@toV3.coilType
    }

fun StatusCoil3Val.toV1(): StatusCoil1Val =
    StatusCoil1Val().apply {
        coilCoupling = this@toV1.coilCoupling?.toV1()
        coilType = this@toV1.coilType?.toV1()
    }

fun StatusCoil3Val.toV2(): StatusCoil2Val =
    StatusCoil2Val().apply {
        coilCoupling = this@toV2.coilCoupling?.toV1()
        coilType = this@toV2.coilType
    }
