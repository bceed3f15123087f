/*
 * Lays out the main screen as a modal drawer whose body is either a full-screen lesson reader or a
 * scaffold with a search field, a tab row and a horizontal pager. All state is hoisted: the caller
 * owns the MutableState holders and the PagerState, and this function reads them and writes back
 * only on user actions such as typing, clearing the search or closing a lesson. The tab row and
 * the pager share one PagerState, so the selected tab follows the visible page. The grammar
 * chapters and slang words arrive as parameters and are handed on to the pager pages together with
 * the search state.
 */
package com.example.english

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    @Composable
    internal fun MainAppScreenBody(
        drawerState: DrawerState,
        coroutineScope: CoroutineScope,
        context: Context,
        effectiveDarkTheme: Boolean,
        userThemeOverride: MutableState<Boolean?>,
        currentDialog: MutableState<MenuDialogType>,
        activeLessonForReading: MutableState<GrammarEntity?>,
        pagerState: PagerState,
        searchQuery: MutableState<String>,
        tabs: List<String>,
        filteredGrammarChapters: Map<String, List<GrammarEntity>>,
        filteredSlangWords: List<SlangEntity>,
        tts: MutableState<TextToSpeech?>,
    ) {
        // With gestures disabled, swipes neither open nor close the drawer, so only code acting on
        // drawerState moves it. The top bar receives the same drawerState and scope for that
        // purpose.
        ModalNavigationDrawer(
            drawerState = drawerState,
            gesturesEnabled = false,
            drawerContent = {
                MainAppScreenDrawerSheet(
                    drawerState = drawerState,
                    coroutineScope = coroutineScope,
                    context = context,
                    effectiveDarkTheme = effectiveDarkTheme,
                    userThemeOverride = userThemeOverride,
                    currentDialog = currentDialog,
                )
            },
        ) {
            // Everything inside the drawer is forced to left-to-right layout whatever the device
            // locale, so the field icons, the tab order and the pager direction never mirror.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // An open lesson replaces the whole main screen until it is closed
                val currentActiveLesson = activeLessonForReading.value
                // Copying the value into a local val lets Kotlin smart-cast it to non-null for the
                // call below. Reading it here also makes this block recompose whenever a lesson is
                // opened or closed.
                if (currentActiveLesson != null) {
                    LessonDetailScreen(lesson = currentActiveLesson, isDark = effectiveDarkTheme) {
                        // Setting the value back to null recomposes this block without a lesson,
                        // which brings back the scaffold with its search text and pager state
                        // unchanged.
                        activeLessonForReading.value = null
                    }
                    // This early return skips the Scaffold, so the lesson screen and the main
                    // screen are never composed at the same time.
                    return@CompositionLocalProvider
                }

                Scaffold(topBar = {
                    MainAppScreenTopBar(drawerState = drawerState, coroutineScope = coroutineScope)
                }) { innerPadding ->
                    Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                        // The field is fully controlled: what it shows is always
                        // searchQuery.value, so it can only change through the onValueChange
                        // write.
                        OutlinedTextField(
                            value = searchQuery.value,
                            onValueChange = { searchQuery.value = it },
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
                            placeholder = { Text("Search grammar, slang, tags...") },
                            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                            trailingIcon = {
                                if (searchQuery.value.isNotEmpty()) {
                                    // The clear button exists only while the query is non-empty.
                                    // Setting it to an empty string hides the button on the next
                                    // recomposition.
                                    IconButton(onClick = { searchQuery.value = "" }) {
                                        Icon(Icons.Default.Close, contentDescription = "Clear")
                                    }
                                }
                            },
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                        )

                        // Reading currentPage here moves the tab indicator as the pager changes
                        // page. The tabs get the same pagerState and scope.
                        TabRow(selectedTabIndex = pagerState.currentPage) {
                            MainAppScreenTabs(
                                tabs = tabs,
                                pagerState = pagerState,
                                coroutineScope = coroutineScope,
                            )
                        }

                        // The page count comes from the caller's pagerState.
                        // MainAppScreenPagerContent returns a function, which is called at once
                        // with this PagerScope and the page index to draw each page.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxSize(),
                        ) { pageIndex ->
                            MainAppScreenPagerContent(
                                filteredGrammarChapters = filteredGrammarChapters,
                                filteredSlangWords = filteredSlangWords,
                                searchQuery = searchQuery,
                                activeLessonForReading = activeLessonForReading,
                                tts = tts,
                            )(this, pageIndex)
                        }
                    }
                }
            }
        }
    }
