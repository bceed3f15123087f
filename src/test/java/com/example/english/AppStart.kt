package com.example.english

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The README's start command: Robolectric creates EnglishLearningApp from the manifest and launches
 * MainActivity; the ad gate and the splash pass on their own timers, then the screen's texts are
 * printed and a PNG of it is written to target/main-screen.png. Firebase Analytics logs to stdout,
 * as `adb shell setprop log.tag.FA VERBOSE` shows it on a device.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val host = AppHost()
    private val rule = host.compose
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            ShadowLog.stream = System.out
            ShadowLog.setLoggable("FA", Log.VERBOSE)
        }
    }).around(host.rules)

    @Test fun start() {
        rule.mainClock.advanceTimeBy(8_000)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Slengler").fetchSemanticsNodes().isNotEmpty() }
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        println("Texts on screen: " + texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()))
        val root = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
        rule.waitUntil(20_000) { ShadowLog.getLogsForTag("FA").any { "select_item" in it.msg } }
        assertTrue(rule.onAllNodesWithText("Grammatika").fetchSemanticsNodes().isNotEmpty())
    }
}
