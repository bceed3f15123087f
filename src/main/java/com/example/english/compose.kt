/*
 * Builds the app's whole Compose UI. A timed splash screen hands over to a main screen with a
 * drawer menu, a search field and a two-page pager of grammar chapters and slang flash cards, and
 * a selected lesson is drawn on top as a themed WebView. MainAppScreen owns all shared state (the
 * query, the open lesson, the open dialog, the theme override and a TextToSpeech engine) and
 * passes only values and callbacks down to SlangFlashCard, ExpandableChapterRow and
 * LessonDetailScreen. Data comes from the view model's grammarChapters and slangWords state, is
 * filtered by the query in remembered blocks, and is then rendered. Lesson text goes through
 * convertPlainRawTextToHtml and is wrapped in an HTML page whose colours follow the current theme.
 */
package com.example.english

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.english.ui.theme.EnglishTheme
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows a full-screen branded splash and calls onTimeout once, after a fixed 2000 ms. It does not
 * decide what comes next; the caller swaps screens inside that callback.
 */
@Composable
fun SplashScreen(onTimeout: () -> Unit) {
    // Keyed on Unit, so the timer starts when the splash enters composition and recomposition does
    // not restart it. If the splash leaves composition first, the coroutine is cancelled and
    // onTimeout is never called.
    LaunchedEffect(Unit) {
        delay(2000)
        onTimeout()
    }

    // Uses a primary-coloured background with a centred column holding the logo, title, subtitle
    // and spinner. The spinner is indeterminate and only marks the wait, not any measured
    // progress.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // A 100 dp circle filled with onPrimary, which reverses the screen's colours so the 60
            // dp icon, tinted primary, stands out against it.
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.onPrimary),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.School,
                    contentDescription = "Logo",
                    modifier = Modifier.size(60.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = "Iňlis Dili",
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The subtitle uses onPrimary at 80% alpha, so it reads as secondary to the bold 28 sp
            // title above it.
            Text(
                text = "Aňsat we Tiz Öwren",
                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f),
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(40.dp))

            // Uses a 3 dp stroke on a 30 dp size, which keeps the spinner small under the text.
            CircularProgressIndicator(
                modifier = Modifier.size(30.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 3.dp
            )
        }
    }
}

