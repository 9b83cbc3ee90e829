/*
 * Puts a label and a text field in one panel. A DocumentFilter checks every insert and replace
 * against isValidText before it reaches the document, and a DocumentListener then redraws the
 * mandatory frame and tells the mandatory list. showMandatory works the frame out again whenever
 * the text, the enabled state, the mandatory flag or a colour changes. Data binding goes through
 * dataSourceChanged, which reads the named property of the source's object and shows its text.
 * Subclasses such as VNumericInputField narrow what may be typed by overriding isValidText.
 */
package com.cytelin.ui.controls;

import com.cytelin.ui.base.VPanel;
import com.cytelin.ui.iface.IDataField;
import com.cytelin.ui.iface.IDataSource;
import com.cytelin.ui.iface.IMandatoryField;
import com.cytelin.ui.iface.IMandatoryList;
import com.cytelin.ui.iface.IVBaseInputField;
import com.cytelin.ui.iface.IVBaseTextField;
import com.cytelin.ui.iface.IValueField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import uk.co.calvanex.system.iface.IData;

/**
 * A labelled text input field of a form. The text can be held to a mask and a maximum length,
 * the field can be mandatory (framed in the mandatory colour while empty) and it shows the
 * property of the panel's data object named by its field name ("DataWrapper.first.cardNumber":
 * the data object's class name, then the property path).
 * <p>Mask characters: N a digit, A a letter, &amp; a letter or digit, ? any character, * any
 * characters from there on; any other character stands for itself.</p>
 */
public class VTextInputField extends JPanel implements IVBaseInputField, IValueField, IDataField, IMandatoryField
{
    protected JLabel label = new JLabel();
    /**
     * Uses the inner TextField class so the component can also be handed out as an
     * IVBaseTextField.
     */
    protected TextField textField = new TextField();
    private String mask = null;
    /**
     * 0 means no length limit.
     */
    private int maxValidLength = 0;
    private boolean mandatory = false;
    private IMandatoryList mandatoryList = null;
    private Color mandatoryBorderColour = new Color(200, 0, 0);
    private Color disabledMandatoryBorderColour = Color.gray;
    private String fieldName = null;
    protected VPanel panel = null;

    public VTextInputField()
    {
        super(new BorderLayout(6, 0));
        setOpaque(false);
        add(label, BorderLayout.WEST);
        add(textField, BorderLayout.CENTER);
        textField.setColumns(12);
        ((AbstractDocument)textField.getDocument()).setDocumentFilter(new Filter());
        textField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                textChanged();
            }

            public void removeUpdate(DocumentEvent e)
            {
                textChanged();
            }

