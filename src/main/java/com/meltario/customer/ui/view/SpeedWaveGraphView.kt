/*
 * Plots a rolling graph of speed samples as a smoothed curve with a fading fill under it.
 * addSpeedPoint adds a sample to a window of at most 60 values and can raise the vertical scale.
 * resetGraph clears the window, restores the scale and picks the upload or download colour. onDraw
 * rebuilds both paths from the samples on every frame. Both mutators use postInvalidate, so the
 * redraw is queued instead of done inside the call.
 */
package com.meltario.customer.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class SpeedWaveGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val linePath = Path()
    private val fillPath = Path()
    /**
     * Raw speeds, oldest first. The oldest one is dropped once there are more than 60.
     */
    private val points = mutableListOf<Float>()

    /**
     * Top of the vertical scale. It only grows between resets and starts at 20, so early samples
     * below 20 stay below the top band.
     */
    private var maxSpeed = 20f
    private var isUpload = false

    private val cyanColor = Color.parseColor("#54B9E8")
    private val purpleColor = Color.parseColor("#B779E5")

    init {
        updateTheme()
    }

    fun resetGraph(upload: Boolean) {
        isUpload = upload
        points.clear()
        maxSpeed = 20f
        updateTheme()
        postInvalidate()
    }

    private fun updateTheme() {
        val color = if (isUpload) purpleColor else cyanColor
        strokePaint.color = color
    }

    fun addSpeedPoint(speed: Float) {
        points.add(speed)
        if (points.size > 60) {
            points.removeAt(0)
        }

        // This keeps 15% headroom above the largest sample. A sample of 40 raises the ceiling to
        // 46, so its ratio is about 0.87.
        maxSpeed = maxOf(maxSpeed, speed * 1.15f)

        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0 || h <= 0 || points.isEmpty()) return

        linePath.reset()
        fillPath.reset()

        val baseColor = if (isUpload) purpleColor else cyanColor
        // The colour is applied again on every frame, so the stroke always matches isUpload even
        // if updateTheme was skipped.
        strokePaint.color = baseColor
        
        // The fill fades from alpha 110 at the top of the view to fully transparent at the bottom,
        // in the current theme colour.
        val gradientColorTop = Color.argb(110, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
        val gradientColorBottom = Color.argb(0, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))

        fillPaint.shader = LinearGradient(
            0f, 0f, 0f, h,
            gradientColorTop,
            gradientColorBottom,
            Shader.TileMode.CLAMP
        )

        // Samples are spread evenly across the full width. With a single sample the divisor falls
        // back to 1 and the point sits at x=0. For example, 60 samples on 590 px give a 10 px
        // step.
        val stepX = w / (if (points.size > 1) (points.size - 1).toFloat() else 1f)
        val scaledPoints = points.mapIndexed { index, value ->
            val ratio = (value / maxSpeed).coerceIn(0.0f, 1.0f)
            // Ratio 0 maps to 95% of the height and ratio 1 maps to 10% from the top. With h=200,
            // ratio 0.5 gives 200-85-10 = 105.
            val y = h - (ratio * h * 0.85f) - (h * 0.05f)
            val x = index * stepX
            x to y
        }

        linePath.moveTo(scaledPoints[0].first, scaledPoints[0].second)
        fillPath.moveTo(0f, h)
        fillPath.lineTo(scaledPoints[0].first, scaledPoints[0].second)

        // Each segment is a cubic curve whose control points share the midpoint x and keep the
        // start and end y, which gives flat tangents at every sample. The fill path repeats the
        // same curve so its top edge matches the line.
        for (i in 0 until scaledPoints.size - 1) {
            val p1 = scaledPoints[i]
            val p2 = scaledPoints[i + 1]
            val controlX1 = (p1.first + p2.first) / 2f
            val controlY1 = p1.second
            val controlX2 = (p1.first + p2.first) / 2f
            val controlY2 = p2.second

            linePath.cubicTo(controlX1, controlY1, controlX2, controlY2, p2.first, p2.second)
            fillPath.cubicTo(controlX1, controlY1, controlX2, controlY2, p2.first, p2.second)
        }

        // The path drops to the bottom edge under the last point and returns to the bottom-left
        // corner, closing the area under the curve.
        fillPath.lineTo(scaledPoints.last().first, h)
        fillPath.lineTo(0f, h)
        fillPath.close()

        // The fill is drawn first so the stroke stays visible on top of it.
        canvas.drawPath(fillPath, fillPaint)
        canvas.drawPath(linePath, strokePaint)
    }
}
