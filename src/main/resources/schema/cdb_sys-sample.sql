-- Sample signs of life (management database, after cdb_sys.sql): till localhost is up,
-- till 127.0.0.1 reported a stop after its last run.
INSERT INTO POS_DEVICE_MONITOR (PDM_ID, PDM_SOURCE, PDM_TILL_HARDWARE_ID, PDM_DATETIME, PDM_STATUS) VALUES
  (1, 'localhost', 'localhost', FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyyMMddHHmmss'), 1),
  (2, '127.0.0.1', '127.0.0.1', FORMATDATETIME(DATEADD('MINUTE', -5, CURRENT_TIMESTAMP), 'yyyyMMddHHmmss'), 1),
  (3, '127.0.0.1', '127.0.0.1', FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyyMMddHHmmss'), 0);
