/*
 * Finds and names the hot-key panel group for the current till, and forwards hot-key navigation
 * events to the HotKeyActionSupport engine support object. getName fetches the support objects
 * lazily and takes the panel group id from the till. If the till has none, it uses the device
 * personality of the till's first active device link, then caches the group's id and name. Each
 * failure path returns an empty name instead of throwing.
 */
package com.cytelin.v21.beanstore.hotkeys;

import com.cytelin.ui.navigation.NavigationEvent;
import com.cytelin.v21.beanstore.controls.navigation.VNavigationPanelWrapper;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.IDevicePersonality;
import uk.co.calvanex.beanstore.posbase.IDevicePersonalityLookup;
import uk.co.calvanex.beanstore.posbase.IDevpDevcLink;
import uk.co.calvanex.beanstore.posbase.IDevpDevcLinkDeviceIdLookup;
import uk.co.calvanex.beanstore.posbase.IPanelGroup;
import uk.co.calvanex.beanstore.posbase.IPanelGroupIdLookup;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.system.error.PosException;

/**
 * HotKeyPanelWrapper 
 * This will create a hot key panel if one exists.
 */
public class HotKeyPanelWrapper extends VNavigationPanelWrapper {

	protected IPanelGroupIdLookup panelGroupIdLookup = null;
	protected IDevicePersonalityLookup devpLookup = null;
	protected IDevpDevcLinkDeviceIdLookup devpDevcLinkLookup = null;
	protected IHotKeyActionSupport hotKeyActionSupport = null;
	
	protected BigDecimal panelGroupId = null;
	protected String panelGroupName = null;

	public HotKeyPanelWrapper() {
		super();
	}
	
	/**
	 * On a PosException the remaining lookups are skipped and stay null, which getName detects and
	 * reports.
	 */
	public void initialiseSupportObject() {
		try {
			panelGroupIdLookup = (IPanelGroupIdLookup) posEngine.getSupportObject(
					"PanelGroupIdLookup");
			hotKeyActionSupport = (IHotKeyActionSupport) posEngine.getSupportObject(
					"HotKeyActionSupport");
			devpLookup = (IDevicePersonalityLookup) posEngine.getSupportObject("DevicePersonalityLookup");
			devpDevcLinkLookup = (IDevpDevcLinkDeviceIdLookup) posEngine.getSupportObject("DevpDevcLinkDeviceIdLookup");
		} catch (PosException pe) {
			log.logFatal("HotKeyPanelWrapper.initPanelGroupLookup: Error initialising HotKeyPanelWrapper", pe);
		}
	}
	
	public String getName() {

		// Initialisation is retried on every call while either needed object is still missing.
		if (panelGroupIdLookup == null || hotKeyActionSupport == null) {
			log.logError("HotKeyPanelWrapper.getName: Initialising support objects.");
			initialiseSupportObject();
		}

		if (panelGroupIdLookup == null || hotKeyActionSupport == null) {
			log.logError("HotKeyPanelWrapper.getName: panelGroupIdLookup or hotKeyActionSupport is null");
			log.logError("HotKeyPanelWrapper.getName: panelGroupIdLookup == null ? " + (panelGroupIdLookup == null));
			log.logError("HotKeyPanelWrapper.getName: hotKeyActionSupport == null ? " + (hotKeyActionSupport == null));
			return "";
		}

		// panelGroupId is set only after a successful lookup, so a resolved name comes from the
		// cache while a failed resolution is retried on the next call.
		if (panelGroupId != null)
			return panelGroupName;

		// The till record comes from the engine's application data under the key "till".
		ITill thisTill = (ITill)posEngine.getAppData().getValue("till");
		BigDecimal hotKeyPanelGroupID = thisTill.getHotKeyPanelGroup();

		if (hotKeyPanelGroupID == null){
			try {    
					BigDecimal devpId = null;
					IDevpDevcLink[] devpDevcLinks = devpDevcLinkLookup.fetchByDeviceId(thisTill.getId());
					// Only the first active link counts; later active links are ignored.
					for (int i = 0; i < devpDevcLinks.length; i++) {
						if (devpDevcLinks[i].getActive()) {
							devpId = devpDevcLinks[i].getDevicePersonalityId();
							break;
						}
					}
					
					if (devpId != null) {
						IDevicePersonality devp = (IDevicePersonality)devpLookup.fetchEqual(devpId);
						if (devp != null) {
							hotKeyPanelGroupID = devp.getHotKey();
						}
					}
					
			} catch (PosException pe) {
				log.logError("Unable to determine hot keys from device personality", pe);
			}
			log.logTrace("JONINFO::HKPW:: panel group id = " + hotKeyPanelGroupID + ", and was read from the dper");
		}
		else
			log.logTrace("JONINFO::HKPW:: panel group id = " + hotKeyPanelGroupID + ", and was read from the till");    
		// No id from either source means there is no hot-key panel, which is signalled by an empty
		// name.
		if (hotKeyPanelGroupID == null) {
			return "";
		}
		
			
			log.logTrace("HotKeyPanelWrapper.getName(): hotKeyPanelGroupID = " + " " + hotKeyPanelGroupID);

			if (hotKeyPanelGroupID == null) return "";
			
			IPanelGroup panelGroup = null;
			
			try {
				IPanelGroup[] hotKeyPanels = panelGroupIdLookup.fetchById(hotKeyPanelGroupID);

				if (hotKeyPanels == null || hotKeyPanels.length == 0) {
					log.logError("HotKeyPanelWrapper.getName(): No panels found with id " + hotKeyPanelGroupID);
					return "";
				}
				
				// When the id matches several groups, the first one returned is used.
				panelGroup = hotKeyPanels[0];
				
			} catch (PosException pe) {
				log.logError("HotKeyPanelWrapper.getName(): Could not determin name of panel group id " + hotKeyPanelGroupID,   pe);
				return "";
			}

			// Id and name are stored together here, after every check has passed.
			panelGroupId = hotKeyPanelGroupID;
			panelGroupName = panelGroup.getName();
			
			log.logTrace("HotKeyPanelWrapper.getName(): Panel group name = " + panelGroupName);

			return panelGroupName;
	}
	
	public void navigationEventReceived(NavigationEvent ne) {
		int actionType = ne.getActionType();
		Object actionData = ne.getActionData();
		
		// Passes the cell's action type and data through unchanged; hotKeyActionSupport is filled
		// in by getName's initialisation.
		hotKeyActionSupport.processHotKeyAction(actionType, actionData);
	}


}
