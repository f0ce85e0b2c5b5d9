/*
 * Lets a user pick a month and an organisation unit, load that unit's employees, give each one a
 * premi value and send all the values to the server in one request; a second panel lists saved
 * values for a chosen period with a word search. Each server call runs in an AsyncTask whose
 * background thread makes the request and then posts the parsing and view updates to the UI
 * thread. The employee load fills three parallel arrays that TableAdapter draws and the value
 * picker edits by row position, and fab_confirm joins them into listString for saveData. The
 * history load builds a DataAdapter whose Filter narrows the rows as the user types.
 */
package com.dalradex.ehc.fragment.home.payroll.transaksi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.Toast;

import com.dalradex.ehc.MainActivity;
import com.dalradex.ehc.R;
import com.dalradex.ehc.connection.ConnectionUrl;
import com.dalradex.ehc.connection.HttpHandler;
import com.dalradex.ehc.customfonts.MyTextView_Roboto_Bold;
import com.dalradex.ehc.customfonts.TextViewCustom;
import com.dalradex.ehc.other.MovableFloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches between three panels: lv_main_view for choosing month and unit, sv_detail for the
 * employee table and lv_view_history for past values. It keeps the selected unit ids in the
 * default SharedPreferences and the per-employee values in fields that the adapters and dialogs
 * read.
 */
public class FragmentPremiPrestasi extends Fragment {
    /**
     * Panel that holds the employee table. It is shown by the view button and hidden by ll_back or
     * by a save whose alert is "success".
     */
    LinearLayout sv_detail;
    LinearLayout lv_main_view,ll_back,ll_history,ll_back_history, ll_search_periode;
    LinearLayout lv_view_history;

    CardView cv_search;
    Calendar c_date;
    SimpleDateFormat f_date;
    String s_date;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * These three strings are SharedPreferences keys, not values. The pickers are handed the key,
     * and the URL builders and btn_premi_view read the stored id back through it.
     */
    String get_id_divisi = "get_id_divisi";
    String get_id_departemen = "get_id_departemen";
    String get_id_section = "get_id_section";
    ProgressDialog pDialog;
    /**
     * Comma-joined employee id plus value pairs, rebuilt on each fab_confirm press and read by
     * saveData when it builds the save URL.
     */
    String listString="";

    EditText et_premi_bulan;
    MyTextView_Roboto_Bold tv_periode;
    EditText et_premi_periode_awal;
    EditText et_premi_periode_akhir;

    EditText et_premi_divisi;
    EditText et_premi_departemen;
    EditText et_premi_section;
    ListView lv_list_table;
    ListView lv_list_history;

    Button btn_premi_view;

    EditText et_search;
    // The history search box's watcher, one at a time: each load of the history replaces it.
    TextWatcher searchWatcher;

    MovableFloatingActionButton fab_confirm;

    private TableAdapter tableAdapter;
    private DataAdapter adapter;
    private ArrayAdapter simpleAdapter;

    /**
     * A MainActivity built here rather than the host activity. It is used only to call
     * mainMonthAndYearPicker, while the ids and the organisation picker come from getActivity().
     */
    MainActivity mainActivity = new MainActivity();
    ConnectionUrl getConfigUrl = new ConnectionUrl();

    /**
     * strNilaiPremi, strNilaiPremiEmp and nilaiPremiColor are parallel arrays that listKaryawan
     * creates with one slot per employee row. Index i in each matches position i in TableAdapter,
     * and the value picker writes strNilaiPremi[pos] in place.
     */
    String[] strNilaiPremi ;
    String[] strNilaiPremiEmp;
    int[] nilaiPremiColor;

