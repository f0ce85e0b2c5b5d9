-- Stands in for the app's web service: the schema and the data of its stand-in (stubs/java/.../WebServiceStub.java).
-- Dates near today are computed when the data loads, so that tenure, maternity leave and saved premiums stay current.

CREATE TABLE access_group (id VARCHAR PRIMARY KEY, nama VARCHAR, semua BOOLEAN);
CREATE TABLE area (id VARCHAR PRIMARY KEY, nama VARCHAR);
CREATE TABLE lokasi (id VARCHAR PRIMARY KEY, id_area VARCHAR, nama VARCHAR);
CREATE TABLE jabatan (id VARCHAR PRIMARY KEY, nama VARCHAR);
CREATE TABLE golongan (id VARCHAR PRIMARY KEY, nama VARCHAR, level VARCHAR);
CREATE TABLE status_karyawan (id VARCHAR PRIMARY KEY, nama VARCHAR);
-- levels: divisi 17M010004, departemen 17M010005, section 17M010006
CREATE TABLE organisasi (id VARCHAR PRIMARY KEY, id_level VARCHAR, id_parent VARCHAR, nama VARCHAR);
CREATE TABLE employee (id VARCHAR PRIMARY KEY, no_reg VARCHAR, nama VARCHAR, id_jabatan VARCHAR, id_tmp_lokasi VARCHAR,
    id_section VARCHAR, id_golongan VARCHAR, id_status_karyawan VARCHAR, tgl_masuk DATE, tgl_cuti_melahirkan DATE,
    cuti_proposional VARCHAR, status_aktif VARCHAR);
CREATE TABLE users (id_user VARCHAR PRIMARY KEY, username VARCHAR, password VARCHAR, id_employee VARCHAR,
    id_access_group VARCHAR, id_organisasi_level VARCHAR);
CREATE TABLE absensi (id VARCHAR PRIMARY KEY, no_reg VARCHAR, jenis_absensi VARCHAR, tgl DATE, tgl_ml DATE, tgl_sd DATE, status VARCHAR);
CREATE TABLE lembur (id VARCHAR PRIMARY KEY, id_section VARCHAR, keterangan VARCHAR, tgl DATE, status VARCHAR, id_jabatan_atasan VARCHAR);
CREATE TABLE lembur_karyawan (id VARCHAR PRIMARY KEY, id_lembur VARCHAR, no_reg VARCHAR, jam_ml VARCHAR, jam_sd VARCHAR,
    jam_sd_end VARCHAR, status VARCHAR, release VARCHAR);
CREATE TABLE shift (id VARCHAR PRIMARY KEY, id_section VARCHAR, tgl_ml DATE, tgl_sd DATE, status VARCHAR, id_jabatan_atasan VARCHAR);
CREATE TABLE shift_karyawan (id_shift VARCHAR, no_reg VARCHAR, tgl DATE, nama_shift VARCHAR, status VARCHAR);
CREATE TABLE kelengkapan (no_pengajuan VARCHAR PRIMARY KEY, no_reg VARCHAR, tanggal DATE, jenis VARCHAR, id_absen VARCHAR,
    jam VARCHAR, keterangan VARCHAR, status VARCHAR, id_user_otorisasi VARCHAR);
CREATE TABLE ptk (id VARCHAR PRIMARY KEY, id_tmp_lokasi VARCHAR, id_section VARCHAR, id_jabatan VARCHAR, lama_kontrak VARCHAR,
    jml_permintaan INT, kapasitas INT, alasan VARCHAR, alasan_detail VARCHAR, info VARCHAR, usia_min INT, usia_max INT,
    nama_gender VARCHAR, nama_marital_status VARCHAR, tinggi_badan INT, id_golongan VARCHAR, tahap VARCHAR, keputusan VARCHAR,
    status VARCHAR, odd_note VARCHAR, kebutuhan VARCHAR, company VARCHAR, id_user_odd VARCHAR);