/**
 * Root screen and the only owner of shared UI state. It shows the splash until it times out, then
 * composes the main UI, the lesson overlay and the drawer dialogs. The view model comes from
 * hiltViewModel unless a caller passes one in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainAppScreen(model: MainViewModel = hiltViewModel()) {
    // This is the only state read before the branch. When the splash callback sets it to false,
    // the else branch composes, and all the state below is created only at that point.
    var showSplash by remember { mutableStateOf(true) }

    if (showSplash) {
        SplashScreen { showSplash = false }
    } else {
        // The context is used for creating the speech engine and for starting the share chooser.
        val context = LocalContext.current
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val coroutineScope = rememberCoroutineScope()

        // The engine is held in state so that callbacks built further down, such as the slang
        // speak button, read whatever instance is current. It stays null until the effect below
        // runs, which is why callers use a safe call.
        val tts = remember { mutableStateOf<TextToSpeech?>(null) }

        // Keyed on context: a new context disposes the old engine and creates a fresh one. The
        // engine starts asynchronously and reports through the listener.
        DisposableEffect(context) {
            val textToSpeech = TextToSpeech(context) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    // Sets the US locale only when initialisation reports SUCCESS. On any other
                    // status the language is left as the engine set it.
                    tts.value?.setLanguage(Locale.US)
                }
            }

            tts.value = textToSpeech

            // Runs when MainAppScreen leaves composition or the context key changes. stop halts
            // any utterance in progress and then shutdown releases the engine.
            onDispose {
                textToSpeech.stop()
                textToSpeech.shutdown()
            }
        }

        // A null value means the app follows the system setting. After the first tap on the toggle
        // it holds an explicit Boolean, and from then on system changes no longer affect the theme
        // while this state is remembered.
        val userThemeOverride = remember { mutableStateOf<Boolean?>(null) }
        val systemInDarkTheme = isSystemInDarkTheme()
        // For example, with the system dark and no override the app is dark. One tap stores false,
        // so the app turns light even though the system is still dark.
        val effectiveDarkTheme = userThemeOverride.value ?: systemInDarkTheme

        // The titles also set the page count, because the pager reads tabs.size. Adding a title
        // adds a page, and the when on the page index below must then handle it.
        val tabs = listOf("Grammatika", "Slengler")
        val pagerState = rememberPagerState(pageCount = { tabs.size })

        // Both flows are collected as state, so new data from the view model recomposes this
        // screen. The map keys are chapter titles and the values are that chapter's lessons.
        val grammarChaptersMap by model.grammarChapters.collectAsState()
        val slangWords by model.slangWords.collectAsState()

        // One query serves both pages: typing filters grammar topics and slang together, whichever
        // page is on screen.
        var searchQuery by remember { mutableStateOf("") }

        // A non-null value means a lesson is open and drawn over the main UI. It is cleared by the
        // lesson screen's back action.
        var activeLessonForReading by remember { mutableStateOf<GrammarEntity?>(null) }

        // Tracks which drawer dialog is shown, with null meaning none. Drawer items set it, and
        // dismissing or pressing the button clears it.
        var currentDialog by remember { mutableStateOf<MenuDialogType?>(null) }

        // Recomputed only when the map or the query changes. A blank query returns the map
        // unchanged. Otherwise each chapter keeps only topics whose title contains the query,
        // ignoring case, and chapters left empty are dropped; mapValues and filter keep the
        // original chapter order. Example: {"Tenses": [Past Simple, Present Simple], "Nouns":
        // [Plurals]} with query "past" gives {"Tenses": [Past Simple]}.
        val searchedGrammarChaptersMap = remember(grammarChaptersMap, searchQuery) {
            if (searchQuery.isBlank()) grammarChaptersMap
            else {
                grammarChaptersMap.mapValues { entry ->
                    entry.value.filter { topic ->
                        topic.topicTitle.contains(searchQuery, ignoreCase = true)
                    }
                }.filter { it.value.isNotEmpty() }
            }
        }

        // A slang matches when its word or its meaning contains the query, ignoring case. A query
        // of only spaces counts as blank and returns the full list. For example, "cool" matches a
        // card whose meaning contains "Cool" even if the word itself does not.
        val searchedSlangs = remember(slangWords, searchQuery) {
            if (searchQuery.isBlank()) slangWords
            else {
                slangWords.filter { slang ->
                    slang.word.contains(searchQuery, ignoreCase = true) ||
                            slang.meaning.contains(searchQuery, ignoreCase = true)
                }
            }
        }

        // Enabled only while the drawer is open, so the first back press closes the drawer. When
        // the drawer is closed, the press goes on to other handlers.
        BackHandler(enabled = drawerState.isOpen) {
            coroutineScope.launch { drawerState.close() }
        }

        // The theme is applied here, so the drawer, the pager and the lesson overlay inside all
        // follow effectiveDarkTheme.
        EnglishTheme(darkTheme = effectiveDarkTheme) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background
            ) {
                // The drawer holds a fixed header and four menu entries. None of them is ever
                // marked selected, because they trigger actions rather than pages.
                ModalNavigationDrawer(
                    drawerState = drawerState,
                    gesturesEnabled = true,
                    drawerContent = {
                        ModalDrawerSheet(
                            drawerContainerColor = MaterialTheme.colorScheme.surface,
                            drawerContentColor = MaterialTheme.colorScheme.onSurface,
                            drawerShape = RoundedCornerShape(topEnd = 24.dp, bottomEnd = 24.dp)
                        ) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(
                                    text = "Ministr.uz Inglis Dili",
                                    color = MaterialTheme.colorScheme.primary,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Bold,
                                    modifier = Modifier.padding(16.dp)
                                )

                                HorizontalDivider(
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
                                )

                                Spacer(modifier = Modifier.height(16.dp))

                                NavigationDrawerItem(
                                    label = { Text("Paýlaşmak") },
                                    selected = false,
                                    icon = {
                                        Icon(
                                            imageVector = Icons.Default.Share,
                                            contentDescription = "Share",
                                            tint = MaterialTheme.colorScheme.primary
                                        )
                                    },
                                    onClick = {
                                        coroutineScope.launch {
                                            // close suspends until the drawer has finished
                                            // closing, so the chooser opens only after the drawer
                                            // is gone.
                                            drawerState.close()
                                            // Builds a plain-text ACTION_SEND with the message as
                                            // EXTRA_TEXT. Wrapping it in createChooser makes the
                                            // system show the app picker each time instead of
                                            // sending straight to a default app.
                                            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                                type = "text/plain"
                                                putExtra(
                                                    Intent.EXTRA_TEXT,
                                                    "Inglis dil okuwyny öz telefonyňyzda öwrenmek üçin bu programmany synlaň: https://play.google.com/store/apps/details"
                                                )
                                            }
                                            context.startActivity(
                                                Intent.createChooser(shareIntent, "Paýlaşmak:")
                                            )
                                        }
                                    },
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )

                                NavigationDrawerItem(
                                    label = { Text("Barada") },
                                    selected = false,
                                    icon = {
                                        Icon(
                                            imageVector = Icons.Default.Info,
                                            contentDescription = "About",
                                            tint = MaterialTheme.colorScheme.primary
                                        )
                                    },
                                    onClick = {
                                        coroutineScope.launch {
                                            // Uses the same order as sharing: once the drawer has
                                            // closed, setting currentDialog makes the when block
                                            // at the end of this screen show the About dialog.
                                            drawerState.close()
                                            currentDialog = MenuDialogType.ABOUT
                                        }
                                    },
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )

                                NavigationDrawerItem(
                                    label = { Text("Gizlinlik Syýasaty") },
                                    selected = false,
                                    icon = {
                                        Icon(
                                            imageVector = Icons.Default.PrivacyTip,
                                            contentDescription = "Privacy",
                                            tint = MaterialTheme.colorScheme.primary
                                        )
                                    },
                                    onClick = {
                                        coroutineScope.launch {
                                            drawerState.close()
                                            // Once the drawer has closed, selects the privacy
                                            // dialog.
                                            currentDialog = MenuDialogType.PRIVACY
                                        }
                                    },
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )

                                NavigationDrawerItem(
                                    label = { Text("Habarlaşmak") },
                                    selected = false,
                                    icon = {
                                        Icon(
                                            imageVector = Icons.Default.Email,
                                            contentDescription = "Contact",
                                            tint = MaterialTheme.colorScheme.primary
                                        )
                                    },
                                    onClick = {
                                        coroutineScope.launch {
                                            drawerState.close()
                                            // Once the drawer has closed, selects the contact
                                            // dialog.
                                            currentDialog = MenuDialogType.CONTACT
                                        }
                                    },
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )
                            }
                        }
                    }
                ) {
                    // The content column stacks the search field, the tabs and the pager.
                    // paddingValues keeps that column clear of the top bar.
                    Scaffold(
                        topBar = {
                            TopAppBar(
                                title = {
                                    Text(
                                        text = "Inglis Dili",
                                        color = MaterialTheme.colorScheme.onSurface,
                                        fontWeight = FontWeight.Bold
                                    )
                                },
                                actions = {
                                    IconButton(
                                        onClick = {
                                            userThemeOverride.value = !effectiveDarkTheme
                                        }
                                    ) {
                                        // Shows the mode the tap will switch to: a sun while dark,
                                        // a moon while light. The click stores the inverse of the
                                        // current effective theme, so the first tap always changes
                                        // what is on screen.
                                        Icon(
                                            imageVector = if (effectiveDarkTheme) Icons.Default.LightMode else Icons.Default.DarkMode,
                                            contentDescription = "Theme Switcher",
                                            tint = MaterialTheme.colorScheme.onSurface
                                        )
                                    }

                                    IconButton(
                                        onClick = {
                                            coroutineScope.launch { drawerState.open() }
                                        }
                                    ) {
                                        // Opens the drawer from the button. Because gestures are
                                        // enabled, the drawer can also be swiped open.
                                        Icon(
                                            imageVector = Icons.Default.Menu,
                                            contentDescription = "Menu",
                                            tint = MaterialTheme.colorScheme.onSurface
                                        )
                                    }
                                },
                                colors = TopAppBarDefaults.topAppBarColors(
                                    containerColor = MaterialTheme.colorScheme.surface
                                )
                            )
                        }
                    ) { paddingValues ->
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddingValues)
                        ) {
                            // Bound to searchQuery, so each keystroke updates the state and reruns
                            // both remembered filters above.
                            OutlinedTextField(
                                value = searchQuery,
                                onValueChange = { searchQuery = it },
                                placeholder = { Text("Gözleg...") },
                                leadingIcon = {
                                    Icon(
                                        imageVector = Icons.Default.Search,
                                        contentDescription = "Search",
                                        tint = MaterialTheme.colorScheme.primary
                                    )
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                shape = RoundedCornerShape(16.dp),
                                singleLine = true
                            )

                            // The selected tab is read from pagerState.currentPage, so swiping and
                            // tapping stay in step without any extra state.
                            TabRow(
                                selectedTabIndex = pagerState.currentPage,
                                containerColor = MaterialTheme.colorScheme.surface,
                                contentColor = MaterialTheme.colorScheme.primary
                            ) {
                                tabs.forEachIndexed { index, title ->
                                    Tab(
                                        selected = pagerState.currentPage == index,
                                        onClick = {
                                            coroutineScope.launch {
                                                // animateScrollToPage suspends, so it is launched in
                                                // the composition's coroutine scope.
                                                pagerState.animateScrollToPage(index)
                                            }
                                        },
                                        text = {
                                            Text(
                                                text = title,
                                                fontWeight = FontWeight.Bold
                                            )
                                        }
                                    )
                                }
                            }

                            // Page 0 shows grammar and page 1 shows slang, which matches the two
                            // tabs.
                            HorizontalPager(
                                state = pagerState,
                                modifier = Modifier.fillMaxSize()
                            ) { page ->
                                when (page) {
                                    0 -> {
                                        // An empty map can mean either that no data has arrived
                                        // yet or that nothing matched the query; both cases show
                                        // the same message.
                                        if (searchedGrammarChaptersMap.isEmpty()) {
                                            Box(
                                                modifier = Modifier.fillMaxSize(),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                Text(
                                                    text = "Hiç medeniýet tapylmady",
                                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                                                )
                                            }
                                        } else {
                                            // Each chapter is one lazy item that holds its
                                            // expandable row and a spacer, so a chapter with many
                                            // topics is composed as a single item.
                                            LazyColumn(
                                                modifier = Modifier
                                                    .fillMaxSize()
                                                    .padding(16.dp)
                                            ) {
                                                searchedGrammarChaptersMap.forEach { (chapter, topics) ->
                                                    item {
                                                        // forceExpanded is true while the query is not
                                                        // blank, so matching topics show without a tap.
                                                        // Clearing the query gives each row back its own
                                                        // toggle state.
                                                        ExpandableChapterRow(
                                                            chapterTitle = chapter,
                                                            topics = topics,
                                                            forceExpanded = searchQuery.isNotBlank(),
                                                            onTopicClick = { selectedTopic ->
                                                                activeLessonForReading =
                                                                    selectedTopic
                                                            }
                                                        )
                                                        Spacer(
                                                            modifier = Modifier.height(12.dp)
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    1 -> {
                                        // Like the grammar page, this shows the same message
                                        // whether the list is not yet loaded or has no matches.
                                        if (searchedSlangs.isEmpty()) {
                                            Box(
                                                modifier = Modifier.fillMaxSize(),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                Text(
                                                    text = "Hiç slengler tapylmady",
                                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                                                )
                                            }
                                        } else {
                                            LazyColumn(
                                                modifier = Modifier
                                                    .fillMaxSize()
                                                    .padding(16.dp),
                                                verticalArrangement = Arrangement.spacedBy(12.dp)
                                            ) {
                                                // Each slang gets one flash card. QUEUE_FLUSH drops
                                                // any speech in progress, so a tap on another card
                                                // starts the new word at once. While the engine is
                                                // still null the tap does nothing.
                                                items(searchedSlangs) { slang ->
                                                    SlangFlashCard(
                                                        slang = slang,
                                                        onSpeakClick = { text ->
                                                            tts.value?.speak(
                                                                text,
                                                                TextToSpeech.QUEUE_FLUSH,
                                                                null,
                                                                null
                                                            )
                                                        }
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The selected lesson is shown on top of the main screen until it is closed
                activeLessonForReading?.let { lesson ->
                    LessonDetailScreen(
                        lesson = lesson,
                        isDark = effectiveDarkTheme,
                        onBackClick = { activeLessonForReading = null }
                    )
                }
            }
        }

        // Composed after the themed surface, so an open dialog appears above the main screen. The
        // else branch covers null, when no dialog is open.
        when (currentDialog) {
            MenuDialogType.ABOUT -> {
                // Dismissing the dialog from outside and pressing its button both clear
                // currentDialog, and that removes the dialog.
                AlertDialog(
                    onDismissRequest = { currentDialog = null },
                    confirmButton = {
                        TextButton(onClick = { currentDialog = null }) {
                            Text("Bardy")
                        }
                    },
                    title = {
                        Text("Haladyňyz barada")
                    },
                    text = {
                        Text("Bu Inglis dili platformasy ministr.uz çeşmelerine esaslanyp döredildi. Ol öz telefonyňyzda ulanmaklyk üçin mugt hasap edilýär. Inernet çal etmese hem ulanyp bilersiňiz. Berkitilen faýl 400mb köräk mahal alýar, wideolar berkidilmedik. Öz pikirlerňizi we teklipleriňizi bildiriň, her bir teklip ulanyjy üçin gymmatlydyr!.")
                    }
                )
            }
            // Closes the same way as the About dialog, through either dismiss path.
            MenuDialogType.PRIVACY -> {
                AlertDialog(
                    onDismissRequest = { currentDialog = null },
                    confirmButton = {
                        TextButton(onClick = { currentDialog = null }) {
                            Text("Bardy")
                        }
                    },
                    title = {
                        Text("Gizlinlik Syýasaty")
                    },
                    text = {
                        Text("Biz öz ulanyjylarymyzyň şahsy maglumatlaryny gizlin saklaýarys. Programma hiç hili töleg soramaýar, hiç hil agza bolmagy talap etmeýär we hiç hili logger saklamaýar. Programma öz telefonyňyza gurnapdan soň siz islenen mahallaňyzda 100% öwrenişip bilersiňiz!")
                    }
                )
            }
            // Closes the same way as the other dialogs. Its text is two concatenated string parts
            // joined by a newline.
            MenuDialogType.CONTACT -> {
                AlertDialog(
                    onDismissRequest = { currentDialog = null },
                    confirmButton = {
                        TextButton(onClick = { currentDialog = null }) {
                            Text("Bardy")
                        }
                    },
                    title = {
                        Text("Habarlaşmak")
                    },
                    text = {
                        Text("Siz bizlere oýňyzdakylary we we ýüze çykan mesele bolup bilen ýagdaýlaryny bizlere şu mail ýa-da telegram profile ýazyp bilersiňiz!.\n" +
                                "Teklipler hemişe gymmatly. support@mail.example chat.example/support")
                    }
                )
            }
            else -> {}
        }
    }
}

/**
 * A card that flips around its vertical axis when tapped: the front shows the word with a speak
 * button, the back shows the meaning. The flip state belongs to each card, and speech is handed
 * back to the caller through onSpeakClick.
 */
