package com.dalradex.ehc.fragment.home.timemanagement;

import static com.dalradex.ehc.stub.AppHost.confirmWithServerDown;
import static com.dalradex.ehc.stub.AppHost.dialogList;
import static com.dalradex.ehc.stub.AppHost.open;
import static com.dalradex.ehc.stub.AppHost.rowText;
import static com.dalradex.ehc.stub.AppHost.rows;
import static com.dalradex.ehc.stub.AppHost.searchOnItsThread;
import static com.dalradex.ehc.stub.AppHost.tap;
import static com.dalradex.ehc.stub.AppHost.urls;
import static com.dalradex.ehc.stub.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalradex.ehc.LoggedInTest;
import com.dalradex.ehc.R;
import com.dalradex.ehc.connection.ConnectionUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeManagementTest extends LoggedInTest {

    /** Types words into the search box; true once the list shows count rows. */
    private static boolean search(View screen, ListView list, String words, int count) {
        // searchOnItsThread runs the filter off the UI thread first and asserts the list still
        // shows its old count, so a search that publishes rows early fails here. The text is then
        // set on et_search. waitFor idles the main looper for up to five seconds and returns false
        // on timeout, so the assertTrue around search fails instead of hanging.
        searchOnItsThread(list, words);
        ((EditText) screen.findViewById(R.id.et_search)).setText(words);
        return waitFor(() -> list.getAdapter().getCount() == count);
    }

    @Test
    public void ketidakhadiranListsAndSearchesByEveryWord() {
        View screen = open(activity, R.id.menu_ketidakhadiran);
        ListView list = screen.findViewById(R.id.lv_list_monitoring);
        assertEquals(5, rows(list));
        assertEquals("K001 | 1003 | Citra Lestari | Cimahi | Operator | Cuti | Disetujui | 2026-12-07 s/d 2026-12-09", rowText(list, 0));
        assertEquals("K002 | 1004 | Dewi Anggraini | Cimahi | Operator | Sakit | Menunggu | 2026-12-02", rowText(list, 1));

        // The search is case-insensitive: "cimahi" keeps the three Cimahi rows. Adding "sakit"
        // narrows them to one, so every word must match.
        assertTrue(search(screen, list, "cimahi", 3));
        assertTrue(search(screen, list, "cimahi sakit", 1));
        assertTrue(rowText(list, 0).startsWith("K002"));
        // An empty search brings back all five rows.
        assertTrue(search(screen, list, "", 5));
    }

    @Test
    public void lemburListsSearchesAndShowsTheEmployeesOfTheTappedRow() {
        View screen = open(activity, R.id.menu_lembur);
        ListView list = screen.findViewById(R.id.lv_list_monitoring);
        assertEquals(3, rows(list));
        assertEquals("2 Karyawan | Perakitan | 2026-12-05 | LB001 | Perakitan A | Produksi akhir tahun | Disetujui", rowText(list, 0));

        // Only the off-thread search has run here, so the list still shows the unfiltered rows.
        // The tap therefore opens row 0, LB001, whose two employees match its "2 Karyawan".
        searchOnItsThread(list, "menunggu gudang");
        tap(list, 0);
        assertEquals(2, rows(dialogList()));
        // After the real search, row 0 is the one waiting overtime of the Gudang section, and its
        // detail lists one employee.
        assertTrue(search(screen, list, "menunggu gudang", 1));
        tap(list, 0);
        ListView items = dialogList();
        assertEquals(1, rows(items));
        assertEquals("2026-12-10 | 1008 | Hadi Susilo | Staff Gudang | Surabaya | Menunggu | Tidak | 16:00 | 21:00 | ",
                rowText(items, 0));
        assertEquals("Detail", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_list_title)).getText().toString());

        // A search of a single space gives all three rows back, so blank words are ignored.
        assertTrue(search(screen, list, " ", 3));
        tap(list, 0);
        assertEquals(2, rows(dialogList()));
        assertTrue(rowText(dialogList(), 0).startsWith("2026-12-05 | 1003"));
    }

    @Test
    public void shiftListsSearchesAndShowsTheEmployeesOfTheTappedRow() {
        View screen = open(activity, R.id.menu_shift);
        ListView list = screen.findViewById(R.id.lv_list_monitoring);
        assertEquals(3, rows(list));
        assertEquals("2 Karyawan | Gudang | 2026-12-08 s/d 2026-12-14 | SH002 | Penerimaan | Menunggu", rowText(list, 1));

        // The same check for shifts: before the real search, row 0 is still the first shift,
        // starting 2026-12-01.
        searchOnItsThread(list, "perakitan 2026-12-15");
        tap(list, 0);
        assertTrue(rowText(dialogList(), 0).startsWith("2026-12-01 | 1003"));
        assertTrue(search(screen, list, "perakitan 2026-12-15", 1));
        tap(list, 0);
        ListView items = dialogList();
        assertEquals(1, rows(items));
        assertEquals("2026-12-15 | 1006 | Fajar Nugroho | Operator | Cimahi | Menunggu | Malam", rowText(items, 0));
        // Two spaces and the empty search below both restore all three shifts. Row 1 is the Gudang
        // shift, which has two employees.
        assertTrue(search(screen, list, "  ", 3));
        tap(list, 1);
        assertEquals(2, rows(dialogList()));
        assertTrue(search(screen, list, "", 3));
    }

    @Test
    public void kelengkapanApprovesTheTickedRequestsAndTheSummaryShowsIt() {
        View screen = open(activity, R.id.menu_kelengkapan);
        ListView summary = screen.findViewById(R.id.lv_list_otorisasi);
        // Waits for the summary to load; the count it returns is not needed.
        rows(summary);
        // Shows one pending date with its total and nine counts. Here 1 + 0 + 1 + 1 adds up to the
        // total of 3.
        assertEquals("2026-12-01 | Total: 3 | 1 | 0 | 1 | 1 | 0 | 0 | 0 | 0 | 0", rowText(summary, 0));

        // Tapping a date swaps the summary for the detail and lists that date's requests. All
        // three start ticked, as the "(3)" in the label shows.
        tap(summary, 0);
        ListView requests = screen.findViewById(R.id.lv_list_otorisasi_dtl);
        assertEquals(3, rows(requests));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sv_detail).getVisibility());
        assertEquals(View.GONE, summary.getVisibility());
        TextView checkAll = screen.findViewById(R.id.tv_check_all);
        assertEquals("Check/Uncheck All (3)", checkAll.getText().toString());

        // getView with no convertView builds a fresh row. Clicking its checkbox changes the
        // adapter's tick state: the label drops to 2 and cb_list_all clears, because not every
        // request is ticked.
        CheckBox third = requests.getAdapter().getView(2, null, requests).findViewById(R.id.cb_list);
        assertTrue(third.isChecked());
        third.performClick();
        assertEquals("Check/Uncheck All (2)", checkAll.getText().toString());
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_list_all)).isChecked());

        // Points url_svc at a closed port, confirms, waits for the toast, then restores url_svc.
        // The dialog shown last must be closed again, and the ticks must still hold for the next
        // confirm.
        confirmWithServerDown(activity, screen);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Couldn't get json from server"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.fab_confirm).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The message counts ticked requests against all requests shown: 2 of 3.
        assertEquals("2 pengajuan dari total 3 pengajuan telah dipilih", shadowMessage(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "2 data berhasil disimpan".equals(ShadowToast.getTextOfLatestToast())));
        // The two saved requests leave the pending summary: the total falls from 3 to 1, and only
        // the unticked request's count remains (1, 0, 1, 1 becomes 0, 0, 0, 1).
        assertTrue(waitFor(() -> summary.getAdapter().getCount() > 0 && rowText(summary, 0).startsWith("2026-12-01 | Total: 1 | 0 | 0 | 0 | 1")));
        assertEquals(View.GONE, screen.findViewById(R.id.sv_detail).getVisibility());
    }

    @Test
    public void kelengkapanRejectsAllOfADateAndRefusesAConfirmWithNoneTicked() {
        View screen = open(activity, R.id.menu_kelengkapan);
        ListView summary = screen.findViewById(R.id.lv_list_otorisasi);
        rows(summary);
        tap(summary, 0);
        ListView requests = screen.findViewById(R.id.lv_list_otorisasi_dtl);
        rows(requests);
        CheckBox all = screen.findViewById(R.id.cb_list_all);
        // Unticking one request clears cb_list_all. The current summary adapter is kept so the
        // next steps can tell when ll_back has loaded a new one.
        requests.getAdapter().getView(0, null, requests).findViewById(R.id.cb_list).performClick();
        assertFalse(all.isChecked());
        Object shown = summary.getAdapter();
        screen.findViewById(R.id.ll_back).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.sv_detail).getVisibility());
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertTrue(waitFor(() -> summary.getAdapter() != shown));

        // "12-05" matches one date; two spaces bring back all five.
        assertTrue(search(screen, summary, "12-05", 1));
        assertTrue(search(screen, summary, "  ", 5));
        // Row 3 is 2026-12-04, the date checked at the end. The requests list keeps the previous
        // date's rows until the new ones arrive, so the test waits for KA07 in row 0. A freshly
        // loaded date starts with all ticked.
        tap(summary, 3);
        assertTrue(waitFor(() -> rowText(requests, 0).startsWith("KA07 |")));
        assertEquals(2, requests.getAdapter().getCount());
        assertTrue(all.isChecked());

        // With nothing ticked, the confirm shows a refusal instead of the save question.
        all.performClick();
        assertEquals("Check/Uncheck All (0)", ((TextView) screen.findViewById(R.id.tv_check_all)).getText().toString());
        screen.findViewById(R.id.fab_confirm).performClick();
        assertEquals("Anda belum memilih pengajuan", shadowMessage(ShadowAlertDialog.getLatestAlertDialog()));

        all.performClick();
        assertEquals("Check/Uncheck All (2)", ((TextView) screen.findViewById(R.id.tv_check_all)).getText().toString());
        screen.findViewById(R.id.fab_confirm).performClick();
        // The negative button rejects both requests of the date. Once none is pending, the date is
        // no longer grouped into the summary.
        Object decided = summary.getAdapter();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> "2 data berhasil disimpan".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> summary.getAdapter() != decided));
        for (int i = 0; i < summary.getAdapter().getCount(); i++) {
            assertFalse(rowText(summary, i).startsWith("2026-12-04"));
        }
    }

    @Test
    public void aServerThatDoesNotAnswerOrARowMissingAKeyIsToldAndListsNothing() {
        View screen = open(activity, R.id.menu_lembur);
        ListView list = screen.findViewById(R.id.lv_list_monitoring);
        rows(list);
        // urls reads the shown fragment's getConfigUrl field by reflection. The changes below are
        // not restored, so they last for the rest of this test.
        ConnectionUrl urls = urls(activity);

        // Port 1 on the loopback address refuses the connection. The tap only shows the failure
        // toast and leaves the detail dialog's list with no adapter.
        urls.url_svc = "http://127.0.0.1:1/";
        tap(list, 0);
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Couldn't get json from server")));
        assertEquals(null, dialogList().getAdapter());

        // the shift detail's rows lack the keys that the overtime detail reads ("id", "jam_ml", ...)
        urls.url_svc = ConnectionUrl.root_new + "Services/WebService.asmx/GetDataShiftMonitoringDetail?id=SH002&x=";
        tap(list, 0);
        // The parse failure is reported as a toast, and again no adapter is set, so no partial
        // list is shown.
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Json parsing error: No value for")));
        assertEquals(null, dialogList().getAdapter());
    }

    /**
     * Reads the message the AlertDialog was built with through its Robolectric shadow.
     */
    private static String shadowMessage(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
