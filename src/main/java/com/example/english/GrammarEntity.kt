/*
 * One grammar_lessons row. The id defaults to 0, so an insert receives a generated key.
 */
package com.example.english

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "grammar_lessons")
data class GrammarEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val chapterNumber: Int,
    val chapterTitle: String,
    val topicTitle: String,
    val rule: String,
    val example: String
)
