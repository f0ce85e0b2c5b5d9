/*
 * Runs a screen that lists requests from the server, filters them by search words, opens one
 * request's details and job description, and posts a decision back. Control runs listOtorisasi at
 * start, then on a tap detailPengajuan, which on finishing starts detailPengajuanInfo. The submit
 * button runs saveData, which reloads the list after a "success" alert. Each step is an AsyncTask
 * whose background request passes its parsing and view updates to the UI thread through
 * runOnUiThread. The tasks share the default SharedPreferences, which carry the opened request id
 * and two ids between steps, and they also share the pDialog field and searchList, which maps
 * shown positions to requests.
 */
package com.dalradex.ehc.fragment.home.recruitment.ptk;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dalradex.ehc.MainActivity;
import com.dalradex.ehc.R;
import com.dalradex.ehc.connection.ConnectionUrl;
import com.dalradex.ehc.connection.HttpHandler;
import com.dalradex.ehc.customfonts.TextViewCustom;
import com.dalradex.ehc.other.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOtorisasiODD extends Fragment {

    /**
     * One dialog field shared by all four tasks. Each onPreExecute stores a new ProgressDialog
     * here, and every dismiss acts on whichever dialog the field holds at that moment.
     * detailPengajuan and detailPengajuanInfo run one after the other, so each closes its own
     * dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Every log line here goes out at error level under this tag, including normal responses and
     * the sent URL.
     */
    private String TAG = "Error";

    /**
     * lv_list_otorisasi shows the request list. The other three hold the job description rows
     * sorted by sub_judul in detailPengajuanInfo, and setOntouchMethod lets them take their own
     * drags.
     */
    ListView lv_list_otorisasi, lv_list_tugas, lv_list_pendidikan, lv_list_pengetahuan;
    /**
     * List mode and detail mode are switched only by visibility. List mode shows lv_list_otorisasi
     * and cv_search and hides sv_detail, and detail mode does the reverse.
     */
    ScrollView sv_detail;
    CardView cv_search;
    EditText et_search;
    Button btn_ptk_submit;
    LinearLayout lv_main_view, ll_back;
    /**
     * detailPengajuan fills these fields. saveData reads back only the typed text of
     * et_ptk_jml_kebutuhan, et_ptk_catatan and et_ptk_company. For et_ptk_penempatan and
     * et_ptk_penyesuaian it sends ids kept in preferences, not their text.
     */
    EditText et_ptk_lokasi, et_ptk_penempatan, et_ptk_lama_kontrak, et_ptk_departemen, et_ptk_section,
            et_ptk_jabatan, et_ptk_jml_karyawan, et_ptk_kuota, et_ptk_jml_kebutuhan, et_ptk_usia,
            et_ptk_gender, et_ptk_marital, et_ptk_tinggi, et_ptk_alasan, et_ptk_keterangan, et_ptk_info,
            et_ptk_nilai, et_ptk_penyesuaian, et_ptk_company, et_ptk_catatan;
    /**
     * Each group needs a checked button before submit goes ahead, and the checked buttons' label
     * texts, not their ids, decide the values sent.
     */
    RadioGroup radio_ptk_keputusan, radio_ptk_lama, radio_ptk_sumber;
    /**
     * The _check fields are looked up again on every submit click. The lama_3, lama_6 and lama_12
     * buttons are checked from the loaded lama_kontrak value.
     */
    RadioButton radio_ptk_keputusan_check, radio_ptk_lama_check, radio_ptk_sumber_check, radio_ptk_lama_3, radio_ptk_lama_6, radio_ptk_lama_12;


    /**
     * The default preferences carry values between steps: the tapped request id and the two picker
     * ids are written here and read back when later URLs are built. The one editor is reused for
     * every write.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Builds every request URL used by the four tasks.
     */
    ConnectionUrl getConfigUrl = new ConnectionUrl();

    /**
     * Rebuilt on each list load; the current search watcher filters through it.
     */
    private DataAdapter adapter;
    /**
     * Rows in the order they are shown, used to turn a tapped position into a request id. It is
     * the loaded list after listOtorisasi and the filtered list after each publishResults.
     */
    private ArrayList<HashMap<String, String>> searchList = new ArrayList<>();
    // The search box's watcher, one at a time: each load of the list replaces it.
    private TextWatcher searchWatcher;
    /**
     * Replaced by new adapters each time a job description is loaded.
     */
    private TableAdapter tableAdapterTugas, tableAdapterPendidikan, tableAdapterPengetahuan;

    /**
     * These are preference keys, not values. sp_id_ptk stores the opened request's id, and the
     * other two store the ids saveData sends for et_ptk_penempatan and et_ptk_penyesuaian.
     */
    String sp_id_ptk = "sp_id_ptk";
    String get_id_penempatan = "get_id_penempatan";
    String get_id_penyesuaian = "get_id_penyesuaian";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View v = inflater.inflate(R.layout.fragment_main_home_recruitment_ptk_otorisasiodd, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPreferences.edit();

        //List View
        lv_list_otorisasi = (ListView) v.findViewById(R.id.lv_list_otorisasi);
        lv_list_tugas = (ListView) v.findViewById(R.id.lv_list_tugas);
        lv_list_pendidikan = (ListView) v.findViewById(R.id.lv_list_pendidikan);
        lv_list_pengetahuan = (ListView) v.findViewById(R.id.lv_list_pengetahuan);
        sv_detail = (ScrollView) v.findViewById(R.id.sv_detail);
        et_search = (EditText) v.findViewById(R.id.et_search);
        lv_main_view = (LinearLayout) v.findViewById(R.id.lv_main_view);
        ll_back = (LinearLayout) v.findViewById(R.id.ll_back);
        cv_search = (CardView) v.findViewById(R.id.cv_search);
        radio_ptk_keputusan = (RadioGroup) v.findViewById(R.id.radio_ptk_keputusan);
        radio_ptk_lama = (RadioGroup) v.findViewById(R.id.radio_ptk_lama);
        radio_ptk_sumber = (RadioGroup) v.findViewById(R.id.radio_ptk_sumber);
        radio_ptk_lama_3 = (RadioButton) v.findViewById(R.id.radio_ptk_lama_3);
        radio_ptk_lama_6 = (RadioButton) v.findViewById(R.id.radio_ptk_lama_6);
        radio_ptk_lama_12 = (RadioButton) v.findViewById(R.id.radio_ptk_lama_12);
        btn_ptk_submit = (Button) v.findViewById(R.id.btn_ptk_submit);

        //Detail Pengajuan
        et_ptk_lokasi = (EditText) v.findViewById(R.id.et_ptk_lokasi);
        et_ptk_penempatan = (EditText) v.findViewById(R.id.et_ptk_penempatan);
        et_ptk_lama_kontrak = (EditText) v.findViewById(R.id.et_ptk_lama_kontrak);
        et_ptk_departemen = (EditText) v.findViewById(R.id.et_ptk_departemen);
        et_ptk_section = (EditText) v.findViewById(R.id.et_ptk_section);
        et_ptk_jabatan = (EditText) v.findViewById(R.id.et_ptk_jabatan);
        et_ptk_jml_karyawan = (EditText) v.findViewById(R.id.et_ptk_jml_karyawan);
        et_ptk_kuota = (EditText) v.findViewById(R.id.et_ptk_kuota);
        et_ptk_jml_kebutuhan = (EditText) v.findViewById(R.id.et_ptk_jml_kebutuhan);
        et_ptk_usia = (EditText) v.findViewById(R.id.et_ptk_usia);
        et_ptk_gender = (EditText) v.findViewById(R.id.et_ptk_gender);
        et_ptk_marital = (EditText) v.findViewById(R.id.et_ptk_marital);
        et_ptk_tinggi = (EditText) v.findViewById(R.id.et_ptk_tinggi);
        et_ptk_alasan = (EditText) v.findViewById(R.id.et_ptk_alasan);
        et_ptk_keterangan = (EditText) v.findViewById(R.id.et_ptk_keterangan);
        et_ptk_info = (EditText) v.findViewById(R.id.et_ptk_info);
        et_ptk_nilai = (EditText) v.findViewById(R.id.et_ptk_nilai);
        et_ptk_penyesuaian = (EditText) v.findViewById(R.id.et_ptk_penyesuaian);
        et_ptk_company = (EditText) v.findViewById(R.id.et_ptk_company);
        et_ptk_catatan = (EditText) v.findViewById(R.id.et_ptk_catatan);

        // The list request starts now, but its results are applied in a Runnable on the UI thread,
        // which can't run until this method has returned. So the listeners below are in place
        // first.
        listOtorisasi();

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listOtorisasi();
                lv_list_otorisasi.setVisibility(View.VISIBLE);
                cv_search.setVisibility(View.VISIBLE);
                sv_detail.setVisibility(View.GONE);
            }
        });

        btn_ptk_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked radio buttons are looked up in the fragment's root view
                int selectedId_keputusan = radio_ptk_keputusan.getCheckedRadioButtonId();
                // getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById(-1)
                // returns null. The _check fields may therefore be null here, and the > 0 tests
                // below keep them from being read in that case.
                radio_ptk_keputusan_check = (RadioButton) v.findViewById(selectedId_keputusan);

                int selectedId_lama = radio_ptk_lama.getCheckedRadioButtonId();
                radio_ptk_lama_check = (RadioButton) v.findViewById(selectedId_lama);

                int selectedId_sumber = radio_ptk_sumber.getCheckedRadioButtonId();
                radio_ptk_sumber_check = (RadioButton) v.findViewById(selectedId_sumber);

                // The checks run in the order decision, contract length, source, and only the
                // first missing one is reported. For example, with nothing checked only the
                // decision toast appears.
                if(selectedId_keputusan > 0) {
                    if (selectedId_lama > 0) {
                        if (selectedId_sumber > 0) {
                            // The contract length is sent as the checked button's label text
                            // itself.
                            String txt_id_lama = radio_ptk_lama_check.getText().toString();
                            // Only an exact "RH" source label maps to 1, and any other checked
                            // source maps to 2. In the same way only "Setuju" gives decision 1,
                            // and any other checked decision gives 0.
                            String txt_id_sumber = radio_ptk_sumber_check.getText().equals("RH") ? "1" : "2";
                            String txt_id_keputusan = radio_ptk_keputusan_check.getText().equals("Setuju") ? "1" : "0";
                            saveData(txt_id_lama, txt_id_sumber, txt_id_keputusan);
                        } else{
                            Toast.makeText(getContext(), "Sumber daya belum dipilih", Toast.LENGTH_SHORT).show();
                        }
                    } else{
                        Toast.makeText(getContext(), "Lama kontrak belum dipilih", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Keputusan belum dipilih", Toast.LENGTH_SHORT).show();
                }

            }
        });

        et_ptk_penempatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).alertDialogCombobox(getContext(), et_ptk_penempatan, get_id_penempatan, getConfigUrl.GetLokasi(),"Penempatan");
            }
        });

        et_ptk_penyesuaian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).alertDialogCombobox(getContext(), et_ptk_penyesuaian, get_id_penyesuaian, getConfigUrl.GetGolongan(),"Golongan");
            }
        });

        // The three job description lists get the touch handling below so each can scroll its own
        // rows.
        setOntouchMethod(lv_list_tugas);
        setOntouchMethod(lv_list_pendidikan);
        setOntouchMethod(lv_list_pengetahuan);

        return v;
    }


    //Cek Touch Event List
    private void setOntouchMethod(ListView lv) {
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                switch (event.getAction()) {
                    // Disallow ScrollView to intercept touch events.
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    // Allow ScrollView to intercept touch events.
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                // The event has already gone to the list's own onTouchEvent. Returning true marks
                // every touch as consumed here, whatever the list returned.
                return true;
            }
        });
    }

    //JSON Parsing List Otorisasi
    private void listOtorisasi(){
        // Fetches the requests for the user's id_jabatan and id_access_group with the "odd"
        // argument. It then rebuilds the list, the adapter, the item click listener and the search
        // watcher. It runs at start, on back and after a successful save.
        new AsyncTask<Void, Void, Void>() {

            // Rows collect in this task's own list, so each load starts empty. The finished list
            // becomes both searchList and the adapter's data.
            ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> hm;
            // Taken on the UI thread while the screen is shown: once the user has left it or turned
            // the device, getActivity() gives null.
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Showing progress dialog
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Please wait...");
                // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
                // dialog.
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                String url = getConfigUrl.GetDataMobilePTKOtorisasi(activity.id_jabatan, activity.id_access_group,"odd");
                // A null response is possible, and it takes the "Couldn't get json" branch below.
                String jsonStr = sh.makeServiceCall(url);

                Log.e(TAG, "Response from url: " + jsonStr);

                // Views may only be changed on the UI thread, so parsing and view updates are
                // posted there. The Runnable is queued before doInBackground returns, so it runs
                // before onPostExecute and the dialog closes after the list is filled.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that the user has left has no views or context to fill.
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                // The response must be an object holding a data array, and each
                                // element needs all six keys. A missing key throws, and the load
                                // ends at the error toast; the rows parsed so far are never shown.
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                // Getting JSON Array node
                                JSONArray data = jsonObj.getJSONArray("data");

                                // looping through all items
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);

                                    String id = c.getString("id");
                                    String nama_tmp_lokasi = c.getString("nama_tmp_lokasi");
                                    String nama_jabatan = c.getString("nama_jabatan");
                                    String lama_kontrak = c.getString("lama_kontrak");
                                    String jml_permintaan = c.getString("jml_permintaan");
                                    String alasan = c.getString("alasan");

                                    // tmp hash map for single item
                                    hm = new HashMap<String, String>();
                                    hm.put("id", id);
                                    hm.put("nama_tmp_lokasi", nama_tmp_lokasi);
                                    hm.put("nama_jabatan", nama_jabatan);
                                    hm.put("lama_kontrak", lama_kontrak);
                                    hm.put("jml_permintaan", jml_permintaan);
                                    hm.put("alasan", alasan);

                                    // adding item to list
                                    MyArrList.add(hm);
                                }

                                // At this point searchList, the adapter's shown rows and its
                                // fullList are one and the same list object.
                                searchList = MyArrList;
                                adapter = new DataAdapter(getContext(), MyArrList);
                                lv_list_otorisasi.setAdapter(adapter);

                                lv_list_otorisasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The tapped position is looked up through searchList,
                                        // which follows the filtered rows. For example, if a
                                        // search leaves only the third loaded row, position 0
                                        // gives that row's id. The id is written before
                                        // detailPengajuan reads it back to build its URL.
                                        editor.putString(sp_id_ptk, searchList.get(position).get("id"));
                                        editor.commit();
                                        detailPengajuan();
                                        // Only the decision is cleared, so each opened request
                                        // needs a fresh decision before submit passes its first
                                        // check.
                                        radio_ptk_keputusan.clearCheck();
                                        lv_list_otorisasi.setVisibility(View.GONE);
                                        cv_search.setVisibility(View.GONE);
                                        sv_detail.setVisibility(View.VISIBLE);
                                    }
                                });

                                et_search.removeTextChangedListener(searchWatcher);
                                et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Filtering runs asynchronously, through the adapter's one
                                        // Filter, which drops a pending query when a newer one
                                        // comes, and updates the list when publishResults runs.
                                        adapter.getFilter().filter(s);
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                                    @Override
                                    public void afterTextChanged(Editable s) {}
                                });
                            } catch (final JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(),
                                    "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }

        }.execute();
    }


    //JSON Parsing Detail Pengajuan
    private void detailPengajuan(){
        // Loads the opened request's details by the id stored under sp_id_ptk and fills the detail
        // form. When it finishes, it starts detailPengajuanInfo.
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
                String url = getConfigUrl.GetDataPTKDetail(sharedPreferences.getString(sp_id_ptk, ""));
                String jsonStr = sh.makeServiceCall(url);

                Log.e(TAG, "Response from url: " + jsonStr);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                // Here the response is a bare array, not an object with a data
                                // node. Every element writes the same fields, so with more than
                                // one element the last one's values remain.
                                JSONArray arr = new JSONArray(jsonStr);

                                // looping through all items
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject c = arr.getJSONObject(i);

                                    et_ptk_lokasi.setText(c.getString("nama_tmp_area"));
                                    et_ptk_penempatan.setText(c.getString("nama_tmp_lokasi"));
                                    et_ptk_lama_kontrak.setText(c.getString("lama_kontrak"));
                                    et_ptk_departemen.setText(c.getString("departemen"));
                                    et_ptk_section.setText(c.getString("section"));
                                    et_ptk_jabatan.setText(c.getString("nama_jabatan"));
                                    et_ptk_jml_karyawan.setText(c.getString("jml_existing"));
                                    et_ptk_kuota.setText(c.getString("kapasitas"));
                                    et_ptk_jml_kebutuhan.setText(c.getString("jml_permintaan"));
                                    // Shown as a range: for example, usia_min 18 and usia_max 25
                                    // give "18 - 25".
                                    et_ptk_usia.setText(c.getString("usia_min")+" - "+c.getString("usia_max"));
                                    et_ptk_gender.setText(c.getString("nama_gender"));
                                    et_ptk_marital.setText(c.getString("nama_marital_status"));
                                    et_ptk_tinggi.setText(c.getString("tinggi_badan"));
                                    et_ptk_alasan.setText(c.getString("alasan"));
                                    et_ptk_keterangan.setText(c.getString("detail"));
                                    et_ptk_info.setText(c.getString("info"));
                                    // et_ptk_nilai and et_ptk_penyesuaian both show nama_golongan.
                                    // The matching id is stored under get_id_penyesuaian below.
                                    et_ptk_nilai.setText(c.getString("nama_golongan"));
                                    et_ptk_penyesuaian.setText(c.getString("nama_golongan"));
                                    // Only "3", "6" or "12" checks a contract button. Any other
                                    // value leaves the group as it was, so submit may then stop at
                                    // the contract length check.
                                    if(c.getString("lama_kontrak").equals("3")){
                                        radio_ptk_lama_3.setChecked(true);
                                    }else if(c.getString("lama_kontrak").equals("6")){
                                        radio_ptk_lama_6.setChecked(true);
                                    }else if(c.getString("lama_kontrak").equals("12")){
                                        radio_ptk_lama_12.setChecked(true);
                                    }

                                    // Storing the loaded ids lets saveData send the current
                                    // placement and golongan even when the user never opens either
                                    // picker.
                                    editor.putString(get_id_penempatan, c.getString("id_tmp_lokasi"));
                                    editor.putString(get_id_penyesuaian, c.getString("id_golongan"));
                                    editor.commit();
                                }
                            } catch (final JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(),
                                    "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();

                // The job description request starts only after the detail task finishes, so the
                // two requests run one after another and share pDialog without overlapping. A
                // screen that the user has left starts none.
                if (isAdded())
                    detailPengajuanInfo();
            }

        }.execute();
    }

    //JSON Parsing Detail Pengajuan Info
    private void detailPengajuanInfo(){
        // Loads the job description for the opened request and splits its items into three tables
        // by sub_judul, each shown in its own list.
        new AsyncTask<Void, Void, Void>() {

                // Fresh lists for each run, so items from a previously opened request never carry
                // over.
                ArrayList<HashMap<String, String>> MyArrListTugas = new ArrayList<HashMap<String, String>>();
                ArrayList<HashMap<String, String>> MyArrListPendidikan = new ArrayList<HashMap<String, String>>();
                ArrayList<HashMap<String, String>> MyArrListPengetahuan = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> hmTugas, hmPendidikan, hmPengetahuan;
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
                    String url = getConfigUrl.GetDataMobileJobDesc(sharedPreferences.getString(sp_id_ptk, ""));
                    String jsonStr = sh.makeServiceCall(url);

                    Log.e(TAG, "Response from url: " + jsonStr);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded())
                                return;
                            if (jsonStr != null) {
                                try {
                                    JSONArray arr = new JSONArray(jsonStr);

                                    // looping through all items
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject c = arr.getJSONObject(i);

                                        String deskripsi = c.getString("deskripsi");
                                        String sub_judul = c.getString("sub_judul");
                                        c.getString("id_jabatan");

                                        // sort each item into its table by sub_judul
                                        if(sub_judul.equals("tugas")) {
                                            hmTugas = new HashMap<String, String>();
                                            hmTugas.put("deskripsi", deskripsi);
                                            MyArrListTugas.add(hmTugas);
                                        }else if(sub_judul.equals("pendidikan")) {
                                            hmPendidikan = new HashMap<String, String>();
                                            hmPendidikan.put("deskripsi", deskripsi);
                                            MyArrListPendidikan.add(hmPendidikan);
                                        }else if(sub_judul.equals("pengetahuan")) {
                                            hmPengetahuan = new HashMap<String, String>();
                                            hmPengetahuan.put("deskripsi", deskripsi);
                                            MyArrListPengetahuan.add(hmPengetahuan);
                                        }
                                    }

                                    // New adapters are set even when a list is empty, so an empty
                                    // table replaces the previous request's rows.
                                    tableAdapterTugas = new TableAdapter(getContext(), MyArrListTugas);
                                    tableAdapterPendidikan = new TableAdapter(getContext(), MyArrListPendidikan);
                                    tableAdapterPengetahuan = new TableAdapter(getContext(), MyArrListPengetahuan);

                                    lv_list_tugas.setAdapter(tableAdapterTugas);
                                    lv_list_pendidikan.setAdapter(tableAdapterPendidikan);
                                    lv_list_pengetahuan.setAdapter(tableAdapterPengetahuan);

                                    // Called only after setAdapter, so the helper gets each list
                                    // with its new rows.
                                    Utility.setListViewHeightBasedOnChildren(lv_list_tugas);
                                    Utility.setListViewHeightBasedOnChildren(lv_list_pendidikan);
                                    Utility.setListViewHeightBasedOnChildren(lv_list_pengetahuan);
                                } catch (final JSONException e) {
                                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                                    Toast.makeText(getContext(),
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Log.e(TAG, "Couldn't get json from server.");
                                Toast.makeText(getContext(),
                                        "Couldn't get json from server. Check LogCat for possible errors!",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Dismiss the progress dialog
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }

            }.execute();
    }

    //JSON Parsing Send Data
    private void saveData(final String id_lama, final String id_sumber, final String id_keputusan){
        // Sends the decision for the opened request with the user id, the request id, the stored
        // picker ids, the typed quantity, note and company, and the source and contract codes. The
        // values are passed in the order the URL builder's parameters expect.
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
                final String url = getConfigUrl.SaveMobilePTKOtorisasiODD(activity.id_user, sharedPreferences.getString(sp_id_ptk, ""),
                        id_keputusan, sharedPreferences.getString(get_id_penempatan, ""), sharedPreferences.getString(get_id_penyesuaian, ""),
                        et_ptk_jml_kebutuhan.getText().toString(), et_ptk_catatan.getText().toString(), id_sumber, id_lama, et_ptk_company.getText().toString());
                // The quantity, the note and the company are sent as typed: ConnectionUrl encodes
                // them for the request URL.
                String jsonStr = sh.makeServiceCall(url);

                Log.e(TAG, "Send url: " + url);
                Log.e(TAG, "Response from url: " + jsonStr);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In this task the progress dialog is closed here, on every path, before
                        // the response is read, and not in onPostExecute.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                // The response is an array of items, each carrying an alert and a
                                // message.
                                JSONArray arr = new JSONArray(jsonStr);

                                // looping through all items
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject c = arr.getJSONObject(i);

                                    // Each response item must carry both alert and message.
                                    String alert = c.getString("alert");
                                    String message = c.getString("message");

                                    // Every item's message is shown, whatever its alert says.
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

                                    // Only an exact "success" alert reloads the list and returns
                                    // to list mode. Any other alert keeps the form open with its
                                    // inputs, so the user can change them and submit again.
                                    if (alert.equals("success")){
                                        listOtorisasi();
                                        lv_list_otorisasi.setVisibility(View.VISIBLE);
                                        cv_search.setVisibility(View.VISIBLE);
                                        sv_detail.setVisibility(View.GONE);
                                    }
                                }
                            } catch (final JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(),
                                    "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Nothing more to do here, because the Runnable above already closed the dialog.
                super.onPostExecute(result);

            }

        }.execute();
    }

    /**
     * One-column adapter that shows the deskripsi of each row. The three job description lists
     * each use one.
     */
    public class TableAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<HashMap<String, String>> MyArr = new ArrayList<HashMap<String, String>>();

        public TableAdapter(Context c, ArrayList<HashMap<String, String>> list) {
            context = c;
            MyArr = list;
        }

        @Override
        public int getCount() {
            return MyArr.size();
        }

        @Override
        public Object getItem(int pos) {

            // Both the item and the id are just the position. The click handling here reads rows
            // through searchList, never through getItem.
            return pos;
        }

        @Override
        public long getItemId(int pos) {

            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row view is reused, and only its text is replaced below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.table_home_recruitment_ptk_jobdesc, null);
            }

            TextViewCustom tr_deskripsi = (TextViewCustom) convertView.findViewById(R.id.tr_deskripsi);

            tr_deskripsi.setText(MyArr.get(position).get("deskripsi"));

            return convertView;

        }
    }

    /**
     * Search-capable adapter for the request list. MyArr holds the rows currently shown, and
     * fullList holds the full list.
     */
    public class DataAdapter extends BaseAdapter implements Filterable {

        private Context context;
        private ArrayList<HashMap<String, String>> MyArr = new ArrayList<HashMap<String, String>>();
        /**
         * Set once in the constructor and never replaced by publishResults, so every query filters
         * the list as it was loaded.
         */
        private ArrayList<HashMap<String, String>> fullList;
        /**
         * Built on the first getFilter call, and the same instance is reused for every query after
         * that.
         */
        private Filter filter;

        public DataAdapter(Context c, ArrayList<HashMap<String, String>> list) {
            context = c;
            MyArr = list;
            fullList = list;
            // Builds the filter up front; the returned value isn't needed here.
            this.getFilter();
        }

        @Override
        public int getCount() {
            // A null row list counts as zero rows instead of throwing.
            return MyArr == null ? 0 : MyArr.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_home_recruitment_ptk_otorisasiatasan, null);
            }

            TextViewCustom tv_id_pengajuan = (TextViewCustom) convertView.findViewById(R.id.tv_id_pengajuan);
            TextViewCustom tv_jabatan = (TextViewCustom) convertView.findViewById(R.id.tv_jabatan);
            TextViewCustom tv_lokasi = (TextViewCustom) convertView.findViewById(R.id.tv_lokasi);
            TextViewCustom tv_alasan = (TextViewCustom) convertView.findViewById(R.id.tv_alasan);
            TextViewCustom tv_lama = (TextViewCustom) convertView.findViewById(R.id.tv_lama);
            TextViewCustom tv_permintaan = (TextViewCustom) convertView.findViewById(R.id.tv_permintaan);

            // Each row shows six fields of the request at this position in the current list, which
            // may be filtered.
            tv_id_pengajuan.setText(MyArr.get(position).get("id"));
            tv_jabatan.setText(MyArr.get(position).get("nama_jabatan"));
            tv_lokasi.setText(MyArr.get(position).get("nama_tmp_lokasi"));
            tv_alasan.setText(MyArr.get(position).get("alasan"));
            tv_lama.setText(MyArr.get(position).get("lama_kontrak"));
            tv_permintaan.setText(MyArr.get(position).get("jml_permintaan"));

            return convertView;

        }

            @Override
            public Filter getFilter(){

                // The adapter's one Filter, built on the first call. Its results reach the adapter
                // and searchList only in publishResults, on the UI thread.
                if (filter == null) filter = new Filter() {

                    //Automatic on background thread
                    @Override
                    protected FilterResults performFiltering(CharSequence charSequence) {
                        FilterResults filterResults = new FilterResults();
                        // A null or empty query restores the full list through the else branch.
                        if (charSequence != null && charSequence.length() > 0) {
                            // Every query starts again from the unfiltered list kept in
                            // fullList, so deleting characters widens the result again
                            // instead of filtering an already narrowed list. This MyArr is a
                            // local, narrowed on this thread only.
                            ArrayList<HashMap<String, String>> MyArr = fullList;
                            ArrayList<HashMap<String, String>> filterList = new ArrayList<HashMap<String, String>>();
                            // These defaults stand when the query splits into no words. A query of
                            // only spaces, such as "   ", splits to an empty array, so the full
                            // list is shown.
                            filterResults.count = fullList.size();
                            filterResults.values = fullList;

                            // each word narrows the previous result further
                            String[] words = charSequence.toString().toUpperCase().split(" ");
                            for (String word : words) {

                                filterList = new ArrayList<HashMap<String, String>>();

                                for (int i = 0; i < MyArr.size(); i++) {

                                    // A row stays if any of id, nama_tmp_lokasi, nama_jabatan or
                                    // alasan contains the word. lama_kontrak and jml_permintaan
                                    // are copied along but never searched.
                                    if (MyArr.get(i).get("id").toUpperCase().contains(word) ||
                                            MyArr.get(i).get("nama_tmp_lokasi").toUpperCase().contains(word) ||
                                            MyArr.get(i).get("nama_jabatan").toUpperCase().contains(word) ||
                                            MyArr.get(i).get("alasan").toUpperCase().contains(word)) {

                                        // Matches are copied into new maps, so the loaded rows in
                                        // fullList are never changed by filtering.
                                        HashMap<String, String> hm = new HashMap<>();
                                        hm.put("id", MyArr.get(i).get("id"));
                                        hm.put("nama_tmp_lokasi", MyArr.get(i).get("nama_tmp_lokasi"));
                                        hm.put("nama_jabatan", MyArr.get(i).get("nama_jabatan"));
                                        hm.put("lama_kontrak", MyArr.get(i).get("lama_kontrak"));
                                        hm.put("jml_permintaan", MyArr.get(i).get("jml_permintaan"));
                                        hm.put("alasan", MyArr.get(i).get("alasan"));

                                        filterList.add(hm);
                                    }
                                }
                                // For example, the query "STAFF JKT" first keeps rows with STAFF
                                // in a searched field, then keeps those with JKT. A row therefore
                                // needs both words, in any of the four fields.
                                MyArr = filterList;
                                filterResults.count = filterList.size();
                                filterResults.values = filterList;
                            }
                        } else {
                            filterResults.count = fullList.size();
                            filterResults.values = fullList;
                        }
                        return filterResults;
                    }

                    //Automatic on UI thread
                    @Override
                    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                        // The filtered list replaces the adapter's data on the UI thread.
                        // fullList keeps the full list for the next query. searchList must
                        // follow the visible rows because the item click listener looks up the
                        // tapped position in it. Without this, a tap on a filtered list would open
                        // the wrong request.
                        MyArr = (ArrayList<HashMap<String, String>>) filterResults.values;
                        searchList = MyArr;
                        notifyDataSetChanged();
                    }
                };
                // Returns the single shared instance, so the search watcher and the constructor
                // both reach the same filter.
                return filter;
            }
    }
}
