package com.example.english

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.example.english.ui.theme.EnglishTheme
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before anything reads it, so the lateinit property is never read uninitialised.
        firebaseAnalytics = Firebase.analytics
        // Runs on every onCreate, including recreation after a configuration change, so one launch
        // can log this event more than once.
        firebaseAnalytics.logEvent("select_item") {
            param("item_id", "main_activity_start")
            param("item_name", "English App")
        }

        setContent {
            // remember does not survive activity recreation, so both flags reset to their initial
            // values (showAd true, started false) after a rotation.
            val showAd = remember { mutableStateOf(true) }
            val isAdStartedState = remember { mutableStateOf(false) }
            // Keyed on the started flag, so each change cancels the running effect and starts
            // onCreateEffect again with the new value.
            LaunchedEffect(isAdStartedState.value) {
                onCreateEffect(isAdStartedState, showAd)
            }
            EnglishTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    MainActivityContent(
                        activity = this@MainActivity,
                        showAd = showAd,
                        isAdStartedState = isAdStartedState
                    )
                }
            }
        }
    }
}
