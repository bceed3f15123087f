/*
 * Makes the application the root of Hilt's singleton bindings.
 */
package com.example.english

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class EnglishLearningApp : Hilt_EnglishLearningApp()
