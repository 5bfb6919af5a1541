/*
 * Robolectric tests of the record details screen, with records added either through the add form
 * or straight through EntryViewModel. Helpers reach the screen two ways: open builds it from
 * "type" and "position" extras, while openWebFromHome taps the first web row on the home screen
 * and builds the activity from the intent that AddActivityTest.nextStarted returns. Records load
 * asynchronously, so each step waits with waitFor or settle before asserting. Delete checks the
 * master password, so tests that delete call typeMasterPassword first; that helper, open and
 * delete are also used from TabbedActivityTest.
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

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.cardform.view.CardForm;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.BankEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ComputerEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.MailEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.NotesEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ShopEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.WebEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel.EntryViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.IntConsumer;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    private Application app;
    /**
     * Built after TestSupport.clearAll in setUp; tests count records from zero, for example
     * expecting exactly one web entry after one insert.
     */
    private EntryViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.clearAll();
        viewModel = new EntryViewModel(app);
    }

    /**
     * Reads what the view shows right now, so a masked password comes back as the mask; the id
     * must name a TextView or the cast throws.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first item of the primary clip; before anything is copied getPrimaryClip gives
     * null and this throws, so call it only after a copy action.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Opens the record at this position of its kind and waits until the screen shows it. */
    static DetailsActivity open(String type, int position, int titleView) {
        // The record is picked by kind and by index within that kind's list, so ("web", 1) is the
        // second web record; setup runs the activity through resume.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("type", type).putExtra("position", position)).setup().get();
        TextView title = details.findViewById(titleView);
        // The record arrives asynchronously; without this wait the title is still empty and later
        // reads would see blank views.
        waitFor(() -> title.getText().length() > 0);
        TestSupport.assertOnScreen(title);
        return details;
    }

    /** The first web row of the home screen, tapped: the details screen it opens. */
    private DetailsActivity openWebFromHome() {
        // Opening from the home screen covers the row click and the intent it builds, which open
        // skips by setting the extras itself.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView web = home.findViewById(R.id.webRecycler);
        // Rows appear only after the list's data arrives, so a click made before this would find
        // no child.
        waitFor(() -> web.getChildCount() > 0);
        web.getChildAt(0).performClick();
        // Robolectric does not launch the started activity, so the intent the click produced is
        // fetched and turned into a details screen by hand.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, AddActivityTest.nextStarted()).setup().get();
        waitFor(() -> text(details, R.id.web_user).length() > 0);
        return details;
    }

    /**
     * Saves through AddActivity's web form rather than the view model, so the stored site is
     * whatever the form makes of the typed text; settle lets the save land before the home screen
     * reads it.
     */
    private void addWebThroughTheForm(String site, String user, String password) {
        AddActivity add = AddActivityTest.openForm(R.id.add_web);
        AddActivityTest.fillAndSave(add, R.id.web_et_web, site, R.id.user_et_web, user, R.id.password_et_web, password);
        settle();
    }

    @Test
    public void showsMasksCopiesAndKeepsTheFavourite() {
        addWebThroughTheForm("www.example.com", "ann", "secret");
        DetailsActivity details = openWebFromHome();
        assertEquals("example.com|ann|******|http://www.example.com", text(details, R.id.webName) + "|" + text(details, R.id.web_user)
                + "|" + text(details, R.id.webPass) + "|" + text(details, R.id.web_web));
        // The eye button toggles: the first tap shows the stored password and the second masks it
        // again.
        details.findViewById(R.id.show).performClick();
        assertEquals("secret", text(details, R.id.webPass));
        details.findViewById(R.id.show).performClick();
        assertEquals("******", text(details, R.id.webPass));

        // Tapping the user name copies it and shows a toast; the clipboard read below depends on
        // this copy having happened.
        details.findViewById(R.id.web_user).performClick();
        assertEquals("ann", clipboard());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());

        ((CompoundButton) details.findViewById(R.id.web_fav)).setChecked(true);
        // The favourite is written asynchronously, and waiting for its toast keeps the reopen
        // below from reading the old value.
        waitFor(() -> "Added to Favourites".equals(ShadowToast.getTextOfLatestToast()));
        // A new details screen reads the record again, so a checked box here shows the flag was
        // stored and not just kept on the old view.
        DetailsActivity again = openWebFromHome();
        assertTrue(((CompoundButton) again.findViewById(R.id.web_fav)).isChecked());
    }

    @Test
    public void copyNotificationsPutUserNameAndPasswordOnTheClipboard() throws Exception {
        // The password holds a double quote, which checks that it reaches the clipboard unchanged
        // through the notification path.
        addWebThroughTheForm("example.com", "ann", "pa\"ss");
        DetailsActivity details = openWebFromHome();
        // The menu item is tapped twice, and the count of exactly one receiver below checks that
        // repeating the tap does not register a second one.
        shadowOf(details).clickMenuItem(R.id.copy_details);
        shadowOf(details).clickMenuItem(R.id.copy_details);
        Intent copyUser = new Intent(app.getPackageName() + ".ACTION_COPY");
        assertEquals(1, shadowOf(app).getReceiversForIntent(copyUser).size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The user-name and password notifications are fetched by the ids 789 and 790 they are
        // posted under.
        Notification user = shadowOf(manager).getNotification(789);
        Notification password = shadowOf(manager).getNotification(790);
        // Sending the first action's PendingIntent does what tapping the notification's copy
        // button does.
        user.actions[0].actionIntent.send();
        waitFor(() -> "UserName Copied!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ann", clipboard());
        // After the user-name copy no receiver remains for this action, yet the password action
        // sent next still copies.
        assertTrue(shadowOf(app).getReceiversForIntent(copyUser).isEmpty());
        password.actions[0].actionIntent.send();
        waitFor(() -> "Password Copied!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pa\"ss", clipboard());

        // The copy menu refuses notes with a toast instead of copying them.
        viewModel.insertNotes("title", "text");
        DetailsActivity note = open("note", 0, R.id.titleNote);
        shadowOf(note).clickMenuItem(R.id.copy_details);
        assertEquals("Secure Notes can't be copied", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logging in on a freshly cleared store stores the master password, as LoginActivityTest
     * shows, so later delete dialogs have a password to check against.
     */
    static void typeMasterPassword(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.master_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /**
     * Taps the delete menu item and fills in the dialog it shows; getLatestDialog must return that
     * dialog, so nothing may open another dialog in between.
     */
    static void delete(DetailsActivity details, String password) {
        shadowOf(details).clickMenuItem(R.id.delet_details);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.delPassword)).setText(password);
        dialog.findViewById(R.id.login_del).performClick();
    }

    @Test
    public void deleteAsksForTheMasterPassword() {
        typeMasterPassword("master");
        addWebThroughTheForm("one.com", "ann", "secret");
        // latest keeps the newest list the LiveData emitted, so later checks see each delete as it
        // lands.
        AtomicReference<List<WebEntry>> web = latest(viewModel.getAllWeb());
        waitFor(() -> web.get() != null && web.get().size() == 1);
        DetailsActivity details = openWebFromHome();
        // A wrong password only shows a toast; settle then lets queued work finish, so the
        // unchanged count of one below means something.
        delete(details, "wrong");
        assertEquals("Password Mismatch try again", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, web.get().size());
        delete(details, "master");
        waitFor(() -> web.get().isEmpty());
        waitFor(() -> "Record Deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(details.isFinishing());
    }

    @Test
    public void deletingTheLastRecordOfAKindLeavesTheOtherOne() {
        typeMasterPassword("master");
        viewModel.insertWeb("http://a.com", "u", "p", "", false);
        viewModel.insertWeb("http://b.com", "u", "p", "", false);
        AtomicReference<List<WebEntry>> web = latest(viewModel.getAllWeb());
        waitFor(() -> web.get() != null && web.get().size() == 2);
        // Position 1 is the second record, b.com; a.com remaining shows that the position picked
        // the right row and not simply the first.
        delete(open("web", 1, R.id.webName), "master");
        waitFor(() -> web.get().size() == 1);
        settle();
        assertEquals("http://a.com", web.get().get(0).getWebSite());
    }

    /**
     * Two records of a kind, the first deleted: editing the one left through the menu's dialog
     * changes it, under its own id, and adds none.
     */
    private <T> void editAfterDelete(LiveData<List<T>> live, Function<T, Integer> id, Function<T, String> field, IntConsumer delete,
                                     String type, int titleView, int editView, String newText) throws Exception {
        AtomicReference<List<T>> records = latest(live);
        waitFor(() -> records.get() != null && records.get().size() == 2);
        // The second record's id is kept: after the first is deleted it sits at position 0, and
        // the edit must change it under this id.
        int kept = id.apply(records.get().get(1));
        // The delete runs through TestSupport.inBackground rather than on the test thread.
        inBackground(() -> delete.accept(id.apply(records.get().get(0))));
        waitFor(() -> records.get().size() == 1);
        // Position 0 now names the kept record, so opening it checks that the screen maps the
        // position against the list as it stands after the delete.
        DetailsActivity details = open(type, 0, titleView);
        shadowOf(details).clickMenuItem(R.id.edit_details);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The card dialog also gets its expiration date set before saving; the other kinds change
        // only the one edited view.
        if (type.equals("card")) {
            ((CardForm) dialog.findViewById(R.id.card_form)).getExpirationDateEditText().setText("1239");
        }
        ((TextView) dialog.findViewById(editView)).setText(newText);
        dialog.findViewById(R.id.float_done).performClick();
        // Done must close the dialog for every kind, and noteEditAfterDeleteClosesItsDialog relies
        // on this check.
        assertFalse(type + " dialog stays open", dialog.isShowing());
        // The edit is stored asynchronously, so the check waits for the new text to reach the
        // list.
        waitFor(() -> newText.equals(field.apply(records.get().get(0))));
        settle();
        // One record under the kept id means the edit replaced that row in place rather than
        // inserting a new one.
        assertEquals(1, records.get().size());
        assertEquals(kept, (int) id.apply(records.get().get(0)));
    }

    @Test
    public void bankEditAfterDelete() throws Exception {
        viewModel.insertBanks("A", "http://a.com", "u", "p", "", false);
        viewModel.insertBanks("B", "http://b.com", "u", "p", "", false);
        editAfterDelete(viewModel.getAllBanks(), BankEntry::getId, BankEntry::getUserName, viewModel::deleteBank,
                "bank", R.id.titleNote, R.id.user_et_bank, "bob");
    }

    @Test
    public void cardEditAfterDelete() throws Exception {
        // The two cards differ in security code, 123 and 456; after the first is deleted the kept
        // card is the one with 456, which the check after the edit reads.
        viewModel.insertCards("A", "4111111111111111", "01", "39", "", "123", "", false, "");
        viewModel.insertCards("B", "4111111111111111", "02", "39", "", "456", "", false, "");
        editAfterDelete(viewModel.getAllCards(), CardEntry::getId, CardEntry::getAcHolder, viewModel::deleteCard,
                "card", R.id.cardName, R.id.holderName, "Bob");
        // The eye was not tapped: the screen showed the mask, and the code stays the stored one.
        AtomicReference<List<CardEntry>> cards = latest(viewModel.getAllCards());
        waitFor(() -> cards.get() != null);
        assertEquals("456", cards.get().get(0).getSecurityCode());
    }

    @Test
    public void mailEditAfterDelete() throws Exception {
        viewModel.insertMails("A", "a@a.com", "p", "http://a.com", "", false);
        viewModel.insertMails("B", "b@b.com", "p", "http://b.com", "", false);
        editAfterDelete(viewModel.getAllMails(), MailEntry::getId, MailEntry::getEMail, viewModel::deleteMail,
                "mail", R.id.mailName, R.id.user_et_mail, "bob@b.com");
    }

    @Test
    public void shopEditAfterDelete() throws Exception {
        viewModel.insertShops("http://a.com", "u", "p", "", false);
        viewModel.insertShops("http://b.com", "u", "p", "", false);
        editAfterDelete(viewModel.getAllShops(), ShopEntry::getId, ShopEntry::getUserName, viewModel::deleteShop,
                "shop", R.id.shopName, R.id.user_et_shop, "bob");
    }

    @Test
    public void computerEditAfterDelete() throws Exception {
        viewModel.insertComputers("A", "u", "p", "", false);
        viewModel.insertComputers("B", "u", "p", "", false);
        editAfterDelete(viewModel.getAllComputers(), ComputerEntry::getId, ComputerEntry::getName, viewModel::deleteComputer,
                "computer", R.id.compName, R.id.user_et_computer, "bob");
    }

    @Test
    public void webEditAfterDelete() throws Exception {
        viewModel.insertWeb("http://a.com", "u", "p", "", false);
        viewModel.insertWeb("http://b.com", "u", "p", "", false);
        editAfterDelete(viewModel.getAllWeb(), WebEntry::getId, WebEntry::getUserName, viewModel::deleteWeb,
                "web", R.id.webName, R.id.user_et_web, "bob");
    }

    @Test
    public void noteEditAfterDeleteClosesItsDialog() throws Exception {
        viewModel.insertNotes("A", "x");
        viewModel.insertNotes("B", "y");
        editAfterDelete(viewModel.getAllNotes(), NotesEntry::getId, NotesEntry::getNotes, viewModel::deleteNote,
                "note", R.id.titleNote, R.id.note, "changed");
    }
}
