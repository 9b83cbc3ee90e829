/*
 * Serves a point-of-sale control interface on top of the engine. It tracks the engine's main state
 * machine and checks each request against that state or the till personality. Sign-on, sign-off
 * and audit requests go through the inherited request machinery, while data queries are answered
 * from lookup objects. Call order matters: start fills the state-name table, initialize stores the
 * engine, fetches every lookup and registers the state and cache listeners, init registers the
 * logoff bean with the JMX manager, and destroy unregisters it. State names arrive through
 * propertyChange into stateName, which getStateImpl maps to the integer constant that signOn and
 * signOff switch on. Cache notices become PCS events passed to a single registered listener.
 */
package com.cytelin.v21.beanstore.svc.psi;

import com.cytelin.v21.beanstore.svc.psi.event.IPCSEvent;
import com.cytelin.v21.beanstore.svc.psi.event.PCSEvent;
import com.cytelin.v21.beanstore.svc.psi.exception.PCSException;
import com.cytelin.v21.beanstore.svc.psi.exception.SignOffException;
import com.cytelin.v21.beanstore.svc.psi.exception.SignOnException;
import com.cytelin.v21.beanstore.svc.psi.input.IAuditInformationData;
import com.cytelin.v21.beanstore.svc.psi.input.IItemSelectionData;
import com.cytelin.v21.beanstore.svc.psi.input.IPSIInput;
import com.cytelin.v21.beanstore.svc.psi.input.IReasonCodeData;
import com.cytelin.v21.beanstore.svc.psi.input.ISignOnData;

import java.beans.PropertyChangeEvent;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.List;
import java.util.Vector;

import jpos.JposException;

import uk.co.calvanex.beanstore.cache.ICacheChangedNotifier;
import uk.co.calvanex.beanstore.posbase.IDataLookupSupport;
import uk.co.calvanex.beanstore.posbase.IDevicePersonality;
import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.ILevel5Lookup;
import uk.co.calvanex.beanstore.posbase.IPanel;
import uk.co.calvanex.beanstore.posbase.IPanelGroup;
import uk.co.calvanex.beanstore.posbase.IPanelGroupLookup;
import uk.co.calvanex.beanstore.posbase.IPanelItem;
import uk.co.calvanex.beanstore.posbase.IPanelItemPaneIdLookup;
import uk.co.calvanex.beanstore.posbase.IPanelPanelGroupIdLookup;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.IPluSkuLookup;
import uk.co.calvanex.beanstore.posbase.IPrefixSupport;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.IReasonLookup;
import uk.co.calvanex.beanstore.posbase.IReasonType;
import uk.co.calvanex.beanstore.posbase.IReasonTypeLookup;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.ISkuLookup;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.beanstore.posbase.IValidationCodeLookup;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.event.PPICalledEvent;
import uk.co.calvanex.system.event.PermissionCalledEvent;
import uk.co.calvanex.system.event.StateStartedEvent;
import uk.co.calvanex.system.event.SubstateSpawnedEvent;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.JMXManagerFactory;
import uk.co.calvanex.system.iface.ICacheChangedListener;
import uk.co.calvanex.system.iface.ICurrencyInfo;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IState;
import uk.co.calvanex.system.iface.IStateListener;
import uk.co.calvanex.system.iface2.IJMXManager;

/**
 * Implements both the public control interface and its PI counterpart; as a state listener it
 * receives state changes, and as a cache listener it turns cache refreshes into events.
 */
