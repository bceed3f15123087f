/*
 * Compose building blocks for the main screen's drawer, top bar, tabs and grammar chapter rows,
 * plus the icons its menu uses. State is passed in, not held: drawerState, pagerState and the
 * MutableState parameters belong to the caller. These functions only read them or write new values
 * that the caller then sees. Suspending UI actions, such as opening the drawer or scrolling the
 * pager, are launched in the caller's coroutineScope from click handlers.
 */
package com.example.english

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The parts of the MainAppScreenBody layout, each after its twin in MainAppScreen (compose.kt).

internal const val aboutLabel = "Barada"
internal const val privacyLabel = "Gizlinlik Syýasaty"
internal const val contactLabel = "Habarlaşmak"
internal const val shareLabel = "Paýlaşmak"

@Composable
internal fun MainAppScreenDrawerSheet(
    drawerState: DrawerState,
    coroutineScope: CoroutineScope,
    context: Context,
    effectiveDarkTheme: Boolean,
    userThemeOverride: MutableState<Boolean?>,
    currentDialog: MutableState<MenuDialogType>,
) {
    ModalDrawerSheet {
        // MainAppScreenDrawerContent takes the scope before the drawer state, the reverse of this
        // function's parameter order, so keep the two arguments in this order.
        MainAppScreenDrawerContent(
            coroutineScope, drawerState, context, effectiveDarkTheme, userThemeOverride, currentDialog
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MainAppScreenTopBar(drawerState: DrawerState, coroutineScope: CoroutineScope) {
    // open() suspends while the drawer animates, so it is launched in coroutineScope, which has to
    // outlive the click.
    TopAppBar(
        title = { Text(text = "Inglis Dili", fontWeight = FontWeight.Bold) },
        actions = {
            IconButton(onClick = { coroutineScope.launch { drawerState.open() } }) {
                Icon(Icons.Default.Menu, contentDescription = "Menu")
            }
        }
    )
}

@Composable
internal fun MainAppScreenTabs(tabs: List<String>, pagerState: PagerState, coroutineScope: CoroutineScope) {
    // Tab i is selected when the pager shows page i, so the tabs must be in the same order as the
    // pager's pages. A click animates the pager to that page.
    tabs.forEachIndexed { index, title ->
        Tab(
            selected = pagerState.currentPage == index,
            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
            text = { Text(text = title, fontWeight = FontWeight.Bold) }
        )
    }
}

@Composable
internal fun GrammarChapterItem(
    chapter: String,
    subTopics: List<GrammarEntity>,
    searchQuery: MutableState<String>,
    activeLessonForReading: MutableState<GrammarEntity?>,
) {
    // Any non-blank search forces every chapter open so matching topics are visible, and a query
    // of only spaces counts as blank. Tapping a topic stores it in activeLessonForReading for the
    // caller to show.
    ExpandableChapterRow(
        chapterTitle = chapter,
        topics = subTopics,
        forceExpanded = searchQuery.value.isNotBlank(),
        onTopicClick = { activeLessonForReading.value = it }
    )
}

@Composable
internal fun closeIcon() = Icon(Icons.Default.Close, contentDescription = "Close")

@Composable
internal fun ThemeToggleIcon(effectiveDarkTheme: Boolean) = Icon(
    imageVector = if (effectiveDarkTheme) Icons.Default.LightMode else Icons.Default.DarkMode,
    contentDescription = "Theme Switcher"
)

@Composable
internal fun aboutIcon() = Icon(Icons.Default.Info, "About", tint = MaterialTheme.colorScheme.primary)

@Composable
internal fun privacyIcon() = Icon(Icons.Default.PrivacyTip, "Privacy", tint = MaterialTheme.colorScheme.primary)

@Composable
internal fun contactIcon() = Icon(Icons.Default.Email, "Contact", tint = MaterialTheme.colorScheme.primary)

@Composable
internal fun shareIcon() = Icon(Icons.Default.Share, "Share", tint = MaterialTheme.colorScheme.primary)
