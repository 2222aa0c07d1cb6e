/*
 * Converts between Locus and a single modified side, in both directions. Each when has no else
 * branch, so Locus must have exactly LEFT and RIGHT. A value converted one way and then back comes
 * out unchanged.
 */
@file:JvmName("ControlModifiedSideKt")

package com.privario.nucleussmart.controls.ui.view.control

import com.privario.sabretooth.model.Locus

val Locus.controlModifiedSide: ControlModifiedSide.SingleSide
    get() = when (this) {
        Locus.LEFT -> ControlModifiedSide.SingleSide.Left
        Locus.RIGHT -> ControlModifiedSide.SingleSide.Right
    }

val ControlModifiedSide.SingleSide.locus: Locus
    get() = when (this) {
        ControlModifiedSide.SingleSide.Left -> Locus.LEFT
        ControlModifiedSide.SingleSide.Right -> Locus.RIGHT
    }
