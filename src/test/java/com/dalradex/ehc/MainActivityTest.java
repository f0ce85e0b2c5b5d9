package com.dalradex.ehc;

import static com.dalradex.ehc.stub.AppHost.launch;
import static com.dalradex.ehc.stub.AppHost.launchAs;
import static com.dalradex.ehc.stub.AppHost.login;
import static com.dalradex.ehc.stub.AppHost.open;
import static com.dalradex.ehc.stub.AppHost.turnBeforeAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.dalradex.ehc.database.DatabaseLogin;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] MENUS = {R.id.menu_ketidakhadiran, R.id.menu_lembur, R.id.menu_shift, R.id.menu_kelengkapan,
            R.id.menu_ptk_monitoring, R.id.menu_ptk_odd, R.id.menu_premi};

    @Test
    public void loginStoresTheSessionTheNextStartGoesStraightOnAndLogoutAsksAgain() {
        MainActivity activity = launch();
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        assertNotNull(loginDialog.findViewById(R.id.et_username));
        login(activity, "andi", "andi123");

        assertEquals("U01", activity.id_user);
        assertEquals("AG01", activity.id_access_group);
        assertEquals("J01", activity.id_jabatan);
        assertEquals("17M010004", activity.id_organisasi_level);
        assertEquals("A01", activity.id_tmp_area);
        assertEquals("L01", activity.id_tmp_lokasi);
        HashMap<String, String> row = new DatabaseLogin(activity).getAllData().get(0);
        assertEquals("andi", row.get("username"));
        assertEquals("Andi Wijaya", row.get("full_name"));

        MainActivity again = launch();
        assertEquals("U01", again.id_user);
        assertSame(loginDialog, ShadowDialog.getLatestDialog());

        shadowOf(again).clickMenuItem(R.id.menu_logout);
        assertTrue(new DatabaseLogin(again).getAllData().isEmpty());
        assertNull(again.id_user);
        assertNotSame(loginDialog, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_username));
    }

    @Test
    public void aWrongPasswordIsToldAndStoresNoSession() {
        MainActivity activity = launch();
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        login(activity, "andi", "salah");

        assertEquals("Username atau password salah", ShadowToast.getTextOfLatestToast());
        assertNull(activity.id_user);
        assertTrue(new DatabaseLogin(activity).getAllData().isEmpty());
        assertNotSame(loginDialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMenuOpensEachScreen() {
        MainActivity activity = launch();
        login(activity, "budi", "budi123");
        Class<?>[] screens = {
                com.dalradex.ehc.fragment.home.timemanagement.ketidakhadiran.FragmentMonitoring.class,
                com.dalradex.ehc.fragment.home.timemanagement.lembur.FragmentMonitoring.class,
                com.dalradex.ehc.fragment.home.timemanagement.shift.FragmentMonitoring.class,
                com.dalradex.ehc.fragment.home.timemanagement.kelengkapan.FragmentOtorisasiAtasan.class,
                com.dalradex.ehc.fragment.home.recruitment.ptk.FragmentMonitoring.class,
                com.dalradex.ehc.fragment.home.recruitment.ptk.FragmentOtorisasiODD.class,
                com.dalradex.ehc.fragment.home.payroll.transaksi.FragmentPremiPrestasi.class};
        for (int i = 0; i < MENUS.length; i++) {
            assertNotNull(open(activity, MENUS[i]));
            assertSame(screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getClass());
        }
    }

    @Test
    public void eachScreenTurnedBeforeItsFirstAnswerCarriesOn() {
        launchAs("andi", "andi123");
        for (int menu : MENUS) {
            MainActivity activity = launch();
            turnBeforeAnswer(activity, () -> open(activity, menu));
        }
    }
}