CREATE TABLE ptk_detail (id VARCHAR PRIMARY KEY, id_ptk VARCHAR, tgl_order DATE, tanggal DATE, keterangan VARCHAR,
    tambahan VARCHAR, no_reg VARCHAR, note VARCHAR, jam VARCHAR);
CREATE TABLE job_desc (id_jabatan VARCHAR, sub_judul VARCHAR, deskripsi VARCHAR);
CREATE TABLE nilai_premi (id_divisi VARCHAR, id_departemen VARCHAR, master VARCHAR, name VARCHAR);
CREATE TABLE periode_rule (rtg VARCHAR PRIMARY KEY, hari_mulai INT, hari_selesai INT);
CREATE TABLE premi (id_employee VARCHAR, periode VARCHAR, premi VARCHAR, id_user VARCHAR, PRIMARY KEY (id_employee, periode));

INSERT INTO access_group VALUES ('AG01', 'Administrator', TRUE), ('AG02', 'Supervisor', FALSE);
INSERT INTO area VALUES ('A01', 'Jawa Barat'), ('A02', 'Jawa Timur');
INSERT INTO lokasi VALUES ('L01', 'A01', 'Bandung'), ('L02', 'A01', 'Cimahi'), ('L03', 'A02', 'Surabaya');
INSERT INTO jabatan VALUES ('J01', 'HR Manager'), ('J02', 'Supervisor Produksi'), ('J03', 'Operator'),
    ('J04', 'Staff Gudang'), ('J05', 'Staff Akuntansi');
INSERT INTO golongan VALUES ('G1', 'Golongan I', '1'), ('G2', 'Golongan II', '2'), ('G3', 'Golongan III', '3');
INSERT INTO status_karyawan VALUES ('SK1', 'Tetap'), ('SK2', 'Kontrak');
INSERT INTO organisasi VALUES
    ('DIV01', '17M010004', '', 'Produksi'), ('DIV02', '17M010004', '', 'Keuangan'),
    ('DEP01', '17M010005', 'DIV01', 'Perakitan'), ('DEP02', '17M010005', 'DIV01', 'Gudang'),
    ('DEP03', '17M010005', 'DIV02', 'Akuntansi'),
    ('SEC01', '17M010006', 'DEP01', 'Perakitan A'), ('SEC02', '17M010006', 'DEP01', 'Perakitan B'),
    ('SEC03', '17M010006', 'DEP02', 'Penerimaan'), ('SEC04', '17M010006', 'DEP03', 'Pajak');
INSERT INTO employee VALUES
    ('E01', '1001', 'Andi Wijaya', 'J01', 'L01', 'SEC04', 'G3', 'SK1', DATE '2015-03-01', NULL, 'no', 'Aktif'),
    ('E02', '1002', 'Budi Santoso', 'J02', 'L02', 'SEC01', 'G2', 'SK1', DATE '2018-07-01', NULL, 'no', 'Aktif'),
    ('E03', '1003', 'Citra Lestari', 'J03', 'L02', 'SEC01', 'G1', 'SK2', DATE '2022-01-10', NULL, 'no', 'Aktif'),
    ('E04', '1004', 'Dewi Anggraini', 'J03', 'L02', 'SEC01', 'G1', 'SK2', DATEADD(MONTH, -1, CURRENT_DATE), NULL, 'no', 'Aktif'),
    ('E05', '1005', 'Eka Putri', 'J03', 'L02', 'SEC02', 'G1', 'SK1', DATE '2020-05-01', DATEADD(MONTH, -1, CURRENT_DATE), 'no', 'Aktif'),
    ('E06', '1006', 'Fajar Nugroho', 'J03', 'L02', 'SEC02', 'G1', 'SK1', DATE '2019-02-01', NULL, 'no', 'Aktif'),
    ('E07', '1007', 'Gita Permata', 'J04', 'L03', 'SEC03', 'G2', 'SK1', DATE '2017-09-01', DATEADD(MONTH, -1, CURRENT_DATE), 'yes', 'Aktif'),
    ('E08', '1008', 'Hadi Susilo', 'J04', 'L03', 'SEC03', 'G1', 'SK2', DATE '2021-11-01', NULL, 'no', 'Aktif'),
    ('E09', '1009', 'Indah Sari', 'J05', 'L01', 'SEC04', 'G2', 'SK1', DATE '2016-04-01', NULL, 'no', 'Aktif');
