package com.dorromex.passwordmanager.keep.safe.secure.backup.password;

import android.app.Activity;
import android.content.Intent;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drivestub.DriveStubServer;

/**
 * Starts the app as a launcher would, on Robolectric, with the Drive stand-in running, and prints
 * what the first screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        DriveStubServer drive = DriveStubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestSupport.waitFor(() -> true);
        System.out.println("Started " + launcher.getSimpleName() + "; Drive stand-in at " + System.getProperty("drive.root.url"));
        System.out.println("The screen shows: " + TestSupport.visibleTexts(activity));
        drive.stop();
    }
}
