/*
 * Gates entry to MainActivity behind a master password kept under the key "password" in the
 * "password" preferences. Whether this is the first start is decided once in onCreate, from
 * whether the key exists, and the button's listener uses that answer for every tap.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;

/**
 * The launcher: a lock screen. On the first start it stores a new master password in the
 * "password" preferences, where DetailsActivity's delete reads it; later it opens MainActivity only
 * for that password.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar(findViewById(R.id.toolbar));

        SharedPreferences preferences = getSharedPreferences("password", MODE_PRIVATE);
        boolean firstStart = !preferences.contains("password");
        EditText password = findViewById(R.id.master_password);
        password.setHint(firstStart ? "New master password" : "Master password");

        findViewById(R.id.login_btn).setOnClickListener(v -> {
            String typed = password.getText().toString();
            // An empty entry is refused in both modes, so an empty master password is never
            // stored.
            if (typed.isEmpty()) {
                password.setError("Required field");
            } else if (firstStart) {
                preferences.edit().putString("password", typed).apply();
                openHome();
            } else if (typed.equals(preferences.getString("password", "failed ditch"))) {
                openHome();
            } else {
                Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // finish removes the lock screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
