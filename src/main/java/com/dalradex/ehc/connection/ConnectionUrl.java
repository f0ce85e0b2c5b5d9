/*
 * Builds the request URLs for one web service as plain strings, with one method per endpoint. The
 * root is read once from a system property when the class loads. Each instance then derives
 * url_menu and url_svc from it. Every method starts from url_svc, adds the endpoint name, then
 * adds its query keys in argument order. Only the list, jml, note and company values pass through
 * Uri.encode; every other argument goes into the query exactly as given. The methods keep no state
 * beyond the two fields, so they can be called in any order.
 */
package com.dalradex.ehc.connection;

import android.net.Uri;

public class ConnectionUrl {
    // A setting: runs and tests point the app at the web service on this machine with -Dehc.root_new
    public static final String root_new = System.getProperty("ehc.root_new", "http://portal.example/EHC/");

    /**
     * Set once per instance when it is constructed. The property value is joined with no
     * separator, so the root must already end in a slash or the path runs straight into Menu/.
     */
    public String url_menu = root_new + "Menu/";
    /**
     * Every method below builds on this field; GetLokasi() returns this value followed by
     * GetLokasi. The field is public and not final, so reassigning it on one instance redirects
     * all of that instance's URLs and leaves other instances untouched.
     */
    public String url_svc = root_new + "Services/WebService.asmx/";

    // WEB SERVICE Login
    public String GetDataLogin(){
        // Ends in a bare question mark with no keys, so whatever query the login call needs has to
        // be appended to the returned string.
        return url_svc + "GetDataLogin?";
    };

    // WEB SERVICE Menu
    public String GetDataMenu(String id_user){
        // Values go in as given: a null id_user yields the text id_user=null, and a value holding
        // & or spaces would change or break the query, so callers pass plain identifiers.
        return url_svc + "GetMenu?id_user=" + id_user + "";
    };

    public String GetDataMenuSub(String id_user, String id_parent){
        // Example: GetDataMenuSub("7", "3") returns url_svc followed by
        // GetMenuSub?id_user=7&id_parent=3.
        return url_svc + "GetMenuSub?id_user=" + id_user + "&id_parent=" + id_parent + "";
    };

    // WEB SERVICE Notifikasi
    public String GetMobileNotifikasiOtorisasi(String id_access, String id_jabatan, String id_area, String id_lokasi, String jenis){
        // Example: arguments "1", "2", "3", "4", "A" give
        // GetMobileNotifikasiOtorisasi?id_access=1&id_jabatan=2&id_area=3&id_lokasi=4&jenis=A
        // after url_svc.
        return url_svc + "GetMobileNotifikasiOtorisasi?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&id_area=" + id_area +
                "&id_lokasi=" + id_lokasi +
                "&jenis=" + jenis + "";
    };

    /**
     * Same five keys in the same order as GetMobileNotifikasiOtorisasi; only the endpoint name
     * differs.
     */
    public String GetMobileNotifikasiOtorisasiDetail(String id_access, String id_jabatan, String id_area, String id_lokasi, String jenis){
        return url_svc + "GetMobileNotifikasiOtorisasiDetail?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&id_area=" + id_area +
                "&id_lokasi=" + id_lokasi +
                "&jenis=" + jenis + "";
    };

    // WEB SERVICE Lokasi
    public String GetLokasi(){
        // No question mark is added here, so the returned URL has no query string at all.
        return url_svc + "GetLokasi";
    };

    // WEB SERVICE Golongan
    public String GetGolongan(){
        // Also ends without a query string; any parameters appended later would first need a
        // leading question mark.
        return url_svc + "GetGolongan";
    };

    // WEB SERVICE Ketidakhadiran
    public String GetDataMobileKetidakhadiranOtorisasi(String id_access, String id_jabatan, String id_area, String id_lokasi, String jenis){
        // Sends area and location, whereas the Lembur and Shift variants below send only
        // id_access, id_jabatan and jenis.
        return url_svc + "GetDataMobileKetidakhadiranOtorisasi?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&id_area=" + id_area +
                "&id_lokasi=" + id_lokasi +
                "&jenis=" + jenis + "";
    };

    public String GetDataKetidakhadiranDetail(String id){
        return url_svc + "GetDataKetidakhadiranDetail?id=" + id + "";
    };

    public String GetDataInformasiAbsen(String nik){
        // The nik argument travels under the key id, not nik.
        return url_svc + "GetDataInformasiAbsen?id=" + nik + "";
    };

    // WEB SERVICE Lembur
    public String GetDataMobileLemburOtorisasi(String id_access, String id_jabatan, String jenis){
        return url_svc + "GetDataMobileLemburOtorisasi?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&jenis=" + jenis + "";
    };

    public String GetDataLemburDetail(String id){
        return url_svc + "GetDataLemburDetail?id=" + id + "";
    };

    public String GetDataLemburKaryawan(String id){
        return url_svc + "GetDataLemburKaryawan?id=" + id + "";
    };

    // WEB SERVICE Shift
    public String GetDataMobileShiftOtorisasi(String id_access, String id_jabatan, String jenis){
        return url_svc + "GetDataMobileShiftOtorisasi?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&jenis=" + jenis + "";
    };

