/*
 * Each test renders LessonDetailScreen for one GrammarEntity holding the given raw rule text, then
 * compares the HTML body that its WebView last loaded with the expected markup.
 */
package com.example.english

import androidx.activity.compose.setContent
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The rules of convertPlainRawTextToHtml, read from the page that LessonDetailScreen loads. */
@RunWith(AndroidJUnit4::class)
class LessonHtmlTest {
    private val host = AppHost()
    private val rule = host.compose
    @get:Rule val rules = host.rules

    private fun body(rawRule: String): String {
        val lesson = GrammarEntity(chapterNumber = 1, chapterTitle = "C", topicTitle = "T", rule = rawRule, example = "")
        // setContent must run on the UI thread, and waitForIdle lets composition finish and the
        // WebView receive its page before the shadow is read.
        rule.runOnUiThread { rule.activity.setContent { LessonDetailScreen(lesson = lesson, isDark = false) {} } }
        rule.waitForIdle()
        val html = shadowOf(rule.activity.window.decorView.findWebView()!!).lastLoadDataWithBaseURL.data
        // Only the body is compared, so the page's styles do not affect these tests.
        return html.substringAfter("<body>").substringBefore("</body>").trim()
    }

    @Test fun eachLineForm() = assertEquals(
        "<h3>1. Head</h3><h3>2. Indented</h3><li class='main-bullet'>• Main</li>" +
            "<li class='sub-bullet'>- Sub</li><p>often sub</p>" +
            "<p><b>go</b> — went — gone</p><p>4. Plain</p>",
        body("1. Head\n  2. Indented  \n\n• Main\n- Sub\noften sub\ngo — went — gone\n4. Plain")
    )

    /**
     * The first table row becomes the header, cells keep bullets and numbers as plain text, and
     * text on the end-marker line is dropped.
     */
    @Test fun tableRowsAndHeader() = assertEquals(
        "<table><tr><th>A</th><th>B</th></tr><tr><td>1. x</td><td>• y</td></tr>" +
            "<tr><td></td><td>z</td></tr></table><p>after</p>",
        body("[TABLE_START]\nA | B\n1. x | • y\n| z\nend [TABLE_END] dropped\nafter")
    )

    @Test fun textWithHtmlStaysAsItIs() =
        assertEquals("<h3>Ready</h3>\n• kept", body("<h3>Ready</h3>\n• kept"))
}
