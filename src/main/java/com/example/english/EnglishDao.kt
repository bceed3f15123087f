/*
 * Room queries for the two tables. Each getAll returns a Flow that emits the full list again after
 * writes to its table; the count and the bulk inserts are one-shot suspend calls.
 */
package com.example.english

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface EnglishDao {
    @Query("SELECT * FROM grammar_lessons")
    fun getAllGrammar(): Flow<List<GrammarEntity>>

    @Query("SELECT * FROM slang_words")
    fun getAllSlangs(): Flow<List<SlangEntity>>

    @Query("SELECT count(*) FROM grammar_lessons")
    suspend fun getGrammarCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllGrammar(lessons: List<GrammarEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllSlangs(slangs: List<SlangEntity>)
}
