package uk.co.calvanex.beanstore.controls;

import com.cytelin.ui.controls.VButton;
import com.cytelin.ui.wrappers.WidgetWrapper;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.system.engine.BasicPosInput;
import uk.co.calvanex.system.engine.PosEngineFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.StateManagerFactory;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IInputListener;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface2.IStateManager;
import uk.co.calvanex.system.util.FocusStack;

public class VButtonWrapper extends WidgetWrapper implements IInputListener
{
  protected boolean alwaysEnabled;

  /**
   * Image to display in button
   */
  protected String upImage;

  /**
   * Image to display in button if button pressed
   */
  protected String downImage;

  /**
   * Image to display in button if disabled
   */
  protected String disabledImage = null;
  /**
   * Is the button disabled?
   */
  protected boolean disabled = false;

  /**
   * Horizontal offset of the text in the button
   */
  protected int horizontalTextOffset = 0;

  /**
   * Vertical offset of the text in the button
   */
  protected int verticalTextOffset = 0;

  protected String horizontalTextAlignment = "";

  protected Font textFont = null; // Default to null

  /**
   * Action listener
   */
  protected ActionListenerImpl actionListener = new ActionListenerImpl();

  private IStateManager stateManager = null;
  private IPosEngine posEngine = null;

  /**
   * Ignore contents of PosInput widget in event processing
   */
  private boolean ignorePosInputContents = true;

  /**
   * If not null then Key will be dispatched with given character
   */
  private Character keyCharacter = null;

  public VButtonWrapper()
  {
    widgetClass = "";
    // store associated PosEngine to allow values of PosInput to be read
    posEngine = PosEngineFactory.findPosEngine(InstanceThread.currentInstance());
  }

  public void initWidget()
  {
    stateManager = StateManagerFactory.findStateManager(InstanceThread.currentInstance());
    widget.setBounds(0, 0, getSize().width, getSize().height);
    ((VButton) widget).init();
    ((VButton) widget).setRequiresFocus(false);
    ((VButton) widget).setRequestFocusEnabled(false);
    ((VButton) widget).setFocusTraversable(false);
    ((VButton) widget).setName(getName());
    ((VButton) widget).setDeviceName(getName());
    ((VButton) widget).setText(getName());
    ((VButton) widget).setUpImage(upImage);
    ((VButton) widget).setDownImage(downImage);
    ((VButton) widget).setDisabledImage(disabledImage);
    ((VButton) widget).setVerticalTextOffset(verticalTextOffset);
    ((VButton) widget).setHorizontalTextOffset(horizontalTextOffset);
    ((VButton) widget).setHorizontalTextAlignment(horizontalTextAlignment);
    if (textFont != null)
    {
      ((VButton) widget).setFont(textFont);
    }
  }

  public void start()
  {
    super.start();
    stateManager.addInputListener(this);
    ((VButton) widget).addActionListener(actionListener);
  }

  public void stop()
  {
    super.stop();
    stateManager.removeInputListener(this);
    ((VButton) widget).removeActionListener(actionListener);
  }

  public void startWidget()
  {}

  /**
   * @return Returns the disabled.
   */
  public boolean isDisabled()
  {
    return disabled;
  }

  public void notification(Object data, boolean languageChange)
  {
    if (alwaysEnabled)
    {
      return;
    }

    boolean previous = disabled;
    disabled = calculateValue(data) == 0;
    if (disabled != previous)
    {
      widget.setEnabled(!disabled);
    }
  }

  /**
   * @param upImage
   *          The upImage to set.
   */
  public void setUpImage(String upImage)
  {
    this.upImage = upImage;
  }

  /**
   * @return Returns the upImage.
   */
  public String getUpImage()
  {
    return upImage;
  }

  /**
   * @param downImage
   *          The downImage to set.
   */
  public void setDownImage(String downImage)
  {
    this.downImage = downImage;
  }

  /**
   * @return Returns the downImage.
   */
  public String getDownImage()
  {
    return downImage;
  }

  /**
   * @param disabledImage
   *          The disabledImage to set.
   */
  public void setDisabledImage(String disabledImage)
  {
    this.disabledImage = disabledImage;
  }

  /**
   * @return Returns the disabledImage.
   */
  public String getDisabledImage()
  {
    return disabledImage;
  }

  /**
   * @param hOffset
   *          The horizontalTextOffset to set.
   */
  public void setHorizontalTextOffset(int hOffset)
  {
    this.horizontalTextOffset = hOffset;
  }

