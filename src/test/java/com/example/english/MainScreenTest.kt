/*
 * Drives the app's main screen under Robolectric, starting each test on the main screen reached
 * through AppHost and then clicking, typing and swiping through Compose semantics nodes. Lesson
 * pages are read from the HTML last loaded into the WebView, spoken words from the last
 * TextToSpeech instance, and shared text from the next activity that the host activity started.
 * The tests depend on the app's bundled chapters, topics and slang entries, found by their visible
 * text and content descriptions.
 */
package com.example.english

import android.content.Intent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(AndroidJUnit4::class)
class MainScreenTest {
    private val host = AppHost()
    private val rule = host.compose
    @get:Rule val rules = host.rules

    /**
     * Runs before every test, so each one begins on the main screen with no lesson open.
     */
    @Before fun start() = host.toMainScreen()

    /**
     * Polls for up to five seconds until a WebView exists and has had data loaded, because the
     * page may arrive after the click returns, then returns the full HTML with styles.
     */
    private fun lessonHtml(): String {
        val page = { rule.activity.window.decorView.findWebView()?.let { shadowOf(it).lastLoadDataWithBaseURL } }
        rule.waitUntil(5_000) { page() != null }
        return page()!!.data
    }

    private fun openLesson(chapter: String, topic: String) {
        rule.onNodeWithText(chapter).performClick()
        rule.onNodeWithText(topic).performClick()
    }

    /**
     * Clears the field first so each query replaces the last one; an empty query just leaves it
     * cleared.
     */
    private fun search(query: String) {
        rule.onNode(hasSetTextAction()).performTextClearance()
        if (query.isNotEmpty()) rule.onNode(hasSetTextAction()).performTextInput(query)
    }

    @Test fun chapterRowOpensAndCloses() {
        rule.onNodeWithText("Present Simple").assertDoesNotExist()
        // The chapter row toggles: its topics exist only while it is expanded.
        rule.onNodeWithText("Häzirki zaman").performClick()
        rule.onNodeWithText("Present Simple").assertIsDisplayed()
        rule.onNodeWithText("Present Continuous").assertIsDisplayed()
        rule.onNodeWithText("Häzirki zaman").performClick()
        rule.onNodeWithText("Present Simple").assertDoesNotExist()
    }

    @Test fun topicOpensLessonPageAndBackReturns() {
        openLesson("Geçen zaman", "Irregular Verbs")
        rule.onNodeWithContentDescription("Yza").assertIsDisplayed()
        val html = lessonHtml()
        assertTrue(html, "<h3>1. Näme üçin ýatlamaly?</h3>" in html)
        assertTrue(html, "<tr><th>Esasy görnüş</th><th>Geçen zaman</th><th>Üçünji görnüş</th></tr>" in html)
        assertTrue(html, "<p><b>go</b> — went — gone</p>" in html)
        // This background belongs to the light page; the dark one is checked in
        // themeButtonSwitchesLessonPageToDark.
        assertTrue(html, "background-color: #F8FAFC" in html)
        rule.onNodeWithContentDescription("Yza").performClick()
        rule.onNodeWithContentDescription("Yza").assertDoesNotExist()
        rule.onNodeWithText("Grammatika").assertIsDisplayed()
        // After going back, the chapter is still expanded, so Past Simple is clickable without
        // reopening Geçen zaman.
        rule.onNodeWithText("Past Simple").performClick()
        rule.onNodeWithContentDescription("Yza").assertIsDisplayed()
        // The system back press closes the lesson too, and must not finish the activity.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithContentDescription("Yza").assertDoesNotExist()
        assertFalse(rule.activity.isFinishing)
    }

