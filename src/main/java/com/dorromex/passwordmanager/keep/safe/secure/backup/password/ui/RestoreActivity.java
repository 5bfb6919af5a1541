/*
 * Restores the app's entries from a Google Drive backup. onCreate starts Google sign-in at once. A
 * successful result builds a Drive client for the account and a DriveServiceHelper; findBackup
 * lists the Drive files and reads the first backup match, and restore parses its JSON and passes
 * each entry to EntryViewModel. Each step starts only after the previous one succeeds. Sign-in,
 * listing and reading failures are only logged, while a missing or unreadable backup ends with a
 * toast and finish.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.DriveServiceHelper;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel.EntryViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Signs in as BackupActivity does, reads the app's backup file from Google Drive and puts every
 * entry back under its own id.
 */
public class RestoreActivity extends AppCompatActivity {
    private static final String TAG = "RestoreActivity";
    /**
     * Lets onActivityResult tell the sign-in result apart from any other result delivered here.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;

    /**
     * Null until sign-in succeeds; findBackup depends on it being set first.
     */
    private DriveServiceHelper mDriveServiceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the account's email and the DRIVE_FILE scope, the same scope later given to the
        // credential.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        // No layout is set; the activity only hosts the sign-in screen and the steps that follow
        // its result.
        startActivityForResult(GoogleSignIn.getClient(this, signInOptions).getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A cancelled sign-in, another request code or a missing intent skips the restore; the
        // super call below runs in every case.
        if (requestCode == REQUEST_CODE_SIGN_IN && resultCode == Activity.RESULT_OK && resultData != null) {
            GoogleSignIn.getSignedInAccountFromIntent(resultData)
                    .addOnSuccessListener(googleAccount -> {
                        GoogleAccountCredential credential =
                                GoogleAccountCredential.usingOAuth2(this, Collections.singleton(DriveScopes.DRIVE_FILE));
                        credential.setSelectedAccount(googleAccount.getAccount());
                        // The root URL can be overridden through the drive.root.url system
                        // property and otherwise is the Drive default.
                        Drive googleDriveService =
                                new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                                        .setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                                        .setApplicationName("Drive API Migration")
                                        .build();
                        mDriveServiceHelper = new DriveServiceHelper(googleDriveService, getApplicationContext());
                        findBackup();
                    })
                    .addOnFailureListener(exception -> Log.e(TAG, "Unable to sign in.", exception));
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Reads the first file whose name holds app_name + "BACKUP", as BackupActivity names it.
     */
    private void findBackup() {
        mDriveServiceHelper.queryFiles()
                .addOnSuccessListener(fileList -> {
                    // The test is a substring match, e.g. if app_name were Vault, both VaultBACKUP
                    // and VaultBACKUP_old match, and listing order decides which is taken.
                    for (com.google.api.services.drive.model.File file : fileList.getFiles()) {
                        if (file.getName().contains(getResources().getString(R.string.app_name) + "BACKUP")) {
                            // Only the content half of the name-content pair is restored.
                            mDriveServiceHelper.readFile(file.getId())
                                    .addOnSuccessListener(nameAndContent -> restore(nameAndContent.second))
                                    .addOnFailureListener(exception -> Log.e(TAG, "Couldn't read file.", exception));
                            // Returning at the first match reads one backup and skips the
                            // no-backup toast below.
                            return;
                        }
                    }
                    // Reached only when no listed name contains the marker, including when the
                    // list is empty.
                    Toast.makeText(this, "No backup found on Google Drive", Toast.LENGTH_SHORT).show();
                    finish();
                })
                .addOnFailureListener(exception -> Log.e(TAG, "Unable to query files.", exception));
    }

    /**
     * Expects a JSON object with arrays under bank, card, computer, shop, mail, web and notes,
     * read in that order; every array and field named below must be present, since getJSONArray,
     * getInt, getString and getBoolean throw JSONException for a missing key.
     */
    private void restore(String json) {
        EntryViewModel entryViewModel = ViewModelProviders.of(this).get(EntryViewModel.class);
        try {
            JSONObject backup = new JSONObject(json);
            JSONArray list = backup.getJSONArray("bank");
            for (int i = 0; i < list.length(); i++) {
                JSONObject x = list.getJSONObject(i);
                // Each entry keeps its backup id, e.g. a bank object with id 3 is inserted as id
                // 3.
                entryViewModel.insertBanks(x.getInt("id"), x.getString("bankName"), x.getString("webSite"), x.getString("userName"),
                        x.getString("password"), x.getString("note"), x.getBoolean("favourite"));
            }
            list = backup.getJSONArray("card");
            for (int i = 0; i < list.length(); i++) {
                JSONObject x = list.getJSONObject(i);
                // Card arguments put favourite before note, unlike the other kinds, so this order
                // must follow insertCards rather than the neighbouring calls.
                entryViewModel.insertCards(x.getInt("id"), x.getString("acName"), x.getString("cardNumber"), x.getString("expiryMonth"),
                        x.getString("expiryYear"), x.getString("pLimit"), x.getString("cvv"), x.getString("pin"), x.getBoolean("favourite"), x.getString("note"));
            }
            list = backup.getJSONArray("computer");
            for (int i = 0; i < list.length(); i++) {
                JSONObject x = list.getJSONObject(i);
                entryViewModel.insertComputers(x.getInt("id"), x.getString("acName"), x.getString("name"), x.getString("password"),
                        x.getString("note"), x.getBoolean("favourite"));
            }
            list = backup.getJSONArray("shop");
            for (int i = 0; i < list.length(); i++) {
                JSONObject x = list.getJSONObject(i);
                entryViewModel.insertShops(x.getInt("id"), x.getString("shopWeb"), x.getString("userName"), x.getString("password"),
                        x.getString("note"), x.getBoolean("favourite"));
            }
            list = backup.getJSONArray("mail");
            for (int i = 0; i < list.length(); i++) {
                JSONObject x = list.getJSONObject(i);
                entryViewModel.insertMails(x.getInt("id"), x.getString("account"), x.getString("eMail"), x.getString("password"),
                        x.getString("webSite"), x.getString("note"), x.getBoolean("favourite"));
            }
            list = backup.getJSONArray("web");
            for (int i = 0; i < list.length(); i++) {
                JSONObject x = list.getJSONObject(i);
                entryViewModel.insertWeb(x.getInt("id"), x.getString("webSite"), x.getString("userName"), x.getString("password"),
                        x.getString("note"), x.getBoolean("favourite"));
            }
            list = backup.getJSONArray("notes");
            for (int i = 0; i < list.length(); i++) {
                JSONObject x = list.getJSONObject(i);
                // A note's text comes from the key note, and its time text is restored as stored.
                entryViewModel.insertNotes(x.getInt("id"), x.getString("title"), x.getString("note"), x.getString("time"));
            }
        } catch (JSONException e) {
            // An error stops at the failing array; earlier arrays have already gone to the view
            // model, e.g. a backup missing web still restores bank through mail before this toast.
            Log.e(TAG, "Unreadable backup.", e);
            Toast.makeText(this, "The backup could not be read", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Toast.makeText(this, "Restored Db Successfully", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
