/*
 * Room database exposing one DAO, plus a nested repository that serves grammar lessons and slang
 * words as flows and seeds both tables at construction if no grammar rows exist.
 */
package com.example.english

import androidx.room.RoomDatabase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

abstract class EnglishDatabase : RoomDatabase() {
    abstract fun englishDao(): EnglishDao

    class EnglishRepositoryImpl @Inject constructor(
        private val dao: EnglishDao,
        private val externalScope: CoroutineScope,
    ) : EnglishRepository {

        /**
         * The launch is not awaited, so the constructor returns before seeding finishes and early
         * collectors may first see empty lists.
         */
        init {
            // Seed the database on first launch when no grammar lessons exist yet
            externalScope.launch(Dispatchers.IO) {
                val grammarCount = dao.getGrammarCount()
                // Only the grammar count decides whether to seed; slang rows are not checked.
                if (grammarCount == 0) {
                    populateDatabase()
                }
            }
        }

        override fun getGrammarLessons(): Flow<List<GrammarEntity>> {
            return dao.getAllGrammar()
        }

        override fun getSlangWords(): Flow<List<SlangEntity>> {
            return dao.getAllSlangs()
        }

        private suspend fun populateDatabase() {
            dao.insertAllGrammar(seedGrammarLessons)
            dao.insertAllSlangs(seedSlangWords)
        }

    }
}
