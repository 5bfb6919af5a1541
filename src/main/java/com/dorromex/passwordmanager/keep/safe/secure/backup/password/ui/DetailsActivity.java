/*
 * Shows one stored record (a note, bank, card, mail, shop, computer or web entry) and offers copy,
 * reveal, favourite, edit, delete and notification-copy actions on it. onCreate sets up a Facebook
 * banner with an AdMob fallback, then initCreate reads the "type" and "position" extras, inflates
 * the matching details layout and observes that type's list from EntryViewModel. An emission that
 * reaches the position fills the shared view fields, the entry id and password[0]. The options
 * menu later reads those same fields, so edit, delete and copy act on whatever the last emission
 * showed. Deleting leaves through onBackPressed, which routes to TabbedActivity or MainActivity.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.ViewModelProviders;

import com.braintreepayments.cardform.view.CardForm;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.Validator;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.BankEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ComputerEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.MailEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.NotesEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ShopEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.WebEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel.EntryViewModel;

import java.net.URI;
import java.util.Objects;
import java.util.UUID;

/**
 * Implements View.OnClickListener only for onClick at the end. The field listeners clicker and
 * changeListener are separate lambdas that the observers attach to the shown views.
 */
public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Application context, set in initCreate. It is used for toasts and as the context that owns
     * the copy receivers, so those registrations are not tied to this activity instance.
     */
    Context mContext;

    /**
     * id is the database id of the shown entry, written by each observer and passed to updatefav,
     * the insert calls and the delete calls. position is the list index from the "position" extra,
     * with a default of 0.
     */
    int id, position;
    /**
     * Shared across types with different meanings. For a card, email shows the card number, pass
     * the expiry and webSite the masked security code. Note entries bind only title and notes, and
     * computer entries leave webSite unbound.
     */
    TextView title, email, pass, webSite, notes;
    /**
     * Obtained in initCreate. It supplies the LiveData lists that fill the screen and the
     * favourite, insert and delete calls made from the listeners and the menu.
     */
    EntryViewModel entryViewModel;
    View favHolder;
    /**
     * Mirrors the entry's favourite flag. The edit dialogs copy its state into their own switch or
     * checkbox, and changeListener reacts when the user flips it.
     */
    Switch fav;
    /**
     * Assigned only when the copy action runs, just before the two notify calls. The copy
     * receivers use it to cancel their own notification, and by the time a broadcast reaches them
     * it has been set.
     */
    private NotificationManager notificationManager;
    // The copy receivers of the latest press, on the application context. The next press releases
    // them, and each releases itself once its button has copied.
    private static BroadcastReceiver userCopyReceiver, passwordCopyReceiver;
    /**
     * The "type" extra as read in initCreate. It selects the details layout, the edit dialog, the
     * delete call and whether copying is refused.
     */
    String type;

    /**
     * Holds the entry's secret in clear: the password, or the security code for a card. The reveal
     * toggles, the edit dialogs and the password copy receiver all read this slot, so an observer
     * must have filled it before any of them runs.
     */
    String[] password = new String[1];

    AdView adViewFB_view_det_pg;
    /**
     * Placement ID handed to the Facebook AdView created in onCreate.
     */
    public static final String bannerIDFB_VIEW_DET_PG = "YOUR_FB_BANNER_PLACEMENT_ID";
    /**
     * AdMob banner taken from the layout. Only the Facebook error callback makes it visible and
     * requests an ad for it.
     */
    com.google.android.gms.ads.AdView mAdView_am;
    AdRequest adRequest_am;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, including the toolbar lookup
        // on the next line.
        setContentView(R.layout.activity_details);
        setSupportActionBar(findViewById(R.id.toolbar));


        // Builds the Facebook banner in code, adds it to the fb_banner_view_det_pg container and
        // starts loading it. The listener that provides the fallback is attached right after.
        adViewFB_view_det_pg = new AdView(this, bannerIDFB_VIEW_DET_PG, AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainerFB_view_det_pg = findViewById(R.id.fb_banner_view_det_pg);
        adContainerFB_view_det_pg.addView(adViewFB_view_det_pg);
        adViewFB_view_det_pg.loadAd();
        mAdView_am = findViewById(R.id.am_banner_e_view_det_pg);


        // Only an error from the Facebook banner shows the AdMob view and loads a fresh AdRequest
        // into it. The loaded, clicked and impression callbacks do nothing.
        adViewFB_view_det_pg.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mAdView_am.setVisibility(View.VISIBLE);

                adRequest_am = new AdRequest.Builder().build();
                mAdView_am.loadAd(adRequest_am);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Everything about the shown entry (layout, data binding, listeners) is set up there,
        // after the ads.
        initCreate();

        // The info dialog appears on every open until its "never" button stores false under
        // infoDialogue in the "details" preferences. The default of true means it shows on first
        // use.
        SharedPreferences p = getSharedPreferences("details", Context.MODE_PRIVATE);
        if (p.getBoolean("infoDialogue", true)) {
            showDialogue();
        }

    }

    /**
     * Shows the usage hint from info_dialog. "done" only closes it, while "never" also writes the
     * preference that onCreate checks, so the hint stops appearing.
     */
    private void showDialogue() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.info_dialog);
        TextView matter = dialog.findViewById(R.id.matter);
        matter.setText("Click on any field to copy content to clipboard\nUse Options from top right menu to copy edit or delete the record\n" +
                "Copy option will copy both user-id and Password to notification shade with individual notifications for user convenience");
        dialog.findViewById(R.id.done).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.never).setOnClickListener(v -> {
            SharedPreferences p = getSharedPreferences("details", Context.MODE_PRIVATE);
            p.edit().putBoolean("infoDialogue", false).apply();
            dialog.dismiss();
        });
        // Clears the dialog window's background so that only the layout's own drawing is visible.
        // The edit and delete dialogs below do the same.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // When opened from a tab, this returns to TabbedActivity and passes the "index" extra
        // (default 1) as its "type". Otherwise it opens MainActivity. Either way this screen closes.
        if (getIntent().getBooleanExtra("tab", false)) {
            startActivity(new Intent(getApplicationContext(), TabbedActivity.class).putExtra("type", getIntent().getIntExtra("index", 1)));
        } else
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();

        // Runs after finish so that this screen fades out and the screen just started fades in.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @SuppressLint("SetTextI18n")
    private void initCreate() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//disable screen capture
        mContext = getApplicationContext();
        // The view model is scoped to this activity, so the lists observed below come from the
        // same instance that the menu's insert and delete calls use.
        entryViewModel = ViewModelProviders.of(this).get(EntryViewModel.class);
        type = getIntent().getStringExtra("type");

        position = getIntent().getIntExtra("position", 0);


        FrameLayout frameLayout = findViewById(R.id.frame);
        // Emptying the frame first keeps exactly one inflated details layout in it.
        frameLayout.removeAllViews();

        // A missing "type" extra makes the String switch throw NullPointerException. It is caught
        // here and printed, which leaves the frame empty and type null.
        try {
        switch (getIntent().getStringExtra("type")) {


            case "note":
                View view = getLayoutInflater().inflate(R.layout.details_note, frameLayout);
                try {
                    // Each emission reruns this body while the activity is at least started. An
                    // exception thrown here surfaces later, not inside the surrounding try.
                    entryViewModel.getAllNotes().observe(this, records -> {
                        // An empty list leaves the screen blank. Unlike the other types, there is
                        // no size-versus-position check, so an out-of-range position is handled by
                        // the catch below.
                        if(records.size()==0)
                            return;
                        try {
                            // With 2 notes and a position of 2, get throws
                            // IndexOutOfBoundsException, and the catch sends the user back through
                            // onBackPressed.
                            NotesEntry notesEntry = records.get(getIntent().getIntExtra("position", 0));
                            title = view.findViewById(R.id.titleNote);
                            notes = view.findViewById(R.id.note_Note);
                            TextView time = view.findViewById(R.id.time);
                            title.setText(notesEntry.getTitle());
                            time.setText(notesEntry.getTime());
                            notes.setText(notesEntry.getNotes());
                            ImageView favIcon = view.findViewById(R.id.favIcon);

                            // Notes have no website, so the icon is always the fixed note drawable
                            // rather than a loaded favicon.
                            favIcon.setImageDrawable(getResources().getDrawable(R.drawable.note));

                            // Needed by edit and delete. Notes never set email, pass or
                            // password[0], which is why the copy action refuses notes.
                            id = notesEntry.getId();

                        }catch (Exception e){e.printStackTrace();
                            onBackPressed();
                        }

                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            case "bank":
                View bankView = getLayoutInflater().inflate(R.layout.details_bank, frameLayout);
                try {
                    entryViewModel.getAllBanks().observe(this, bankEntries -> {
                        // Guards the index. With 3 banks and a position of 3, nothing is bound and
                        // the inflated layout stays empty until a longer list arrives.
                        if (bankEntries.size() > position) {
                            BankEntry bankEntry = bankEntries.get(getIntent().getIntExtra("position", 0));
                            title = bankView.findViewById(R.id.titleNote);
                            email = bankView.findViewById(R.id.bank_user);
                            pass = bankView.findViewById(R.id.bankPass);
                            webSite = bankView.findViewById(R.id.bank_web);
                            notes = bankView.findViewById(R.id.bank_note);
                            fav = bankView.findViewById(R.id.bank_fav);
                            favHolder = bankView.findViewById(R.id.fav_holder);
                            // Each tap on these views copies the text the view currently shows,
                            // masked or revealed, through the clicker listener.
                            title.setOnClickListener(clicker);
                            email.setOnClickListener(clicker);
                            pass.setOnClickListener(clicker);
                            webSite.setOnClickListener(clicker);
                            notes.setOnClickListener(clicker);

                            title.setText(bankEntry.getBank());
                            email.setText(bankEntry.getUserName());
                            webSite.setText(bankEntry.getBankWebSite());
                            notes.setText(bankEntry.getNote());
                            fav.setChecked(bankEntry.isFavourite());
                            id = bankEntry.getId();
                            // Kept apart from the pass view because the view shows the mask. The
                            // edit dialog and copy receiver read the real value from here.
                            password[0] = bankEntry.getPassword();
                            // Builds one asterisk per character, starting from one, so a
                            // 5-character password gives "*****". An empty password still gives
                            // "*", because the loop starts at 1.
                            StringBuilder f= new StringBuilder("*");
                                 for(int i = 1; i<password[0].length();i++){
                                     f.append("*");
                                 }
                            pass.setText(f);

                            // When the shown text equals the mask string it puts password[0] in
                            // the view and switches to the hide icon. Otherwise it restores the
                            // mask and the show icon. The lambda captures this emission's mask f.
                            bankView.findViewById(R.id.show).setOnClickListener(v -> {
                                if(!(pass.getText().equals(f.toString()))){
                                    pass.setText(f);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_show_pass));
                                }else{
                                    pass.setText(password[0]);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_hide));
                                }
                            });

                            Uri builtUri = Uri.parse(webSite.getText().toString()).buildUpon()
                                    .path("favicon.ico")
                                    .build();

                            // If the favicon cannot be fetched, the bank drawable is shown
                            // instead. The other types use their own error drawable in the same
                            // way.
                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.bank)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH);

                            if (builtUri != null)
                                Glide.with(getApplicationContext())
                                        .load(builtUri)
                                        .apply(options)
                                        .into(((ImageView) bankView.findViewById(R.id.favIcon)));
                            // Attached after setChecked, so filling the switch on the first
                            // emission writes nothing back. On later emissions setChecked with an
                            // unchanged state fires no callback.
                            fav.setOnCheckedChangeListener(changeListener);
                        }


                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }





                break;

            case "card":
                 View cardView = getLayoutInflater().inflate(R.layout.details_card, frameLayout);
                try {
                    entryViewModel.getAllCards().observe(this, cards -> {
                        if (cards.size() > position) {
                            // Card rows map onto the shared fields differently: holder name into
                            // title, card number into email, expiry into pass and the masked
                            // security code into webSite.
                            CardEntry cardEntry = cards.get(getIntent().getIntExtra("position", 0));
                            title = cardView.findViewById(R.id.cardName);
                            email = cardView.findViewById(R.id.card_number);
                            pass = cardView.findViewById(R.id.cardExpiry);
                            webSite = cardView.findViewById(R.id.card_cvv);
                            notes = cardView.findViewById(R.id.card_note);
                            fav = cardView.findViewById(R.id.card_fav);
                            favHolder = cardView.findViewById(R.id.fav_holder);

                            title.setText(cardEntry.getAcHolder());
                            email.setText(cardEntry.getCardNumber());
                            // Month and year joined with " / ", so "07" and "27" show as "07 /
                            // 27".
                            pass.setText(cardEntry.getExpiryMonth() + " / " + cardEntry.getExpiryYear());
                            notes.setText(cardEntry.getNote());
                            fav.setChecked(cardEntry.isFavourite());
                            // Only these four views copy on tap. The security code view has no
                            // clicker, so it can only be revealed through the show button.
                            title.setOnClickListener(clicker);
                            email.setOnClickListener(clicker);
                            pass.setOnClickListener(clicker);
                            notes.setOnClickListener(clicker);
                            id = cardEntry.getId();

                            // For cards, password[0] holds the security code, which the edit
                            // dialog later puts into the CardForm's CVV field.
                            password[0] = cardEntry.getSecurityCode();
                            StringBuilder f= new StringBuilder("*");
                            for(int i = 1; i<password[0].length();i++){
                                f.append("*");
                            }
                            webSite.setText(f);

                            // Same reveal toggle as the other types, but it works on webSite,
                            // because that view carries the card's security code.
                            cardView.findViewById(R.id.show).setOnClickListener(v -> {
                                if(!(webSite.getText().equals(f.toString()))){
                                    webSite.setText(f);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_show_pass));
                                }else{
                                    webSite.setText(password[0]);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_hide));
                                }
                            });

                            fav.setOnCheckedChangeListener(changeListener);
                        }

                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            case "mail":
                View mailView = getLayoutInflater().inflate(R.layout.details_mail, frameLayout);

                try {
                    entryViewModel.getAllMails().observe(this, mails -> {
                        if (mails.size() > position) {
                            MailEntry mailEntry = mails.get(getIntent().getIntExtra("position", 0));
                            title = mailView.findViewById(R.id.mailName);
                            email = mailView.findViewById(R.id.mail_user);
                            pass = mailView.findViewById(R.id.mailPass);
                            webSite = mailView.findViewById(R.id.mail_web);
                            notes = mailView.findViewById(R.id.mail_note);
                            fav = mailView.findViewById(R.id.mail_fav);
                            favHolder = mailView.findViewById(R.id.fav_holder);

                            title.setText(mailEntry.getAccount());
                            email.setText(mailEntry.getEMail());
                            // The clear password set here is replaced by the mask a few lines
                            // below within the same emission, so the user only sees the mask.
                            pass.setText(mailEntry.getPassword());
                            webSite.setText(mailEntry.getWebSite());
                            notes.setText(mailEntry.getNote());
                            fav.setChecked(mailEntry.isFavourite());
                            title.setOnClickListener(clicker);
                            email.setOnClickListener(clicker);
                            pass.setOnClickListener(clicker);
                            webSite.setOnClickListener(clicker);
                            notes.setOnClickListener(clicker);
                            id = mailEntry.getId();

                            password[0] = mailEntry.getPassword();
                            StringBuilder f= new StringBuilder("*");
                            for(int i = 1; i<password[0].length();i++){
                                f.append("*");
                            }
                            pass.setText(f);



                            mailView.findViewById(R.id.show).setOnClickListener(v -> {
                                if(!(pass.getText().equals(f.toString()))) {
                                    pass.setText(f);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_show_pass));
                                }else{
                                    pass.setText(password[0]);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_hide));
                                }
                            });



                            // Builds the mail provider's favicon URI from the website text. The
                            // mail drawable is shown on failure.
                            Uri builtUri = Uri.parse(webSite.getText().toString()).buildUpon()
                                    .path("favicon.ico")
                                    .build();

                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.mail)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH);

                            if (builtUri != null)
                                Glide.with(getApplicationContext())
                                        .load(builtUri)
                                        .apply(options)
                                        .into(((ImageView) mailView.findViewById(R.id.favIcon)));
                            fav.setOnCheckedChangeListener(changeListener);
                        }

                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            case "shop":
                View shopView = getLayoutInflater().inflate(R.layout.details_shop, frameLayout);

                try {
                    entryViewModel.getAllShops().observe(this, shops -> {
                        if (shops.size() > position) {
                            ShopEntry shopEntry = shops.get(getIntent().getIntExtra("position", 0));
                            title = shopView.findViewById(R.id.shopName);
                            email = shopView.findViewById(R.id.shop_user);
                            pass = shopView.findViewById(R.id.shopPass);
                            webSite = shopView.findViewById(R.id.shop_web);
                            notes = shopView.findViewById(R.id.shop_note);
                            fav = shopView.findViewById(R.id.shop_fav);
                            favHolder = shopView.findViewById(R.id.fav_holder);

                            title.setText(processWebsite(shopEntry.getShopWeb()));
                            email.setText(shopEntry.getUserName());
                            pass.setText(shopEntry.getPassword());
                            webSite.setText(shopEntry.getShopWeb());
                            notes.setText(shopEntry.getNote());
                            fav.setChecked(shopEntry.isFavourite());
                            title.setOnClickListener(clicker);
                            email.setOnClickListener(clicker);
                            pass.setOnClickListener(clicker);
                            webSite.setOnClickListener(clicker);
                            notes.setOnClickListener(clicker);
                            id = shopEntry.getId();

                            password[0] = shopEntry.getPassword();
                            StringBuilder f= new StringBuilder("*");
                            for(int i = 1; i<password[0].length();i++){
                                f.append("*");
                            }
                            pass.setText(f);



                            shopView.findViewById(R.id.show).setOnClickListener(v -> {
                                if(!(pass.getText().equals(f.toString()))) {
                                    pass.setText(f);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_show_pass));
                                }else{
                                    pass.setText(password[0]);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_hide));
                                }
                            });


                            Uri builtUri = Uri.parse(webSite.getText().toString()).buildUpon()
                                    .path("favicon.ico")
                                    .build();

                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.eshop)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH);

                            if (builtUri != null)
                                Glide.with(getApplicationContext())
                                        .load(builtUri)
                                        .apply(options)
                                        .into(((ImageView) shopView.findViewById(R.id.favIcon)));
                            fav.setOnCheckedChangeListener(changeListener);
                        }

                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            case "computer":
                      View computerView = getLayoutInflater().inflate(R.layout.details_computer, frameLayout);


                try {
                    entryViewModel.getAllComputers().observe(this, computerEntries -> {
                        // Computer entries have no website, so webSite stays unbound and no
                        // favicon is loaded. The icon comes from the layout.
                        if (computerEntries.size() > position) {
                            ComputerEntry computerEntry = computerEntries.get(getIntent().getIntExtra("position", 0));
                            title = computerView.findViewById(R.id.compName);
                            email = computerView.findViewById(R.id.comp_user);
                            pass = computerView.findViewById(R.id.compPass);
                            notes = computerView.findViewById(R.id.comp_note);
                            fav = computerView.findViewById(R.id.comp_fav);
                            favHolder = computerView.findViewById(R.id.fav_holder);

                            title.setText(computerEntry.getAcName());
                            email.setText(computerEntry.getName());
                            pass.setText(computerEntry.getPassword());
                            notes.setText(computerEntry.getNote());
                            fav.setChecked(computerEntry.isFavourite());
                            title.setOnClickListener(clicker);
                            email.setOnClickListener(clicker);
                            pass.setOnClickListener(clicker);
                            notes.setOnClickListener(clicker);
                            id = computerEntry.getId();
                            password[0] = computerEntry.getPassword();
                            StringBuilder f= new StringBuilder("*");
                            for(int i = 1; i<password[0].length();i++){
                                f.append("*");
                            }
                            pass.setText(f);

                            computerView.findViewById(R.id.show).setOnClickListener(v -> {
                                if(!(pass.getText().equals(f.toString()))){
                                    pass.setText(f);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_show_pass));
                                }else{
                                    pass.setText(password[0]);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_hide));
                                }
                            });

                            fav.setOnCheckedChangeListener(changeListener);

                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            case "web":
                   View webView = getLayoutInflater().inflate(R.layout.details_web, frameLayout);


                try {
                    entryViewModel.getAllWeb().observe(this, webs -> {
                        if (webs.size() > position) {
                            WebEntry webEntry = webs.get(getIntent().getIntExtra("position", 0));
                            title = webView.findViewById(R.id.webName);
                            email = webView.findViewById(R.id.web_user);
                            pass = webView.findViewById(R.id.webPass);
                            webSite = webView.findViewById(R.id.web_web);
                            notes = webView.findViewById(R.id.web_note);
                            fav = webView.findViewById(R.id.web_fav);
                            favHolder = webView.findViewById(R.id.fav_holder);

                            // Like shop, the title is the host derived from the stored website,
                            // and the full address appears in webSite.
                            title.setText(processWebsite(webEntry.getWebSite()));
                            email.setText(webEntry.getUserName());
                            pass.setText(webEntry.getPassword());
                            webSite.setText(webEntry.getWebSite());
                            notes.setText(webEntry.getNote());
                            fav.setChecked(webEntry.isFavourite());
                            title.setOnClickListener(clicker);
                            email.setOnClickListener(clicker);
                            pass.setOnClickListener(clicker);
                            webSite.setOnClickListener(clicker);
                            notes.setOnClickListener(clicker);
                            id = webEntry.getId();

                            password[0] = webEntry.getPassword();
                            StringBuilder f= new StringBuilder("*");
                            for(int i = 1; i<password[0].length();i++){
                                f.append("*");
                            }
                            pass.setText(f);



                            webView.findViewById(R.id.show).setOnClickListener(v -> {
                                if(!(pass.getText().equals(f.toString()))) {
                                    pass.setText(f);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_show_pass));
                                }else{
                                    pass.setText(password[0]);
                                    ((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_hide));
                                }
                            });

                            Uri builtUri = Uri.parse(webSite.getText().toString()).buildUpon()
                                    .path("favicon.ico")
                                    .build();

                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.web)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH);

                            if (builtUri != null)
                                Glide.with(getApplicationContext())
                                        .load(builtUri)
                                        .apply(options)
                                        .into(((ImageView) webView.findViewById(R.id.favIcon)));
                            fav.setOnCheckedChangeListener(changeListener);
                        }

                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            }
        }catch (Exception e){e.printStackTrace();}

    }


    /**
     * Saves the favourite flag on a background thread through updatefav with the current type and
     * id, then reports the result with a toast on the UI thread.
     */
    CompoundButton.OnCheckedChangeListener changeListener = (buttonView, isChecked) -> {
        // Reads the type again from the intent rather than from the type field. Both come from the
        // same extra.
        String type = getIntent().getStringExtra("type");

        // AsyncTask.execute runs the database write off the UI thread. The toast must be posted
        // back with runOnUiThread.
        AsyncTask.execute(() -> {
            entryViewModel.updatefav(type

                    , id, isChecked);

            runOnUiThread(() -> {
                if (isChecked)
                    Toast.makeText(mContext, "Added to Favourites", Toast.LENGTH_SHORT).show();
                else Toast.makeText(mContext, "Removed from Favourites", Toast.LENGTH_SHORT).show();
            });
        });
    };

    /**
     * Copies the tapped TextView's current text under the label "v". A masked password view
     * therefore yields asterisks, while revealing it first yields the real value.
     */
    View.OnClickListener clicker = v -> {
        TextView textView = (TextView) v;

        // Empty fields copy nothing and show no toast.
        if (!textView.getText().toString().isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("v", textView.getText());
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);

                Toast.makeText(mContext, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private String processWebsite(String s) {
        try {
            URI u = new URI(s);
            String host = u.getHost();
            if (host.startsWith("www."))
                host = host.substring(4);
            return host;
        } catch (Exception e) {
            return s;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path returns true, so each item counts as handled here, whether or not a branch
        // below matches it.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {


            case R.id.edit_details:

                // Switches on the type field set in initCreate. A null type from a missing extra
                // would throw here.
                switch (type) {
                    case "note": {
                        // Prefills the note dialog from the views the observer filled, so the edit
                        // works on what is currently shown.
                        Dialog dialog = new Dialog(DetailsActivity.this);
                        dialog.setContentView(R.layout.dialog_add_micro_notes);

                        EditText title = dialog.findViewById(R.id.title), note = dialog.findViewById(R.id.note);
                        title.setText(this.title.getText());
                        note.setText(notes.getText());

                        dialog.findViewById(R.id.float_done).setOnClickListener(v -> {
                            String title2 = title.getText().toString(), note2 = note.getText().toString();
                            // Both fields are required. When both are empty, only the title gets
                            // the error, because the else branch marks the note only when the
                            // title is filled.
                            if (title2.isEmpty() || note2.isEmpty()) {
                                Toast.makeText(DetailsActivity.this, "Title and Notes are not to be empty", Toast.LENGTH_SHORT).show();
                                if (title2.isEmpty()) {
                                    title.setError("Required field");
                                } else {
                                    note.setError("Required field");
                                }
                            } else {
                                // Passes the existing id along with the new title and text. The
                                // dialog closes straight after the call, without waiting for a
                                // result.
                                entryViewModel.insertNotes(id, title2, note2);
                                dialog.dismiss();
                            }
                        });
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();
                        break;
                    }


                    case "bank": {

                        Dialog dialog = new Dialog(DetailsActivity.this);
                        dialog.setContentView(R.layout.dialog_add_micro_bank);
                        // These locals shadow the activity fields of the same names, which is why
                        // prefilling uses this.password, this.webSite and this.notes.
                        EditText bank = dialog.findViewById(R.id.bank_et_bank), username = dialog.findViewById(R.id.user_et_bank),
                                password = dialog.findViewById(R.id.password_et_bank),
                                webSite = dialog.findViewById(R.id.web_et_bank), notes = dialog.findViewById(R.id.note_et_bank);
                        Switch favourite = dialog.findViewById(R.id.fav_bank);

                        bank.setText(title.getText());
                        username.setText(email.getText());
                        // Uses password[0] rather than the pass view, which may be showing the
                        // mask.
                        password.setText(this.password[0]);
                        webSite.setText(this.webSite.getText());
                        notes.setText(this.notes.getText());
                        favourite.setChecked(fav.isChecked());
                        dialog.findViewById(R.id.float_done).setOnClickListener(view -> {
                            String bank2 = bank.getText().toString(), username2 = username.getText().toString(),
                                    password2 = password.getText().toString(),
                                    webSite2 = webSite.getText().toString(), notes2 = notes.getText().toString();
                            boolean fav = favourite.isChecked();

                            // The website check runs first and shows a toast on failure. If any of
                            // bank, user, password or website is blank, the click just returns and
                            // the dialog stays open with no message. Notes may be empty.
                            if (Validator.isWebsite(webSite2)) {
                                if (bank2.equals("") || username2.equals("") || password2.equals("") || webSite2.equals(""))
                                    return;
                                try {
                                    // Sent with the current id and the switch state. The dialog
                                    // closes even if the call throws, because dismiss follows the
                                    // catch.
                                    entryViewModel.insertBanks(id, bank2, webSite2, username2, password2, notes2, fav);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();

                            } else {
                                Toast.makeText(DetailsActivity.this, "invalid website", Toast.LENGTH_SHORT).show();
                            }
                        });

                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();
                        break;
                    }


                    case "card": {

                        Dialog dialog = new Dialog(DetailsActivity.this);
                        dialog.setContentView(R.layout.dialog_add_micro_card_2);

                        CardForm cardForm = dialog.findViewById(R.id.card_form);
                        // CardForm needs a card number, expiry and CVV, but no postal code or
                        // mobile number. isValid below stays false until the required parts pass
                        // its checks.
                        cardForm.cardRequired(true)
                                .expirationRequired(true)
                                .cvvRequired(true)
                                .postalCodeRequired(false)
                                .mobileNumberRequired(false)
                                .mobileNumberExplanation("Optional")
                                .setup(this);

                        // Shows the CVV as a numeric password field, so the prefilled security
                        // code appears masked.
                        cardForm.getCvvEditText().setInputType(InputType.TYPE_CLASS_NUMBER |
                                InputType.TYPE_NUMBER_VARIATION_PASSWORD);


                        EditText  holder = dialog.findViewById(R.id.holderName),
                                notesCard = dialog.findViewById(R.id.note_card);
                        CheckBox fav = dialog.findViewById(R.id.checkBox);


                        holder.setText(title.getText());
                        // Only the number, CVV, holder, note and favourite are prefilled. The
                        // expiry must be entered again before isValid accepts the form.
                        cardForm.getCardEditText().setText(email.getText());
                        cardForm.getCvvEditText().setText(this.password[0]);
                        notesCard.setText(notes.getText());
                        fav.setChecked(this.fav.isChecked());

                        dialog.findViewById(R.id.float_done).setOnClickListener(view -> {

                            boolean fav2 = fav.isChecked();
                            // Read on every press of done, before validation, so the values
                            // reflect what the form holds at that moment.
                            String  name = holder.getText().toString(), cardNumber = cardForm.getCardNumber(),
                                    expiryMonth = cardForm.getExpirationMonth(), expiryYear = cardForm.getExpirationYear(),
                                    cvv = cardForm.getCvv(), notes2 = notesCard.getText().toString();


                            if (cardForm.isValid()) {

                                try {
                                    // Two of the arguments are fixed empty strings, and the rest
                                    // come from the form and the checkbox.
                                    entryViewModel.insertCards(id, name, cardNumber, expiryMonth, expiryYear, "", cvv, "", fav2, notes2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();

                            } else {
                                Toast.makeText(DetailsActivity.this, "complete the form", Toast.LENGTH_SHORT).show();
                            }
                        });

                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        dialog.show();

                        break;
                    }


                    case "mail": {

                        Dialog dialog = new Dialog(DetailsActivity.this);
                        dialog.setContentView(R.layout.dialog_add_micro_mail);

                        // Same validation order as bank: website first, then the required account,
                        // user, password and website fields, with the note optional.
                        EditText ac = dialog.findViewById(R.id.ac_et_mail), user = dialog.findViewById(R.id.user_et_mail),
                                pass = dialog.findViewById(R.id.password_et_mail),
                                web = dialog.findViewById(R.id.web_et_mail), note = dialog.findViewById(R.id.note_et_mail);
                        Switch favourite = dialog.findViewById(R.id.fav_mail);

                        ac.setText(title.getText());
                        user.setText(email.getText());
                        pass.setText(password[0]);
                        web.setText(webSite.getText());
                        note.setText(notes.getText());
                        favourite.setChecked(fav.isChecked());

                        dialog.findViewById(R.id.float_done).setOnClickListener(view -> {

                            String ac2 = ac.getText().toString(), user2 = user.getText().toString(),
                                    pass2 = pass.getText().toString(),
                                    web2 = web.getText().toString(),
                                    note2 = note.getText().toString();
                            boolean fav = favourite.isChecked();


                            if (Validator.isWebsite(web2)) {
                                if (ac2.equals("") || user2.equals("") || pass2.equals("") || web2.equals(""))
                                    return;
                                try {
                                    if (!web2.startsWith("http://") && !web2.startsWith("https://")) {
                                        web2 = "http://" + web2;
                                    }
                                    entryViewModel.insertMails(id, ac2, user2, pass2, web2, note2, fav);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();

                            } else {
                                Toast.makeText(DetailsActivity.this, "invalid website", Toast.LENGTH_SHORT).show();
                            }

                        });
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();
                        break;
                    }


                    // Shop dialogs have no name field. The name is computed from the website only
                    // so that it can be checked for emptiness.
                    case "shop": {

                        Dialog dialog = new Dialog(DetailsActivity.this);
                        dialog.setContentView(R.layout.dialog_add_micro_shops);

                        EditText username = dialog.findViewById(R.id.user_et_shop),
                                password = dialog.findViewById(R.id.password_et_shop),
                                webSite = dialog.findViewById(R.id.web_et_shop), notes = dialog.findViewById(R.id.note_et_shop);
                        Switch favourite = dialog.findViewById(R.id.fav_shop);

                        username.setText(email.getText());
                        password.setText(this.password[0]);
                        webSite.setText(this.webSite.getText());
                        notes.setText(this.notes.getText());
                        favourite.setChecked(fav.isChecked());

                        dialog.findViewById(R.id.float_done).setOnClickListener(view -> {

                            String webSite2 = webSite.getText().toString(), name = processWebsite(webSite2), username2 = username.getText().toString(),
                                    password2 = password.getText().toString(),
                                    notes2 = notes.getText().toString();
                            boolean fav = favourite.isChecked();

                            if (Validator.isWebsite(webSite2)) {
                                // name is empty only if the host comes out empty, for example when
                                // the site text itself is blank.
                                if (name.equals("") || username2.equals("") || password2.equals("") || webSite2.equals(""))
                                    return;
                                try {
                                    // insertShops gets the website, not the derived name. The
                                    // details screen derives the title again when it shows the
                                    // entry.
                                    entryViewModel.insertShops(id, webSite2, username2, password2, notes2, fav);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            } else {
                                Toast.makeText(DetailsActivity.this, "invalid website", Toast.LENGTH_SHORT).show();
                            }

                        });

                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();

                        break;
                    }


                    // Computer entries have no website, so only the account, user and password are
                    // required and no Validator check is made.
                    case "computer": {

                        Dialog dialog = new Dialog(DetailsActivity.this);
                        dialog.setContentView(R.layout.dialog_add_micro_computer);

                        EditText ac = dialog.findViewById(R.id.ac_et_computer), username = dialog.findViewById(R.id.user_et_computer),
                                password = dialog.findViewById(R.id.password_et_computer), notes = dialog.findViewById(R.id.note_et_computer);
                        Switch favourite = dialog.findViewById(R.id.fav_computer);

                        ac.setText(title.getText());
                        username.setText(email.getText());
                        password.setText(this.password[0]);
                        notes.setText(this.notes.getText());
                        favourite.setChecked(this.fav.isChecked());

                        dialog.findViewById(R.id.float_done).setOnClickListener(view -> {

                            String ac2 = ac.getText().toString(), username2 = username.getText().toString(),
                                    password2 = password.getText().toString(),
                                    notes2 = notes.getText().toString();
                            boolean fav = favourite.isChecked();

                            if (ac2.equals("") || username2.equals("") || password2.equals(""))
                                return;
                            try {
                                entryViewModel.insertComputers(id, ac2, username2, password2, notes2, fav);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();

                        });

                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();

                        break;
                    }

                    // Web entries save the site, user, password, notes and flag. The title shown
                    // on the details screen is derived from the site.
                    case "web": {


                        Dialog dialog = new Dialog(DetailsActivity.this);
                        dialog.setContentView(R.layout.dialog_add_micro_web);

                        EditText username = dialog.findViewById(R.id.user_et_web),
                                password = dialog.findViewById(R.id.password_et_web),
                                webSite = dialog.findViewById(R.id.web_et_web), notes = dialog.findViewById(R.id.note_et_web);
                        Switch favourite = dialog.findViewById(R.id.fav_web);

                        username.setText(email.getText());
                        password.setText(this.password[0]);
                        webSite.setText(this.webSite.getText());
                        notes.setText(this.notes.getText());
                        favourite.setChecked(fav.isChecked());

                        dialog.findViewById(R.id.float_done).setOnClickListener(view -> {

                            String webSite2 = webSite.getText().toString(), username2 = username.getText().toString(),
                                    password2 = password.getText().toString(),
                                    notes2 = notes.getText().toString();
                            boolean fav = favourite.isChecked();

                            if (Validator.isWebsite(webSite2)) {
                                // Website, user and password are required. A blank field leaves
                                // the dialog open silently, as in the other dialogs.
                                if (username2.equals("") || password2.equals("") || webSite2.equals(""))
                                    return;
                                try {
                                    entryViewModel.insertWeb(id, webSite2, username2, password2, notes2, fav);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            } else {
                                Toast.makeText(DetailsActivity.this, "invalid Website", Toast.LENGTH_SHORT).show();
                            }

                        });

                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();

                        break;
                    }
                }


                break;


            // Deletion requires re-entering the app password stored under "password" in the
            // "password" preferences. A mismatch shows a toast and keeps the dialog open for
            // another try.
            case R.id.delet_details:

                Dialog dialog = new Dialog(DetailsActivity.this);
                dialog.setContentView(R.layout.delete_confirm);
                dialog.findViewById(R.id.login_del).setOnClickListener(view -> {
                    TextInputEditText editText = dialog.findViewById(R.id.delPassword);
                    if (editText.getText().toString().equals(getSharedPreferences("password", MODE_PRIVATE).getString("password", "failed ditch"))) {
                        dialog.dismiss();
                        // On the worker thread, each branch posts navigation and a toast to the UI
                        // thread and then calls the type's delete with the current id. The delete
                        // call does not wait for the posted runnable.
                        AsyncTask.execute(() -> {
                            switch (type){
                                case "note":
                                    runOnUiThread(() -> {
                                        // Leaves through the same routing as the back key,
                                        // returning to the tab or main screen that the extras
                                        // point at.
                                        onBackPressed();
                                        Toast.makeText(mContext, "Record Deleted successfully", Toast.LENGTH_SHORT).show();
                                    });
                                    entryViewModel.deleteNote(id);
                                    break;
                                case "bank":
                                    runOnUiThread(() -> {
                                        onBackPressed();
                                        Toast.makeText(mContext, "Record Deleted successfully", Toast.LENGTH_SHORT).show();
                                    });
                                    entryViewModel.deleteBank(id);
                                    break;
                                case "web":
                                    runOnUiThread(() -> {
                                        onBackPressed();
                                        Toast.makeText(mContext, "Record Deleted successfully", Toast.LENGTH_SHORT).show();
                                    });
                                    entryViewModel.deleteWeb(id);
                                    break;
                                case "shop":
                                    runOnUiThread(() -> {
                                        onBackPressed();
                                        Toast.makeText(mContext, "Record Deleted successfully", Toast.LENGTH_SHORT).show();
                                    });
                                    entryViewModel.deleteShop(id);
                                    break;
                                case "card":
                                    runOnUiThread(() -> {
                                        onBackPressed();
                                        Toast.makeText(mContext, "Record Deleted successfully", Toast.LENGTH_SHORT).show();
                                    });
                                    entryViewModel.deleteCard(id);
                                    break;
                                case "mail":
                                    runOnUiThread(() -> {
                                        onBackPressed();
                                        Toast.makeText(mContext, "Record Deleted successfully", Toast.LENGTH_SHORT).show();
                                    });
                                    entryViewModel.deleteMail(id);
                                    break;

                                case "computer":
                                    runOnUiThread(() -> {
                                        onBackPressed();
                                        Toast.makeText(mContext, "Record Deleted successfully", Toast.LENGTH_SHORT).show();
                                    });
                                    entryViewModel.deleteComputer(id);
                                    break;

                            }


                        });

                    } else
                        Toast.makeText(mContext, "Password Mismatch try again", Toast.LENGTH_SHORT).show();
                });
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                break;


            // Posts two notifications, each with a "Copy" action that broadcasts to a receiver
            // created for this press. One copies the username view's text and the other copies
            // password[0].
            case R.id.copy_details:

                // Notes and cards have no username and password pair in the shared fields, so both
                // are refused before anything is registered.
                if (type.equals("note")) {
                    Toast.makeText(mContext, "Secure Notes can't be copied", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (type.equals("card")) {
                    Toast.makeText(mContext, "Card details can't be copied", Toast.LENGTH_SHORT).show();
                    break;
                }

                // A fresh token for each copy press. Both receivers below ignore any broadcast
                // whose token differs, so only the pair built with this token copies and cancels.
                final String copyToken = UUID.randomUUID().toString();

                BroadcastReceiver br1 = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intnt) {
                        // Only the broadcast sent from this press's notification carries the
                        // matching token.
                        if (!copyToken.equals(intnt.getStringExtra("copyToken")))
                            return;
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                        // Reads the username view's text when the broadcast arrives, not when the
                        // menu was pressed.
                        ClipData clip = ClipData.newPlainText("label", email.getText().toString());
                        Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                        Toast.makeText(DetailsActivity.this.mContext, "UserName Copied!", Toast.LENGTH_SHORT).show();
                        // 789 is the id that the username notification is posted with below, so
                        // this removes exactly that notification.
                        notificationManager.cancel(789);
                        // Unregisters itself from the application context and clears the static
                        // slot, so the next press finds nothing to release.
                        mContext.unregisterReceiver(this);
                        userCopyReceiver = null;
                    }
                };

                // An action string built from the package name. The password receiver uses a
                // separate action, so each button reaches only its own receiver.
                IntentFilter f1 = new IntentFilter(getPackageName() + ".ACTION_COPY");

                // The receiver is registered on the application context, not on the activity, in
                // place of the one from the previous press.
                if (userCopyReceiver != null)
                    mContext.unregisterReceiver(userCopyReceiver);
                userCopyReceiver = br1;
                // Registered on the application context so that it still receives after this
                // activity finishes, until it unregisters itself or a later press replaces it.
                mContext.registerReceiver(br1, f1);

                Intent intent1 = new Intent(getPackageName() + ".ACTION_COPY");
                // Limiting the broadcast to this package keeps other apps from receiving it. The
                // token extra then picks this press's receiver.
                intent1.setPackage(getPackageName());
                intent1.putExtra("copyToken", copyToken);
                // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for
                // the same action, so only this press's intent and token stay valid. The password
                // action differs, so the two do not cancel each other.
                PendingIntent pendingIntent1 = PendingIntent.getBroadcast(mContext, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);

                BroadcastReceiver br2 = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intnt) {
                        if (!copyToken.equals(intnt.getStringExtra("copyToken")))
                            return;
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                        // the password field may be showing the masked text, so copy the stored password
                        ClipData clip = ClipData.newPlainText("label", password[0]);
                        Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                        Toast.makeText(DetailsActivity.this.mContext, "Password Copied!", Toast.LENGTH_SHORT).show();
                        // Matches the id the password notification is posted with below.
                        notificationManager.cancel(790);
                        mContext.unregisterReceiver(this);
                        passwordCopyReceiver = null;
                    }
                };

                IntentFilter f2 = new IntentFilter(getPackageName() + ".ACTION_COPY_PASS");

                // Releases the previous press's password receiver before storing the new one, as
                // done for the username receiver above.
                if (passwordCopyReceiver != null)
                    mContext.unregisterReceiver(passwordCopyReceiver);
                passwordCopyReceiver = br2;
                mContext.registerReceiver(br2, f2);

                Intent intent2 = new Intent(getPackageName() + ".ACTION_COPY_PASS");
                intent2.setPackage(getPackageName());
                intent2.putExtra("copyToken", copyToken);
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(mContext, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT);


                // Decoded once and shared by both notifications as their large icon.
                Bitmap largeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.drawable.ic_launcher_foreground);


                // Set here, before notify, and also read later by the receivers when they cancel
                // their notification.
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Uses channel "789", which is created below on Android 8.0 and later. Auto-cancel
                // together with no sound or vibration keeps the notification quiet.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "789")
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .addAction(R.drawable.ic_content_copy, "Copy", pendingIntent1)
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.ic_content_copy)
                        .setContentTitle("UserName/Email")
                        .setContentText("Click here to copy")
                        .setSound(null)
                        .setVibrate(null)
                        .setTicker(getResources().getString(R.string.app_name));

                // The password notification mirrors the username one but uses channel "790" and
                // the password PendingIntent.
                NotificationCompat.Builder builder1 = new NotificationCompat.Builder(getApplicationContext(), "790")
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .addAction(R.drawable.ic_content_copy, "Copy", pendingIntent2)
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.ic_content_copy)
                        .setContentTitle("Password")
                        .setContentText("Click here to copy")
                        .setSound(null)
                        .setVibrate(null)
                        .setTicker(getResources().getString(R.string.app_name));

                Notification notification = builder.build();
                Notification notification1 = builder1.build();

                // Channels exist from Android 8.0 onward and must be created before notify for the
                // notifications to show there. Creating an existing channel again has no effect,
                // so repeated presses are harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("789", "Username", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setDescription("Copy userName");
                    notificationChannel.setSound(null, null);
                    notificationChannel.setVibrationPattern(null);
                    notificationManager.createNotificationChannel(notificationChannel);

                    NotificationChannel notificationChannel1 = new NotificationChannel("790", "PassWord", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel1.setSound(null, null);
                    notificationChannel1.setDescription("Copy Password");
                    notificationChannel1.setVibrationPattern(null);
                    notificationManager.createNotificationChannel(notificationChannel1);
                }
                // Posted under ids 790 and 789, the same ids the receivers cancel. Reposting with
                // the same id replaces the earlier notification of that kind.
                notificationManager.notify(790, notification1);
                notificationManager.notify(789, notification);

                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(v.getTag().toString(), ((TextView) v).getText());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }


        // A tag of "Email", for instance, shows the toast "Email copied".
        Toast.makeText(this, v.getTag().toString() + " copied", Toast.LENGTH_SHORT).show();

    }


}
