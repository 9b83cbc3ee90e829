/*
 * Turns format templates into text for a device. format looks for the most specific template
 * through read, which loads it via the config file manager and gives null for a missing file. It
 * then replaces each ${...} field with a value. value takes engine-scoped paths from PosEngine,
 * other paths from the data's own getValue, and falls back to property, which walks public getter
 * or no-argument methods by reflection.
 */
package uk.co.calvanex.system.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.IConfigFileManager;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Lays out format files: "formats/DEVICE/NAME.format" or else "formats/NAME.format" (a
 * "NAMERefund.format" is preferred for refunds). In the text, ${path} is the value of
 * path in the data (its value, else its bean properties; "appData.x", "transaction.x" from
 * the engine); ${path:10} right
 * aligns it in 10 characters, ${path:-10} left aligns it.
 */
public class FormatPrinter
{
    private static ILogHandler log = IDebug.debug.getLogHandler(FormatPrinter.class.getName());
    /**
     * Group 1 is the path, ending at a colon or closing brace; group 2 is an optional signed
     * width.
     */
    private static final Pattern FIELD = Pattern.compile("\\$\\{([^}:]+)(?::(-?\\d+))?\\}");

    private IConfigFileManager files;
    private PosEngine engine;

    public FormatPrinter(IConfigFileManager files, PosEngine engine)
    {
        this.files = files;
        this.engine = engine;
    }

    /** The text of format <code>name</code> for <code>device</code>, or null if there is none. */
    public String format(String name, String device, IData data, boolean refund)
    {
        // Drops the 7-character ".format" suffix, so a name given either way finds the same files.
        if (name.endsWith(".format"))
            name = name.substring(0, name.length() - 7);
        String template = null;
        // Search order for name "receipt", device "journal" and refund true:
        // formats/journal/receiptRefund.format, formats/journal/receipt.format,
        // formats/receiptRefund.format, then formats/receipt.format. The first one found wins.
        if (refund)
            template = read("formats/" + device + "/" + name + "Refund.format");
        if (template == null)
            template = read("formats/" + device + "/" + name + ".format");
        if (template == null && refund)
            template = read("formats/" + name + "Refund.format");
        if (template == null)
            template = read("formats/" + name + ".format");
        if (template == null)
        {
            log.logTrace("no format " + name + " for " + device);
            return null;
        }
        StringBuffer out = new StringBuffer();
        Matcher m = FIELD.matcher(template);
        while (m.find())
        {
            Object value = value(m.group(1), data);
            String text = value == null ? "" : value.toString();
            if (m.group(2) != null)
            {
                int width = Integer.parseInt(m.group(2));
                // "%10s" pads "abc" to "       abc" and "%-10s" to "abc       ". Text longer than
                // the width is not cut.
                text = String.format("%" + width + "s", text);
            }
            // quoteReplacement keeps any $ or \ in the value literal rather than reading it as a
            // group reference.
            m.appendReplacement(out, Matcher.quoteReplacement(text));
        }
        m.appendTail(out);
        return out.toString();
    }

    private Object value(String path, IData data)
    {
        // These prefixes always go to the engine, even when data is given.
        if (path.startsWith("appData.") || path.startsWith("transaction.") || path.startsWith("system."))
            return engine.getValue(path);
        if (data == null)
            return null;
        try
        {
            Object v = data.getValue(path);
            // A null from getValue falls back to property lookup on the data object itself.
            return v != null ? v : property(data, path);
        }
        catch (RuntimeException e)
        {
            log.logTrace("no value " + path + ": " + e);
            return null;
        }
    }

    /** The value of a dotted path of bean properties (getX/isX, else a method x(), e.g. value.abs) of <code>o</code>. */
    private static Object property(Object o, String path)
    {
        String[] steps = path.split("\\.");
        for (int i = 0; o != null && i < steps.length; i++)
        {
            // For step "abs" this tries getAbs(), then isAbs(), then abs(); getMethod finds only
            // public no-argument methods.
            String cap = Character.toUpperCase(steps[i].charAt(0)) + steps[i].substring(1);
            try
            {
                o = o.getClass().getMethod("get" + cap).invoke(o);
            }
            catch (Exception e)
            {
                try
                {
                    o = o.getClass().getMethod("is" + cap).invoke(o);
                }
                catch (Exception e2)
                {
                    try
                    {
                        o = o.getClass().getMethod(steps[i]).invoke(o);
                    }
                    catch (Exception e3)
                    {
                        // If any step has no such method, or a call throws, the whole path gives
                        // null.
                        return null;
                    }
                }
            }
        }
        return o;
    }

    private String read(String file)
    {
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(files.getBufferedInputStream(file), "UTF-8"));
            StringBuffer text = new StringBuffer();
            String line;
            // Lines are rejoined with \n, so CRLF files come out with LF endings and the text
            // always ends in a newline.
            while ((line = in.readLine()) != null)
                text.append(line).append('\n');
            in.close();
            return text.toString();
        }
        catch (IOException e)
        {
            // Any read failure, including a missing file, gives null, which makes format try the
            // next candidate.
            return null;
        }
    }
}
