/*
 * Robolectric tests that run seven record kinds through one shared script, checkKind, which
 * watches the kind's LiveData list and is handed that kind's insert, change, read, id, favourite
 * and delete calls. Notes pass null for the favourite type and predicate, which skips that step.
 * Separate tests pin which getter each insertCards and insertNotes argument lands in, and one goes
 * below the view model to EntryRepository. Each test starts after TestSupport.clearAll, so list
 * sizes count from zero.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel;

import static com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport.inBackground;
import static com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport.latest;
import static com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.Entry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.MailEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.NotesEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos.EntryRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * Each kind through EntryViewModel as the screens call it: insert, list in id order, insert again
 * under an id to change it, favourite, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryViewModelTest {
    private Application app;
    private EntryViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.clearAll();
        viewModel = new EntryViewModel(app);
    }

    /**
     * insert adds "one" and "two"; change rewrites the given id to "changed"; shown reads the text
     * that tells them apart.
     */
    private <T> void checkKind(LiveData<List<T>> live, Runnable insert, IntConsumer change, Function<T, String> shown,
                               ToIntFunction<T> id, String favType, Predicate<T> favourite, IntConsumer delete) throws Exception {
        // Subscribed before the inserts so every emission is kept; the waits below read the newest
        // list.
        AtomicReference<List<T>> list = latest(live);
        insert.run();
        waitFor(() -> list.get() != null && list.get().size() == 2);
        // The view model stores the text as given, so insertWeb("one", ...) reads back as web site
        // "one" with no scheme added.
        assertEquals("one", shown.apply(list.get().get(0)));
        assertEquals("two", shown.apply(list.get().get(1)));
        int first = id.applyAsInt(list.get().get(0));
        // Lists come in ascending id order, so the first insert sits at index 0.
        assertTrue(first < id.applyAsInt(list.get().get(1)));

        // Inserting again under an existing id replaces that row: the list keeps two entries and
        // only index 0 reads "changed".
        change.accept(first);
        waitFor(() -> shown.apply(list.get().get(0)).equals("changed"));
        // Still two rows, and index 1 is untouched by the change.
        assertEquals(2, list.get().size());
        assertEquals("two", shown.apply(list.get().get(1)));

        // A null favType, as for notes, skips the favourite step and leaves the favourite
        // predicate unused.
        if (favType != null) {
            assertFalse(favourite.test(list.get().get(0)));
            // updatefav takes the kind's type string and the id; only that row's flag changes, as
            // the check on index 1 confirms.
            inBackground(() -> viewModel.updatefav(favType, first, true));
            waitFor(() -> favourite.test(list.get().get(0)));
            assertFalse(favourite.test(list.get().get(1)));
        }

        // Deleting by the first id leaves only "two", now at index 0.
        inBackground(() -> delete.accept(first));
        waitFor(() -> list.get().size() == 1);
        assertEquals("two", shown.apply(list.get().get(0)));
    }

    @Test
    public void bank() throws Exception {
        // Banks are told apart by bank name; the change callback passes the id first, then the
        // same fields with the name set to "changed".
        checkKind(viewModel.getAllBanks(), () -> {
            viewModel.insertBanks("one", "http://one.com", "user", "pass", "", false);
            viewModel.insertBanks("two", "http://two.com", "user", "pass", "", false);
        }, id -> viewModel.insertBanks(id, "changed", "http://one.com", "user", "pass", "", false),
                b -> b.getBank(), b -> b.getId(), "bank", b -> b.isFavourite(), viewModel::deleteBank);
    }

    @Test
    public void card() throws Exception {
        // Cards are told apart by holder name; the change keeps every other field as first
        // inserted.
        checkKind(viewModel.getAllCards(), () -> {
            viewModel.insertCards("one", "4111111111111111", "01", "30", "", "123", "", false, "");
            viewModel.insertCards("two", "4111111111111111", "02", "30", "", "123", "", false, "");
        }, id -> viewModel.insertCards(id, "changed", "4111111111111111", "01", "30", "", "123", "", false, ""),
                CardEntry::getAcHolder, CardEntry::getId, "card", CardEntry::isFavourite, viewModel::deleteCard);
    }

    /**
     * insertCards takes nine arguments, several of them strings of digits, so two of them swapped
     * would still pass checkKind but not this test.
     */
    @Test
    public void cardFieldsLandInTheirColumns() throws Exception {
        AtomicReference<List<CardEntry>> list = latest(viewModel.getAllCards());
        viewModel.insertCards("Ann", "4111111111111111", "04", "27", "500", "123", "9876", true, "gold");
        waitFor(() -> list.get() != null && list.get().size() == 1);
        CardEntry card = list.get().get(0);
        // The argument order of insertCards, traced: holder "Ann", number, month "04", year "27",
        // purchase limit "500", security code "123", pin "9876", favourite true, note "gold".
        assertEquals("Ann|4111111111111111|04|27|500|123|9876|true|gold", card.getAcHolder() + "|" + card.getCardNumber() + "|"
                + card.getExpiryMonth() + "|" + card.getExpiryYear() + "|" + card.getPurchaseLimit() + "|" + card.getSecurityCode()
                + "|" + card.getPin() + "|" + card.isFavourite() + "|" + card.getNote());
    }

    @Test
    public void computer() throws Exception {
        checkKind(viewModel.getAllComputers(), () -> {
            viewModel.insertComputers("one", "user", "pass", "", false);
            viewModel.insertComputers("two", "user", "pass", "", false);
        }, id -> viewModel.insertComputers(id, "changed", "user", "pass", "", false),
                c -> c.getAcName(), c -> c.getId(), "computer", c -> c.isFavourite(), viewModel::deleteComputer);
    }

    @Test
    public void mail() throws Exception {
        checkKind(viewModel.getAllMails(), () -> {
            viewModel.insertMails("one", "a@b.com", "pass", "http://one.com", "", false);
            viewModel.insertMails("two", "a@b.com", "pass", "http://two.com", "", false);
        }, id -> viewModel.insertMails(id, "changed", "a@b.com", "pass", "http://one.com", "", false),
                MailEntry::getAccount, MailEntry::getId, "mail", MailEntry::isFavourite, viewModel::deleteMail);
    }

    @Test
    public void shop() throws Exception {
        checkKind(viewModel.getAllShops(), () -> {
            // Shops are told apart by their web field, the first argument of insertShops.
            viewModel.insertShops("one", "user", "pass", "", false);
            viewModel.insertShops("two", "user", "pass", "", false);
        }, id -> viewModel.insertShops(id, "changed", "user", "pass", "", false),
                s -> s.getShopWeb(), s -> s.getId(), "shop", s -> s.isFavourite(), viewModel::deleteShop);
    }

    @Test
    public void web() throws Exception {
        checkKind(viewModel.getAllWeb(), () -> {
            viewModel.insertWeb("one", "user", "pass", "", false);
            viewModel.insertWeb("two", "user", "pass", "", false);
        }, id -> viewModel.insertWeb(id, "changed", "user", "pass", "", false),
                w -> w.getWebSite(), w -> w.getId(), "web", w -> w.isFavourite(), viewModel::deleteWeb);
    }

    @Test
    public void note() throws Exception {
        // Notes have no favourite step; the change passes the id first, then the title and text.
        checkKind(viewModel.getAllNotes(), () -> {
            viewModel.insertNotes("one", "text");
            viewModel.insertNotes("two", "text");
        }, id -> viewModel.insertNotes(id, "changed", "text"),
                NotesEntry::getTitle, NotesEntry::getId, null, null, viewModel::deleteNote);
    }

    @Test
    public void noteKeepsTheTimeItIsGiven() throws Exception {
        AtomicReference<List<NotesEntry>> list = latest(viewModel.getAllNotes());
        // The id 7 and the time string are kept as given, and the two-line text keeps its newline.
        viewModel.insertNotes(7, "title", "two\nlines", "2020-01-02 03:04:05.006");
        waitFor(() -> list.get() != null && list.get().size() == 1);
        NotesEntry note = list.get().get(0);
        assertEquals("7|title|two\nlines|2020-01-02 03:04:05.006", note.getId() + "|" + note.getTitle() + "|" + note.getNotes() + "|" + note.getTime());
    }

    @Test
    public void hostEntriesAreStoredInTheEntryTable() throws Exception {
        // The repository is used directly here, without the view model.
        EntryRepository repository = new EntryRepository(app);
        AtomicReference<List<Entry>> list = latest(repository.getAllEntries());
        // The arguments land, in order, in title, type, web site, type id and favourite; the null
        // type reads back as null.
        repository.insert("host", null, "user", "pin", true);
        waitFor(() -> list.get() != null && list.get().size() == 1);
        Entry entry = list.get().get(0);
        assertEquals("host|null|user|pin|true", entry.getTitle() + "|" + entry.getType() + "|" + entry.getWebSite() + "|" + entry.getTypeId() + "|" + entry.isFavourite());
    }
}
