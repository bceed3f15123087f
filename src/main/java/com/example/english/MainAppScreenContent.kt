/*
 * Gathers the main screen's inputs (drawer and pager state, theme flag, dialog and lesson state,
 * search query, tabs, filtered grammar and slang data, text-to-speech holder) into one callable
 * object. The caller builds it, then calls it from composition. Invoke wraps MainAppScreenBody in
 * a right-to-left layout scope and passes every field through unchanged.
 */
package com.example.english

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope

/**
 * Only forwards its arguments. The MutableState holders are shared references, so writes made
 * inside MainAppScreenBody reach whoever created this instance.
 */
internal class MainAppScreenContent(
    private val drawerState: DrawerState,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val effectiveDarkTheme: Boolean,
    private val userThemeOverride: MutableState<Boolean?>,
    private val currentDialog: MutableState<MenuDialogType>,
    private val activeLessonForReading: MutableState<GrammarEntity?>,
    private val pagerState: PagerState,
    private val searchQuery: MutableState<String>,
    private val tabs: List<String>,
    private val filteredGrammarChapters: Map<String, List<GrammarEntity>>,
    private val filteredSlangWords: List<SlangEntity>,
    private val tts: MutableState<TextToSpeech?>
) {

    // Lays out the whole main screen right-to-left.
    @Composable
    operator fun invoke() {
                // Every composable inside MainAppScreenBody reads this direction, so row order,
                // start/end padding and alignment are mirrored there; content outside this
                // provider keeps the inherited direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // Fields are fixed when the object is built, so effectiveDarkTheme and the
                    // filtered lists change here only through a new instance.
                    MainAppScreenBody(
                        drawerState = drawerState,
                        coroutineScope = coroutineScope,
                        context = context,
                        effectiveDarkTheme = effectiveDarkTheme,
                        userThemeOverride = userThemeOverride,
                        currentDialog = currentDialog,
                        activeLessonForReading = activeLessonForReading,
                        pagerState = pagerState,
                        searchQuery = searchQuery,
                        tabs = tabs,
                        filteredGrammarChapters = filteredGrammarChapters,
                        filteredSlangWords = filteredSlangWords,
                        tts = tts
                    )
                }

    }
}
