/*
 * Drives a VFormPanel widget from stored properties. initWidget fills the wrapper's area with the
 * widget, chooses the widget's name, and pushes every stored button list, image, colour and layout
 * flag onto the widget before calling its init. startWidget detaches the applet named posinput
 * from the display interface and then starts the form. stop stops the base and then the form, and
 * reattaches that applet. The setters therefore only take effect if they are called before
 * initWidget runs.
 */
package com.cytelin.ui.wrappers;

import com.cytelin.ui.base.VFormPanel;

import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IDisplayInterface;
import uk.co.calvanex.system.iface.IPosInputEx;
import uk.co.calvanex.system.iface2.ILogHandler;

public class VFormWrapper extends WidgetWrapper {

	/**
	 * Comma-separated button names; each default list below also has four comma-separated entries,
	 * one per default name here.
	 */
	private String buttonNames = "Accept, Delete, Cancel, Missing"; 
	/**
	 * Passed to the widget as is, including null when no function keys are set.
	 */
	private String fKeyNames = null; 
	private String mandatoryAwareButtonsString = "true, false, false, true";
	private String mandatoryAwareBehaviourInvertedButtonsString = "false, false, false, true";
	private String initiallyEnabledButtonsString = "false, false, true, true";
	private String shouldVerifyInputWhenFocusTargetButtonsString = "true, true, false, true";
	/**
	 * One position per button, every default being Centre.
	 */
	private String buttonPositionsString = "Centre, Centre, Centre, Centre";
	private String defaultButtonName = "Accept";
	private boolean usePopKeyboard = false;
	private String controlPanelButtonUpImage = null;
	private String controlPanelButtonDownImage = null;
	private String controlPanelButtonUpFocusImage = null;
	private String controlPanelButtonUpDefaultImage = null;
	private String controlPanelButtonDownDefaultImage = null;
	private String controlPanelButtonUpFocusDefaultImage = null;
	private String controlPanelButtonDisabledImage = null;
	private String controlPanelButtonDisabledDefaultImage = null;
	private java.awt.Color foregroundColour = null;
	private java.awt.Color backgroundColour = null;
	private String imageName = null;
	/**
	 * When left null, initWidget derives the widget name instead of using this value.
	 */
	private String formName = null;
	protected boolean lockAspectRatio = false;

	public void initWidget() {
		
		// Places the widget at the wrapper's origin with the wrapper's full current size.
		widget.setBounds(0, 0, getSize().width, getSize().height);

		String name = formName;
		if (name == null) {

			// if no name set - determine the name from the class name or widget class.
			name = getName();
			// Takes the simple name of this wrapper's class; for VFormWrapper itself that is
			// "VFormWrapper".
			String testName = getClass().getName();
			testName = testName.substring(testName.lastIndexOf('.') + 1);
			// If the wrapper's name matches its own class name, ignoring case, the widget's simple
			// class name is used instead; for example, a widget of class com.example.OrderForm
			// would be named "OrderForm". Any other wrapper name is kept.
			if (name.equalsIgnoreCase(testName)) {
				name = widget.getClass().getName();
				name = name.substring(name.lastIndexOf('.') + 1);
			} 
		} 

		widget.setName(name);		

		((VFormPanel)widget).setBackgroundColour(backgroundColour); 
		((VFormPanel)widget).setButtonNames(buttonNames);
		((VFormPanel)widget).setFKeyNames(fKeyNames);
		((VFormPanel)widget).setButtonPositionsString(buttonPositionsString);
		((VFormPanel)widget).setControlPanelButtonDownImage(controlPanelButtonDownImage); 
		((VFormPanel)widget).setControlPanelButtonUpImage(controlPanelButtonUpImage); 
		((VFormPanel)widget).setControlPanelButtonUpFocusImage(controlPanelButtonUpFocusImage); 
		((VFormPanel)widget).setControlPanelButtonUpDefaultImage(controlPanelButtonUpDefaultImage); 
		((VFormPanel)widget).setControlPanelButtonDownDefaultImage(controlPanelButtonDownDefaultImage); 
		((VFormPanel)widget).setControlPanelButtonUpFocusDefaultImage(controlPanelButtonUpFocusDefaultImage);
		((VFormPanel)widget).setControlPanelButtonDisabledImage(controlPanelButtonDisabledImage); 
		((VFormPanel)widget).setControlPanelButtonDisabledDefaultImage(controlPanelButtonDisabledDefaultImage);
		((VFormPanel)widget).setImageName(imageName); 
		((VFormPanel)widget).setInitiallyEnabledButtonsString(initiallyEnabledButtonsString);
		((VFormPanel)widget).setMandatoryAwareBehaviourInvertedButtonsString(mandatoryAwareBehaviourInvertedButtonsString);
		((VFormPanel)widget).setMandatoryAwareButtonsString(mandatoryAwareButtonsString);
		((VFormPanel)widget).setShouldVerifyInputWhenFocusTargetButtonsString(shouldVerifyInputWhenFocusTargetButtonsString);
		((VFormPanel)widget).setDefaultButton(defaultButtonName);
		((VFormPanel)widget).setUsePopKeyboard(usePopKeyboard);
		((VFormPanel)widget).setAppletContext(getAppletContext());
		((VFormPanel)widget).setCodeBase(getCodeBase());
		((VFormPanel)widget).setLockAspectRation(getLockAspectRatio());
		((VFormPanel)widget).init();
	}