public class PCS extends BasicService implements IPOSControlService,
		IPOSControlServicePI, IStateListener, ICacheChangedListener
{
	private IPosEngine posEngine = null;

	/**
	 * Name of the current state in the main state file, set only by propertyChange; it stays null
	 * until the first such change, and until then getStateImpl fails its assertion.
	 */
	private String stateName = null;

	/**
	 * Single receiver of PCS events; sendPCSEvent drops events while it is null, and
	 * setPCSEventListener replaces any existing one.
	 */
	private IPCSEventListener pcsEventListener = null;

	/**
	 * Maps state names (String) to the Integer constants returned by getState; it is filled in
	 * start, so start must run before any state query.
	 */
	private java.util.Hashtable stateNameMap = new java.util.Hashtable();

	private IPanelGroupLookup panelGroupLookup;

	private IPanelPanelGroupIdLookup panelPanelGroupIdLookup;

	private IPanelItemPaneIdLookup panelItemPaneIdLookup;

	private ISkuLookup skuLookup = null;

	private IPluSkuLookup pluSkuLookup;

	private IPrefixSupport prefixSupport;

	private IReasonTypeLookup reasonTypeLookup;

	private IReasonLookup reasonNaturalLookup;

	private ILevel5Lookup level5Lookup;

	private IValidationCodeLookup validationCodeLookup;

	private IDataLookupSupport dataLookupSupport;

	private Object jmxHandle;

	protected boolean registered = false;

	public void start()
	{
		super.start();
		 
		// 'start' shares 203 with SignedOff, so signOn accepts both the initial state and the
		// signed-off state.
		stateNameMap.put("start", new Integer(203));
		stateNameMap.put("Error", new Integer(201));
		stateNameMap.put("SignedOffStoreClosed", new Integer(
				202));
		stateNameMap.put("SignedOff", new Integer(203));
		stateNameMap.put("SignedOn", new Integer(204));
		stateNameMap.put("Sale", new Integer(205));
		stateNameMap.put("Tender", new Integer(206));
		stateNameMap.put("AttendantStation", new Integer(207));
	}

	/**
	 * Stores the engine and resolves every lookup by its support-object name; these fields stay
	 * null until this runs, so the query methods depend on it having completed. Each cast throws
	 * ClassCastException if a support object has another type.
	 */
	public void initialize(IPosEngine posEngine) throws Exception
	{
		super.initialize(posEngine);
		posEngine.addStateListener((IStateListener) this);
		this.posEngine = posEngine;

		panelGroupLookup = (IPanelGroupLookup) posEngine.getSupportObject("PanelGroupLookup");
		panelPanelGroupIdLookup = (IPanelPanelGroupIdLookup) posEngine.getSupportObject("PanelPanelGroupIdLookup");
		panelItemPaneIdLookup = (IPanelItemPaneIdLookup) posEngine.getSupportObject("PanelItemPanelItemPaneIdLookup");
		skuLookup = (ISkuLookup) posEngine.getSupportObject("SkuLookup");
		pluSkuLookup = (IPluSkuLookup) posEngine.getSupportObject("PluSkuLookup");
		prefixSupport = (IPrefixSupport) posEngine.getSupportObject("PrefixSupport");
		reasonTypeLookup = (IReasonTypeLookup) posEngine.getSupportObject("ReasonTypeLookup");
		reasonNaturalLookup = (IReasonLookup) posEngine.getSupportObject("ReasonLookup");
		level5Lookup = (ILevel5Lookup) posEngine.getSupportObject("Level5Lookup");
		validationCodeLookup = (IValidationCodeLookup) posEngine.getSupportObject("ValidationCodeLookup");
		dataLookupSupport = (IDataLookupSupport) posEngine.getSupportObject("DataLookupSupport");
		ICacheChangedNotifier cacheChangedNotifier = (ICacheChangedNotifier) posEngine.getSupportObject("CacheChangedNotifier");
		// Registers for cache notices so cacheChanged can turn lookup-data refreshes into events.
		cacheChangedNotifier.addCacheChangedListener((ICacheChangedListener)this);
	}

	public void init()
	{
		super.init();
		// Registers the inner logoff bean with the JMX manager of the current instance; the
		// returned handle is kept so destroy can unregister the same object.
		jmxHandle = JMXManagerFactory.findJMXManager(InstanceThread.currentInstance()).register(
				new AutoOperatorLogoffManager()
		);
		log.logInfo("jmxHandle=" + jmxHandle);
	}

	public void destroy()
	{
		super.destroy();
		// Unregisters with the handle kept by init.
		JMXManagerFactory.findJMXManager(InstanceThread.currentInstance()).unregister(jmxHandle);
	}
	
	/**
	 * Returns the store held in application data under 'store', which may be null;
	 * checkInitialized throws code 3 first when startup flagged an error.
	 */
	public IStore getStore() throws PCSException
	{
		String logString = "PCS.getStore";

		long start = logStart(logString, null);

		checkInitialized(logString, start);

		IStore store = (IStore) appData.getValue("store");
		logEnd(logString, store, start);

		return store;
	}

	public ICurrencyInfo getStoreCurrencyInfo() throws PCSException
	{
		String logString = "PCS.getStoreCurrencyInfo";

		long start = logStart(logString, null);

		checkInitialized(logString, start);

		// A null argument is passed to getCurrencyInfo and its result is returned as given.
		ICurrencyInfo currencyInfo = posEngine.getCurrencyInfo(null);

		logEnd(logString, currencyInfo, start);

		return currencyInfo;
	}

	public String getStoreCurrencyCode() throws PCSException
	{
		String logString = "PCS.getStoreCurrencyCode";

		long start = logStart(logString, null);

		checkInitialized(logString, start);

		// The code is fixed and is not taken from getStoreCurrencyInfo.
		String currencyCode = "GBP";

		logEnd(logString, currencyCode, start);

		return currencyCode;
	}

	public ITill getTill() throws PCSException
	{
		String logString = "PCS.getTill";

		long start = logStart(logString, null);

		checkInitialized(logString, start);

		ITill till = (ITill) appData.getValue("till");
		logEnd(logString, till, start);

		return till;
	}

	/**
	 * Maps the till's device personality code to an integer: SCOTLANE gives 101 and SCOTATT gives
	 * 102. Any other code, or a missing personality, fails an assertion instead of returning.
	 */
	public int getPersonality() throws PCSException
	{
		String logString = "PCS.getPersonality";

		long start = logStart(logString, null);

		checkInitialized(logString, start);

		IDevicePersonality devicePersonality = (IDevicePersonality) appData.getValue("tillPersonality");

		assertTrue(devicePersonality != null, "Null devicePersonality");
		String code = devicePersonality.getDevicePersonalityCode();
		assertTrue(code.equals("SCOTLANE") || code.equals("SCOTATT"),
				"Unexpected devicePersonality: " + code);
		int retVal = (code.equals("SCOTLANE") ? 101 : 102);
		logEnd(logString, retVal, start);
		return retVal;
	}

	/**
	 * Logging wrapper around getStateImpl; unlike most queries it does not call checkInitialized.
	 */
	public int getState()
	{
		String logString = "PCS.getState";

		long start = logStart(logString, null);

		Integer stateConstant = getStateImpl();

		logEnd(logString, stateConstant, start);

		return stateConstant.intValue();
	}

	/**
	 * Looks the current state name up in stateNameMap; for example, after the engine enters 'Sale'
	 * it returns 205. A null name, or a name missing from the map, fails an assertion.
	 */
	public int getStateImpl()
	{
		assertTrue(stateName != null, "Null stateName");

		Integer stateConstant = (Integer) stateNameMap.get(stateName);
		assertTrue(stateConstant != null, "Null stateConstant");

		return stateConstant.intValue();
	}

	public int getOnlineStatus()
	{
		String logString = "PCS.getOnlineStatus";

		long start = logStart(logString, null);

		// 301 when the engine reports the server alive, otherwise 302.
		int retVal = (posEngine.getSystemData().isServerAlive() ? 301
				: 302);

		logEnd(logString, retVal, start);

		return retVal;
	}

	/**
	 * Refused at the attendant station with code 4; otherwise reads the trainingMode flag from
	 * application data.
	 */
	public boolean getInTrainingMode() throws PCSException
	{
		String logString = "PCS.getInTrainingMode";

		long start = logStart(logString, null);

		if (checkAttendantStation())
		{
			PCSException e = new PCSException(4);
			logEnd(logString, e, start);
			throw e;
		}

		boolean retVal = appData.getBooleanValueEx("trainingMode");
		logEnd(logString, retVal, start);

		return retVal;
	}

	public String getStartupError()
	{
		String logString = "PCS.getStartupError";

		long start = logStart(logString, null);

		// The stored error description is returned through toString, or null when none is stored.
		Object startupError = appData.getValue("errorDescription");
		logEnd(logString, startupError, start);

		return (startupError != null ? startupError.toString() : null);
	}

	/**
	 * Accepts sign-on only from state 203 (SignedOff or start); every other state throws its own
	 * SignOnException code before any request is made. For example, Sale (205) gives 31001 and
	 * SignedOffStoreClosed (202) gives 31005. When accepted, the data goes out as the 'signOn'
	 * request and any exception recorded during that request is rethrown.
	 */
	public void signOn(ISignOnData data) throws SignOnException
	{
		String logString = "PCS.signOn";

		long start = logStart(logString, data);

		int stateConstant = getStateImpl();
		switch (stateConstant)
		{
		case 203:
			break;

		case 202:
		{
			SignOnException e = new SignOnException(31005);
			logEnd(logString, e, start);
			throw e;
		}

		case 204:
		case 205:
		case 206:
		{
			
			SignOnException e = new SignOnException(31001);
			logEnd(logString, e, start);
			throw e;
		}

		case 207:
		{
			SignOnException e = new SignOnException(4);
			logEnd(logString, e, start);
			throw e;
		}

		default:
		{
			
			SignOnException e = new SignOnException(2);
			logEnd(logString, e, start);
			throw e;
		}
		}

		// Cleared before the request so the exception checked afterwards belongs to this call and
		// not to an earlier one.
		resetResponse();

		// The data must also implement IPSIInput, since doRequestImpl takes that type, and it must
		// carry a training-mode value.
		assertTrue(data instanceof IPSIInput);
		assertTrue(data.getTrainingMode() != null, "Null TrainingMode(");

		doRequestImpl("signOn", (IPSIInput) data);

		PCSException responseException = getResponseException();
		if (responseException != null)
		{
			// Only a SignOnException may be recorded for this request; anything else fails the
			// assertion before the cast.
			assertTrue(responseException instanceof SignOnException);
			logEnd(logString, responseException, start);
			throw (SignOnException) responseException;
		}

		logEnd(logString, null, start);
	}

	/**
	 * Allowed only from SignedOn (204); AttendantStation gives code 4 and every other state, Sale
	 * and Tender included, gives code 2. Runs the 'signOff' request without input data and
	 * rethrows a recorded SignOffException.
	 */
	public void signOff() throws SignOffException
	{
		String logString = "PCS.signOff";

		long start = logStart(logString, null);

		int stateConstant = getStateImpl();
		switch (stateConstant)
		{
		case 204:
		{
			break;
		}

		case 207:
		{
			SignOffException e = new SignOffException(4);
			logEnd(logString, e, start);
			throw e;
		}

		default:
		{
		    SignOffException e = new SignOffException(2);
			logEnd(logString, e, start);
			throw e;
		}
		}

		resetResponse();

		doRequestImpl("signOff");

		PCSException responseException = getResponseException();
		if (responseException != null)
		{
			assertTrue(responseException instanceof SignOffException);
			logEnd(logString, responseException, start);
			throw (SignOffException) responseException;
		}

		logEnd(logString, null, start);
		
	}

	/**
	 * Builds the panels for a hierarchy name. The name selects a panel group, the group's id
	 * selects its panels, and each panel's id selects its items, which are stored in the result
	 * under the panel name. Item event data that names a product by SKU or by product id is
	 * rewritten to a PLU item number, or to the SKU code when the SKU has no PLU. A lookup
	 * PosException becomes code 1 with the original as cause.
	 */
	public IItemSelectionResult getItemSelectionData(IItemSelectionData data) throws PCSException
	{
		String logString = "PCS.getItemSelectionData";

		long start = logStart(logString, data);

		checkInitialized(logString, start);
		
		if (checkAttendantStation())
		{
			PCSException e = new PCSException(4);
			logEnd(logString, e, start);
			throw e;
		}

		String hierachyName = data.getHierachyName();
		assertTrue(hierachyName != null, "Null HierachyName");

		IItemSelectionResultPI itemSelectionResult = new ItemSelectionResult();

		// resolve hierarchy name to panel group
		IPanelGroup panelGroup;
		try
		{
			// fetch panel group for hierarchy name
			panelGroup = (IPanelGroup)  panelGroupLookup.fetchEqual(hierachyName);
			// A missing group is reported as code 1 with no cause.
			if (panelGroup == null)
			{
				PCSException pcsException = new PCSException(
					1,
					"Panel group for hierarchy name " + hierachyName + " not found",
					null
				);
				logEnd(logString, pcsException, start);
				throw pcsException;				
			}
		}
		catch (PosException e)
		{
			PCSException pcsException = new PCSException(
				1,
				"Exception fetching panel group for hierarchy name " + hierachyName,
				e
			);
			logEnd(logString, pcsException, start);
			throw pcsException;
		}

		// fetch panels
		IPanel[] panels;
		try
		{
			panels = (IPanel[]) panelPanelGroupIdLookup.fetchByGroupId(panelGroup.getId());
		}
		catch (PosException e)
		{
			PCSException pcsException = new PCSException(
				1,
				"Exception fetching panels for hierarchy name " + hierachyName + " panelGroupId=" + panelGroup.getId(),
				e
			);
			logEnd(logString, pcsException, start);
			throw pcsException;
		}
		itemSelectionResult.setPanels(panels);

		// fetch panel items
		for (IPanel panel : panels)
		{
			// get panel items for this panel pane id
			IPanelItem[] panelItems;
			try
			{
				panelItems = panelItemPaneIdLookup.fetchByPanelId(panel.getId());
			
				// transform sku codes to plus
				
				for (int i = 0; i < panelItems.length; i++)
				{
					IPanelItem panelItem = panelItems[i];
					panelItem = (IPanelItem)panelItem.clone(); // clone to avoid changing value in cache
					panelItems[i] = panelItem;
					// determine if action type is a prod id	
					IValidationCode code = (IValidationCode)validationCodeLookup.fetchEqual(panelItem.getActionType());
					ISku sku = null;
					if (code.getValidationCodeConstant() == 60203L)
					{					
						String prodSku = panelItem.getEventData();
						sku = dataLookupSupport.fetchFirstSku(prodSku);
					}
					else if (code.getValidationCodeConstant() == 60223L)
					{
						String prodId = panelItem.getEventData();
						sku = (ISku) skuLookup.fetchEqual(new java.math.BigDecimal(prodId));
					}
					if (sku != null)
					{
						IPlu[] plus = pluSkuLookup.fetchBySku(sku);					
						// With several PLUs selectPlu chooses one, and with none the SKU code is
						// used; for example, a SKU with the single PLU P1 sets the event data to
						// P1's item number.
						if (plus != null && plus.length > 0)
						{
							IPlu clu = selectPlu(plus);
							String pluCode = clu.getItemNumber();
							panelItem.setEventData(pluCode);
						}
						else
						{
							panelItem.setEventData(sku.getSkuCode());
						}							
					}
				}					

			}
			catch (PosException e)
			{
				PCSException pcsException = new PCSException(
					1,
					"Exception fetching panel items for panel= " + panel +  " panelId=" + panel.getId(),
					e
				);
				logEnd(logString, pcsException, start);
				throw pcsException;
			}

			// insert panel items into result
			itemSelectionResult.setPanelItems(panel.getName(), panelItems);
		}
		logEnd(logString, itemSelectionResult, start);

		return itemSelectionResult;
	}

	/**
	 * Prefers the first PLU whose item number matches no prefix known to prefixSupport; if all are
	 * prefixed, it logs an error and falls back to the first. Example: [A prefixed, B unprefixed,
	 * C] returns B, and [A, B] both prefixed returns A. An empty array returns null.
	 */
	private IPlu selectPlu(IPlu[] plu) throws PosException
	{
		if (plu.length == 0)
		{
			return null;
		}
		else
		{
			if (plu.length == 1)
			{
				return plu[0];
			}
			else
			{
				for (IPlu aPlu: plu)
				{
					if (log.isLogTraceEnabled()) log.logTrace("ProductSelectionStore plu " + aPlu.getItemNumber());
					if (prefixSupport.findMatchingPrefix(aPlu.getItemNumber()) == null)
					{
						return aPlu;
					}
				}
				log.logError("using prefixed plu" + plu[0].getItemNumber());
				return plu[0];
			}
		}
	}

	// IStateListener methods

	public void ppiCalled(PPICalledEvent event)
	{
	}

	/**
	 * These listener callbacks are empty; stateName changes only in propertyChange.
	 */
	public void permissionCalled(PermissionCalledEvent event)
	{
	}

	public void stateStarted(StateStartedEvent event)
	{
	}

	public void substateSpawned(SubstateSpawnedEvent event)
	{
	}

	public void terminated()
	{
	}

	// PropertyChangeListener method

	public void propertyChange(PropertyChangeEvent evt)
	{
		// Only 'State' changes are taken, and only while the engine's state data names main.state,
		// so changes under other state files leave stateName alone. The new value must be an
		// IState.
		if ("State".equals(evt.getPropertyName())
				&& "main.state".equals(posEngine.getStateData().getValue("filename"))
		)
		{
			stateName = ((IState) evt.getNewValue()).getName();
			// Mirrors the name into application data under svcState.
			appData.setValue("svcState", stateName);
		}
	}

	/**
	 * Returns the inherited responseException, which must be null or a PCSException; it is set
	 * through setResponseException.
	 */
	public PCSException getResponseException()
	{
		assertTrue(responseException == null
				|| responseException instanceof PCSException);

		return (PCSException) responseException;
	}

	public void setResponseException(PCSException responseException)
	{
		this.responseException = responseException;
	}

	public void setPCSEventListener(IPCSEventListener listener)
	{
		pcsEventListener = listener;
	}

	/**
	 * Keeps an existing listener, so only the first call made while unset takes effect.
	 */
	public void setPCSEventListenerIfNotSet(IPCSEventListener listener)
	{
		if (pcsEventListener == null)
		{
			pcsEventListener = listener;
		}
	}

	public void sendPCSEvent(IPCSEvent event)
	{
		if (pcsEventListener != null)
		{
			pcsEventListener.pcsEventReceived(event);
		}
	}

	/**
	 * Throws code 3 when application data flags an initialization error, logging the end first so
	 * the caller's logStart is paired.
	 */
	private void checkInitialized(String s, long start) throws PCSException
	{
		if (appData.getBooleanValueEx("initializationError"))
		{
			PCSException e = new PCSException(3);
			logEnd(s, e, start);
			throw e;
		}
	}

	/**
	 * Sends one event for each kind of changed data, in the order panel (1), operator (2), reason
	 * (7), department (6), so one notice can send several events. A null name list counts as a
	 * change to everything, so all four are sent.
	 */
	public void cacheChanged(String clientCacheName, Vector dataNames)
	{
		log.logInfo("Cache changed. Notifying Adapter.");
		// Panel data change
		if (isPanelChange(dataNames))
		{
			sendPCSEvent(new PCSEvent(1));
		}
		// Operator data change
		if (isOperatorChange(dataNames))
		{
			sendPCSEvent(new PCSEvent(2));
		}
		// ReasonCode data change
		if (isReasonChange(dataNames))
		{
			sendPCSEvent(new PCSEvent(7));
		}
		// Department data change
		if (isDepartmentChange(dataNames))
		{
			sendPCSEvent(new PCSEvent(6));
		}
	}

	/**
	 * True for null, or when PanelGroupData, PanelData or PanelItemData is listed; for example,
	 * ['OperatorData'] gives false here but true in isOperatorChange.
	 */
	private boolean isPanelChange(List dataNames)
	{
		if (dataNames == null)
		{
			return true;
		}
		else
		{
			if (dataNames.contains("PanelGroupData"))
			{
				return true;
			}
			else
			{
				if (dataNames.contains("PanelData"))
				{
					return true;
				}
				else
				{
					if (dataNames.contains("PanelItemData"))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	private boolean isOperatorChange(List dataNames)
	{
		if (dataNames == null)
		{
			return true;
		}
		else
		{
			if (dataNames.contains("OperatorData"))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True for null, or when ReasonData or ReasonPrimaryData is listed.
	 */
	private boolean isReasonChange(List dataNames)
	{
		if (dataNames == null)
		{
			return true;
		}
		else
		{
			if (dataNames.contains("ReasonData"))
			{
				return true;
			}
			else
			{
				if (dataNames.contains("ReasonPrimaryData"))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Level5Data is the table read by level5Lookup in getDepartments.
	 */
	private boolean isDepartmentChange(List dataNames)
	{
		if (dataNames == null)
		{
			return true;
		}
		else
		{
			if (dataNames.contains("Level5Data"))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires a non-null audit type, attendant code and information, then runs the
	 * 'auditInformation' request. Unlike signOn, it rethrows any recorded PCSException as it is,
	 * without narrowing its type.
	 */
	public void auditInformation(IAuditInformationData data)
			throws PCSException
	{
		String logString = "PCS.auditInformation";

		long start = logStart(logString, null);

		checkInitialized(logString, start);

		if (checkAttendantStation())
		{
			PCSException e = new PCSException(4);
			logEnd(logString, e, start);
			throw e;
		}

		assertTrue(data.getAuditType() != null, "Null AuditType");
		assertTrue(data.getAttendantCode() != null, "Null AttendantCode");
		assertTrue(data.getInformation() != null, "Null Information");

		resetResponse();

		doRequestImpl("auditInformation", (IPSIInput) data);

		PCSException responseException = getResponseException();
		if (responseException != null)
		{
			logEnd(logString, responseException, start);
			throw responseException;
		}

		logEnd(logString, null, start);
	}
	 
	/**
	 * Never returns normally: it throws code 4 at the attendant station and code 1 otherwise.
	 */
	public boolean isCardInserted() throws PCSException
	{
		String logString = "PCS.isCardInserted";

		long start = logStart(logString, null);

		checkInitialized(logString, start);

		if (checkAttendantStation())
		{
			PCSException e = new PCSException(4);
			logEnd(logString, e, start);
			throw e;
		}
		PCSException e= new PCSException(1, "Tender by card not implemented");
		logEnd(logString, e, start);
		throw e;
	}

	/**
	 * Logs the start and then calls Suicide.die with status 0; no logEnd follows, so the start
	 * time is not kept.
	 */
	public void restart()
	{
		String logString = "PCS.restart";

		logStart(logString, null);

		log.logInfo("Vision Beanstore restarted by Adapter");
		uk.co.calvanex.util.Suicide.die(0);
		
	}

	/**
	 * Only reason code constant 1 is accepted, and any other value fails an assertion. Every call
	 * fetches the reason type keyed "18" and returns all reasons of that type; a missing type
	 * gives code 1.
	 */
	public IReason[] getReasonCodes(IReasonCodeData data)
			throws PCSException
	{
		String logString = "PCS.getReasonCodes";

		long start = logStart(logString, null);

		checkInitialized(logString, start);

		if (checkAttendantStation())
		{
			PCSException e = new PCSException(4);
			logEnd(logString, e, start);
			throw e;
		}

		assertTrue(data.getReasonCodeConstant() != null, "Null ReasonCodeConstant");
		assertTrue(data.getReasonCodeConstant().intValue() == 1,
			"Unexpected ReasonCodeConstant: " + data.getReasonCodeConstant());
		try
		{
			// fetch reason type
			IReasonType reasonType = (IReasonType) reasonTypeLookup.fetchEqual("18");
			if (reasonType == null)
			{
				PCSException pcsException = new PCSException(
					1,
					"Reason type not found for " + data
				);
				logEnd(logString, pcsException, start);
				throw pcsException;				
			}

			IReason[] reasons = (IReason[]) reasonNaturalLookup.fetchByReasonType(reasonType);
			logEnd(logString, reasons, start);
			return reasons;
		}
		catch (PosException e)
		{
			PCSException pcsException = new PCSException(
				1,
				"Exception fetching reason data " + data,
				e
			);
			logEnd(logString, pcsException, start);
			throw pcsException;
		}
	}

	/**
	 * Returns only departments whose getCanDepartmentSale is true, in lookup order. For example,
	 * three departments of which one cannot sell give a two-element array, and none selling gives
	 * an empty array.
	 */
	public ILevel5[] getDepartments()
			throws PCSException
	{
		String logString = "PCS.getDepartments";

		long start = logStart(logString, null);

		checkInitialized(logString, start);

		if (checkAttendantStation())
		{
			PCSException e = new PCSException(4);
			logEnd(logString, e, start);
			throw e;
		}

		try
		{
			ILevel5[] allDepartments = (ILevel5[]) level5Lookup.fetchAll();
			java.util.Vector departmentsThatCanSell = new java.util.Vector();
			for (ILevel5 allDepartment : allDepartments)
			{
				if (allDepartment.getCanDepartmentSale())
				{
					departmentsThatCanSell.addElement(allDepartment);
				}
			}
			ILevel5[] departments = new ILevel5[departmentsThatCanSell.size()];
			departmentsThatCanSell.copyInto(departments);
			logEnd(logString, departments, start);
			return departments;
		}
		catch (PosException e)
		{
			PCSException pcsException = new PCSException(
				1,
				"Exception fetching department data",
				e
			);
			logEnd(logString, pcsException, start);
			throw pcsException;
		}
	}

	/**
	 * True when no operator is stored in application data; an exception while reading is logged as
	 * a warning and also counts as logged off.
	 */
	public boolean isTillLoggedOff()
	{
		Object currentOperator = null;
		try
		{
			currentOperator = appData.getValue("operator");
		}
		catch (Exception ex)
		{
			log.logWarn("Exception checking operator" + ex);
		}
		if (currentOperator == null)
		{
			return true;
		}
		return false;
	}

	public boolean isCacheActive()
	{
    	return appData.getBooleanValueEx("CacheActive");
	}

	/**
	 * Logs the name and stack of every thread under the root thread group, one frame per line.
	 */
	public void dumpAllThreads()
	{
		log.logInfo("Dumping all threads");
		Thread[] threads = getAllThreads();
		for (Thread thread: threads)
		{
			// Unused slots of the oversized array are null.
			if (thread != null)
			{
				log.logInfo(thread.getName());
				StackTraceElement[] stackTraceElements = thread.getStackTrace();
				for (StackTraceElement stackTraceElement: stackTraceElements)
				{
					log.logInfo("\tat " + stackTraceElement);
				}
			}
		}
	}

	/**
	 * Sizes the array at twice the live thread count, and doubles again while enumerate fills it
	 * completely, since a full array may mean threads were left out. For example, 12 threads give
	 * 24 slots; if all 24 are filled, the next try uses 48. Unused trailing slots stay null.
	 */
	private Thread[] getAllThreads()
    {
		ThreadGroup root = this.getRootThreadGroup();
		ThreadMXBean thbean = ManagementFactory.getThreadMXBean();
		int nAlloc = thbean.getThreadCount();
		int n = 0;
		Thread[] threads;
		do {
			nAlloc *= 2;
			threads = new Thread[nAlloc];
			n = root.enumerate(threads, true);
		} while (n == nAlloc);
		return threads;
    }

	/**
	 * Walks parent links from the current thread's group up to the group that has no parent.
	 */
	ThreadGroup getRootThreadGroup() {
	  ThreadGroup tg = Thread.currentThread().getThreadGroup();
	  ThreadGroup ptg;
	  while ( (ptg = tg.getParent()) != null )
		tg = ptg;
	  return tg;
	}

	/**
	 * Bean registered with the JMX manager in init under the name AutoOperatorLogoff, through
	 * which a management caller can request an operator sign-off.
	 */
	public class AutoOperatorLogoffManager 
	implements IJMXManager.NamedObject, AutoOperatorLogoffManagerMBean
	{
		public void sendLogoffEvent()
		{
			log.logInfo("sendLogoffEvent");
			// No event is sent when no operator is stored, so calls on a logged-off till do
			// nothing beyond logging.
			if (isTillLoggedOff())
			{
				return;
			}
			log.logInfo("Sending PCS_SIGN_OFF_REQUIRED event");
			// Event 8 goes to the registered PCS listener, if there is one.
			sendPCSEvent(new PCSEvent(8));
		}
		public boolean isTillLoggedOff()
		{
			// Delegates to the outer instance's check.
			return PCS.this.isTillLoggedOff();
		}
		public String getName()
		{
			return "AutoOperatorLogoff";
		}
	}
	
	/**
	 * Management interface implemented by the bean; its methods declare JposException, though the
	 * implementation throws none.
	 */
	public interface AutoOperatorLogoffManagerMBean
	{
		public abstract void sendLogoffEvent() throws JposException;
		public abstract boolean isTillLoggedOff() throws JposException;
	}

}
