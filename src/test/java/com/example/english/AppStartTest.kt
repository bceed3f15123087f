/*
 * Runs the app from launch to the main screen on Robolectric timers, printing what each stage
 * shows, saving a screenshot and checking the first analytics event. It also checks that chapters
 * appear in chapterNumber order.
 */
package com.example.english

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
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
class AppStartTest {
    private val host = AppHost()
    private val rule = host.compose
    /**
     * Because this rule is outer, FA becomes loggable before AppHost's setup and the activity
     * launch, so events from start-up are kept.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = ShadowLog.setLoggable("FA", Log.VERBOSE)
    }).around(host.rules)

    @Test fun start() {
        val ad = rule.activity.window.decorView.findWebView()!!
        println("Ad page loaded, base URL: " + shadowOf(ad).lastLoadDataWithBaseURL.baseUrl)
        // 5.1 s passes the 5 s ad timeout, so the splash is on screen. 2.1 s more ends the 2 s
        // splash.
        rule.mainClock.advanceTimeBy(5_100)
        println("Splash: " + rule.screenTexts())
        rule.mainClock.advanceTimeBy(2_100)
        rule.waitUntil(10_000) { seedGrammarLessons[0].chapterTitle in rule.screenTexts() }
        println("Main screen: " + rule.screenTexts())
        val root = rule.activity.window.decorView
        // NATIVE graphics mode makes draw paint real pixels, and the bitmap takes the decor view's
        // laid-out size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
        // The event may arrive after the screen is drawn, so the test waits up to 20 s of real
        // time for it.
        rule.waitUntil(20_000) { ShadowLog.getLogsForTag("FA").any { "select_item" in it.msg } }
        val event = ShadowLog.getLogsForTag("FA").first { "select_item" in it.msg }.msg
        println("Firebase Analytics: $event")
        assertTrue(event, "item_id=main_activity_start" in event && "item_name=English App" in event)
        // Seed order is 2, 1, 3 by chapter, but the screen must show 1, 2, 3.
        assertEquals(listOf("Häzirki zaman", "Geçen zaman", "Sypatlar we deňeşdirme"),
            rule.screenTexts().filter { it in seedGrammarLessons.map(GrammarEntity::chapterTitle) })
    }
}
