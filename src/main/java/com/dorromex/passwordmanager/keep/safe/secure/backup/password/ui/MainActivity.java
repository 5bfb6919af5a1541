/*
 * Shows a home screen listing up to five saved entries from each of seven categories (cards,
 * computers, banks, shops, mail, web sites and notes), with ways to add, browse or open them. In
 * onCreate the seven lists are observed through EntryViewModel. Each observer copies its rows into
 * a shared static list and refreshes a RecyclerView whose adapter reads that same list for both
 * its count and its rows. The adapters' getItemCount methods also switch each section header, its
 * "more" button and the empty-screen message, so those views follow every layout pass. Tapping a
 * row sends its position and category text to DetailsActivity, after an interstitial ad when one
 * is loaded, while a banner falls back to a second ad network on failure.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.BankEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ComputerEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.MailEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.NotesEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ShopEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.WebEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel.EntryViewModel;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning for the string concatenations passed to setText in the row bindings
 * below.
 */
@SuppressLint("SetTextI18n")
public class MainActivity extends AppCompatActivity
{
    /**
     * Shared static copies of each table, filled by the observers in setEntries and in
     * TabbedActivity. The home screen shows at most the first 5 of each.
     */
    public static List<CardEntry> cardEntries = new ArrayList<>();

    /**
     * Like cardEntries, each list below is cleared and refilled whole by its observer, so its
     * order is the order the view model delivers, and row positions index straight into it.
     */
    public static List<ComputerEntry> computerEntries = new ArrayList<>();
    public static List<BankEntry> bankEntries = new ArrayList<>();
    public static List<ShopEntry> shopEntries = new ArrayList<>();
    public static List<MailEntry> mailEntries = new ArrayList<>();
    public static List<WebEntry> webEntries = new ArrayList<>();
    public static List<NotesEntry> notesEntries = new ArrayList<>();
    /**
     * One RecyclerView per category; each gets its layout manager in onCreate and its adapter in
     * setAdapters.
     */
    RecyclerView card;
    RecyclerView computer;
    RecyclerView bank;
    RecyclerView mail;
    RecyclerView shop;
    RecyclerView web;
    RecyclerView note;

    /**
     * Placement ID handed to the Facebook banner built in onCreate.
     */
    public static final String bannerIDFB_MAIN = "YOUR_FB_BANNER_PLACEMENT_ID";
    /**
     * AdMob banner from the layout, made visible and loaded only from the Facebook banner's error
     * callback.
     */
    com.google.android.gms.ads.AdView mAdView_am;
    AdRequest adRequest_am;
    AdView adViewFB_main;
    /**
     * Interstitial shown before opening an entry's details; loaded in onCreate and requested again
     * after each close.
     */
    private InterstitialAd mInter_am_Det;
    String AD_UNIT_ID_AM_DET="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


