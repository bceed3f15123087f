/*
 * Exposes the repository's grammar lessons, grouped by chapter, and its slang words as StateFlows
 * that start empty and stay subscribed upstream only while collected.
 */
package com.example.english

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MainViewModel @Inject constructor(
    repository: EnglishRepository
) : ViewModel() {

    /**
     * Lessons are sorted by chapterNumber before groupBy, which keeps first-seen key order, so
     * chapters and their lessons come out in number order; chapters with equal titles merge.
     */
    val grammarChapters: StateFlow<Map<String, List<GrammarEntity>>> =
        repository.getGrammarLessons()
            .map { list -> list.sortedBy { it.chapterNumber }.groupBy { it.chapterTitle } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * The upstream keeps running for five seconds after the last collector leaves, so a shorter
     * gap does not restart it.
     */
    val slangWords: StateFlow<List<SlangEntity>> =
        repository.getSlangWords()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
}
