/*
 * Sets up a VLookupList widget as a plain list and turns row selections into queued input.
 * initWidget copies the four stored button images to the widget, switches off its add, delete,
 * navigation, search and select buttons, and applies an optional background colour. notification
 * sets the disabled flag, which both enables or disables the widget and decides whether mouse
 * clicks get through. A listener attached in initWidget posts a LookupListData holding the
 * selected line to the InputQueue each time the widget fires an action.
 */
package uk.co.calvanex.beanstore.controls;

import com.cytelin.ui.grids.VLookupList;
import com.cytelin.ui.iface.IVLookupList;
import com.cytelin.ui.wrappers.WidgetWrapper;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IDisplayInterface;
import uk.co.calvanex.system.util.InputQueue;

public class VLookupListWrapper extends WidgetWrapper
{
  /**
   * Background colour
   */
  private Color backgroundColour = null;

  /**
   * Images used to paint buttons
   */
  private String upButtonUpImage;
  private String upButtonDownImage;
  private String downButtonUpImage;
  private String downButtonDownImage;

  /**
   * Is the list disabled?
   */
  protected boolean disabled = false;

  public VLookupListWrapper()
  {
    widgetClass = "";
  }

  public void initWidget()
  {
    // Sizes the widget to fill this wrapper, placed at the wrapper's own origin.
    widget.setBounds(0, 0, getSize().width, getSize().height);
    ((VLookupList) widget).setUpButtonUpImage(upButtonUpImage);
    ((VLookupList) widget).setUpButtonDownImage(upButtonDownImage);
    ((VLookupList) widget).setDownButtonUpImage(downButtonUpImage);
    ((VLookupList) widget).setDownButtonDownImage(downButtonDownImage);
    ((VLookupList) widget).setAddButtonRequired(false);
    ((VLookupList) widget).setDeleteButtonRequired(false);
    ((VLookupList) widget).setNavigationRequired(false);
    ((VLookupList) widget).setSearchButtonRequired(false);
    ((VLookupList) widget).setSelectButtonRequired(false);
    // be opaque
    ((VLookupList) widget).setOpaque(true);
    // set background colour

    if (backgroundColour != null)
    {
      ((VLookupList) widget).setBackground(backgroundColour);
      // The wrapper's component gets the same colour as the list; when no colour has been set,
      // neither one is changed.
      component.setBackground(backgroundColour);
    }

    ((VLookupList) widget).addActionListener(new SelectionListener());
  }

  public void startWidget()
  {}

  public void notification(Object data, boolean languageChange)
  {
    // The widget is only updated when the flag flips. A result of zero from calculateValue
    // disables it and any other value enables it, so repeated notifications with the same result
    // make no setEnabled calls.
    boolean previous = disabled;
    disabled = calculateValue(data) == 0;
    if (disabled != previous)
    {
      widget.setEnabled(!disabled);
    }
  }

  public void processMouseClick(MouseEvent e)
  {
    // Only pass on events if the list is enabled
    if (!disabled)
    {
      // While the list is disabled, clicks are dropped here and the superclass never sees them.
      super.processMouseClick(e);
    }
  }

  public IVLookupList getVLookupList()
  {
    // The cast throws ClassCastException if the widget does not implement IVLookupList.
    return (IVLookupList) widget;
  }

  /**
   * @param upButtonUpImage
   *          the upButtonUpImage to set
   */
  public void setUpButtonUpImage(String upButtonUpImage)
  {
    this.upButtonUpImage = upButtonUpImage;
  }

  /**
   * @return the upButtonUpImage
   */
  public String getUpButtonUpImage()
  {
    return upButtonUpImage;
  }

  /**
   * @param upButtonDownImage
   *          the upButtonDownImage to set
   */
  public void setUpButtonDownImage(String upButtonDownImage)
  {
    this.upButtonDownImage = upButtonDownImage;
  }

  /**
   * @return the upButtonDownImage
   */
  public String getUpButtonDownImage()
  {
    return upButtonDownImage;
  }

  /**
   * @param downButtonUpImage
   *          the downButtonUpImage to set
   */
  public void setDownButtonUpImage(String downButtonUpImage)
  {
    this.downButtonUpImage = downButtonUpImage;
  }

  /**
   * @return the downButtonUpImage
   */
  public String getDownButtonUpImage()
  {
    return downButtonUpImage;
  }

  /**
   * @param downButtonDownImage
   *          the downButtonDownImage to set
   */
  public void setDownButtonDownImage(String downButtonDownImage)
  {
    this.downButtonDownImage = downButtonDownImage;
  }

  /**
   * @return the downButtonDownImage
   */
  public String getDownButtonDownImage()
  {
    return downButtonDownImage;
  }

  /**
   * @param backgroundColour
   *          The backgroundColour to set.
   */
  public void setBackgroundColour(Color backgroundColour)
  {
    this.backgroundColour = backgroundColour;
  }

  /**
   * @return Returns the backgroundColour.
   */
  public Color getBackgroundColour()
  {
    return backgroundColour;
  }

  /**
   * Action listener - dispatches events when different lines are selected
   */
  public class SelectionListener implements ActionListener
  {

    public void actionPerformed(ActionEvent e)
    {
      IDisplayInterface displayInterface = Configuration.getDisplayInterface();
      // The input is named after this wrapper's source with the suffix .rowSelected, so a source
      // called items gives items.rowSelected. Its value is null, and the selected row travels as
      // the line object instead.
      InputQueue.queueInput(new LookupListData(sourceName() + ".rowSelected", null, ((IVLookupList) widget)
          .getSelectedData()), displayInterface);
    }
  }

  /**
   * An Input that also carries the selected row, which can be read back through getLine.
   */
  public static class LookupListData extends Input implements ILookupListData
  {
    private IData line;

    public LookupListData(String sourceName, String value, IData line)
    {
      super(sourceName, value, true, false);
      this.line = line;
    }

    public IData getLine()
    {
      return line;
    }
  }
}
