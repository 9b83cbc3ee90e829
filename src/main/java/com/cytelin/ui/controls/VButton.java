/*
 * Extends JButton with bean-style setters: images loaded from configuration files, text offsets
 * realised through the margin, focus behaviour, and enabling driven by a mandatory list. The
 * constructor centres the text over the icon, so the images serve as a backdrop.
 * mandatoryStateChanged is the hook a mandatory list calls, and it acts only when the button is
 * mandatory aware.
 */
package com.cytelin.ui.controls;

import com.cytelin.ui.iface.IMandatoryAwareField;
import com.cytelin.ui.iface.ITranslatedField;
import com.cytelin.ui.iface.IVButton;

import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import uk.co.calvanex.system.util.ConfigFile;

/**
 * A button of the framework: a touch-screen button with optional images (up, down, disabled;
 * the text is drawn over them), and, when mandatory aware, enabled only while all mandatory
 * fields of its panel are filled (or, inverted, only while one is missing).
 */
public class VButton extends JButton implements IVButton, IMandatoryAwareField, ITranslatedField
{
    /**
     * Mirrors setRequestFocusEnabled, so getRequiresFocus reports what was last set.
     */
    private boolean requiresFocus = true;
    private boolean mandatoryAware = false;
    private boolean mandatoryAwareBehaviourInverted = false;
    private String deviceName = null;
    private int horizontalTextOffset = 0;
    private int verticalTextOffset = 0;

    public VButton()
    {
        super();
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.CENTER);
    }

    /** Prepares the button for a touch screen. */
    public void init()
    {
        setFocusPainted(false);
        // Resets the margin to 2 on every side and discards any text offsets set earlier, so set
        // the offsets after init.
        setMargin(new Insets(2, 2, 2, 2));
    }

    public Component getComponent()
    {
        return this;
    }

    public boolean getRequiresFocus()
    {
        return requiresFocus;
    }

    /** False: a click does not take the focus from the field being edited. */
    public void setRequiresFocus(boolean requiresFocus)
    {
        this.requiresFocus = requiresFocus;
        // setRequestFocusEnabled stops mouse clicks from taking the focus; keyboard traversal is
        // governed separately by setFocusTraversable.
        setRequestFocusEnabled(requiresFocus);
    }

    /** False: the field being edited is not verified when this button is clicked. */
    public void setVerifyInputOnClick(boolean verify)
    {
        setVerifyInputWhenFocusTarget(verify);
    }

    public void setFocusTraversable(boolean focusTraversable)
    {
        setFocusable(focusTraversable);
    }

    public void setDefaultButton(boolean defaultButton)
    {
        setDefaultCapable(defaultButton);
    }

    public void setMandatoryAware(boolean mandatoryAware)
    {
        this.mandatoryAware = mandatoryAware;
    }

    public void setMandatoryAwareBehaviourInverted(boolean inverted)
    {
        this.mandatoryAwareBehaviourInverted = inverted;
    }

    public void mandatoryStateChanged(boolean complete)
    {
        if (mandatoryAware)
        {
            // When inverted, complete true disables the button and false enables it; a button that
            // is not mandatory aware keeps its current enabled state.
            setEnabled(mandatoryAwareBehaviourInverted ? !complete : complete);
        }
    }

    /** The device (panel or bean) the button belongs to. */
    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setUpImage(String name)
    {
        setIcon(loadIcon(name));
    }

    public void setDownImage(String name)
    {
        setPressedIcon(loadIcon(name));
    }

    public void setDisabledImage(String name)
    {
        setDisabledIcon(loadIcon(name));
    }

    private ImageIcon loadIcon(String name)
    {
        // A null or empty name gives no icon, which removes any icon set before.
        if (name == null || name.length() == 0)
        {
            return null;
        }
        Image image = new ConfigFile(name).getImage(getToolkit());
        if (image == null)
        {
            return null;
        }
        ImageIcon icon = new ImageIcon(image);
        // ImageIcon loads the image fully; a width of 0 or less means it could not be decoded, so
        // no icon is used.
        return icon.getIconWidth() > 0 ? icon : null;
    }

    /** Moves the text right (or left, negative) from where the alignment puts it. */
    public void setHorizontalTextOffset(int offset)
    {
        horizontalTextOffset = offset;
        setOffsets();
    }

    /** Moves the text down (or up, negative). */
    public void setVerticalTextOffset(int offset)
    {
        verticalTextOffset = offset;
        setOffsets();
    }

    private void setOffsets()
    {
        // The offset is added to one side of a margin of 2: horizontal 6 gives left 8 and right 2,
        // vertical -4 gives top 2 and bottom 6. Centred text therefore moves by half the offset,
        // and the button's preferred size grows by the offset.
        setMargin(new Insets(2 + Math.max(verticalTextOffset, 0), 2 + Math.max(horizontalTextOffset, 0),
                             2 + Math.max(-verticalTextOffset, 0), 2 + Math.max(-horizontalTextOffset, 0)));
    }

    /** "left", "right" or "center"/"centre" (anything else: centre). */
    public void setHorizontalTextAlignment(String alignment)
    {
        // Case is ignored, and null or any other value falls through to centre.
        if ("left".equalsIgnoreCase(alignment))
        {
            setHorizontalAlignment(SwingConstants.LEFT);
        }
        else if ("right".equalsIgnoreCase(alignment))
        {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        else
        {
            setHorizontalAlignment(SwingConstants.CENTER);
        }
    }
}
