/*
 * Drives the add flow as a user would: a fresh MainActivity's add button shows a dialog, one of
 * its buttons starts AddActivity, and the test builds that form from the intent Robolectric
 * recorded. Fields are filled by view id and saved with the done button. An accepted save finishes
 * the form and starts a home screen whose section list is then read, while a refused one leaves
 * the form open with a toast. nextStarted is shared with BackupRestoreTest.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import static com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.cardform.view.CardForm;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's add button, its dialog and the seven forms, as a new user tries them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from empty databases and static lists, which savedRow needs in order to
        // find exactly one row in a section.
        TestSupport.clearAll();
    }

    /**
     * Pops the oldest intent from the application's queue of started activities, so each call
     * consumes one start and calls must follow the order in which the app started them.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Home, add button, the dialog's choice: the form that opens. */
    static AddActivity openForm(int choice) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.add_float).performClick();
        // choice is the id of a button inside the dialog that the add button has just shown.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        AddActivity add = Robolectric.buildActivity(AddActivity.class, nextStarted()).setup().get();
        // The save button must have visible area in the window, not be squeezed off it, before any
        // field is filled.
        TestSupport.assertOnScreen(add.findViewById(R.id.float_done));
        return add;
    }

    /** Fills the fields given as id, text pairs and taps save. */
    static void fillAndSave(AddActivity add, Object... fields) {
        // fields alternates an Integer view id and a String text; an odd count throws on fields[i
        // + 1], and a wrong type throws ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) add.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        add.findViewById(R.id.float_done).performClick();
    }

    /** Saves through the form, then reads the one row of the kind's section on the home screen it returns to. */
    static String savedRow(int choice, int recycler, Object... fields) {
        AddActivity add = openForm(choice);
        fillAndSave(add, fields);
        assertTrue(add.isFinishing());
        // The home screen the form returns to is the next started intent after the form's own.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        RecyclerView list = home.findViewById(recycler);
        // The list fills from the database in the background, so the looper is run until its
        // single row is laid out.
        waitFor(() -> list.getChildCount() == 1);
        return ((TextView) list.getChildAt(0).findViewById(R.id.home_item_tv)).getText().toString();
    }

    /**
     * CardForm holds its own text fields, so the card form is filled through them instead of
     * fillAndSave; save is tapped here too.
     */
    static String fillCard(AddActivity add, String holder) {
        CardForm cardForm = add.findViewById(R.id.card_form);
        cardForm.getCardEditText().setText("4111111111111111");
        cardForm.getExpirationDateEditText().setText("1239");
        cardForm.getCvvEditText().setText("123");
        ((TextView) add.findViewById(R.id.holderName)).setText(holder);
        add.findViewById(R.id.float_done).performClick();
        return holder;
    }

    @Test
    public void eachFormSavesAnEntryIntoItsOwnSection() {
        assertEquals("example.com", savedRow(R.id.add_web, R.id.webRecycler,
                R.id.web_et_web, "www.example.com", R.id.user_et_web, "ann", R.id.password_et_web, "secret"));
        assertEquals("Personal", savedRow(R.id.add_mail, R.id.mailRecycler, R.id.ac_et_mail, "Personal",
                R.id.web_et_mail, "mail.example.com", R.id.user_et_mail, "ann@example.com", R.id.password_et_mail, "secret"));
        assertEquals("shop.example.com", savedRow(R.id.add_shop, R.id.shopRecycler,
                R.id.web_et_shop, "https://shop.example.com", R.id.user_et_shop, "ann", R.id.password_et_shop, "secret"));
        assertEquals("Office PC", savedRow(R.id.add_computer, R.id.computerRecycler,
                R.id.ac_et_computer, "Office PC", R.id.user_et_computer, "ann", R.id.password_et_computer, "secret"));
        assertEquals("My Bank", savedRow(R.id.add_bank, R.id.bankRecycler, R.id.bank_et_bank, "My Bank",
                R.id.web_et_bank, "bank.example.com", R.id.user_et_bank, "ann", R.id.password_et_bank, "secret"));
        // A note row begins with its title, two spaces and a masked marker, so only that prefix is
        // checked.
        assertTrue(savedRow(R.id.add_notes, R.id.noteRecycler, R.id.title, "Shopping", R.id.note, "milk\neggs").startsWith("Shopping  ..***"));

        AddActivity add = openForm(R.id.add_cards);
        fillCard(add, "Ann Smith");
        assertTrue(add.isFinishing());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        RecyclerView cards = home.findViewById(R.id.cardRecycler);
        waitFor(() -> cards.getChildCount() == 1);
        // The first section, at the top of the home screen: the banner below leaves it room.
        TestSupport.assertOnScreen(cards.getChildAt(0));
        // A card row shows the holder, two spaces and the masked number ending in its last four
        // digits, 1111 here.
        assertEquals("Ann Smith  ..***1111", ((TextView) cards.getChildAt(0).findViewById(R.id.home_item_tv)).getText().toString());
    }

    @Test
    public void savedMailShowsItsOwnFieldsInDetails() {
        savedRow(R.id.add_mail, R.id.mailRecycler, R.id.ac_et_mail, "Personal",
                R.id.web_et_mail, "mail.example.com", R.id.user_et_mail, "ann@example.com", R.id.password_et_mail, "secret");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("type", "mail").putExtra("position", 0)).setup().get();
        TextView pass = details.findViewById(R.id.mailPass);
        // Details load in the background; the password field gaining text marks them as loaded.
        waitFor(() -> pass.getText().length() > 0);
        details.findViewById(R.id.show).performClick();
        assertEquals("Personal|ann@example.com|secret|http://mail.example.com",
                ((TextView) details.findViewById(R.id.mailName)).getText() + "|" + ((TextView) details.findViewById(R.id.mail_user)).getText()
                        + "|" + pass.getText() + "|" + ((TextView) details.findViewById(R.id.mail_web)).getText());
    }

    /** Taps save on a form filled as given and returns the toast; the form must stay open. */
    static String refused(int choice, Object... fields) {
        AddActivity add = openForm(choice);
        fillAndSave(add, fields);
        // A refused save must leave the form unfinished; the latest toast holds the reason.
        assertFalse(add.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachFormRefusesAnEmptyRequiredFieldOrABadAddress() {
        // A website with a space in it is refused even with user and password filled.
        assertEquals("Invalid Website", refused(R.id.add_web,
                R.id.web_et_web, "not a site", R.id.user_et_web, "ann", R.id.password_et_web, "secret"));
        assertEquals("Invalid Mail Id", refused(R.id.add_mail, R.id.ac_et_mail, "Personal",
                R.id.web_et_mail, "mail.example.com", R.id.user_et_mail, "ann.example.com", R.id.password_et_mail, "secret"));
        assertEquals("Account Name, website, user ID & password are required", refused(R.id.add_shop,
                R.id.web_et_shop, "shop.example.com", R.id.user_et_shop, "ann"));
        // An empty bank website reports Invalid Website, not the required-fields toast.
        assertEquals("Invalid Website", refused(R.id.add_bank, R.id.bank_et_bank, "My Bank",
                R.id.web_et_bank, "", R.id.user_et_bank, "ann", R.id.password_et_bank, "secret"));
        assertEquals("Title and Notes are not to be empty", refused(R.id.add_notes, R.id.title, "Shopping"));

        // The computer form without an account name shows a toast and also sets an error on the
        // empty field.
        AddActivity computer = openForm(R.id.add_computer);
        fillAndSave(computer, R.id.user_et_computer, "ann", R.id.password_et_computer, "secret");
        assertEquals("Account Name,user ID & password are required", ShadowToast.getTextOfLatestToast());
        assertEquals("Required field", ((EditText) computer.findViewById(R.id.ac_et_computer)).getError().toString());

        // A card number alone is not enough: CardForm's other fields stay empty, so the form is
        // refused.
        AddActivity card = openForm(R.id.add_cards);
        ((CardForm) card.findViewById(R.id.card_form)).getCardEditText().setText("4111111111111111");
        card.findViewById(R.id.float_done).performClick();
        assertFalse(card.isFinishing());
        assertEquals("Please complete the form", ShadowToast.getTextOfLatestToast());
    }
}
