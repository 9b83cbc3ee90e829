package uk.co.calvanex.beanstore.controls;

import java.awt.event.MouseEvent;

import uk.co.calvanex.system.engine.TransparentIndicator;

public class LightWeightTouchscreenEJButton extends TransparentIndicator {
    
    public static final String EJ_BUTTON_UP   = "";
    public static final String EJ_BUTTON_DOWN = "down";

    protected LightWeightTouchscreenEJ theEJ = null;
    protected String ejName;
    protected String mode = null;

    public LightWeightTouchscreenEJButton() {
        super();
        this.component = new TransparentIndicator.LightCanvas(this);
        this.transparent = true;
        this.component.addMouseListener(new EJButtonMCL());
    }

    /**
       <p>This provides a way of specifying the name of the EJ that
       this control should send notifications to when the user clicks
       on it.</p>
       
       @param ejName a String containing the name of EJ.
    */
    public void setEjName(String ejName) {
        this.ejName = ejName;
    }
    /**
       <p>The name of the EJ that this control should send
       notifications to when the user clicks on it.</p>
       
       @return a String containing the name of EJ.
    */
    public String getEjName() {
        return ejName;
    }

    /**
       <p>This method allows the programmer to define what mode this
       button is to run in. A value of
       LightWeightTouchscreenEJButton.EJ_BUTTON_UP defines a button
       for moving the ticker tape up; a value of
       LightWeightTouchscreenEJButton.EJ_BUTTON_DOWN defines a button
       for moving the ticker tape down.</p>
       
       @param mode a String value containing the mode for this button
       to run in.
    */
    public void setMode(String mode) {
        this.mode = mode;
    }
    /**
       <p>This method returns what mode this button is to run in: a
       value of LightWeightTouchscreenEJButton.EJ_BUTTON_UP defines a
       button for moving the ticker tape up; a value of
       LightWeightTouchscreenEJButton.EJ_BUTTON_DOWN defines a button
       for moving the ticker tape down.</p>
       
       @return a String value containing the mode for this button to
       run in.
    */
    public String getMode() {
        return mode;
    }

    /**
        <p>This method attempts to load the reference of the
        LightWeightTouchscreenEJ component with the configured EJ
        name.</p>
    */
    public void loadEJReference() {
        this.theEJ = (LightWeightTouchscreenEJ) this.getAppletContext().getApplet(ejName);
        if (this.theEJ == null) {
            log.logError("LightWeightTouchscreenEJButton running in \"" + mode +
                           "\" mode can not find the EJ: " + ejName);
        }
    }
    public void moveUp() {
        if (this.theEJ == null) {
            loadEJReference();
        }
        if (this.theEJ == null) {
            log.logError("EJ is null!");
        } else {
            theEJ.moveUp();
        }
    }
    
    public void moveDown() {
        if (this.theEJ == null) {
            loadEJReference();
        }
        if (this.theEJ == null) {
            log.logError("EJ is null!");
        } else {
            theEJ.moveDown();
        }
    }
    /**
     *  <p>Inner class to listen to the mouse clicks on the button.</p>
     */
    private class EJButtonMCL extends TransparentIndicator.MouseClickListener {
        private EJButtonMCL() {
            super(LightWeightTouchscreenEJButton.this);
        }
        public void mouseClicked(MouseEvent e) {
            if (LightWeightTouchscreenEJButton.this.mode != null &&
                  LightWeightTouchscreenEJButton.this.mode.equalsIgnoreCase(EJ_BUTTON_UP)) {
                moveUp();
            } else if (LightWeightTouchscreenEJButton.this.mode != null &&
                       LightWeightTouchscreenEJButton.this.mode.equalsIgnoreCase(EJ_BUTTON_DOWN)) {
                moveDown();
            } else {
                log.logError("LightWeightTouchscreenEJButton setup with invalid mode: " + mode);
            }
        }
    }
}
