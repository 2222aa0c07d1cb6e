/*
 * Draws a stack of drawable resources, one per pager page, crossfaded by per-layer alpha. Only the
 * starting page loads up front. setLayerAlpha loads neighbours of the dominant page on a
 * background thread and releases pages two steps away, while alphas keeps each layer's latest
 * alpha for loads that finish later. Call dispose to cancel pending loads.
 */
package com.privario.sabretooth.view.pager

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.privario.common.util.SLog
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.ViewUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PagerLayerDrawable(private val context: Context,
                         currentIndex: Int,
                         @DrawableRes private val drawables: IntArray) : Drawable() {

    private val layersCount = drawables.size

    private val layers = arrayOfNulls<Drawable>(layersCount)

    private val alphas = FloatArray(layersCount)

    /**
     * A non-empty container marks a load in flight for that index.
     */
    private val disposables = Array(layersCount) { CompositeDisposable() }

    private val boundsCache = Rect()

    init {
        layers[currentIndex] = loadDrawable(currentIndex)
    }

    /**
     * Throws if the resource cannot be loaded; in preLoadLayer that error is logged.
     */
    private fun loadDrawable(index: Int): Drawable = ResourcesCompat.getDrawable(context.resources, drawables[index], context.theme)!!

    private fun preLoadLayer(index: Int, newAlpha: Float) {
        if (index < 0 || index >= layersCount || layers[index] != null) {
            return
        }

        alphas[index] = newAlpha

        // A running load reads alphas[index] when it completes, so storing the alpha is enough.
        if (disposables[index].size() > 0) {
            return
        }

        disposables[index].clear()

        disposables[index] += Single
                .fromCallable { loadDrawable(index) }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.alpha = (alphas[index] * 255).toInt()

                    val width = it.intrinsicWidth
                    val height = it.intrinsicHeight

                    // Uses the bounds current at completion, since onBoundsChange only resizes
                    // layers already loaded.
                    ViewUtils.contractBounds(width, height, bounds, boundsCache, Gravity.CENTER)

                    it.bounds = boundsCache

                    layers[index] = it

                    invalidateSelf()
                }, {
                    SLog.e("Failed to load drawable %d", it, index)
                })
    }

    private fun releaseLayer(index: Int) {
        if (index < 0 || index >= layersCount) {
            return
        }

        layers[index] = null
        disposables[index].clear()
    }

    fun dispose() {
        disposables.forEach {
            it.clear()
        }
    }

    override fun draw(canvas: Canvas) {
        for (i in 0 until layersCount) {
            val layer = layers[i]

            if (layer == null || layer.alpha <= 0) {
                continue
            }

            // A layer under a fully opaque next layer is skipped: with alphas 255, 128, 255 only
            // layers 0 and 2 are drawn.
            if ((i != layersCount - 1) &&
                    ((i + 1 < layersCount) && (layers[i + 1]?.alpha == 255))) {
                continue
            }

            layer.draw(canvas)
        }
    }

    /**
     * Overall alpha and color filter are ignored.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        for (i in 0 until layersCount) {
            layers[i]?.let {
                ViewUtils.contractBounds(it.intrinsicWidth, it.intrinsicHeight, bounds, boundsCache, Gravity.CENTER)
                it.bounds = boundsCache
            }
        }
    }

    fun setLayerAlpha(index: Int, alpha: Float) {
        if (index < 0 || index >= layersCount) {
            return
        }

        // Above half, index becomes the dominant page: setLayerAlpha(3, 0.7f) releases layers 1
        // and 5 and preloads 2 opaque, 3 at 0.7 and 4 transparent if not yet loaded.
        if (alpha > 0.5) {
            releaseLayer(index - 2)

            preLoadLayer(index - 1, 1.0f)
            preLoadLayer(index, alpha)
            preLoadLayer(index + 1, 0.0f)

            releaseLayer(index + 2)
        }

        // An unloaded layer picks up alphas[index] when its load completes.
        layers[index]?.alpha = (alpha * 255).toInt()

        alphas[index] = alpha

        invalidateSelf()
    }
}
