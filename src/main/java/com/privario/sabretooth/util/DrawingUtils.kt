package com.privario.sabretooth.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

object DrawingUtils {

    /**
     * Convert a Drawable into a Bitmap.
     *
     * @param drawable Drawable to convert to a Bitmap
     * @param width Width of bitmap
     * @param height Height of bitmap
     * @param tint ColorInt to tint the drawable if required.
     * @param flipHorizontally Whether the drawable is drawn mirrored horizontally.
     */
    fun createBitmapFromDrawable(
        drawable: Drawable,
        width: Int = drawable.intrinsicWidth,
        height: Int = drawable.intrinsicHeight,
        @ColorInt tint: Int? = null,
        flipHorizontally: Boolean = false
    ): Bitmap {
        // Width and height default to the intrinsic size. Bitmap.createBitmap throws when either
        // is zero or less.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val colorFilterBackup = tint?.run {
            val backup = drawable.colorFilter
            // Multiplying by 0 clears the source RGB and adding the tint paints every pixel that
            // colour. Alpha is kept, so the shape survives.
            drawable.colorFilter = LightingColorFilter(0, tint)
            backup
        }

        Canvas(bitmap).also {
            // Bounds must be set before flipping, since the mirror pivots on their centre.
            drawable.setBounds(0, 0, width, height)
            if (flipHorizontally) {
                it.flip(drawable.bounds, true)
            }
            drawable.draw(it)
        }

        colorFilterBackup?.also {
            drawable.colorFilter = colorFilterBackup
        }

        return bitmap
    }

    fun getMutatedDrawable(context: Context, @DrawableRes resId: Int): Drawable {
        // Gives a separate copy of the state, so tinting or resizing it leaves other users of the
        // same resource untouched.
        return AppCompatResources.getDrawable(context, resId)!!.constantState!!.newDrawable().mutate()
    }
}
