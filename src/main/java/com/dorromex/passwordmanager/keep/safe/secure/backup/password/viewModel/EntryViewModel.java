/*
 * A ViewModel that gives the UI one access point to seven kinds of stored entries: notes, bank,
 * card, computer, mail, shop and web. The only state it needs is the Application passed to the
 * constructor, and every method builds a fresh repository from it before doing any work. Reads
 * return that repository's LiveData list. Inserts go through repository methods, while deletes and
 * favourite updates call the repository's DAO directly. Inserts come in pairs per entry type, one
 * taking an explicit id and one leaving the id to the repository.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.BankEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ComputerEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.MailEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.NotesEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ShopEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.WebEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos.CardRepository;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos.ComputerRepository;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos.EBankRepository;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos.EMailRepository;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos.EShopRepository;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos.NotesRepository;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos.WebRepository;

import java.util.List;

/**
 * The repository and LiveData fields are overwritten by each read or insert of their type, so each
 * holds only the object from the latest such call.
 */
public class EntryViewModel extends AndroidViewModel {
    private NotesRepository notesRepository;
    private EBankRepository eBankRepository;
    private CardRepository cardRepository;
    private ComputerRepository computerRepository;
    private EMailRepository eMailRepository;
    private EShopRepository eShopRepository;
    private WebRepository webRepository;
    private LiveData<List<NotesEntry>> allNotes;
    private LiveData<List<BankEntry>> allBanks;
    private LiveData<List<CardEntry>> allCards;
    private LiveData<List<ComputerEntry>> allComputers;
    private LiveData<List<MailEntry>> allMails;
    private LiveData<List<ShopEntry>> allShops;
    private LiveData<List<WebEntry>> allWeb;
    /**
     * Kept so that any method can construct a repository on demand; nothing else in the class
     * needs setting up before a call.
     */
    private Application application;
    public EntryViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    /**
     * The type string picks which DAO gets the favourite flag, matched exactly and
     * case-sensitively. For example, updatefav("card", 5, true) builds a CardRepository and calls
     * getCardDao().updateFav(true, 5), with the flag before the id. Notes have no case here, so
     * "notes", like any other unmatched string, does nothing. A null type throws
     * NullPointerException, because Java's String switch calls hashCode on it.
     */
    public void updatefav(String type, int id, boolean fav) {
        switch (type) {
            case "bank":
                // This local, like the locals in the other cases and in the delete methods,
                // shadows the field of the same name, so the field is left unchanged.
                EBankRepository eBankRepository = new EBankRepository(application);
                eBankRepository.getEntryDao().updateFav(fav, id);
                break;
            case "card":
                CardRepository cardRepository = new CardRepository(application);
                cardRepository.getCardDao().updateFav(fav, id);
                break;
            case "computer":
                ComputerRepository computerRepository = new ComputerRepository(application);
                computerRepository.getEntryDao().updateFav(fav, id);
                break;
            case "shop":
                EShopRepository eShopRepository = new EShopRepository(application);
                eShopRepository.getEntryDao().updateFav(fav, id);
                break;
            case "mail":
                EMailRepository eMailRepository = new EMailRepository(application);
                eMailRepository.getEntryDao().updateFav(fav, id);
                break;
            case "web":
                WebRepository webRepository = new WebRepository(application);
                webRepository.getEntryDao().updateFav(fav, id);
                break;
            // Unknown types are ignored silently, and the caller gets no sign that nothing was
            // updated.
            default:
                break;
        }
    }

    /**
     * Deletes by id through the DAO. The delete methods below follow the same pattern, one per
     * entry type, each with its own short-lived repository.
     */
    public void deleteBank(int id) {
        EBankRepository eBankRepository = new EBankRepository(application);
        eBankRepository.getEntryDao().delete(id);
    }

    public void deleteCard(int id) {
        CardRepository cardRepository = new CardRepository(application);
        cardRepository.getCardDao().delete(id);
    }