    /**
     * Sets up the ads, the add dialog, the seven lists and the empty-screen check, in that order.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Starts the StartApp SDK, which the row click uses through StartAppAd.showAd when no
        // interstitial is ready; its splash ad is turned off.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A 50-dp-high banner added to the fb_banner_main container and requested right away.
        adViewFB_main = new AdView(this, bannerIDFB_MAIN, AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainer_fb = findViewById(R.id.fb_banner_main);
        adContainer_fb.addView(adViewFB_main);
        adViewFB_main.loadAd();
        // Looked up here so the error callback below can reach it later.
        mAdView_am = findViewById(R.id.am_banner_e_main);

        // Falls back to the AdMob banner when the Facebook banner fails
        adViewFB_main.setAdListener(new AdListener()
        {
            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Only this failure path shows and loads the AdMob view; a successful Facebook
                // load leaves it as the layout set it.
                mAdView_am.setVisibility(View.VISIBLE);

                adRequest_am = new AdRequest.Builder().build();
                mAdView_am.loadAd(adRequest_am);
            }

            @Override
            public void onAdLoaded(Ad ad){}

            @Override
            public void onAdClicked(Ad ad){}

            @Override
            public void onLoggingImpression(Ad ad){}
        });


        // Built with the application context and loaded once here; ViewHolders checks isLoaded
        // before showing it.
        mInter_am_Det = new InterstitialAd(getApplicationContext());
        mInter_am_Det.setAdUnitId(AD_UNIT_ID_AM_DET);
        mInter_am_Det.loadAd(new AdRequest.Builder().build());



        // The floating add button opens a dialog with one button per category; each button starts
        // AddActivity with a "type" extra naming that category.
        findViewById(R.id.add_float).setOnClickListener(v -> {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog);
            // One listener serves all seven buttons and picks the category by view ID; the dialog
            // is dismissed first so it does not remain open behind the new screen.
            View.OnClickListener onclick = v1 -> {
                switch (v1.getId()) {
                    case R.id.add_cards:
                        dialog.dismiss();
                        startActivity(new Intent(getApplicationContext(), AddActivity.class).putExtra("type", "card"));
                        break;
                    case R.id.add_computer:
                        dialog.dismiss();
                        startActivity(new Intent(getApplicationContext(), AddActivity.class).putExtra("type", "computer"));
                        break;
                    case R.id.add_bank:
                        dialog.dismiss();
                        startActivity(new Intent(getApplicationContext(), AddActivity.class).putExtra("type", "bank"));
                        break;
                    case R.id.add_shop:
                        dialog.dismiss();
                        startActivity(new Intent(getApplicationContext(), AddActivity.class).putExtra("type", "shop"));
                        break;
                    case R.id.add_mail:
                        dialog.dismiss();
                        startActivity(new Intent(getApplicationContext(), AddActivity.class).putExtra("type", "mail"));
                        break;
                    case R.id.add_web:
                        dialog.dismiss();
                        startActivity(new Intent(getApplicationContext(), AddActivity.class).putExtra("type", "web"));
                        break;
                    case R.id.add_notes:
                        dialog.dismiss();
                        // The type strings sent are "card", "computer", "bank", "shop", "mail",
                        // "web" and "note".
                        startActivity(new Intent(getApplicationContext(), AddActivity.class).putExtra("type", "note"));
                        break;
                }
            };
            // The buttons are found in the dialog's own view tree, which exists only after the
            // setContentView call above.
            dialog.findViewById(R.id.add_bank).setOnClickListener(onclick);
            dialog.findViewById(R.id.add_cards).setOnClickListener(onclick);
            dialog.findViewById(R.id.add_computer).setOnClickListener(onclick);
            dialog.findViewById(R.id.add_mail).setOnClickListener(onclick);
            dialog.findViewById(R.id.add_shop).setOnClickListener(onclick);
            dialog.findViewById(R.id.add_web).setOnClickListener(onclick);
            dialog.findViewById(R.id.add_notes).setOnClickListener(onclick);
            dialog.show();
        });
        card = findViewById(R.id.cardRecycler);
        computer = findViewById(R.id.computerRecycler);
        bank = findViewById(R.id.bankRecycler);
        mail = findViewById(R.id.mailRecycler);
        shop = findViewById(R.id.shopRecycler);
        web = findViewById(R.id.webRecycler);
        note = findViewById(R.id.noteRecycler);

        // Gathers the seven lists so they share one setup: fixed size, since item changes don't
        // resize the RecyclerView itself, and a vertical LinearLayoutManager for each.
        ArrayList<RecyclerView> list = new ArrayList<>();
        list.add(card);
        list.add(computer);
        list.add(bank);
        list.add(mail);
        list.add(shop);
        list.add(web);
        list.add(note);
        for(RecyclerView v : list)
        {
            v.setHasFixedSize(true);
            v.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        }
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        EntryViewModel entryViewModel = ViewModelProviders.of(this).get(EntryViewModel.class);
        // The observers are attached before the adapters exist; both orders work because each
        // observer skips its view updates while its adapter is null, and the adapters read the
        // static lists directly.
        setEntries(entryViewModel);
        setAdapters();
        // The getItemCount methods hide noRecords; it shows again once every list is empty.
        findViewById(R.id.noRecords).getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Runs on every layout of the tree, after the adapters' getItemCount calls may already
            // have hidden noRecords.
            if (cardEntries.isEmpty() && computerEntries.isEmpty() && bankEntries.isEmpty() && shopEntries.isEmpty()
                    && mailEntries.isEmpty() && webEntries.isEmpty() && notesEntries.isEmpty())
                findViewById(R.id.noRecords).setVisibility(View.VISIBLE);
        });
    }

    /**
     * Registers one observer per category, tied to this activity's lifecycle. Each replaces its
     * static list with the delivered rows, sets its section header INVISIBLE when rows exist or
     * GONE when none, then calls notifyDataSetChanged; on the next layout getItemCount sets a
     * non-empty header back to VISIBLE.
     */
    private void setEntries(@NonNull EntryViewModel entryViewModel)
    {
        entryViewModel.getAllNotes().observe(this, entries -> {
            notesEntries.clear();
            notesEntries.addAll(entries);
            // Only the notes observer also checks the RecyclerView itself for null.
            if(note!=null&&note.getAdapter()!=null) {
                if(notesEntries.size()!=0) {
                    findViewById(R.id.noteHolder).setVisibility(View.INVISIBLE);
                }
                else
                    findViewById(R.id.noteHolder).setVisibility(View.GONE);
                note.getAdapter().notifyDataSetChanged();
            }
        });
        entryViewModel.getAllBanks().observe(this, entries -> {
            bankEntries.clear();
            bankEntries.addAll(entries);
            if(bank.getAdapter()!=null) {
                if(bankEntries.size()>0)
                    findViewById(R.id.bankHolder).setVisibility(View.INVISIBLE);
                else
                    findViewById(R.id.bankHolder).setVisibility(View.GONE);
                bank.getAdapter().notifyDataSetChanged();
            }
        });

        entryViewModel.getAllCards().observe(this, entries -> {
            cardEntries.clear();
            cardEntries.addAll(entries);
            if(card.getAdapter()!=null) {
                if(cardEntries.size()>0)
                    findViewById(R.id.cardHolder).setVisibility(View.INVISIBLE);
                else
                    findViewById(R.id.cardHolder).setVisibility(View.GONE);
                card.getAdapter().notifyDataSetChanged();
            }
        });


        entryViewModel.getAllComputers().observe(this, entries -> {
            computerEntries.clear();
            computerEntries.addAll(entries);
            if(computer.getAdapter()!=null) {
                if(computerEntries.size()>0)
                    findViewById(R.id.computerHolder).setVisibility(View.INVISIBLE);
                else
                    findViewById(R.id.computerHolder).setVisibility(View.GONE);
                computer.getAdapter().notifyDataSetChanged();
            }
        });

        entryViewModel.getAllMails().observe(this, entries -> {
            mailEntries.clear();
            mailEntries.addAll(entries);
            if(mail.getAdapter()!=null) {
                if(mailEntries.size()>0)
                    findViewById(R.id.mailHolder).setVisibility(View.INVISIBLE);
                else
                    findViewById(R.id.mailHolder).setVisibility(View.GONE);
                mail.getAdapter().notifyDataSetChanged();
            }
        });

        entryViewModel.getAllShops().observe(this, entries -> {
            shopEntries.clear();
            shopEntries.addAll(entries);
            if(shop.getAdapter()!=null) {
                // The shop header ID is spelled shopholder, in lower case, both here and in the
                // shop adapter.
                if(shopEntries.size()>0)
                    findViewById(R.id.shopholder).setVisibility(View.INVISIBLE);
                else
                    findViewById(R.id.shopholder).setVisibility(View.GONE);
                shop.getAdapter().notifyDataSetChanged();
            }
        });

        entryViewModel.getAllWeb().observe(this, entries -> {
            webEntries.clear();
            webEntries.addAll(entries);
            if(web.getAdapter()!=null) {
                if(webEntries.size()>0)
                    findViewById(R.id.webHolder).setVisibility(View.INVISIBLE);
                else
                    findViewById(R.id.webHolder).setVisibility(View.GONE);
                web.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Inflates the main2 menu resource into the toolbar; returning true lets it be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The superclass result is ignored; the method returns true below in every case.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.action_info)
        {
            startActivity(new Intent(getApplicationContext(), InfoActivity.class));
        }
        else if (id == R.id.action_cloud_backup)
        {
            startActivity(new Intent(getApplicationContext(), CloudBackupActivity.class));
        }
        // Returns true for every item, so all menu selections are reported as handled, including
        // those other than action_info and action_cloud_backup.
        return true;
    }

    // Each list shows at most 5 entries; the "more" button opens the full list
    private void setAdapters()
    {
        // Every adapter reads its static list at call time rather than a copy, so after an
        // observer refills the list, notifyDataSetChanged is enough to refresh the rows.
        note.setAdapter(new RecyclerView.Adapter<ViewHolders>()
        {
            @NonNull
            @Override
            public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                // All seven adapters inflate the same home_item layout without attaching it, since
                // RecyclerView attaches each row itself.
                return new ViewHolders(getLayoutInflater().inflate(R.layout.home_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolders holder, int position)
            {
                // Shows the note title and its time joined by a fixed "  ..***" separator, e.g.
                // title "Ideas" and time t show as "Ideas  ..***t".
                holder.tv.setText(notesEntries.get(position).getTitle()+"  ..***"+notesEntries.get(position).getTime());
                // This type text is read back by the row click in ViewHolders and sent as
                // DetailsActivity's "type" extra.
                holder.type.setText("note");
            }

            // Returns the list size capped at 5 and, as a side effect, updates the section's
            // views: with 8 notes it shows more_note, wires it to TabbedActivity with type 7 and
            // returns 5; with 3 it hides more_note and returns 3; with 0 it hides noteHolder and
            // returns 0. RecyclerView can call this many times, so the listener is set again on
            // each call while the count is above 5.
            @Override
            public int getItemCount() {
                if(notesEntries.size()>0) {
                    MainActivity.this.findViewById(R.id.noteHolder).setVisibility(View.VISIBLE);
                    // noRecords is hidden here and in the other getItemCount methods, and shown
                    // again by onCreate's layout listener once all the lists are empty.
                    findViewById(R.id.noRecords).setVisibility(View.GONE);
                    if(notesEntries.size()>5) {
                        MainActivity.this.findViewById(R.id.more_note).setVisibility(View.VISIBLE);
                        MainActivity.this.findViewById(R.id.more_note).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), TabbedActivity.class).putExtra("type", 7)));
                        return 5;
                    }
                    else
                        MainActivity.this.findViewById(R.id.more_note).setVisibility(View.GONE);
                }
                else
                    MainActivity.this.findViewById(R.id.noteHolder).setVisibility(View.GONE);
                return notesEntries.size();
            }
        });

