package `fun`.harshit.keelmaps.ui.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface

/**
 * Raster marker art, drawn with [Canvas] at runtime on the device density. Each label is its own
 * [Bitmap] with the text baked in.
 */
object MapImages {

    private fun bmp(wDp: Float, hDp: Float, density: Float): Bitmap {
        // Zero-size bitmaps cannot be created, so each side is at least 2 px; for example 0.5 dp
        // at density 1 truncates to 0 and becomes 2.
        val w = (wDp * density).toInt().coerceAtLeast(2)
        val h = (hDp * density).toInt().coerceAtLeast(2)
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    }

    private fun fill(color: Int = 0xFFFFFFFF.toInt()) =
        Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color; style = Paint.Style.FILL }

    /** Outline on a 96-unit grid: one half as given, the other mirrored about x = 48. */
    private fun mirrored(first: Pair<Float, Float>, half: List<Pair<Float, Float>>, last: Pair<Float, Float>): Path = Path().apply {
        moveTo(first.first, first.second); half.forEach { lineTo(it.first, it.second) }; lineTo(last.first, last.second)
        // Reversing makes the mirrored points run back from the bottom toward the top, so close()
        // returns to the first point without crossing edges.
        val tail = if (half.size > 1) half.reversed() else half
        tail.forEach { lineTo(96f - it.first, it.second) }
        close()
    }

    /**
     * The copy keeps the unscaled outline. For example, 38 dp at density 2 is 76 px, so the scale
     * is 76/96.
     */
    private fun scaled(p: Path, w: Int, h: Int): Path =
        Path(p).apply { transform(Matrix().apply { setScale(w / 96f, h / 96f) }) }

    /** A filled, outlined coloured disc with [count] (or `99+`) centred — the cluster glyph. */
    fun cluster(density: Float, color: Int, count: Int, sizeDp: Float = 44f): Bitmap {
        val b = bmp(sizeDp, sizeDp, density)
        val c = Canvas(b)
        val w = b.width.toFloat(); val cx = w / 2f
        // The 6 dp margin leaves room for the halo ring.
        val r = cx - 6f * density
        // Halo at alpha 0x55 with the colour's RGB, extending to 1 dp inside the bitmap edge.
        c.drawCircle(cx, cx, cx - 1f * density, fill((0x55 shl 24) or (0xFFFFFF and color)))
        c.drawCircle(cx, cx, r, fill(color))
        c.drawCircle(cx, cx, r, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE; strokeWidth = 2f * density; this.color = 0xFFFFFFFF.toInt()
        })
        c.drawText(
            if (count > 99) "99+" else count.toString(),
            cx,
            cx - ((Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = 0xFFFFFFFF.toInt(); textAlign = Paint.Align.CENTER
                typeface = Typeface.DEFAULT_BOLD; textSize = w * 0.30f
            }).run { (descent() + ascent()) / 2f }),
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = 0xFFFFFFFF.toInt(); textAlign = Paint.Align.CENTER
                typeface = Typeface.DEFAULT_BOLD; textSize = w * 0.30f
            },
        )
        return b
    }

    /**
     * Uses the same 99+ cap as cluster(), so all counts above 99 share one image name.
     */
    fun clusterName(count: Int) = "cl-${if (count > 99) "99+" else count}"

    /** A coloured, white-ringed disc with a white newspaper glyph. */
    fun news(density: Float, color: Int, sizeDp: Float = 34f): Bitmap {
        val b = bmp(sizeDp, sizeDp, density)
        val c = Canvas(b)
        val w = b.width.toFloat(); val cx = w / 2f; val sw = 2f * density; val r = cx - sw
        c.drawCircle(cx, cx, r, fill(color))
        c.drawCircle(cx, cx, r, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE; strokeWidth = sw; this.color = 0xFFFFFFFF.toInt()
        })
        val px = w * 0.22f; val py = w * 0.20f
        val paperRect = RectF(cx - px, cx - py, cx + px, cx + py)
        c.drawRoundRect(paperRect, sw, sw, fill())
        val ink = fill(color)
        for (i in 0 until 3) {
            // Three rules sit at 22%, 50% and 78% of the paper height.
            val ly = paperRect.top + paperRect.height() * (0.22f + i * 0.28f)
            c.drawRect(paperRect.left + paperRect.width() * 0.14f, ly,
                paperRect.right - paperRect.width() * 0.14f,
                ly + 1.6f * density, ink)
        }
        return b
    }

    /** A white teardrop pin with a hollow centre. */
    fun pin(density: Float, sizeDp: Float = 40f): Bitmap {
        // The width is 0.72 of the height, so 40 dp gives 28.8 by 40 dp.
        val b = bmp(sizeDp * 0.72f, sizeDp, density)
        val c = Canvas(b)
        val w = b.width.toFloat(); val h = b.height.toFloat(); val r = w * 0.5f
        val path = Path().apply {
            // With winding filling, the inner circle runs against the outer one and stays
            // unpainted, while the point runs with it, so their overlap is painted.
            fillType = Path.FillType.WINDING
            addCircle(w / 2f, r, r, Path.Direction.CW)
            moveTo(w / 2f + r * 0.86f, r * 1.5f); lineTo(w / 2f, h); lineTo(w / 2f - r * 0.86f, r * 1.5f); close()
            addCircle(w / 2f, r, r * 0.38f, Path.Direction.CCW)
        }
        c.drawPath(path, fill()); return b
    }

    /** A white jet silhouette, drawn nose-up. */
    fun plane(density: Float, sizeDp: Float = 38f): Bitmap {
        val b = bmp(sizeDp, sizeDp, density)
        val path = mirrored(Pair(48f, 4f), listOf(
            Pair(54f, 24f), Pair(55f, 42f), Pair(92f, 62f), Pair(92f, 70f), Pair(55f, 60f),
            Pair(53f, 80f), Pair(64f, 88f), Pair(64f, 93f),
        ), Pair(48f, 89f))
        Canvas(b).drawPath(scaled(path, b.width, b.height), fill()); return b
    }

    /** A white hull silhouette, drawn bow-up. */
    fun ship(density: Float, sizeDp: Float = 30f): Bitmap {
        val b = bmp(sizeDp, sizeDp, density)
        val path = mirrored(Pair(48f, 4f), listOf(
            Pair(62f, 32f), Pair(62f, 84f), Pair(58f, 92f),
        ), Pair(48f, 92f))
        Canvas(b).drawPath(scaled(path, b.width, b.height), fill()); return b
    }
}
