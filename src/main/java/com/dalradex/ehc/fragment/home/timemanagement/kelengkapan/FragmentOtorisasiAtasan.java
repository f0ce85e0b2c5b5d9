/*
 * Shows a list of per-date summaries and, when a date is tapped, the individual requests for that
 * date, each with a checkbox. Three AsyncTasks do the network work: one fetches the summary, one
 * fetches the detail, and one posts a decision. Each builds its URL from ids held on the hosting
 * MainActivity through ConnectionUrl and HttpHandler, then parses the JSON on the UI thread. The
 * detail selection lives in shared fields (checkBoxState, selectedStrings and listString), which
 * the detail load, the row checkboxes and the check-all box all rewrite. The confirm button sends
 * listString with a decision code, and a reply marked success reloads the summary and switches
 * back to it.
 */
package com.dalradex.ehc.fragment.home.timemanagement.kelengkapan;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dalradex.ehc.MainActivity;
import com.dalradex.ehc.R;
import com.dalradex.ehc.connection.ConnectionUrl;
import com.dalradex.ehc.connection.HttpHandler;
import com.dalradex.ehc.customfonts.MyTextView_Roboto_Bold;
import com.dalradex.ehc.customfonts.TextViewCustom;
import com.dalradex.ehc.other.MovableFloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOtorisasiAtasan  extends Fragment {
    private String TAG = "Error";
    /**
     * Shared by all three tasks. Each onPreExecute replaces it with a new dialog, so a later
     * dismiss acts on whichever dialog was made last.
     */
    private ProgressDialog pDialog;
    ConnectionUrl getConfigUrl = new ConnectionUrl();
    /**
     * Rows behind the summary list as it is shown now. It is set to the loaded rows and then to
     * each filter result, so a tapped list position always indexes the row the user sees.
     */
    private ArrayList<HashMap<String, String>> searchList = new ArrayList<>();
    /**
     * Replaced on each summary load. The search watcher filters through whichever adapter is
     * current.
     */
    private DataAdapter adapter;
    /**
     * Replaced on each detail load. The check-all box calls the one bound last.
     */
    private DataDtlAdapter dtlAdapter;
    ListView lv_list_otorisasi, lv_list_otorisasi_dtl;
    EditText et_search;
    /**
     * The search box's watcher, one at a time: each load of the summary replaces it.
     */
    TextWatcher searchWatcher;
    /**
     * sv_detail holds the detail view. Either it is visible, or the summary list and its search
     * card are, never both, as every switch below toggles the three together.
     */
    LinearLayout sv_detail, ll_back, lv_main_view;
    CheckBox cb_list_all;
    MovableFloatingActionButton fab_confirm;
    CardView cv_search;
    /**
     * The ticked request numbers from selectedStrings joined by commas, for example "A1,A3".
     * saveData sends exactly this string, and the confirm button treats "" as nothing chosen.
     */
    String listString = "";
    /**
     * One tick state per detail row, indexed by list position. Each detail load recreates it with
     * the row count as its length.
     */
    boolean[] checkBoxState;
    MyTextView_Roboto_Bold tv_check_all;
    /**
     * Request numbers ticked in the detail view, in the order they were ticked. Every add is
     * guarded by contains, so a number appears at most once.
     */
    ArrayList<String> selectedStrings = new ArrayList<String>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_main_home_timemanagement_kelengkapan_otorisasiatasan, container, false);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPreferences.edit();

        lv_list_otorisasi = view.findViewById(R.id.lv_list_otorisasi);
        lv_list_otorisasi_dtl = view.findViewById(R.id.lv_list_otorisasi_dtl);
        sv_detail = view.findViewById(R.id.sv_detail);
        et_search = view.findViewById(R.id.et_search);
        lv_main_view = view.findViewById(R.id.lv_main_view);
        ll_back = view.findViewById(R.id.ll_back);
        cv_search = view.findViewById(R.id.cv_search);
        cb_list_all = view.findViewById(R.id.cb_list_all);
        fab_confirm = view.findViewById(R.id.fab_confirm);
        tv_check_all = view.findViewById(R.id.tv_check_all);

        // The summary loads as soon as the view is made. The detail view is reached only by
        // tapping a summary row.
        listOtorisasi();

        // Going back fetches the summary from the server again rather than reusing the old rows,
        // then swaps which view is visible.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listOtorisasi();
                lv_list_otorisasi.setVisibility(View.VISIBLE);
                cv_search.setVisibility(View.VISIBLE);
                sv_detail.setVisibility(View.GONE);
            }
        });

        // This is a click listener, not a checked-change one. The setChecked calls in countAll and
        // in the detail load therefore change the box without running selectAll or unselectAll.
        cb_list_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox)v;
                if (cb.isChecked()) {
                    dtlAdapter.selectAll();
                } else {
                    dtlAdapter.unselectAll();
                }
            }
        });

        fab_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listString becomes non-empty only inside the detail view, after a detail load
                // has created checkBoxState, so the count loop below has an array to read.
                if (listString.equals("")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setTitle("Alert");
                    dialog.setMessage("Anda belum memilih pengajuan");
                    dialog.setNegativeButton("Tutup",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {}
                            });
                    AlertDialog alert = dialog.create();
                    alert.show();
                } else if (!listString.equals("")) {
                    // Counts the ticked rows for the message. For example, 2 of 5 ticked gives "2
                    // pengajuan dari total 5 pengajuan telah dipilih".
                    int count = 0;
                    for (int i = 0; i < checkBoxState.length; i++) {
                        if (checkBoxState[i]) {
                            count++;
                        }
                    }
                    String message = String.valueOf(count)+" pengajuan dari total "+String.valueOf(checkBoxState.length)+" pengajuan telah dipilih";
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setTitle("Alert");
                    dialog.setMessage(message);
                    // "Setuju" sends decision code "1" and "Tolak" sends "0", both with the
                    // current listString. "Tutup" only closes the dialog.
                    dialog.setPositiveButton("Setuju",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    saveData("1");
                                }
                            });
                    dialog.setNegativeButton("Tolak",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    saveData("0");
                                }
                            });
                    dialog.setNeutralButton("Tutup",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {}
                            });
                    AlertDialog alert = dialog.create();
                    alert.show();
                }
            }
        });

        return view;
    }

    //View List Otorisasi
    private void listOtorisasi() {
        // Loads the per-date summary into the main list. The fetch runs on a worker thread and the
        // parsing on the UI thread. Each load also rebinds the row-tap handler and the search
        // watcher to the new adapter.
        new AsyncTask<Void, Void, Void>() {
            HashMap<String, String> hm;
            // Each task builds its own list, so a reload never appends to rows from an earlier
            // load.
            ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
            // Taken on the UI thread while the screen is shown: once the user has left it or turned
            // the device, getActivity() gives null.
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
                String url = getConfigUrl.GetDataMobileListKelengkapanAbsenOtorisasi(activity.id_access_group, activity.id_jabatan, activity.id_tmp_lokasi);
                // Runs on the worker thread with ids read from the activity. The reply is handed
                // to the UI thread below, because views may only be touched there.
                String jsonStr = sh.makeServiceCall(url);

                Log.e(TAG, "Response from url: " + jsonStr);
                // Posted rather than run directly. It therefore runs after whatever the UI thread
                // is doing now, including a click handler that started this task.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that the user has left has no views or context to fill.
                        if (!isAdded())
                            return;
                        // The null branch covers the case where makeServiceCall gives no response
                        // at all, and only informs the user.
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting JSON Array node
                                JSONArray arrayJson = jsonObj.getJSONArray("data");

                                // Every entry must carry all eleven keys. getString throws
                                // JSONException on a missing key, which ends the load before the
                                // adapter below is replaced, so the list keeps its old rows.
                                for (int i = 0; i < arrayJson.length(); i++) {
                                    JSONObject oneObject = arrayJson.getJSONObject(i);
                                    String tanggal = oneObject.getString("tanggal");
                                    String total = oneObject.getString("total");
                                    String jml_hadir = oneObject.getString("jml_hadir");
                                    String jml_cuti = oneObject.getString("jml_cuti");
                                    String jml_ijin = oneObject.getString("jml_ijin");
                                    String jml_sakit = oneObject.getString("jml_sakit");
                                    String jml_lk = oneObject.getString("jml_lk");
                                    String jml_mangkir = oneObject.getString("jml_mangkir");
                                    String jml_off = oneObject.getString("jml_off");
                                    String jml_cuti_istimewa = oneObject.getString("jml_cuti_istimewa");
                                    String jml_kecelakaan_kerja = oneObject.getString("jml_kecelakaan_kerja");

                                    hm = new HashMap<String, String>();
                                    hm.put("tanggal", tanggal);
                                    hm.put("total", total);
                                    hm.put("jml_hadir", jml_hadir);
                                    hm.put("jml_cuti", jml_cuti);
                                    hm.put("jml_ijin", jml_ijin);
                                    hm.put("jml_sakit", jml_sakit);
                                    hm.put("jml_lk", jml_lk);
                                    hm.put("jml_mangkir", jml_mangkir);
                                    hm.put("jml_off", jml_off);
                                    hm.put("jml_cuti_istimewa", jml_cuti_istimewa);
                                    hm.put("jml_kecelakaan_kerja", jml_kecelakaan_kerja);
                                    MyArrList.add(hm);

                                }
                                // searchList points at the same list the new adapter shows, so
                                // positions from the unfiltered list match row indexes until a
                                // filter replaces it.
                                searchList = MyArrList;
                                adapter = new DataAdapter(getContext(), MyArrList);
                                lv_list_otorisasi.setAdapter(adapter);

                                // The tapped row's tanggal is the only key passed to the detail
                                // request.
                                lv_list_otorisasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        detailPengajuan(searchList.get(position).get("tanggal"));
                                        // Clearing after starting the detail task still comes
                                        // first. The task's parse is posted to the UI thread and
                                        // runs only after this handler returns, so the detail load
                                        // starts from an empty selection.
                                        selectedStrings.clear();
                                        listString = "";
                                        lv_list_otorisasi.setVisibility(View.GONE);
                                        cv_search.setVisibility(View.GONE);
                                        sv_detail.setVisibility(View.VISIBLE);

                                    }
                                });
                                // Each keystroke re-runs the filter on the whole query text, once.
                                et_search.removeTextChangedListener(searchWatcher);
                                et_search.addTextChangedListener(searchWatcher = new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                        // When user changed the Text
                                        adapter.getFilter().filter(cs);
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable arg0) {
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
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }.execute();
    }

    //View Detail Pengajuan
    private void detailPengajuan(String tgl) {
        // Loads the requests for one date into the detail list. Every row starts ticked, which
        // rebuilds checkBoxState, selectedStrings and listString to match the new rows.
        new AsyncTask<Void, Void, Void>() {
            HashMap<String, String> hm;
            ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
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
                String url = getConfigUrl.GetDataMobileListKelengkapanAbsenOtorisasiDetail(activity.id_access_group, activity.id_jabatan, activity.id_tmp_area, activity.id_tmp_lokasi, tgl);
                // Unlike the summary, this URL also carries id_tmp_area and the chosen date tgl.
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
                                // Getting JSON Array node
                                JSONArray arrayJson = jsonObj.getJSONArray("data");

                                // Sized to the reply, so indexes line up with the detail adapter's
                                // rows. A reply with an empty data array leaves a zero-length
                                // array.
                                checkBoxState = new boolean[arrayJson.length()];
                                // The header count starts at the full row count because every row
                                // is preselected below, and so the box starts ticked.
                                tv_check_all.setText("Check/Uncheck All ("+String.valueOf(arrayJson.length())+")");
                                cb_list_all.setChecked(true);

                                for (int i = 0; i < arrayJson.length(); i++) {
                                    JSONObject oneObject = arrayJson.getJSONObject(i);
                                    String no_pengajuan = oneObject.getString("no_pengajuan");
                                    String nik = oneObject.getString("nik");
                                    String nama = oneObject.getString("nama");
                                    String jabatan = oneObject.getString("jabatan");
                                    String lokasi = oneObject.getString("lokasi");
                                    String tanggal = oneObject.getString("tanggal");
                                    String jenis = oneObject.getString("jenis");
                                    String id_absen = oneObject.getString("id_absen");
                                    String status = oneObject.getString("status");
                                    String jam = oneObject.getString("jam");
                                    String keterangan = oneObject.getString("keterangan");
                                    String id_tmp_lokasi = oneObject.getString("id_tmp_lokasi");

                                    // Each row is ticked here. A row whose no_pengajuan repeats an
                                    // earlier one is still ticked, but the number is held only
                                    // once.
                                    checkBoxState[i] = true;
                                    if(!selectedStrings.contains(no_pengajuan)){
                                        selectedStrings.add(no_pengajuan);
                                    }
                                    // listString is rebuilt from selectedStrings after every row.
                                    // For rows "A1" then "A2", it reads "A1" after the first row
                                    // and "A1,A2" after the second.
                                    listString = "";
                                    for(String s : selectedStrings) {
                                        if (listString.equals("")) {
                                            listString = s;
                                        } else {
                                            listString = listString + "," + s;
                                        }
                                    }
                                    Log.e(TAG, listString);

                                    hm = new HashMap<String, String>();
                                    hm.put("no_pengajuan", no_pengajuan);
                                    hm.put("nik", nik);
                                    hm.put("nama", nama);
                                    hm.put("jabatan", jabatan);
                                    hm.put("lokasi", lokasi);
                                    hm.put("tanggal", tanggal);
                                    hm.put("jenis", jenis);
                                    hm.put("id_absen", id_absen);
                                    hm.put("status", status);
                                    hm.put("jam", jam);
                                    hm.put("keterangan", keterangan);
                                    hm.put("id_tmp_lokasi", id_tmp_lokasi);
                                    MyArrList.add(hm);
                                }

                                // Bound only after the loop succeeds, so a JSONException leaves
                                // the old detail adapter bound.
                                dtlAdapter = new DataDtlAdapter(getContext(), MyArrList);
                                lv_list_otorisasi_dtl.setAdapter(dtlAdapter);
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
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Posts the decision for the ticked requests, with the code "1" or "0", and the user id. It
     * toasts each message in the reply and returns to a reloaded summary when a message is marked
     * success.
     */
    private void saveData(String keputusan) {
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
                String url = getConfigUrl.SaveMobileKelengkapanOtorisasi(activity.id_user, listString, keputusan);
                // listString is read here on the worker thread, when the task runs, rather than
                // copied when the button was pressed.
                String jsonStr = sh.makeServiceCall(url);

                Log.e(TAG, "Send url: " + url);
                Log.e(TAG, "Response from url: " + jsonStr);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog for saving is closed here, on every path,
                        // before the response is read, not in onPostExecute.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                // This reply is a top-level JSON array, unlike the two loads,
                                // which read a "data" array from an object.
                                JSONArray arrayJson = new JSONArray(jsonStr);
                                for (int i = 0; i < arrayJson.length(); i++) {
                                    JSONObject oneObject = arrayJson.getJSONObject(i);
                                    String alert = oneObject.getString("alert");
                                    String message = oneObject.getString("message");

                                    // Every message is toasted. Only an entry whose alert is
                                    // exactly "success" triggers the reload and view switch, and a
                                    // reply with several success entries reloads once for each.
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                    if (alert.equals("success")) {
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
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }
        }.execute();
    }


    /**
     * Adapter for the summary list. It is searchable by tanggal through its Filter, which swaps
     * the shown list MyArr while fullList keeps every loaded row.
     */
    public class DataAdapter extends BaseAdapter implements Filterable {
        private ArrayList<HashMap<String, String>> MyArr = new ArrayList<HashMap<String, String>>();
        private ArrayList<HashMap<String, String>> fullList = new ArrayList<HashMap<String, String>>();
        private Context context;
        private Filter filter;


        /**
         * MyArr and fullList start as the same list. The filter later points MyArr at
         * filtered copies, while fullList keeps the full set to restart from.
         */
        public DataAdapter(Context c, ArrayList<HashMap<String, String>> list) {
            context = c;
            MyArr = list;
            fullList = list;
            getFilter();
        }

        /**
         * A filter result could in principle be null, so the count falls back to 0 rather than
         * failing.
         */
        public int getCount() {
            return MyArr == null ? 0 : MyArr.size();
        }

        /**
         * Returns the position itself, not the row. Callers read rows through searchList instead.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the list offers one and inflates only when it is null. Every
         * text view is rewritten each time, so a recycled row shows nothing from its previous
         * date.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {

                // Inflate layout from XML
                convertView = inflater.inflate(R.layout.list_home_timemanagement_kelengkapan_otorisasiatasan, null);

            }

            TextViewCustom
                    tvTanggal = convertView.findViewById(R.id.tv_tanggal);

            TextViewCustom
                    tvTotal = convertView.findViewById(R.id.tv_total);

            TextViewCustom
                    tvHadir = convertView.findViewById(R.id.tv_hadir);

            TextViewCustom
                    tvCuti = convertView.findViewById(R.id.tv_cuti);

            TextViewCustom
                    tvIjin = convertView.findViewById(R.id.tv_ijin);

            TextViewCustom
                    tvSakit = convertView.findViewById(R.id.tv_sakit);

            TextViewCustom
                    tvLk = convertView.findViewById(R.id.tv_lk);

            TextViewCustom
                    tvMangkir = convertView.findViewById(R.id.tv_mangkir);

            TextViewCustom
                    tvOff = convertView.findViewById(R.id.tv_off);

            TextViewCustom
                    tvCutiIstimewa = convertView.findViewById(R.id.tv_cuti_istimewa);

            TextViewCustom
                    tvKecelakaanKerja = convertView.findViewById(R.id.tv_kecelakaan_kerja);

            // Reads MyArr, the filtered list when a search is active, so position is an index into
            // the rows on screen.
            tvTanggal.setText(MyArr.get(position).get("tanggal"));
            tvTotal.setText("Total: "+MyArr.get(position).get("total"));
            tvHadir.setText(MyArr.get(position).get("jml_hadir"));
            tvCuti.setText(MyArr.get(position).get("jml_cuti"));
            tvIjin.setText(MyArr.get(position).get("jml_ijin"));
            tvSakit.setText(MyArr.get(position).get("jml_sakit"));
            tvLk.setText(MyArr.get(position).get("jml_lk"));
            tvMangkir.setText(MyArr.get(position).get("jml_mangkir"));
            tvOff.setText(MyArr.get(position).get("jml_off"));
            tvCutiIstimewa.setText(MyArr.get(position).get("jml_cuti_istimewa"));
            tvKecelakaanKerja.setText(MyArr.get(position).get("jml_kecelakaan_kerja"));

            return convertView;
        }

        /**
         * The adapter's one Filter, made on the first call; a newer query drops a pending one, and
         * its results replace MyArr and searchList.
         */
        public Filter getFilter() {
            if (filter == null) filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    // searchList is updated along with MyArr, so the row-tap handler indexes the
                    // same filtered rows the list shows.
                    MyArr = (ArrayList<HashMap<String, String>>) results.values; // has the filtered values
                    searchList = MyArr;
                    notifyDataSetChanged(); // notifies the data with new filtered values
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
                    ArrayList<HashMap<String, String>> FilteredArrList = new ArrayList<HashMap<String, String>>();


                    // A non-empty query restarts from the full list in fullList. Typing more
                    // or deleting characters therefore always filters the original rows, not the
                    // last result.
                    // This MyArr is a local: it is narrowed on the filter's own thread, while the UI
                    // thread reads the adapter's.
                    if (constraint != null && constraint.length() > 0) {
                        ArrayList<HashMap<String, String>> MyArr = fullList;
                        results.count = fullList.size();
                        results.values = fullList;

                        // Upper-casing the query and each tanggal makes the match
                        // case-insensitive.
                        constraint = constraint.toString().toUpperCase();

                        // every space-separated word narrows the previous result
                        for (String data : constraint.toString().split(" ")) {

                            // Each pass keeps only rows from the previous pass that contain the
                            // current word. For example, "a b" keeps rows whose tanggal contains
                            // both A and B, in any order.
                            FilteredArrList = new ArrayList<>();
                            for (int i = 0; i < MyArr.size(); i++) {
                                // Only tanggal is searched. An empty word, produced by two spaces
                                // in a row or a leading space, is contained in every string, so it
                                // keeps all rows.
                                if (MyArr.get(i).get("tanggal").toUpperCase().contains(data)) {
                                    // Each match is copied into a new map with the same eleven
                                    // keys, so the filtered list holds copies rather than the
                                    // loaded maps.
                                    HashMap<String, String> hm = new HashMap<String, String>();
                                    hm.put("tanggal", MyArr.get(i).get("tanggal"));
                                    hm.put("total", MyArr.get(i).get("total"));
                                    hm.put("jml_hadir", MyArr.get(i).get("jml_hadir"));
                                    hm.put("jml_cuti", MyArr.get(i).get("jml_cuti"));
                                    hm.put("jml_ijin", MyArr.get(i).get("jml_ijin"));
                                    hm.put("jml_sakit", MyArr.get(i).get("jml_sakit"));
                                    hm.put("jml_lk", MyArr.get(i).get("jml_lk"));
                                    hm.put("jml_mangkir", MyArr.get(i).get("jml_mangkir"));
                                    hm.put("jml_off", MyArr.get(i).get("jml_off"));
                                    hm.put("jml_cuti_istimewa", MyArr.get(i).get("jml_cuti_istimewa"));
                                    hm.put("jml_kecelakaan_kerja", MyArr.get(i).get("jml_kecelakaan_kerja"));
                                    FilteredArrList.add(hm);
                                }
                            }

                            // The next word filters this result instead of fullList.
                            MyArr = FilteredArrList;

                            results.count = FilteredArrList.size();
                            results.values = FilteredArrList;
                        }
                    } else {
                        // An empty or null query hands back fullList itself, which restores every
                        // loaded row.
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
     * Adapter for the detail list. Each row has a checkbox that reads and writes the fragment's
     * checkBoxState, selectedStrings and listString, and the adapter also drives the check-all box
     * and its count label.
     */
    public class DataDtlAdapter  extends BaseAdapter {
        private ArrayList<HashMap<String, String>> MyArr = new ArrayList<HashMap<String, String>>();
        private Context context;

        public DataDtlAdapter(Context c, ArrayList<HashMap<String, String>> list) {
            context = c;
            MyArr = list;
        }

        public int getCount() {
            // Unlike DataAdapter, there is no null guard. The list here always comes from a
            // completed detail load.
            return MyArr.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles convertView like the summary adapter. Text, tick state and click handler are
         * all rewritten on each bind.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {

                // Inflate layout from XML
                convertView = inflater.inflate(
                        R.layout.list_home_timemanagement_kelengkapan_otorisasiatasan_dtl, null);

            }

            TextViewCustom tvIdPengajuan
                    = convertView.findViewById(R.id.tv_id_pengajuan);


            TextViewCustom tvNoreg
                    = convertView.findViewById(R.id.tv_noreg);

            TextViewCustom tvNama
                    = convertView.findViewById(R.id.tv_nama);

            TextViewCustom tvJabatan
                    = convertView.findViewById(R.id.tv_jabatan);

            TextViewCustom tvLokasi
                    = convertView.findViewById(R.id.tv_lokasi);

            TextViewCustom tvNote
                    = convertView.findViewById(R.id.tv_note);

            TextViewCustom tvTanggal
                    = convertView.findViewById(R.id.tv_tanggal);

            TextViewCustom tvJenis
                    = convertView.findViewById(R.id.tv_jenis);

            TextViewCustom tvJam
                    = convertView.findViewById(R.id.tv_jam);

            CheckBox cbList
                    = convertView.findViewById(R.id.cb_list);

            tvIdPengajuan.setText(MyArr.get(position).get("no_pengajuan"));
            tvNoreg.setText(MyArr.get(position).get("nik"));
            tvNama.setText(MyArr.get(position).get("nama"));
            tvJabatan.setText(MyArr.get(position).get("jabatan"));
            tvLokasi.setText(MyArr.get(position).get("lokasi"));
            tvNote.setText(MyArr.get(position).get("keterangan"));
            tvTanggal.setText(MyArr.get(position).get("tanggal"));
            tvJenis.setText(MyArr.get(position).get("jenis"));
            tvJam.setText(MyArr.get(position).get("jam"));

            // The tick is set from checkBoxState on every bind, because a recycled view still
            // shows the state of the row it last displayed.
            cbList.setChecked(checkBoxState[position]);

            // A new listener is attached on each bind, so it captures this bind's position rather
            // than the one the recycled view had before.
            cbList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox)v;
                    if (cb.isChecked()) {
                        checkBoxState[position] = true;

                        if(!selectedStrings.contains(MyArr.get(position).get("no_pengajuan"))){
                            selectedStrings.add(MyArr.get(position).get("no_pengajuan"));
                        }
                    } else {
                        checkBoxState[position] = false;

                        // remove drops the first equal entry, and selectedStrings holds each
                        // number at most once, so the request is fully deselected.
                        selectedStrings.remove(MyArr.get(position).get("no_pengajuan"));
                    }

                    // Rebuilt from scratch after each change, so listString always matches
                    // selectedStrings in order. For example, unticking "A2" from "A1,A2,A3" gives
                    // "A1,A3".
                    listString = "";
                    for(String s : selectedStrings) {
                        if (listString.equals("")) {
                            listString = s;
                        } else {
                            listString = listString + "," + s;
                        }
                    }

                    // Keeps the header count and the check-all box in step with this change.
                    countAll();
                    Log.e(TAG, listString);
                }
            });

            return convertView;
        }

        /**
         * Ticks every row and adds any missing request numbers after those already held. When the
         * loop ends, listString lists all of them.
         */
        public void selectAll() {
            for (int i = 0; i < checkBoxState.length; i++) {
                checkBoxState[i] = true;

                if(!selectedStrings.contains(MyArr.get(i).get("no_pengajuan"))){
                    selectedStrings.add(MyArr.get(i).get("no_pengajuan"));
                }
                listString = "";
                for(String s : selectedStrings) {
                    if (listString.equals("")) {
                        listString = s;
                    } else {
                        listString = listString + "," + s;
                    }
                }
                Log.e(TAG, listString);
            }
            // Every row is ticked now, so the label shows the full row count rather than a counted
            // value.
            tv_check_all.setText("Check/Uncheck All ("+String.valueOf(checkBoxState.length)+")");
            // Redraws the visible rows so their checkboxes pick up the new states.
            this.notifyDataSetChanged();
        }

        /**
         * Unticks every row and empties the selection. The confirm button then shows its
         * nothing-chosen alert until a row is ticked again.
         */
        public void unselectAll() {
            for (int i = 0; i < checkBoxState.length; i++) {
                checkBoxState[i] = false;
            }
            tv_check_all.setText("Check/Uncheck All (0)");
            selectedStrings.clear();
            listString = "";
            this.notifyDataSetChanged();
        }

        /**
         * Recounts ticked rows for the label and ticks the check-all box only when every row is
         * ticked. For example, 2 of 3 ticked gives "Check/Uncheck All (2)" with the box unticked.
         */
        public void countAll() {
            int count = 0;
            for (int i = 0; i < checkBoxState.length; i++) {
                if (checkBoxState[i]) {
                    count++;
                }
            }
            tv_check_all.setText("Check/Uncheck All ("+String.valueOf(count)+")");
            // With zero rows, count 0 is not below length 0, so the box ends up ticked.
            if (count < checkBoxState.length) {
                cb_list_all.setChecked(false);
            } else {
                cb_list_all.setChecked(true);
            }
        }
    }
}
