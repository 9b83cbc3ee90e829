-- Till data for a US central server (transactionServlet with bps.phtm; run on the till database after
-- till.sql, till-seed.sql and till-flows.sql): its BPS authorisation log takes each card tender's
-- authorisation code, so the card media have no floor limits and every card tender is authorised
-- online (the terminal not answering, the referral's number is keyed).
UPDATE MEDIAINFO SET VALUEFLOOR = 0, VALUEFLOOROFFLINE = 0 WHERE MEDIATYPEMEDIATYPE = 3;
