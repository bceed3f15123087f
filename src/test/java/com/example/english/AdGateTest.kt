/*
 * Drives the ad gate shown over MainActivity at start. Each test finds the ad WebView, fakes what
 * the page would do through its JavaScript bridge or WebViewClient, and checks when the gate
 * closes and what follows. Time moves only through the compose rule's main clock.
 */
package com.example.english

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AdGateTest {
    private val host = AppHost()
    private val rule = host.compose
    @get:Rule val rules = host.rules

    private fun ad(): WebView? = rule.activity.window.decorView.findWebView()

    /** Calls the page's JavaScript interface the way the ad script does. */
    private fun callPage(method: String) {
        // Looks up the object registered under that bridge name and calls its no-argument method
        // by reflection. waitForIdle lets the resulting state change settle before the next check.
        val bridge = shadowOf(ad()!!).getJavascriptInterface("AndroidInterface")
        bridge.javaClass.getDeclaredMethod(method).apply { isAccessible = true }.invoke(bridge)
        rule.waitForIdle()
    }

    @Test fun adThatNeverStartsClosesAfterTimeoutThenSplashThenMain() {
        // 4.5 s is still inside the 5 s start timeout. Another 0.7 s (5.2 s in all) passes it and
        // closes the ad, then 2.1 s more ends the 2 s splash.
        rule.mainClock.advanceTimeBy(4_500)
        assertNotNull(ad())
        rule.mainClock.advanceTimeBy(700)
        assertNull(ad())
        rule.onNodeWithText("Aňsat we Tiz Öwren").assertExists()
        rule.mainClock.advanceTimeBy(2_100)
        rule.onNodeWithText("Aňsat we Tiz Öwren").assertDoesNotExist()
        rule.onNodeWithText("Grammatika").assertExists()
    }

    @Test fun startedAdStaysUntilThePageClosesIt() {
        callPage("onAdStarted")
        // Once the page reports a start, even 10 s past the timeout leaves the ad open; the close
        // here comes from closeAd.
        rule.mainClock.advanceTimeBy(10_000)
        assertNotNull(ad())
        callPage("onReward")
        callPage("closeAd")
        assertNull(ad())
        rule.onNodeWithText("Aňsat we Tiz Öwren").assertExists()
    }

    @Test fun loadErrorClosesAd() {
        val web = ad()!!
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://libtl.com/sdk.js")
        rule.waitForIdle()
        assertNull(ad())
    }

    @Test fun nonHttpLinkOpensViewIntent() {
        val web = ad()!!
        val client = shadowOf(web).webViewClient
        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(web, "https://libtl.com/offer"))
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=offer"))
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("market://details?id=offer"), started.data)
    }
}
