/*
 * Fetches a list of absence entries from a server and shows it in a ListView that can be searched.
 * onCreateView inflates the layout, binds the list and the search field, then calls
 * listMonitoring. Its background task builds a URL from fields of the hosting MainActivity,
 * fetches a JSON string, and passes parsing and binding to the UI thread. Each parsed row becomes
 * a string map held by DataAdapter. The search field gets its listener only after a response
 * parses. The adapter's Filter then narrows the full row list word by word and swaps the shown
 * rows in publishResults.
 */
package com.dalradex.ehc.fragment.home.timemanagement.ketidakhadiran;

import android.app.ProgressDialog;
import android.content.Context;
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
     * Log tag for every Log.e call in this fragment, covering both the raw response dump and the
     * parse and network errors.
     */
    private String TAG = "Error";
    /**
     * Builds the request URL in doInBackground; one instance serves the fragment's whole life.
     */
    ConnectionUrl getConfigUrl = new ConnectionUrl();
    /*layout*/
    CardView cv_search;
    /**
     * Typing here has no effect until a response parses, because the TextWatcher is added only
     * inside the parse block.
     */
    EditText et_search;
    ScrollView sv_detail;
    RadioGroup radio_ketidakhadiran_keputusan;
    /**
     * A field rather than a local so that onPreExecute can create the dialog and onPostExecute, a
     * separate callback, can dismiss it.
     */
    private ProgressDialog pDialog;
    /**
     * Refers to the same list object the adapter shows: the parsed list after loading, and each
     * filter result after publishResults.
     */
    private ArrayList<HashMap<String, String>> searchList = new ArrayList<>();
    /**
     * Null until the first successful parse; the TextWatcher reads it on every keystroke, and it
     * is only added after this is set.
     */
    private DataAdapter adapter;
    ListView lv_list_monitoring;

    /**
     * Empty public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public FragmentMonitoring() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View inflatedView = inflater.inflate(R.layout.fragment_main_home_timemanagement_ketidakhadiran_monitoring, container, false);

        // Set the instance variables to the various layout parts.
        lv_list_monitoring = (ListView) inflatedView.findViewById(R.id.lv_list_monitoring);
        et_search = (EditText) inflatedView.findViewById(R.id.et_search);
        // Runs on every onCreateView, so each time the view is recreated the list is fetched again
        // from the server.
        listMonitoring();
        return inflatedView;
    }


    private void listMonitoring() {
        new AsyncTask<Void, Void, Void>() {
            // Collects the rows of one load; each listMonitoring call makes a new task and so
            // starts with an empty list.
            ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
            // Holds the row being built; a fresh map is made per row, so rows already added to
            // MyArrList are not overwritten.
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
                // With cancelable false, the back key cannot close the dialog; only onPostExecute
                // dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();

            }

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();
                // Making a request to url and getting response
                String url = getConfigUrl.GetDataMobileKetidakhadiranMonitoring(activity.id_access_group, activity.id_jabatan, activity.id_tmp_area, activity.id_tmp_lokasi,"");
                // The blocking request runs here on the worker thread; the result is final so the
                // Runnable below can capture it, and a null result takes the else branch there.
                final String jsonStr = sh.makeServiceCall(url);

                // Logs the whole response body at error level, even when the request succeeds.
                Log.e(TAG, "Response from url: " + jsonStr);
                // Views and Toasts may only be touched on the UI thread, so parsing and binding
                // happen in this Runnable and not in doInBackground.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that the user has left has no views or context to fill.
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                // Malformed text makes the constructor throw JSONException, which
                                // the catch below turns into a log line and a Toast.
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting JSON Array node
                                JSONArray jsonArKetidakhadiran = jsonObj.getJSONArray("data");

                                // getString throws when a key is missing, so a single incomplete
                                // element ends the loop, and rows parsed before it are never bound
                                // because the adapter is set only after the loop.
                                for (int i = 0; i < jsonArKetidakhadiran.length(); i++) {
                                    JSONObject ketidakhadiranObj = jsonArKetidakhadiran.getJSONObject(i);
                                    String id = ketidakhadiranObj.getString("id");
                                    String no_reg = ketidakhadiranObj.getString("no_reg");
                                    String id_tmp_lokasi = ketidakhadiranObj.getString("id_tmp_lokasi");
                                    String tgl = ketidakhadiranObj.getString("tgl");
                                    String nama = ketidakhadiranObj.getString("nama");
                                    String nama_jabatan = ketidakhadiranObj.getString("nama_jabatan");
                                    String nama_tmp_lokasi = ketidakhadiranObj.getString("nama_tmp_lokasi");
                                    String jenis_absensi = ketidakhadiranObj.getString("jenis_absensi");
                                    String tgl_ml = ketidakhadiranObj.getString("tgl_ml");
                                    String tgl_sd = ketidakhadiranObj.getString("tgl_sd");
                                    String jml_hari = ketidakhadiranObj.getString("jml_hari");
                                    String status = ketidakhadiranObj.getString("status");

                                    // tmp hash map for single ketidakhadiran
                                    hm = new HashMap<>();

                                    // These keys match the JSON names, and getView and the filter
                                    // read the same strings; renaming one here means renaming it
                                    // there too.
                                    hm.put("id", id);
                                    hm.put("no_reg", no_reg);
                                    hm.put("id_tmp_lokasi", id_tmp_lokasi);
                                    hm.put("tgl", tgl);
                                    hm.put("nama", nama);
                                    hm.put("nama_jabatan", nama_jabatan);
                                    hm.put("nama_tmp_lokasi", nama_tmp_lokasi);
                                    hm.put("jenis_absensi", jenis_absensi);
                                    hm.put("tgl_ml", tgl_ml);
                                    hm.put("tgl_sd", tgl_sd);
                                    hm.put("jml_hari", jml_hari);
                                    hm.put("status", status);
                                    MyArrList.add(hm);
                                }
                                // searchList and the adapter share this list object; it is not
                                // copied.
                                searchList = MyArrList;
                                // getContext is not null here because isAdded was checked at the
                                // top of the Runnable.
                                adapter = new DataAdapter(getContext(), MyArrList);
                                lv_list_monitoring.setAdapter(adapter);

                                // Every keystroke refilters through the adapter's one Filter,
                                // which drops a pending query when a newer one comes.
                                et_search.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                        // The filter is given the whole current text each time,
                                        // not just the change; matching runs off the UI thread and
                                        // the result arrives through publishResults.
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
                                // The exception message is both logged and shown to the user, and
                                // the list stays empty.
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }

                        } else {
                            // Reached when makeServiceCall gave null; nothing is bound, so the
                            // search field stays without a listener.
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(),
                                    "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }

                    }
                });

                // The result is unused: all UI work is posted through runOnUiThread, and
                // onPostExecute only closes the dialog.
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

    /*Class ListView*/
    public class DataAdapter extends BaseAdapter implements Filterable {
        /**
         * Context supplied by the fragment, used in getView to look up the LayoutInflater.
         */
        private Context context;
        /**
         * The rows currently shown; getCount and getView both read it, so it must change only on
         * the UI thread, which publishResults does.
         */
        private ArrayList<HashMap<String, String>> MyArr;
        private ArrayList<HashMap<String, String>> fullList;
        /**
         * Made lazily by getFilter and reused, so every keystroke goes through the same Filter
         * instance.
         */
        private Filter filter;

        public DataAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            this.context = context;
            MyArr = items;
            // MyArr and fullList start as the same list. fullList is only read
            // afterwards and keeps the unfiltered rows, while MyArr is swapped for filtered lists.
            fullList = items;
            // Called only to create the Filter up front; the returned value is discarded here.
            getFilter();
        }

        @Override
        public int getCount() {
            // An empty response gives a count of 0, so the ListView shows no rows.
            return MyArr == null ? 0 : MyArr.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the row map; code that needs the row data must read
            // MyArr directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions in the current list, so after filtering the same id can refer to a
            // different row.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                // Inflated with no parent when nothing can be recycled; a recycled row is reused
                // as is, and every field below is set again so that no stale text remains.
                convertView = inflater.inflate(R.layout.list_home_timemanagement_ketidakhadiran_monitoring, null);
            }

            // Bind the row views to the current absence entry
            TextViewCustom tv_id_pengajuan = (TextViewCustom) convertView.findViewById(R.id.tv_id_pengajuan);
            TextViewCustom tv_noreg = (TextViewCustom) convertView.findViewById(R.id.tv_noreg);
            TextViewCustom tv_nama = (TextViewCustom) convertView.findViewById(R.id.tv_nama);
            TextViewCustom tv_lokasi = (TextViewCustom) convertView.findViewById(R.id.tv_lokasi);
            TextViewCustom tv_jabatan = (TextViewCustom) convertView.findViewById(R.id.tv_jabatan);
            TextViewCustom tv_jenis = (TextViewCustom) convertView.findViewById(R.id.tv_jenis);
            TextViewCustom tv_status = (TextViewCustom) convertView.findViewById(R.id.tv_status);
            TextViewCustom tv_tanggal = (TextViewCustom) convertView.findViewById(R.id.tv_tanggal);

            tv_id_pengajuan.setText(MyArr.get(position).get("id"));
            tv_noreg.setText(MyArr.get(position).get("no_reg"));
            tv_nama.setText(MyArr.get(position).get("nama"));
            tv_lokasi.setText(MyArr.get(position).get("nama_tmp_lokasi"));
            tv_jabatan.setText(MyArr.get(position).get("nama_jabatan"));
            tv_jenis.setText(MyArr.get(position).get("jenis_absensi"));
            tv_status.setText(MyArr.get(position).get("status"));
            // When the start and end dates are equal, one date is shown. Otherwise both are
            // joined; for example, tgl_ml "X" and tgl_sd "Y" show "X s/d Y".
            if (MyArr.get(position).get("tgl_ml").equals(MyArr.get(position).get("tgl_sd"))) {
                tv_tanggal.setText(MyArr.get(position).get("tgl_ml"));
            } else {
                if (!MyArr.get(position).get("tgl_ml").equals(MyArr.get(position).get("tgl_sd"))) {
                    tv_tanggal.setText(MyArr.get(position).get("tgl_ml") + " s/d " + MyArr.get(position).get("tgl_sd"));
                }
            }


            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created once per adapter; the Filter class runs performFiltering on its own worker
            // thread.
            if (filter == null) filter = new Filter() {

                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    // A null or empty query takes the else branch and restores the full list, so
                    // clearing the search field shows every row again.
                    if (constraint != null && constraint.length() > 0) {
                        // narrow the full list once per search word. This MyArr is a local: the
                        // list shown changes only in publishResults, on the UI thread.
                        ArrayList<HashMap<String, String>> MyArr = fullList;
                        // Set before the loop so the result is well defined even though the split
                        // below always yields at least one word.
                        filterResults.count = fullList.size();
                        filterResults.values = fullList;
                        // Upper-cased once here so each word is compared against upper-cased
                        // fields.
                        constraint = constraint.toString().toUpperCase();
                        // Splits on single spaces, so the words combine with AND. For example,
                        // "sakit 2" becomes "SAKIT" and "2": the first pass keeps rows containing
                        // SAKIT in any searched field, and the second keeps those of them that
                        // also contain 2. A double space yields an empty word, which every field
                        // contains, so it keeps all rows.
                        String filterableStrings[] = constraint.toString().split(" ");
                        for (String filterString : filterableStrings) {
                            ArrayList<HashMap<String, String>> filterList = new ArrayList<HashMap<String, String>>();
                            for (int i = 0; i < MyArr.size(); i++) {
                                // Every field is upper-cased, as the query was above, which makes
                                // the match case-insensitive. Only these ten fields are searched;
                                // jml_hari and id_tmp_lokasi are copied along but never matched.
                                if (MyArr.get(i).get("id").toUpperCase().contains(filterString)
                                        || MyArr.get(i).get("no_reg").toUpperCase().contains(filterString)
                                        || MyArr.get(i).get("tgl").toUpperCase().contains(filterString)
                                        || MyArr.get(i).get("nama").toUpperCase().contains(filterString)
                                        || MyArr.get(i).get("nama_jabatan").toUpperCase().contains(filterString)
                                        || MyArr.get(i).get("nama_tmp_lokasi").toUpperCase().contains(filterString)
                                        || MyArr.get(i).get("jenis_absensi").toUpperCase().contains(filterString)
                                        || MyArr.get(i).get("tgl_ml").toUpperCase().contains(filterString)
                                        || MyArr.get(i).get("tgl_sd").toUpperCase().contains(filterString)
                                        || MyArr.get(i).get("status").toUpperCase().contains(filterString))
                                {
                                    // Each match is copied into a new map with all twelve keys, so
                                    // filtered rows carry the same fields getView reads.
                                    HashMap<String, String> addFilterList = new HashMap<String, String>();
                                    addFilterList.put("id", MyArr.get(i).get("id"));
                                    addFilterList.put("no_reg", MyArr.get(i).get("no_reg"));
                                    addFilterList.put("id_tmp_lokasi", MyArr.get(i).get("id_tmp_lokasi"));
                                    addFilterList.put("tgl", MyArr.get(i).get("tgl"));
                                    addFilterList.put("nama", MyArr.get(i).get("nama"));
                                    addFilterList.put("nama_jabatan", MyArr.get(i).get("nama_jabatan"));
                                    addFilterList.put("nama_tmp_lokasi", MyArr.get(i).get("nama_tmp_lokasi"));
                                    addFilterList.put("jenis_absensi", MyArr.get(i).get("jenis_absensi"));
                                    addFilterList.put("tgl_ml", MyArr.get(i).get("tgl_ml"));
                                    addFilterList.put("tgl_sd", MyArr.get(i).get("tgl_sd"));
                                    addFilterList.put("jml_hari", MyArr.get(i).get("jml_hari"));
                                    addFilterList.put("status", MyArr.get(i).get("status"));
                                    filterList.add(addFilterList);
                                }
                            }
                            // The local MyArr is overwritten after each word so the next word
                            // narrows this result. publishResults shows filterResults.values.
                            MyArr = filterList;
                            // After the last word, count and values hold the final narrowed list,
                            // which can be empty.
                            filterResults.count = filterList.size();
                            filterResults.values = filterList;
                        }
                    } else {
                        // The full list itself is handed back, so MyArr becomes fullList again
                        // rather than a copy.
                        filterResults.count = fullList.size();
                        filterResults.values = fullList;
                    }

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread, so swapping the shown list here cannot race with
                    // getView or getCount.
                    MyArr = (ArrayList<HashMap<String, String>>) results.values;
                    // Keeps the fragment's searchList pointing at the same rows the adapter now
                    // shows.
                    searchList = MyArr;
                    // Makes the ListView call getCount and getView again, so it shows the new
                    // rows.
                    notifyDataSetChanged();
                }
            };
            // Returns the same instance on every call after the first.
            return filter;
        }
    }
    /*Class ListView*/
}
