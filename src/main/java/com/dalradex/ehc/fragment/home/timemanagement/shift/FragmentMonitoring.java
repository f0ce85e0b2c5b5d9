/*
 * Shows shift monitoring entries fetched from the server, lets the user narrow them with a search
 * box, and opens a detail dialog for a tapped entry. listMonitoring runs from onCreateView: it
 * fetches JSON in an AsyncTask, then on the UI thread turns each "data" element into a HashMap
 * row, binds DataAdapter and wires the click and search listeners. The searchList field is shared
 * by the click listener and DataAdapter's filter, so a tapped position is looked up in whichever
 * list is on screen. listMonitoringDtl fetches detail rows for one id into DataDtlAdapter inside
 * an AlertDialog. Both tasks use the one pDialog field for their progress dialogs.
 */
package com.dalradex.ehc.fragment.home.timemanagement.shift;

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
    ListView lv_list_monitoring;
    /**
     * Set only after a successful load; the search box's text watcher calls getFilter on it, and
     * the watcher is added in the same step.
     */
    private DataAdapter adapter;
    private DataDtlAdapter dtlAdapter;
    EditText et_search;
    private String TAG = "Error";
    /**
     * Shared by both loading tasks: each onPreExecute stores a new dialog here and each
     * onPostExecute dismisses whatever dialog the field holds at that moment.
     */
    private ProgressDialog pDialog;
    ConnectionUrl getConfigUrl = new ConnectionUrl();
    /**
     * Holds the rows in the order the list currently shows them, so a click position indexes the
     * same row. It starts as the loaded list and is replaced by each filter result in
     * publishResults.
     */
    private ArrayList<HashMap<String, String>> searchList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_home_timemanagement_shift_monitoring, container, false);
        lv_list_monitoring = (ListView) view.findViewById(R.id.lv_list_monitoring);
        et_search = (EditText) view.findViewById(R.id.et_search);
        // Starting the load here builds the AsyncTask, so its activity field is read on the UI
        // thread while the fragment is attached.
        listMonitoring();
        return view;
    }

    private void listMonitoring() {
        new AsyncTask<Void, Void, Void>() {

            HashMap<String, String> hm;

            // Filled inside the UI-thread runnable below; once complete it becomes both searchList
            // and the adapter's full list.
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
                // The request URL is built from the access group and jabatan ids kept on
                // MainActivity, with an empty string as the third argument.
                String url = getConfigUrl.GetDataMobileShiftMonitoring(activity.id_access_group,
                        activity.id_jabatan, "");
                // Making a request to url and getting response
                final String jsonStr = sh.makeServiceCall(url);
                // A null response is logged as "null" here and handled by the else branch in the
                // runnable.
                Log.e(TAG, "Response from url: " + jsonStr);

                // Parsing and all view work are posted to the UI thread because they touch the
                // ListView, adapters and toasts, which must not be changed from this worker
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that the user has left has no views or context to fill.
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting JSON Array node
                                JSONArray data = jsonObj.getJSONArray("data");
                                // looping through all entries
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);
                                    String id = c.getString("id");
                                    String departemen = c.getString("departemen");
                                    String section = c.getString("section");
                                    String tgl_ml = c.getString("tgl_ml");
                                    String tgl_sd = c.getString("tgl_sd");
                                    String total = c.getString("total");
                                    String status = c.getString("status");
                                    // tmp hash map for single entry
                                    hm = new HashMap<String, String>();
                                    // adding each child node to HashMap key => value
                                    hm.put("id", id);
                                    hm.put("departemen", departemen);
                                    hm.put("section", section);
                                    hm.put("tgl_ml", tgl_ml);
                                    hm.put("tgl_sd", tgl_sd);
                                    hm.put("total", total);
                                    hm.put("status", status);

                                    // adding entry to the list
                                    MyArrList.add(hm);
                                }
                                // At this point searchList, MyArrList and the adapter's fullList
                                // are the same ArrayList object; filtering later points searchList
                                // at new lists without touching this one.
                                searchList = MyArrList;
                                adapter = new DataAdapter(getContext(), MyArrList);
                                lv_list_monitoring.setAdapter(adapter);
                                lv_list_monitoring.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The position is of the visible row, and searchList
                                        // follows the filtered list, so the id matches what was
                                        // tapped. For example, if the filter leaves only the 4th
                                        // and 8th loaded rows, position 1 gives the 8th row's id.
                                        listMonitoringDtl(searchList.get(position).get("id"));

                                    }
                                });
                                et_search.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // The whole current text is filtered on each change, so
                                        // results never depend on earlier keystrokes.
                                        adapter.getFilter().filter(s);
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();

            }

        }.execute();
    }
    /**
     * Builds a dialog from dialog_main_list with its search card hidden and the title "Detail",
     * starts a task that fetches the rows for this id, and shows the dialog before the rows
     * arrive.
     */
    private void listMonitoringDtl(final String id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.dialog_main_list, null);
        // An AlertDialog closes itself after a button click, so the empty listener only adds the
        // close button.
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.setView(v);
        ListView lv_list_item = (ListView) v.findViewById(R.id.lv_list_item);
        TextViewCustom tv_list_title = (TextViewCustom) v.findViewById(R.id.tv_list_title);
        CardView cv_search = (CardView) v.findViewById(R.id.cv_search);
        cv_search.setVisibility(View.GONE);
        tv_list_title.setText("Detail");
        // The dialog is created before the task starts so the task's runnable can fill
        // lv_list_item, which already belongs to this dialog's view.
        final AlertDialog alert = alertDialogBuilder.create();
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
                // The id comes from the row tapped in the main list.
                String url = getConfigUrl.GetDataShiftMonitoringDetail(id);
                // Making a request to url and getting response
                final String jsonStr = sh.makeServiceCall(url);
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
                                JSONArray data = jsonObj.getJSONArray("data");
                                // looping through all entries
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);
                                    String no_reg = c.getString("no_reg");
                                    String jabatan = c.getString("jabatan");
                                    String nama_tmp_lokasi = c.getString("nama_tmp_lokasi");
                                    String nama = c.getString("nama");
                                    String tgl = c.getString("tgl");
                                    String nama_shift = c.getString("nama_shift");
                                    // The server object is read with the key "Status" but stored
                                    // under "status", which is the key DataDtlAdapter reads.
                                    String status = c.getString("Status");
                                    // tmp hash map for single entry
                                    hm = new HashMap<String, String>();
                                    // adding each child node to HashMap key => value
                                    hm.put("no_reg", no_reg);
                                    hm.put("jabatan", jabatan);
                                    hm.put("nama_tmp_lokasi", nama_tmp_lokasi);
                                    hm.put("nama", nama);
                                    hm.put("tgl", tgl);
                                    hm.put("nama_shift", nama_shift);
                                    hm.put("status", status);

                                    // adding entry to the list
                                    MyArrList.add(hm);
                                }

                                // Setting the adapter after the dialog is shown makes the rows
                                // appear in the open dialog.
                                dtlAdapter = new DataDtlAdapter(getContext(), MyArrList);
                                lv_list_item.setAdapter(dtlAdapter);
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
        // Shown right after starting the task, so the dialog is on screen, empty, while the
        // request runs.
        alert.show();
    }
    /**
     * Binds the summary rows and filters them by search words. MyArr is what is displayed;
     * fullList keeps the complete loaded list that every search starts from.
     */
    public class DataAdapter extends BaseAdapter implements Filterable {
        private Context context; // context
        private ArrayList<HashMap<String, String>>  MyArr;
        private ArrayList<HashMap<String, String>>  fullList;
        private Filter filter;
        /**
         * MyArr and fullList start as the same list. The filter only ever replaces MyArr
         * with new lists, so fullList keeps the full unfiltered data.
         */
        public DataAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
            super();
            this.context = context;
            MyArr = arrayList;
            fullList = arrayList;
            // Creates the Filter once up front; later calls return the same instance.
            getFilter();
        }
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of calling
            // getView.
            return MyArr == null ? 0 : MyArr.size();
        }
        public Object getItem(int i) {
            // Returns the position itself, not the row; the fragment's click listener reads rows
            // from searchList instead.
            return i;
        }
        public long getItemId(int i) { return i; }
        /**
         * Reuses the recycled row view when one is given and inflates a new one only for null,
         * then rebinds every field so no text from the row's earlier use remains.
         */
        public View getView(int i, View mView, ViewGroup parent) {
            LayoutInflater mInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mView == null) {
                mView = mInflate.inflate(R.layout.list_home_timemanagement_shift_otorisasiatasan, null);
            }
            TextViewCustom tv_jumlah = (TextViewCustom) mView.findViewById(R.id.tv_jumlah);
            TextViewCustom tv_departemen = (TextViewCustom) mView.findViewById(R.id.tv_departemen);
            TextViewCustom tv_tanggal = (TextViewCustom) mView.findViewById(R.id.tv_tanggal);
            TextViewCustom tv_id_pengajuan = (TextViewCustom) mView.findViewById(R.id.tv_id_pengajuan);
            TextViewCustom tv_section = (TextViewCustom) mView.findViewById(R.id.tv_section);
            TextViewCustom tv_status = (TextViewCustom) mView.findViewById(R.id.tv_status);
            tv_status.setVisibility(View.VISIBLE);

            tv_departemen.setText(MyArr.get(i).get("departemen"));
            tv_section.setText(MyArr.get(i).get("section"));
            tv_id_pengajuan.setText(MyArr.get(i).get("id"));
            // The total is shown with a word appended, e.g. "12" becomes "12 Karyawan".
            tv_jumlah.setText(MyArr.get(i).get("total") + " Karyawan");
            // Shows the period as start and end values joined by " s/d ".
            tv_tanggal.setText(MyArr.get(i).get("tgl_ml") + " s/d " + MyArr.get(i).get("tgl_sd"));
            tv_status.setText(MyArr.get(i).get("status"));



            return mView;
        }

        /*
         * Filters the list of HashMaps on several of its keys; each word of the
         * search text narrows the result further
         */
        public Filter getFilter() {
            // performFiltering runs on the Filter's worker thread and publishResults on the UI
            // thread; only publishResults swaps the displayed list and the click lookup list and
            // notifies the ListView. The adapter keeps one Filter, which drops a pending query
            // when a newer one comes.
            if (filter == null) filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // results.values is either fullList or a list newly built in performFiltering,
                    // so this assignment never changes fullList.
                    MyArr = (ArrayList<HashMap<String, String>>) results.values; // has the filtered values
                    // Keeps the fragment's click lookup list equal to what is now displayed.
                    searchList = MyArr;
                    notifyDataSetChanged(); // notifies the data with new filtered values
                }
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                    // Null or empty text takes the else branch, which returns fullList and so
                    // brings back every row.
                    if (constraint != null && constraint.length() > 0) {
                        // Each search restarts from the full list kept in fullList rather
                        // than the previous filter result, so deleting characters can bring rows
                        // back. This MyArr is a local, narrowed on this thread only.
                        ArrayList<HashMap<String, String>> MyArr = fullList;
                        // The full list is the result until a word narrows it; a text of only
                        // spaces splits into no words, so the loop never runs and all rows stay.
                        results.count = fullList.size();
                        results.values = fullList;


                        // Both the text and each field are upper-cased, so matching ignores case.
                        // Splitting on single spaces means "a  b" gives the words "a", "", "b",
                        // and the empty word matches every row.
                        String items[] = constraint.toString().toUpperCase().split(" ");

                        // Each word filters the output of the previous word, so every word must
                        // match. For "prod open", the first pass keeps rows with "PROD" in any
                        // searched field and the second keeps only those of them that also contain
                        // "OPEN".
                        for (String item : items) {
                            ArrayList<HashMap<String, String>> filterList = new ArrayList<>();
                            for (int j = 0; j < MyArr.size(); j++) {
                                // A word matches when it occurs anywhere inside id, departemen,
                                // section, tgl_ml, tgl_sd or status; total is not searched but is
                                // copied into the result.
                                if (MyArr.get(j).get("id").toUpperCase().contains(item) ||
                                        MyArr.get(j).get("departemen").toUpperCase().contains(item) ||
                                        MyArr.get(j).get("section").toUpperCase().contains(item) ||
                                        MyArr.get(j).get("tgl_ml").toUpperCase().contains(item) ||
                                        MyArr.get(j).get("tgl_sd").toUpperCase().contains(item) ||
                                        MyArr.get(j).get("status").toUpperCase().contains(item)) {

                                    // The result holds new maps with the same seven keys, so the
                                    // rows in fullList are never shared with or changed by a
                                    // filter result.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id",MyArr.get(j).get("id"));
                                    map.put("departemen",MyArr.get(j).get("departemen"));
                                    map.put("section",MyArr.get(j).get("section"));
                                    map.put("tgl_ml",MyArr.get(j).get("tgl_ml"));
                                    map.put("tgl_sd",MyArr.get(j).get("tgl_sd"));
                                    map.put("total",MyArr.get(j).get("total"));
                                    map.put("status", MyArr.get(j).get("status"));
                                    filterList.add(map);
                                }
                            }
                            // This local MyArr is narrowed for the next word; the adapter's own
                            // MyArr changes only in publishResults.
                            MyArr = filterList;
                            results.count = filterList.size();
                            results.values = filterList;
                        }
                    } else {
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
     * Binds the detail rows inside the dialog; it has no filter and its list is set only in the
     * constructor.
     */
    public class DataDtlAdapter extends BaseAdapter {
        private Context context; // context
        private ArrayList<HashMap<String, String>>  MyArr;
        public DataDtlAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
            super();
            this.context = context;
            MyArr= arrayList;
        }
        public int getCount() {
            // Unlike DataAdapter, this count has no null check; the shown code always passes the
            // list it built.
            return MyArr.size();
        }
        public Object getItem(int i) {
            return i;
        }
        public long getItemId(int i) { return i; }
        /**
         * Uses the same recycle pattern as DataAdapter.getView, with the
         * list_home_timemanagement_shift_monitoring row layout.
         */
        public View getView(int i, View mView, ViewGroup parent) {
            LayoutInflater mInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (mView == null) {
                mView = mInflate.inflate(R.layout.list_home_timemanagement_shift_monitoring, null);
            }
            TextViewCustom tv_tgl = (TextViewCustom) mView.findViewById(R.id.tv_tgl);
            TextViewCustom tv_noreg = (TextViewCustom) mView.findViewById(R.id.tv_noreg);
            TextViewCustom tv_nama = (TextViewCustom) mView.findViewById(R.id.tv_nama);
            TextViewCustom tv_jabatan = (TextViewCustom) mView.findViewById(R.id.tv_jabatan);
            TextViewCustom tv_lokasi = (TextViewCustom) mView.findViewById(R.id.tv_lokasi);
            TextViewCustom tv_status = (TextViewCustom) mView.findViewById(R.id.tv_status);
            TextViewCustom tv_shift = (TextViewCustom) mView.findViewById(R.id.tv_shift);


            // Each view gets the value under the key the fragment stored for it; a missing key
            // gives null text.
            tv_tgl.setText(MyArr.get(i).get("tgl"));
            tv_noreg.setText(MyArr.get(i).get("no_reg"));
            tv_nama.setText(MyArr.get(i).get("nama"));
            tv_jabatan.setText(MyArr.get(i).get("jabatan"));
            tv_lokasi.setText(MyArr.get(i).get("nama_tmp_lokasi"));
            tv_status.setText(MyArr.get(i).get("status"));
            tv_shift.setText(MyArr.get(i).get("nama_shift"));
            return mView;
        }

    }
}
