/*
 * Room implementation behind EnglishDatabase, which creates, checks and tracks the grammar_lessons
 * and slang_words tables and hands out one shared DAO. When the file is created or opened, Room
 * drives the delegate from createOpenDelegate. That delegate creates the tables and records the
 * identity hash in room_master_table. It also compares each live table with the expected column
 * layout. The invalidation tracker watches both tables so that DAO Flows query again after writes.
 * No type converters, auto-migrations or specs are registered.
 */
package com.example.english

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class EnglishDatabase_Impl : EnglishDatabase() {
  /**
   * Built on the first englishDao() call and then reused, so every caller shares one
   * EnglishDao_Impl bound to this database.
   */
  private val _englishDao: Lazy<EnglishDao> = lazy {
    EnglishDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version; the two strings are compared with the hash stored
    // in the file.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
        "d8d9d9f8c792e7225a828bd143b31b99", "5bb02c6c74a2396cbd7a971fa7681349") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column names, types and NOT NULL flags must match the TableInfo expected in
        // onValidateSchema, or validation reports a mismatch.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `grammar_lessons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapterNumber` INTEGER NOT NULL, `chapterTitle` TEXT NOT NULL, `topicTitle` TEXT NOT NULL, `rule` TEXT NOT NULL, `example` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `slang_words` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL, `meaning` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Because the row has a fixed id, INSERT OR REPLACE overwrites it rather than adding a
        // second one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8d9d9f8c792e7225a828bd143b31b99')")
      }

      // Only the two entity tables are dropped; room_master_table stays and is rewritten by
      // createAllTables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `grammar_lessons`")
        connection.execSQL("DROP TABLE IF EXISTS `slang_words`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Connects the invalidation tracker to this connection so that later writes reach the
        // DAO's Flows.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any FTS content-sync triggers before a migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table, reads the live one with read() and compares
      // them. It returns the first mismatch as a failure that carries both descriptions.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsGrammarLessons: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, SQL type, NOT NULL, primary-key position (1 for id, 0 for every
        // other column) and default value.
        _columnsGrammarLessons.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammarLessons.put("chapterNumber", TableInfo.Column("chapterNumber", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammarLessons.put("chapterTitle", TableInfo.Column("chapterTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammarLessons.put("topicTitle", TableInfo.Column("topicTitle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammarLessons.put("rule", TableInfo.Column("rule", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGrammarLessons.put("example", TableInfo.Column("example", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGrammarLessons: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGrammarLessons: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGrammarLessons: TableInfo = TableInfo("grammar_lessons", _columnsGrammarLessons,
            _foreignKeysGrammarLessons, _indicesGrammarLessons)
        val _existingGrammarLessons: TableInfo = read(connection, "grammar_lessons")
        // A grammar mismatch returns before slang_words is read, so a report names at most one
        // table.
        if (!_infoGrammarLessons.equals(_existingGrammarLessons)) {
          return ValidationResult(false, """
              |grammar_lessons(com.example.english.GrammarEntity).
              | Expected:
              |""".trimMargin() + _infoGrammarLessons + """
              |
              | Found:
              |""".trimMargin() + _existingGrammarLessons)
        }
        val _columnsSlangWords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSlangWords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlangWords.put("word", TableInfo.Column("word", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSlangWords.put("meaning", TableInfo.Column("meaning", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSlangWords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSlangWords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSlangWords: TableInfo = TableInfo("slang_words", _columnsSlangWords,
            _foreignKeysSlangWords, _indicesSlangWords)
        val _existingSlangWords: TableInfo = read(connection, "slang_words")
        if (!_infoSlangWords.equals(_existingSlangWords)) {
          return ValidationResult(false, """
              |slang_words(com.example.english.SlangEntity).
              | Expected:
              |""".trimMargin() + _infoSlangWords + """
              |
              | Found:
              |""".trimMargin() + _existingSlangWords)
        }
        // Reached only when both tables match exactly.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Both tables are tracked, with no shadow tables or views, so a write to either notifies its
    // observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "grammar_lessons",
        "slang_words")
  }

  public override fun clearAllTables() {
    // false because neither table declares foreign keys.
    super.performClear(false, "grammar_lessons", "slang_words")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO is the only entry, mapped to whatever converter classes its implementation reports.
    _typeConvertersMap.put(EnglishDao::class, EnglishDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Empty, like the spec set above, so a version bump is handled by the destructive fallback
       * set in DatabaseModule.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun englishDao(): EnglishDao = _englishDao.value
}
