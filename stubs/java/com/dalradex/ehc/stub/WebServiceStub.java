/*
 * Stands in for the app's web service (connection/ConnectionUrl), which can't be had here: a JDK
 * HttpServer on 127.0.0.1 answering /EHC/Services/WebService.asmx/<Method>?<params>. Each method is
 * one parameterised SQL statement over an in-memory H2 database seeded from stubs/webservice.sql;
 * a list answers {"data": [...]} or a top-level array, as its caller in the app reads it, and a
 * save changes that data. GetDataLogin is a plain sign-in stand-in over the seeded users.
 * Alone: mvn test-compile exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=com.dalradex.ehc.stub.WebServiceStub -Dexec.args=PORT
 */
package com.dalradex.ehc.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class WebServiceStub {
    private static final String PATH = "/EHC/Services/WebService.asmx/";
    /* the answer's shape: a "data" object, a top-level array, or a save's alert and message */
    private static final String DATA = "data", ARRAY = "array", SAVE = "save";
    private static final String ALL = "COALESCE((SELECT semua FROM access_group WHERE id = ?), FALSE)";
    private static final String PRD = "PARSEDATETIME(? || '-01', 'yyyy-MM-dd')";
    private static final Map<String, String[]> METHODS = new HashMap<>();

    private static void method(String name, String shape, String sql, String... params) {
        String[] def = new String[params.length + 2];
        def[0] = shape;
        def[1] = sql;
        System.arraycopy(params, 0, def, 2, params.length);
        METHODS.put(name, def);
    }

    static {
        method("GetDataLogin", DATA,
                "SELECT FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyyMMddHHmmssSSS') AS id, u.id_user, u.id_employee, u.id_access_group,"
                        + " e.id_jabatan, u.id_organisasi_level, l.id_area AS id_tmp_area, e.id_tmp_lokasi, e.no_reg, e.nama AS full_name,"
                        + " LEFT(e.nama, LOCATE(' ', e.nama || ' ') - 1) AS first_name, j.nama AS nama_jabatan, u.username, v.nama AS divisi,"
                        + " d.nama AS departemen, '' AS ip_address, '' AS device_id, '' AS phone_info, RANDOM_UUID() AS unique_key,"
                        + " '1.0' AS app_version FROM users u JOIN employee e ON e.id = u.id_employee JOIN lokasi l ON l.id = e.id_tmp_lokasi"
                        + " JOIN jabatan j ON j.id = e.id_jabatan JOIN organisasi s ON s.id = e.id_section"
                        + " JOIN organisasi d ON d.id = s.id_parent JOIN organisasi v ON v.id = d.id_parent"
                        + " WHERE u.username = ? AND u.password = ?",
                "username", "password");
        method("GetDataMobileKetidakhadiranMonitoring", DATA,
                "SELECT a.id, a.no_reg, e.id_tmp_lokasi, a.tgl, e.nama, j.nama AS nama_jabatan, l.nama AS nama_tmp_lokasi, a.jenis_absensi,"
                        + " a.tgl_ml, a.tgl_sd, DATEDIFF(DAY, a.tgl_ml, a.tgl_sd) + 1 AS jml_hari, a.status FROM absensi a"
                        + " JOIN employee e ON e.no_reg = a.no_reg JOIN jabatan j ON j.id = e.id_jabatan JOIN lokasi l ON l.id = e.id_tmp_lokasi"
                        + " WHERE (" + ALL + " OR (l.id_area = ? AND e.id_tmp_lokasi = ?)) AND (? = '' OR a.tgl = ?) ORDER BY a.id",
                "id_access", "id_area", "id_lokasi", "tanggal", "tanggal");
        method("GetDataMobileLemburMonitoring", DATA,
                "SELECT o.id, d.nama AS departemen, s.nama AS section, o.keterangan, o.tgl,"
                        + " (SELECT COUNT(*) FROM lembur_karyawan k WHERE k.id_lembur = o.id) AS total, o.status FROM lembur o"
                        + " JOIN organisasi s ON s.id = o.id_section JOIN organisasi d ON d.id = s.id_parent"
                        + " WHERE (" + ALL + " OR o.id_jabatan_atasan = ?) AND (? = '' OR o.tgl = ?) ORDER BY o.id",
                "id_access", "id_jabatan", "tanggal", "tanggal");
        method("GetDataLemburMonitoringDetail", DATA,
                "SELECT k.id, k.no_reg, j.nama AS jabatan, l.nama AS nama_tmp_lokasi, e.nama, o.tgl, k.jam_ml, k.jam_sd, k.jam_sd_end,"
                        + " k.status AS \"Status\", k.release AS \"Release\" FROM lembur_karyawan k JOIN lembur o ON o.id = k.id_lembur"
                        + " JOIN employee e ON e.no_reg = k.no_reg JOIN jabatan j ON j.id = e.id_jabatan JOIN lokasi l ON l.id = e.id_tmp_lokasi"
                        + " WHERE k.id_lembur = ? ORDER BY k.id",
                "id");
        method("GetDataMobileShiftMonitoring", DATA,
                "SELECT o.id, d.nama AS departemen, s.nama AS section, o.tgl_ml, o.tgl_sd,"
                        + " (SELECT COUNT(*) FROM shift_karyawan k WHERE k.id_shift = o.id) AS total, o.status FROM shift o"
                        + " JOIN organisasi s ON s.id = o.id_section JOIN organisasi d ON d.id = s.id_parent"
                        + " WHERE (" + ALL + " OR o.id_jabatan_atasan = ?) AND (? = '' OR ? BETWEEN o.tgl_ml AND o.tgl_sd) ORDER BY o.id",
                "id_access", "id_jabatan", "tanggal", "tanggal");
        method("GetDataShiftMonitoringDetail", DATA,
                "SELECT k.no_reg, j.nama AS jabatan, l.nama AS nama_tmp_lokasi, e.nama, k.tgl, k.nama_shift, k.status AS \"Status\""
                        + " FROM shift_karyawan k JOIN employee e ON e.no_reg = k.no_reg JOIN jabatan j ON j.id = e.id_jabatan"
                        + " JOIN lokasi l ON l.id = e.id_tmp_lokasi WHERE k.id_shift = ? ORDER BY k.no_reg",
                "id");
        method("GetDataMobileListKelengkapanAbsenOtorisasi", DATA,
                "SELECT k.tanggal, COUNT(*) AS total, SUM(CASE WHEN k.jenis = 'Hadir' THEN 1 ELSE 0 END) AS jml_hadir,"
                        + " SUM(CASE WHEN k.jenis = 'Cuti' THEN 1 ELSE 0 END) AS jml_cuti, SUM(CASE WHEN k.jenis = 'Ijin' THEN 1 ELSE 0 END) AS jml_ijin,"
                        + " SUM(CASE WHEN k.jenis = 'Sakit' THEN 1 ELSE 0 END) AS jml_sakit, SUM(CASE WHEN k.jenis = 'LK' THEN 1 ELSE 0 END) AS jml_lk,"
                        + " SUM(CASE WHEN k.jenis = 'Mangkir' THEN 1 ELSE 0 END) AS jml_mangkir, SUM(CASE WHEN k.jenis = 'Off' THEN 1 ELSE 0 END) AS jml_off,"
                        + " SUM(CASE WHEN k.jenis = 'Cuti Istimewa' THEN 1 ELSE 0 END) AS jml_cuti_istimewa,"
                        + " SUM(CASE WHEN k.jenis = 'Kecelakaan Kerja' THEN 1 ELSE 0 END) AS jml_kecelakaan_kerja"
                        + " FROM kelengkapan k JOIN employee e ON e.no_reg = k.no_reg WHERE k.status = 'Pending'"
                        + " AND (" + ALL + " OR e.id_tmp_lokasi = ?) GROUP BY k.tanggal ORDER BY k.tanggal",
                "id_access", "id_lokasi");
        method("GetDataMobileListKelengkapanAbsenOtorisasiDetail", DATA,
                "SELECT k.no_pengajuan, k.no_reg AS nik, e.nama, j.nama AS jabatan, l.nama AS lokasi, k.tanggal, k.jenis, k.id_absen,"
                        + " k.status, k.jam, k.keterangan, e.id_tmp_lokasi FROM kelengkapan k JOIN employee e ON e.no_reg = k.no_reg"
                        + " JOIN jabatan j ON j.id = e.id_jabatan JOIN lokasi l ON l.id = e.id_tmp_lokasi"
                        + " WHERE k.status = 'Pending' AND k.tanggal = ? AND (" + ALL + " OR (l.id_area = ? AND e.id_tmp_lokasi = ?))"
                        + " ORDER BY k.no_pengajuan",
                "tgl", "id_access", "id_area", "id_lokasi");
        method("SaveMobileKelengkapanOtorisasi", SAVE,
                "UPDATE kelengkapan SET status = CASE WHEN ? = '1' THEN 'Disetujui' ELSE 'Ditolak' END, id_user_otorisasi = ?"
                        + " WHERE status = 'Pending' AND LOCATE(',' || no_pengajuan || ',', ',' || ? || ',') > 0",
                "keputusan", "id_user", "id");
        method("GetDataMobilePTKMonitoring", DATA,
                "SELECT p.id, p.id_tmp_lokasi, a.nama AS nama_tmp_area, l.nama AS nama_tmp_lokasi, j.nama AS nama_jabatan, p.jml_permintaan,"
                        + " p.alasan, p.alasan_detail, p.status AS statusterakhir, p.odd_note, p.company,"
                        + " (SELECT COUNT(*) FROM ptk_detail d WHERE d.id_ptk = p.id) AS total_diterima FROM ptk p"
                        + " JOIN lokasi l ON l.id = p.id_tmp_lokasi JOIN area a ON a.id = l.id_area JOIN jabatan j ON j.id = p.id_jabatan"
                        + " WHERE " + ALL + " OR (l.id_area = ? AND p.id_tmp_lokasi = ?) ORDER BY p.id",
                "id_access", "id_area", "id_lokasi");
        method("GetDataPTKMonitoringDetail", DATA,
                "SELECT d.id, d.tgl_order, d.tanggal, d.keterangan, d.tambahan, d.no_reg, e.nama, j.nama AS jabatan,"
                        + " l.nama AS nama_tmp_lokasi, d.note, d.tanggal AS order_by_date, d.jam FROM ptk_detail d"
                        + " JOIN employee e ON e.no_reg = d.no_reg JOIN jabatan j ON j.id = e.id_jabatan JOIN lokasi l ON l.id = e.id_tmp_lokasi"
                        + " WHERE d.id_ptk = ? ORDER BY d.tanggal",
                "id");
        method("GetDataMobilePTKOtorisasi", DATA,
                "SELECT p.id, l.nama AS nama_tmp_lokasi, j.nama AS nama_jabatan, p.lama_kontrak, p.jml_permintaan, p.alasan FROM ptk p"
                        + " JOIN lokasi l ON l.id = p.id_tmp_lokasi JOIN jabatan j ON j.id = p.id_jabatan"
                        + " WHERE p.tahap = ? AND p.keputusan IS NULL AND " + ALL + " ORDER BY p.id",
                "jenis", "id_access");
        method("GetDataPTKDetail", ARRAY,
                "SELECT a.nama AS nama_tmp_area, l.nama AS nama_tmp_lokasi, p.lama_kontrak, d.nama AS departemen, s.nama AS section,"
                        + " j.nama AS nama_jabatan, (SELECT COUNT(*) FROM employee e WHERE e.id_section = p.id_section"
                        + " AND e.id_jabatan = p.id_jabatan) AS jml_existing, p.kapasitas, p.jml_permintaan, p.usia_min, p.usia_max,"
                        + " p.nama_gender, p.nama_marital_status, p.tinggi_badan, p.alasan, p.alasan_detail AS detail, p.info,"
                        + " g.nama AS nama_golongan, p.id_tmp_lokasi, p.id_golongan FROM ptk p JOIN lokasi l ON l.id = p.id_tmp_lokasi"
                        + " JOIN area a ON a.id = l.id_area JOIN organisasi s ON s.id = p.id_section JOIN organisasi d ON d.id = s.id_parent"
                        + " JOIN jabatan j ON j.id = p.id_jabatan JOIN golongan g ON g.id = p.id_golongan WHERE p.id = ?",
                "id");
        method("GetDataMobileJobDesc", ARRAY,
                "SELECT jd.deskripsi, jd.sub_judul, jd.id_jabatan FROM job_desc jd JOIN ptk p ON p.id_jabatan = jd.id_jabatan WHERE p.id = ?",
                "id");
        method("GetLokasi", ARRAY, "SELECT id, nama AS name FROM lokasi ORDER BY nama");
        method("GetGolongan", ARRAY, "SELECT id, nama AS name FROM golongan ORDER BY level");
        method("SaveMobilePTKOtorisasiODD", SAVE,
                "UPDATE ptk SET keputusan = ?, status = CASE WHEN ? = '1' THEN 'Disetujui ODD' ELSE 'Ditolak ODD' END, id_tmp_lokasi = ?,"
                        + " id_golongan = ?, jml_permintaan = ?, odd_note = ?, kebutuhan = ?, lama_kontrak = ?, company = ?, id_user_odd = ?"
                        + " WHERE id = ? AND tahap = 'odd' AND keputusan IS NULL",
                "keputusan", "keputusan", "id_tmp_lokasi", "id_golongan", "jml", "note", "kebutuhan", "lama", "company", "id_user", "id");
        method("GetPeriode", ARRAY,
                "SELECT FORMATDATETIME(DATEADD(DAY, r.hari_mulai - 1, DATEADD(MONTH, -1, " + PRD + ")), 'dd MMMM yyyy', 'id')"
                        + " AS periode_mulai_month_name, FORMATDATETIME(DATEADD(DAY, r.hari_selesai - 1, " + PRD + "), 'dd MMMM yyyy', 'id')"
                        + " AS periode_selesai_month_name FROM periode_rule r WHERE r.rtg = ?",
                "prd", "prd", "rtg");
        method("GetOrganisasi", ARRAY,
                "SELECT id, nama AS name FROM organisasi WHERE id_level = ? AND (? = '' OR id_parent = ?) ORDER BY nama",
                "id_level", "id_parent", "id_parent");
        method("GetDataMobileKaryawanByChild", DATA,
                "SELECT x.id, x.id_golongan, x.id_status_karyawan, l.id_area AS id_tmp_area, x.id_tmp_lokasi, x.id_jabatan, x.no_reg,"
                        + " x.nama AS name, x.no_reg || ' - ' || x.nama AS regname, x.tgl_masuk, MOD(x.bulan, 12) AS lama_kerja_bulan,"
                        + " x.bulan / 12 AS lama_kerja_tahun, CASE WHEN x.cuti BETWEEN 0 AND 2 THEN 'yes' ELSE 'no' END AS status_cuti_melahirkan,"
                        + " COALESCE(CAST(x.tgl_cuti_melahirkan AS VARCHAR), '') AS tgl_terakhir_cuti_melahirkan,"
                        + " x.cuti_proposional AS status_cuti_melahirkan_proposional, j.nama AS jabatan, g.nama AS golongan, g.level,"
                        + " sk.nama AS status_karyawan, a.nama AS area, l.nama AS lokasi, x.status_aktif"
                        + " FROM (SELECT e.*, DATEDIFF(MONTH, e.tgl_masuk, " + PRD + ") AS bulan,"
                        + " DATEDIFF(MONTH, e.tgl_cuti_melahirkan, " + PRD + ") AS cuti FROM employee e) x"
                        + " JOIN organisasi s ON s.id = x.id_section JOIN organisasi d ON d.id = s.id_parent"
                        + " JOIN jabatan j ON j.id = x.id_jabatan JOIN golongan g ON g.id = x.id_golongan"
                        + " JOIN status_karyawan sk ON sk.id = x.id_status_karyawan JOIN lokasi l ON l.id = x.id_tmp_lokasi"
                        + " JOIN area a ON a.id = l.id_area WHERE ? IN (s.id, s.id_parent, d.id_parent) AND x.status_aktif = 'Aktif'"
                        + " AND x.bulan >= 0 ORDER BY x.no_reg",
                "prd", "prd", "id_org");
        method("GetMobileNilaiPremi", ARRAY,
                "SELECT name FROM nilai_premi WHERE id_divisi = ? AND id_departemen = ? AND master = ? ORDER BY name",
                "id_divisi", "id_departemen", "master");
        method("SaveMobileTransPremiPrestasi", SAVE,
                "MERGE INTO premi (id_employee, periode, premi, id_user) KEY (id_employee, periode)"
                        + " SELECT e.id, ?, v.name, ? FROM employee e JOIN (SELECT DISTINCT name FROM nilai_premi) v"
                        + " ON LOCATE(',' || e.id || v.name || ',', ',' || ? || ',') > 0",
                "prd", "id_user", "list");
        method("GetDataMobilePremiMonitoring", DATA,
                "SELECT p.id_employee, e.no_reg, e.nama, d.nama AS departemen, s.nama AS section, p.premi, p.periode,"
                        + " j.nama AS nama_jabatan, l.nama AS nama_tmp_lokasi FROM premi p JOIN employee e ON e.id = p.id_employee"
                        + " JOIN organisasi s ON s.id = e.id_section JOIN organisasi d ON d.id = s.id_parent"
                        + " JOIN jabatan j ON j.id = e.id_jabatan JOIN lokasi l ON l.id = e.id_tmp_lokasi WHERE p.periode = ? AND ("
                        + ALL + " OR EXISTS (SELECT 1 FROM users u JOIN employee x ON x.id = u.id_employee"
                        + " WHERE u.id_user = p.id_user AND x.id_jabatan = ?)) ORDER BY e.no_reg",
                "periode", "id_access", "jabatan");
    }

    private final Connection db;
    private final HttpServer server;

    private WebServiceStub(int port) throws IOException, SQLException {
        db = DriverManager.getConnection("jdbc:h2:mem:;DATABASE_TO_LOWER=TRUE;INIT=RUNSCRIPT FROM 'classpath:/webservice.sql'");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Starts the stand-in on port (0: a free one). */
    public static WebServiceStub start(int port) throws IOException, SQLException {
        return new WebServiceStub(port);
    }

    /** The root that ConnectionUrl's setting ehc.root_new takes. */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/EHC/";
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Web service stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).root());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] def = METHODS.get(exchange.getRequestURI().getPath().substring(PATH.length()));
        int status = 200;
        String body;
        if (def == null) {
            status = 404;
            body = "[]";
        } else {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            try (PreparedStatement st = db.prepareStatement(def[1])) {
                for (int i = 2; i < def.length; i++) {
                    st.setString(i - 1, params.getOrDefault(def[i], ""));
                }
                body = def[0].equals(SAVE) ? saved(st.executeUpdate()) : rows(st.executeQuery(), def[0].equals(DATA));
            } catch (SQLException e) {
                body = "[{\"alert\":\"error\",\"message\":" + quote(e.getMessage()) + "}]";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String saved(int count) {
        return count > 0
                ? "[{\"alert\":\"success\",\"message\":\"" + count + " data berhasil disimpan\"}]"
                : "[{\"alert\":\"error\",\"message\":\"Tidak ada data yang disimpan: pengajuan tidak dipilih atau tidak ditemukan\"}]";
    }

    private static String rows(ResultSet rs, boolean dataObject) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        StringBuilder sb = new StringBuilder(dataObject ? "{\"data\":[" : "[");
        for (int row = 0; rs.next(); row++) {
            sb.append(row > 0 ? ",{" : "{");
            for (int c = 1; c <= meta.getColumnCount(); c++) {
                String value = rs.getString(c);
                sb.append(c > 1 ? "," : "").append(quote(meta.getColumnLabel(c))).append(':').append(quote(value == null ? "" : value));
            }
            sb.append('}');
        }
        return sb.append(dataObject ? "]}" : "]").toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
}
