/*
 * Builds a two-by-two grid of labels and text fields and places it in the centre of the form's
 * content pane when init runs.
 */
package uk.co.calvanex.beanstore.etopup.keyedentry;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.cytelin.ui.base.VFormPanel;
import com.cytelin.ui.controls.VTextInputField;

/**
 * The keyed e-top-up details form (a VFormWrapper's widget): the fields panEntry (card number)
 * and expDateEntry (expiry MMYY) that KeyedETopUpDetailsForm reads.
 */
public class KeyedETopUpForm extends VFormPanel
{
    public void init()
    {
        // The base set-up runs before the grid is added to the content pane.
        super.init();
        JPanel fields = new JPanel(new GridLayout(2, 2));
        fields.setOpaque(false);
        VTextInputField pan = new VTextInputField();
        // The details form finds these fields by component name, so renaming them stops the card
        // from being read.
        pan.setName("panEntry");
        VTextInputField expiry = new VTextInputField();
        expiry.setName("expDateEntry");
        fields.add(new JLabel("Top-up card"));
        fields.add(pan);
        fields.add(new JLabel("Expiry MMYY"));
        fields.add(expiry);
        getContentPane().add(fields, BorderLayout.CENTER);
    }
}
