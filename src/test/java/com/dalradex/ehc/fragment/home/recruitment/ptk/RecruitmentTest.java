package com.dalradex.ehc.fragment.home.recruitment.ptk;

import static com.dalradex.ehc.stub.AppHost.dialogList;
import static com.dalradex.ehc.stub.AppHost.open;
import static com.dalradex.ehc.stub.AppHost.pick;
import static com.dalradex.ehc.stub.AppHost.rowText;
import static com.dalradex.ehc.stub.AppHost.rows;
import static com.dalradex.ehc.stub.AppHost.searchOnItsThread;
import static com.dalradex.ehc.stub.AppHost.tap;
import static com.dalradex.ehc.stub.AppHost.turnBeforeAnswer;
import static com.dalradex.ehc.stub.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalradex.ehc.LoggedInTest;
import com.dalradex.ehc.R;
import com.dalradex.ehc.connection.ConnectionUrl;
import com.dalradex.ehc.connection.HttpHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentTest extends LoggedInTest {

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void submitSays(View screen, String message) {
        screen.findViewById(R.id.btn_ptk_submit).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monitoringListsSearchesAndShowsTheDetailOfTheTappedRequest() {
        View screen = open(activity, R.id.menu_ptk_monitoring);
        ListView list = screen.findViewById(R.id.lv_list_monitoring);
        assertEquals(4, rows(list));
        assertEquals("PTK004 | Staff Akuntansi | Bandung | Pengembangan | 1 | 1 | Disetujui ODD | Jawa Barat", rowText(list, 3));
        searchOnItsThread(list, "menunggu");
        tap(list, 3);
        assertEquals(1, rows(dialogList()));

        ((EditText) screen.findViewById(R.id.et_search)).setText("akuntansi pengembangan");
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        tap(list, 0);
        ListView items = dialogList();
        assertEquals(1, rows(items));
        assertEquals("1009 | Indah Sari | 2026-11-02 | Diterima (Kontrak 12 bulan) | Mulai kerja | Staff Akuntansi | Bandung",
                rowText(items, 0));

        ((EditText) screen.findViewById(R.id.et_search)).setText(" ");
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        tap(list, 3);
        assertEquals(1, rows(dialogList()));
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
    }

    @Test
    public void oddShowsTheRequestAndItsJobDescriptionAndSubmitSavesTheDecision() throws Exception {
        View screen = open(activity, R.id.menu_ptk_odd);
        ListView list = screen.findViewById(R.id.lv_list_otorisasi);
        assertEquals(3, rows(list));
        ((EditText) screen.findViewById(R.id.et_search)).setText("surabaya");
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("PTK002 | Staff Gudang | Surabaya | Pengganti karyawan | 12 | 2", rowText(list, 0));
        ((EditText) screen.findViewById(R.id.et_search)).setText(" ");
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));

        tap(list, 1);
        ListView pengetahuan = screen.findViewById(R.id.lv_list_pengetahuan);
        assertEquals(2, rows(pengetahuan));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sv_detail).getVisibility());
        assertEquals("Jawa Timur", text(screen, R.id.et_ptk_lokasi));
        assertEquals("Surabaya", text(screen, R.id.et_ptk_penempatan));
        assertEquals("Gudang", text(screen, R.id.et_ptk_departemen));
        assertEquals("20 - 35", text(screen, R.id.et_ptk_usia));
        assertEquals("Golongan II", text(screen, R.id.et_ptk_penyesuaian));
        assertTrue(((RadioButton) screen.findViewById(R.id.radio_ptk_lama_12)).isChecked());
        assertEquals("Mencatat barang masuk", rowText(screen.findViewById(R.id.lv_list_tugas), 0));
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_list_pendidikan)).getAdapter().getCount());
        assertTrue(pengetahuan.getLayoutParams().height > 0);

        submitSays(screen, "Keputusan belum dipilih");
        ((RadioButton) screen.findViewById(R.id.radio_ptk_setuju)).setChecked(true);
        ((RadioGroup) screen.findViewById(R.id.radio_ptk_lama)).clearCheck();
        submitSays(screen, "Lama kontrak belum dipilih");
        ((RadioButton) screen.findViewById(R.id.radio_ptk_lama_6)).setChecked(true);
        submitSays(screen, "Sumber daya belum dipilih");
        ((RadioButton) screen.findViewById(R.id.radio_ptk_sumber_rh)).setChecked(true);

        pick(screen, R.id.et_ptk_penempatan, "Bandung");
        pick(screen, R.id.et_ptk_penyesuaian, "Golongan III");
        assertEquals("L01", PreferenceManager.getDefaultSharedPreferences(activity).getString("get_id_penempatan", ""));
        ((EditText) screen.findViewById(R.id.et_ptk_catatan)).setText("Prioritas #1 & segera");
        ((EditText) screen.findViewById(R.id.et_ptk_company)).setText("PT A&B Sejahtera");
        screen.findViewById(R.id.btn_ptk_submit).performClick();
        assertTrue(waitFor(() -> "1 data berhasil disimpan".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals(View.GONE, screen.findViewById(R.id.sv_detail).getVisibility());

        View monitoring = open(activity, R.id.menu_ptk_monitoring);
        ListView requests = monitoring.findViewById(R.id.lv_list_monitoring);
        rows(requests);
        assertEquals("PTK002 | Staff Gudang | Bandung | Pengganti karyawan | 0 | 2 | Disetujui ODD | Jawa Barat", rowText(requests, 1));
        JSONObject saved = new JSONObject(new HttpHandler().makeServiceCall(new ConnectionUrl().GetDataMobilePTKMonitoring(
                activity.id_access_group, activity.id_jabatan, activity.id_tmp_area, activity.id_tmp_lokasi))).getJSONArray("data").getJSONObject(1);
        assertEquals("Prioritas #1 & segera", saved.getString("odd_note"));
        assertEquals("PT A&B Sejahtera", saved.getString("company"));
    }

    @Test
    public void oddBackRowReturnsToTheList() {
        View screen = open(activity, R.id.menu_ptk_odd);
        ListView list = screen.findViewById(R.id.lv_list_otorisasi);
        rows(list);
        searchOnItsThread(list, "surabaya");
        tap(list, 0);
        assertTrue(waitFor(() -> text(screen, R.id.et_ptk_penempatan).equals("Cimahi")));
        rows(screen.findViewById(R.id.lv_list_tugas));
        screen.findViewById(R.id.ll_back).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.sv_detail).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cv_search).getVisibility());
    }

    @Test
    public void oddTurnedWhileARequestLoadsCarriesOn() {
        ListView list = open(activity, R.id.menu_ptk_odd).findViewById(R.id.lv_list_otorisasi);
        rows(list);
        turnBeforeAnswer(activity, () -> tap(list, 0));
    }
}