    public void deleteComputer(int id) {
        ComputerRepository computerRepository = new ComputerRepository(application);
        computerRepository.getEntryDao().delete(id);
    }

    public void deleteMail(int id) {
        EMailRepository eMailRepository = new EMailRepository(application);
        eMailRepository.getEntryDao().delete(id);
    }

    public void deleteShop(int id) {
        EShopRepository eShopRepository = new EShopRepository(application);
        eShopRepository.getEntryDao().delete(id);
    }

    public void deleteWeb(int id) {
        WebRepository webRepository = new WebRepository(application);
        webRepository.getEntryDao().delete(id);
    }

    /**
     * Notes use getNotesDao() rather than getEntryDao(), and card uses getCardDao(). The accessor
     * name differs per repository.
     */
    public void deleteNote(int id) {
        NotesRepository notesRepository = new NotesRepository(application);
        notesRepository.getNotesDao().delete(id);
    }

    /**
     * Each call replaces the stored repository and list with new ones from a freshly built
     * repository. A caller should therefore observe the LiveData it got back rather than expect a
     * later call to return the same object.
     */
    public LiveData<List<NotesEntry>> getAllNotes() {
        notesRepository = new NotesRepository(application);
        allNotes = notesRepository.getAllNotes();
        return allNotes;
    }

    /**
     * Same pattern as getAllNotes, for bank entries. The other list getters below repeat it for
     * their own types.
     */
    public LiveData<List<BankEntry>> getAllBanks() {
        eBankRepository = new EBankRepository(application);
        allBanks = eBankRepository.getAllBanks();
        return allBanks;
    }

    public LiveData<List<CardEntry>> getAllCards() {
        cardRepository = new CardRepository(application);
        allCards = cardRepository.getAllCards();
        return allCards;
    }

    public LiveData<List<ComputerEntry>> getAllComputers() {
        computerRepository = new ComputerRepository(application);
        allComputers = computerRepository.getAllComputers();
        return allComputers;
    }

    public LiveData<List<MailEntry>> getAllMails() {
        eMailRepository = new EMailRepository(application);
        allMails = eMailRepository.getAllMails();
        return allMails;
    }

    public LiveData<List<ShopEntry>> getAllShops() {
        eShopRepository = new EShopRepository(application);
        allShops = eShopRepository.getAllShops();
        return allShops;
    }

    public LiveData<List<WebEntry>> getAllWeb() {
        webRepository = new WebRepository(application);
        allWeb = webRepository.getAllWeb();
        return allWeb;
    }