            // Plain text fields have no attribute changes worth reacting to, so this stays empty.
            public void changedUpdate(DocumentEvent e)
            {
            }
        });
        // Sets the starting border; the field is not mandatory yet, so this is the default border.
        showMandatory();
    }

    /** The text component inside the field. */
    public class TextField extends JTextField implements IVBaseTextField
    {
        public Component getComponent()
        {
            return this;
        }
    }

    /**
     * True when the text may stand in the field: it fits the mask and the maximum length.
     */
    protected boolean isValidText(String text)
    {
        // The limit counts the whole text, e.g. with a limit of 4 a fifth character is refused.
        if (maxValidLength > 0 && text.length() > maxValidLength)
        {
            return false;
        }
        return mask == null || fitsMask(text, mask);
    }

    /** True when the text (complete or being typed) fits the mask. */
    static boolean fitsMask(String text, String mask)
    {
        // Only the characters typed so far are checked, so any prefix of a fitting text passes:
        // mask "NN-NN" accepts "1" and "12-" but refuses "12a"; text longer than the mask fails
        // unless a '*' was reached first.
        for (int i = 0; i < text.length(); i++)
        {
            if (i >= mask.length())
            {
                return false;
            }
            char kind = mask.charAt(i);
            char c = text.charAt(i);
            if (kind == '*')
            {
                return true;
            }
            // '?' matches any character, and every other mask character must appear exactly.
            boolean ok = kind == 'N' ? Character.isDigit(c)
                       : kind == 'A' ? Character.isLetter(c)
                       : kind == '&' ? Character.isLetterOrDigit(c)
                       : kind == '?' || c == kind;
            if (!ok)
            {
                return false;
            }
        }
        return true;
    }

    private class Filter extends DocumentFilter
    {
        public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException
        {
            // An insert is treated as a replace of nothing, so both kinds of edit go through the
            // same check.
            replace(fb, offset, 0, s, a);
        }

        public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException
        {
            String old = fb.getDocument().getText(0, fb.getDocument().getLength());
            // Builds the text as it would be after the edit and checks that; deletions go through
            // DocumentFilter.remove, which is not overridden here, so they are not checked.
            String text = old.substring(0, offset) + (s == null ? "" : s) + old.substring(offset + length);
            if (isValidText(text))
            {
                // Only a valid result reaches the document; otherwise the document is left
                // unchanged and the toolkit beeps.
                fb.replace(offset, length, s, a);
            }
            else
            {
                textField.getToolkit().beep();
            }
        }
    }

    protected void textChanged()
    {
        showMandatory();
        if (mandatoryList != null)
        {
            // Lets the owning mandatory list reconsider its fields on every keystroke, after this
            // field's own frame is updated.
            mandatoryList.checkMandatoryList(false);
        }
    }

    private void showMandatory()
    {
        // Frame rule: not mandatory gives the default border; disabled gives the disabled colour
        // even when filled; enabled and empty after trimming gives the mandatory colour; enabled
        // and filled gives the default border.
        Color frame = !mandatory ? null : (isEnabled() ? (isMandatoryComplete() ? null : mandatoryBorderColour)
                                                       : disabledMandatoryBorderColour);
        textField.setBorder(frame == null ? UIManager.getBorder("TextField.border")
                                          : BorderFactory.createLineBorder(frame, 2));
    }

    public String getText()
    {
        return textField.getText();
    }

    public void setText(String text)
    {
        textField.setText(text);
    }

    public void setValue(Object value)
    {
        setText(value == null ? "" : value.toString());
    }

    public void setLabel(String text)
    {
        label.setText(text);
        // Clearing the preferred size first makes getPreferredSize report the new text's natural
        // width rather than the last width set; the label then takes at least 170 pixels, or its
        // text width plus 8, so labels on a form line up.
        label.setPreferredSize(null);
        label.setPreferredSize(new Dimension(Math.max(170, label.getPreferredSize().width + 8), label.getPreferredSize().height));
    }

    public void setMask(String mask)
    {
        this.mask = mask;
    }

    public void setMaxValidLength(int maxValidLength)
    {
        this.maxValidLength = maxValidLength;
    }

    public void setTextFieldWidth(int width)
    {
        // Changes only the width and keeps the field's current preferred height.
        textField.setPreferredSize(new Dimension(width, textField.getPreferredSize().height));
    }

    public void setComponentHeight(Integer height)
    {
        // A null height leaves both sizes as they are.
        if (height != null)
        {
            textField.setPreferredSize(new Dimension(textField.getPreferredSize().width, height.intValue()));
            label.setPreferredSize(new Dimension(label.getPreferredSize().width, height.intValue()));
        }
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        label.setEnabled(enabled);
        showMandatory();
    }

    public void setRequestFocusEnabled(boolean enabled)
    {
        super.setRequestFocusEnabled(enabled);
        textField.setRequestFocusEnabled(enabled);
        textField.setFocusable(enabled);
    }

    public IVBaseTextField getTextFieldObject()
    {
        return textField;
    }

    public void setPanel(VPanel panel)
    {
        this.panel = panel;
    }

    public void setMandatory(boolean mandatory)
    {
        this.mandatory = mandatory;
        // The field is registered only when mandatory is turned on; turning it off does not
        // unregister it, and isMandatoryComplete then reports it complete.
        if (mandatory && mandatoryList != null)
        {
            mandatoryList.addMandatoryField(this);
        }
        showMandatory();
    }

    public void setMandatoryList(IMandatoryList list)
    {
        mandatoryList = list;
        // When the field is already mandatory, the list is called directly, so it must not be
        // null.
        if (mandatory)
        {
            list.addMandatoryField(this);
        }
    }

    public boolean isMandatoryComplete()
    {
        // Text of spaces only counts as empty, and a disabled or optional field always counts as
        // complete.
        return !mandatory || !isEnabled() || getText().trim().length() > 0;
    }

    public void setMandatoryBorderColour(Color colour)
    {
        mandatoryBorderColour = colour;
        showMandatory();
    }

    public void setDisabledMandatoryBorderColour(Color colour)
    {
        disabledMandatoryBorderColour = colour;
        showMandatory();
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    public void setDataSource(IDataSource dataSource)
    {
        dataSourceChanged(dataSource);
    }

    /** Shows the bound property of the new data object (nothing without one). */
    public void dataSourceChanged(IDataSource dataSource)
    {
        // The data source must not be null; only the object it holds may be.
        IData data = dataSource.getDataObject();
        // Without a field name nothing is bound and the field is left alone; with a name but no
        // object the field is cleared.
        if (fieldName == null || data == null)
        {
            if (fieldName != null)
            {
                setValue(null);
            }
            return;
        }
        String path = fieldName;
        String type = data.getClass().getName();
        // Keeps the simple class name: field "DataWrapper.first.cardNumber" with an object of
        // class x.y.DataWrapper reads path "first.cardNumber"; when the class differs, the whole
        // field name is used as the path.
        type = type.substring(type.lastIndexOf('.') + 1);
        if (path.startsWith(type + "."))
        {
            path = path.substring(type.length() + 1);
        }
        setValue(data.getValue(path));
    }
}