INSERT INTO users VALUES ('U01', 'andi', 'andi123', 'E01', 'AG01', '17M010004'), ('U02', 'budi', 'budi123', 'E02', 'AG02', '17M010006');

INSERT INTO absensi VALUES
    ('K001', '1003', 'Cuti', DATE '2026-12-01', DATE '2026-12-07', DATE '2026-12-09', 'Disetujui'),
    ('K002', '1004', 'Sakit', DATE '2026-12-02', DATE '2026-12-02', DATE '2026-12-02', 'Menunggu'),
    ('K003', '1006', 'Ijin', DATE '2026-12-03', DATE '2026-12-04', DATE '2026-12-04', 'Ditolak'),
    ('K004', '1008', 'Cuti', DATE '2026-12-05', DATE '2026-12-14', DATE '2026-12-18', 'Menunggu'),
    ('K005', '1009', 'Sakit', DATE '2026-12-06', DATE '2026-12-06', DATE '2026-12-07', 'Disetujui');
INSERT INTO lembur VALUES
    ('LB001', 'SEC01', 'Produksi akhir tahun', DATE '2026-12-05', 'Disetujui', 'J02'),
    ('LB002', 'SEC03', 'Stock opname', DATE '2026-12-10', 'Menunggu', 'J02'),
    ('LB003', 'SEC02', 'Perbaikan mesin', DATE '2026-12-12', 'Menunggu', 'J01');
INSERT INTO lembur_karyawan VALUES
    ('LK1', 'LB001', '1003', '17:00', '20:00', '20:30', 'Disetujui', 'Ya'),
    ('LK2', 'LB001', '1004', '17:00', '19:00', '19:00', 'Disetujui', 'Ya'),
    ('LK3', 'LB002', '1008', '16:00', '21:00', '', 'Menunggu', 'Tidak'),
    ('LK4', 'LB003', '1006', '17:00', '22:00', '', 'Menunggu', 'Tidak');
INSERT INTO shift VALUES
    ('SH001', 'SEC01', DATE '2026-12-01', DATE '2026-12-07', 'Disetujui', 'J02'),
    ('SH002', 'SEC03', DATE '2026-12-08', DATE '2026-12-14', 'Menunggu', 'J02'),
    ('SH003', 'SEC02', DATE '2026-12-15', DATE '2026-12-21', 'Menunggu', 'J01');
INSERT INTO shift_karyawan VALUES
    ('SH001', '1003', DATE '2026-12-01', 'Pagi', 'Disetujui'), ('SH001', '1004', DATE '2026-12-01', 'Malam', 'Disetujui'),
    ('SH002', '1007', DATE '2026-12-08', 'Siang', 'Menunggu'), ('SH002', '1008', DATE '2026-12-08', 'Pagi', 'Menunggu'),
    ('SH003', '1006', DATE '2026-12-15', 'Malam', 'Menunggu');