    @Test fun slangCardFlipsAndSpeaks() {
        rule.onNodeWithText("Slengler").performClick()
        // Speaking works from the front of the first card, before it is flipped.
        rule.onAllNodesWithContentDescription("Eşitmek").onFirst().performClick()
        assertEquals("chill", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // The unmerged tree reaches the hint as its own node rather than as part of the card's
        // merged node.
        rule.onAllNodesWithText("Terjimesini görmek üçin basyň 🔄", useUnmergedTree = true).onFirst().performClick()
        rule.onNodeWithText("Rahat, asuda; dynç almak").assertExists()
        rule.onNodeWithText("chill").assertDoesNotExist()
        rule.onNodeWithText("Rahat, asuda; dynç almak").performClick()
        rule.onNodeWithText("chill").assertIsDisplayed()
    }

    @Test fun searchFiltersTopicsAndSlang() {
        // Matching ignores case: the upper-case query finds Irregular Verbs, and chapters without
        // a match disappear.
        search("IRREGULAR")
        rule.onNodeWithText("Irregular Verbs").assertIsDisplayed()
        rule.onNodeWithText("Past Simple").assertDoesNotExist()
        rule.onNodeWithText("Häzirki zaman").assertDoesNotExist()
        // A partial query also filters the slang tab, while the grammar side, with no match, shows
        // its empty message.
        search("NO CA")
        rule.onNodeWithText("Hiç medeniýet tapylmady").assertIsDisplayed()
        rule.onNodeWithText("Slengler").performClick()
        rule.onNodeWithText("no cap").assertIsDisplayed()
        rule.onNodeWithText("chill").assertDoesNotExist()
        // Slang is matched on its translation as well as on the word itself.
        search("ajaýyp")
        rule.onNodeWithText("awesome").assertIsDisplayed()
        rule.onNodeWithText("no cap").assertDoesNotExist()
        search("Grammar")
        rule.onNodeWithText("Hiç slengler tapylmady").assertIsDisplayed()
        search("")
        rule.onNodeWithText("chill").assertIsDisplayed()
        // With the query cleared, chapters come back collapsed, so Comparatives is not shown.
        rule.onNodeWithText("Grammatika").performClick()
        rule.onNodeWithText("Sypatlar we deňeşdirme").assertIsDisplayed()
        rule.onNodeWithText("Comparatives").assertDoesNotExist()
    }

    @Test fun tabsAndPagerMoveTogether() {
        rule.onNodeWithText("Slengler").performClick()
        rule.onNodeWithText("chill").assertIsDisplayed()
        rule.onNodeWithText("Grammatika").performClick()
        rule.onNodeWithText("Häzirki zaman").assertIsDisplayed()
        // The pager is the node that scrolls horizontally to an index; swiping it left must select
        // the Slengler tab.
        rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .performTouchInput { swipeLeft() }
        rule.onNode(hasText("Slengler")).assertIsSelected()
    }

    @Test fun themeButtonSwitchesLessonPageToDark() {
        // The theme is switched before the lesson opens, and the page is then built with the dark
        // background.
        rule.onNodeWithContentDescription("Theme Switcher").performClick()
        openLesson("Häzirki zaman", "Present Simple")
        assertTrue("background-color: #0F172A" in lessonHtml())
    }

    @Test fun drawerOpensClosesAndOpensDialogs() {
        rule.onNodeWithText("Barada").assertIsNotDisplayed()
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Barada").assertIsDisplayed()
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("Barada").assertIsNotDisplayed()
        // Each menu item opens a dialog carrying its title, and Bardy dismisses it, leaving no
        // dialog.
        for ((item, title) in listOf("Barada" to "Haladyňyz barada", "Gizlinlik Syýasaty" to "Gizlinlik Syýasaty", "Habarlaşmak" to "Habarlaşmak")) {
            rule.onNodeWithContentDescription("Menu").performClick()
            rule.onNodeWithText(item).performClick()
            rule.onNode(hasText(title) and hasAnyAncestor(isDialog())).assertIsDisplayed()
            rule.onNodeWithText("Bardy").performClick()
            rule.onNode(isDialog()).assertDoesNotExist()
        }
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Paýlaşmak").performClick()
        // Waits up to five seconds for the activity to record a started intent before taking it.
        rule.waitUntil(5_000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra overload is deprecated on newer Android versions.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps the send intent, whose text begins with the app's share message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Inglis dil okuwyny"))
    }
}
