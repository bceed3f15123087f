/*
 * SingletonC in EnglishLearningApp_HiltComponents implements this to inject an EnglishLearningApp.
 */
package com.example.english;

public interface EnglishLearningApp_GeneratedInjector {
  void injectEnglishLearningApp(EnglishLearningApp englishLearningApp);
}
