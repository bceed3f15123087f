/*
 * Opens the app behind a full-screen ad page in a WebView and swaps to the main screen once the ad
 * closes or times out. Two Compose states made in onCreate, showAd and isAdStartedState, are
 * shared by the content and a timeout effect. The page calls back through a JavaScript bridge. A
 * start report cancels the 5000 ms timeout, and a close or a load error sets showAd to false.
 */
package com.example.english

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.example.english.ui.theme.EnglishTheme
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event is logged on every onCreate, including when the activity is recreated after a
        // configuration change.
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.logEvent("select_item") {
            param("item_id", "main_activity_start")
            param("item_name", "English App")
        }

        setContent {
            // Plain remember, so both states start fresh when the activity is recreated, and the
            // ad shows again.
            val showAd = remember { mutableStateOf(true) }
            val isAdStartedState = remember { mutableStateOf(false) }
            // Keyed on the started flag, so each change cancels the running effect and starts
            // hideAdIfNotStarted again with the new value.
            LaunchedEffect(isAdStartedState.value) {
                // If no start is reported, showAd turns false at 5000 ms. If the start comes at
                // 2000 ms, the pending delay is cancelled and the rerun returns at once.
                hideAdIfNotStarted(isAdStartedState, showAd)
            }
            EnglishTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    MainActivityContent(
                        activity = this@MainActivity,
                        showAd = showAd,
                        isAdStartedState = isAdStartedState
                    )
                }
            }
        }
    }
}

/**
 * Monetag reklamasyny WebView-da görkezýär we netijäni callback-lar arkaly habar berýär.
 */
@Composable
fun MonetagWebViewAd(
    onAdStarted: () -> Unit,
    onCloseAd: () -> Unit,
    onReward: () -> Unit
) {
    // startAd retries every 500 ms from onload and gives up on its ninth try, about 4000 ms in, by
    // calling closeAd. A settled or failed SDK promise also ends in closeAd.
    val html = """
        <!DOCTYPE html>
        <html>
        <head>
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <style>
                body { margin: 0; padding: 0; background: transparent; }
            </style>
            <!-- Monetag SDK Script -->
            <script src='https://libtl.com/sdk.js' data-zone='YOUR_ZONE_ID' data-sdk='show_YOUR_ZONE_ID'></script>
            <script>
                var loadAttempts = 0;
                function startAd() {
                    loadAttempts++;
                    if (typeof show_YOUR_ZONE_ID === 'function') {
                        // Reklama skripti tapyldy, Kotlin-a habar berýär
                        AndroidInterface.onAdStarted();
                        
                        show_YOUR_ZONE_ID().then(() => {
                            AndroidInterface.onReward();
                            AndroidInterface.closeAd(); // Gutaryşda ýapmak
                        }).catch((e) => {
                            console.error('Ad failed or skipped', e);
                            AndroidInterface.closeAd(); // Ýalňyşlykda hem ýapmak
                        });
                    } else if (loadAttempts > 8) { 
                        // 4 sekunt garaşdyk (8 gezek * 500ms), skript gelmedi -> WebView-ny ýapýarys
                        AndroidInterface.closeAd();
                    } else {
                        setTimeout(startAd, 500);
                    }
                }
            </script>
        </head>
        <body onload="startAd()">
        </body>
        </html>
    """.trimIndent()

    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // Without JavaScript, startAd never runs and only the Kotlin timeout can close the
                // ad.
                settings.javaScriptEnabled = true
                // Lets the page's scripts use localStorage and sessionStorage, which WebView turns
                // off by default.
                settings.domStorageEnabled = true
                // Together with the page's transparent body, this lets the app background show
                // until the ad draws.
                setBackgroundColor(Color.TRANSPARENT)
                
                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                        // A failed load closes the ad at once instead of waiting for the timeout.
                        onCloseAd()
                    }
                    
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        // The "http" prefix also matches https. Other schemes go to an ACTION_VIEW
                        // intent and are not loaded, while returning false lets the WebView load
                        // web links itself.
                        if (url != null && !url.startsWith("http")) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                context.startActivity(intent)
                            } catch (e: Exception) {}
                            return true
                        }
                        return false
                    }
                }
                
                // Registered before the load so the page's onload can reach
                // window.AndroidInterface; only the @JavascriptInterface methods are visible to
                // script.
                addJavascriptInterface(object {
                    @JavascriptInterface
                    fun onReward() {
                        onReward.invoke()
                    }
                    
                    @JavascriptInterface
                    fun closeAd() {
                        onCloseAd.invoke()
                    }
                    
                    @JavascriptInterface
                    fun onAdStarted() {
                        onAdStarted.invoke()
                    }
                }, "AndroidInterface")
                
                // The base URL gives the inline page the ad host's origin instead of a blank one,
                // so storage and the loaded script run under that origin.
                loadDataWithBaseURL("https://libtl.com", html, "text/html", "UTF-8", null)
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}

/** Longer than the ad page's own give-up of 8 tries 500 ms apart. */
private const val AD_START_TIMEOUT_MS = 5000L

/**
 * Shows the ad while showAd holds true, then the app. The ad's callbacks come on the page's
 * JavaScript thread, so the states are set on the UI thread.
 */
@Composable
fun MainActivityContent(
    activity: ComponentActivity,
    showAd: MutableState<Boolean>,
    isAdStartedState: MutableState<Boolean>
) {
    // Once showAd turns false, the ad branch leaves composition and the WebView goes with it;
    // nothing here sets showAd back to true.
    if (showAd.value) {
        // onAdStarted changes the key of the LaunchedEffect in onCreate, which cancels its timer.
        // onCloseAd comes from the page's closeAd and from load errors.
        MonetagWebViewAd(
            onAdStarted = { activity.runOnUiThread { isAdStartedState.value = true } },
            onCloseAd = { activity.runOnUiThread { showAd.value = false } },
            // The page closes the ad right after the reward, and the app has nothing to grant.
            onReward = {}
        )
    } else {
        MainAppScreen()
    }
}

/** Hides an ad that has not started in time; a started ad closes itself. */
suspend fun hideAdIfNotStarted(isAdStartedState: MutableState<Boolean>, showAd: MutableState<Boolean>) {
    // The flag is checked only at entry. A start that arrives during the delay cancels this call
    // through the effect key.
    if (isAdStartedState.value) return
    // Cancellation during this delay skips the write below.
    delay(AD_START_TIMEOUT_MS)
    // Runs on the composition's main-thread coroutine, so unlike the bridge callbacks it writes
    // the state directly.
    showAd.value = false
}
