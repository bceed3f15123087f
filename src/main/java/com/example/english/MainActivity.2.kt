package com.example.english

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Monetag reklamasyny WebView-da görkezýär we netijäni callback-lar arkaly habar berýär.
 */
@Composable
fun MonetagWebViewAd(
    onAdStarted: () -> Unit,
    onCloseAd: () -> Unit,
    onReward: () -> Unit
) {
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
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                setBackgroundColor(0)
                
                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                        onCloseAd()
                    }
                    
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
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
                
                addJavascriptInterface(object {
                    @android.webkit.JavascriptInterface
                    fun onReward() {
                        onReward.invoke()
                    }
                    
                    @android.webkit.JavascriptInterface
                    fun closeAd() {
                        onCloseAd.invoke()
                    }
                    
                    @android.webkit.JavascriptInterface
                    fun onAdStarted() {
                        onAdStarted.invoke()
                    }
                }, "AndroidInterface")
                
                loadDataWithBaseURL("https://libtl.com", html, "text/html", "UTF-8", null)
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}
