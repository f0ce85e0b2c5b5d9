/*
 * Stands in for the device that hosts the app: Robolectric runs MainActivity here, against the web
 * service's stand-in (WebServiceStub), which this class starts once per JVM and points ConnectionUrl's
 * setting ehc.root_new at. run() logs in as a seeded user and opens each screen from the menu,
 * printing what it lists; the tests drive the app through the same helpers.
 * Start: mvn test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.dalradex.ehc.stub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.dalradex.ehc.MainActivity;
import com.dalradex.ehc.R;
import com.dalradex.ehc.connection.ConnectionUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    static {
        if (System.getProperty("ehc.root_new") == null) {
            try {
                System.setProperty("ehc.root_new", WebServiceStub.start(0).root());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles the main looper until done holds, for at most five seconds; returns done's last value. */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Waits until no AsyncTask runs and the main looper is idle, so that no task of a test ends in the next one. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types into the login dialog that MainActivity shows and taps Login. */
    public static void login(MainActivity activity, String username, String password) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_username)).setText(username);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.id_user != null || ShadowDialog.getLatestDialog() != dialog);
    }

    /** Starts MainActivity and logs in. */
    public static MainActivity launchAs(String username, String password) {
        MainActivity activity = launch();
        login(activity, username, password);
        return activity;
    }

    /** Taps a menu item and returns the screen's root view once it is shown. */
    public static View open(MainActivity activity, int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
    }

    /** The URLs of the screen shown; a test may point their url_svc elsewhere. */
    public static ConnectionUrl urls(MainActivity activity) {
        return ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container), "getConfigUrl");
    }

    /** Confirms a screen's save (fab_confirm, then Yes) while the web service doesn't answer, until the toast says so. */
    public static void confirmWithServerDown(MainActivity activity, View screen) {
        withServerDown(activity, () -> {
            screen.findViewById(R.id.fab_confirm).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
    }

    /** Does action while the shown screen's web service doesn't answer; true once the toast says so. */
    public static boolean withServerDown(MainActivity activity, Runnable action) {
        String service = urls(activity).url_svc;
        urls(activity).url_svc = "http://127.0.0.1:1/";
        action.run();
        boolean told = waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Couldn't get json from server"));
        urls(activity).url_svc = service;
        return told;
    }

    /**
     * Does action with every AsyncTask that it starts held back, turns the device (the activity is
     * made anew), then runs the held tasks and shows what they post, as when a user turns the
     * device while a screen waits for the web service.
     */
    public static void turnBeforeAnswer(MainActivity activity, Runnable action) {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            action.run();
        } finally {
            ShadowPausedAsyncTask.reset();
        }
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        held.forEach(Runnable::run);
        settle();
    }

    /**
     * Runs a list's search for words as a device does, on a thread of its own (Robolectric runs it
     * on the UI thread at once), and shows no result: until one is shown, the list must still hold
     * what its adapter counts, or a ListView throws and a tap opens a row not shown.
     */
    public static void searchOnItsThread(ListView list, String words) {
        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        int shown = list.getCount();
        Thread search = new Thread(() -> ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, words)));
        search.start();
        try {
            search.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        assertEquals(shown, list.getAdapter().getCount());
    }

    /** Waits until the list shows at least one row and returns how many it shows. */
    public static int rows(ListView list) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Taps row position of a list, as a user would. */
    public static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the list dialog shown last (dialog_main_list). */
    public static ListView dialogList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_list_item);
    }

    /** Taps field, which opens a list dialog, and picks the row named name there. */
    public static void pick(View screen, int field, String name) {
        screen.findViewById(field).performClick();
        ListView items = dialogList();
        for (int i = 0; i < rows(items); i++) {
            if (rowText(items, i).equals(name)) {
                tap(items, i);
            }
        }
        assertEquals(name, ((TextView) screen.findViewById(field)).getText().toString());
    }

    /** The texts of row position of a list, as its adapter binds them, joined by " | ". */
    public static String rowText(ListView list, int position) {
        StringBuilder sb = new StringBuilder();
        collect(list.getAdapter().getView(position, null, list), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void run() {
        MainActivity activity = launchAs("andi", "andi123");
        System.out.println("Logged in as " + activity.id_user + " (" + activity.id_access_group + ", " + activity.id_jabatan + ")");
        int[] menus = {R.id.menu_ketidakhadiran, R.id.menu_lembur, R.id.menu_shift, R.id.menu_kelengkapan,
                R.id.menu_ptk_monitoring, R.id.menu_ptk_odd};
        int[] lists = {R.id.lv_list_monitoring, R.id.lv_list_monitoring, R.id.lv_list_monitoring, R.id.lv_list_otorisasi,
                R.id.lv_list_monitoring, R.id.lv_list_otorisasi};
        for (int m = 0; m < menus.length; m++) {
            ListView list = open(activity, menus[m]).findViewById(lists[m]);
            System.out.println("== " + activity.getResources().getResourceEntryName(menus[m]));
            for (int i = 0; i < rows(list); i++) {
                System.out.println("  " + rowText(list, i));
            }
        }
        View premi = open(activity, R.id.menu_premi);
        waitFor(() -> ((TextView) premi.findViewById(R.id.et_premi_periode_awal)).length() > 0);
        System.out.println("== menu_premi: " + ((TextView) premi.findViewById(R.id.et_premi_bulan)).getText() + ", "
                + ((TextView) premi.findViewById(R.id.et_premi_periode_awal)).getText() + " - "
                + ((TextView) premi.findViewById(R.id.et_premi_periode_akhir)).getText());
    }
}
