/*
 * Totals T2 values from gzipped, segmented record backup files for a store and date. getT2Total
 * asks loadFile for all lines of the T2 files, cuts a fixed character column from each line and
 * sums the values as ScaledNumber. Failures come back as fixed marker strings, not exceptions.
 * loadFile tries segments 01 to 09, looking for each in the base directory and then in the week1
 * to week5 subdirectories, and stops at the first segment found nowhere. The constructor sets the
 * static directory and separator settings from system properties, so an instance must exist before
 * use, and each new instance overwrites them for all.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import uk.co.calvanex.util.ScaledNumber;

public class MRecordFileParser 
{
    /**
     * Static, but assigned in the constructor; the directory value is concatenated directly with
     * file names, so it must end with a separator.
     */
    private static String mFileDirectory;
    private static String csFileDirectory;
    private static final int MAX_NR_BACKUP_WEEKS = 5;
    /**
     * Column span: characters 14 up to but not including 22, an eight-character field.
     */
    private static final int T2_VALUE_START = 14;
    private static final int T2_VALUE_END = 22;
    private final String T2_VALUE_ERROR = "T2_VALUE_ERROR";
    private final String T2_NOT_FOUND = "T2_NOT_FOUND";
    private static final String T2_READ_ERROR = "T2_READ_ERROR";
    private static String fileSeparator;
    
    public MRecordFileParser()
    {
        mFileDirectory = System.getProperty("mRecordBackupDirectory","//beanstore//mrecords//mrecords//backup//");
        csFileDirectory = System.getProperty("csRecordBackupDirectory","//beanstore//mrecords//mrecords//csbackup//");
        fileSeparator = System.getProperty("file.separator");
    }
    
    /**
     * Returns the sum as a string, or a marker. For example, lines holding 12.50 and 7.25 in the
     * value field give their sum, 19.75. A missing file gives T2_NOT_FOUND, an unparsable value
     * gives T2_VALUE_ERROR, and any other failure gives T2_READ_ERROR.
     */
    public String getT2Total(String storeCode, String date)
    {
        String stringValue;
        String line;
        Vector v;
        ScaledNumber value;
        ScaledNumber total = new ScaledNumber(0.0);
        
        try
        {
            v = loadFile(mFileDirectory, "T2", storeCode, date, true);
                                            
            for (int i=0; i < v.size(); i++)
            {
                line = (String)v.get(i);
                // A line shorter than 22 characters throws StringIndexOutOfBoundsException, which
                // only the outer catch handles, giving T2_READ_ERROR.
                stringValue = line.substring(T2_VALUE_START, T2_VALUE_END);
                stringValue = stringValue.trim();
                
                try
                {
                    value = new ScaledNumber(stringValue);
                    total = total.add(value);
                }
                catch (NumberFormatException nfe)
                {
                    nfe.printStackTrace(System.out);
                    // A single bad value abandons the whole total.
                    return T2_VALUE_ERROR;
                }
            }
        }
        catch (Exception e)
        {
            // loadFile throws FileNotFoundException only when the first segment exists in none of
            // the directories.
            if (e instanceof FileNotFoundException)
            {
                return T2_NOT_FOUND;
            }
            else
            {
                e.printStackTrace(System.out);
                return T2_READ_ERROR;
            }
        }
                
        return total.toString();
    }
    
    /**
     * Load a file into a vector of Strings and return it.
     * Load the gzipped segments described by the given file type, date and store
     * code from the given directory. If no file can be found a
     * FileNotFoundException will be thrown
     * @param dirBase Base directory for search. If a segment cannot be found there
     *        the subdirectories named "week<number>" are searched in turn.
     *        A maximum number of 5 "week<number>" directories will be searched.
     * @param fileType Type of file to be found - the start of the file name.
     * @param storeCode The store code for the file.
     * @param date Date for the required file
     * @param multiSegment Not used; up to 9 segments are always looked for.
     * @return The lines of all segments found, line feeds stripped.
     * @throws Exception On any error - including File Not Found
     */
    public Vector loadFile(String dirBase, String fileType, String storeCode,
                           String date, boolean multiSegment)
                    throws Exception
    {
        String line;
        String zipFileName;
        BufferedReader in = null;
        Vector v = new Vector();
        boolean segmentFound;
        String seg;
        int segment = 1;
        int segmentIndex = 1;
        String backupDir;
                        
        // The segment suffix is "0" plus the number, so 1 to 9 give "01" to "09"; a tenth would
        // give "010".
        for (segment=1; segment < 10; segment++)
        {
            seg = "0" + segment;

            //loop for the number of backup directories available
            segmentFound = false;
            // j = 0 is the base directory itself, and 1 to 5 the week subdirectories, so six
            // places are tried per segment.
            for (int j=0; j <= MAX_NR_BACKUP_WEEKS; j++)
            {                                        
                backupDir = "";
                if (j > 0)
                {
                    backupDir = "week" + j + fileSeparator;
                }
                
                // For example, segment 2 found in week3 is dirBase + "week3" + separator + "T2" +
                // date + ".02." + storeCode + ".gz".
                zipFileName = dirBase + backupDir + fileType + date + "." + seg + "." +
                                   storeCode + ".gz";

                System.out.println("zip file name:" + zipFileName);

                in = null;
                try 
                {
                    in = new BufferedReader(
                              new InputStreamReader(
                                  new GZIPInputStream(
                                    new FileInputStream(zipFileName))));
                    //now read it all
                    while ( (line = in.readLine()) != null)
                    {
                        // Lines from every segment found are appended to one vector, in segment
                        // order.
                        v.add(line);
                    }

                    segmentFound = true;
                }                 
                catch (FileNotFoundException fnf)
                {
                     // just try and find another backup dir
                }
                finally
                {
                    try
                    {
                        if (in != null)
                        {
                            in.close();
                        }
                    }
                    catch (IOException ioe)
                    {
                        ioe.printStackTrace(System.out);
                    }
                }
                      
                if (segmentFound)
                {
                    break;
                }
            }

            // The segment is missing everywhere. With nothing loaded yet this is a not-found
            // failure; otherwise the search ends, so segments after a gap are never read.
            if (segmentFound == false)
            {
                if (v.isEmpty())
                {
                    throw new FileNotFoundException();
                }
                else
                {
                    break;
                }
            }
        }
        
        return v;
    }
}
