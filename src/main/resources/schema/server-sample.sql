-- Sample settings of the central server (load after server.sql): the Eagle Eye voucher service
-- of the POS subsystem, as stood in for by standin.EagleEyeStandIn (port 8060, user mi/mi).
INSERT INTO DSUBSYSTEM (ID, TYPECODE) VALUES (1, 'POS');
INSERT INTO DSUBSYSTEMPARAM (ID, NAME, SUBSYSTEMID) VALUES
  (1, 'eagleeye.mivouchers.username', 1), (2, 'eagleeye.mivouchers.password', 1),
  (3, 'eagleeye.mivouchers.merchid', 1), (4, 'eagleeye.mivouchers.url', 1);
INSERT INTO DSUBSYSTEMPARAMVALUE (SUBSYSTEMPARAMETER, "VALUE") VALUES
  (1, 'mi'), (2, 'mi'), (3, '1234'), (4, 'http://localhost:8060/mivouchers');

-- Till T01 of store 0001 by its hardware identifier (LogRepublish, status.TransactionRepublish).
UPDATE TILL SET HWIDENTIFIER = 'bud001till1' WHERE ORGU_ID = 101 AND TILL_SHORT_DESC = 'T01';

-- Loyalty card 6330000001 of Ann (person 1, designation 1) in scheme 1: a point for each 1.00
-- spent, totals kept per calendar month (unit 3) of 2026-2027.
INSERT INTO LOYALTY_SCHEME (LOYS_ID) VALUES (1);
INSERT INTO LOYALTY_CARD (LOYC_ID, LOYC_CARD_NO, LOYS_ID, ORGU_ID, PERS_ID) VALUES (1, '6330000001', 1, 101, 1);
INSERT INTO PERSON_DESIG_LINK (DESI_ID, PERS_ID) VALUES (1, 1);
INSERT INTO LOYALTY_PARAMS (LOYP_ID, LOYP_NAME, LOYS_ID, DESI_ID, LOYP_DIS_FROM_DATE, LOYP_DIS_TO_DATE, LOYP_POINTS_AMOUNT,
  LOYP_TP_VALUE, LOYP_TP_UNIT_CONST) VALUES (1, 'Standard', 1, 1, '20260101', '20271231', 1.00, 1, 3);