    /**
     * Passes a caller-chosen id to the repository. Any exception is printed and swallowed, so the
     * caller cannot tell whether the note was stored.
     */
    public void insertNotes(int id, @NonNull String title, @NonNull String content) {
        notesRepository = new NotesRepository(application);
        try {
            notesRepository.insert(id, title, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload above, but with no id, leaving its choice to the repository.
     */
    public void insertNotes(@NonNull String title, @NonNull String content) {
        notesRepository = new NotesRepository(application);
        try {
            notesRepository.insert(title, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the given createdOn time instead of the current one.
     */
    public void insertNotes(@NonNull String title, @NonNull String content, String createdOn) {
        // Failures are swallowed here too, as in the other note inserts.
        notesRepository = new NotesRepository(application);
        try {
            notesRepository.insert(title, content, createdOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines an explicit id with a caller-supplied createdOn value. Errors are printed rather
     * than thrown.
     */
    public void insertNotes(int id, @NonNull String title, @NonNull String content, String createdOn) {
        notesRepository = new NotesRepository(application);
        try {
            notesRepository.insert(id, title, content, createdOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bank inserts, like note inserts, catch every exception and only print the stack trace.
     */
    public void insertBanks(int id, @NonNull String bank, @NonNull String bankWebSite, @NonNull String userName, @NonNull String password, String note, boolean fav) {
        eBankRepository = new EBankRepository(application);
        try {
            eBankRepository.insert(id, bank, bankWebSite, userName, password, note, fav);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id-less bank insert also swallows failures.
     */
    public void insertBanks(@NonNull String bank, @NonNull String bankWebSite, @NonNull String userName, @NonNull String password, String note, boolean fav) {
        eBankRepository = new EBankRepository(application);
        try {
            eBankRepository.insert(bank, bankWebSite, userName, password, note, fav);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the note and bank inserts, the card inserts have no try/catch, so repository
     * exceptions reach the caller. The argument order also differs: fav comes before note here,
     * while the other types put note before fav.
     */
    public void insertCards(int id, @NonNull String acHolder, @NonNull String cardNumber, @NonNull String expiryMonth,
                            @NonNull String expiryYear, String purchaseLimit, String securityCode, String pin, boolean fav, String note) {
        cardRepository = new CardRepository(application);
        cardRepository.insert(id, acHolder, cardNumber, expiryMonth, expiryYear, purchaseLimit, securityCode, pin, fav, note);
    }

    /**
     * Takes the same arguments as the card insert above, minus the id, in the same fav-then-note
     * order.
     */
    public void insertCards(@NonNull String acHolder, @NonNull String cardNumber, @NonNull String expiryMonth,
                            @NonNull String expiryYear, String purchaseLimit, String securityCode, String pin, boolean fav, String note) {
        cardRepository = new CardRepository(application);
        cardRepository.insert(acHolder, cardNumber, expiryMonth, expiryYear, purchaseLimit, securityCode, pin, fav, note);
    }

    public void insertComputers(int id, @NonNull String acName, @NonNull String name, @NonNull String password, String note, boolean fav) {
        computerRepository = new ComputerRepository(application);
        computerRepository.insert(id, acName, name, password, note, fav);
    }

    public void insertComputers(@NonNull String acName, @NonNull String name, @NonNull String password, String note, boolean fav) {
        computerRepository = new ComputerRepository(application);
        computerRepository.insert(acName, name, password, note, fav);
    }

    /**
     * Mail inserts also let exceptions propagate, and they require a non-null webSite alongside
     * the account and e-mail.
     */
    public void insertMails(int id, @NonNull String account, @NonNull String eMail, @NonNull String password, @NonNull String webSite, String note, boolean fav) {
        eMailRepository = new EMailRepository(application);
        eMailRepository.insert(id, account, eMail, password, webSite, note, fav);
    }

    public void insertMails(@NonNull String account, @NonNull String eMail, @NonNull String password, @NonNull String webSite, String note, boolean fav) {
        eMailRepository = new EMailRepository(application);
        eMailRepository.insert(account, eMail, password, webSite, note, fav);
    }

    public void insertShops(int id, @NonNull String shopWeb, @NonNull String userName, @NonNull String password, @NonNull String note, boolean fav) {
        eShopRepository = new EShopRepository(application);
        eShopRepository.insert(id, shopWeb, userName, password, note, fav);
    }

    public void insertShops(@NonNull String shopWeb, @NonNull String userName, @NonNull String password, @NonNull String note, boolean fav) {
        eShopRepository = new EShopRepository(application);
        eShopRepository.insert(shopWeb, userName, password, note, fav);
    }

    /**
     * The web inserts also require a non-null note and do not catch exceptions from the
     * repository.
     */
    public void insertWeb(int id, @NonNull String webSite, @NonNull String userName, @NonNull String password, @NonNull String note, boolean fav) {
        webRepository = new WebRepository(application);
        webRepository.insert(id, webSite, userName, password, note, fav);
    }

    /**
     * This is the id-less web variant. Its argument order matches the overload above, minus the
     * id.
     */
    public void insertWeb(@NonNull String webSite, @NonNull String userName, @NonNull String password, @NonNull String note, boolean fav) {
        webRepository = new WebRepository(application);
        webRepository.insert(webSite, userName, password, note, fav);
    }
}
