/*
 * Runs the SQL behind EnglishDao on Room's connection API for the grammar_lessons and slang_words
 * tables. The init block builds one insert adapter per entity, and each insert method hands its
 * whole list to that adapter inside a write transaction. The two list reads return Flows that
 * rerun their SELECT whenever Room sees a write to the named table, and getGrammarCount runs one
 * read-only query. Each prepared statement is closed in a finally block, whether reading succeeds
 * or throws.
 */
package com.example.english

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Written by hand in the form Room 2.7's processor gives a DAO implementation, for the SQL that
 * EnglishDao declares.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class EnglishDao_Impl(
  __db: RoomDatabase,
) : EnglishDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfGrammarEntity: EntityInsertAdapter<GrammarEntity>

  private val __insertAdapterOfSlangEntity: EntityInsertAdapter<SlangEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfGrammarEntity = object : EntityInsertAdapter<GrammarEntity>() {
      // nullif turns a bound id of 0 into NULL, so SQLite picks the key. With OR REPLACE, a
      // nonzero id that collides with an existing key overwrites that row instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `grammar_lessons` (`id`,`chapterNumber`,`chapterTitle`,`topicTitle`,`rule`,`example`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Bind indexes are 1-based and must follow the column list in createQuery, so adding a
      // column means changing both.
      protected override fun bind(statement: SQLiteStatement, entity: GrammarEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.chapterNumber.toLong())
        statement.bindText(3, entity.chapterTitle)
        statement.bindText(4, entity.topicTitle)
        statement.bindText(5, entity.rule)
        statement.bindText(6, entity.example)
      }
    }
    this.__insertAdapterOfSlangEntity = object : EntityInsertAdapter<SlangEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `slang_words` (`id`,`word`,`meaning`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SlangEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.word)
        statement.bindText(3, entity.meaning)
      }
    }
  }

  /**
   * The arguments mean not read-only and in a transaction, so the list goes in as a whole: if one
   * row fails, none of them stay. An empty list writes nothing.
   */
  public override suspend fun insertAllGrammar(lessons: List<GrammarEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGrammarEntity.insert(_connection, lessons)
  }

  public override suspend fun insertAllSlangs(slangs: List<SlangEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSlangEntity.insert(_connection, slangs)
  }

  public override fun getAllGrammar(): Flow<List<GrammarEntity>> {
    val _sql: String = "SELECT * FROM grammar_lessons"
    // Listing grammar_lessons lets Room rerun this block after each write to that table. A
    // collector first gets the current rows, then a fresh full list after every change.
    return createFlow(__db, false, arrayOf("grammar_lessons")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name, so SELECT * works in any column order. A missing column
        // throws rather than reading the wrong one.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChapterNumber: Int = getColumnIndexOrThrow(_stmt, "chapterNumber")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapterTitle")
        val _columnIndexOfTopicTitle: Int = getColumnIndexOrThrow(_stmt, "topicTitle")
        val _columnIndexOfRule: Int = getColumnIndexOrThrow(_stmt, "rule")
        val _columnIndexOfExample: Int = getColumnIndexOrThrow(_stmt, "example")
        val _result: MutableList<GrammarEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GrammarEntity
          // Ids and chapter numbers come back as Long and are narrowed with toInt, which keeps
          // only the low 32 bits of larger values.
          _item = GrammarEntity(
            _stmt.getLong(_columnIndexOfId).toInt(),
            _stmt.getLong(_columnIndexOfChapterNumber).toInt(),
            _stmt.getText(_columnIndexOfChapterTitle),
            _stmt.getText(_columnIndexOfTopicTitle),
            _stmt.getText(_columnIndexOfRule),
            _stmt.getText(_columnIndexOfExample),
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllSlangs(): Flow<List<SlangEntity>> {
    val _sql: String = "SELECT * FROM slang_words"
    return createFlow(__db, false, arrayOf("slang_words")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfWord: Int = getColumnIndexOrThrow(_stmt, "word")
        val _columnIndexOfMeaning: Int = getColumnIndexOrThrow(_stmt, "meaning")
        val _result: MutableList<SlangEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SlangEntity
          _item = SlangEntity(
            _stmt.getLong(_columnIndexOfId).toInt(),
            _stmt.getText(_columnIndexOfWord),
            _stmt.getText(_columnIndexOfMeaning),
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getGrammarCount(): Int {
    val _sql: String = "SELECT count(*) FROM grammar_lessons"
    // This query is read-only and runs outside a transaction. count(*) always yields one row, so
    // the else branch returning 0 is only a fallback.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps straight to Int or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
