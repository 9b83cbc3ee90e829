/*
 * Wraps a lookup dialog and configures it. The createDialog overloads store the owner window,
 * panel and optional invoker before handing over to the base class, and getNewDialog builds a
 * VLookupDialog from those three fields. prepareDialog copies the button images, text font and
 * colour, group size and row height held here onto the dialog. The showDataList overloads all
 * follow one sequence around the dialog's own showDataList: disable devices, pause the inactivity
 * timer, clear the application busy flag if it was set, then restore the flag and restart the
 * timer. The remaining accessors forward to the dialog only when checkDialog passes and return
 * null when it fails.
 */
package com.cytelin.ui.controls;

import com.cytelin.ui.iface.IGridTable;
import com.cytelin.ui.iface.ILookup;
import com.cytelin.ui.iface.ILookupGroupFetcher;
import com.cytelin.ui.iface.IVDialog;
import com.cytelin.ui.iface.IVLookupDialog;
import com.cytelin.ui.iface.IVLookupList;
import com.cytelin.ui.iface.IVPanel;
import com.cytelin.ui.util.VAppBusy;

import java.awt.Component;
import java.util.Vector;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IGenericLookup;
import uk.co.calvanex.system.iface2.IBusinessObject;
import uk.co.calvanex.system.query.QQuery;

public class VLookup extends VBaseDialogWrapper implements ILookup {
	
	/**
	 * Stays null when the two-argument createDialog is used; getNewDialog passes it on as is.
	 */
	private Component invoker = null;
	private String gridImageName = null;
	private String buttonUpImageName = null;
	private String buttonDownImageName = null;
	private String buttonUpFocusImageName = null;
	private String buttonDisabledImageName = null;
	private java.awt.Font buttonTextFont = null;
	private java.awt.Color buttonTextColor = null;
	private IVPanel panel = null;
	private java.awt.Window window = null;
	/**
	 * Row height given to the dialog's table in prepareDialog; 60 unless setRowHeight is called
	 * first.
	 */
	private int rowHeight = 60;
	/**
	 * Static, so every VLookup instance shares it; only the IData[] form of showDataList writes
	 * it, and the Vector form leaves it unchanged.
	 */
	private static IData[] dataList = null;
	/**
	 * Zero, or any value below one, means prepareDialog leaves the dialog's own group size
	 * untouched.
	 */
	private int groupSize = 0;
	
	public VLookup() {
		super();
	}
	
	/**
	 * The fields are assigned before super.createDialog so that getNewDialog, which reads them,
	 * finds this call's values.
	 */
	public void createDialog(java.awt.Window window, IVPanel panel, java.awt.Component invoker){
		this.window = window;
		this.panel = panel;
		this.invoker = invoker;
		super.createDialog();
	}
	
	public void createDialog(java.awt.Window window, IVPanel panel){
		// The invoker is cleared so that one left by an earlier three-argument call is not reused.
		this.invoker = null;
		this.window = window;
		this.panel = panel;
		super.createDialog();
	}	
	
	protected IVDialog getNewDialog() {
		return new VLookupDialog(window, panel, invoker);
	}
	
	protected void prepareDialog(IVDialog dialog) {
		// The casts below need the dialog to be an IVLookupDialog, which holds for the
		// VLookupDialog that getNewDialog creates; any other dialog type throws
		// ClassCastException.
		super.prepareDialog(dialog);
		((IVLookupDialog)dialog).setButtonUpImageName(buttonUpImageName);
		((IVLookupDialog)dialog).setButtonDownImageName(buttonDownImageName);
		((IVLookupDialog)dialog).setButtonUpFocusImageName(buttonUpFocusImageName);
		((IVLookupDialog)dialog).setButtonDisabledImageName(buttonDisabledImageName);
		((IVLookupDialog)dialog).setGridImageName(gridImageName);
		((IVLookupDialog)dialog).setButtonTextFont(buttonTextFont);
		((IVLookupDialog)dialog).setButtonTextColor(buttonTextColor);
		// Only a positive group size is pushed, so the default of 0 leaves the dialog's setting
		// alone.
		if(getGroupSize()>0)((IVLookupDialog)dialog).setGroupSize(getGroupSize());
		((IVLookupDialog)dialog).getTable().setRowHeight(rowHeight);
	}
	