        card.setAdapter(new RecyclerView.Adapter<ViewHolders>()
        {
            @NonNull
            @Override
            public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                return new ViewHolders(getLayoutInflater().inflate(R.layout.home_item, parent, false));
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onBindViewHolder(@NonNull ViewHolders holder, int position)
            {
                // Shows the account holder and the last four characters of the card number, e.g.
                // holder "A" with number "4000123412341234" shows "A  ..***1234"; substring needs
                // each stored card number to have at least four characters.
                holder.tv.setText(cardEntries.get(position).getAcHolder()+"  ..***"+cardEntries.get(position).getCardNumber().substring(cardEntries.get(position).getCardNumber().length()-4));
                holder.type.setText("card");
            }

            // Same rule as the notes adapter, with more_card opening TabbedActivity with type 1.
            @Override
            public int getItemCount() {
                if(cardEntries.size()>0) {
                    MainActivity.this.findViewById(R.id.cardHolder).setVisibility(View.VISIBLE);
                    findViewById(R.id.noRecords).setVisibility(View.GONE);
                    if(cardEntries.size()>5) {
                        MainActivity.this.findViewById(R.id.more_card).setVisibility(View.VISIBLE);
                        MainActivity.this.findViewById(R.id.more_card).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), TabbedActivity.class).putExtra("type", 1)));
                        return 5;
                    }
                    else
                        MainActivity.this.findViewById(R.id.more_card).setVisibility(View.GONE);
                }
                else
                    MainActivity.this.findViewById(R.id.cardHolder).setVisibility(View.GONE);
                return cardEntries.size();
            }
        });


        computer.setAdapter(new RecyclerView.Adapter<ViewHolders>()
        {
            @NonNull
            @Override
            public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                return new ViewHolders(getLayoutInflater().inflate(R.layout.home_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolders holder, int position)
            {
                // Computer rows show only the account name.
                holder.tv.setText(computerEntries.get(position).getAcName());
                holder.type.setText("computer");
            }

            @Override
            public int getItemCount() {
                if(computerEntries.size()>0) {
                    MainActivity.this.findViewById(R.id.computerHolder).setVisibility(View.VISIBLE);
                    findViewById(R.id.noRecords).setVisibility(View.GONE);
                    if(computerEntries.size()>5) {
                        MainActivity.this.findViewById(R.id.more_computer).setVisibility(View.VISIBLE);
                        // The sections pass these type numbers: 1 card, 2 computer, 3 bank, 4
                        // shop, 5 mail, 6 web and 7 note.
                        MainActivity.this.findViewById(R.id.more_computer).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), TabbedActivity.class).putExtra("type", 2)));
                        return 5;
                    }
                    else
                        MainActivity.this.findViewById(R.id.more_computer).setVisibility(View.GONE);
                }
                else
                    MainActivity.this.findViewById(R.id.computerHolder).setVisibility(View.GONE);
                return computerEntries.size();
            }
        });



        bank.setAdapter(new RecyclerView.Adapter<ViewHolders>()
        {
            @NonNull
            @Override
            public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                return new ViewHolders(getLayoutInflater().inflate(R.layout.home_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolders holder, int position)
            {
                // Bank rows show only the bank name.
                holder.tv.setText(bankEntries.get(position).getBank());
                holder.type.setText("bank");
            }

            @Override
            public int getItemCount() {
                if(bankEntries.size()>0) {
                    MainActivity.this.findViewById(R.id.bankHolder).setVisibility(View.VISIBLE);
                    findViewById(R.id.noRecords).setVisibility(View.GONE);
                    if(bankEntries.size()>5) {
                        MainActivity.this.findViewById(R.id.more_bank).setVisibility(View.VISIBLE);
                        MainActivity.this.findViewById(R.id.more_bank).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), TabbedActivity.class).putExtra("type", 3)));
                        return 5;
                    }
                    else
                        MainActivity.this.findViewById(R.id.more_bank).setVisibility(View.GONE);
                }
                else
                    MainActivity.this.findViewById(R.id.bankHolder).setVisibility(View.GONE);
                return bankEntries.size();
            }
        });

        shop.setAdapter(new RecyclerView.Adapter<ViewHolders>()
        {
            @NonNull
            @Override
            public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                return new ViewHolders(getLayoutInflater().inflate(R.layout.home_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolders holder, int position)
            {
                holder.tv.setText(processWebsite(shopEntries.get(position).getShopWeb()));
                holder.type.setText("shop");
            }

            @Override
            public int getItemCount() {
                if(shopEntries.size()>0) {
                    MainActivity.this.findViewById(R.id.shopholder).setVisibility(View.VISIBLE);
                    findViewById(R.id.noRecords).setVisibility(View.GONE);
                    if(shopEntries.size()>5) {
                        MainActivity.this.findViewById(R.id.more_shop).setVisibility(View.VISIBLE);
                        // Same capping rule as the other adapters, with the shop section passing
                        // type 4.
                        MainActivity.this.findViewById(R.id.more_shop).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), TabbedActivity.class).putExtra("type", 4)));
                        return 5;
                    }
                    else
                        MainActivity.this.findViewById(R.id.more_shop).setVisibility(View.GONE);
                }
                else
                    MainActivity.this.findViewById(R.id.shopholder).setVisibility(View.GONE);
                return shopEntries.size();
            }
        });

        mail.setAdapter(new RecyclerView.Adapter<ViewHolders>()
        {
            @NonNull
            @Override
            public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                return new ViewHolders(getLayoutInflater().inflate(R.layout.home_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolders holder, int position)
            {
                // Mail rows show only the account.
                holder.tv.setText(mailEntries.get(position).getAccount());
                holder.type.setText("mail");

            }

            @Override
            public int getItemCount() {
                if(mailEntries.size()>0) {
                    MainActivity.this.findViewById(R.id.mailHolder).setVisibility(View.VISIBLE);
                    findViewById(R.id.noRecords).setVisibility(View.GONE);
                    if(mailEntries.size()>5) {
                        MainActivity.this.findViewById(R.id.more_mail).setVisibility(View.VISIBLE);
                        MainActivity.this.findViewById(R.id.more_mail).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), TabbedActivity.class).putExtra("type", 5)));
                        return 5;
                    }
                    else
                        MainActivity.this.findViewById(R.id.more_mail).setVisibility(View.GONE);
                }
                else
                    MainActivity.this.findViewById(R.id.mailHolder).setVisibility(View.GONE);
                return mailEntries.size();
            }
        });



        web.setAdapter(new RecyclerView.Adapter<ViewHolders>()
        {
            @NonNull
            @Override
            public ViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                return new ViewHolders(getLayoutInflater().inflate(R.layout.home_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolders holder, int position)
            {
                // Web rows are shortened the same way as shop rows, through processWebsite.
                holder.tv.setText(processWebsite(webEntries.get(position).getWebSite()));
                holder.type.setText("web");
            }

            @Override
            public int getItemCount() {
                if(webEntries.size()>0) {
                    MainActivity.this.findViewById(R.id.webHolder).setVisibility(View.VISIBLE);
                    findViewById(R.id.noRecords).setVisibility(View.GONE);
                    if(webEntries.size()>5) {
                        MainActivity.this.findViewById(R.id.more_web).setVisibility(View.VISIBLE);
                        // Same capping rule as the other adapters, with the web section passing
                        // type 6.
                        MainActivity.this.findViewById(R.id.more_web).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), TabbedActivity.class).putExtra("type", 6)));
                        return 5;
                    }
                    else
                        MainActivity.this.findViewById(R.id.more_web).setVisibility(View.GONE);
                }
                else
                    MainActivity.this.findViewById(R.id.webHolder).setVisibility(View.GONE);
                return webEntries.size();
            }
        });
    }

    // Host of the address without a leading "www.", or the input itself when it has no parsable host
    static String processWebsite(String website){
        // A string without a scheme, like "example.com", parses with a null host, so startsWith
        // throws a NullPointerException and the catch returns the input unchanged. Text with
        // illegal URI characters, such as a space, ends the same way through URISyntaxException,
        // and a null input comes back as null.
        try {
            URI u = new URI(website);
            String host =  u.getHost();
            if(host.startsWith("www."))
                return host.substring(4);
            return host;
        }
        catch (Exception e)
        {
            return website;
        }
    }

    /**
     * Inner holder, not static, so its click listener can reach the activity's interstitial and
     * startActivity; the row's category comes from its type view, set in onBindViewHolder.
     */
    class ViewHolders extends RecyclerView.ViewHolder {
        TextView type;
        TextView typeId;
        TextView tv;
        ImageView entryImg;

        ViewHolders(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.home_item_tv);
            type = itemView.findViewById(R.id.type);
            typeId = itemView.findViewById(R.id.typeId);
            entryImg = itemView.findViewById(R.id.entryImg);
            // Attached once per holder, but the position and type are read at click time, so it
            // follows whichever row the recycled holder is bound to at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an interstitial ready, details open only after it is closed; otherwise
                    // details open at once and a StartApp ad is requested right after.
                    if (mInter_am_Det.isLoaded())
                    {
                        mInter_am_Det.show();
                        // The details screen opens once the interstitial is closed
                        mInter_am_Det.setAdListener(new com.google.android.gms.ads.AdListener()
                        {
                            @Override
                            public void onAdLoaded()
                            {
                                super.onAdLoaded();

                            }
                            @Override
                            public void onAdClosed()
                            {
                                super.onAdClosed();
                                // Requests the next interstitial first, so isLoaded can be true
                                // again for a later tap.
                                mInter_am_Det.loadAd(new AdRequest.Builder().build());
                                // position is the row index within its section, equal to the index
                                // in the shared static list because each section shows that list's
                                // first entries in order; type is the text of the type view, e.g.
                                // "bank".
                                startActivity(new Intent(getApplicationContext(), DetailsActivity.class).putExtra("position", getLayoutPosition()).putExtra("type", type.getText()));

                            }
                        });
                    }
                    else
                    {
                        // Same extras as the close callback above, read right at the tap.
                        startActivity(new Intent(getApplicationContext(), DetailsActivity.class).putExtra("position", getLayoutPosition()).putExtra("type", type.getText()));
                        StartAppAd.showAd(MainActivity.this);
                    }

                }
            });
        }
    }

    /**
     * Releases the Facebook banner created in onCreate; the null check covers an activity
     * destroyed before that banner was built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adViewFB_main != null) {
            adViewFB_main.destroy();
        }
    }
}
