/*
 * Menu screen whose two buttons open BackupActivity and RestoreActivity. Back is overridden to
 * open MainActivity and then finish this screen.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;

public class CloudBackupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_backup);
        setSupportActionBar(findViewById(R.id.toolbar));

        Button btn_backup= findViewById(R.id.backup_btn);
        Button btn_restore= findViewById(R.id.restore_btn);

        btn_backup.setOnClickListener(v->{

            startActivity(new Intent(getApplicationContext(), BackupActivity.class));
        });
        btn_restore.setOnClickListener(v->{

            startActivity(new Intent(getApplicationContext(), RestoreActivity.class));
        });

    }



    @Override
    public void onBackPressed() {
        // Back starts MainActivity as a new activity instead of only returning to the previous
        // screen, then finish removes this one.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

}
