/*
 * Stops and releases a TextToSpeech engine when its DisposableEffect leaves composition.
 */
package com.example.english

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.DisposableEffectResult

internal class TtsDispose(
    private val textToSpeech: TextToSpeech
) : DisposableEffectResult {

    override fun dispose() {
        // Halts any speech before the engine shuts down.
        textToSpeech.stop()
        textToSpeech.shutdown()
    }

}
