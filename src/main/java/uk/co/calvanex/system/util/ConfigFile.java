/*
 * Opens a named configuration file from the working directory or, failing that, from the
 * classpath, and reads it as text or as an image. Both readers go through open, so the search
 * order is the same for each. A name found in neither place gives a FileNotFoundException.
 */
package uk.co.calvanex.system.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A configuration file (message texts, images, ...) found by name: in the working
 * directory first, else on the classpath.
 */
public class ConfigFile
{
    private String name;

    public ConfigFile(String name)
    {
        this.name = name;
    }

    private InputStream open() throws IOException
    {
        // A relative name is resolved against the working directory. Only a regular file counts,
        // so a directory of that name falls through to the classpath.
        if (new File(name).isFile())
            return new FileInputStream(name);
        // ClassLoader resource names take no leading slash, so "/msg.txt" is looked up as
        // "msg.txt".
        InputStream in = ConfigFile.class.getClassLoader().getResourceAsStream(name.startsWith("/") ? name.substring(1) : name);
        if (in == null)
            throw new FileNotFoundException(name);
        return in;
    }

    public BufferedReader getBufferedReader() throws IOException
    {
        // Decodes the bytes with the platform's default charset.
        return new BufferedReader(new InputStreamReader(open()));
    }

    /** The image, or null when the file cannot be read. */
    public Image getImage(Toolkit toolkit)
    {
        try
        {
            InputStream in = open();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // Reads the whole file into memory in 4 KB chunks, then hands all the bytes to the
            // toolkit at once.
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0;)
                buf.write(b, 0, n);
            in.close();
            return toolkit.createImage(buf.toByteArray());
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
