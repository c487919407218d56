/*
 * Draws a 240-degree gauge: a pale full-length track with a gradient progress stroke on top, whose
 * sweep is 240 degrees times the current fraction. onSizeChanged works out the stroke width, the
 * bounding square and the gradient from the view size, and onDraw reuses them. setProgressFraction
 * only stores a clamped value and requests a redraw, so any draw before the first size change uses
 * an empty rectangle.
 */
package com.meltario.customer.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class SpeedGaugeArcView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#E6ECF5")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val arcRect = RectF()
    private var progressFraction = 0.78f

    fun setProgressFraction(fraction: Float) {
        // The value is clamped so the progress arc never drops below 8% (about 19 degrees) and
        // never runs past the track. For example, 0.5 gives a 120-degree sweep.
        progressFraction = fraction.coerceIn(0.08f, 1f)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val stroke = 10f * resources.displayMetrics.density
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        
        val inset = stroke / 2f + 2f * resources.displayMetrics.density
        // Height is weighted by 1.15 so the circle may be a little taller than the view. For
        // example, w=400 and h=200 give min(400, 230) = 230.
        val minDimension = minOf(w.toFloat(), h.toFloat() * 1.15f)
        val radius = (minDimension - inset * 2f) / 2f
        
        val centerX = w / 2f
        // The circle moves down by a quarter of the spare vertical space, or up when its diameter
        // is larger than h. For example, h=200 and radius=100 give 0.
        val offsetY = (h - radius * 2f) * 0.25f
        val centerY = inset + offsetY
        
        // arcRect is a square with side 2*radius, so centerY here is its top edge, not the
        // circle's center.
        arcRect.set(
            centerX - radius,
            centerY,
            centerX + radius,
            centerY + radius * 2f
        )

        // The gradient runs from the bottom-left to the top-right of the square, so colour changes
        // with the sweep from the first listed colour to the last.
        progressPaint.shader = LinearGradient(
            arcRect.left,
            arcRect.bottom,
            arcRect.right,
            arcRect.top,
            intArrayOf(
                Color.parseColor("#0EA5E9"),
                Color.parseColor("#06B6D4"),
                Color.parseColor("#22C55E"),
                Color.parseColor("#84CC16")
            ),
            floatArrayOf(0f, 0.35f, 0.7f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both arcs start at 150 degrees, measured clockwise from 3 o'clock. The track always ends
        // at 30 degrees. The progress arc is drawn second so it sits on top.
        canvas.drawArc(arcRect, 150f, 240f, false, trackPaint)
        canvas.drawArc(arcRect, 150f, 240f * progressFraction, false, progressPaint)
    }
}
