-- Sample settings of the central server (load after server.sql): the Eagle Eye voucher service
-- of the POS subsystem, as stood in for by standin.EagleEyeStandIn (port 8060, user mi/mi).
INSERT INTO DSUBSYSTEM (ID, TYPECODE) VALUES (1, 'POS');
INSERT INTO DSUBSYSTEMPARAM (ID, NAME, SUBSYSTEMID) VALUES
  (1, 'eagleeye.mivouchers.username', 1), (2, 'eagleeye.mivouchers.password', 1),
  (3, 'eagleeye.mivouchers.merchid', 1), (4, 'eagleeye.mivouchers.url', 1);
INSERT INTO DSUBSYSTEMPARAMVALUE (SUBSYSTEMPARAMETER, "VALUE") VALUES
  (1, 'mi'), (2, 'mi'), (3, '1234'), (4, 'http://localhost:8060/mivouchers');

-- Till 1 of store 0001 (the till application's own) by its hardware identifier, device code 0011
-- (LogRepublish, status.TransactionRepublish).
UPDATE TILL SET HWIDENTIFIER = 'bud001till1' WHERE ORGU_ID = 101 AND TILL_SHORT_DESC = '1';
-- Its device (device type 1, the tills' of tools-sample.sql) for the transaction status page, found
-- at its hardware id.
UPDATE DEVICE SET DVTP_ID = 1, DEVC_USABLE = 1, DEVC_HARDWARE_ID = 'bud001till1' WHERE DEVC_ID = 4;
-- Till 2 of store 0001: the self-checkout lane (psi/main.state), a device of the store as till 1 is.
INSERT INTO TILL (ORGU_ID, TILL_SHORT_DESC, HWIDENTIFIER) VALUES (101, '2', 'bud001till2');
INSERT INTO DEVICE (DEVC_ID, ORGU_ID, DEVC_SHORT_DESC, DEVC_NAME, DEVC_IS_OP_ACC) VALUES (21, 101, '2', 'Till 2 (lane)', 0);

-- The mainframe feed's product handling (PROU_PROD_HANDLING, 20 = weighed), set for the company: none
-- of the sample's products is weighed.
INSERT INTO PROD_ORGU_LINK (ORGU_ID, PROD_ID, PROU_PROD_HANDLING) VALUES
  (100, 1, 0), (100, 2, 0), (100, 3, 0), (100, 4, 0), (100, 5, 0), (100, 6, 0), (100, 7, 0), (100, 8, 0), (100, 9, 0),
  (100, 10, 0), (100, 11, 0), (100, 12, 0), (100, 13, 0), (100, 14, 0), (100, 15, 0), (100, 16, 0), (100, 17, 0), (100, 18, 0);

-- E-top-up: acquirer 7 takes the top-up cards (4... and the simulator's 9894...); the terminal of
-- till 1 (T0000001, the till database's TERMINALID) is at message number 1, and store 0001's
-- merchant number with it (MessageNumberLookup, eTopUpServlet).
INSERT INTO CARD_RANGE (ACQU_ID, CCCR_LOWER_RANGE, CCCR_UPPER_RANGE) VALUES
  (7, '4000000000000000', '4999999999999999'), (7, '9894400000000000', '9894499999999999');
INSERT INTO ACQUIRER_TERMINAL (ACQT_ID, ACQT_TERMINAL_ID, ACQT_MESSAGE_NO) VALUES (7, 'T0000001', 1);
INSERT INTO ORGU_ACQUIRER_LINK (ORGU_ID, ACQU_ID, OUAL_MERCHANT_NO) VALUES (101, 7, '87654321');

-- Loyalty card 6330000001 of Ann (person 1, designation 1) in scheme 1: a point for each 1.00
-- spent, totals kept per calendar month (unit 3) of 2026-2027.
INSERT INTO LOYALTY_SCHEME (LOYS_ID) VALUES (1);
INSERT INTO LOYALTY_CARD (LOYC_ID, LOYC_CARD_NO, LOYS_ID, ORGU_ID, PERS_ID) VALUES (1, '6330000001', 1, 101, 1);
INSERT INTO PERSON_DESIG_LINK (DESI_ID, PERS_ID) VALUES (1, 1);
INSERT INTO LOYALTY_PARAMS (LOYP_ID, LOYP_NAME, LOYS_ID, DESI_ID, LOYP_DIS_FROM_DATE, LOYP_DIS_TO_DATE, LOYP_POINTS_AMOUNT,
  LOYP_TP_VALUE, LOYP_TP_UNIT_CONST) VALUES (1, 'Standard', 1, 1, '20260101', '20271231', 1.00, 1, 3);
