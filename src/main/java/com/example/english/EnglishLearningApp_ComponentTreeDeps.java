/*
 * Empty final class with no members, state or behavior.
 */
package com.example.english;

public final class EnglishLearningApp_ComponentTreeDeps {
}
