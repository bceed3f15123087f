/*
 * Checks the data layer against a real Room database: seeding through the repository, Flow
 * re-emission after a write, and how MainViewModel groups lessons. HiltGraphTest then checks the
 * same grouping through Hilt over the launched app.
 */
package com.example.english

import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DataTest {
    /**
     * Each test builds its own database instance, which close() shuts after the test.
     */
    private val db = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext(), EnglishDatabase::class.java, "english_database"
    ).build()
    private val dao = db.englishDao()

    @After fun close() = db.close()

    /** Builds the repository as DatabaseModule does and waits for its seeding. */
    private fun startRepository() = runBlocking {
        // The repository's constructor starts its seeding in this scope, so joining the scope's
        // children waits for it to finish.
        val scope = CoroutineScope(SupervisorJob())
        EnglishDatabase.EnglishRepositoryImpl(dao, scope)
        scope.coroutineContext.job.children.toList().joinAll()
    }

    @Test fun repositorySeedsAnEmptyDatabaseOnce() = runBlocking {
        startRepository()
        // The second start finds rows and must not seed again, so the count stays at the seed
        // size.
        startRepository()
        assertEquals(seedGrammarLessons.size, dao.getGrammarCount())
        // The lessons are compared as sets because the query has no ORDER BY.
        assertEquals(seedGrammarLessons.map { it.topicTitle }.toSet(), dao.getAllGrammar().first().map { it.topicTitle }.toSet())
        assertEquals(seedSlangWords.map { it.word }, dao.getAllSlangs().first().map { it.word })
    }

    @Test fun flowsEmitAgainAfterAnInsert() = runBlocking {
        val emissions = Channel<List<String>>(Channel.UNLIMITED)
        // Collection runs on IO in a child coroutine, since collect does not return on its own.
        // The unlimited channel lets send return without waiting.
        val collector = launch(Dispatchers.IO) {
            dao.getAllSlangs().collect { list -> emissions.send(list.map { it.word }) }
        }
        withTimeout(10_000) {
            // The first emission is the empty table. The insert marks slang_words as changed,
            // which triggers the second emission.
            assertEquals(emptyList<String>(), emissions.receive())
            dao.insertAllSlangs(listOf(SlangEntity(word = "lit", meaning = "Ajaýyp")))
            assertEquals(listOf("lit"), emissions.receive())
        }
        // Without cancel, runBlocking would wait forever for the collector.
        collector.cancel()
    }

    @Test fun viewModelSortsChaptersByNumberAndGroupsByTitle() = runBlocking {
        fun lesson(number: Int, chapter: String, topic: String) =
            GrammarEntity(chapterNumber = number, chapterTitle = chapter, topicTitle = topic, rule = "", example = "")
        val repository = object : EnglishRepository {
            // Chapter numbers arrive as 3, 1, 2, 1, so the order must come from sorting, with a1
            // and a2 kept together under A.
            override fun getGrammarLessons() = flowOf(listOf(lesson(3, "C", "c1"), lesson(1, "A", "a1"), lesson(2, "B", "b1"), lesson(1, "A", "a2")))
            override fun getSlangWords() = flowOf(emptyList<SlangEntity>())
        }
        // Waits past any empty value emitted before the repository's list arrives.
        val chapters = MainViewModel(repository).grammarChapters.first { it.isNotEmpty() }
        assertEquals(listOf("A", "B", "C"), chapters.keys.toList())
        assertEquals(listOf("a1", "a2"), chapters.getValue("A").map { it.topicTitle })
    }
}

@RunWith(AndroidJUnit4::class)
class HiltGraphTest {
    private val host = AppHost()
    @get:Rule val rules = host.rules

    @Test fun screenViewModelIsBuiltByHiltOverTheSeededDatabase() {
        host.toMainScreen()
        // This goes through Hilt_MainActivity's factory, so Hilt builds the model over the seeded
        // database.
        val model = ViewModelProvider(host.compose.activity)[MainViewModel::class.java]
        assertEquals(listOf("Häzirki zaman", "Geçen zaman", "Sypatlar we deňeşdirme"), model.grammarChapters.value.keys.toList())
    }
}
