package com.dalradex.ehc.fragment.home.payroll.transaksi;

import static com.dalradex.ehc.stub.AppHost.confirmWithServerDown;
import static com.dalradex.ehc.stub.AppHost.dialogList;
import static com.dalradex.ehc.stub.AppHost.open;
import static com.dalradex.ehc.stub.AppHost.pick;
import static com.dalradex.ehc.stub.AppHost.rowText;
import static com.dalradex.ehc.stub.AppHost.rows;
import static com.dalradex.ehc.stub.AppHost.searchOnItsThread;
import static com.dalradex.ehc.stub.AppHost.tap;
import static com.dalradex.ehc.stub.AppHost.waitFor;
import static com.dalradex.ehc.stub.AppHost.withServerDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalradex.ehc.LoggedInTest;
import com.dalradex.ehc.R;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiPrestasiTest extends LoggedInTest {
    View screen;

    @Before
    public void openScreen() {
        screen = open(activity, R.id.menu_premi);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps field, sets MainActivity's month picker to month and taps OK. */
    private void pickMonth(int field, YearMonth month) {
        screen.findViewById(field).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(month.getYear());
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(month.getMonthValue());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    private boolean periodOf(YearMonth month) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MMMM yyyy", new Locale("id"));
        return text(R.id.et_premi_periode_awal).equals("16 " + format.format(month.minusMonths(1)))
                && text(R.id.et_premi_periode_akhir).equals("15 " + format.format(month));
    }

    /** The premi cell of row position, as the entry table binds it. */
    private TextView premi(ListView table, int position) {
        return table.getAdapter().getView(position, null, table).findViewById(R.id.tr_premi);
    }

    private void choose(ListView table, int position, String value) {
        premi(table, position).performClick();
        ListView values = dialogList();
        assertEquals("Select | A | B | C | D", String.join(" | ", rowTexts(values)));
        tap(values, rowTexts(values).indexOf(value));
    }

    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            texts.add(rowText(list, i));
        }
        return texts;
    }

    @Test
    public void entryListsTheEmployeesOfTheLevelPickedAndSavesTheirValues() {
        YearMonth now = YearMonth.now();
        assertEquals(now.toString(), text(R.id.et_premi_bulan));
        assertTrue(waitFor(() -> periodOf(now)));
        pickMonth(R.id.et_premi_bulan, YearMonth.of(now.getYear(), 3));
        assertEquals(now.getYear() + "-03", text(R.id.et_premi_bulan));
        assertTrue(waitFor(() -> periodOf(YearMonth.of(now.getYear(), 3))));
        pickMonth(R.id.et_premi_bulan, now);
        assertTrue(waitFor(() -> periodOf(now)));

        screen.findViewById(R.id.btn_premi_view).performClick();
        assertEquals("Anda belum memilih bagian", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.et_premi_divisi, "Keuangan");
        pick(screen, R.id.et_premi_departemen, "Akuntansi");
        pick(screen, R.id.et_premi_divisi, "Produksi");
        assertEquals("Please Select", text(R.id.et_premi_departemen));
        screen.findViewById(R.id.et_premi_departemen).performClick();
        assertEquals("Gudang | Perakitan", String.join(" | ", rowTexts(dialogList())));
        ShadowDialog.getLatestDialog().dismiss();
        pick(screen, R.id.et_premi_departemen, "Perakitan");
        assertEquals("Please Select", text(R.id.et_premi_section));

        assertTrue(withServerDown(activity, () -> screen.findViewById(R.id.btn_premi_view).performClick()));
        screen.findViewById(R.id.fab_confirm).performClick();
        assertEquals("Ada nilai yang premi belum diisi", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ll_back).performClick();

        screen.findViewById(R.id.btn_premi_view).performClick();
        ListView table = screen.findViewById(R.id.lv_list_table);
        assertEquals(5, rows(table) - table.getFooterViewsCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sv_detail).getVisibility());
        assertEquals("1002 | Budi Santoso | Select", rowText(table, 0));
        assertEquals("1004 | Dewi Anggraini | D", rowText(table, 2));
        assertEquals("1005 | Eka Putri | Sedang cuti melahirkan", rowText(table, 3));

        premi(table, 2).performClick();
        assertEquals("Tidak bisa diubah", ShadowToast.getTextOfLatestToast());
        choose(table, 0, "A");
        screen.findViewById(R.id.fab_confirm).performClick();
        assertEquals("Ada nilai yang premi belum diisi", ShadowToast.getTextOfLatestToast());
        choose(table, 1, "B");
        choose(table, 4, "C");
        assertEquals("1006 | Fajar Nugroho | C", rowText(table, 4));

        confirmWithServerDown(activity, screen);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Couldn't get json from server"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.fab_confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "5 data berhasil disimpan".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, screen.findViewById(R.id.sv_detail).getVisibility());

        screen.findViewById(R.id.ll_history).performClick();
        pickMonth(R.id.ll_search_periode, now);
        ListView history = screen.findViewById(R.id.lv_list_history);
        assertEquals(5, rows(history));
        assertEquals(now + " | 1005 | Eka Putri | Perakitan | Perakitan B | D | Cimahi | Operator", rowText(history, 3));
    }

    @Test
    public void historyShowsTheSavedValuesOfThePeriodPickedAndSearchesThem() {
        screen.findViewById(R.id.ll_history).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lv_view_history).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lv_main_view).getVisibility());

        YearMonth last = YearMonth.now().minusMonths(1);
        pickMonth(R.id.ll_search_periode, last);
        assertEquals(last.toString(), text(R.id.tv_periode));
        ListView history = screen.findViewById(R.id.lv_list_history);
        assertEquals(3, rows(history));
        assertEquals(last + " | 1008 | Hadi Susilo | Gudang | Penerimaan | B | Surabaya | Staff Gudang", rowText(history, 1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cv_search).getVisibility());

        searchOnItsThread(history, "cimahi operator");
        ((EditText) screen.findViewById(R.id.et_search)).setText("cimahi operator");
        assertTrue(waitFor(() -> history.getAdapter().getCount() == 1));
        assertTrue(rowText(history, 0).contains("Fajar Nugroho"));
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        assertTrue(waitFor(() -> history.getAdapter().getCount() == 3));

        screen.findViewById(R.id.ll_back_history).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lv_main_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lv_view_history).getVisibility());
    }
}