@Composable
fun SlangFlashCard(
    slang: SlangEntity,
    onSpeakClick: (String) -> Unit
) {
    // Becomes true when a tap asks for the back. Each tap toggles it, so a second tap flips the
    // card back to the front.
    var isScheduledToRevealTranslation by remember { mutableStateOf(false) }

    // Animates the angle between 0 and 180 degrees over 400 ms. If the state reverses mid-flip,
    // the animation continues from the current angle.
    val rotationYState = animateFloatAsState(
        targetValue = if (isScheduledToRevealTranslation) 180f else 0f,
        animationSpec = tween(durationMillis = 400),
        label = "CardFlipAnimation"
    )

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp)
            .graphicsLayer {
                // Rotates the whole card and its content together.
                rotationY = rotationYState.value
                // Scaling the camera distance by density keeps the perspective of the flip the
                // same in dp terms across screens.
                cameraDistance = 8 * density
            }
            .clickable { isScheduledToRevealTranslation = !isScheduledToRevealTranslation },
        colors = CardDefaults.cardColors(
            containerColor = if (isScheduledToRevealTranslation) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The content swaps at the halfway point. Up to 90 degrees the front is visible; past
            // 90 the back is. For example, at 60 degrees the word shows, and at 120 degrees the
            // meaning shows.
            if (rotationYState.value <= 90f) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = slang.word,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Speaks only the word, never the meaning.
                        IconButton(onClick = { onSpeakClick(slang.word) }) {
                            Icon(
                                imageVector = Icons.Default.VolumeUp,
                                contentDescription = "Eşitmek",
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // The hint sits at 60% alpha under the word, so it ranks below it.
                    Text(
                        text = "Terjimesini görmek üçin basyň 🔄",
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                        fontSize = 12.sp
                    )
                }
            } else {
                // This content is turned another 180 degrees to cancel the card's own rotation.
                // Without it, the meaning would read mirrored.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            rotationY = 180f
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = slang.meaning,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * A chapter header that toggles an animated list of its topics. The caller's forceExpanded
 * overrides the row's own state, and taps on a topic are passed back through onTopicClick.
 */
@Composable
fun ExpandableChapterRow(
    chapterTitle: String,
    topics: List<GrammarEntity>,
    forceExpanded: Boolean = false,
    onTopicClick: (GrammarEntity) -> Unit
) {
    // The row's own toggle, remembered separately for each row.
    var isExpanded by remember { mutableStateOf(false) }

    // For example, with forceExpanded true and isExpanded false the row is open. Tapping the
    // header flips isExpanded, but the row stays open until forceExpanded turns false.
    val effectiveExpanded = forceExpanded || isExpanded

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { isExpanded = !isExpanded }
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arrow follows the effective state, not only the row's own toggle, so it points
            // up whenever the topics are visible.
            Icon(
                imageVector = if (effectiveExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = chapterTitle,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }

        HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))

        // Animates the topic list in and out whenever the effective state changes.
        AnimatedVisibility(visible = effectiveExpanded) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Each topic row is indented 36 dp under its chapter, and a click sends that topic
                // up. An empty topic list shows nothing below the header.
                topics.forEach { topic ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onTopicClick(topic) }
                            .padding(horizontal = 36.dp, vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = topic.topicTitle,
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.secondary,
                            fontSize = 16.sp
                        )
                    }
                    HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f))
                }
            }
        }
    }
}

