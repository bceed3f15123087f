/*
 * Renders the navigation drawer sheet: a header with a close button, the app title, a theme toggle
 * and a subtitle, then a divider and four menu items. Every action first launches
 * drawerState.close() in the caller's coroutineScope. The theme toggle writes userThemeOverride,
 * three items open a dialog by writing currentDialog, and the fourth starts a system share sheet
 * through context. The state is owned by the caller, which is expected to read it back and
 * recompose.
 */
package com.example.english

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Content of the modal drawer sheet: header with theme toggle, then the menu items. */
@Composable
internal fun ColumnScope.MainAppScreenDrawerContent(
    coroutineScope: CoroutineScope,
    drawerState: DrawerState,
    context: Context,
    effectiveDarkTheme: Boolean,
    userThemeOverride: MutableState<Boolean?>,
    currentDialog: MutableState<MenuDialogType>,
) {
    // The header is padded by 12dp and holds the title row above the subtitle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween on a full-width row keeps the close button and title at the start and
            // pushes the theme toggle to the far end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // drawerState.close() is a suspending, animated call, so the click handler has
                    // to launch it in the supplied scope rather than call it directly.
                    IconButton(
                        onClick = { coroutineScope.launch { drawerState.close() } },
                    ) { closeIcon() }
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "Iňlis Dili",
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                // The new value is the negation of effectiveDarkTheme, not of the previous
                // override, so each tap flips the visible theme. For example, if the override is
                // null and the effective theme is dark, the override becomes false and the light
                // theme applies. Once tapped, this code never sets the override back to null.
                IconButton(
                    onClick = {
                        // Switch to the opposite of the theme currently in effect
                        userThemeOverride.value = !effectiveDarkTheme
                        coroutineScope.launch { drawerState.close() }
                    },
                ) {
                    // The icon follows the effectiveDarkTheme parameter, so it changes only when
                    // the caller recomposes with the new theme.
                    ThemeToggleIcon(effectiveDarkTheme)
                }
            }

            // The subtitle is indented 12dp and drawn in onSurface at 70% alpha so it reads as
            // secondary to the primary-coloured title.
            Text(
                text = "Okuw we dil öwreniş goşundysy",
                modifier = Modifier.padding(start = 12.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                fontSize = 13.sp,
            )
        }
    }

    HorizontalDivider()

    Spacer(modifier = Modifier.height(10.dp))

    // launch returns immediately, so currentDialog is set while the drawer is still animating
    // closed. selected is always false, so no item is highlighted.
    NavigationDrawerItem(
        label = { Text(text = aboutLabel) },
        selected = false,
        onClick = {
            coroutineScope.launch { drawerState.close() }
            currentDialog.value = MenuDialogType.ABOUT
        },
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        icon = { aboutIcon() },
    )

    NavigationDrawerItem(
        label = { Text(text = privacyLabel) },
        selected = false,
        onClick = {
            coroutineScope.launch { drawerState.close() }
            currentDialog.value = MenuDialogType.PRIVACY
        },
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        icon = { privacyIcon() },
    )

    NavigationDrawerItem(
        label = { Text(text = contactLabel) },
        selected = false,
        onClick = {
            coroutineScope.launch { drawerState.close() }
            currentDialog.value = MenuDialogType.CONTACT
        },
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        icon = { contactIcon() },
    )

    // Share closes the drawer and starts the activity straight from the supplied context, with no
    // result handling.
    NavigationDrawerItem(
        label = { Text(text = shareLabel) },
        selected = false,
        onClick = {
            coroutineScope.launch { drawerState.close() }
            val intent = Intent(Intent.ACTION_SEND).apply {
                // The text/plain type limits the targets to apps that accept plain text. The
                // extras carry a subject and a message body.
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Iňlis dili programmasy")
                putExtra(Intent.EXTRA_TEXT, "Iňlis dilini aňsat öwrenmek üçin bu mobil goşundyny ýükläň!")
            }
            context.startActivity(
                Intent.createChooser(intent, "Paýlaşmak"),
            )
        },
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        icon = { shareIcon() },
    )
}
