package com.example.english

private enum class MenuDialogType { ABOUT, PRIVACY, CONTACT }
