/*
 * Provides the app's two top bars, one for the shop list and one for the input screen. They share
 * one dark color scheme. The list bar holds the only state: a remembered flag that opens and
 * closes its overflow menu. Every action is passed up through callbacks, so neither bar navigates
 * or touches data itself.
 */
package com.belribex.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.ixrotra.belribex.R

@OptIn(ExperimentalMaterial3Api::class)
private val barColors
    @Composable get() = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.DarkGray,
        titleContentColor = Color.White,
        navigationIconContentColor = Color.White,
        actionIconContentColor = Color.White
    )

/**
 * The list's bar: the title and a menu with About and License. Each item closes the menu after
 * its callback ran.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(title: String, onAboutClick: () -> Unit, onShowLicenseClick: () -> Unit) {
    // remember keeps the flag across recompositions. A tap outside the menu goes through
    // onDismissRequest and resets it.
    var expanded by remember { mutableStateOf(false) }
    TopAppBar(
        title = { Text(title) },
        colors = barColors,
        actions = {
            IconButton(onClick = { expanded = true }) {
                Icon(Icons.Filled.MoreVert, "Menu")
            }
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // The callback runs before the menu closes. A callback that opens a dialog still
                // sees the menu close right after.
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.about)) },
                    onClick = {
                        onAboutClick()
                        expanded = false
                    }
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.license)) },
                    onClick = {
                        onShowLicenseClick()
                        expanded = false
                    }
                )
            }
        }
    )
}

/**
 * The input screen's bar: back and save.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopScreenTopBar(onBack: () -> Unit, onSave: () -> Unit) {
    // Holds no state; back and save just forward to the caller.
    TopAppBar(
        title = { Text(stringResource(R.string.app_name)) },
        colors = barColors,
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(painterResource(R.drawable.arrow_back), "Back")
            }
        },
        actions = {
            TextButton(onClick = onSave, colors = ButtonDefaults.textButtonColors(contentColor = Color.White)) {
                Text(stringResource(R.string.save))
            }
        }
    )
}