    public String GetDataShiftDetail(String id){
        return url_svc + "GetDataShiftDetail?id=" + id + "";
    };

    public String GetDataShiftKaryawan(String id){
        return url_svc + "GetDataShiftKaryawan?id=" + id + "";
    };

    /**
     * Differs from GetDataShiftKaryawan only in the endpoint name; both send their argument as id.
     */
    public String GetDataShiftKaryawanGroup(String id){
        return url_svc + "GetDataShiftKaryawanGroup?id=" + id + "";
    };

    // WEB SERVICE Kelengkapan Absensi
    public String GetDataMobileListKelengkapanAbsenOtorisasi(String id_access, String id_jabatan, String id_lokasi){
        // Has no id_area key, while the detail call below adds id_area and a date under tgl.
        return url_svc + "GetDataMobileListKelengkapanAbsenOtorisasi?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&id_lokasi=" + id_lokasi + "";
    };

    public String GetDataMobileListKelengkapanAbsenOtorisasiDetail(String id_access, String id_jabatan, String id_area, String id_lokasi, String tgl){
        // tgl is inserted as typed, so a date containing spaces would break the query; pass it in
        // a form that needs no escaping.
        return url_svc + "GetDataMobileListKelengkapanAbsenOtorisasiDetail?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&id_area=" + id_area +
                "&id_lokasi=" + id_lokasi +
                "&tgl=" + tgl + "";
    };

    // WEB SERVICE Monitoring Ketidakhadiran
    public String GetDataMobileKetidakhadiranMonitoring(String id_access, String id_jabatan, String id_area, String id_lokasi, String tanggal){
        // The date goes under the key tanggal here, not tgl as in the Kelengkapan detail call.
        return url_svc + "GetDataMobileKetidakhadiranMonitoring?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&id_area=" + id_area +
                "&id_lokasi=" + id_lokasi +
                "&tanggal=" + tanggal + "";
    };

    // WEB SERVICE Monitoring Lembur
    public String GetDataMobileLemburMonitoring(String id_access, String id_jabatan, String tanggal){
        // Only id_access, id_jabatan and tanggal are sent, with no area or location, unlike the
        // Ketidakhadiran monitoring call.
        return url_svc + "GetDataMobileLemburMonitoring?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&tanggal=" + tanggal + "";
    };

    public String GetDataLemburMonitoringDetail(String id){
        return url_svc + "GetDataLemburMonitoringDetail?id=" + id + "";
    };

    // WEB SERVICE Monitoring Shift
    public String GetDataMobileShiftMonitoring(String id_access, String id_jabatan, String tanggal){
        return url_svc + "GetDataMobileShiftMonitoring?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&tanggal=" + tanggal + "";
    };

    public String GetDataShiftMonitoringDetail(String id){
        return url_svc + "GetDataShiftMonitoringDetail?id=" + id + "";
    };

    // WEB SERVICE Lain-Lain
    public String GetPeriode(String prd, String rtg){
        // Example: GetPeriode("2", "5") returns url_svc followed by GetPeriode?prd=2&rtg=5.
        return url_svc + "GetPeriode?prd=" + prd + "&rtg=" + rtg + "";
    };

    public String GetOrganisasi(String id_jabatan, String id_access, String id_level_user, String id_level, String id_organisasi, String id_parent){
        // Takes id_jabatan before id_access, the reverse of most calls here. It sends all six keys
        // in argument order.
        return url_svc + "GetOrganisasi?id_jabatan=" + id_jabatan +
                "&id_access=" + id_access +
                "&id_level_user=" + id_level_user +
                "&id_level=" + id_level +
                "&id_organisasi=" + id_organisasi +
                "&id_parent=" + id_parent + "";
    };

    // WEB SERVICE Ranking
    public String GetDataMobileKaryawanByChild(String type, String rtg, String id_org, String prd){
        return url_svc + "GetDataMobileKaryawanByChild?type=" + type +
                "&rtg=" + rtg +
                "&id_org=" + id_org +
                "&prd=" + prd + "";
    };

    // WEB SERVICE Premi Formula
    public String GetMobileNilaiPremi(String id_divisi, String id_departemen, String master){
        // The keys are id_divisi, id_departemen and master, with no user or access id.
        return url_svc + "GetMobileNilaiPremi?id_divisi=" + id_divisi +
                "&id_departemen=" + id_departemen +
                "&master=" + master + "";
    };

    // WEB SERVICE Premi Monitoring
    public String GetDataMobilePremiMonitoring(String id_access, String jabatan, String periode, String type){
        // Uses the key jabatan rather than id_jabatan, as the other calls do.
        return url_svc + "GetDataMobilePremiMonitoring?id_access=" + id_access +
                "&jabatan=" + jabatan +
                "&periode=" + periode +
                "&type=" + type + "";
    };