  /**
   * @return Returns the horizontalTextOffset.
   */
  public int getHorizontalTextOffset()
  {
    return horizontalTextOffset;
  }

  /**
   * @param vOffset
   *          The verticalTextOffset to set.
   */
  public void setVerticalTextOffset(int vOffset)
  {
    this.verticalTextOffset = vOffset;
  }

  /**
   * @return Returns the verticalTextOffset.
   */
  public int getVerticalTextOffset()
  {
    return verticalTextOffset;
  }

  /**
   * @return the textFont
   */
  public Font getTextFont()
  {
    return textFont;
  }

  /**
   * @param textFont
   *          the textFont to set
   */
  public void setTextFont(Font textFont)
  {
    this.textFont = textFont;
  }

  public void processMouseClick(MouseEvent e)
  {}

  public void processActionEvent(ActionEvent e)
  {
    if (!disabled)
    {
      if (keyCharacter == null)
      {
        System.out.println("dispatch " + e.getSource() + " name " + getName());

        if (!ignorePosInputContents)
        {
          dispatchEvent(e, getName(), posEngine.getInputValue());
        }
        else
        {
          dispatchEvent(e, getName());
        }
        return;
      }
      else
      {
        // Need to dispatch a Key
        Component inputSource = FocusStack.getFocusOwner();
        if (inputSource == null)
        {
          // Need to find a BasicPosInput widget
          Configuration.getConfigInfo();
          AppletContext appletContext = getAppletContext();
          Enumeration applets = appletContext.getApplets();
          while (applets.hasMoreElements())
          {
            Applet applet = (Applet) applets.nextElement();
            if (applet instanceof BasicPosInput)
            {
              inputSource = ((BasicPosInput) applet).component();
              break;
            }
          }
        }
        if (inputSource == null)
        {
          // Failed to find a BasicPosInput (or a component with the keyboard
          // focus)
          return;
        }

        int modifiers = 0;
        int keyCode = 0;
        char keyChar = keyCharacter.charValue();
        long when = System.currentTimeMillis();

        // Try to deduce keyCode from keyChar
        if ((keyCode >= '0' && keyCode <= '9') || (keyCode >= 'A' && keyCode <= 'Z') || "".indexOf(keyCode) >= 0)
        {
          keyChar = (char) keyCode;
        }
        else if ((keyChar >= '0' && keyChar <= '9') || (keyChar >= 'A' && keyChar <= 'Z') || "".indexOf(keyChar) >= 0)
        {
          keyCode = keyChar;
        }
        else if (keyChar >= 'a' && keyChar <= 'z')
        {
          // Have lower case alpha, need upper case in the keyCode
          keyCode = keyChar + 'A' - 'a';
        }

        eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_PRESSED, when, modifiers, keyCode, keyChar));
        if (keyChar != KeyEvent.CHAR_UNDEFINED)
        {
          eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_TYPED, when, modifiers, KeyEvent.VK_UNDEFINED,
              keyChar));
        }
        eventQueue.postEvent(new KeyEvent(inputSource, KeyEvent.KEY_RELEASED, when, modifiers, keyCode, keyChar));
       
      }
    }
  }

  public void inputEvent(Vector deviceNames)
  {
    if (alwaysEnabled)
    {
      return;
    }

    if (deviceNames.contains("Keyboard"))
    {
      disabled = true;
      widget.setEnabled(false);
    }
  }

  /**
   * Action listener
   */
  public class ActionListenerImpl implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      processActionEvent(e);
    }
  }

  public void setHorizontalTextAlignment(String align)
  {
    horizontalTextAlignment = align;
  }

  public String getHorizontalTextAlignment()
  {
    return horizontalTextAlignment;
  }

  /**
   * @return the ignorePosInputContents
   */
  public boolean getIgnorePosInputContents()
  {
    return ignorePosInputContents;
  }

  /**
   * @param ignorePosInputContents
   *          the ignorePosInputContents to set
   */
  public void setIgnorePosInputContents(boolean ignorePosInputContents)
  {
    this.ignorePosInputContents = ignorePosInputContents;
  }

  public boolean isAlwaysEnabled()
  {
    return alwaysEnabled;
  }

  public void setAlwaysEnabled(boolean alwaysEnabled)
  {
    this.alwaysEnabled = alwaysEnabled;
  }

  public String getKeyChar()
  {
    return "" + keyCharacter.charValue();
  }

  public void setKeyChar(String value)
  {
    if (value != null && value.length() > 0)
    {
      keyCharacter = new Character(value.charAt(0));
    }
  }
}
