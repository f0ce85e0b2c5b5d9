package com.dalradex.ehc;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.dalradex.ehc.connection.ConnectionUrl;
import com.dalradex.ehc.connection.HttpHandler;
import com.dalradex.ehc.customfonts.MyTextView_Roboto_Bold;
import com.dalradex.ehc.customfonts.TextViewCustom;
import com.dalradex.ehc.database.DatabaseLogin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: asks for a login when no session is stored, then opens each screen from its menu.
 */
public class MainActivity extends AppCompatActivity {
    private String TAG = "Error";
    ConnectionUrl getConfigUrl = new ConnectionUrl();
    DatabaseLogin databaseLogin;

    /*session, from the newest t_login row*/
    public String id_user, id_access_group, id_jabatan, id_organisasi_level, id_tmp_area, id_tmp_lokasi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        databaseLogin = new DatabaseLogin(this);
        loadSession();
    }

    /**
     * Fills the id fields from the stored session, or asks for a login when there is none.
     */
    private void loadSession() {
        ArrayList<HashMap<String, String>> login = databaseLogin.getAllData();
        if (login.isEmpty()) {
            id_user = id_access_group = id_jabatan = id_organisasi_level = id_tmp_area = id_tmp_lokasi = null;
            showLogin();
            return;
        }
        HashMap<String, String> row = login.get(0);
        id_user = row.get("id_user");
        id_access_group = row.get("id_access_group");
        id_jabatan = row.get("id_jabatan");
        id_organisasi_level = row.get("id_organisasi_level");
        id_tmp_area = row.get("id_tmp_area");
        id_tmp_lokasi = row.get("id_tmp_lokasi");
    }

    private void showLogin() {
        final View v = getLayoutInflater().inflate(R.layout.dialog_login, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.login_title);
        builder.setView(v);
        builder.setCancelable(false);
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                login(((EditText) v.findViewById(R.id.et_username)).getText().toString(),
                        ((EditText) v.findViewById(R.id.et_password)).getText().toString());
            }
        });
        builder.create().show();
    }

    /**
     * Sends the user name and password; an answer with a row is stored as the t_login row.
     */
    private void login(final String username, final String password) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();
                return sh.makeServiceCall(getConfigUrl.GetDataLogin() + "username=" + Uri.encode(username)
                        + "&password=" + Uri.encode(password));
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                String message = "Couldn't get json from server. Check LogCat for possible errors!";
                if (jsonStr != null) {
                    try {
                        JSONArray data = new JSONObject(jsonStr).getJSONArray("data");
                        if (data.length() > 0) {
                            storeSession(data.getJSONObject(0));
                            loadSession();
                            return;
                        }
                        message = getString(R.string.login_failed);
                    } catch (final JSONException e) {
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                        message = "Json parsing error: " + e.getMessage();
                    }
                }
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
                showLogin();
            }
        }.execute();
    }

    private void storeSession(JSONObject row) throws JSONException {
        ContentValues values = new ContentValues();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, row.getString(key));
        }
        SQLiteDatabase database = databaseLogin.getWritableDatabase();
        database.insert("t_login", null, values);
        database.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.menu_ketidakhadiran:
                fragment = new com.dalradex.ehc.fragment.home.timemanagement.ketidakhadiran.FragmentMonitoring();
                break;
            case R.id.menu_lembur:
                fragment = new com.dalradex.ehc.fragment.home.timemanagement.lembur.FragmentMonitoring();
                break;
            case R.id.menu_shift:
                fragment = new com.dalradex.ehc.fragment.home.timemanagement.shift.FragmentMonitoring();
                break;
            case R.id.menu_kelengkapan:
                fragment = new com.dalradex.ehc.fragment.home.timemanagement.kelengkapan.FragmentOtorisasiAtasan();
                break;
            case R.id.menu_ptk_monitoring:
                fragment = new com.dalradex.ehc.fragment.home.recruitment.ptk.FragmentMonitoring();
                break;
            case R.id.menu_ptk_odd:
                fragment = new com.dalradex.ehc.fragment.home.recruitment.ptk.FragmentOtorisasiODD();
                break;
            case R.id.menu_premi:
                fragment = new com.dalradex.ehc.fragment.home.payroll.transaksi.FragmentPremiPrestasi();
                break;
            case R.id.menu_logout:
                databaseLogin.Clear();
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fl_container);
                if (shown != null) {
                    getSupportFragmentManager().beginTransaction().remove(shown).commit();
                }
                loadSession();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        return true;
    }

    /**
     * A list dialog titled title, filled from url (an array of id and name). A pick writes the name
     * into editText and the id into the default SharedPreferences under prefKey.
     */
    public void alertDialogCombobox(final Context context, final EditText editText, final String prefKey, final String url, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View convertView = LayoutInflater.from(context).inflate(R.layout.dialog_main_list, null);
        builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setView(convertView);
        final ListView lv_list_item = (ListView) convertView.findViewById(R.id.lv_list_item);
        TextViewCustom tv_list_title = (TextViewCustom) convertView.findViewById(R.id.tv_list_title);
        CardView cv_search = (CardView) convertView.findViewById(R.id.cv_search);
        cv_search.setVisibility(View.GONE);
        tv_list_title.setText(title);
        final AlertDialog alert = builder.create();

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();
                return sh.makeServiceCall(url);
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                if (jsonStr == null) {
                    Log.e(TAG, "Couldn't get json from server.");
                    return;
                }
                try {
                    JSONArray arr = new JSONArray(jsonStr);
                    final ArrayList<String> ids = new ArrayList<String>();
                    final ArrayList<String> names = new ArrayList<String>();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);
                        ids.add(c.getString("id"));
                        names.add(c.getString("name"));
                    }
                    lv_list_item.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
                    lv_list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            editText.setText(names.get(position));
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                    .putString(prefKey, ids.get(position)).commit();
                            alert.dismiss();
                        }
                    });
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                }
            }
        }.execute();
        alert.show();
    }

    /**
     * A month-and-year picker that writes "yyyy-MM" into et when type is "et", into tv when it is
     * "tv". It uses only the Context that it is given.
     */
    public void mainMonthAndYearPicker(Context context, final String type, final EditText et, final MyTextView_Roboto_Bold tv) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_month_year_picker, null);
        final NumberPicker np_month = (NumberPicker) v.findViewById(R.id.np_month);
        final NumberPicker np_year = (NumberPicker) v.findViewById(R.id.np_year);
        Calendar c_date = Calendar.getInstance();
        np_month.setMinValue(1);
        np_month.setMaxValue(12);
        np_month.setValue(c_date.get(Calendar.MONTH) + 1);
        np_year.setMinValue(c_date.get(Calendar.YEAR) - 10);
        np_year.setMaxValue(c_date.get(Calendar.YEAR) + 1);
        np_year.setValue(c_date.get(Calendar.YEAR));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Pilih Bulan");
        builder.setView(v);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String value = String.format(Locale.US, "%04d-%02d", np_year.getValue(), np_month.getValue());
                if (type.equals("et")) {
                    et.setText(value);
                } else if (type.equals("tv")) {
                    tv.setText(value);
                }
            }
        });
        builder.setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
}
