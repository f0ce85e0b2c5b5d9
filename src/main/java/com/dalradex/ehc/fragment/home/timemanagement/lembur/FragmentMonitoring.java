/*
 * Shows a list of overtime requests fetched from a web service, narrows it by free-text search,
 * and opens a dialog with the employee rows of a tapped request. onCreateView starts
 * listMonitoring, whose background task fetches JSON and then, on the UI thread, turns the "data"
 * array into maps and installs a DataAdapter, a click handler and a search watcher. Typing runs
 * the adapter's Filter, whose publishResults replaces both the shown list and searchList, so a
 * tapped position is looked up in the list the user sees. A tap passes the row's "id" to
 * listMonitoringDtl, which fetches the detail rows into a DataDtlAdapter. Both tasks share the
 * pDialog field for their progress dialog.
 */
package com.dalradex.ehc.fragment.home.timemanagement.lembur;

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

    /**
     * Search box; its text watcher is attached only after the first list has been parsed, so
     * typing before then filters nothing.
     */
    EditText et_search;
    /**
     * Filled by the task started in onCreateView; its rows come from DataAdapter.
     */
    ListView lv_list_monitoring;

    /**
     * Shared by both background tasks: each onPreExecute replaces it with a new dialog and each
     * onPostExecute dismisses whichever dialog it refers to at that moment.
     */
    private ProgressDialog pDialog;

    /**
     * Tag for Log.e, used for the raw server response as well as for failures.
     */
    private String TAG = "Error";
    /**
     * Builds the request URLs for the list and for the detail of one request.
     */
    ConnectionUrl getConfigUrl =new ConnectionUrl();

    /**
     * The rows behind the click handler: a tap at position N is read from here, so it must stay
     * the same list the adapter shows. It is set to the parsed list and replaced by each published
     * filter result.
     */
    private ArrayList<HashMap<String, String>> searchList = new ArrayList<>();
    /**
     * Created once per parsed response; its Filter is driven by the search box.
     */
    private DataAdapter adapter;
    /**
     * Replaced each time a detail dialog gets its response.
     */
    private DataDtlAdapter dtlAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View view =inflater.inflate(R.layout.fragment_main_home_timemanagement_lembur_monitoring,container,false);

        lv_list_monitoring = (ListView) view.findViewById(R.id.lv_list_monitoring);
        et_search = (EditText)view.findViewById(R.id.et_search);

        // Runs each time the view is created, so a rebuilt view fetches the list again and gets a
        // fresh watcher on its new search box.
        listMonitoring();

        return view;
    }

    private void listMonitoring(){
        // The request runs off the UI thread; parsing and view updates are posted back to the UI
        // thread from doInBackground rather than done in onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            // Reused for each parsed row; each iteration assigns a new map before filling it, so
            // the list holds distinct maps.
            HashMap<String, String> hm;
            // Collects the parsed rows; it becomes both searchList and the adapter's list.
            ArrayList<HashMap<String, String>> MyArrList = new ArrayList<>();
            // Taken on the UI thread while the screen is shown: once the user has left it or turned
            // the device, getActivity() gives null.
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Showing progress dialog
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Please wait...");
                // The user cannot dismiss this dialog, so it stays up until onPostExecute.
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // The URL is built from the access group and position id held by MainActivity plus
                // an empty third argument; a null result is reported by the runnable below as a
                // server error toast.
                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                final String jsonStr = sh.makeServiceCall(getConfigUrl.GetDataMobileLemburMonitoring(activity.id_access_group,activity.id_jabatan,""));

                // Logs the whole response at error level, whatever it holds.
                Log.e(TAG, "Response from url: " + jsonStr);

                // Parsing and all view work happen in this runnable because views may only be
                // touched on the UI thread; doInBackground returns right after posting it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that the user has left has no views or context to fill.
                        if (!isAdded())
                            return;
                        // A null response skips parsing and shows the server error toast instead.
                        if (jsonStr != null) {
                            try {
                                // Throws JSONException for text that is not a JSON object or lacks
                                // a "data" array; that lands in the catch below and no adapter is
                                // set.
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                // Getting JSON Array node
                                JSONArray data = jsonObj.getJSONArray("data");

                                // looping through all overtime requests
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);

                                    // getString throws when a key is missing, so one row lacking
                                    // any of these seven fields aborts the whole list, including
                                    // rows already parsed.
                                    String id = c.getString("id");
                                    String departemen = c.getString("departemen");
                                    String section = c.getString("section");
                                    String keterangan = c.getString("keterangan");
                                    String tgl = c.getString("tgl");
                                    String total = c.getString("total");
                                    String status = c.getString("status");

                                    // tmp hash map for single object
                                    hm = new HashMap<>();

                                    // adding each child node to HashMap key => value
                                    hm.put("id", id);
                                    hm.put("departemen", departemen);
                                    hm.put("section", section);
                                    hm.put("keterangan", keterangan);
                                    hm.put("tgl", tgl);
                                    hm.put("total", total);
                                    hm.put("status", status);

                                    // adding object to HashList
                                    MyArrList.add(hm);
                                }

                                // Points at the same list the adapter gets, so until a search runs
                                // the click handler and the screen read one list.
                                searchList = MyArrList;

                                // The constructor also builds the Filter and keeps this list as
                                // the unfiltered source.
                                adapter = new DataAdapter(getContext(), MyArrList);
                                lv_list_monitoring.setAdapter(adapter);
                                // The position is into the list currently shown, which is why it
                                // is looked up in searchList rather than in MyArrList.
                                lv_list_monitoring.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Example: after a search leaves two rows, tapping the
                                        // second reads index 1 of the filtered list, not of the
                                        // full one.
                                        String id_header = searchList.get(position).get("id");
                                        listMonitoringDtl(id_header);
                                    }
                                });

                                // Added here rather than in onCreateView so the adapter and its
                                // filter exist before any text is matched; text typed earlier is
                                // not filtered until the next change.
                                et_search.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Each keystroke queues the whole current text; the Filter
                                        // runs performFiltering off the UI thread and then
                                        // publishResults on it.
                                        adapter.getFilter().filter(s);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                            } catch (final JSONException e) {
                                // Logs and shows the parser's message; the list view keeps
                                // whatever adapter it had before.
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(), "Couldn't get json from server. Check LogCat for possible errors!",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

                // Nothing is handed to onPostExecute; the results travel only through the posted
                // runnable.
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread after doInBackground returns.
                super.onPostExecute(result);
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Adapter for the request list that can show a filtered subset: getCount and getView read
     * MyArr, while each search starts from fullList.
     */
    public class DataAdapter extends BaseAdapter implements Filterable {

        /**
         * If the adapter is built with null, getCount reports zero.
         */
        private ArrayList<HashMap<String, String>> MyArr;
        private ArrayList<HashMap<String, String>> fullList;
        private Context context;
        /**
         * Built lazily by getFilter and then reused.
         */
        private Filter filter;

        public DataAdapter(Context context, ArrayList<HashMap<String, String>> MyArr) {

            this.context = context;
            this.MyArr = MyArr;
            // fullList keeps the full unfiltered list, while MyArr is the list on screen.
            // Both start as the same reference and only MyArr is swapped by filtering.
            this.fullList = MyArr;

            // Builds the adapter's one Filter. The search listener asks for it on every keystroke,
            // and it drops a pending query when a newer one comes.
            getFilter();

        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return (MyArr == null) ? 0 : MyArr.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row map; the click handler reads rows from
            // searchList instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Looked up on each call from the context passed to the constructor.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Recycled rows are reused as they are, so each of the seven text fields below is set
            // on every call to overwrite values from the row's previous position.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.list_home_timemanagement_lembur_otorisasiatasan, null);

            TextViewCustom tv_jumlah = (TextViewCustom) convertView.findViewById(R.id.tv_jumlah);
            TextViewCustom tv_departemen = (TextViewCustom) convertView.findViewById(R.id.tv_departemen);
            TextViewCustom tv_tanggal = (TextViewCustom) convertView.findViewById(R.id.tv_tanggal);
            TextViewCustom tv_id_pengajuan = (TextViewCustom) convertView.findViewById(R.id.tv_id_pengajuan);
            TextViewCustom tv_section = (TextViewCustom) convertView.findViewById(R.id.tv_section);
            TextViewCustom tv_support = (TextViewCustom) convertView.findViewById(R.id.tv_support);
            TextViewCustom tv_status = (TextViewCustom) convertView.findViewById(R.id.tv_status);

            // The status label is made visible in code on each bind.
            tv_status.setVisibility(View.VISIBLE);

            tv_departemen.setText(MyArr.get(position).get("departemen"));
            tv_section.setText(MyArr.get(position).get("section"));
            tv_id_pengajuan.setText(MyArr.get(position).get("id"));
            tv_support.setText(MyArr.get(position).get("keterangan"));
            // Example: a total of "12" shows as "12 Karyawan".
            tv_jumlah.setText(MyArr.get(position).get("total") + " Karyawan");
            tv_tanggal.setText(MyArr.get(position).get("tgl"));
            tv_status.setText(MyArr.get(position).get("status"));

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created once; later calls return the same object.
            if (filter == null) filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Swaps the list that getCount and getView read, and the one that the click
                    // handler reads, then redraws the rows.
                    MyArr = (ArrayList<HashMap<String, String>>) results.values;
                    // Keeps the click handler's list equal to the displayed one; without it, a tap
                    // on a filtered row would open the request at that index of the old list.
                    searchList = MyArr;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Its values are set before any word is checked, so a query that splits into
                    // no words still publishes fullList.
                    FilterResults filterResults = new FilterResults();
                    ArrayList<HashMap<String, String>> FilteredArrList = null;
                    if (constraint != null && constraint.length() > 0) {
                        // Each new search starts again from the full list in fullList, not
                        // from the previous result. Deleting characters therefore brings rows
                        // back. This MyArr is a local: this runs on the filter's own thread, and
                        // the lists that the UI thread reads change only in publishResults.
                        ArrayList<HashMap<String, String>> MyArr = fullList;
                        // Example: a query of a single space has length 1 but split gives no
                        // words, so the loop never runs and these preset values publish the full
                        // list.
                        filterResults.count = fullList.size();
                        filterResults.values = fullList;

                        // The query and each compared field are upper-cased so matching ignores
                        // letter case. Splitting on single spaces yields an empty word for doubled
                        // or leading spaces; an empty word is contained in any string, so it keeps
                        // every row, while trailing spaces are dropped by split.
                        String[] words = constraint.toString().toUpperCase().split(" ");

                        // each word narrows the result of the previous one
                        for (String w : words) {
                            // A fresh list per word; a word that matches nothing leaves it empty,
                            // and later words then have nothing left to narrow.
                            FilteredArrList = new ArrayList<>();
                            for (int i = 0; i < MyArr.size(); i++) {
                                // A word matches if it occurs in any of these six fields; "total"
                                // is not searched but is still copied. Example: "IT OPEN" keeps
                                // rows with IT in some field and OPEN in some field, possibly
                                // different ones.
                                if (MyArr.get(i).get("id").toUpperCase().contains(w)
                                        || MyArr.get(i).get("departemen").toUpperCase().contains(w)
                                        || MyArr.get(i).get("section").toUpperCase().contains(w)
                                        || MyArr.get(i).get("keterangan").toUpperCase().contains(w)
                                        || MyArr.get(i).get("tgl").toUpperCase().contains(w)
                                        || MyArr.get(i).get("status").toUpperCase().contains(w)
                                        ) {

                                    // Matches are copied into new maps with the same seven keys,
                                    // so the published list holds copies rather than the parsed
                                    // maps.
                                    HashMap<String, String> hm = new HashMap<>();
                                    hm.put("id", MyArr.get(i).get("id"));
                                    hm.put("departemen", MyArr.get(i).get("departemen"));
                                    hm.put("section", MyArr.get(i).get("section"));
                                    hm.put("keterangan", MyArr.get(i).get("keterangan"));
                                    hm.put("tgl", MyArr.get(i).get("tgl"));
                                    hm.put("total", MyArr.get(i).get("total"));
                                    hm.put("status", MyArr.get(i).get("status"));

                                    FilteredArrList.add(hm);
                                }

                            }
                            // The local MyArr and the results are replaced after every word.
                            // After the loop they hold the rows that passed every word.
                            MyArr = FilteredArrList;
                            // count is kept in step with values, although publishResults reads
                            // only values.
                            filterResults.count = FilteredArrList.size();
                            filterResults.values = FilteredArrList;
                        }

                    } else {
                        // A null or empty query restores the full list when the results are
                        // published.
                        filterResults.count = fullList.size();
                        filterResults.values = fullList;
                    }
                    // Handed to publishResults on the UI thread.
                    return filterResults;
                }
            };
            return filter;
        }
    }

    /**
     * Opens a dialog listing the employee rows of one request id and fills it from a second web
     * service call.
     */
    private void listMonitoringDtl(String id){
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // Inflated with no parent because the dialog builder owns the view.
        final View v = getLayoutInflater().inflate(R.layout.dialog_main_list, null);

        // AlertDialog buttons close the dialog on click, so the empty handler still closes it.
        alertDialogBuilder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Do nothing.
            }
        });

        alertDialogBuilder.setView(v);
        // Looked up before the dialog is created so the runnable can fill it later through this
        // reference.
        ListView lv_list_item=(ListView)v.findViewById(R.id.lv_list_item);
        TextViewCustom tv_list_title=(TextViewCustom)v.findViewById(R.id.tv_list_title);
        CardView cv_search=(CardView)v.findViewById(R.id.cv_search);
        // The shared layout's search card is hidden; the detail list has no filter.
        cv_search.setVisibility(View.GONE);

        tv_list_title.setText("Detail");

        // Created before the task starts; the runnable sets the adapter on its list view whenever
        // the response arrives.
        final AlertDialog alert = alertDialogBuilder.create();

        // Same steps as listMonitoring's task, with its own row fields and the detail adapter.
        new AsyncTask<Void, Void, Void>() {

            HashMap<String, String> hm;
            ArrayList<HashMap<String, String>> MyArrList = new ArrayList<>();
            // Taken on the UI thread when the task object is created inside this method call.
            final MainActivity activity = (MainActivity) getActivity();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Showing progress dialog
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                // execute() runs onPreExecute synchronously, so this progress dialog is shown
                // before alert.show below.
                pDialog.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // The tapped request's id goes into the detail URL.
                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                final String jsonStr = sh.makeServiceCall(getConfigUrl.GetDataLemburMonitoringDetail(id));

                Log.e(TAG, "Response from url: " + jsonStr);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the update once the fragment is no longer added, as for the main
                        // list.
                        if (!isAdded())
                            return;
                        if (jsonStr != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(jsonStr);

                                // Getting JSON Array node
                                JSONArray data = jsonObj.getJSONArray("data");

                                // looping through all employees of the request
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject c = data.getJSONObject(i);

                                    // A missing key among these eleven aborts parsing of the whole
                                    // detail list.
                                    String id = c.getString("id");
                                    String no_reg = c.getString("no_reg");
                                    String jabatan = c.getString("jabatan");
                                    String nama_tmp_lokasi = c.getString("nama_tmp_lokasi");
                                    String nama = c.getString("nama");
                                    String tgl = c.getString("tgl");
                                    String jam_ml = c.getString("jam_ml");
                                    String jam_sd = c.getString("jam_sd");
                                    String jam_sd_end = c.getString("jam_sd_end");
                                    // The server sends these two keys capitalized; they are stored
                                    // under lowercase keys, which DataDtlAdapter reads.
                                    String status = c.getString("Status");
                                    String release = c.getString("Release");

                                    // tmp hash map for single object
                                    hm = new HashMap<>();

                                    // adding each child node to HashMap key => value
                                    hm.put("id", id);
                                    hm.put("no_reg", no_reg);
                                    hm.put("jabatan", jabatan);
                                    hm.put("nama_tmp_lokasi", nama_tmp_lokasi);
                                    hm.put("nama", nama);
                                    hm.put("tgl", tgl);
                                    hm.put("jam_ml", jam_ml);
                                    hm.put("jam_sd", jam_sd);
                                    hm.put("jam_sd_end", jam_sd_end);
                                    hm.put("status", status);
                                    hm.put("release", release);

                                    // adding object to HashList
                                    MyArrList.add(hm);
                                }

                                // Replaces any adapter from an earlier dialog; the rows appear
                                // only in this dialog's list view.
                                dtlAdapter = new DataDtlAdapter(getContext(), MyArrList);
                                lv_list_item.setAdapter(dtlAdapter);

                            } catch (final JSONException e) {
                                // On failure the dialog stays open with an empty list.
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                                Toast.makeText(getContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Log.e(TAG, "Couldn't get json from server.");
                            Toast.makeText(getContext(), "Couldn't get json from server. Check LogCat for possible errors!",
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

        // Shown right after the task starts, so the dialog appears with an empty list until the
        // runnable fills it.
        alert.show();
    }

    /**
     * Read-only adapter for the detail rows; it has no filtering.
     */
    public class DataDtlAdapter extends BaseAdapter{
        private ArrayList<HashMap<String, String>> MyArr;
        private Context context;

        public DataDtlAdapter(Context context, ArrayList<HashMap<String, String>> MyArr) {
            this.context = context;
            this.MyArr = MyArr;
        }

        @Override
        public int getCount() {
            // Expects a non-null list; listMonitoringDtl passes the list it created itself.
            return MyArr.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, like DataAdapter.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Reused rows keep their old views; the ten setText calls below overwrite each field
            // for the new position.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.list_home_timemanagement_lembur_monitoring, null);

            TextViewCustom tv_tgl = (TextViewCustom) convertView.findViewById(R.id.tv_tgl);
            TextViewCustom tv_noreg = (TextViewCustom) convertView.findViewById(R.id.tv_noreg);
            TextViewCustom tv_nama = (TextViewCustom) convertView.findViewById(R.id.tv_nama);
            TextViewCustom tv_jabatan = (TextViewCustom) convertView.findViewById(R.id.tv_jabatan);
            TextViewCustom tv_lokasi = (TextViewCustom) convertView.findViewById(R.id.tv_lokasi);
            TextViewCustom tv_status = (TextViewCustom) convertView.findViewById(R.id.tv_status);
            TextViewCustom tv_release = (TextViewCustom) convertView.findViewById(R.id.tv_release);
            TextViewCustom tv_jam_mulai_pengajuan = (TextViewCustom) convertView.findViewById(R.id.tv_jam_mulai_pengajuan);
            TextViewCustom tv_jam_selesai_pengajuan = (TextViewCustom) convertView.findViewById(R.id.tv_jam_selesai_pengajuan);
            TextViewCustom tv_jam_selesai_realisasi = (TextViewCustom) convertView.findViewById(R.id.tv_jam_selesai_realisasi);

            // Keys match the lowercase names used when parsing, including "status" and "release".
            tv_tgl.setText(MyArr.get(position).get("tgl"));
            tv_noreg.setText(MyArr.get(position).get("no_reg"));
            tv_nama.setText(MyArr.get(position).get("nama"));
            tv_jabatan.setText(MyArr.get(position).get("jabatan"));
            tv_lokasi.setText(MyArr.get(position).get("nama_tmp_lokasi"));
            tv_status.setText(MyArr.get(position).get("status"));
            tv_release.setText(MyArr.get(position).get("release"));
            tv_jam_mulai_pengajuan.setText(MyArr.get(position).get("jam_ml"));
            tv_jam_selesai_pengajuan.setText(MyArr.get(position).get("jam_sd"));
            tv_jam_selesai_realisasi.setText(MyArr.get(position).get("jam_sd_end"));

            return convertView;
        }
    }
}
