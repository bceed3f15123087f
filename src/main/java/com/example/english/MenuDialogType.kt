/*
 * Names the three menu dialogs; internal, so only this module sees them.
 */
package com.example.english

internal enum class MenuDialogType { ABOUT, PRIVACY, CONTACT }
