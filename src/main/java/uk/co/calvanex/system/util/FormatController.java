/*
 * Builds output jobs from format text files. getOutputJob reads the whole file as UTF-8 through
 * the configuration file manager and wraps it in a Job. fillInData then replaces each ${path}
 * field with the matching value from an IData. getPreferredSize and paint measure and draw the
 * text one line at a time. Until fillInData runs, the raw template text is what gets measured and
 * drawn.
 */
package uk.co.calvanex.system.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import uk.co.calvanex.system.engine.ConfigFileManager;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ILangInfo;
import uk.co.calvanex.system.iface.IOutputJob;

/**
 * Makes output jobs of format files ("formats/PACKAGE/NAME.format" on the screen): their
 * {path} fields are filled from the data, and the text is drawn line by line.
 */
public class FormatController
{
    public static IOutputJob getOutputJob(String packageName, String format, ILangInfo langInfo)
    {
        return getOutputJob(packageName, format, null, langInfo, false);
    }

    /** The job of the format, or null when there is no such format file. */
    public static IOutputJob getOutputJob(String packageName, String format, String device, ILangInfo langInfo,
        boolean refund)
    {
        try
        {
            // Any failure, a missing file included, is caught below and becomes null, so callers
            // must check the result.
            BufferedReader in = new BufferedReader(new InputStreamReader(new ConfigFileManager()
                .getBufferedInputStream("formats/" + packageName + "/" + format + ".format"), "UTF-8"));
            StringBuffer text = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null)
                text.append(line).append('\n');
            in.close();
            return new Job(text.toString());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** A format laid out on a component. */
    private static class Job implements IOutputJob
    {
        /**
         * The unchanged format text; fillInData always works from it, so filling again with other
         * data replaces the earlier values instead of editing already filled text.
         */
        private String template;
        /**
         * What is measured and drawn: the template until fillInData runs, then the filled text.
         */
        private String text;

        Job(String template)
        {
            this.template = template;
            this.text = template;
        }

        public void fillInData(IData data)
        {
            StringBuffer out = new StringBuffer();
            int i = 0, open;
            // The loop stops at the first "${" with no closing brace after it; from there on, the
            // final append copies the template unchanged.
            while ((open = template.indexOf("${", i)) >= 0 && template.indexOf('}', open) > open)
            {
                int close = template.indexOf('}', open);
                // Example: template "Total ${sale/total}\n" with data giving 12.50 for
                // "sale/total" yields "Total 12.50\n"; a null data object or a missing value gives
                // an empty string.
                Object v = data == null ? null : data.getValue(template.substring(open + 2, close));
                out.append(template, i, open).append(v == null ? "" : v.toString());
                i = close + 1;
            }
            text = out.append(template.substring(i)).toString();
        }

        public Dimension getPreferredSize(Component component)
        {
            FontMetrics fm = component.getFontMetrics(component.getFont());
            // split drops trailing empty strings, so the final newline adds no blank line to the
            // height.
            String[] lines = text.split("\n");
            int w = 0;
            for (int i = 0; i < lines.length; i++)
                w = Math.max(w, fm.stringWidth(lines[i]));
            // The width is the widest line; the height is one font line height per text line.
            return new Dimension(w, fm.getHeight() * lines.length);
        }

        public void paint(Graphics g, Component component, Rectangle bounds)
        {
            FontMetrics fm = g.getFontMetrics();
            String[] lines = text.split("\n");
            for (int i = 0; i < lines.length; i++)
                g.drawString(lines[i], bounds.x, bounds.y + fm.getAscent() + i * fm.getHeight());
        }

        public String toString()
        {
            return text;
        }
    }
}