INSERT INTO kelengkapan VALUES
    ('KA01', '1003', DATE '2026-12-01', 'Hadir', 'H', '07:58', 'Lupa absen masuk', 'Pending', NULL),
    ('KA02', '1004', DATE '2026-12-01', 'Ijin', 'I', '', 'Keperluan keluarga', 'Pending', NULL),
    ('KA03', '1006', DATE '2026-12-01', 'Sakit', 'S', '', 'Demam', 'Pending', NULL),
    ('KA04', '1003', DATE '2026-12-02', 'Hadir', 'H', '08:01', 'Mesin absen rusak', 'Pending', NULL),
    ('KA05', '1006', DATE '2026-12-02', 'Off', 'O', '', 'Libur pengganti', 'Pending', NULL),
    ('KA06', '1008', DATE '2026-12-03', 'Mangkir', 'M', '', 'Tanpa keterangan', 'Pending', NULL),
    ('KA07', '1004', DATE '2026-12-04', 'Cuti', 'C', '', 'Cuti tahunan', 'Pending', NULL),
    ('KA08', '1005', DATE '2026-12-04', 'Cuti Istimewa', 'CI', '', 'Menikah', 'Pending', NULL),
    ('KA09', '1007', DATE '2026-12-05', 'LK', 'LK', '', 'Dinas luar kota', 'Pending', NULL),
    ('KA10', '1008', DATE '2026-12-05', 'Kecelakaan Kerja', 'KK', '', 'Terjatuh di gudang', 'Pending', NULL);
INSERT INTO ptk VALUES
    ('PTK001', 'L02', 'SEC01', 'J03', '6', 3, 10, 'Penambahan produksi', 'Order meningkat', 'Shift pagi', 18, 30,
     'Laki-laki', 'Belum menikah', 165, 'G1', 'odd', NULL, 'Menunggu ODD', '', '', '', NULL),
    ('PTK002', 'L03', 'SEC03', 'J04', '12', 2, 6, 'Pengganti karyawan', 'Karyawan resign', 'Gudang baru', 20, 35,
     'Bebas', 'Bebas', 160, 'G2', 'odd', NULL, 'Menunggu ODD', '', '', '', NULL),
    ('PTK003', 'L02', 'SEC02', 'J03', '3', 1, 5, 'Penambahan produksi', 'Pesanan musiman', 'Kontrak singkat', 18, 25,
     'Perempuan', 'Bebas', 155, 'G1', 'odd', NULL, 'Menunggu ODD', '', '', '', NULL),
    ('PTK004', 'L01', 'SEC04', 'J05', '12', 1, 4, 'Pengembangan', 'Tim pajak baru', 'Berpengalaman', 22, 35,
     'Bebas', 'Bebas', 150, 'G2', 'selesai', '1', 'Disetujui ODD', 'Segera', '1', 'PT Dalradex', 'U01');
INSERT INTO ptk_detail VALUES
    ('PD1', 'PTK004', DATE '2026-10-01', DATE '2026-11-02', 'Diterima', 'Kontrak 12 bulan', '1009', 'Mulai kerja', '08:00');
INSERT INTO job_desc VALUES
    ('J03', 'tugas', 'Mengoperasikan mesin perakitan'), ('J03', 'tugas', 'Memeriksa hasil produksi'),
    ('J03', 'pendidikan', 'SMK Teknik'), ('J03', 'pengetahuan', 'K3 dasar'),
    ('J04', 'tugas', 'Mencatat barang masuk'), ('J04', 'pendidikan', 'SMA/SMK'),
    ('J04', 'pengetahuan', 'Administrasi gudang'), ('J04', 'pengetahuan', 'Mengemudikan forklift');
INSERT INTO nilai_premi VALUES ('17M020078', '17SC001', 'no', 'A'), ('17M020078', '17SC001', 'no', 'B'),
    ('17M020078', '17SC001', 'no', 'C'), ('17M020078', '17SC001', 'no', 'D');
INSERT INTO periode_rule VALUES ('1615', 16, 15);
INSERT INTO premi VALUES
    ('E08', FORMATDATETIME(DATEADD(MONTH, -1, CURRENT_DATE), 'yyyy-MM'), 'B', 'U01'),
    ('E09', FORMATDATETIME(DATEADD(MONTH, -1, CURRENT_DATE), 'yyyy-MM'), 'A', 'U01'),
    ('E06', FORMATDATETIME(DATEADD(MONTH, -1, CURRENT_DATE), 'yyyy-MM'), 'C', 'U02');
