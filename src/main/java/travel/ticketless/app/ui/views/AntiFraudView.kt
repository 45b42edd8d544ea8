/*
 * Animates translucent circles rising over a solid background on a SurfaceView, drawn from a
 * separate thread. The surface callbacks control that thread's lifetime: surfaceCreated starts it
 * with running set, and surfaceDestroyed clears running, waits for the thread to end, then
 * releases the surface. On each frame, run moves every bubble by its speed times the two
 * multipliers, drops bubbles past the top, may spawn one below the bottom edge, then repaints the
 * background followed by the bubbles, sleeping to aim at about 16 ms per frame. The colour setters
 * replace Paint objects, and the draw thread reads them on every frame.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.SurfaceView
import bubbles.Bubble
import app.logging.Logger2
import kotlin.math.max
import kotlin.math.nextUp
import kotlin.random.Random
import travel.ticketless.app.R

class AntiFraudView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs, 0), SurfaceHolder.Callback, Runnable {

    /**
     * Sizes are converted from dp to px and paired by index with a scale, giving (12 dp, 1.25),
     * (24 dp, 1), (36 dp, 0.75). At density 2.0 these become 24, 48 and 72 px.
     */
    private val bubbleSpecs = bubbleSizes.map { size ->
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), resources.displayMetrics).nextUp().toInt()
    }.zip(bubbleScales)
    var verticalTranslationMultiplier: Float = 1f
        set(value) {
            // Replacing NaN keeps NaN out of the position arithmetic, where it would spread to
            // every bubble's y.
            field = if (value.isNaN()) 1f else value
        }
    var horizontalTranslationMultiplier: Float = 0f
        set(value) {
            field = if (value.isNaN()) 0f else value
        }
    var bubbleColor: Int = 0
        set(value) {
            field = value
            // Builds one Paint per alpha in bubbleAlphas; truncating gives alphas of 30, 61 and
            // 91.
            bubblePaints = bubbleAlphas.map { alpha ->
                Paint().apply {
                    style = Paint.Style.FILL
                    color = value
                    this.alpha = (alpha * 255).toInt()
                }
            }
        }
    /**
     * Has no backing field: it reads and replaces backgroundPaint.
     */
    var antiFraudBackgroundColor: Int
        get() = backgroundPaint.color
        set(value) {
            backgroundPaint = Paint().apply {
                style = Paint.Style.FILL
                color = value
            }
        }

    private var backgroundPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.primary)
    }
    /**
     * Set only through the bubbleColor setter, which the init block calls, so it is filled before
     * any bubble can pick an index into it.
     */
    private lateinit var bubblePaints: List<Paint>

    private val random by lazy { Random.Default }
    private val bubbles = ArrayList<Bubble>()
    private var drawThread: Thread? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Written on the UI thread by surfaceDestroyed and read by the draw loop, so the loop sees the
     * stop request.
     */
    @Volatile
    private var running: Boolean = false

    init {
        bubbleColor = context.getColor(R.color.highContrast)

        holder.addCallback(this)
    }

    fun spawnBubble(width: Int, height: Int, leniency: Long) {
        // Spawns on frames 0, 6, 12 and so on, which is at most one bubble every six frames.
        if (leniency % 6L == 0L) {
            val (sizePx, scale) = bubbleSpecs.random(random)
            // The start y is below the bottom edge: for height 800 and a 36 px bubble it falls in
            // [818, 854), so the bubble rises into view.
            bubbles.add(
                Bubble(
                    width * random.nextFloat(),
                    height + (sizePx / 2) + sizePx * random.nextFloat(),
                    sizePx.toFloat(),
                    scale,
                    random.nextInt(bubblePaints.size),
                )
            )
        }
    }

    fun drawBubbles(canvas: Canvas) {
        bubbles.forEach { bubble ->
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius.toFloat() / 2, bubblePaints[bubble.paintIndex])
        }
    }

    override fun run() {

        try {
            var leniency = 0L
            while (running && surfaceHolder != null) {
                val updateStartTime = System.nanoTime()
                // lockCanvas can return null; that frame then skips drawing but still sleeps and
                // advances the counter.
                val canvas = holder.lockCanvas()
                if (canvas != null) {
                    try {
                        bubbles.forEach { bubble ->
                            bubble.x += bubble.speed * 1f * horizontalTranslationMultiplier
                            bubble.y -= bubble.speed * 1f * verticalTranslationMultiplier
                        }
                        // drop bubbles that have left the top of the surface
                        bubbles.removeAll { bubble -> bubble.y + bubble.radius < 0 }
                        spawnBubble(canvas.width, canvas.height, leniency)
                        canvas.drawRect(
                            0f,
                            0f,
                            canvas.width.toFloat(),
                            canvas.height.toFloat(),
                            backgroundPaint
                        )
                        // The background is painted first each frame, which wipes the previous
                        // frame before the bubbles are drawn over it.
                        drawBubbles(canvas)
                    } finally {
                        // Posting in finally releases the canvas even when an update or draw
                        // throws.
                        surfaceHolder?.unlockCanvasAndPost(canvas)
                    }
                }


                val timeSpent = (System.nanoTime() - updateStartTime) / 1_000_000
                try {
                    // Sleeps for what is left of 16 ms, about 60 frames per second; a 5 ms frame
                    // sleeps 11 ms, and a frame over 16 ms sleeps 0.
                    Thread.sleep(max(0L, 16 - timeSpent))
                } catch (e: InterruptedException) {
                    Logger2.error(e)
                }

                leniency++
            }
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }

    /**
     * Nothing is needed here because every frame reads the width and height from the canvas.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) { }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder

        if (drawThread != null) {
            try {
                drawThread?.join()
            } catch (e: InterruptedException) {
                Logger2.error(e)
            }
        }

        if (drawThread == null) {
            drawThread = Thread(this)
            running = true
            drawThread?.start()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (drawThread != null) {
            running = false
            // Retries join until the thread exits, so no canvas is still locked when the surface
            // is released below.
            while(true) {
                try {
                    drawThread?.join()
                    break
                } catch (e: Exception) {
                    Logger2.error(e)
                }
            }

            drawThread = null
        }

        holder.surface.release()
        // Clearing the holder also ends the loop condition in run.
        surfaceHolder = null
    }

    private companion object {
        val bubbleSizes = listOf(12, 24, 36)
        val bubbleScales = listOf(1.25f, 1f, 0.75f)
        val bubbleAlphas = listOf(0.12, 0.24, 0.36)
    }
}
