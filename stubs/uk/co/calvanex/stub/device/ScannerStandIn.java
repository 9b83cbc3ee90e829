package uk.co.calvanex.stub.device;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import uk.co.calvanex.system.engine.BasicComponent;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.iface.IScannerInput;
import uk.co.calvanex.system.util.InputQueue;

/**
 * Stand-in for the bar code scanner ("Scanner" bean): a label typed in its field is
 * "scanned" with the button and reaches the engine as scanner input.
 */
public class ScannerStandIn extends BasicComponent
{
    private JTextField label = new JTextField();

    public ScannerStandIn()
    {
        setLayout(new BorderLayout());
        add(new JLabel(" Scanner "), BorderLayout.WEST);
        add(label, BorderLayout.CENTER);
        JButton scan = new JButton("Scan");
        scan.setFocusable(false);
        scan.addActionListener((ActionEvent e) -> {
            scan(label.getText());
            label.setText("");
        });
        add(scan, BorderLayout.EAST);
    }

    public void scan(String text)
    {
        InputQueue.queueInput(new ScannedLabel(text));
    }

    /** A scanned label. */
    public static class ScannedLabel extends Input implements IScannerInput
    {
        public ScannedLabel(String label)
        {
            super("Scanner", label, true, true);
        }

        public String getScanDataLabel()
        {
            return stringValue();
        }
    }
}