	public void setRowHeight(int num) {
		rowHeight = num;
	}
	
	public int getRowHeight() {
		return rowHeight;
	}
	
	/**
	 * Shows the data with row 0 as the initial selection.
	 */
	public void showDataList(IData[] data, String format){
		showDataList(data, format, 0);
	}
	
	public void showDataList(IData[] data, String format, int initialSelection){
		// Stored before checkDialog runs, so getDataList returns this array even when no dialog
		// could be shown.
		dataList = data;
		try {
		    disableAllDevices();
		    setInactivityTimerActive(false);
		    if (checkDialog()) {
		    	// The busy flag is cleared only while the dialog shows the data and is set again
		    	// only if it was set before; a flag that was already false stays false.
		    	boolean appBusy = VAppBusy.getBusy();
		    	if (appBusy) {
		    		VAppBusy.setBusy(false);
		    	}
		    	((IVLookupDialog)dialog).showDataList(data, format, initialSelection);
		    	if (appBusy) {
		    		VAppBusy.setBusy(true);
		    	}
		    }
		} finally {
		    // In a finally block, so the inactivity timer restarts even if the dialog throws;
		    // devices disabled above are not re-enabled here.
		    setInactivityTimerActive(true);
		}
	  }
	
	/**
	 * Returns whatever array the last IData[] showDataList call stored, from any instance, or null
	 * if there has been no such call.
	 */
	public static IData[] getDataList() {
		return dataList;
	}

	public void showDataList(Vector data, String format){
		showDataList(data, format, 0);
	}
	
	public void showDataList(Vector data, String format, int initialSelection){
		try {
		    disableAllDevices();
		    setInactivityTimerActive(false);
		    if (checkDialog()) {
		    	boolean appBusy = VAppBusy.getBusy();
		    	if (appBusy) {
		    		VAppBusy.setBusy(false);
		    	}
		    	((IVLookupDialog)dialog).showDataList(data, format, initialSelection);
		    	if (appBusy) {
		    		VAppBusy.setBusy(true);
		    	}
		    }
		} finally {
		    setInactivityTimerActive(true);
		}
	}
	
	public boolean showDataList(IBusinessObject businessObject, ILookupGroupFetcher lookupGroupFetcher, String format, IBusinessObject firstBusinessObject) {
		return showDataList(businessObject, lookupGroupFetcher, format, 0, firstBusinessObject);
	}

	public boolean showDataList(IBusinessObject businessObject, ILookupGroupFetcher lookupGroupFetcher, String format, int initialSelection, IBusinessObject firstBusinessObject) {
		try {
			disableAllDevices();
			setInactivityTimerActive(false);
			// Stays false when checkDialog fails, so the caller cannot tell a missing dialog from
			// a failed fetch.
			boolean dataSuccessfullyFetched = false;
			if (checkDialog()) {
				boolean appBusy = VAppBusy.getBusy();
				if (appBusy) {
					VAppBusy.setBusy(false);
				}
				// The result comes from the dialog's own fetch through the group fetcher.
				dataSuccessfullyFetched = ((IVLookupDialog) dialog).showDataList(businessObject, lookupGroupFetcher, format, initialSelection, firstBusinessObject);
				if (appBusy) {
					VAppBusy.setBusy(true);
				}
			}
			return dataSuccessfullyFetched;
		} finally {
			setInactivityTimerActive(true);
		}
	}
	
	public boolean showDataList(IGenericLookup lookup, QQuery query, String format) {
		return showDataList(lookup, query, format, 0);
	}

