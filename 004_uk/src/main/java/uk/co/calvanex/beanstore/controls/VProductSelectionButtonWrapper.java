package uk.co.calvanex.beanstore.controls;

import com.cytelin.v21.beanstore.productselection.ProductSelectionButton;

import java.awt.Image;

import javax.swing.ImageIcon;

import uk.co.calvanex.system.util.ConfigFile;

public class VProductSelectionButtonWrapper extends VButtonWrapper
{
  private boolean drawLine = true;

  /**
   * Width of border drawn by button
   */
  private int buttonBorderWidth;

  /**
   * Name of data field which holds name of image to display
   */
  private String imageFieldName = null;

  /**
   * Name of data field which holds message to display in button
   */
  private String labelFieldName = null;

  public VProductSelectionButtonWrapper()
  {
    widgetClass = "com.cytelin.v21.beanstore.productselection.ProductSelectionButton";
  }

  public void initWidget()
  {
    super.initWidget();
    ((ProductSelectionButton) widget).setButtonBorderWidth(buttonBorderWidth);
    ((ProductSelectionButton) widget).setDrawLine(drawLine);

    Object labelField = displayInterface.getDataValue(labelFieldName);
    if (labelField != null)
    {
      ((ProductSelectionButton) widget).setText(labelField.toString());
    }
    Object imageField = displayInterface.getDataValue(imageFieldName);
    if (imageField != null)
    {
      Image image = new ConfigFile(imageField.toString()).getImage(getToolkit());
      //Use image icon to test for valid image.
      ImageIcon imageIcon = new ImageIcon(image);
      if (imageIcon.getIconHeight() != -1)
      {
        ((ProductSelectionButton) widget).setIcon(imageIcon);
      }
    }
  }

  public int getButtonBorderWidth()
  {
    return buttonBorderWidth;
  }

  public void setButtonBorderWidth(int buttonBorderWidth)
  {
    this.buttonBorderWidth = buttonBorderWidth;
  }

  public boolean getDrawLine()
  {
    return drawLine;
  }

  public void setDrawLine(boolean drawLine)
  {
    this.drawLine = drawLine;
  }

  /**
   * @return the imageFieldName
   */
  public String getImageFieldName()
  {
    return imageFieldName;
  }

  /**
   * @param imageFieldName
   *          the imageFieldName to set
   */
  public void setImageFieldName(String imageFieldName)
  {
    this.imageFieldName = imageFieldName;
  }

  /**
   * @return the labelFieldName
   */
  public String getLabelFieldName()
  {
    return labelFieldName;
  }

  /**
   * @param labelFieldName
   *          the labelFieldName to set
   */
  public void setLabelFieldName(String labelFieldName)
  {
    this.labelFieldName = labelFieldName;
  }
}