	public void startWidget() {
		// The POS input is removed before the form starts and is only added back in stop.
		setPosInputEnabled(false);
		((VFormPanel)widget).start();
	}

	/**
	 * Notifications and language changes are ignored here.
	 */
	public void notification(Object data, boolean languageChange) {
		// do nothing.
	}

	public void stop() {
		// The order is base stop, then form stop, then POS input reattached, the reverse of
		// startWidget.
		super.stop();
		((VFormPanel)widget).stop();
		setPosInputEnabled(true);
	}

	private void setPosInputEnabled(boolean enabled) {
		// The trace line is built only when trace logging is on.
		ILogHandler log = IDebug.debug.getLogHandler(this.getClass().getName());
		if (log.isLogTraceEnabled()) log.logTrace("VFormWrapper.setPosInputEnabled name=" + widget.getName() + " enabled=" + enabled);
		IDisplayInterface displayInterface = Configuration.getDisplayInterface();
		// The applet named "posinput" is looked up on each call; null is ignored silently, and any
		// object that is not an IPosInputEx is logged as an error and left alone.
		Object o = getAppletContext().getApplet("posinput");
		if (o instanceof IPosInputEx) {
			IPosInputEx posInput = (IPosInputEx) o;
			if (enabled) {
				displayInterface.addPosInput(posInput);
			} else {
				displayInterface.removePosInput(posInput);
			}
		} else {
			if (o != null) {
				log.logError("VFormWrapper.setPosInputEnabled not IPosInputEx " + o);
			}
		}
	}
	
	/**
	 * The form path is kept in the inherited widgetClass field, so setFormPath and getFormPath
	 * read and write that same value.
	 */
	public void setFormPath(String formPath) {
		widgetClass = formPath;
	}

	public String getFormPath() {
		return widgetClass;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return this.imageName;
	}
	
	public void setBackgroundColour(java.awt.Color backgroundColour) {
		this.backgroundColour = backgroundColour;
	}

	public java.awt.Color getBackgroundColour() {
		return this.backgroundColour;
	}
	
	public void setForegroundColour(java.awt.Color foregroundColour) {
		this.foregroundColour = foregroundColour;
	}

	public java.awt.Color getForegroundColour() {
		return this.foregroundColour;
	}

	public void setControlPanelButtonUpImage(String controlPanelButtonUpImage) {
		this.controlPanelButtonUpImage = controlPanelButtonUpImage;
	}

	public String getControlPanelButtonUpImage() {
		return this.controlPanelButtonUpImage;
	}
	
	public void setControlPanelButtonDownImage(String controlPanelButtonDownImage) {
		this.controlPanelButtonDownImage = controlPanelButtonDownImage;
	}

	public String getControlPanelButtonDownImage() {
		return this.controlPanelButtonDownImage;
	}
	
	public void setControlPanelButtonUpFocusImage(String controlPanelButtonUpFocusImage) {
		this.controlPanelButtonUpFocusImage = controlPanelButtonUpFocusImage;
	}
	
	public String getControlPanelButtonUpFocusImage() {
		return this.controlPanelButtonUpFocusImage;
	}
	
	public void setControlPanelButtonUpDefaultImage(String controlPanelButtonUpDefaultImage) {
		this.controlPanelButtonUpDefaultImage = controlPanelButtonUpDefaultImage;
	}

	public String getControlPanelButtonUpDefaultImage() {
		return this.controlPanelButtonUpDefaultImage;
	}
	
