/*
 * Runs the cloud backup and restore screens end to end. Entries go in through EntryViewModel, the
 * home menu opens CloudBackupActivity, and its Backup or Restore button starts BackupActivity or
 * RestoreActivity, whose Google sign-in request the test answers with an account name. Files then
 * land on, or are read from, a DriveStubServer started fresh for each test. The helper everything
 * serializes every entry with Gson, one line each, so the contents before and after can be
 * compared as strings. The last test drives the backup screen's create, save, query and open
 * buttons, the last through a small content provider.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import static com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport.inBackground;
import static com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport.latest;
import static com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport.settle;
import static com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.EditText;

import com.google.gson.Gson;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel.EntryViewModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import drivestub.DriveStubServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Home menu, Cloud backup, Backup or Restore, against the Drive stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private Application app;
    private EntryViewModel viewModel;
    private DriveStubServer drive;

    @Before
    public void setUp() throws Exception {
        // clearAll drops the per-process database instances, so the view model made after it works
        // on fresh, empty ones.
        app = RuntimeEnvironment.getApplication();
        TestSupport.clearAll();
        viewModel = new EntryViewModel(app);
        // A new server per test starts with no files, which the no-backup test depends on.
        drive = DriveStubServer.start();
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    private void addOneOfEachKind() {
        // The password holds a quote and a backslash to test escaping in the backup JSON.
        viewModel.insertBanks("My Bank", "http://bank.com", "ann", "pa\"ss\\1", "branch", true);
        // Arguments map in order to acName, cardNumber, expiryMonth, expiryYear, pLimit, cvv, pin,
        // favourite and note, as the backup test reads them back.
        viewModel.insertCards("Ann", "4111111111111111", "04", "39", "", "123", "", false, "gold");
        viewModel.insertComputers("Office", "ann", "pc", "desk", true);
        viewModel.insertShops("http://shop.com", "ann", "shop", "", false);
        viewModel.insertMails("Personal", "ann@mail.com", "mail", "http://mail.com", "", false);
        viewModel.insertWeb("http://web.com", "ann", "web", "", true);
        // The note body holds a newline; Gson writes it as an escape, so the entry still counts as
        // one line in everything.
        viewModel.insertNotes("Shopping", "milk\neggs");
        // Inserts run in the background, so this waits for seven lines, one per kind.
        waitFor(() -> everything().split("\n").length == 7);
    }

    /** Opens the screen behind the Cloud backup button and answers its Google sign-in. */
    private Activity openFromCloudBackup(int button) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item starts CloudBackupActivity, built here from the recorded intent; its
        // button then starts the backup or restore screen the same way.
        shadowOf(home).clickMenuItem(R.id.action_cloud_backup);
        CloudBackupActivity cloud = Robolectric.buildActivity(CloudBackupActivity.class, AddActivityTest.nextStarted()).setup().get();
        cloud.findViewById(button).performClick();
        Intent next = AddActivityTest.nextStarted();
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) (button == R.id.backup_btn ? BackupActivity.class : RestoreActivity.class), next)
                .setup().get();
        if (screen instanceof BackupActivity) {
            BackupActivity backup = (BackupActivity) screen;
            // BackupActivity loads each kind into its lists in the background; sign-in is answered
            // only once all seven hold an entry, so opening Backup with any kind empty times out.
            waitFor(() -> !backup.bankEntries.isEmpty() && !backup.cardEntries.isEmpty() && !backup.computerEntries.isEmpty()
                    && !backup.shopEntries.isEmpty() && !backup.mailEntries.isEmpty() && !backup.webEntries.isEmpty()
                    && !backup.notesEntries.isEmpty());
        }
        // The screen asked for Google sign-in by starting an activity for a result; answering with
        // an account name under KEY_ACCOUNT_NAME lets it go on to Drive.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        return screen;
    }

    /**
     * Kept so that a later test can tap the backup screen's other buttons after the backup.
     */
    private BackupActivity backupScreen;

    private DriveStubServer.StoredFile backup() {
        // Reset so that the wait below cannot match the toast of an earlier backup.
        ShadowToast.reset();
        Activity backup = openFromCloudBackup(R.id.backup_btn);
        backupScreen = (BackupActivity) backup;
        waitFor(() -> "saved Db Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backup.isFinishing());
        for (DriveStubServer.StoredFile file : drive.files()) {
            // The backup file is found by this name fragment, whatever else its name holds.
            if (file.name.contains("Password ManagerBACKUP")) {
                return file;
            }
        }
        throw new AssertionError("No backup file on Drive: " + drive.files().size() + " files");
    }

    @Test
    public void backupLeavesAJsonFileOfEveryEntryOnDrive() throws Exception {
        addOneOfEachKind();
        // The JSON has one array per kind, with the field names checked below.
        JSONObject json = new JSONObject(backup().content);
        JSONObject bank = json.getJSONArray("bank").getJSONObject(0);
        assertEquals("My Bank|http://bank.com|ann|pa\"ss\\1|branch|true", bank.getString("bankName") + "|" + bank.getString("webSite") + "|"
                + bank.getString("userName") + "|" + bank.getString("password") + "|" + bank.getString("note") + "|" + bank.getBoolean("favourite"));
        JSONObject card = json.getJSONArray("card").getJSONObject(0);
        assertEquals("Ann|4111111111111111|04|39||123||false|gold", card.getString("acName") + "|" + card.getString("cardNumber") + "|"
                + card.getString("expiryMonth") + "|" + card.getString("expiryYear") + "|" + card.getString("pLimit") + "|" + card.getString("cvv")
                + "|" + card.getString("pin") + "|" + card.getBoolean("favourite") + "|" + card.getString("note"));
        JSONObject computer = json.getJSONArray("computer").getJSONObject(0);
        assertEquals("Office|ann|pc|desk|true", computer.getString("acName") + "|" + computer.getString("name") + "|"
                + computer.getString("password") + "|" + computer.getString("note") + "|" + computer.getBoolean("favourite"));
        JSONObject shop = json.getJSONArray("shop").getJSONObject(0);
        assertEquals("http://shop.com|ann|shop||false", shop.getString("shopWeb") + "|" + shop.getString("userName") + "|"
                + shop.getString("password") + "|" + shop.getString("note") + "|" + shop.getBoolean("favourite"));
        JSONObject mail = json.getJSONArray("mail").getJSONObject(0);
        assertEquals("Personal|ann@mail.com|mail|http://mail.com||false", mail.getString("account") + "|" + mail.getString("eMail") + "|"
                + mail.getString("password") + "|" + mail.getString("webSite") + "|" + mail.getString("note") + "|" + mail.getBoolean("favourite"));
        JSONObject web = json.getJSONArray("web").getJSONObject(0);
        assertEquals("http://web.com|ann|web||true", web.getString("webSite") + "|" + web.getString("userName") + "|"
                + web.getString("password") + "|" + web.getString("note") + "|" + web.getBoolean("favourite"));
        JSONObject note = json.getJSONArray("notes").getJSONObject(0);
        assertEquals("Shopping|milk\neggs", note.getString("title") + "|" + note.getString("note"));
        assertTrue(note.getString("time").startsWith("20"));
        for (String kind : new String[]{"bank", "card", "computer", "shop", "mail", "web", "notes"}) {
            assertEquals(kind, 1, json.getJSONArray(kind).length());
            // Each kind holds exactly one entry, and each entry carries a database id above zero.
            assertTrue(kind, json.getJSONArray(kind).getJSONObject(0).getInt("id") > 0);
        }

        // A second backup writes into the file the first one created.
        viewModel.insertNotes("Later", "text");
        waitFor(() -> everything().split("\n").length == 8);
        // The rewritten file holds both notes, and Drive still has only one file.
        assertEquals(2, new JSONObject(backup().content).getJSONArray("notes").length());
        assertEquals(1, drive.files().size());
    }

    /** Every entry of every kind with all its fields, as the app lists them. */
    private String everything() {
        // The seven LiveData lists are read in a fixed order, banks first and notes last, so two
        // results compare line for line.
        List<AtomicReference<? extends List<?>>> lists = Arrays.asList(latest(viewModel.getAllBanks()), latest(viewModel.getAllCards()),
                latest(viewModel.getAllComputers()), latest(viewModel.getAllShops()), latest(viewModel.getAllMails()),
                latest(viewModel.getAllWeb()), latest(viewModel.getAllNotes()));
        // An empty table yields an empty list rather than null, so this waits only for each first
        // delivery.
        waitFor(() -> lists.stream().allMatch(list -> list.get() != null));
        StringBuilder all = new StringBuilder();
        for (AtomicReference<? extends List<?>> list : lists) {
            for (Object entry : list.get()) {
                // Gson writes every field of the entry, so a restored entry must match in all of
                // them.
                all.append(new Gson().toJson(entry)).append('\n');
            }
        }
        return all.toString();
    }

    @Test
    public void restoreBringsBackEveryEntryAfterTheyWereDeleted() throws Exception {
        addOneOfEachKind();
        backup();
        String before = everything();
        // clearAll empties the tables; with nothing left, everything returns the empty string.
        TestSupport.clearAll();
        assertEquals("", everything());

        Activity restore = openFromCloudBackup(R.id.restore_btn);
        waitFor(() -> "Restored Db Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(restore.isFinishing());
        // A finished restore starts the home screen.
        assertEquals(MainActivity.class.getName(), AddActivityTest.nextStarted().getComponent().getClassName());
        // Restored entries arrive in the background, so the comparison is retried until it holds.
        waitFor(() -> before.equals(everything()));
        // Gson escapes the quote and the newline, so the checks look for the escaped forms, and at
        // least one favourite must come back true.
        assertTrue(before, before.contains("pa\\\"ss") && before.contains("milk\\neggs") && before.contains("\"favourite\":true"));
    }

    @Test
    public void restoreWithoutABackupSaysSoAndChangesNothing() throws Exception {
        // Only a computer entry exists, and the fresh server holds no backup file.
        viewModel.insertComputers("Office", "ann", "pc", "", false);
        waitFor(() -> !everything().isEmpty());
        String before = everything();
        Activity restore = openFromCloudBackup(R.id.restore_btn);
        waitFor(() -> "No backup found on Google Drive".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(restore.isFinishing());
        // Any writes a restore might queue get time to land before the contents are compared.
        settle();
        assertEquals(before, everything());
    }

    /** A text file on the device, served as the Storage Access Framework would. */
    public static class LocalFiles extends ContentProvider {
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the display name column is returned, whatever projection is asked for; the
            // backup screen takes it as the title.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{file.getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opened read-only whatever mode is asked for.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes store nothing here.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void openCreateSaveAndQueryButtons() throws Exception {
        addOneOfEachKind();
        DriveStubServer.StoredFile first = backup();
        EditText title = backupScreen.findViewById(R.id.file_title_edittext);
        EditText content = backupScreen.findViewById(R.id.doc_content_edittext);

        // Create makes a second file whose name ends in Untitled file and whose content equals the
        // first backup's.
        backupScreen.findViewById(R.id.create_btn).performClick();
        waitFor(() -> drive.files().size() == 2 && drive.files().get(1).name.equals("Password ManagerBACKUPUntitled file"));
        assertEquals(first.content, drive.files().get(1).content);

        title.setText("Mine");
        // Save renames the file create made, the second in the list, after the title field.
        backupScreen.findViewById(R.id.save_btn).performClick();
        waitFor(() -> drive.files().get(1).name.equals("Password ManagerBACKUPMine"));

        backupScreen.findViewById(R.id.query_btn).performClick();
        // Query saves into the first backup file it finds and creates none.
        waitFor(() -> drive.files().get(0).name.equals("Password ManagerBACKUPMine"));
        // settle gives query time for any further Drive work before the file count and the first
        // file's content are checked.
        settle();
        assertEquals(2, drive.files().size());
        assertEquals(first.content, drive.files().get(0).content);

        LocalFiles.file = File.createTempFile("notes", ".txt");
        Files.write(LocalFiles.file.toPath(), "two\nlines".getBytes(StandardCharsets.UTF_8));
        // Registers the provider under the authority used in the URI returned below.
        Robolectric.setupContentProvider(LocalFiles.class, "local.files");
        backupScreen.findViewById(R.id.open_btn).performClick();
        // Open starts an ACTION_OPEN_DOCUMENT picker for a result; the reply carries a URI served
        // by LocalFiles.
        Intent picker = shadowOf(backupScreen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(backupScreen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://local.files/notes")));
        waitFor(() -> content.getText().toString().equals("two\nlines"));
        // The title comes from the provider's display name, and the content field is left disabled
        // after loading.
        assertEquals(LocalFiles.file.getName(), title.getText().toString());
        assertFalse(content.isEnabled());
    }
}
