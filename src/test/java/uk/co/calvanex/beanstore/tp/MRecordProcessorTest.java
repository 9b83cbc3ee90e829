/*
 * Tests MRecordProcessor, which exports the MAINFRAME_* tables of a corporate test database as
 * fixed-width record files. Each file is named by record type, day, sequence and branch, for
 * example M0 plus date plus .01.0001; a .rdy marker goes beside it. The processor also moves
 * session files into CS files and deletes the rows it exported. Each test builds the database with
 * db, runs process for org unit '01' through a processor whose properties point into a temporary
 * folder, then reads the files with lines and the tables with count.
 */
package uk.co.calvanex.beanstore.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.co.calvanex.beanstore.tp.status.ToolsDb;
import uk.co.calvanex.system.util.DateString;
import uk.co.calvanex.util.LocalDate;

public class MRecordProcessorTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * By default yesterday's rows are exported and today's stay in the tables, unless
     * process.today is set.
     */
    private static final String YESTERDAY = DateString.toString(new LocalDate().add(-1));
    private static final String TODAY = DateString.toString(new LocalDate());

    /** mrecords.properties of the test: the test database, files in the temporary folder. */
    private MRecordProcessor processor(final String... settings) throws Exception
    {
        // Starts from the shipped beanstore.properties and overrides the output folders and the
        // queue reader. Extra settings come as name, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        final Properties p = new Properties();
        p.load(getClass().getResourceAsStream("/beanstore.properties"));
        p.setProperty("mrecords.directory", new File(dir.getRoot(), "mrecords").getPath());
        p.setProperty("transactionProcessor.sessions.directory", dir.getRoot().getPath());
        p.setProperty("queueReader.host", "127.0.0.1");
        p.setProperty("queueReader.port", "18054");
        for (int i = 0; i < settings.length; i += 2)
            p.setProperty(settings[i], settings[i + 1]);
        // Overriding getProperties makes the processor use these properties instead of loading its
        // own.
        return new MRecordProcessor()
        {
            protected Properties getProperties()
            {
                return p;
            }
        };
    }

    private static Connection db(String... rows) throws Exception
    {
        // The four fixed statements build the org tree before the caller's rows. Org unit '01'
        // (type 1) is parent of 'R1', which is parent of branch '0001'; branch '0002' sits
        // directly under '01'. MAINFRAME_FILES is emptied so sequence numbers start fresh in each
        // test.
        String[] all = new String[rows.length + 4];
        all[0] = "INSERT INTO ORG_TYPE (ORGT_TYPE_ID, ORGT_TYPE_CONST) VALUES (1, 1), (2, 2), (3, 3)";
        all[1] = "INSERT INTO ORG_UNIT (ORGU_ID, ORGU_CODE, ORGT_TYPE_ID) VALUES (100, '01', 1), (50, 'R1', 3), (101, '0001', 2), (102, '0002', 2)";
        all[2] = "INSERT INTO ORGU_OSTRUCT_LINK (ORGU_ID, ORGU_PARENT_ID) VALUES (50, 100), (101, 50), (102, 100)";
        all[3] = "DELETE FROM MAINFRAME_FILES";
        System.arraycopy(rows, 0, all, 4, rows.length);
        return ToolsDb.corporate(all);
    }

    private static String m0(String branch, String date, String plu)
    {
        // Only branch, date and PLU vary between these M0 rows, which is enough to tell files and
        // sequences apart.
        return "INSERT INTO MAINFRAME_M0 VALUES ('" + branch + "', '" + date + "', '" + plu + "', 2.40, 2, 0, 'A07', 'L5A', 'SKU1', 1, 1, 1, 1)";
    }

    private List<String> lines(String name) throws Exception
    {
        // A missing file throws NoSuchFileException, which fails the test, so reading a file also
        // asserts that it exists.
        return Files.readAllLines(new File(dir.getRoot(), "mrecords/" + name).toPath());
    }

    private static int count(Connection c, String sql) throws Exception
    {
        ResultSet rs = c.createStatement().executeQuery(sql);
        // Assumes the query returns at least one row.
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void writesTheFilesOfEachBranchAndEmptiesTheTables() throws Exception
    {
        Connection c = db(m0("0001", YESTERDAY, "5000001"), m0("0001", TODAY, "5000002"), m0("0002", YESTERDAY, "5000003"),
            "INSERT INTO MAINFRAME_M6 (BM6_ORGU_CODE_OUTL, BM6_DATE, BM6_DEVC_SHORT_DESC, BM6_QTY_CUSTOMERS) VALUES ('0001', '" + YESTERDAY + "', 'T01', 4)");
        // A session.<branch> file in the sessions directory is moved into that branch's CS file
        // for today.
        Files.write(new File(dir.getRoot(), "session.0001").toPath(), "SE1\nSM2\n".getBytes());
        processor().process("01");
        // Branch 0002 sits directly under '01' and 0001 two levels down, yet each gets its own
        // file, so export covers the whole tree under the org unit.
        assertEquals(1, lines("M0" + YESTERDAY + ".01.0001").size());
        assertEquals(1, lines("M0" + YESTERDAY + ".01.0002").size());
        // Fields are right-aligned in fixed widths, so the spacing is part of the expected text.
        assertEquals("M61" + YESTERDAY + "  1     4", lines("M6" + YESTERDAY + ".01.0001").get(0));
        assertTrue(new File(dir.getRoot(), "mrecords/M0" + YESTERDAY + ".01.0001.rdy").exists());
        assertEquals("SE1", lines("CS" + TODAY + ".01.0001").get(0));
        assertFalse("the session file is moved", new File(dir.getRoot(), "session.0001").exists());
        assertEquals("today's rows wait for tomorrow", 1, count(c, "SELECT COUNT(*) FROM MAINFRAME_M0"));
        assertEquals(0, count(c, "SELECT COUNT(*) FROM MAINFRAME_M6"));
        c.close();
    }

    @Test
    public void recordsHaveTheMainframeLayout() throws Exception
    {
        String m1 = "INSERT INTO MAINFRAME_M1 (BM1_ORGU_CODE_OUTL, BM1_DATE, BM1_SELLING_CODE, BM1_PRICE_TYPE, BM1_PRICE_SOLD, BM1_SYSTEM_PRICE,"
            + " BM1_TOTAL_QUANTITY, BM1_PRGP_CODE_LVL3, BM1_PRGP_CODE_LVL5, BM1_PROD_SKU, BM1_IS_WEIGHED, BM1_QTY_KEYED, BM1_QTY_SCANNED,"
            + " BM1_QTY_CUSTOMERS, BM1_QTY_HOUR_09, BM1_QTY_HOUR_14) VALUES ('0001', '" + YESTERDAY + "', ";
        // Sets all 24 hour counters of one M1 row to 1, with two-digit column names from 00 to 23.
        StringBuffer allHours = new StringBuffer("UPDATE MAINFRAME_M1 SET BM1_QTY_HOUR_00 = 1");
        for (int h = 1; h < 24; h++)
            allHours.append(", BM1_QTY_HOUR_" + (h < 10 ? "0" : "") + h + " = 1");
        Connection c = db(
            "INSERT INTO MAINFRAME_M0 VALUES ('0001', '" + YESTERDAY + "', 'dummy', 12.5, 5, 1.25, 'dummy', 'L5A', 'dummy', 1, 3, 2, 1)",
            m1 + "'5000001', 0, 1.20, 1.25, 5, 'A07', 'L5A', 'SKU1', 1, 1, 3, 2, 3, 2)",
            m1 + "'5000002', 150, 1.00, 1.25, 1, 'A07', 'L5A', 'SKU2', 0, 0, 0, 0, 0, 0)",
            allHours.toString() + " WHERE BM1_SELLING_CODE = '5000002'",
            m1 + "'5000003', 991, 0.50, 1.25, 1, 'A07', 'L5A', 'SKU3', 0, 1, 0, 1, 1, 0)",
            "INSERT INTO MAINFRAME_T2 VALUES ('0001', '" + YESTERDAY + "', 'B12', 10.5, 3, 0.5, 1, 2, 4, 6.25, 1.5, 7, 0.1, 0.2, 0.3, 1)");
        // The two hourGroup flags are given as 'true' and 'TRUE'; both price groups write hours,
        // so either case is accepted.
        processor("hourGroup.normal", "true", "hourGroup.promotion", "TRUE").process("01");
        c.close();
        // Amounts are written with two decimals, so 12.5 appears as 12.50.
        assertEquals("M01" + YESTERDAY + "                 12.50     5     1.25     L5A       25.00    2", lines("M0" + YESTERDAY + ".01.0001").get(0));
        List<String> m1s = lines("M1" + YESTERDAY + ".01.0001");
        // The lines are sorted so the three M1 records can be indexed by selling code, 5000001
        // first.
        m1s.sort(null);
        String head = "M11" + YESTERDAY + "      5000001  0  1.20  1.25     5     0.0007   L5A  SKU11 25.00    2";
        // Price type 0 lists only the hours with a quantity, 09 then 14, followed by an hour-25
        // entry. Price type 150, with every hour set, lists all 24 hours and no hour 25. Price
        // type 991 lists no hours.
        assertEquals("normal price: the hours sold, then hour 25", head + "09   314   225   0", m1s.get(0));
        assertTrue("promotion: all 24 hours, no hour 25", m1s.get(1).endsWith("22   123   1"));
        assertTrue("void price: no hours", m1s.get(2).endsWith("SKU30100.00    1"));
        // The last three T2 amounts are written as 0.10, 0.30, 0.20, which differs from the
        // table's column order of 0.1, 0.2, 0.3.
        assertEquals("T21" + YESTERDAY + "12    10.50     3     0.50     1     2     4     6.25     1.50     7     0.10     0.30     0.20",
            lines("T2" + YESTERDAY + ".01.0001").get(0));
    }

    @Test
    public void eachFileOfADayGetsTheNextSequenceNumber() throws Exception
    {
        Connection c = db(m0("0001", YESTERDAY, "5000001"), m0("0001", TODAY, "5000002"),
            "INSERT INTO MAINFRAME_FILES VALUES ('M0', '0001', '20000101', 4, 1)");
        // process.today exports today's row as well, so the second run finds only the newly
        // inserted row for yesterday.
        processor("process.today", "true").process("01");
        c.createStatement().execute(m0("0001", YESTERDAY, "5000003"));
        // The second run on the same day takes the next sequence and writes a .02 file. In an M0
        // record the PLU sits in characters 11 to 23.
        processor().process("01");
        assertEquals("5000001", lines("M0" + YESTERDAY + ".01.0001").get(0).substring(11, 24).trim());
        assertEquals("5000003", lines("M0" + YESTERDAY + ".02.0001").get(0).substring(11, 24).trim());
        assertEquals("process.today exports today too", 1, lines("M0" + TODAY + ".01.0001").size());
        // BMF_GENERATION_SEQ holds the last sequence used for the type and day, which is 2 after
        // two runs.
        assertEquals(2, count(c, "SELECT BMF_GENERATION_SEQ FROM MAINFRAME_FILES WHERE BMF_FILE_TYPE = 'M0' AND BMF_DATE = '" + YESTERDAY + "'"));
        assertEquals("old sequences are dropped", 0, count(c, "SELECT COUNT(*) FROM MAINFRAME_FILES WHERE BMF_DATE = '20000101'"));
        c.close();
    }
}
