/*
 * Helpers for Robolectric UI tests. AppDriver starts MainActivity, renders it to a Skia image and
 * queries the Compose semantics tree. Every action, click or type, calls the node's semantics
 * action directly and then frame, which idles the main looper and re-renders. The next query,
 * pixel or screenshot therefore reflects that action. Text and content description count alike, so
 * node and awaitText match on either.
 */
package com.alvoza.mfgx

import android.os.Looper
import androidx.activity.compose.composeScene
import androidx.activity.compose.renderActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Image
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts MainActivity and drives its composition through the semantics tree, as a user would. */
class AppDriver {
    val activity: MainActivity = Robolectric.setupActivity(MainActivity::class.java)
    /**
     * The last rendered frame. pixel and screenshot read it, so they show the state at the last
     * frame call.
     */
    var image: Image = activity.renderActivity()
        private set

    /** Runs what the main thread has queued, then draws a frame. */
    fun frame(): AppDriver {
        shadowOf(Looper.getMainLooper()).idle()
        image = activity.renderActivity()
        return this
    }

    /**
     * Passing true asks for the merged tree, so a merged node carries its children's texts.
     */
    fun nodes(): List<SemanticsNode> = activity.composeScene!!.semanticsOwners.flatMap { it.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /**
     * Takes the first clickable match and throws NoSuchElementException when none exists.
     */
    fun node(text: String): SemanticsNode = nodes().first { text in it.texts() && SemanticsActions.OnClick in it.config }

    fun click(text: String) = click(node(text))

    fun click(node: SemanticsNode): AppDriver {
        // Invokes the click handler directly, with no touch events, then renders.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return frame()
    }

    /** The switches shown, top to bottom. */
    fun switches(): List<SemanticsNode> =
        nodes().filter { SemanticsProperties.ToggleableState in it.config }.sortedBy { it.boundsInRoot.top }

    /** The text field that shows value now. */
    fun field(value: String): SemanticsNode = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == value }

    fun type(field: SemanticsNode, text: String): AppDriver {
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        return frame()
    }

    /** Repeats frames, with the main thread let run between them, until text shows. */
    fun awaitText(text: String): AppDriver {
        // Up to 100 tries, 50 ms apart, before failing with the texts shown at that point.
        repeat(100) {
            if (text in texts()) return this
            Thread.sleep(50)
            frame()
        }
        error("\"$text\" never showed; shown: ${texts()}")
    }

    fun pixel(x: Int, y: Int): Int {
        // Converts the whole image on every call and returns the colour as an ARGB int.
        val bitmap = org.jetbrains.skia.Bitmap.makeFromImage(image)
        return bitmap.getColor(x, y)
    }

    fun screenshot(name: String) {
        // Relative to the working directory of the test run.
        File("target").mkdirs()
        File("target/$name.png").writeBytes(image.encodeToData(EncodedImageFormat.PNG)!!.bytes)
    }
}
