/*
 * Builds a form that shows a card's details read-only and asks the operator for an authorisation
 * number. init runs the base setup, then jbInit stacks a fixed-height header of absolutely placed
 * labels, a middle row of card fields and a footer holding the only editable field into a vertical
 * main panel. Fields bind by name paths: DataWrapper.first.* supplies the card details and
 * DataWrapper.second.authorisationCode receives the entered code.
 */
package uk.co.calvanex.beanstore.paycard;

import com.cytelin.ui.base.VFormPanel;
import com.cytelin.ui.border.VEtchedBorder;
import com.cytelin.ui.controls.VLabel;
import com.cytelin.ui.controls.VNumericInputField;
import com.cytelin.ui.controls.VTextInputField;
import com.cytelin.ui.layout.VPanelLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Form for entering the authorisation number of a card that requires
 * manual authorisation.
 */
public class PayCardManualForm extends VFormPanel
{
/**
 * Simple routine to initialise the class
 */
public void init()
  {
  // Base initialisation runs first because jbInit then adds the main panel to getContentPane().
  super.init();
  try
    {
    jbInit();
    }
  catch(Exception e)
    {
    // Layout errors are only printed, so init still returns normally, possibly with a partly built
    // form.
    e.printStackTrace();
    }
  }

  /**
   * These field initialisers run before init is called, so every panel and control already exists
   * when jbInit configures them.
   */
  JPanel mainPanel = new JPanel();

  JPanel headerPanel = new JPanel();
  JPanel middlePanel = new JPanel();
  JPanel leftPanel = new JPanel();
  JPanel rightPanel = new JPanel();

  JPanel footerPanel = new JPanel();

  VLabel pleaseCall = new VLabel();
  VLabel authPhoneNumber = new VLabel();
  VLabel forAuth = new VLabel();
  VLabel merchantLabel = new VLabel();
  VLabel merchantNumber = new VLabel();
  VLabel referenceLabel = new VLabel();
  VLabel referenceNumber = new VLabel();

  VTextInputField cardNumber = new VTextInputField();
  VTextInputField startDate = new VTextInputField();
  VNumericInputField issueNumber = new VNumericInputField();
  VTextInputField expiryDate = new VTextInputField();
  VTextInputField authNumber = new VTextInputField();
  VLabel headerText = new VLabel();

private void jbInit() throws Exception
    {
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setOpaque(false);
    mainPanel.setBorder(new VEtchedBorder());
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(Box.createVerticalGlue());
    headerPanel.setOpaque(false);
    // With a null layout, each header child is sized only by its setBounds call. Equal minimum and
    // maximum heights of 75 keep room for three 22-pixel rows at y 0, 25 and 50, the last ending
    // at 72.
    headerPanel.setLayout(null);
    headerPanel.setPreferredSize(new Dimension(32767, 75));
    headerPanel.setMinimumSize(new Dimension(0, 75));
    headerPanel.setMaximumSize(new Dimension(32767, 75));
    mainPanel.add(headerPanel);
    mainPanel.add(Box.createVerticalGlue());
    middlePanel.setOpaque(false);
    // The single grid cell lets leftPanel fill the whole middle row.
    middlePanel.setLayout(new GridLayout(1, 1));
    mainPanel.add(middlePanel);
    leftPanel.setOpaque(false);
    leftPanel.setLayout(new VPanelLayout());
    middlePanel.add(leftPanel);
    rightPanel.setOpaque(false);
    rightPanel.setLayout(new VPanelLayout());
    mainPanel.add(Box.createVerticalGlue());
    footerPanel.setOpaque(false);
    footerPanel.setLayout(new VPanelLayout());
    footerPanel.setPreferredSize(new Dimension(32767, 30));
    mainPanel.add(footerPanel);
    mainPanel.add(Box.createVerticalGlue());
    headerText.setText("Card requires manual authorization");
    headerText.setBounds(new Rectangle(12, 0, 325, 22));
    headerPanel.add(headerText);
    pleaseCall.setText("Please Call");
    pleaseCall.setBounds(new Rectangle(12, 25, 86, 22));
    headerPanel.add(pleaseCall);
    // Value labels start at x 104, which is the caption x of 12, plus the caption width of 86,
    // plus a gap of 6.
    authPhoneNumber.setBounds(new Rectangle(104, 25, 174, 22));
    headerPanel.add(authPhoneNumber);
    merchantLabel.setText("Merchant #");
    merchantLabel.setBounds(new Rectangle(12, 50, 86, 22));
    headerPanel.add(merchantLabel);
    merchantNumber.setBounds(new Rectangle(104, 50, 174, 22));
    headerPanel.add(merchantNumber);

    // The card fields are disabled and cannot request focus, so they only display the bound
    // values.
    cardNumber.setRequestFocusEnabled(false);
    cardNumber.setTextFieldWidth(200);
    cardNumber.setLabel("Card Number");
    cardNumber.setEnabled(false);
    cardNumber.setFieldName("DataWrapper.first.cardNumber");
    leftPanel.add(cardNumber);
    startDate.setRequestFocusEnabled(false);
    startDate.setLabel("Start Date");
    startDate.setEnabled(false);
    startDate.setFieldName("DataWrapper.first.startDate");
    startDate.setMask("NNNN");
    leftPanel.add(startDate);
    issueNumber.setRequestFocusEnabled(false);
    issueNumber.setLabel("Issue No.");
    issueNumber.setEnabled(false);
    issueNumber.setFieldName("DataWrapper.first.issueNumber");
    // Two integer digits and no decimals allow issue numbers from 0 to 99.
    issueNumber.setIntegers(2);
    issueNumber.setDecimals(0);
    leftPanel.add(issueNumber);
    rightPanel.add(Box.createVerticalStrut(24));
    expiryDate.setRequestFocusEnabled(false);
    expiryDate.setLabel("Expiry Date");
    expiryDate.setEnabled(false);
    expiryDate.setFieldName("DataWrapper.first.expiryDate");
    expiryDate.setMask("NNNN");
    leftPanel.add(expiryDate);

    rightPanel.add(Box.createVerticalStrut(24));
    authNumber.setLabel("Enter authorization number");
    // Being mandatory, this is the only value the operator must supply, and it is written to the
    // second element of the DataWrapper.
    authNumber.setMandatory(true);
    authNumber.setFieldName("DataWrapper.second.authorisationCode");
    footerPanel.add(authNumber);

    }


  /**
   * Returns the current version control revision
   */
  public long getRevision()
    { return determineRevision("$Revision: 1$"); }

}
