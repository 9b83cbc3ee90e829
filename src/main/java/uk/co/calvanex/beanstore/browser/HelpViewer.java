/*
 * Shows help pages in one reused AWT window. activateHelp splits any "#anchor" off the page name,
 * looks the page up as a class path resource under helpBase, and falls back to index.html. It then
 * shows the result in a ToyBrowser built on the first call.
 */
package uk.co.calvanex.beanstore.browser;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.help.HelpContext;
import uk.co.calvanex.system.help.IHelpSupport;

/**
 * The help viewer support object: shows the help page of a state in a {@link ToyBrowser}
 * in a window of its own. The pages are under "helpBase" on the class path; a state with
 * no page of its own gets the index.
 */
public class HelpViewer extends BasicSupport implements IHelpSupport
{
    private String helpBase = "till/help/";
    private Frame frame;
    private ToyBrowser browser;

    public void setHelpBase(String helpBase)
    {
        this.helpBase = helpBase;
    }

    public void activateHelp(HelpContext context)
    {
        String page = context.getPage();
        int anchor = page.indexOf('#');
        // The anchor is removed for the resource lookup and put back on the found URL:
        // "pay.html#refund" looks up helpBase + "pay.html" and shows that URL + "#refund".
        URL url = getClass().getClassLoader().getResource(helpBase + (anchor < 0 ? page : page.substring(0, anchor)));
        // A missing page falls back to the index, and the anchor is dropped.
        String document = url == null ? String.valueOf(getClass().getClassLoader().getResource(helpBase + "index.html"))
            : url + (anchor < 0 ? "" : page.substring(anchor));
        // The frame and browser are built once and reused; closing the window only hides it, so
        // the next request shows the same frame.
        if (frame == null)
        {
            browser = new ToyBrowser();
            frame = new Frame("Help");
            frame.add(browser);
            frame.setBounds(200, 100, 600, 400);
            frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    frame.setVisible(false);
                }
            });
        }
        log.logInfo("help: " + document);
        browser.setDocumentString(document);
        // toFront brings an already open window forward.
        frame.setVisible(true);
        frame.toFront();
    }
}
