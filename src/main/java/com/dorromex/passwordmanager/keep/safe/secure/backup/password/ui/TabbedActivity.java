/*
 * Lists the stored entries of one kind at a time, switched by tabs. onCreate wires a single
 * adapter whose rows and count come from whichever of MainActivity's seven static lists the index
 * field selects. It then starts observers that copy each stored table into its matching list, adds
 * the seven tabs and selects the one from the type extra. Selecting a tab changes index and
 * refreshes the adapter, and tapping a row opens DetailsActivity with its position and kind.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel.EntryViewModel;

import java.util.List;

/**
 * Every entry of one kind, from MainActivity's shared lists, with a tab for each kind. The "type"
 * extra picks the kind: 1 card, 2 computer, 3 bank, 4 shop, 5 mail, 6 web, 7 note.
 */
public class TabbedActivity extends AppCompatActivity {
    /**
     * Both arrays are indexed by index minus 1, so their order must match the type numbers and the
     * switches in entries and label.
     */
    private static final String[] TYPES = {"card", "computer", "bank", "shop", "mail", "web", "note"};
    private static final String[] TITLES = {"Cards", "Computers", "Banks", "Shops", "Mails", "Websites", "Notes"};

    /**
     * The kind shown, numbered as the "type" extra.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        setSupportActionBar(findViewById(R.id.toolbar));

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = getLayoutInflater().inflate(R.layout.home_item, parent, false);
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
                };
                // The position is read at tap time, not when the holder is made, because a holder
                // is reused for different rows; DetailsActivity gets the kind both as a name and
                // as a number.
                row.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), DetailsActivity.class)
                        .putExtra("position", holder.getLayoutPosition()).putExtra("type", TYPES[index - 1])
                        .putExtra("tab", true).putExtra("index", index)));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.home_item_tv)).setText(label(position));
                ((TextView) holder.itemView.findViewById(R.id.type)).setText(TYPES[index - 1]);
            }

            @Override
            public int getItemCount() {
                // Counted from the list for the current index, so notifyDataSetChanged after a tab
                // change or a refill resizes the list.
                return entries().size();
            }
        };
        list.setAdapter(adapter);

        EntryViewModel entryViewModel = ViewModelProviders.of(this).get(EntryViewModel.class);
        // All seven tables are observed whichever tab is shown, so any stored change refreshes the
        // shared lists and redraws the current tab.
        refill(entryViewModel.getAllCards(), MainActivity.cardEntries, adapter);
        refill(entryViewModel.getAllComputers(), MainActivity.computerEntries, adapter);
        refill(entryViewModel.getAllBanks(), MainActivity.bankEntries, adapter);
        refill(entryViewModel.getAllShops(), MainActivity.shopEntries, adapter);
        refill(entryViewModel.getAllMails(), MainActivity.mailEntries, adapter);
        refill(entryViewModel.getAllWeb(), MainActivity.webEntries, adapter);
        refill(entryViewModel.getAllNotes(), MainActivity.notesEntries, adapter);

        TabLayout tabs = findViewById(R.id.tabs);
        for (String title : TITLES) {
            // Tabs are added unselected, so the select call at the end is what first fires
            // onTabSelected and sets index.
            tabs.addTab(tabs.newTab().setText(title), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 6 become index 1 to 7, e.g. the Shops tab at position 3 gives
                // index 4.
                index = tab.getPosition() + 1;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The type extra defaults to 1, the Cards tab; e.g. type 5 selects position 4, Mails.
        tabs.getTabAt(getIntent().getIntExtra("type", 1) - 1).select();
    }

    /**
     * Keeps a shared list as it is stored now, so a record deleted or edited elsewhere shows so here.
     */
    private <T> void refill(LiveData<List<T>> stored, List<T> shared, RecyclerView.Adapter<?> adapter) {
        stored.observe(this, entries -> {
            // The list is cleared and refilled in place rather than replaced, so other code
            // holding the same list object sees the new rows.
            shared.clear();
            shared.addAll(entries);
            adapter.notifyDataSetChanged();
        });
    }

    private List<?> entries() {
        // Index 0, before any tab is chosen, also falls to the default branch and yields the notes
        // list.
        switch (index) {
            case 1:
                return MainActivity.cardEntries;
            case 2:
                return MainActivity.computerEntries;
            case 3:
                return MainActivity.bankEntries;
            case 4:
                return MainActivity.shopEntries;
            case 5:
                return MainActivity.mailEntries;
            case 6:
                return MainActivity.webEntries;
            default:
                return MainActivity.notesEntries;
        }
    }

    /**
     * The row text, as the home screen shows it.
     */
    private String label(int position) {
        switch (index) {
            case 1:
                String number = MainActivity.cardEntries.get(position).getCardNumber();
                // Card rows show the holder and the last four characters of the number, e.g.
                // number 4111111111111111 gives the holder followed by ..***1111.
                return MainActivity.cardEntries.get(position).getAcHolder() + "  ..***" + number.substring(number.length() - 4);
            case 2:
                return MainActivity.computerEntries.get(position).getAcName();
            case 3:
                return MainActivity.bankEntries.get(position).getBank();
            case 4:
                // Shop and web rows pass the stored address through MainActivity.processWebsite
                // before showing it.
                return MainActivity.processWebsite(MainActivity.shopEntries.get(position).getShopWeb());
            case 5:
                return MainActivity.mailEntries.get(position).getAccount();
            case 6:
                return MainActivity.processWebsite(MainActivity.webEntries.get(position).getWebSite());
            default:
                // Note rows show the title followed by the time text the note was stored with.
                return MainActivity.notesEntries.get(position).getTitle() + "  ..***" + MainActivity.notesEntries.get(position).getTime();
        }
    }
}
