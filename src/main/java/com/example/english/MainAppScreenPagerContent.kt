/*
 * Renders one page of the main screen's pager, choosing the content by page index. The filtered
 * collections and the shared MutableState holders for the search query, active lesson and
 * text-to-speech engine come in through the constructor. The holders are not read here; they are
 * handed to the item composables. Each page shows a centered placeholder message when its
 * collection is empty and a lazy list otherwise. The instance is called like a composable function
 * with the pager scope and page index.
 */
package com.example.english

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MainAppScreenPagerContent(
    private val filteredGrammarChapters: Map<String, List<GrammarEntity>>,
    private val filteredSlangWords: List<SlangEntity>,
    private val searchQuery: MutableState<String>,
    private val activeLessonForReading: MutableState<GrammarEntity?>,
    private val tts: MutableState<TextToSpeech?>
) {
    /**
     * Any page index other than 0 or 1 matches no branch, so only the padded empty Box is drawn.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        Box(modifier = Modifier.fillMaxSize().padding(12.dp)) {
            // Page 0 lists grammar chapters, page 1 lists slang words.
            when (page) {
                0 -> {
                    // An empty map means no chapter survived filtering, so a message replaces the
                    // list.
                    if (filteredGrammarChapters.isEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                "Hiç hili tema tapylmady",
                                color = MaterialTheme.colorScheme.outline
                            )
                        }
                    } else {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(
                                4.dp
                            )
                        ) {
                            // Each chapter and its sub-topics become a single lazy item, in the
                            // map's own iteration order, so a chapter's sub-topics are composed
                            // together rather than one at a time.
                            for ((chapter, subTopics) in filteredGrammarChapters) {
                                item {
                                    GrammarChapterItem(
                                        chapter,
                                        subTopics,
                                        searchQuery,
                                        activeLessonForReading
                                    )
                                }
                            }
                        }
                    }
                }

                1 -> {
                    if (filteredSlangWords.isEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                "Hiç hili sleng tapylmady",
                                color = MaterialTheme.colorScheme.outline
                            )
                        }
                    } else {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(
                                12.dp
                            )
                        ) {
                            // Items have no keys, so identity is positional: with three words,
                            // indices 0 to 2 map to list positions 0 to 2. Each card receives the
                            // whole list and the index, so it picks its own word.
                            items(
                                count = filteredSlangWords.size) { index ->
                                SlangFlashCardItem(filteredSlangWords, tts)(this, index)
                            }
                        }
                    }
                }
            }
        }
    }
}
