/*
 * Passes both reads straight to EnglishDao, so each Flow emits again whenever its table is
 * written.
 */
package com.example.english

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class EnglishRepositoryImpl @Inject constructor(
    private val dao: EnglishDao
) : EnglishRepository {

    override fun getGrammarLessons(): Flow<List<GrammarEntity>> {
        return dao.getAllGrammar()
    }

    override fun getSlangWords(): Flow<List<SlangEntity>> {
        return dao.getAllSlangs()
    }
}
