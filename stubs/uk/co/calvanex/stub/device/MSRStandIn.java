package uk.co.calvanex.stub.device;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import uk.co.calvanex.beanstore.posbase.IKeyboardMSR;
import uk.co.calvanex.system.device.MSR;
import uk.co.calvanex.system.engine.TillWindow;

/**
 * Stand-in for the magnetic stripe reader ("MSR" bean): the tracks of a card
 * ("%B...^...?;...=YYMM...?") are typed in its field and "Swipe" reads them, through the
 * "KeyboardMSR" pseudo-device, as a card swipe.
 */
public class MSRStandIn extends MSR
{
    private JTextField tracks = new JTextField();

    public MSRStandIn()
    {
        setLayout(new BorderLayout());
        add(new JLabel(" MSR "), BorderLayout.WEST);
        add(tracks, BorderLayout.CENTER);
        JButton swipe = new JButton("Swipe");
        swipe.setFocusable(false);
        swipe.addActionListener((ActionEvent e) -> swipe(tracks.getText()));
        add(swipe, BorderLayout.EAST);
    }

    /** Reads <code>trackData</code> as a swiped card. */
    public void swipe(String trackData)
    {
        if (!isEnabled())
            return;
        try
        {
            IKeyboardMSR msr = (IKeyboardMSR)TillWindow.getInstance().getEngine().getSupportObject("KeyboardMSR");
            if (!msr.processMSRString(trackData))
                log.logWarn("card could not be read: " + trackData);
        }
        catch (Exception e)
        {
            log.logError("no KeyboardMSR", e);
        }
        tracks.setText("");
    }
}
