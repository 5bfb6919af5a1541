package com.dorromex.passwordmanager.keep.safe.secure.backup.password;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.ui.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Waiting for the app's background work, and a fresh start for each test: the databases keep one
 * instance per process, and MainActivity's lists are static.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main looper, a frame at a time so that lists lay out, until the condition holds,
     * while Room, AsyncTask and Tasks work on their threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs DAO work off the main thread, as the screens do, and waits for it. */
    public static void inBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /** Keeps the latest value of a LiveData, observed as a screen would. */
    public static <T> AtomicReference<T> latest(LiveData<T> liveData) {
        AtomicReference<T> value = new AtomicReference<>();
        liveData.observeForever(value::set);
        return value;
    }

    /** Lets queued background writes land. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            waitFor(() -> true);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Empties the databases and drops their per-process instances, so the app starts empty and the
     * screens of earlier tests, still observing the old instances, see none of the new writes.
     */
    public static void clearAll() throws Exception {
        Field instances = Class.forName("com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms.Databases")
                .getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        Map<?, ?> databases = (Map<?, ?>) instances.get(null);
        inBackground(() -> databases.values().forEach(database -> ((RoomDatabase) database).clearAllTables()));
        // The old screens take the emptied lists now, before this test's entries reach the shared static ones.
        settle();
        databases.clear();
        MainActivity.cardEntries.clear();
        MainActivity.computerEntries.clear();
        MainActivity.bankEntries.clear();
        MainActivity.shopEntries.clear();
        MainActivity.mailEntries.clear();
        MainActivity.webEntries.clear();
        MainActivity.notesEntries.clear();
    }

    /** Fails when the view, laid out, has no visible area in the window: squeezed off the screen. */
    public static void assertOnScreen(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertTrue("not on screen", view.getGlobalVisibleRect(new Rect()));
    }

    /** The texts a user sees on the screen, top to bottom: hints of empty fields in brackets. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
