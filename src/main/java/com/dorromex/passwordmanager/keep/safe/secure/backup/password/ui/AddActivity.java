/*
 * Runs the screen that adds one new password-manager entry. The intent extra "type" decides which
 * form layout is inflated into the frame. A done button then reads the fields, validates them and
 * passes the values to an EntryViewModel insert method. Every successful save leaves through
 * onBackPressed, which opens MainActivity instead of popping the back stack, so saving and
 * pressing Back end the same way. A com.facebook.ads banner loads at creation, and the Google
 * Mobile Ads banner is shown and loaded only when that banner reports an error.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.braintreepayments.cardform.view.CardForm;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.Validator;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel.EntryViewModel;

public class AddActivity extends AppCompatActivity {

    /**
     * Placement ID passed to the Facebook AdView constructor in onCreate.
     */
    public static final String bannerIDFB_ADD_DET_PG = "YOUR_FB_BANNER_PLACEMENT_ID";
    /**
     * Created in onCreate and released in onDestroy. It is null before onCreate runs, which is why
     * onDestroy checks it.
     */
    AdView adViewFB_add_det_pg;
    /**
     * Found in the layout rather than created here. It keeps its layout visibility until the
     * Facebook banner fails, and then the listener shows it and loads an ad.
     */
    com.google.android.gms.ads.AdView mAdView_am;
    /**
     * Built only inside onError, so it stays null whenever the Facebook banner loads without
     * error.
     */
    AdRequest adRequest_am;

    /**
     * Does not call super, so the default back behaviour never runs. It starts MainActivity,
     * applies a fade and finishes this activity. Each successful save in initCreate also calls
     * this method, so a saved entry and a cancelled one both return to the main screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent_home = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent_home);
        // Called straight after startActivity so the fade applies to that launch instead of the
        // default animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_add);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The banner is created in code with a 50dp height, not declared in the layout.
        adViewFB_add_det_pg = new AdView(this, bannerIDFB_ADD_DET_PG, AdSize.BANNER_HEIGHT_50);

        RelativeLayout rl = findViewById(R.id.fb_banner_add_det_pg);
        // The banner is attached to its container before loadAd, so a loaded ad has a place to
        // draw.
        rl.addView(adViewFB_add_det_pg);

        adViewFB_add_det_pg.loadAd();

        mAdView_am = findViewById(R.id.am_banner_e_add_det_pg);
        // Only onError does anything. The other three callbacks are empty, so a loaded or clicked
        // Facebook ad needs no further work here.
        adViewFB_add_det_pg.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the AdMob banner when the Facebook banner fails
                mAdView_am.setVisibility(View.VISIBLE);
                // A new request is built on each error and handed straight to the AdMob view.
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

        // The form is built after the ad setup, so the ads do not depend on which entry type was
        // requested.
        initCreate();
    }

    /**
     * Builds the form named by the "type" extra and wires its done button. The handled values are
     * web, mail, shop, computer, bank, card and note. Any other string matches no case, which
     * leaves the frame empty and sets no listener. Each listener reads its fields at click time,
     * so it saves whatever is typed when the button is pressed.
     */
    private void initCreate() {
        // One view model instance is shared by whichever listener is set below, and every insert
        // goes through it.
        EntryViewModel entryObject = new EntryViewModel(getApplication());

        String type = getIntent().getStringExtra("type");

        final FrameLayout swipeContent = findViewById(R.id.frameAdd);
        // A one-element array gives the lambdas a final reference to capture, while its slot is
        // filled inside the switch.
        final View[] childView = new View[1];
        switch (type) {
            case "web":
                // Inflating with a parent attaches the layout and returns that parent. So
                // childView[0] is the frame itself, and later lookups search the form just added
                // to it.
                childView[0] = getLayoutInflater().inflate(R.layout.support_add_web, swipeContent);
                // Here the button is looked up across the whole activity. The computer, bank, card
                // and note cases look it up inside childView[0].
                findViewById(R.id.float_done).setOnClickListener(view -> {
                    String website = ((EditText) childView[0].findViewById(R.id.web_et_web)).getText().toString();
                    String user = ((EditText) childView[0].findViewById(R.id.user_et_web)).getText().toString();
                    String password = ((EditText) childView[0].findViewById(R.id.password_et_web)).getText().toString();
                    String notes = ((EditText) childView[0].findViewById(R.id.note_et_web)).getText().toString();
                    boolean Fav = ((Switch) childView[0].findViewById(R.id.fav_web)).isChecked();
                    // The website check runs first. The required-field toast and errors can appear
                    // only for an address that Validator.isWebsite accepts.
                    if (Validator.isWebsite(website)) {
                        if (website.length() > 0 && user.length() > 0 && password.length() > 0) {
                            if (website.startsWith("http://") || website.startsWith("https://")) {
                                entryObject.insertWeb(website, user, password, notes, Fav);
                            } else {
                                entryObject.insertWeb("http://" + website, user, password, notes, Fav);
                            }


                            onBackPressed();
                        } else {
                            Toast.makeText(this, "Website, user ID & password are required", Toast.LENGTH_SHORT).show();
                            // Only the first empty field gets an error, in the order website,
                            // user, password. With user and password both empty, only the user
                            // field is marked.
                            if (website.isEmpty()) {
                                ((EditText) childView[0].findViewById(R.id.web_et_web)).setError("Required field");
                            } else if (user.isEmpty()) {
                                ((EditText) childView[0].findViewById(R.id.user_et_web)).setError("Required field");
                            } else if (password.length() == 0) {
                                ((EditText) childView[0].findViewById(R.id.password_et_web)).setError("Required field");
                            }
                        }
                    } else {
                        Toast.makeText(this, "Invalid Website", Toast.LENGTH_SHORT).show();
                        ((EditText) childView[0].findViewById(R.id.web_et_web)).setError("Invalid Website");
                    }
                });
                break;
            // The mail form checks three things in order: the website with Validator.isWebsite,
            // the user with Validator.isEmail, then that account name, user and password are
            // non-empty.
            case "mail":
                childView[0] = getLayoutInflater().inflate(R.layout.support_add_mail, swipeContent);
                findViewById(R.id.float_done).setOnClickListener(view -> {
                    String sourceName = ((EditText) childView[0].findViewById(R.id.ac_et_mail)).getText().toString();
                    String source = ((EditText) childView[0].findViewById(R.id.web_et_mail)).getText().toString();
                    String user = ((EditText) childView[0].findViewById(R.id.user_et_mail)).getText().toString();
                    String password = ((EditText) childView[0].findViewById(R.id.password_et_mail)).getText().toString();
                    String notes = ((EditText) childView[0].findViewById(R.id.note_et_mail)).getText().toString();
                    boolean Fav = ((Switch) childView[0].findViewById(R.id.fav_mail)).isChecked();
                    if (Validator.isWebsite(source)) {
                        if (Validator.isEmail(user)) {
                            if (sourceName.length() > 0 && user.length() > 0 && password.length() > 0) {
                                if (source.startsWith("http://") || source.startsWith("https://")) {
                                    // insertMails takes the website after the password.
                                    // insertBanks, below, takes it before the user.
                                    entryObject.insertMails(sourceName, user, password, source, notes, Fav);
                                } else {
                                    entryObject.insertMails(sourceName, user, password, "http://" + source, notes, Fav);
                                }
                                onBackPressed();
                            } else {
                                Toast.makeText(this, "Account Name, website, user ID & password are required", Toast.LENGTH_SHORT).show();
                                // Errors are tried in the order account name, website, user,
                                // password, and only the first empty one is marked.
                                if (sourceName.isEmpty()) {
                                    ((EditText) childView[0].findViewById(R.id.ac_et_mail)).setError("Required field");
                                } else if (source.isEmpty()) {
                                    ((EditText) childView[0].findViewById(R.id.web_et_mail)).setError("Required field");
                                } else if (user.isEmpty()) {
                                    ((EditText) childView[0].findViewById(R.id.user_et_mail)).setError("Required field");
                                } else if (password.isEmpty()) {
                                    ((EditText) childView[0].findViewById(R.id.password_et_mail)).setError("Required field");
                                }
                            }
                        } else {
                            // A rejected email address gets only a toast. No error is set on the
                            // user field.
                            Toast.makeText(this, "Invalid Mail Id", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Invalid Website", Toast.LENGTH_SHORT).show();
                        ((EditText) childView[0].findViewById(R.id.web_et_mail)).setError("Invalid Website");
                    }
                });
                break;
            case "shop":
                // The shop form follows the same steps as the web form but saves through
                // insertShops.
                childView[0] = getLayoutInflater().inflate(R.layout.support_add_shops, swipeContent);
                findViewById(R.id.float_done).setOnClickListener(view -> {
                    String website = ((EditText) childView[0].findViewById(R.id.web_et_shop)).getText().toString();
                    String user = ((EditText) childView[0].findViewById(R.id.user_et_shop)).getText().toString();
                    String password = ((EditText) childView[0].findViewById(R.id.password_et_shop)).getText().toString();
                    String notes = ((EditText) childView[0].findViewById(R.id.note_et_shop)).getText().toString();
                    boolean Fav = ((Switch) childView[0].findViewById(R.id.fav_shop)).isChecked();
                    if (Validator.isWebsite(website)) {
                        if (website.length() > 0 && user.length() > 0 && password.length() > 0) {
                            if (website.startsWith("http://") || website.startsWith("https://")) {
                                entryObject.insertShops(website, user, password, notes, Fav);
                            } else {
                                entryObject.insertShops("http://" + website, user, password, notes, Fav);
                            }


                            onBackPressed();
                        } else {
                            Toast.makeText(this, "Account Name, website, user ID & password are required", Toast.LENGTH_SHORT).show();
                            if (website.isEmpty()) {
                                ((EditText) childView[0].findViewById(R.id.web_et_shop)).setError("Required field");
                            } else if (user.isEmpty()) {
                                ((EditText) childView[0].findViewById(R.id.user_et_shop)).setError("Required field");
                            } else if (password.isEmpty()) {
                                ((EditText) childView[0].findViewById(R.id.password_et_shop)).setError("Required field");
                            }
                        }
                    } else {
                        Toast.makeText(this, "Invalid Website", Toast.LENGTH_SHORT).show();
                        ((EditText) childView[0].findViewById(R.id.web_et_shop)).setError("Invalid Website");
                    }
                });
                break;
            case "computer":
                childView[0] = getLayoutInflater().inflate(R.layout.support_add_computer, swipeContent);
                // The computer form skips website and email checks. It only requires account name,
                // user and password to be non-empty.
                childView[0].findViewById(R.id.float_done).setOnClickListener(view -> {
                    String sourceName = ((EditText) childView[0].findViewById(R.id.ac_et_computer)).getText().toString();
                    String user = ((EditText) childView[0].findViewById(R.id.user_et_computer)).getText().toString();
                    String password = ((TextInputEditText) childView[0].findViewById(R.id.password_et_computer)).getText().toString();
                    String notes = ((EditText) childView[0].findViewById(R.id.note_et_computer)).getText().toString();
                    boolean Fav = ((Switch) childView[0].findViewById(R.id.fav_computer)).isChecked();
                    if (sourceName.length() > 0 && user.length() > 0 && password.length() > 0) {
                        entryObject.insertComputers(sourceName, user, password, notes, Fav);
                        onBackPressed();
                    } else {
                        Toast.makeText(this, "Account Name,user ID & password are required", Toast.LENGTH_SHORT).show();
                        // Reaching the final else means the name and user are filled, so the empty
                        // field must be the password.
                        if (sourceName.isEmpty()) {
                            ((EditText) childView[0].findViewById(R.id.ac_et_computer)).setError("Required field");
                        } else if (user.isEmpty()) {
                            ((EditText) childView[0].findViewById(R.id.user_et_computer)).setError("Required field");
                        } else {
                            ((EditText) childView[0].findViewById(R.id.password_et_computer)).setError("Required field");
                        }
                    }
                });
                break;
            case "bank":
                childView[0] = getLayoutInflater().inflate(R.layout.support_add_bank, swipeContent);
                // The bank form requires bank name, website, user and password, after the website
                // passes Validator.isWebsite.
                childView[0].findViewById(R.id.float_done).setOnClickListener(view -> {
                    String sourceName = ((EditText) childView[0].findViewById(R.id.bank_et_bank)).getText().toString();
                    String user = ((EditText) childView[0].findViewById(R.id.user_et_bank)).getText().toString();
                    String password = ((TextInputEditText) childView[0].findViewById(R.id.password_et_bank)).getText().toString();
                    String source = ((EditText) childView[0].findViewById(R.id.web_et_bank)).getText().toString();
                    String notes = ((EditText) childView[0].findViewById(R.id.note_et_bank)).getText().toString();
                    boolean Fav = ((Switch) childView[0].findViewById(R.id.fav_bank)).isChecked();
                    if (Validator.isWebsite(source)) {
                        // equals("") gives the same result as isEmpty(). Any one empty field of
                        // the four sends control to the error branch.
                        if (sourceName.equals("") || user.equals("") || password.equals("") || source.equals("")) {
                            Toast.makeText(this, "Bank Name, website, user ID & password are required", Toast.LENGTH_SHORT).show();
                            // These lookups search the whole activity, not childView[0]. They
                            // still reach the bank fields because the form is attached to the
                            // activity's frame.
                            if (sourceName.isEmpty()) {
                                ((EditText) this.findViewById(R.id.bank_et_bank)).setError("Required field");
                            } else if (source.isEmpty()) {
                                ((EditText) this.findViewById(R.id.web_et_bank)).setError("Required field");
                            } else if (user.isEmpty()) {
                                ((EditText) this.findViewById(R.id.user_et_bank)).setError("Required field");
                            } else {
                                ((EditText) this.findViewById(R.id.password_et_bank)).setError("Required field");
                            }
                        } else {
                            // Any exception from insertBanks is printed and swallowed.
                            // onBackPressed below still runs, so the screen closes even if the
                            // insert throws.
                            try {
                                if (source.startsWith("http://") || source.startsWith("https://")) {
                                    // Argument order here is name, website, user, password, notes,
                                    // favourite.
                                    entryObject.insertBanks(sourceName, source, user, password, notes, Fav);
                                } else {
                                    entryObject.insertBanks(sourceName, "http://" + source, user, password, notes, Fav);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            onBackPressed();
                        }
                    } else {
                        ((EditText) childView[0].findViewById(R.id.web_et_bank)).setError("Invalid Website");
                        Toast.makeText(this, "Invalid Website", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "card":
                // The card form is a CardForm view. Its own validation replaces the manual field
                // checks used in the other cases.
                childView[0] = getLayoutInflater().inflate(R.layout.support_add_card_2, swipeContent);
                final CardForm cardForm = childView[0].findViewById(R.id.card_form);
                // Card number, expiry and CVV are required, while postal code and mobile number
                // are not. setup(this) applies this configuration to the activity.
                cardForm.cardRequired(true)
                        .expirationRequired(true)
                        .cvvRequired(true)
                        .postalCodeRequired(false)
                        .mobileNumberRequired(false)
                        .mobileNumberExplanation("Optional")
                        .setup(this);
                // The CVV field takes digits only, and the password variation hides them as they
                // are typed.
                cardForm.getCvvEditText().setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                childView[0].findViewById(R.id.float_done).setOnClickListener(view -> {
                    // isValid covers only the CardForm fields. Holder name and notes are read
                    // without checks, so an empty holder name is still saved.
                    if (cardForm.isValid()) {
                        String cardNumber = cardForm.getCardNumber();
                        String month = cardForm.getExpirationMonth();
                        String year = cardForm.getExpirationYear();
                        String CVV = cardForm.getCvv();
                        String sourceName = ((TextInputEditText) childView[0].findViewById(R.id.holderName)).getText().toString();
                        String notes = ((EditText) childView[0].findViewById(R.id.note_card)).getText().toString();
                        // Purchase limit and PIN are not on this form, so they are stored as empty
                        // strings.
                        String purchaseLimit = "";
                        String pin = "";

                        // The favourite flag comes from a CheckBox here, not the Switch used by
                        // the other forms.
                        boolean Fav = ((CheckBox) childView[0].findViewById(R.id.checkBox)).isChecked();
                        // The purchase limit sits between the year and the CVV in insertCards, and
                        // the PIN comes after the CVV.
                        entryObject.insertCards(sourceName, cardNumber, month, year, purchaseLimit, CVV, pin, Fav, notes);
                        onBackPressed();
                    } else {
                        Toast.makeText(this, "Please complete the form", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case "note":
                childView[0] = getLayoutInflater().inflate(R.layout.support_add_notes, swipeContent);
                // A note needs both a title and a body. It carries no favourite flag.
                childView[0].findViewById(R.id.float_done).setOnClickListener(view -> {
                    String title = ((EditText) childView[0].findViewById(R.id.title)).getText().toString();
                    String notes = ((EditText) childView[0].findViewById(R.id.note)).getText().toString();
                    if (!title.isEmpty() && !notes.isEmpty()) {
                        entryObject.insertNotes(title, notes);
                        onBackPressed();
                    } else {
                        Toast.makeText(this, "Title and Notes are not to be empty", Toast.LENGTH_SHORT).show();
                        // The else branch marks the note body, because a filled title means the
                        // body is the empty one.
                        if (title.isEmpty()) {
                            ((EditText) childView[0].findViewById(R.id.title)).setError("Required field");
                        } else {
                            ((EditText) childView[0].findViewById(R.id.note)).setError("Required field");
                        }
                    }
                });
                break;
        }

    }


    /**
     * Releases the Facebook banner when the activity is destroyed. The null check covers an
     * activity destroyed before onCreate set the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adViewFB_add_det_pg != null) {
            adViewFB_add_det_pg.destroy();
        }
    }
}
