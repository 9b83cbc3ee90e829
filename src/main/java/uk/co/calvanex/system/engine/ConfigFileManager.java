/*
 * Opens a named configuration file from the "till.config.dir" directory when that directory holds
 * such a file, or else from "till/" on the classpath.
 */
package uk.co.calvanex.system.engine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import uk.co.calvanex.system.iface2.IConfigFileManager;

/**
 * Reads configuration files from the directory named by the system property
 * "till.config.dir" when the file is there, else from "till/" on the classpath.
 */
public class ConfigFileManager implements IConfigFileManager
{
    public InputStream getBufferedInputStream(String name) throws IOException
    {
        String dir = System.getProperty("till.config.dir");
        // isFile is checked, so a directory with the same name is skipped and the classpath is
        // used instead.
        if (dir != null && new File(dir, name).isFile())
            return new BufferedInputStream(new FileInputStream(new File(dir, name)));
        InputStream in = ConfigFileManager.class.getClassLoader().getResourceAsStream("till/" + name);
        // When neither place has the file, a FileNotFoundException is thrown, which callers can
        // treat as absent.
        if (in == null)
            throw new FileNotFoundException(name);
        return new BufferedInputStream(in);
    }
}
