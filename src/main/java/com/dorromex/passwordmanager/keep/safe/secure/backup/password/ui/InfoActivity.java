/*
 * Displays the activity_info layout with its toolbar as the action bar.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;

/**
 * Tells what the app is and how to use it.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // The layout must be set first, since findViewById looks the toolbar up in it.
        setSupportActionBar(findViewById(R.id.toolbar));
    }
}
