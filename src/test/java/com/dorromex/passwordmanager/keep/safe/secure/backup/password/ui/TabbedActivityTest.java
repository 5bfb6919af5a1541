/*
 * Robolectric tests of the full-list screen reached from the home screen's "more" button: opening
 * it on the right tab, opening records from its rows, returning to it on back and after a delete,
 * and the home menu's info and cloud backup entries. Each test starts after TestSupport.clearAll
 * and adds its own records; started activities are built by hand from the intent that
 * AddActivityTest.nextStarted returns.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui;

import static com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.R;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.TestSupport;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.viewModel.EntryViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabbedActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.clearAll();
    }

    @Test
    public void moreOpensTheFullListAndItsRowsOpenTheirRecords() {
        EntryViewModel viewModel = new EntryViewModel(RuntimeEnvironment.getApplication());
        // Six records is one more than the five rows the home list shows, so the "more" button
        // appears.
        for (int i = 1; i <= 6; i++) {
            viewModel.insertComputers("PC " + i, "user" + i, "pass", "", false);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView computers = home.findViewById(R.id.computerRecycler);
        View more = home.findViewById(R.id.more_computer);
        // Waits both for all six records to reach MainActivity.computerEntries and for "more" to
        // show, since both arrive asynchronously.
        waitFor(() -> MainActivity.computerEntries.size() == 6 && more.getVisibility() == View.VISIBLE);
        assertEquals(5, computers.getChildCount());
        more.performClick();
        Intent next = AddActivityTest.nextStarted();
        // The intent carries type 2, which the full-list screen opens on its Computers tab.
        assertEquals(2, next.getIntExtra("type", 0));

        TabbedActivity tabbed = Robolectric.buildActivity(TabbedActivity.class, next).setup().get();
        TabLayout tabs = tabbed.findViewById(R.id.tabs);
        assertEquals("Computers", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        RecyclerView list = tabbed.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 6);
        // Rows keep insertion order, so the sixth row is "PC 6".
        assertEquals("PC 6", ((TextView) list.getChildAt(5).findViewById(R.id.home_item_tv)).getText().toString());

        // The tapped row opens its own record, whose user name "user6" matches its place in the
        // list.
        list.getChildAt(5).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, AddActivityTest.nextStarted()).setup().get();
        TextView user = details.findViewById(R.id.comp_user);
        waitFor(() -> user.getText().length() > 0);
        assertEquals("user6", user.getText().toString());

        // Back from a details screen opened from the full list starts the full list again with the
        // same type.
        details.onBackPressed();
        Intent back = AddActivityTest.nextStarted();
        assertEquals(TabbedActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("type", 0));
    }

    @Test
    public void theFullListDropsARecordDeletedFromIt() {
        // Stores the master password that the delete dialog below checks.
        DetailsActivityTest.typeMasterPassword("master");
        EntryViewModel viewModel = new EntryViewModel(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 6; i++) {
            viewModel.insertWeb("http://site" + i + ".org", "user", "pass", "", false);
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View more = home.get().findViewById(R.id.more_web);
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        TabbedActivity tabbed = Robolectric.buildActivity(TabbedActivity.class, AddActivityTest.nextStarted()).setup().get();
        // As on a device: the home screen is stopped in the back stack and its observers rest.
        home.pause().stop();
        RecyclerView list = tabbed.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 6);
        list.getChildAt(1).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, AddActivityTest.nextStarted()).setup().get();
        TextView name = details.findViewById(R.id.webName);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("site2.org", name.getText().toString());
        DetailsActivityTest.delete(details, "master");
        waitFor(() -> "Record Deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the details screen starts the full list again.
        Intent back = AddActivityTest.nextStarted();
        assertEquals(TabbedActivity.class.getName(), back.getComponent().getClassName());

        // A full list built from that intent shows five rows, with the deleted site gone.
        TabbedActivity fullList = Robolectric.buildActivity(TabbedActivity.class, back).setup().get();
        RecyclerView rows = fullList.findViewById(R.id.list);
        waitFor(() -> rows.getChildCount() == 5);
        assertFalse(TestSupport.visibleTexts(fullList).contains("site2.org"));
    }

    @Test
    public void homeMenuOpensInfoAndCloudBackup() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The info and cloud backup menu items each start their own screen; the info screen is
        // built here to check that it mentions the master password.
        shadowOf(home).clickMenuItem(R.id.action_info);
        Intent info = AddActivityTest.nextStarted();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        InfoActivity infoScreen = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        assertTrue(TestSupport.visibleTexts(infoScreen).toString().contains("master password"));

        shadowOf(home).clickMenuItem(R.id.action_cloud_backup);
        assertEquals(CloudBackupActivity.class.getName(), AddActivityTest.nextStarted().getComponent().getClassName());
    }
}