    private String TAG = "Error";
    /**
     * Mirrors the rows last loaded or last published by the history filter.
     */
    private ArrayList<HashMap<String, String>> searchList = new ArrayList<HashMap<String,String>>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home_payroll_transaksi_premiprestasi, container, false);

        // Clears the three stored unit ids each time the view is built, so ids left from an
        // earlier visit do not feed the departemen and section requests before the user picks
        // again.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPreferences.edit();
        editor.putString(get_id_divisi,"");
        editor.putString(get_id_departemen,"");
        editor.putString(get_id_section,"");
        editor.commit();

        sv_detail = (LinearLayout) view.findViewById(R.id.sv_detail);
        lv_main_view = (LinearLayout) view.findViewById(R.id.lv_main_view);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        lv_view_history = (LinearLayout) view.findViewById(R.id.lv_view_history);
        ll_back_history = (LinearLayout) view.findViewById(R.id.ll_back_history);
        ll_search_periode = (LinearLayout) view.findViewById(R.id.ll_search_periode);
        cv_search = (CardView) view.findViewById(R.id.cv_search);

        fab_confirm = (MovableFloatingActionButton) view.findViewById(R.id.fab_confirm);

        btn_premi_view = (Button) view.findViewById(R.id.btn_premi_view);

        lv_list_table = (ListView) view.findViewById(R.id.lv_list_table);
        lv_list_history = (ListView) view.findViewById(R.id.lv_list_history);

        et_search = (EditText) view.findViewById(R.id.et_search);

        et_premi_divisi = (EditText) view.findViewById(R.id.et_premi_divisi);
        et_premi_departemen = (EditText) view.findViewById(R.id.et_premi_departemen);
        et_premi_section = (EditText) view.findViewById(R.id.et_premi_section);

        et_premi_bulan= (EditText) view.findViewById(R.id.et_premi_bulan);
        et_premi_periode_awal= (EditText) view.findViewById(R.id.et_premi_periode_awal);
        et_premi_periode_akhir= (EditText) view.findViewById(R.id.et_premi_periode_akhir);

        tv_periode=(MyTextView_Roboto_Bold) view.findViewById(R.id.tv_periode);

        // s_date is the current month as a four-digit year, a dash and a two-digit month, the same
        // form the periode and save requests receive from et_premi_bulan.
        c_date = Calendar.getInstance();
        f_date = new SimpleDateFormat("yyyy-MM");

        s_date = f_date.format(c_date.getTime());

        // Opens the history panel in place of the main panel; nothing is loaded until tv_periode
        // changes.
        ll_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_main_view.setVisibility(View.GONE);
                lv_view_history.setVisibility(View.VISIBLE);
            }
        });

        ll_search_periode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the "tv" mode and tv_periode. Any change to that text view's
                // text reaches the watcher below, which reloads the history.
                mainActivity.mainMonthAndYearPicker(getContext(),"tv",null,tv_periode);
            }
        });

        tv_periode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change of tv_periode, so each new period starts a fresh
                // history request and progress dialog.
                listHistory();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ll_back_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_main_view.setVisibility(View.VISIBLE);
                lv_view_history.setVisibility(View.GONE);
            }
        });

        // The text is set before the watcher below is attached, so it does not fire here; the
        // direct loadPeriode call after it fetches the default month's start and end names.
        et_premi_bulan.setText(s_date);
        loadPeriode(s_date, "1615");

        et_premi_bulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as the history month, here in "et" mode with the month EditText.
                mainActivity.mainMonthAndYearPicker(getContext(),"et",et_premi_bulan,null);
            }
        });

        et_premi_bulan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change of the month text refetches the period names. The code passed
                // alongside it, "1615", is the same fixed value used for the first load.
                loadPeriode(et_premi_bulan.getText().toString(), "1615");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The divisi list is requested with the fixed level code "17M010004" and an empty parent
        // id. The chosen id is kept under the get_id_divisi key, which the departemen request
        // below reads.
        et_premi_divisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).alertDialogCombobox(getContext(), et_premi_divisi, get_id_divisi,
                        getConfigUrl.GetOrganisasi(
                                ((MainActivity) getActivity()).id_jabatan,
                                ((MainActivity) getActivity()).id_access_group,
                                ((MainActivity) getActivity()).id_organisasi_level,
                                "17M010004",
                                ((MainActivity) getActivity()).id_jabatan, ""), "Divisi");
            }
        });

        et_premi_divisi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new divisi invalidates the lower levels. Both texts go back to the "Please
                // Select" marker and their stored ids are emptied. Setting the departemen text
                // also fires its own watcher, which resets section a second time with the same
                // result.
                et_premi_departemen.setText("Please Select");
                et_premi_section.setText("Please Select");
                editor.putString(get_id_departemen,"");
                editor.putString(get_id_section,"");
                editor.commit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The departemen list is filtered by whatever id is stored under get_id_divisi. If that is
        // still empty, an empty parent id is sent.
        et_premi_departemen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).alertDialogCombobox(getContext(), et_premi_departemen, get_id_departemen,
                        getConfigUrl.GetOrganisasi(
                                ((MainActivity) getActivity()).id_jabatan,
                                ((MainActivity) getActivity()).id_access_group,
                                ((MainActivity) getActivity()).id_organisasi_level,
                                "17M010005",
                                ((MainActivity) getActivity()).id_jabatan,
                                sharedPreferences.getString(get_id_divisi,"")), "Departemen");
            }
        });

        et_premi_departemen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new departemen clears only the section below it, so section can never keep an
                // id from a different departemen.
                et_premi_section.setText("Please Select");
                editor.putString(get_id_section,"");
                editor.commit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The section list is filtered by the stored departemen id, in the same way departemen is
        // filtered by divisi.
        et_premi_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).alertDialogCombobox(getContext(), et_premi_section, get_id_section,
                        getConfigUrl.GetOrganisasi(
                                ((MainActivity) getActivity()).id_jabatan,
                                ((MainActivity) getActivity()).id_access_group,
                                ((MainActivity) getActivity()).id_organisasi_level,
                                "17M010006",
                                ((MainActivity) getActivity()).id_jabatan,
                                sharedPreferences.getString(get_id_departemen,"")), "Section");
            }
        });

        btn_premi_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "Please Select" is the marker the watchers write for an unset level. Only when
                // all three carry it does the press stop with a toast.
                if(et_premi_divisi.getText().toString().equals("Please Select") && et_premi_departemen.getText().toString().equals("Please Select") && et_premi_section.getText().toString().equals("Please Select"))
                {
                    Toast.makeText(getContext(),"Anda belum memilih bagian", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Loads by the most specific level chosen. Example: divisi and departemen
                    // chosen but section still "Please Select" sends the departemen id; a chosen
                    // section always wins, whatever the levels above show.
                    if(et_premi_section.getText().toString().equals("Please Select"))
                    {
                        if(et_premi_departemen.getText().toString().equals("Please Select"))
                            listKaryawan(sharedPreferences.getString(get_id_divisi,""),et_premi_bulan.getText().toString());
                        else
                            if(et_premi_departemen.getText().toString().equals("Please Select") == false)
                                listKaryawan(sharedPreferences.getString(get_id_departemen,""),et_premi_bulan.getText().toString());
                    }
                    else
                        if(et_premi_section.getText().toString().equals("Please Select") == false)
                            listKaryawan(sharedPreferences.getString(get_id_section,""),et_premi_bulan.getText().toString());

                // The detail panel is shown at once. The table fills only when listKaryawan's
                // response has been parsed.
                lv_main_view.setVisibility(View.GONE);
                sv_detail.setVisibility(View.VISIBLE);
                }

            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_main_view.setVisibility(View.VISIBLE);
                sv_detail.setVisibility(View.GONE);
            }
        });

        fab_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No employee list has loaded (the load failed), so no value has been filled in.
                if (strNilaiPremi == null) {
                    Toast.makeText(getContext(),"Ada nilai yang premi belum diisi", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Counts rows still holding the "Select" placeholder while joining the others.
                // Example: ids {"12","15"} with values {"A","Sedang cuti melahirkan"} give
                // "12A,15D", because that fixed text is sent as "D". With zero employees, nothing
                // counts, listString stays empty and the confirmation still opens.
                int error =0;
                listString="";
                for(int i=0;i<strNilaiPremi.length;i++)
                {

                    // "Select" is the placeholder that listKaryawan and the value picker write for
                    // a row that still needs a choice.
                    if(strNilaiPremi[i].equals("Select"))
                    {
                        error++;
                    }
                    else
                    {

                        String entry = strNilaiPremiEmp[i]+
                                ((strNilaiPremi[i].equals("Sedang cuti melahirkan"))?"D":strNilaiPremi[i]);
                        if(listString.equals(""))
                            listString=entry;
                        else
                            listString +=","+entry;


                    }

                }

                // One unset row blocks the whole save. listString is rebuilt anyway, but saveData
                // is only reached through the confirmation dialog shown when error is zero.
                if(error > 0)
                {
                    Toast.makeText(getContext(),"Ada nilai yang premi belum diisi", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Alert");
                    builder.setMessage("Apakah data yang anda masukkan sudah benar?");

                    builder.setPositiveButton("Lanjutkan", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // saveData reads listString and et_premi_bulan when its background
                            // thread runs, so the values just joined are the ones sent.
                            saveData();
                        }
                    });

                    builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();


                }


            }
        });

        return  view;
    }

    /**
     * Fetches the start and end month names for period prd. rtg is passed unchanged to the URL
     * builder, and both callers give "1615". No progress dialog is shown, and failures are only
     * logged.
     */
    private void loadPeriode(final String prd, final String rtg) {
        new AsyncTask<Void, Void, Void>() {
            // Taken on the UI thread while the screen is shown: once the user has left it or turned
            // the device, getActivity() gives null.
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                String url = getConfigUrl.GetPeriode(prd, rtg);
                // makeServiceCall blocks, which is why it runs in doInBackground; views may only
                // be touched in the runnable posted below.
                String jsonStr = sh.makeServiceCall(url);

                Log.e(TAG, "Response from url: " + jsonStr);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that the user has left has no views to fill.
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                JSONArray arr = new JSONArray(jsonStr);

                                // Each element overwrites both fields, so with several elements
                                // the last one's names stay. An empty array leaves the previous
                                // names in place.
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject c = arr.getJSONObject(i);
                                    et_premi_periode_awal.setText(c.getString("periode_mulai_month_name"));
                                    et_premi_periode_akhir.setText(c.getString("periode_selesai_month_name"));
                                }

                            } catch (final JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                        }
                    }
                });

                return null;
            }

        }.execute();
    }

    /**
     * Loads the employees of organisation id id_org for month prd, derives each row's starting
     * value and shows them in lv_list_table through a new TableAdapter.
     */
    private void listKaryawan(final String id_org, final String prd) {
        new AsyncTask<Void, Void, Void>() {
            HashMap<String,String> hm;
            // Rows for TableAdapter, filled in the UI-thread runnable. The map instance belongs to
            // this task, so a later load builds a separate list.
            ArrayList<HashMap<String,String>> MyArrList = new ArrayList<HashMap<String, String>>();
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Showing progress dialog
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                String url = getConfigUrl.GetDataMobileKaryawanByChild("payroll_premi","1615", id_org, prd);
                String jsonStr = sh.makeServiceCall(url);

                Log.e(TAG, "Response from url: " + url);
                Log.e(TAG, "Response from url: " + jsonStr);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                JSONArray data = jsonObj.getJSONArray("data");

                                // The three arrays are replaced on every successful load, so
                                // choices made on an earlier table are dropped. They are sized to
                                // the data array, which keeps index i in step with row i in
                                // MyArrList.
                                strNilaiPremi = new String[data.length()];
                                strNilaiPremiEmp = new String[data.length()];
                                nilaiPremiColor = new int[data.length()];

                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);

                                    String id = c.getString("id");
                                    String id_golongan = c.getString("id_golongan");
                                    String id_status_karyawan = c.getString("id_status_karyawan");
                                    String id_tmp_area = c.getString("id_tmp_area");
                                    String id_tmp_lokasi = c.getString("id_tmp_lokasi");
                                    String id_jabatan = c.getString("id_jabatan");
                                    String no_reg = c.getString("no_reg");
                                    String name = c.getString("name");
                                    String regname = c.getString("regname");
                                    String tgl_masuk = c.getString("tgl_masuk");
                                    String lama_kerja_bulan = c.getString("lama_kerja_bulan");
                                    String lama_kerja_tahun = c.getString("lama_kerja_tahun");
                                    String status_cuti_melahirkan = c.getString("status_cuti_melahirkan");
                                    String tgl_terakhir_cuti_melahirkan = c.getString("tgl_terakhir_cuti_melahirkan");
                                    String status_cuti_melahirkan_proposional = c.getString("status_cuti_melahirkan_proposional");
                                    String jabatan = c.getString("jabatan");
                                    String golongan = c.getString("golongan");
                                    String level = c.getString("level");
                                    String status_karyawan = c.getString("status_karyawan");
                                    String area = c.getString("area");
                                    String lokasi = c.getString("lokasi");
                                    String status_aktif = c.getString("status_aktif");

                                    // The employee id put in front of the value in listString.
                                    strNilaiPremiEmp[i] = c.getString("id");

                                    // Starting value per row. If status_cuti_melahirkan is "yes",
                                    // a status_cuti_melahirkan_proposional of "no" gives the fixed
                                    // text in the dashboard_inner_soft colour and "yes" gives
                                    // "Select". TableAdapter applies the same tests to decide
                                    // whether a row can be edited.
                                    if(c.getString("status_cuti_melahirkan").equals("yes"))
                                    {
                                        if (c.getString("status_cuti_melahirkan_proposional").equals("no")) {
                                            strNilaiPremi[i] = "Sedang cuti melahirkan";
                                            nilaiPremiColor[i] = getResources().getColor(R.color.dashboard_inner_soft);
                                        } else if (c.getString("status_cuti_melahirkan_proposional").equals("yes")) {
                                            strNilaiPremi[i] = "Select";
                                            nilaiPremiColor[i] = getResources().getColor(R.color.colorPrimary);
                                        }
                                    }
                                    else if(c.getString("status_cuti_melahirkan").equals("no"))
                                    {
                                        // Both tenure fields must be integer strings, or
                                        // Integer.parseInt throws NumberFormatException. Example:
                                        // 2 months and 0 years gives the fixed "D"; 2 months and 1
                                        // year, or 5 months and 0 years, gives "Select".
                                        int lama_kerja = Integer.parseInt(c.getString("lama_kerja_bulan"));
                                        int lama_kerja_th = Integer.parseInt(c.getString("lama_kerja_tahun"));
                                        if(lama_kerja < 3 && lama_kerja_th < 1)
                                        {
                                            strNilaiPremi[i] = "D";
                                            nilaiPremiColor[i] = getResources().getColor(R.color.colorPrimary);
                                        }
                                        else
                                        {
                                            strNilaiPremi[i] = "Select";
                                            nilaiPremiColor[i] = getResources().getColor(R.color.colorPrimary);
                                        }
                                    }

                                    // Every field is copied into the row map. TableAdapter needs
                                    // no_reg and name for display and the two status and two
                                    // tenure keys for its click rules.
                                    hm = new HashMap<String,String>();

                                    hm.put("id",id);
                                    hm.put("id_golongan",id_golongan);
                                    hm.put("id_status_karyawan",id_status_karyawan);
                                    hm.put("id_tmp_area",id_tmp_area);
                                    hm.put("id_tmp_lokasi",id_tmp_lokasi);
                                    hm.put("id_jabatan",id_jabatan);
                                    hm.put("no_reg",no_reg);
                                    hm.put("name",name);
                                    hm.put("regname",regname);
                                    hm.put("tgl_masuk",tgl_masuk);
                                    hm.put("lama_kerja_bulan",lama_kerja_bulan);
                                    hm.put("lama_kerja_tahun",lama_kerja_tahun);
                                    hm.put("status_cuti_melahirkan",status_cuti_melahirkan);
                                    hm.put("tgl_terakhir_cuti_melahirkan",tgl_terakhir_cuti_melahirkan);
                                    hm.put("status_cuti_melahirkan_proposional",status_cuti_melahirkan_proposional);
                                    hm.put("jabatan",jabatan);
                                    hm.put("golongan",golongan);
                                    hm.put("level",level);
                                    hm.put("status_karyawan",status_karyawan);
                                    hm.put("area",area);
                                    hm.put("lokasi",lokasi);
                                    hm.put("status_aktif",status_aktif);

                                    MyArrList.add(hm);

                                }

                                tableAdapter = new TableAdapter(getContext(), MyArrList);

                                // Adding extra margin in a footer here
                                if (lv_list_table.getFooterViewsCount() == 0) {
                                    View footerView = new View(getContext());
                                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                                            AbsListView.LayoutParams.MATCH_PARENT, 50);
                                    footerView.setLayoutParams(params);
                                    lv_list_table.addFooterView(footerView);
                                }

                                lv_list_table.setAdapter(tableAdapter);
                                // Scrolls back to the first row, since a reused ListView would
                                // otherwise keep the previous table's scroll position.
                                lv_list_table.setSelection(0);

                            } catch (final JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(),
                                    "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

        }.execute();
    }

    /**
     * Loads the saved values for the period in tv_periode and shows them in lv_list_history with a
     * search box. A new DataAdapter replaces the old one on each successful load.
     */
    private void listHistory() {
        new AsyncTask<Void, Void, Void>() {
            HashMap<String,String> hm;
            ArrayList<HashMap<String,String>> MyArrList = new ArrayList<HashMap<String, String>>();
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Showing progress dialog
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                String url = getConfigUrl.GetDataMobilePremiMonitoring(activity.id_access_group, activity.id_jabatan, tv_periode.getText().toString(), "1");
                String jsonStr = sh.makeServiceCall(url);

                Log.e(TAG, "Response from url: " + jsonStr);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                JSONArray data = jsonObj.getJSONArray("data");

                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);

                                    String id_employee = c.getString("id_employee");
                                    String no_reg = c.getString("no_reg");
                                    String nama = c.getString("nama");
                                    String departemen = c.getString("departemen");
                                    String section = c.getString("section");
                                    String premi = c.getString("premi");
                                    String periode = c.getString("periode");
                                    String nama_jabatan = c.getString("nama_jabatan");
                                    String nama_tmp_lokasi = c.getString("nama_tmp_lokasi");

                                    hm = new HashMap<String,String>();

                                    hm.put("id_employee",id_employee);
                                    hm.put("no_reg",no_reg);
                                    hm.put("nama",nama);
                                    hm.put("departemen",departemen);
                                    hm.put("section",section);
                                    hm.put("premi",premi);
                                    hm.put("periode",periode);
                                    hm.put("nama_jabatan",nama_jabatan);
                                    hm.put("nama_tmp_lokasi",nama_tmp_lokasi);

                                    MyArrList.add(hm);

                                }

                                // Both the field and the adapter get this same list instance. The
                                // adapter's fullList keeps it, while publishResults later points
                                // MyArr and searchList at filtered copies.
                                searchList=MyArrList;

                                adapter = new DataAdapter(getContext(), MyArrList);
                                lv_list_history.setAdapter(adapter);
                                // The search card stays hidden until a history load parses, so
                                // searching always has an adapter to filter.
                                cv_search.setVisibility(View.VISIBLE);

                                // Drops the watcher from the previous load before adding a new
                                // one, so each keystroke starts exactly one filter. On the first
                                // load searchWatcher is still null.
                                et_search.removeTextChangedListener(searchWatcher);
                                et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Filters through the adapter field, which is always the
                                        // adapter from the latest load.
                                        adapter.getFilter().filter(s);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                            } catch (final JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(),
                                    "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

        }.execute();
    }

    /**
     * Adapter for the history rows. It shows MyArr, the current filter result, and keeps fullList,
     * the list it was built with, as the source for every search.
     */
    public class DataAdapter extends BaseAdapter implements Filterable {
        private Context context;
        private ArrayList<HashMap<String,String>> MyArr;
        private ArrayList<HashMap<String,String>> fullList;
        private Filter filter;

        public DataAdapter(Context context, ArrayList<HashMap<String,String>> MyArr) {
            this.context = context;
            this.MyArr = MyArr;
            // fullList keeps the unfiltered rows for the whole life of the adapter. MyArr
            // holds whatever is currently shown and is replaced by each filter result.
            this.fullList=MyArr;

            getFilter();
        }

        /**
         * MyArr becomes whatever publishResults receives, so the count guards against it being
         * null and reports 0 rows then.
         */
        public int getCount() {
            return (MyArr == null) ? 0 : MyArr.size();
        }

        /**
         * Returns the position instead of the row map; rows are read from MyArr by position in
         * getView.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView is reused as is. All eight texts are set on every call, so a
         * recycled row never shows data from its earlier position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                // Inflated with no parent, so the root layout parameters in the row layout are not
                // applied by the inflater.
                convertView = inflater.inflate(R.layout.list_home_payroll_premi_history, null);
            }

            TextViewCustom tv_periode = (TextViewCustom) convertView.findViewById(R.id.tv_periode);
            TextViewCustom tv_noreg = (TextViewCustom) convertView.findViewById(R.id.tv_noreg);
            TextViewCustom tv_nama = (TextViewCustom) convertView.findViewById(R.id.tv_nama);
            TextViewCustom tv_departemen = (TextViewCustom) convertView.findViewById(R.id.tv_departemen);
            TextViewCustom tv_section = (TextViewCustom) convertView.findViewById(R.id.tv_section);
            TextViewCustom tv_nilai = (TextViewCustom) convertView.findViewById(R.id.tv_nilai);
            TextViewCustom tv_lokasi = (TextViewCustom) convertView.findViewById(R.id.tv_lokasi);
            TextViewCustom tv_jabatan = (TextViewCustom) convertView.findViewById(R.id.tv_jabatan);

            tv_periode.setText(MyArr.get(position).get("periode"));
            tv_noreg.setText(MyArr.get(position).get("no_reg"));
            tv_nama.setText(MyArr.get(position).get("nama"));
            tv_departemen.setText(MyArr.get(position).get("departemen"));
            tv_section.setText(MyArr.get(position).get("section"));
            tv_nilai.setText(MyArr.get(position).get("premi"));
            tv_lokasi.setText(MyArr.get(position).get("nama_tmp_lokasi"));
            tv_jabatan.setText(MyArr.get(position).get("nama_jabatan"));

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // The adapter's one Filter, which drops a pending query when a newer one comes. Only
            // publishResults, on the UI thread, changes the rows shown.
            if (filter == null) filter = new Filter() {

                // results.values is either fullList itself or a list built by performFiltering, so
                // the cast always matches.
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    MyArr = (ArrayList<HashMap<String,String>>) results.values;
                    searchList=MyArr;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();
                    ArrayList<HashMap<String,String>> FilteredArrList = new ArrayList<HashMap<String,String>>();

                    // Each space-separated word narrows the previous word's result
                    if (constraint != null && constraint.length() > 0) {
                        // Every new search starts from the full list kept in fullList. It
                        // never starts from the previous filtered result. This MyArr is a local,
                        // narrowed on the filter's own thread.
                        ArrayList<HashMap<String,String>> MyArr=fullList;
                        // Starts from the full list so that a query made only of spaces, which
                        // split turns into no words at all, still returns every row.
                        results.count = fullList.size();
                        results.values = fullList;

                        // The query is uppercased and each field is uppercased before contains, so
                        // matching ignores case. Example: "budi gudang" first keeps rows
                        // containing "BUDI", then keeps those of them containing "GUDANG". Two
                        // spaces in a row make an empty word, which every field contains, so that
                        // pass keeps all rows.
                        for (String searchStr : constraint.toString().toUpperCase().split(" ")){

                            // A new list for each word: the rows that pass this word become the
                            // input for the next one.
                            FilteredArrList = new ArrayList<>();

                            for (int i = 0; i < MyArr.size(); i++) {
                                // Fields are tried in the order no_reg, nama, nama_jabatan,
                                // nama_tmp_lokasi, departemen, section. The nested else branches
                                // add a row at most once per word, even when several fields match.
                                if (MyArr.get(i).get("no_reg").toUpperCase().contains(searchStr)) {
                                    // Each match is a copy holding the nine history keys, so
                                    // filtered rows are separate maps from those in fullList.
                                    HashMap<String, String> mapData = new HashMap<>();

                                    mapData.put("id_employee", MyArr.get(i).get("id_employee"));
                                    mapData.put("no_reg", MyArr.get(i).get("no_reg"));
                                    mapData.put("nama", MyArr.get(i).get("nama"));
                                    mapData.put("departemen", MyArr.get(i).get("departemen"));
                                    mapData.put("section", MyArr.get(i).get("section"));
                                    mapData.put("premi", MyArr.get(i).get("premi"));
                                    mapData.put("periode", MyArr.get(i).get("periode"));
                                    mapData.put("nama_jabatan", MyArr.get(i).get("nama_jabatan"));
                                    mapData.put("nama_tmp_lokasi", MyArr.get(i).get("nama_tmp_lokasi"));


                                    FilteredArrList.add(mapData);
                                }
                                else
                                {
                                    if (MyArr.get(i).get("nama").toUpperCase().contains(searchStr)) {
                                        HashMap<String, String> mapData = new HashMap<>();

                                        mapData.put("id_employee", MyArr.get(i).get("id_employee"));
                                        mapData.put("no_reg", MyArr.get(i).get("no_reg"));
                                        mapData.put("nama", MyArr.get(i).get("nama"));
                                        mapData.put("departemen", MyArr.get(i).get("departemen"));
                                        mapData.put("section", MyArr.get(i).get("section"));
                                        mapData.put("premi", MyArr.get(i).get("premi"));
                                        mapData.put("periode", MyArr.get(i).get("periode"));
                                        mapData.put("nama_jabatan", MyArr.get(i).get("nama_jabatan"));
                                        mapData.put("nama_tmp_lokasi", MyArr.get(i).get("nama_tmp_lokasi"));


                                        FilteredArrList.add(mapData);
                                    }
                                    else {
                                        if (MyArr.get(i).get("nama_jabatan").toUpperCase().contains(searchStr)) {
                                            HashMap<String, String> mapData = new HashMap<>();

                                            mapData.put("id_employee", MyArr.get(i).get("id_employee"));
                                            mapData.put("no_reg", MyArr.get(i).get("no_reg"));
                                            mapData.put("nama", MyArr.get(i).get("nama"));
                                            mapData.put("departemen", MyArr.get(i).get("departemen"));
                                            mapData.put("section", MyArr.get(i).get("section"));
                                            mapData.put("premi", MyArr.get(i).get("premi"));
                                            mapData.put("periode", MyArr.get(i).get("periode"));
                                            mapData.put("nama_jabatan", MyArr.get(i).get("nama_jabatan"));
                                            mapData.put("nama_tmp_lokasi", MyArr.get(i).get("nama_tmp_lokasi"));


                                            FilteredArrList.add(mapData);
                                        } else {
                                            if (MyArr.get(i).get("nama_tmp_lokasi").toUpperCase().contains(searchStr)) {
                                                HashMap<String, String> mapData = new HashMap<>();

                                                mapData.put("id_employee", MyArr.get(i).get("id_employee"));
                                                mapData.put("no_reg", MyArr.get(i).get("no_reg"));
                                                mapData.put("nama", MyArr.get(i).get("nama"));
                                                mapData.put("departemen", MyArr.get(i).get("departemen"));
                                                mapData.put("section", MyArr.get(i).get("section"));
                                                mapData.put("premi", MyArr.get(i).get("premi"));
                                                mapData.put("periode", MyArr.get(i).get("periode"));
                                                mapData.put("nama_jabatan", MyArr.get(i).get("nama_jabatan"));
                                                mapData.put("nama_tmp_lokasi", MyArr.get(i).get("nama_tmp_lokasi"));


                                                FilteredArrList.add(mapData);
                                            }
                                            else {
                                                if (MyArr.get(i).get("departemen").toUpperCase().contains(searchStr)) {
                                                    HashMap<String, String> mapData = new HashMap<>();

                                                    mapData.put("id_employee", MyArr.get(i).get("id_employee"));
                                                    mapData.put("no_reg", MyArr.get(i).get("no_reg"));
                                                    mapData.put("nama", MyArr.get(i).get("nama"));
                                                    mapData.put("departemen", MyArr.get(i).get("departemen"));
                                                    mapData.put("section", MyArr.get(i).get("section"));
                                                    mapData.put("premi", MyArr.get(i).get("premi"));
                                                    mapData.put("periode", MyArr.get(i).get("periode"));
                                                    mapData.put("nama_jabatan", MyArr.get(i).get("nama_jabatan"));
                                                    mapData.put("nama_tmp_lokasi", MyArr.get(i).get("nama_tmp_lokasi"));


                                                    FilteredArrList.add(mapData);
                                                } else {
                                                    if (MyArr.get(i).get("section").toUpperCase().contains(searchStr)) {
                                                        HashMap<String, String> mapData = new HashMap<>();

                                                        mapData.put("id_employee", MyArr.get(i).get("id_employee"));
                                                        mapData.put("no_reg", MyArr.get(i).get("no_reg"));
                                                        mapData.put("nama", MyArr.get(i).get("nama"));
                                                        mapData.put("departemen", MyArr.get(i).get("departemen"));
                                                        mapData.put("section", MyArr.get(i).get("section"));
                                                        mapData.put("premi", MyArr.get(i).get("premi"));
                                                        mapData.put("periode", MyArr.get(i).get("periode"));
                                                        mapData.put("nama_jabatan", MyArr.get(i).get("nama_jabatan"));
                                                        mapData.put("nama_tmp_lokasi", MyArr.get(i).get("nama_tmp_lokasi"));


                                                        FilteredArrList.add(mapData);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                            // set the Filtered result to return
                            results.count = FilteredArrList.size();
                            results.values = FilteredArrList;
                            MyArr=FilteredArrList;

                        }

                    } else {
                        // An empty or null query restores the full list, which is how clearing the
                        // search box shows every row again.
                        results.count = fullList.size();
                        results.values = fullList;
                    }
                    return results;
                }
            };
            return filter;
        }
    }

    /**
     * Sends the user id, the month in et_premi_bulan and listString in one request. The response's
     * alert decides whether the screen returns to the main panel.
     */
    private void saveData() {
        new AsyncTask<Void, Void, Void>() {
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Showing progress dialog
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                String url = getConfigUrl.SaveMobileTransPremiPrestasi(activity.id_user, et_premi_bulan.getText().toString(),listString);
                String jsonStr = sh.makeServiceCall(url);

                Log.e(TAG, "Send url: " + url);
                Log.e(TAG, "Response from url: " + jsonStr);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is the only place that closes the progress dialog
                        // opened in onPreExecute; it runs on every path, before the response
                        // is read, so a missing or unreadable answer doesn't leave it showing.
                        if(pDialog.isShowing())
                            pDialog.dismiss();
                        if (!isAdded())
                            return;

                        if (jsonStr != null) {
                            try {

                                // The response must be a JSON array of objects, each with alert
                                // and message.
                                JSONArray arr = new JSONArray(jsonStr);

                                for (int i = 0; i < arr.length(); i++) {

                                    JSONObject c = arr.getJSONObject(i);
                                    String alert = c.getString("alert");
                                    String message = c.getString("message");

                                    // Every message is toasted. Only an alert of exactly "success"
                                    // closes the table, so on any other answer the user stays on
                                    // the table with the values they entered.
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                    if(alert.equals("success"))
                                    {
                                        lv_main_view.setVisibility(View.VISIBLE);
                                        sv_detail.setVisibility(View.GONE);
                                    }

                                }

                            } catch (final JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(),
                                    "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Nothing to do here, since the progress dialog is closed inside the posted
                // runnable.
                super.onPostExecute(aVoid);
            }

        }.execute();
    }

    /**
     * Draws one row per employee with no_reg, name and the current value, and opens the value
     * picker for rows whose value may change. It reads the strNilaiPremi and nilaiPremiColor
     * fields by position, so it depends on the arrays created in the same load as MyArr.
     */
    public class TableAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HashMap<String,String>> MyArr;

        public TableAdapter(Context context, ArrayList<HashMap<String,String>> MyArr) {
            this.context = context;
            this.MyArr = MyArr;
        }

        public int getCount() {
            // Unlike DataAdapter, MyArr is never null here, because listKaryawan always passes the
            // list it built.
            return MyArr.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The value text, its colour and the click listener are all set again on each call, so a
         * recycled row picks up its new position's value and rules.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.table_home_payroll_transaksi_premiprestasi, null);
            }

            TableRow tbl_premi =  (TableRow) convertView.findViewById(R.id.tbl_premi);
            TextViewCustom tr_noreg = (TextViewCustom) convertView.findViewById(R.id.tr_noreg);
            TextViewCustom tr_nama = (TextViewCustom) convertView.findViewById(R.id.tr_nama);
            final TextViewCustom tr_premi = (TextViewCustom) convertView.findViewById(R.id.tr_premi);

            tr_noreg.setText(MyArr.get(position).get("no_reg"));
            tr_nama.setText(MyArr.get(position).get("name"));
            // Shows the array value, not a field of the row map, so a value picked earlier
            // survives scrolling and redrawing.
            tr_premi.setText(strNilaiPremi[position]);
            tr_premi.setTextColor(nilaiPremiColor[position]);

            tr_premi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same tests listKaryawan used for the starting value. Rows that got the
                    // fixed "Sedang cuti melahirkan" or "D" only get the "Tidak bisa diubah"
                    // toast, so those values cannot be edited.
                    if(MyArr.get(position).get("status_cuti_melahirkan").equals("yes"))
                    {
                        if(MyArr.get(position).get("status_cuti_melahirkan_proposional").equals("no"))
                        {
                            Toast.makeText(getContext(),"Tidak bisa diubah", Toast.LENGTH_LONG).show();
                        }
                        else if(MyArr.get(position).get("status_cuti_melahirkan_proposional").equals("yes"))
                        {
                            // The choice list comes from fixed codes ("17M020078", "17SC001",
                            // "no"), the same for every editable row.
                            alertDialogCombobox(getConfigUrl.GetMobileNilaiPremi("17M020078","17SC001","no"), tr_premi, position);
                        }

                    }
                    else if(MyArr.get(position).get("status_cuti_melahirkan").equals("no"))
                    {
                        // Integer.parseInt throws NumberFormatException if a tenure field is not
                        // an integer string. Example: 2 months and 0 years is fixed; 3 months and
                        // 0 years opens the picker.
                        int lama_kerja = Integer.parseInt(MyArr.get(position).get("lama_kerja_bulan"));
                        int lama_kerja_th = Integer.parseInt(MyArr.get(position).get("lama_kerja_tahun"));
                        if(lama_kerja < 3 && lama_kerja_th < 1)
                        {
                            Toast.makeText(getContext(),"Tidak bisa diubah", Toast.LENGTH_LONG).show();
                        }
                        else {
                            alertDialogCombobox(getConfigUrl.GetMobileNilaiPremi("17M020078","17SC001","no"), tr_premi, position);
                        }
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * Shows a dialog of premi values from str_url. Picking one writes it into strNilaiPremi[pos]
     * and the row's tr_premi text, so the table and the next fab_confirm both see the choice.
     */
    public void alertDialogCombobox(final String str_url, final TextViewCustom tr_premi, final int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater li = getLayoutInflater();
        View convertView = li.inflate(R.layout.dialog_main_list, null);

        builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setView(convertView);
        final ListView lv_list_item =  (ListView) convertView.findViewById(R.id.lv_list_item);

        TextViewCustom tv_list_title = (TextViewCustom) convertView.findViewById(R.id.tv_list_title);
        EditText et_search = (EditText) convertView.findViewById(R.id.et_search);
        CardView cv_search = (CardView) convertView.findViewById(R.id.cv_search);

        // The shared list layout has a search card, which this short list does not use.
        cv_search.setVisibility(View.GONE);
        tv_list_title.setText("Nilai Premi");
        // Created before the request so that the item listener added later can dismiss this same
        // dialog.
        final AlertDialog alert = builder.create();

        new AsyncTask<Void, Void, Void>() {
            List<String> MyArrList = new ArrayList<String>();
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(str_url);

                Log.e(TAG, "Response from url: " + jsonStr);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;

                        if (jsonStr != null) {
                            try {
                                JSONArray arr = new JSONArray(jsonStr);
                                JSONObject c;

                                // "Select" heads the list so a row can be set back to unset.
                                // fab_confirm then counts that row as missing again.
                                MyArrList.add("Select");

                                for (int i = 0; i < arr.length(); i++) {
                                    c = arr.getJSONObject(i);
                                    MyArrList.add(c.getString("name"));
                                }

                                simpleAdapter = new ArrayAdapter<String>(getContext(),
                                        android.R.layout.simple_list_item_1, MyArrList);
                                lv_list_item.setAdapter(simpleAdapter);
                                lv_list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // Only the value and its text change; the row keeps the
                                        // colour it had.
                                        strNilaiPremi[pos] = simpleAdapter.getItem(position).toString();
                                        tr_premi.setText(simpleAdapter.getItem(position).toString());
                                        alert.dismiss();
                                    }
                                });


                            } catch (final JSONException e) {
                                // On a parse error the list stays empty, and the dialog can still
                                // be closed with "Tutup".
                                Log.e(TAG, "Json parsing error: " + e.getMessage());

                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                        }
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }

        }.execute();

        // Shown at once with an empty list. The items appear when the response has been parsed on
        // the UI thread.
        alert.show();
    }
}