	public void setControlPanelButtonDownDefaultImage(String controlPanelButtonDownDefaultImage) {
		this.controlPanelButtonDownDefaultImage = controlPanelButtonDownDefaultImage;
	}

	public String getControlPanelButtonDownDefaultImage() {
		return this.controlPanelButtonDownDefaultImage;
	}
	
	public void setControlPanelButtonUpFocusDefaultImage(String controlPanelButtonUpFocusDefaultImage) {
		this.controlPanelButtonUpFocusDefaultImage = controlPanelButtonUpFocusDefaultImage;
	}
	
	public String getControlPanelButtonUpFocusDefaultImage() {
		return this.controlPanelButtonUpFocusDefaultImage;
	}
	
	public void setControlPanelButtonDisabledImage(String controlPanelButtonDisabledImage) {
		this.controlPanelButtonDisabledImage = controlPanelButtonDisabledImage;
	}
	
	public String getControlPanelButtonDisabledImage() {
		return this.controlPanelButtonDisabledImage;
	}
	
	public void setControlPanelButtonDisabledDefaultImage(String controlPanelButtonDisabledDefaultImage) {
		this.controlPanelButtonDisabledDefaultImage = controlPanelButtonDisabledDefaultImage;
	}
	
	public String getControlPanelButtonDisabledDefaultImage() {
		return this.controlPanelButtonDisabledDefaultImage;
	}
	
	public String getButtonNames() {
		return this.buttonNames;
	}
	
	public void setButtonNames(String buttonNames) {
		this.buttonNames = buttonNames;
	}
	public String getFunctionKeys() {
		return this.fKeyNames;
	}
	
	public void setFunctionKeys(String fKeyNames) {
		this.fKeyNames = fKeyNames;
	}
	
	public String getMandatoryAwareButtonsString() {
		return this.mandatoryAwareButtonsString;
	}
	
	public void setMandatoryAwareButtonsString(String mandatoryAwareButtonsString) {
		this.mandatoryAwareButtonsString = mandatoryAwareButtonsString;
	}
	
	public String getMandatoryAwareBehaviourInvertedButtonsString() {
		return this.mandatoryAwareBehaviourInvertedButtonsString;
	}
	
	public void setMandatoryAwareBehaviourInvertedButtonsString(String mandatoryAwareBehaviourInvertedButtonsString) {
		this.mandatoryAwareBehaviourInvertedButtonsString = mandatoryAwareBehaviourInvertedButtonsString;
	}
	
	public String getShouldVerifyInputWhenFocusTargetButtonsString() {
		return this.shouldVerifyInputWhenFocusTargetButtonsString;
	}
	
	public void setShouldVerifyInputWhenFocusTargetButtonsString(String shouldVerifyInputWhenFocusTargetButtonsString) {
		this.shouldVerifyInputWhenFocusTargetButtonsString = shouldVerifyInputWhenFocusTargetButtonsString;
	}
	
	public String getInitiallyEnabledButtonsString() {
		return this.initiallyEnabledButtonsString;
	}
	
	public void setInitiallyEnabledButtonsString(String initiallyEnabledButtonsString) {
		this.initiallyEnabledButtonsString = initiallyEnabledButtonsString;
	}
	
	public String getButtonPositionsString() {
		return buttonPositionsString;
	}
	
	public void setButtonPositionsString(String buttonPositionsString){
		this.buttonPositionsString = buttonPositionsString;
	}
	public String getDefaultButton() {
		return this.defaultButtonName;
	}
	
	public void setDefaultButton(String defaultButtonName) {
		this.defaultButtonName = defaultButtonName;
	}	

	public boolean getUsePopKeyboard() {
		return usePopKeyboard;
	}
	
	public void setUsePopKeyboard(boolean usePopKeyboard){
		this.usePopKeyboard = usePopKeyboard;
	}
	
	/**
	 * Handed to the widget through setLockAspectRation during initWidget; changing it afterwards
	 * has no effect on an initialised widget.
	 */
	public void setLockAspectRatio(boolean lockAspectRatio) {
		this.lockAspectRatio = lockAspectRatio;
	}

	public boolean getLockAspectRatio() {
		return lockAspectRatio;
	}
	
	/**
	 * Set this to give the widget a fixed name and skip the name derivation in initWidget.
	 */
	public void setFormName(String formName){
    	this.formName = formName;
    }

    public String getFormName(){
    	return this.formName;
    }
}
