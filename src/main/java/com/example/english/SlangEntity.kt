/*
 * Room row in the slang_words table; with the default id 0, Room generates the key on insert.
 */
package com.example.english

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "slang_words")
data class SlangEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val word: String,
    val meaning: String
)
