/*
 * Saves the stack trace of any uncaught exception to a file in app-private storage, then passes
 * the exception on to whatever handler was installed before. On a later launch, last reads that
 * file back and show replaces the activity's content with a scrollable report. install must run
 * before a crash for the crash to be recorded. The Try again button calls clear before retry, so a
 * recreated activity finds no report and starts normally.
 */
package `fun`.harshit.keelmaps

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.io.File
import java.util.Date

/**
 * Shows the last crash instead of closing silently. Writes the trace to private storage from the
 * failing thread, and shows the saved trace on the next launch with a Copy button. Self-contained,
 * no Compose.
 */
object CrashGuard {
    private const val FILE = "last_crash.txt"

    fun install(app: Application) {
        // The handler that was already set is kept so it still receives the exception after the
        // file is written.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            runCatching {
                File(app.filesDir, FILE).writeText(
                    "Keel Maps 0.3.0, thread ${t.name}, ${Date()}\n\n" +
                        Log.getStackTraceString(e)
                )
            }
            previous?.uncaughtException(t, e)
        }
    }

    /**
     * Returns null when the file is missing, blank or unreadable, because any exception from the
     * read is turned into null by getOrNull.
     */
    fun last(ctx: Context): String? = runCatching {
        val file = File(ctx.filesDir, FILE).takeIf { it.exists() } ?: return null
        val text = file.readText()
        text.ifBlank { null }
    }.getOrNull()

    fun clear(ctx: Context) {
        runCatching { File(ctx.filesDir, FILE).delete() }
    }

    fun show(activity: Activity, report: String, retry: () -> Unit) {
        // Converts 16 dp to pixels. At density 2.0, pad is 32 px and the top padding is 96 px.
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        val column = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad * 3, pad, pad)
            setBackgroundColor(Color.parseColor("#0C0A12"))
        }
        // A local helper, so every text view gets the same styling and selectable text.
        fun text(text: String, size: Float, mono: Boolean, color: Int) = TextView(activity).apply {
            this.text = text
            textSize = size
            setTextColor(color)
            if (mono) typeface = Typeface.MONOSPACE
            setTextIsSelectable(true)
        }
        column.addView(
            text("Keel Maps stopped last time", 20f, false, Color.WHITE)
        )
        column.addView(
            text(
                "This is why. Tap Copy and send it, or Try again.",
                14f,
                false,
                Color.parseColor("#B7A9FF")
            ).apply { setPadding(0, pad / 2, 0, pad) }
        )
        val buttons = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.START
        }
        val copy = Button(activity).apply {
            text = "Copy"
            setOnClickListener {
                val clip = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clip.setPrimaryClip(ClipData.newPlainText("Keel Maps crash", report))
                // Inside apply, text refers to this Button's label.
                text = "Copied"
            }
        }
        buttons.addView(copy)
        val again = Button(activity).apply {
            text = "Try again"
            setOnClickListener {
                clear(activity)
                retry()
            }
        }
        buttons.addView(again)
        column.addView(buttons)
        column.addView(
            text(
                report.take(6000),
                11f,
                true,
                Color.WHITE
            ).apply { setPadding(0, pad, 0, 0) }
        )
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so a long report scrolls
        // vertically.
        val scroll = ScrollView(activity).apply { addView(column, ViewGroup.LayoutParams(-1, -2)) }
        activity.setContentView(scroll)
    }
}
