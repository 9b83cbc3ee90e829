-- The management database (CDB_SYS) that the heartbeat reads: the tills' signs of life.
-- pdm_datetime is yyyyMMddHHmmss text; pdm_status 1 = running.
CREATE TABLE IF NOT EXISTS POS_DEVICE_MONITOR (
  PDM_ID NUMBER(10) NOT NULL PRIMARY KEY,
  PDM_SOURCE VARCHAR2(40) NOT NULL,
  PDM_TILL_HARDWARE_ID VARCHAR2(40) NOT NULL,
  PDM_DATETIME VARCHAR2(14) NOT NULL,
  PDM_STATUS NUMBER(1) NOT NULL
);
