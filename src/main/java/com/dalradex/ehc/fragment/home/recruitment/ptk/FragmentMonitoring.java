/*
 * Shows a list of records fetched from a server, lets the user narrow it with a search box, and
 * opens a dialog with the detail rows of a tapped record. onCreateView starts listMonitoring,
 * whose background task fetches JSON and posts the parsing to the UI thread, where the rows become
 * HashMaps fed to DataAdapter and the click and text listeners are attached. Typing runs
 * DataAdapter's filter, whose publishResults replaces both the shown list and searchList, the list
 * that the click handler indexes. A tap calls listMonitoringDtl with the row's id, which shows an
 * AlertDialog at once and fills its list through a second task and DataDtlAdapter. Both tasks
 * share the pDialog field for their progress dialog.
 */
package com.dalradex.ehc.fragment.home.recruitment.ptk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dalradex.ehc.MainActivity;
import com.dalradex.ehc.R;
import com.dalradex.ehc.connection.ConnectionUrl;
import com.dalradex.ehc.connection.HttpHandler;
import com.dalradex.ehc.customfonts.TextViewCustom;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMonitoring extends Fragment {
    /**
     * TAG is the log tag for every Log.e call here, including the plain logging of each response,
     * not only for errors.
     */
    private String TAG = "Error";
    /**
     * getConfigUrl builds the two request URLs: the list one from the activity's identifiers and
     * the detail one from a row id.
     */
    ConnectionUrl getConfigUrl = new ConnectionUrl();
    /**
     * searchList holds the rows in the order currently shown, so a list position maps to a row.
     * Loading sets it to the full list, and each filter result replaces it.
     */
    private ArrayList<HashMap<String, String>> searchList = new ArrayList<HashMap<String, String>>();

    /**
     * pDialog holds whichever progress dialog was shown last. Each task creates a new one in
     * onPreExecute and dismisses the one the field holds in onPostExecute.
     */
    private ProgressDialog pDialog;
    /**
     * adapter is created once per successful load and is the one that the text watcher filters
     * through.
     */
    private DataAdapter adapter;
    EditText et_search;
    /**
     * dtlAdapter is replaced each time a detail dialog loads its rows.
     */
    private DataDtlAdapter dtlAdapter;
    ListView lv_list_monitoring;
    CardView cv_search;
    ScrollView sv_detail;
    RadioGroup radio_ketidakhadiran_keputusan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_main_home_recruitment_ptk_monitoring, container, false);

        lv_list_monitoring = (ListView) rootView.findViewById(R.id.lv_list_monitoring);
        et_search = (EditText) rootView.findViewById(R.id.et_search);

        // The load starts as soon as the views exist, so each time the view is recreated the list
        // is fetched again and a new watcher is attached to the new search box.
        listMonitoring();

        return rootView;
    }

    /**
     * Loads the summary list. Only the network call runs off the UI thread. Parsing, adapter
     * creation and listener setup are posted back with runOnUiThread because they touch views.
     */
    private void listMonitoring() {

        new AsyncTask<Void, Void, Void>() {

            // MyArrList and hm are task fields used from the posted runnable. The list becomes the
            // adapter's shown list, the filter's full list and searchList all at once.
            ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> hm;
            // Taken on the UI thread while the screen is shown: once the user has left it or turned
            // the device, getActivity() gives null.
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Berbagai proses sebelum menjalankan proses utama dalam AsynchTask
                // Showing progress dialog
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Please wait...");
                // Not cancelable, so the user cannot close it with back; it stays until
                // onPostExecute dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();

            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();

                // The URL is built from four identifiers read from MainActivity's fields, so the
                // request uses whatever values those fields hold when the task runs.
                String jsonStr = sh.makeServiceCall(getConfigUrl.GetDataMobilePTKMonitoring(activity.id_access_group
                        , activity.id_jabatan
                        , activity.id_tmp_area
                        , activity.id_tmp_lokasi));


                // Logs the whole response at error level, including a null when the call returned
                // nothing.
                Log.e(TAG, "Response from url: " + jsonStr);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that the user has left has no views or context to fill.
                        if (!isAdded())
                            return;
                        // A null response shows a toast and leaves the list view without an
                        // adapter.
                        if (jsonStr != null) {
                            try {
                                // Request json Root
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                // Request json Data
                                JSONArray data = jsonObj.getJSONArray("data");

                                // A missing field in any element makes getString throw
                                // JSONException. Control then jumps to the catch before the
                                // adapter is set, so one bad element means no row is shown at all.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);

                                    // Deklarasi Value dari setiap field JSON

                                    String id = c.getString("id");
                                    String id_tmp_lokasi = c.getString("id_tmp_lokasi");
                                    String nama_tmp_area = c.getString("nama_tmp_area");
                                    String nama_tmp_lokasi = c.getString("nama_tmp_lokasi");
                                    String nama_jabatan = c.getString("nama_jabatan");
                                    String jml_permintaan = c.getString("jml_permintaan");
                                    String alasan = c.getString("alasan");
                                    String alasan_detail = c.getString("alasan_detail");
                                    String statusterakhir = c.getString("statusterakhir");
                                    String odd_note = c.getString("odd_note");
                                    String total_diterima = c.getString("total_diterima");

                                    // Memasukkan ke dalam idx akhir pada Hash Map
                                    hm = new HashMap<String, String>();
                                    // Each row keeps all eleven fields under their JSON names. The
                                    // filter copies these same keys, and getView and the click
                                    // handler read them back.
                                    hm.put("id", id);
                                    hm.put("id_tmp_lokasi", id_tmp_lokasi);
                                    hm.put("nama_tmp_area", nama_tmp_area);
                                    hm.put("nama_tmp_lokasi", nama_tmp_lokasi);
                                    hm.put("nama_jabatan", nama_jabatan);
                                    hm.put("jml_permintaan", jml_permintaan);
                                    hm.put("alasan", alasan);
                                    hm.put("alasan_detail", alasan_detail);
                                    hm.put("statusterakhir", statusterakhir);
                                    hm.put("odd_note", odd_note);
                                    hm.put("total_diterima", total_diterima);

                                    // Memasukkan list HashMap ke dalam HashMap array MyArrList
                                    MyArrList.add(hm);
                                }

                                // This is the same object as the adapter's lists, so before any
                                // search a position in the list view is a position in searchList.
                                searchList = MyArrList;

                                // The adapter keeps MyArrList as both its shown list and its full
                                // list.
                                adapter = new DataAdapter(getContext(), MyArrList);
                                lv_list_monitoring.setAdapter(adapter);

                                // Registered once per load. Positions passed here index what the
                                // list view shows, which is why publishResults keeps searchList
                                // aligned with it.
                                lv_list_monitoring.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                        // Example: with the query narrowed to three rows, a tap on
                                        // the second row looks up searchList.get(1), which is the
                                        // second filtered row, and sends its id to the detail
                                        // request.
                                        listMonitoringDtl(searchList.get(position).get("id"));
                                    }
                                });

                                // The watcher is attached only after a successful parse, so typing
                                // never reaches the filter before adapter exists; if loading
                                // fails, typing does nothing.
                                et_search.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                        // Every keystroke starts a filter run over the full list,
                                        // through the adapter's one Filter, which drops a pending
                                        // query when a newer one comes. The result arrives in
                                        // publishResults on the UI thread.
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
                                // On a parse error the list view keeps whatever adapter it had,
                                // which after a first failed load is none.
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(), "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Dismisses only when the dialog is still showing, so dismiss is not called on a
                // dialog that is already closed.
                super.onPostExecute(result);
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        }.execute();
    }

    /**
     * Opens the detail dialog for one summary row id. The dialog is created and shown right away
     * with an empty list, and the task fills lv_list_item once the response is parsed, so rows
     * appear while the dialog is open.
     */
    private void listMonitoringDtl(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the window, so the layout's root
        // parameters are ignored.
        final View dialogView = inflater.inflate(R.layout.dialog_main_list, null);

        // The listener does nothing itself; AlertDialog closes the dialog after a button click,
        // which is all this button needs.
        builder.setNegativeButton("Tutup",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });

        builder.setView(dialogView);

        final ListView lv_list_item = (ListView) dialogView.findViewById(R.id.lv_list_item);
        TextViewCustom tv_list_title = (TextViewCustom) dialogView.findViewById(R.id.tv_list_title);
        final CardView cv_search = (CardView) dialogView.findViewById(R.id.cv_search);
        // The shared list layout includes a search card, and the detail list has no filter, so the
        // card is hidden.
        cv_search.setVisibility(View.GONE);
        tv_list_title.setText("Detail");

        // Created before the task starts so that the task's runnable fills a list view that
        // already belongs to this dialog.
        final AlertDialog alertDialog = builder.create();

        new AsyncTask<Void, Void, Void>() {

            ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> hm;
            // Taken on the UI thread while the task object is created, as in listMonitoring.
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Berbagai proses sebelum menjalankan proses utama dalam AsynchTask
                // Showing progress dialog
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();

                // id is the tapped row's "id" value, passed through the final parameter into the
                // task.
                String jsonStr = sh.makeServiceCall(getConfigUrl.GetDataPTKMonitoringDetail(id));

                Log.e(TAG, "Response from url: " + jsonStr);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returns early when the fragment is no longer attached, so a late
                        // response neither fills the dialog nor shows a toast.
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                // Request json Root
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                // Request json Data
                                JSONArray data = jsonObj.getJSONArray("data");

                                // As in the summary load, a missing field in any element sends
                                // control to the catch and no detail row is shown; the dialog then
                                // stays open with an empty list.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);

                                    // Deklarasi Value dari setiap field JSON

                                    String id_detail = c.getString("id");
                                    String tgl_order = c.getString("tgl_order");
                                    String tanggal = c.getString("tanggal");
                                    String keterangan = c.getString("keterangan");
                                    String tambahan = c.getString("tambahan");
                                    String no_reg = c.getString("no_reg");
                                    String nama = c.getString("nama");
                                    String jabatan = c.getString("jabatan");
                                    String nama_tmp_lokasi = c.getString("nama_tmp_lokasi");
                                    String note = c.getString("note");
                                    String order_by_date = c.getString("order_by_date");
                                    String jam = c.getString("jam");

                                    // Memasukkan ke dalam idx akhir pada Hash Map
                                    hm = new HashMap<String, String>();
                                    // Stores the element's id under "id". The local is named
                                    // id_detail because the method parameter already uses the name
                                    // id.
                                    hm.put("id", id_detail);
                                    hm.put("tgl_order", tgl_order);
                                    hm.put("tanggal", tanggal);
                                    hm.put("keterangan", keterangan);
                                    hm.put("tambahan", tambahan);
                                    hm.put("no_reg", no_reg);
                                    hm.put("nama", nama);
                                    hm.put("jabatan", jabatan);
                                    hm.put("nama_tmp_lokasi", nama_tmp_lokasi);
                                    hm.put("note", note);
                                    hm.put("order_by_date", order_by_date);
                                    hm.put("jam", jam);

                                    // Memasukkan list HashMap ke dalam HashMap array MyArrList
                                    MyArrList.add(hm);
                                }

                                // A new adapter is made for each dialog. The list view is already
                                // on screen, so setting the adapter draws the rows at once.
                                dtlAdapter = new DataDtlAdapter(getContext(), MyArrList);
                                lv_list_item.setAdapter(dtlAdapter);

                            } catch (final JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(), "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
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

        // Shown after execute, whose onPreExecute has already shown the progress dialog, so both
        // are open until the task finishes.
        alertDialog.show();
    }

    /**
     * List adapter for the summary rows that also filters them. It swaps the list it shows while
     * keeping the full list, and its filter result is also written to the fragment's searchList.
     */
    public class DataAdapter extends BaseAdapter implements Filterable {
        private Context context;
        /**
         * MyArr is read by getCount and getView on the UI thread. fullList is read by
         * performFiltering on the filter thread and is only assigned in the constructor.
         */
        private ArrayList<HashMap<String, String>> MyArr, fullList;
        /**
         * Created lazily by getFilter and then reused, so every query goes through one Filter
         * instance.
         */
        private Filter filter;

        public DataAdapter(Context context, ArrayList<HashMap<String, String>> results) {
            super();
            this.context = context;
            this.MyArr = results;
            // Both fields start as the same list. MyArr is what is shown and is swapped by the
            // filter, while fullList keeps the unfiltered rows so a cleared or changed query
            // can start over.
            this.fullList = results;

            // getFilter is called only to create the filter now; the returned value is not needed
            // here.
            getFilter();
        }

        public int getCount() {
            // Reports zero rows when MyArr is null, so the list view then draws an empty list.
            if (MyArr == null) {
                return 0;
            }
            else {
                return MyArr.size();
            }
        }

        public Object getItem(int position) {
            // Rows are identified only by position; code that needs a row's data reads searchList
            // or MyArr by index instead.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call reads the row at position from MyArr, which after a search is the filtered
         * list, so positions count from the top of the filtered rows.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled convertView is reused. Every text view is set below, so no value from the
            // row it showed before remains.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_home_recruitment_ptk_monitoring, null);
            }

            // Deklarasi Inisial Hashmap sesuai layout list_home_recruitment_ptk_monitoring
            final TextViewCustom tv_id_pengajuan = (TextViewCustom) convertView.findViewById(R.id.tv_id_pengajuan);
            final TextViewCustom tv_jabatan = (TextViewCustom) convertView.findViewById(R.id.tv_jabatan);
            final TextViewCustom tv_lokasi = (TextViewCustom) convertView.findViewById(R.id.tv_lokasi);
            final TextViewCustom tv_alasan = (TextViewCustom) convertView.findViewById(R.id.tv_alasan);
            final TextViewCustom tv_diterima = (TextViewCustom) convertView.findViewById(R.id.tv_diterima);
            final TextViewCustom tv_permintaan = (TextViewCustom) convertView.findViewById(R.id.tv_permintaan);
            final TextViewCustom tv_status = (TextViewCustom) convertView.findViewById(R.id.tv_status);
            final TextViewCustom tv_area = (TextViewCustom) convertView.findViewById(R.id.tv_area);

            // Memasukkan dan Set Value pada Layout berdasarkan jenis field Hashmap layout list_home_recruitment_ptk_monitoring
            tv_id_pengajuan.setText(MyArr.get(position).get("id"));
            tv_jabatan.setText(MyArr.get(position).get("nama_jabatan"));
            tv_lokasi.setText(MyArr.get(position).get("nama_tmp_lokasi"));
            tv_alasan.setText(MyArr.get(position).get("alasan"));
            tv_diterima.setText(MyArr.get(position).get("total_diterima"));
            tv_permintaan.setText(MyArr.get(position).get("jml_permintaan"));
            tv_status.setText(MyArr.get(position).get("statusterakhir"));
            tv_area.setText(MyArr.get(position).get("nama_tmp_area"));

            return convertView;
        }

        /**
         * Returns the single filter, building it on first call. Following the Filter contract,
         * performFiltering runs on a worker thread and publishResults runs on the UI thread.
         */
        public Filter getFilter() {
            if (filter == null) filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown list with the filter result. getCount and getView then
                    // read the new rows after notifyDataSetChanged. searchList must hold the same
                    // rows, in the same order: the item click handler looks up the clicked
                    // position in it, so without this a tap on a filtered row would open the
                    // detail of a different request.
                    MyArr = (ArrayList<HashMap<String, String>>) results.values;
                    searchList = MyArr;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence s) {

                    FilterResults filterResults = new FilterResults();

                    // Null or empty text goes to the else branch and restores the full list.
                    if (s != null && s.length() > 0) {

                        // Filtering always starts from the full list kept in fullList. A new
                        // query therefore never searches inside the result of the previous one.
                        // This MyArr is a local: this runs on the filter's own thread, and the
                        // lists that the UI thread reads change only in publishResults.
                        ArrayList<HashMap<String, String>> MyArr = fullList;

                        // SET FILTERED RESULT TO COUNT & VALUES
                        filterResults.count = fullList.size();
                        filterResults.values = fullList;

                        // !!! LINEAR SEARCH
                        String[] words = s.toString().toUpperCase().split(" ");
                        // Words narrow the result one after another: rows matching NORTH are found
                        // in the full list, then DESK is searched only among those. A row must
                        // therefore contain every word in at least one searched field. A double
                        // space yields an empty word, which every string contains, so it keeps all
                        // rows of that step.
                        for (String word : words) {
                            ArrayList<HashMap<String, String>> itemMatchArray = new ArrayList<HashMap<String, String>>();

                            // Reads the local MyArr, which holds the full list for the first word
                            // and the previous word's matches after that.
                            for (int loop = 0; loop < MyArr.size(); loop++) {
                                // Six fields are searched: id, nama_tmp_area, nama_tmp_lokasi,
                                // nama_jabatan, alasan and statusterakhir. The other five fields
                                // are copied below but never matched.
                                if (MyArr.get(loop).get("id").toUpperCase().contains(word)
                                        || MyArr.get(loop).get("nama_tmp_area").toUpperCase().contains(word)
                                        || MyArr.get(loop).get("nama_tmp_lokasi").toUpperCase().contains(word)
                                        || MyArr.get(loop).get("nama_jabatan").toUpperCase().contains(word)
                                        || MyArr.get(loop).get("alasan").toUpperCase().contains(word)
                                        || MyArr.get(loop).get("statusterakhir").toUpperCase().contains(word)
                                    ) {
                                    // Matches are copied into new maps with all eleven keys, so
                                    // filtered rows carry the same data that getView and the click
                                    // handler read.
                                    HashMap<String, String> hm = new HashMap<String, String>();
                                    hm.put("id", MyArr.get(loop).get("id"));
                                    hm.put("id_tmp_lokasi", MyArr.get(loop).get("id_tmp_lokasi"));
                                    hm.put("nama_tmp_area", MyArr.get(loop).get("nama_tmp_area"));
                                    hm.put("nama_tmp_lokasi", MyArr.get(loop).get("nama_tmp_lokasi"));
                                    hm.put("nama_jabatan", MyArr.get(loop).get("nama_jabatan"));
                                    hm.put("jml_permintaan", MyArr.get(loop).get("jml_permintaan"));
                                    hm.put("alasan", MyArr.get(loop).get("alasan"));
                                    hm.put("alasan_detail", MyArr.get(loop).get("alasan_detail"));
                                    hm.put("statusterakhir", MyArr.get(loop).get("statusterakhir"));
                                    hm.put("odd_note", MyArr.get(loop).get("odd_note"));
                                    hm.put("total_diterima", MyArr.get(loop).get("total_diterima"));

                                    itemMatchArray.add(hm);
                                }
                            }

                            // Narrows the set that the next word searches.
                            MyArr = itemMatchArray;

                            // SET FILTERED RESULT TO COUNT & VALUES
                            filterResults.count = itemMatchArray.size();
                            filterResults.values = itemMatchArray;

                        }
                    }
                    else {

                        // An empty query restores the full list both for display and for the click
                        // lookup. Input made only of spaces also ends up with the full list: split
                        // drops trailing empty strings, the word loop never runs, and the values
                        // stay at fullList.

                        // SET FILTERED RESULT TO COUNT & VALUES
                        filterResults.count = fullList.size();
                        filterResults.values = fullList;
                    }

                    return filterResults;
                }
            };
            return filter;
        }
    }

    /**
     * Adapter for the detail dialog's list. It shows the rows as given and has no filter.
     */
    public class DataDtlAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HashMap<String, String>> MyArr;

        public DataDtlAdapter(Context context, ArrayList<HashMap<String, String>> results) {
            super();
            this.context = context;
            this.MyArr = results;
        }

        public int getCount() {
            // No null check is needed in the shown use, since the list passed in is a task field
            // created together with the task.
            return MyArr.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled row views are reused. All seven text views are set below, so no value from
            // an earlier row remains.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_home_recruitment_ptk_monitoring_dtl, null);
            }

            // Deklarasi Inisial Hashmap sesuai layout list_home_recruitment_ptk_monitoring_dtl
            final TextViewCustom tv_noreg = (TextViewCustom) convertView.findViewById(R.id.tv_noreg);
            final TextViewCustom tv_nama = (TextViewCustom) convertView.findViewById(R.id.tv_nama);
            final TextViewCustom tv_tanggal = (TextViewCustom) convertView.findViewById(R.id.tv_tanggal);
            final TextViewCustom tv_keterangan = (TextViewCustom) convertView.findViewById(R.id.tv_keterangan);
            final TextViewCustom tv_note = (TextViewCustom) convertView.findViewById(R.id.tv_note);
            final TextViewCustom tv_jabatan = (TextViewCustom) convertView.findViewById(R.id.tv_jabatan);
            final TextViewCustom tv_lokasi = (TextViewCustom) convertView.findViewById(R.id.tv_lokasi);

            // Memasukkan dan Set Value pada Layout berdasarkan jenis field Hashmap layout list_home_recruitment_ptk_monitoring_dtl
            tv_noreg.setText(MyArr.get(position).get("no_reg"));
            tv_nama.setText(MyArr.get(position).get("nama"));
            // Joins two fields with the second in parentheses: keterangan "A" and tambahan "B" are
            // shown as "A (B)".
            tv_keterangan.setText(MyArr.get(position).get("keterangan") + " (" + MyArr.get(position).get("tambahan") + ")");
            tv_note.setText(MyArr.get(position).get("note"));
            tv_jabatan.setText(MyArr.get(position).get("jabatan"));
            tv_lokasi.setText(MyArr.get(position).get("nama_tmp_lokasi"));
            tv_tanggal.setText(MyArr.get(position).get("tanggal"));

            return convertView;
        }
    }
}
