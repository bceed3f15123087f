/*
 * Renders the list entry at a given index as a SlangFlashCard, passing it a speak callback that
 * reads the shared text-to-speech holder.
 */
package com.example.english

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class SlangFlashCardItem(
    private val items: List<SlangEntity>,
    private val ttsState: MutableState<TextToSpeech?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The engine is looked up when speaking, so a later-initialised TTS is still used
        val onSpeak = remember<(String) -> Unit> {
            { text ->
                ttsState.value?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
            }
        }
        SlangFlashCard(item, onSpeak)
    }
}