	/**
	 * Same sequence as the business-object form; it returns the dialog's fetch result, or false
	 * without a dialog.
	 */
	public boolean showDataList(IGenericLookup lookup, QQuery query, String format, int initialSelection){
		try {
		    disableAllDevices();
		    setInactivityTimerActive(false);
		    boolean dataSuccessfullyFetched=false;
		    if (checkDialog()) {
		    	boolean appBusy = VAppBusy.getBusy();
		    	if (appBusy) {
		    		VAppBusy.setBusy(false);
		    	}
		    	dataSuccessfullyFetched = ((IVLookupDialog)dialog).showDataList(lookup, query, format, initialSelection);
		    	if (appBusy) {
		    		VAppBusy.setBusy(true);
		    	}
		    }
		    return dataSuccessfullyFetched;
		} finally {
		    setInactivityTimerActive(true);
		}
	  }
	
	/**
	 * Each column setter is silently dropped when checkDialog fails.
	 */
	public void setHeaders(String headers){
		if (checkDialog()) ((IVLookupDialog)dialog).setHeaders(headers);
	}
	
	public void setCols(int cols){
		if (checkDialog()) ((IVLookupDialog)dialog).setCols(cols);
	}
	
	public void setHeader(int col, String header){
		if (checkDialog()) ((IVLookupDialog)dialog).setHeader(col, header);
	}
	
	public void setColWidth(int col, int width){
		if (checkDialog()) ((IVLookupDialog)dialog).setColWidth(col, width);
	}
	
	/**
	 * Returns null when there is no dialog, so callers must check the result before use.
	 */
	public IGridTable getTable(){
		if (checkDialog()) return ((IVLookupDialog)dialog).getTable();
		else return null;
	}
	
	public IVLookupList getLookupList() {
		if (checkDialog()) return ((IVLookupDialog)dialog).getLookupList();
		else return null;
	}
	
	public IData getSelectedData() {
		if (checkDialog()) return ((IVLookupDialog)dialog).getSelectedData();
		else return null;
	}
	
    public void setCaller(Object caller)
    {
        if (checkDialog()) ((IVLookupDialog)dialog).setCaller(caller);
    }
    
    public Object getCaller()
    {
        if (checkDialog()) return ((IVLookupDialog)dialog).getCaller();
        else return null;
    }

	public void setGridImageName(String gridImageName) {
		this.gridImageName = gridImageName;
	}

	public String getGridImageName() {
		return this.gridImageName;
	}
	
	public void setButtonUpImageName(String buttonUpImageName) {
		this.buttonUpImageName = buttonUpImageName;
	}

	public String getButtonUpImageName() {
		return this.buttonUpImageName;
	}
	
	public void setButtonDownImageName(String buttonDownImageName) {
		this.buttonDownImageName = buttonDownImageName;
	}

	public String getButtonDownImageName() {
		return this.buttonDownImageName;
	}
	
	public void setButtonUpFocusImageName(String buttonUpFocusImageName) {
		this.buttonUpFocusImageName = buttonUpFocusImageName;
	}

	public String getButtonUpFocusImageName() {
		return this.buttonUpFocusImageName;
	}
	
	public void setButtonDisabledImageName(String buttonDisabledImageName) {
		this.buttonDisabledImageName = buttonDisabledImageName;
	}

	public String getButtonDisabledImageName() {
		return this.buttonDisabledImageName;
	}
	
	public java.awt.Font getButtonTextFont() {
		return buttonTextFont;
	}

	public void setButtonTextFont(java.awt.Font buttonTextFont) {
		this.buttonTextFont = buttonTextFont;
	}
	
	public java.awt.Color getButtonTextColor() {
		return buttonTextColor;
	}

	public void setButtonTextColor(java.awt.Color buttonTextColor) {
		this.buttonTextColor = buttonTextColor;
	}
	
	public void setGroupSize(int groupSize) {
		this.groupSize = groupSize;
	}
	
	public int getGroupSize() {
		return groupSize;
	}	
}
