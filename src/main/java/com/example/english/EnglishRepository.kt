/*
 * Exposes grammar lessons and slang words as Flows that follow the database.
 */
package com.example.english

import kotlinx.coroutines.flow.Flow

interface EnglishRepository {
    fun getGrammarLessons(): Flow<List<GrammarEntity>>
    fun getSlangWords(): Flow<List<SlangEntity>>
}
