/*
 * Test harness shared by the app's Robolectric tests. rules wraps device-like start-up setup
 * around the compose rule that launches MainActivity. toMainScreen steps past the ad gate and
 * splash, and the two extensions let tests find the ad or lesson WebView and read the screen's
 * texts.
 */
package com.example.english

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.google.android.gms.measurement.AppMeasurementService
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does: Robolectric has created EnglishLearningApp from the manifest;
 * this first grants the manifest's permissions, as Android's installer grants normal ones, and
 * creates the manifest's content providers (FirebaseInitProvider among them), which Android runs
 * at start; Robolectric leaves both out. Android also binds the app's own measurement service with
 * the binder of its onBind, where Robolectric hands bindService a null binder. Then it launches
 * MainActivity.
 */
class AppHost(
    val compose: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity> =
        createAndroidComposeRule<MainActivity>()
) {
    /**
     * The outer rule's before() runs ahead of the compose rule, so permissions, providers and the
     * service binder are ready before MainActivity starts.
     */
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<EnglishLearningApp>()
            val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_PERMISSIONS
            val packageInfo = app.packageManager.getPackageInfo(app.packageName, flags)
            // requestedPermissions is null when the manifest asks for none, hence orEmpty before
            // spreading it into the vararg.
            shadowOf(app).grantPermissions(*packageInfo.requestedPermissions.orEmpty())
            // create(info) passes the manifest's provider info and calls the provider's onCreate,
            // as app start would.
            packageInfo.providers?.forEach { info ->
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
            }
            val measurement = ComponentName(app, AppMeasurementService::class.java)
            val service = Robolectric.buildService(AppMeasurementService::class.java).create().get()
            val bind = Intent("com.google.android.gms.measurement.START").setComponent(measurement)
            // From here on, binding to that component delivers the service's own binder.
            shadowOf(app).setComponentNameAndServiceForBindService(measurement, service.onBind(bind))
        }
    }).around(compose)

    /** Lets the ad gate's start timeout (5 s) and the splash (2 s) pass, then waits for the data. */
    fun toMainScreen() {
        // 7.2 s is the 5 s ad timeout plus the 2 s splash plus a 0.2 s margin. waitUntil then
        // gives the seeded rows up to 10 s of real time to reach the screen.
        compose.mainClock.advanceTimeBy(7_200)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Häzirki zaman").fetchSemanticsNodes().isNotEmpty() }
    }
}

/** The first WebView under this view: the ad page, or the lesson page. */
fun View.findWebView(): WebView? =
    this as? WebView ?: (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() }
    }

/** The texts on screen, in the order of the semantics tree. */
fun AndroidComposeTestRule<*, *>.screenTexts(): List<String> {
    // The walk is depth-first: a node's own texts come before its children's. The unmerged tree
    // keeps each Text as its own node.
    fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
    return texts(onRoot(useUnmergedTree = true).fetchSemanticsNode())
}
