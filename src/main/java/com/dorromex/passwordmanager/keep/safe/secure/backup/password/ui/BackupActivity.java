/*
 * Signs the user in with Google, turns the seven entry lists held through an EntryViewModel into
 * one JSON string, and uploads it to a Drive file through DriveServiceHelper, closing the screen
 * once an upload succeeds. onCreate registers LiveData observers that refill the lists, then
 * starts sign-in; the sign-in result builds the Drive client and launches GetDbJson, which builds
 * the JSON off the main thread. When that task finishes, a file id stored in preferences leads to
 * readFile; otherwise query searches Drive for a backup by name and either saves into the match or
 * calls createFile, whose new file is read and then saved. The Json string and mOpenFileId are the
 * state passed along this chain, and the no-argument saveFile uploads only after setReadWriteMode
 * has set mOpenFileId.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.DriveFolder;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.DriveServiceHelper;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.BankEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ComputerEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.MailEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.NotesEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ShopEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.WebEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel.EntryViewModel;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackupActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
   private String BACK_UP="DB_in_DRIVE";

    /**
     * Null until sign-in succeeds; every Drive action in this class checks it first and does
     * nothing while it is null.
     */
    private DriveServiceHelper mDriveServiceHelper;
    /**
     * Id of the Drive file the no-argument saveFile writes to; setReadWriteMode sets it,
     * setReadOnlyMode clears it, and saveFile() skips the upload while it is null.
     */
    private String mOpenFileId;

    private EditText mFileTitleEditText;
    private EditText mDocContentEditText;

    /**
     * The two request codes must differ, because onActivityResult tells the sign-in result from
     * the file picker result only by this number.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;
    private static final int REQUEST_CODE_OPEN_DOCUMENT = 2;
    private DriveFolder baseFolder;
    /**
     * Each list mirrors one LiveData list from EntryViewModel. The observers in setEntries replace
     * its contents and the get*Json methods read it, both while holding this activity's monitor.
     */
    public List<CardEntry> cardEntries = new ArrayList<>();
    public List<ComputerEntry> computerEntries = new ArrayList<>();
    public List<BankEntry> bankEntries = new ArrayList<>();
    public List<ShopEntry> shopEntries = new ArrayList<>();
    public List<MailEntry> mailEntries = new ArrayList<>();
    public List<WebEntry> webEntries = new ArrayList<>();
    public List<NotesEntry> notesEntries = new ArrayList<>();
    /**
     * Holds the backup document as it is built. It starts as the opening brace, and GetDbJson
     * appends every section plus the closing brace, so the string is complete only after
     * doInBackground has run. Both saveFile methods upload whatever it holds at the moment they
     * are called.
     */
    String Json = "{";
    String path ;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
      // Installs a VM policy built with no detections enabled, which replaces any VM-level
      // StrictMode checks for the whole process.
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
      StrictMode.setVmPolicy(builder.build());
        setSupportActionBar(findViewById(R.id.toolbar));

        // The title field matters beyond display: both saveFile methods append its text to the
        // name the file is saved under.
        mFileTitleEditText = findViewById(R.id.file_title_edittext);
        mDocContentEditText = findViewById(R.id.doc_content_edittext);

        // Set the onclick listeners for the button bar.
        findViewById(R.id.open_btn).setOnClickListener(view -> openFilePicker());
        findViewById(R.id.create_btn).setOnClickListener(view -> createFile());
        findViewById(R.id.save_btn).setOnClickListener(view -> saveFile());
        findViewById(R.id.query_btn).setOnClickListener(view -> query());
      // Builds a time-stamped path under external storage: the folder named after the app, then
      // "DBsave" followed by the current time in milliseconds.
      path = new File(Environment.getExternalStorageDirectory(),getString(R.string.app_name)).getPath()+File.separator+"DBsave" +
              System.currentTimeMillis() ;
      // The observers are registered before sign-in starts; the lists hold whatever the LiveData
      // has delivered by the time GetDbJson reads them.
      setEntries(ViewModelProviders.of(this).get(EntryViewModel.class));
      // Authenticate the user. For most apps, this should be done when the user performs an
      // action that requires Drive access rather than in onCreate.
      requestSignIn();
    }

   /**
    * Builds the comma-separated bank objects that go inside the "bank" array. The counter starts
    * at 1, so every entry but the last ends with "}," and the last ends with "}". For three
    * entries that gives {..},{..},{..} with no trailing comma, and an empty list gives an empty
    * string, so the section becomes "bank":[]. String fields pass through JSONObject.quote, which
    * adds the surrounding quotes and escapes the content; id and favourite are written bare, as a
    * number and a boolean.
    */
   private synchronized String getBankJson() {
      String bankjson = "";
      int i=1;
      for (BankEntry x : bankEntries) {
         if(i<bankEntries.size()) {
            bankjson = bankjson + "{\"id\":" + x.getId() + ",\"bankName\":" + JSONObject.quote(x.getBank()) + ",\"webSite\":" + JSONObject.quote(x.getBankWebSite()) + ",\"userName\":" + JSONObject.quote(x.getUserName()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "},";
         }else if(i==bankEntries.size()){
            bankjson = bankjson + "{\"id\":" + x.getId() + ",\"bankName\":" + JSONObject.quote(x.getBank()) + ",\"webSite\":" + JSONObject.quote(x.getBankWebSite()) + ",\"userName\":" + JSONObject.quote(x.getUserName()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "}";
         }
         i++;
      }
return bankjson;
   }

   /**
    * Same comma scheme as getBankJson, applied to cards. Holder, card number, expiry month and
    * year, security code, purchase limit and PIN are all passed through quote, so they appear as
    * JSON strings, not numbers.
    */
   private synchronized String getCardJson() {
      String cardjson = "";
      int i=1;
      for (CardEntry x : cardEntries) {
         if(i<cardEntries.size()) {
            cardjson = cardjson + "{\"id\":" + x.getId() + ",\"acName\":" + JSONObject.quote(x.getAcHolder()) + ",\"cardNumber\":" + JSONObject.quote(x.getCardNumber()) + ",\"expiryMonth\":" + JSONObject.quote(x.getExpiryMonth()) + ",\"expiryYear\":" + JSONObject.quote(x.getExpiryYear()) + ",\"cvv\":" + JSONObject.quote(x.getSecurityCode()) + ",\"pLimit\":" + JSONObject.quote(x.getPurchaseLimit()) + ",\"pin\":" + JSONObject.quote(x.getPin()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "},";
         }else if(i==cardEntries.size()){
            cardjson = cardjson + "{\"id\":" + x.getId() + ",\"acName\":" + JSONObject.quote(x.getAcHolder()) + ",\"cardNumber\":" + JSONObject.quote(x.getCardNumber()) + ",\"expiryMonth\":" + JSONObject.quote(x.getExpiryMonth()) + ",\"expiryYear\":" + JSONObject.quote(x.getExpiryYear()) + ",\"cvv\":" + JSONObject.quote(x.getSecurityCode()) + ",\"pLimit\":" + JSONObject.quote(x.getPurchaseLimit()) + ",\"pin\":" + JSONObject.quote(x.getPin()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "}";
         }
         i++;
      }
      return cardjson;
   }

   /**
    * Same comma scheme for computer entries. The key acName here takes getAcName, while the card
    * section uses the same key for the account holder.
    */
   private synchronized String getComputerJson() {
      String computerjson = "";
      int i=1;
      for (ComputerEntry x : computerEntries) {

         if(i<computerEntries.size()) {
            computerjson = computerjson + "{\"id\":" + x.getId() + ",\"acName\":" + JSONObject.quote(x.getAcName()) + ",\"name\":" + JSONObject.quote(x.getName()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "},";
         }else if(i==computerEntries.size()){
            computerjson = computerjson + "{\"id\":" + x.getId() + ",\"acName\":" + JSONObject.quote(x.getAcName()) + ",\"name\":" + JSONObject.quote(x.getName()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "}";
         }
         i++;
      }
      return computerjson;
   }

   /**
    * Same comma scheme for shop entries, keyed shopWeb, userName, password, note and favourite.
    */
   private synchronized String getShopJson() {
      String shopjson = "";      int i=1;
      for (ShopEntry x : shopEntries) {
         if(i<shopEntries.size()) {
            shopjson = shopjson + "{\"id\":" + x.getId() + ",\"shopWeb\":" + JSONObject.quote(x.getShopWeb()) + ",\"userName\":" + JSONObject.quote(x.getUserName()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "},";
         }else if(i==shopEntries.size()){
            shopjson = shopjson + "{\"id\":" + x.getId() + ",\"shopWeb\":" + JSONObject.quote(x.getShopWeb()) + ",\"userName\":" + JSONObject.quote(x.getUserName()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "}";
         }
         i++;
      }
      return shopjson;
   }

   /**
    * Same comma scheme for mail entries; the address goes under "eMail" and the site under
    * "webSite".
    */
   private synchronized String getMailJson() {
      String mailjson = "";      int i=1;
      for (MailEntry x : mailEntries) {
         if(i<mailEntries.size()) {
            mailjson = mailjson + "{\"id\":" + x.getId() + ",\"account\":" + JSONObject.quote(x.getAccount()) + ",\"eMail\":" + JSONObject.quote(x.getEMail()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"webSite\":" + JSONObject.quote(x.getWebSite()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "},";
         }else if(i==mailEntries.size()){
            mailjson = mailjson + "{\"id\":" + x.getId() + ",\"account\":" + JSONObject.quote(x.getAccount()) + ",\"eMail\":" + JSONObject.quote(x.getEMail()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"webSite\":" + JSONObject.quote(x.getWebSite()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "}";
         }
         i++;
      }
      return mailjson;
   }

   /**
    * Same comma scheme for web entries, with the same keys as the shop section except that the
    * site goes under "webSite".
    */
   private synchronized String getWebJson() {
      String webjson = "";      int i=1;
      for (WebEntry x : webEntries) {
         if(i<webEntries.size()) {
            webjson = webjson + "{\"id\":" + x.getId() + ",\"webSite\":" + JSONObject.quote(x.getWebSite()) + ",\"userName\":" + JSONObject.quote(x.getUserName()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "},";
         }else if(i==webEntries.size()){
            webjson = webjson + "{\"id\":" + x.getId() + ",\"webSite\":" + JSONObject.quote(x.getWebSite()) + ",\"userName\":" + JSONObject.quote(x.getUserName()) + ",\"password\":" + JSONObject.quote(x.getPassword()) + ",\"note\":" + JSONObject.quote(x.getNote()) + ",\"favourite\":" + x.isFavourite() + "" + "}";
         }
         i++;
      }
      return webjson;
   }

   /**
    * Same comma scheme, but the id is wrapped in literal quotes, so it becomes a JSON string
    * rather than the bare number the other sections write. There is no favourite field, and the
    * note text comes from getNotes.
    */
   private synchronized String getNotesJson() {
      String notejson = "";
      int i=1;
      for (NotesEntry x : notesEntries) {
         if(i<notesEntries.size()) {
            notejson = notejson + "{\"id\":\"" + x.getId() + "\",\"title\":" + JSONObject.quote(x.getTitle()) + ",\"time\":" + JSONObject.quote(x.getTime()) + ",\"note\":" + JSONObject.quote(x.getNotes()) + "},";
         }else if(i==notesEntries.size()){
            notejson = notejson + "{\"id\":\"" + x.getId() + "\",\"title\":" + JSONObject.quote(x.getTitle()) + ",\"time\":" + JSONObject.quote(x.getTime()) + ",\"note\":" + JSONObject.quote(x.getNotes()) + "}";
         }
         i++;
      }
      return notejson;
   }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Dispatches on the request code. A cancelled or data-less result is ignored, so a
        // declined sign-in leaves mDriveServiceHelper null and no backup happens.
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    handleSignInResult(resultData);
                }
                break;

            case REQUEST_CODE_OPEN_DOCUMENT:
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    Uri uri = resultData.getData();
                    // A picker result without a URI is dropped rather than passed on to
                    // openFileFromFilePicker.
                    if (uri != null) {
                        openFileFromFilePicker(uri);
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Starts a sign-in activity using {@link #REQUEST_CODE_SIGN_IN}.
     */
    private void requestSignIn() {
        Log.d(TAG, "Requesting sign-in");

        // Requests the email and only the DRIVE_FILE scope, which limits Drive access to files the
        // app creates or opens. handleSignInResult builds the credential with the same scope.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    /**
     * Handles the {@code result} of a completed sign-in activity initiated from {@link
     * #requestSignIn()}.
     */
    private void handleSignInResult(Intent result) {
        // Runs asynchronously. On success it wraps the account in an OAuth2 credential and builds
        // the Drive REST client; on failure it only logs, which leaves every Drive action
        // disabled.
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    Log.d(TAG, "Signed in as " + googleAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                                    .setApplicationName("Drive API Migration")
                                    .build();

                    // Its instantiation is required before handling any onClick actions.
                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService, getApplicationContext());
                    // The JSON task starts only after mDriveServiceHelper is set, because its
                    // onPostExecute goes straight on to query or readFile, and both do nothing
                    // without the helper.
                    new GetDbJson().execute();

                })
                .addOnFailureListener(exception -> Log.e(TAG, "Unable to sign in.", exception));
    }

    /**
     * Opens the Storage Access Framework file picker using {@link #REQUEST_CODE_OPEN_DOCUMENT}.
     */
    private void openFilePicker() {
        // Without a signed-in helper the open button does nothing; the picked document comes back
        // through onActivityResult.
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Opening file picker.");

            Intent pickerIntent = mDriveServiceHelper.createFilePickerIntent();

            // The result of the SAF Intent is handled in onActivityResult.
            startActivityForResult(pickerIntent, REQUEST_CODE_OPEN_DOCUMENT);
        }
    }

    /**
     * Opens a file from its {@code uri} returned from the file picker and shows it read-only.
     */
    private void openFileFromFilePicker(Uri uri) {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Opening " + uri.getPath());

            // Shows the picked file's name and content, then switches to read-only mode. That also
            // clears mOpenFileId, so the save button does nothing until a file is opened for
            // writing again.
            mDriveServiceHelper.openFileUsingStorageAccessFramework(getContentResolver(), uri)
                    .addOnSuccessListener(nameAndContent -> {
                        String name = nameAndContent.first;
                        String content = nameAndContent.second;

                        mFileTitleEditText.setText(name);
                        mDocContentEditText.setText(content);

                        setReadOnlyMode();
                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Unable to open file from picker.", exception));
        }
    }

    /**
     * Inner, non-static task, so it keeps a reference to the activity; the annotation suppresses
     * the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    class GetDbJson extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(TAG, "getBankJson: bank: " + bankEntries.size() + " card: " + cardEntries.size() + " computer: " + computerEntries.size() + " shop: " + shopEntries.size() + " mail: " + mailEntries.size() + " notes: " + notesEntries.size() + " web: " + webEntries.size());
            // Joins the seven sections in a fixed order. With every list empty the result is
            // {"bank":[],"card":[],"computer":[],"shop":[],"mail":[],"web":[],"notes":[]}. Each
            // getter takes the activity lock separately, so the sections are read one after
            // another, not as one snapshot.
            Json = Json + "\"bank\":[" + getBankJson() + "],\"card\":[" + getCardJson() + "],\"computer\":[" + getComputerJson() + "],\"shop\":[" + getShopJson() + "],\"mail\":[" + getMailJson() + "],\"web\":[" + getWebJson() + "],\"notes\":[" + getNotesJson() + "]}";
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d(TAG, "onPostExecute: " + Json.length());
            SharedPreferences preferences = getSharedPreferences("createDriveFile", Context.MODE_PRIVATE);

          // A stored id in the "createDriveFile" preferences selects that file directly. The
          // default "not found" sends control to query, which looks for an existing backup by
          // name.
          String fileId = preferences.getString("fileId", "not found");
            if(fileId.equals("not found")){
                query();
            }else {
                readFile(fileId);
            }
        }
    }

    /**
     * Creates a new file via the Drive REST API.
     */
    private void createFile() {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Creating a file.");

            // The new file's id is handed to readFile, which shows the file, marks it writable and
            // then saves the JSON into it.
            mDriveServiceHelper.createFile()
                    .addOnSuccessListener(fileId -> readFile(fileId))
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Couldn't create file.", exception));
        }
    }

    /**
     * Retrieves the title and content of a file identified by {@code fileId} and populates the UI.
     */
    private void readFile(String fileId) {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Reading file " + fileId);

            mDriveServiceHelper.readFile(fileId)
                    .addOnSuccessListener(nameAndContent -> {
                        String name = nameAndContent.first;
                        String content = nameAndContent.second;

                        mFileTitleEditText.setText(name);
                        mDocContentEditText.setText(content);

                        // setReadWriteMode has to run before saveFile: it sets mOpenFileId, and
                        // the no-argument saveFile returns without uploading while that id is
                        // null.
                        setReadWriteMode(fileId);
                        saveFile();

                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Couldn't read file.", exception));
        }
    }

    /**
     * Saves the currently opened file created via {@link #createFile()} if one exists.
     */
    private void saveFile() {
        if (mDriveServiceHelper != null && mOpenFileId != null) {
            Log.d(TAG, "Saving " + mOpenFileId);

            // The saved name is the app name, then "BACKUP", then the current title text. query
            // later recognises a backup by the app name followed by "BACKUP" appearing in a file
            // name.
            String fileName = getResources().getString(R.string.app_name)+"BACKUP"+ mFileTitleEditText.getText();
            String fileContent = Json; // create the data which need to be added in drive file
            mDriveServiceHelper.saveFile(mOpenFileId, fileName, fileContent)
                    .addOnSuccessListener(nothing -> {
                        Toast.makeText(BackupActivity.this,"saved Db Successfully",Toast.LENGTH_SHORT).show();
                        // Closes the activity only after a successful upload; on failure it logs
                        // and stays open.
                        finish();
                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Unable to save file via REST.", exception));
        }
    }

    /**
     * Overload that takes the target id directly instead of reading mOpenFileId. query calls it
     * with the matched file's id, so that upload does not depend on the field.
     */
    private void saveFile(String fileId) {
        if (mDriveServiceHelper != null && fileId != null) {
            Log.d(TAG, "Saving " + fileId);

            String fileName = getResources().getString(R.string.app_name)+"BACKUP"+ mFileTitleEditText.getText();
            String fileContent = Json;
            mDriveServiceHelper.saveFile(fileId, fileName, fileContent)
                    .addOnSuccessListener(nothing -> {
                        Toast.makeText(BackupActivity.this,"saved Db Successfully",Toast.LENGTH_SHORT).show();
                        finish();
                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Unable to save file via REST.", exception));
        }
    }



    private void query() {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Querying for files.");

            // A one-element array, because the success lambda can only capture an effectively
            // final variable and still has to record that a match was found.
            final boolean[] gotFile = {false};
            mDriveServiceHelper.queryFiles()
                    .addOnSuccessListener(fileList -> {
                        Log.d("backup", "files on success");
                        // Clears mOpenFileId before the scan; a match sets it again through
                        // setReadWriteMode.
                        setReadOnlyMode();
                        int i=0;
                        // Only the first file whose name contains the app name followed by
                        // "BACKUP" is used, and later files are skipped once it is found. For
                        // files [X, Y] with no match, X shows a toast and Y, being last, triggers
                        // createFile. For [X, <app>BACKUP], X shows a toast and the second file is
                        // saved into.
                        for (com.google.api.services.drive.model.File file:fileList.getFiles()){
                            i++;
                        if(!gotFile[0]){
                            if (file.getName().contains(getResources().getString(R.string.app_name)+"BACKUP")) {

                                gotFile[0] =true;
                                setReadWriteMode(file.getId());
                                saveFile(file.getId());

                            }else if (!gotFile[0]&&i==fileList.getFiles().size()){
                                createFile();
                            }else {
                                Toast.makeText(BackupActivity.this,"ok got it",Toast.LENGTH_SHORT).show();
                            }
                        }
                        }
                        // An empty list never enters the loop, so the new file for that case is
                        // created here.
                        if (fileList.getFiles().isEmpty()) {
                            createFile();
                        }
                    })
                    .addOnFailureListener(exception ->
                            Log.e(TAG, "Unable to query files.", exception));
        }
    }






   /**
    * Each observer replaces its list wholesale while holding the activity's monitor. That is the
    * same lock the synchronized get*Json methods hold, so serialisation never sees a list half
    * cleared. The observers are tied to this activity's lifecycle.
    */
   private void setEntries(EntryViewModel entryViewModel) {

      entryViewModel.getAllNotes().observe(this, new Observer<List<NotesEntry>>() {
         @Override
         public void onChanged(List<NotesEntry> entries) {

            synchronized (BackupActivity.this) {
               notesEntries.clear();
               notesEntries.addAll(entries);
            }
         }
      });
      entryViewModel.getAllBanks().observe(this, new Observer<List<BankEntry>>() {
         @Override
         public void onChanged(List<BankEntry> entries) {
            synchronized (BackupActivity.this) {
               bankEntries.clear();
               bankEntries.addAll(entries);
            }

         }
      });
      entryViewModel.getAllCards().observe(this, new Observer<List<CardEntry>>() {
         @Override
         public void onChanged(List<CardEntry> entries) {
            synchronized (BackupActivity.this) {
               cardEntries.clear();
               cardEntries.addAll(entries);
            }

         }
      });
      entryViewModel.getAllComputers().observe(this, new Observer<List<ComputerEntry>>() {
         @Override
         public void onChanged(List<ComputerEntry> entries) {
            synchronized (BackupActivity.this) {
               computerEntries.clear();
               computerEntries.addAll(entries);
            }

         }
      });
      entryViewModel.getAllMails().observe(this, new Observer<List<MailEntry>>() {
         @Override
         public void onChanged(List<MailEntry> entries) {
            synchronized (BackupActivity.this) {
               mailEntries.clear();
               mailEntries.addAll(entries);
            }

         }
      });
      entryViewModel.getAllShops().observe(this, new Observer<List<ShopEntry>>() {
         @Override
         public void onChanged(List<ShopEntry> entries) {
            synchronized (BackupActivity.this) {
               shopEntries.clear();
               shopEntries.addAll(entries);
            }

         }
      });
      entryViewModel.getAllWeb().observe(this, new Observer<List<WebEntry>>() {
         @Override
         public void onChanged(List<WebEntry> entries) {
            synchronized (BackupActivity.this) {
               webEntries.clear();
               webEntries.addAll(entries);
            }

         }
      });
   }

    /**
     * Updates the UI to read-only mode.
     */
    private void setReadOnlyMode() {
        // Disables both fields and clears mOpenFileId, which turns saveFile() into a no-op until
        // setReadWriteMode runs.
        mFileTitleEditText.setEnabled(false);
        mDocContentEditText.setEnabled(false);
        mOpenFileId = null;
    }

    /**
     * Updates the UI to read/write mode on the document identified by {@code fileId}.
     */
    private void setReadWriteMode(String fileId) {
        // Enables editing and records fileId as the target that saveFile() uploads to.
        mFileTitleEditText.setEnabled(true);
        mDocContentEditText.setEnabled(true);
        mOpenFileId = fileId;
    }
}