    // WEB SERVICE PTK otorisasi
    public String GetDataMobilePTKOtorisasi(String id_jabatan, String id_access, String jenis){
        // The argument order here is id_jabatan then id_access, the reverse of
        // GetDataMobilePTKMonitoring. Passing values in the order used by the other calls would
        // swap them.
        return url_svc + "GetDataMobilePTKOtorisasi?id_jabatan=" + id_jabatan +
                "&id_access=" + id_access +
                "&jenis=" + jenis + "";
    };

    public  String GetDataPTKDetail(String id){
        return  url_svc + "GetDataPTKDetail?id=" + id + "";
    };

    public String GetDataMobileJobDesc(String id){
        return url_svc + "GetDataMobileJobDesc?id=" + id + "";
    };

    // WEB SERVICE PTK Monitoring
    public String GetDataMobilePTKMonitoring(String id_access, String id_jabatan, String id_area, String id_lokasi){
        return url_svc + "GetDataMobilePTKMonitoring?id_access=" + id_access +
                "&id_jabatan=" + id_jabatan +
                "&id_area=" + id_area +
                "&id_lokasi=" + id_lokasi + "";
    };

    public String GetDataPTKMonitoringDetail(String id){
        return url_svc + "GetDataPTKMonitoringDetail?id=" + id + "";
    };

    // WEB SERVICE Save Otorisasi Ketidakhadiran
    public String SaveMobileKetidakhadiranOtorisasi(String id_user, String id, String keputusan, String type, String jam_ml, String jam_sd){
        // The decision is saved through a GET, with every value riding in the query. jam_ml and
        // jam_sd are inserted unencoded, so a time such as 08:00 goes in as typed.
        return url_svc + "SaveMobileKetidakhadiranOtorisasi?id_user=" + id_user +
                "&id=" + id +
                "&keputusan=" + keputusan +
                "&type=" + type +
                "&jam_ml=" + jam_ml +
                "&jam_sd=" + jam_sd + "";
    };

    // WEB SERVICE Save Otorisasi Lembur
    public String SaveMobileLemburOtorisasi(String id_user, String id, String keputusan, String type, String list){
        // list is the one encoded value. Uri.encode keeps only letters, digits and _-!.~'()*, so
        // "1,2&3" becomes 1%2C2%263 and cannot split into extra keys. A null list ends up as the
        // text null.
        return url_svc + "SaveMobileLemburOtorisasi?id_user=" + id_user +
                "&id=" + id +
                "&keputusan=" + keputusan +
                "&type=" + type +
                "&list=" + Uri.encode(list) + "";
    };

    // WEB SERVICE Save Otorisasi Shift
    public String SaveMobileShiftOtorisasi(String id_user, String id, String keputusan, String type, String list){
        // Same shape as SaveMobileLemburOtorisasi, with list encoded the same way.
        return url_svc + "SaveMobileShiftOtorisasi?id_user=" + id_user +
                "&id=" + id +
                "&keputusan=" + keputusan +
                "&type=" + type +
                "&list=" + Uri.encode(list) + "";
    };

    // WEB SERVICE Save Otorisasi Kelengkapan Absensi
    public String SaveMobileKelengkapanOtorisasi(String id_user, String id, String keputusan){
        // Sends only id_user, id and keputusan, none of them encoded.
        return url_svc + "SaveMobileKelengkapanOtorisasi?id_user=" + id_user +
                "&id=" + id +
                "&keputusan=" + keputusan + "";
    };

    // WEB SERVICE Save Premi Prestasi
    public String SaveMobileTransPremiPrestasi(String id_user, String prd, String list){
        // list comes last, after id_user and prd, and is the only encoded value.
        return url_svc + "SaveMobileTransPremiPrestasi?id_user=" + id_user +
                "&prd=" + prd +
                "&list=" + Uri.encode(list) + "";
    };

    // WEB SERVICE Save Otorisasi PTK
    public String SaveMobilePTKOtorisasi(String id_user, String id, String keputusan){
        // Same three keys as SaveMobileKelengkapanOtorisasi against the PTK endpoint. The ODD
        // variant below sends seven more.
        return url_svc + "SaveMobilePTKOtorisasi?id_user=" + id_user +
                "&id=" + id +
                "&keputusan=" + keputusan + "";
    };

    // The quantity, the note and the company are typed in, so they are encoded whole.
    public String SaveMobilePTKOtorisasiODD(String id_user, String id, String keputusan, String id_tmp_lokasi, String id_golongan, String jml,String note, String kebutuhan, String lama, String company){
        // Sends ten keys in argument order. Besides the three encoded ones, id_tmp_lokasi,
        // id_golongan, kebutuhan and lama are inserted as given. Example: a note "a b" goes in as
        // a%20b.
        return url_svc + "SaveMobilePTKOtorisasiODD?id_user=" + id_user +
                "&id=" + id +
                "&keputusan=" + keputusan +
                "&id_tmp_lokasi=" + id_tmp_lokasi +
                "&id_golongan=" + id_golongan +
                "&jml=" + Uri.encode(jml) +
                "&note=" + Uri.encode(note) +
                "&kebutuhan=" + kebutuhan +
                "&lama=" + lama +
                "&company=" + Uri.encode(company) + "";
    };
}
