-- Sample settings of the central server (load after server.sql): the Eagle Eye voucher service
-- of the POS subsystem, as stood in for by standin.EagleEyeStandIn (port 8060, user mi/mi).
INSERT INTO DSUBSYSTEM (ID, TYPECODE) VALUES (1, 'POS');
INSERT INTO DSUBSYSTEMPARAM (ID, NAME, SUBSYSTEMID) VALUES
  (1, 'eagleeye.mivouchers.username', 1), (2, 'eagleeye.mivouchers.password', 1),
  (3, 'eagleeye.mivouchers.merchid', 1), (4, 'eagleeye.mivouchers.url', 1);
INSERT INTO DSUBSYSTEMPARAMVALUE (SUBSYSTEMPARAMETER, "VALUE") VALUES
  (1, 'mi'), (2, 'mi'), (3, '1234'), (4, 'http://localhost:8060/mivouchers');