/**
 * Full-screen view of one lesson's rule text, rendered as HTML in a WebView with colours chosen by
 * isDark. The top bar's back arrow and the system back press both call onBackClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LessonDetailScreen(
    lesson: GrammarEntity,
    isDark: Boolean,
    onBackClick: () -> Unit
) {
    // Always enabled while this screen is composed, so a system back press closes the lesson
    // through onBackClick.
    BackHandler(enabled = true) {
        onBackClick()
    }

    // Six CSS colour strings are chosen by isDark and inserted into the stylesheet. webBgColor is
    // also passed to Color.parseColor for the WebView's own background, so it must stay in a
    // format parseColor accepts.
    val webBgColor = if (isDark) "#0F172A" else "#F8FAFC"
    val webTextColor = if (isDark) "#E2E8F0" else "#1E293B"
    val webHeaderColor = if (isDark) "#38BDF8" else "#0284C7"
    val webTableBg = if (isDark) "#1E293B" else "#FFFFFF"
    val webBorderColor = if (isDark) "#334155" else "#CBD5E1"
    val webThBg = if (isDark) "#334155" else "#E2E8F0"

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = lesson.topicTitle,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        // Uses the same onBackClick as the system back handler, so both ways out
                        // clear the open lesson in the caller.
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Yza",
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    titleContentColor = MaterialTheme.colorScheme.onSurface
                )
            )
        }
    ) { paddingValues ->

        val processedHtmlText = remember(lesson.rule) {
            // Keyed only on the rule text, so the conversion reruns only when a different lesson
            // is shown.
            convertPlainRawTextToHtml(lesson.rule)
        }

        // Keyed on the converted text and isDark; all the colour values come from isDark, so the
        // key covers them. The main-bullet and sub-bullet classes in the stylesheet match the
        // class names the converter emits.
        val finalDynamicHtml = remember(processedHtmlText, isDark) {
            """
            <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <style>
                    body { 
                        background-color: $webBgColor; 
                        color: $webTextColor; 
                        font-family: sans-serif; 
                        padding: 12px; 
                        line-height: 1.6;
                        font-size: 16px;
                    }
                    h3 { color: $webHeaderColor; margin-top: 22px; margin-bottom: 10px; font-size: 19px; border-bottom: 1px solid $webBorderColor; padding-bottom: 5px; }
                    p { margin-bottom: 10px; text-align: justify; }
                    
                    .main-bullet { list-style-type: square; color: $webHeaderColor; margin-left: 15px; margin-top: 8px; font-weight: bold; }
                    .sub-bullet { list-style-type: circle; color: $webTextColor; margin-left: 30px; margin-top: 4px; font-weight: normal; font-size: 15px; opacity: 0.8; }
                    
                    table { 
                        width: 100%; 
                        border-collapse: collapse; 
                        margin-top: 15px; 
                        margin-bottom: 15px; 
                        background-color: $webTableBg;
                        box-shadow: 0 2px 5px rgba(0,0,0,0.1);
                        border-radius: 6px;
                        overflow: hidden;
                    }
                    th, td { 
                        border: 1px solid $webBorderColor; 
                        padding: 10px 8px; 
                        text-align: left; 
                        font-size: 14px;
                    }
                    th { background-color: $webThBg; color: $webHeaderColor; font-weight: bold; }
                    b { color: $webHeaderColor; }
                </style>
            </head>
            <body>
                $processedHtmlText
            </body>
            </html>
            """.trimIndent()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // factory creates the WebView once. update runs after it and again on recompositions
            // where the values it reads change, and each run reloads the full page.
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        // With a plain WebViewClient, link navigations load inside this WebView
                        // instead of being handed to another app.
                        webViewClient = WebViewClient()
                        // Gives the native view the page colour, so the area matches the theme
                        // before the HTML draws.
                        setBackgroundColor(android.graphics.Color.parseColor(webBgColor))
                    }
                },
                update = { webView ->
                    webView.setBackgroundColor(android.graphics.Color.parseColor(webBgColor))
                    webView.loadDataWithBaseURL(
                        null, finalDynamicHtml, "text/html", "UTF-8", null
                    )
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

// Turns the plain lesson markup ([TABLE_START]/[TABLE_END] blocks with "|" cells, numbered
// headings, bullets and "term — text" lines) into HTML; text that already has HTML is kept as is.
private fun convertPlainRawTextToHtml(rawText: String): String {
    // Text that already contains h3 or table tags is returned unchanged, and none of the line
    // rules below are applied to it.
    if (rawText.contains("<h3>") || rawText.contains("<table>")) return rawText

    val htmlBuilder = StringBuilder()
    // Splits on "\n" and trims each line, so a trailing "\r" from CRLF text is removed along with
    // indentation.
    val lines = rawText.split("\n")
    // isInTable is set by the start marker and cleared by the end marker. firstRowInTable stays
    // true only until the first row is written, which makes that row the header.
    var isInTable = false
    var firstRowInTable = false

    for (lineRaw in lines) {
        val line = lineRaw.trim()
        // Blank lines are skipped entirely, so paragraphs come from single non-empty lines, not
        // from blank-line groups.
        if (line.isEmpty()) continue

        // Checked with contains, so the marker can sit anywhere in the line, and the rest of that
        // line is dropped.
        if (line.contains("[TABLE_START]")) {
            htmlBuilder.append("<table>")
            isInTable = true
            firstRowInTable = true
            continue
        }
        if (line.contains("[TABLE_END]")) {
            htmlBuilder.append("</table>")
            isInTable = false
            continue
        }

        if (isInTable) {
            // Example: "Subject | Verb" as the first row gives two header cells, Subject and Verb.
            // "|a|b|" gives four cells, the first and last of them empty.
            val cells = line.split("|")
            htmlBuilder.append("<tr>")
            for (cell in cells) {
                if (firstRowInTable) {
                    htmlBuilder.append("<th>").append(cell.trim()).append("</th>")
                } else {
                    htmlBuilder.append("<td>").append(cell.trim()).append("</td>")
                }
            }
            htmlBuilder.append("</tr>")
            firstRowInTable = false
            continue
        }

        // Because the table branch runs first, a line starting "1." inside a table becomes a row,
        // not a heading. Only lines starting "1.", "2." or "3." become headings, and the number
        // stays in the heading text.
        if (line.startsWith("1.") || line.startsWith("2.") || line.startsWith("3.")) {
            htmlBuilder.append("<h3>").append(line).append("</h3>")
        } else if (line.startsWith("•")) {
            // The bullet character stays in the text. The li is written without a surrounding list
            // element and is styled through its class.
            htmlBuilder.append("<li class='main-bullet'>").append(line).append("</li>")
        } else if (line.startsWith("-") || line.startsWith("o ")) {
            // Lines starting with "-" or with "o " become indented sub-bullets.
            htmlBuilder.append("<li class='sub-bullet'>").append(line).append("</li>")
        } else if (line.contains("—")) {
            // Splits at the first em dash only, and this check comes after the bullet checks, so a
            // bullet containing a dash stays a bullet. Example: "run — to move — fast" becomes
            // <p><b>run</b> — to move — fast</p>.
            val parts = line.split("—", limit = 2)
            htmlBuilder.append("<p><b>").append(parts[0].trim()).append("</b> — ").append(parts[1].trim()).append("</p>")
        } else {
            // Any other line becomes its own paragraph.
            htmlBuilder.append("<p>").append(line).append("</p>")
        }
    }
    return htmlBuilder.toString()
}
