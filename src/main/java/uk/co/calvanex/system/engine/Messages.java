/*
 * Loads the operator texts from messages.properties through the config file manager once, in the
 * constructor. It resolves a key to its text and fills {path} placeholders with values read from
 * an IData. If the file cannot be read, the table stays empty and every key comes back unchanged.
 */
package uk.co.calvanex.system.engine;

import java.io.InputStream;
import java.util.Properties;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface2.IConfigFileManager;

/**
 * The operator's texts: "messages.properties" maps a message key to its text, where
 * {path} is filled from the data. A key with no text is shown as it is.
 */
public class Messages
{
    private Properties texts = new Properties();

    public Messages(IConfigFileManager files)
    {
        try
        {
            // Any failure to open or read the file is caught below, so a missing file never stops
            // construction.
            InputStream in = files.getBufferedInputStream("messages.properties");
            texts.load(in);
            in.close();
        }
        catch (Exception e)
        {
            // no texts: keys are shown as they are
        }
    }

    public String text(String key, IData data)
    {
        // A null key gives empty text instead of failing.
        if (key == null)
            return "";
        String text = texts.getProperty(key, key);
        int open;
        // Placeholders are replaced left to right until no '{' has a later '}' or the data is
        // null, and a missing value becomes empty text. For example, "Total {total}" with total 5
        // gives "Total 5".
        while (data != null && (open = text.indexOf('{')) >= 0 && text.indexOf('}', open) > open)
        {
            int close = text.indexOf('}', open);
            Object v = data.getValue(text.substring(open + 1, close));
            text = text.substring(0, open) + (v == null ? "" : v.toString()) + text.substring(close + 1);
        }
        return text;
    }
}
