package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import uk.co.calvanex.beanstore.db.StoreParamsLookup;
import uk.co.calvanex.system.base.BeansApplet;
import uk.co.calvanex.system.engine.PosEngineFactory;
import uk.co.calvanex.system.error.FatalError;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosFatalError;
import uk.co.calvanex.system.error.ServerException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IConfigInfo;
import uk.co.calvanex.system.iface.ILangInfo;
import uk.co.calvanex.system.iface.IMappingLogonListener;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IRootData;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface.server.IServerEx;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

/**
 * This is a System Support class.
 * 
 */

public class SystemSupport extends BeansApplet implements ISystemSupport,ISupport,IMappingLogonListener {
	
	/* An access to the store parameters data
	 */
	private IStoreParamsLookup storeParamsLookup= null;

	/* An access to the till data
	 */
	private ITillHwIdentifierLookup tillHwIdentifierLookup = null;

	/* An access to the till data
	 */
	private ITillLookup tillLookup = null;
	
	private BigDecimal storeId = null;

	/**
	 * Null means tills of any device type are accepted.
	 */
	private BigDecimal deviceType  = null;

	/** The list of configuration information
	 */
	public final IConfigInfo configInfo = Configuration.getConfigInfo();

    /** The till identifier
     */
    private String tillID = null;

    /** The Operator
     */
    private IOperator operator = null;

    /** The Operator access groups
     */
    private short operatorAccessGroups = 1;

    /** The Supervisor access groups
     */
    private short supervisorAccessGroups = 2;

    /** The Manager access groups
     */
    private short managerAccessGroups = 3;

    /** The current system build number.
     */
    private String buildNumber;

    /** The locale.
     */
	private Locale locale;

	/** The default language
	 */
	private String defaultLanguage;
	
	/** The default country.
	 */
	private String defaultCountry;

	/** If the trading date updates automatically after the trade cutoff time
	 * each day
	 */
	private String autoUpdateTradingDate = "false";
	
	private IStoreParams storeParams;
	
	private boolean once = true;

	private ITill bufferedTill;
	
	/** The mapping information
     */
	protected IServerEx mappingData = null;
	
	private IPosEngine posEngine;

	private boolean allowTemporaryOverrideTill  = false;

	private String temporaryOverrideTillHwIdentifier = null;

	private boolean usingTemporaryTillOverride = false;


	/**
	 * Non-null only within a getTill call whose configured till number starts with "SAFE" while
	 * genSafeID is set.
	 */
	String makeID = null;

	private boolean genSafeID = false;

	
	/**************************************************************************
	 * Starts the system support object.
	 */
	public void start() {
		super.start();
	    Configuration.getDisplayInterface().addSupportObject(this);
	    posEngine = PosEngineFactory.findPosEngine(uk.co.calvanex.system.factory2.InstanceThread.currentInstance());
	    boolean beanstoreLite = uk.co.calvanex.system.engine.server.NetworkConfig.getBoolean("beanstore.lite");
	    if(beanstoreLite) {
	    	log.logInfo("System is BeanStore Lite");
	    	// Clearing once stops getTill from registering the mapping logon listener.
	    	once = false;
	    }
	}

	public void resetStoreParams() {
		storeParams = null;
		this.setStoreId(null);
	}
	/**************************************************************************
	 * Returns the store params.
	 */
	public IStoreParams getStoreParams() throws PosException {
		// create store params lookup object if not already created
		// (the look-up 'supports' - make access to the object in beans - do not confuse with the BeanSupport class)
		if(storeParams == null) {
		if (storeParamsLookup == null) {
			storeParamsLookup = (IStoreParamsLookup)Configuration.getDisplayInterface().getSupport("StoreParamsLookup", getAppletContext());
		}

		// use the object to get the store parameters by store id
		BigDecimal storeId = getStoreId();
		// getStoreId, called just above, assigns mappingData, so this check must come after it.
		// When the store org unit is the company org unit and the server is up, an empty store
		// params object holding only the id is returned. It is not cached, so this branch is
		// tested again on every call.
		if(mappingData != null &&
				posEngine.getSystemData().isServerAlive() &&
				mappingData.getStoreOrgUnitId() != null &&
				mappingData.getStoreOrgUnitId().equals(mappingData.getCompanyOrgUnitId())) {
			   IStoreParams centre = storeParamsLookup.fetchEmpty();
			   centre.setId(storeId);
	   			if(log.isLogTraceEnabled()) log.logTrace("SystemSupport.getStoreParams centre");
				return setTradingDate(centre); 
		}
		
		// Only this path caches storeParams. resetStoreParams clears it together with storeId so
		// both are derived again.
		storeParams = storeParamsLookup.fetchEqual(storeId);
		}
		
		// The trading date check runs on every call, whether or not the params are cached.
		return setTradingDate(storeParams); 
	}
	
	/**
	 * Does nothing unless autoUpdateTradingDate is exactly "true". The update needs
	 * storeParamsLookup to be the concrete StoreParamsLookup for the cast.
	 */
	public IStoreParams setTradingDate(IStoreParams aStoreParams) throws PosException {
		// The AutoUpdateTradingDate property is required to be true
		// for the following logic to work
		if(getAutoUpdateTradingDate().equals("true") && aStoreParams != null && aStoreParams.getTradeCutoff() != null) {
			LocalTime time = aStoreParams.getTradeCutoff();
			// Once local time passes the cutoff and currTradingDate is not today, the trading date
			// moves to today. It is saved through the lookup and recorded in currTradingDate, so
			// later calls that day skip the update. With a 22:00 cutoff, a call at 22:15 updates
			// and one at 22:30 does not. An unset currTradingDate counts as not today.
			if(time != null && posEngine.getSystemData().getLocalTime().after(time) &&
					!posEngine.getSystemData().getLocalDate().equals((LocalDate)posEngine.getAppData().getValue("currTradingDate"))) {
				// advance the trading date once the trade cutoff time has passed
				aStoreParams.setTradingDate(posEngine.getSystemData().getLocalDate());
				((StoreParamsLookup)storeParamsLookup).update(aStoreParams,true);
				posEngine.getAppData().setValue("currTradingDate",posEngine.getSystemData().getLocalDate());
				
				
			}
		}
		return aStoreParams;
	}
	
	public ITill getTill(boolean useBufferedTill) throws PosException {
		// Returns the last till found by getTill or getGivenTill without a lookup, including the
		// override template.
		if(bufferedTill != null && useBufferedTill) {
			return bufferedTill;
		}
		return getTill();
	}
			
	/*********************************************************************
	 * Returns the till/device with the current till number/ID
	 */
	public synchronized ITill getTill() throws PosException {
		// create the till lookup object if not already created
		if (tillHwIdentifierLookup == null) {
			tillHwIdentifierLookup = (ITillHwIdentifierLookup)Configuration.getDisplayInterface().getSupport("TillHwIdentifierLookup", getAppletContext());
		}
		// makeID is cleared first so that only a determineTillID run in this call can request a
		// SAFE ID. A value left from an earlier call must not start another regeneration.
		makeID = null;

		if(tillID == null) {
			determineTillID();
		}

		// Registers this object as the logon listener on the first getTill only. Under BeanStore
		// Lite, start clears once, so no listener is registered.
		if(once) {
			IRootData root = DataManagerFactory.findDataManager(uk.co.calvanex.system.factory2.InstanceThread.currentInstance()).getRootData();
			root.setMappingLogonListener(this);
			once = false;
		}
		
		// use the object to find the till with the given hardware identifier (saves having to scroll through the full list!) 
		ITill [] tills = null;
		boolean notDone = true;
		// The loop runs a second time only after a SAFE ID has been built below. The next pass
		// looks the till up again by that ID.
		while(notDone) {
		try {
			tills = tillHwIdentifierLookup.fetchByHwIdentifier(tillID);
		} 
		catch(PosException e) {
			log.logError("SystemSupport::getTill::Exception getting till", e);
			throw e;
		}
		// With no till for this hardware identifier, the override template is used only when
		// overriding is allowed. It then becomes the buffered till and is flagged as an override.
		if (tills == null || tills.length == 0) {
			ITill overrideTill = null;
			if(allowTemporaryOverrideTill) {
				overrideTill = getTemporaryOverrideTill();	
			}
			
			if (overrideTill == null) {
				log.logError("SystemSupport::getTill::tills = " + tills + " length = " + (tills == null ? 0 : tills.length) + " and not set to allow temporary override");
				return null;
			}
			
			usingTemporaryTillOverride = true;
			bufferedTill = overrideTill;
			

			return bufferedTill;
		}
		
		notDone = false;
		
		// and check the till is of the correct type; a safe ID request looks up again with the generated ID
		for(int i=0;i<tills.length;i++) {
			if(deviceType != null && !tills[i].getDeviceType().getDeviceTypeId().equals(deviceType)) {
				continue;
			}
			bufferedTill = tills[i];
			if(makeID == null) {
				return bufferedTill;
			}
			String store = "";
			if( bufferedTill.getStoreParams() != null) {
				store = bufferedTill.getStoreParams().getStoreCode();
			}
			// A till without store parameters gives the bare ID "SAFE"; store code "012" gives
			// "SAFE012".
			tillID = "SAFE" + store;
			makeID = null;
			// Setting notDone repeats the lookup with the new tillID. Because makeID is now null,
			// the next pass returns the first till of the right type.
			notDone = true;
		}
		// notDone is still false here only when no till matched deviceType.
		if (!notDone) {
			log.logError("SystemSupport::getTill::no device with the correct device type found. Check the DEVICE table", new Exception("NoCorrectDeviceType"));		            
			return null;
		}
		}
		return null;
	}

	public boolean getUsingTemporaryTillOverride() {
		return usingTemporaryTillOverride;
	}
	
	public boolean removeTemporaryOverride(String tillNumber) throws PosException {
		// create the till lookup object if not already created
		if(tillLookup == null) {
			tillLookup = (ITillLookup)Configuration.getDisplayInterface().getSupport("TillLookup", getAppletContext());
		}
		if(log.isLogTraceEnabled()) {
			log.logTrace("SystemSupport::removeTemporaryOverride::removing temporary override till, correcting tillNumber = " + tillNumber);
		}

		ITill foundTill = null;
		ITill[] tills = tillLookup.fetchByTillNumber(tillNumber);
	
		// if not found then not allowed to continue!
		if (tills == null || tills.length == 0) {
			throw new PosException("NoTillsFound");
		}
		
		if(tills.length > 1) {
			throw new PosException("MoreThanOneTillFound");
		}
		foundTill = tills[0];
		// Ensure the hardware identifier for the found till is not the fixed temporary override till hardware identifier 
		if(foundTill.getHwIdentifier().equals(temporaryOverrideTillHwIdentifier)) {
			throw new PosException("CannotUpdateTemplateTill");
		}
		if(posEngine.getSystemData().isServerAlive()) {
			// The current hardware identifier is moved onto the named till, so later lookups by
			// tillID find that till instead of the template. This needs exactly one till with that
			// number, not the template itself, and a live server.
			foundTill.setHwIdentifier(tillID);
			tillLookup.update(foundTill);
			configInfo.commit();
			return true;
		}
		else {
			throw new PosException("CannotUpdateTillWhenOffline");
		}

	}
	
	public synchronized ITill getTemporaryOverrideTill() throws PosException {
		return getGivenTill(temporaryOverrideTillHwIdentifier);
	}
	
	public synchronized ITill getDefaultTill() throws PosException {
		return getGivenTill("Demo");
	}
	
	public synchronized ITill getGivenTill(String hwIdentifier) throws PosException {
		// create the till lookup object if not already created
		if (tillHwIdentifierLookup == null) {
			tillHwIdentifierLookup = (ITillHwIdentifierLookup)Configuration.getDisplayInterface().getSupport("TillHwIdentifierLookup", getAppletContext());
		}

		// use the object to find the till with the given hardware identifier (saves having to scroll through the full list!) 
		ITill [] tills = null;
		tills = tillHwIdentifierLookup.fetchByHwIdentifier(hwIdentifier);

		// if not found then not allowed to continue!
		if (tills == null || tills.length == 0) { 
			return null;
		}		

		// and check the till is of the correct type
		for(int i=0;i<tills.length;i++) {
			// Takes the first till of the required type and, like getTill, leaves it as the
			// buffered till.
			if(deviceType == null || tills[i].getDeviceType().getDeviceTypeId().equals(deviceType)) {
				bufferedTill = tills[i];
				return bufferedTill;
			}
		}
		log.logError("SystemSupport::getTill::no device with the correct device type found. Check the DEVICE table", new Exception("NoCorrectDeviceType"));
		return null;
	}
	
/**
 * Determines the till identifier from the configuration, falling back to the local host name.
 * 
 */
protected void determineTillID() throws PosFatalError {
	if(tillID != null) {
		return;
	}
	tillID = uk.co.calvanex.system.engine.server.NetworkConfig.getString("beanstore.till.tillnumber",null);
	if(tillID != null) {
		// A configured number is used as it is unless it starts with "SAFE" while genSafeID is
		// set. In that case it is kept in makeID and the host name is looked up instead, so
		// getTill can build the SAFE ID from that till's store.
		if(!tillID.startsWith("SAFE") || !genSafeID) {
			return;
		}
		else makeID = tillID;
	}
	try {
		// The local address is reverse-resolved to a host name, then trimmed and lower-cased.
		tillID = InetAddress.getByName(InetAddress.getLocalHost().getHostAddress()).getHostName().trim().toLowerCase();
		 if(log.isLogTraceEnabled()) log.logTrace("SystemSupport::determineTillID::tillID is " + tillID);
	}
	catch(UnknownHostException uhe) {
		// Cleared so that a configured SAFE value is not left behind and a later call tries again.
		tillID = null;
		throw new PosFatalError("Unable to determine till ID");
	}
}

/**
 * The lookup exists here because getTill creates it before registering this listener.
 */
public synchronized void logonNotify() throws ServerException {
  
	try {
		// Forcing remote makes the logon fetch go to the server. The finally block turns forcing
		// off again even if the fetch fails.
		tillHwIdentifierLookup.setForceRemote(true);
		tillHwIdentifierLookup.fetchByHwIdentifier(tillID);
	}
	catch(ServerException e) {
		throw e;		
	}
	catch(PosException e) { 
		// Other PosExceptions are wrapped to fit the ServerException signature; a ServerException
		// passes through unwrapped.
		throw new ServerException(e);		
	}
	finally {
		tillHwIdentifierLookup.setForceRemote(false);
	}
}

public IOperator getOperator() {
	return operator;
}
  
public void setOperator(IOperator operator) {
	// set it to own local variable
	this.operator = operator;

	// if it has been set to a valid operator sets to their local
	if (operator != null) {
		updateLocale(operator.getLocaleLanguage(),operator.getLocaleCountry());
	} else {
		// otherwise resets to the default language and country
		locale = new Locale(defaultLanguage, defaultCountry);
		// Locale.setDefault changes the default for the whole JVM, not only for this object.
		Locale.setDefault(locale);
	}
	this.setLangInfo(operator);
}

/**
 * An operator without a language falls back to the user language, which is applied under "BOS" and
 * under the null key. With no operator, the null-key entry is set again from its own language and
 * name.
 */
protected void setLangInfo(IOperator oper) {
	IConfigInfo configInfo = Configuration.getConfigInfo();
	String lang = null;
	if(oper != null) {
			if(oper.getLanguage() == null) {
				lang = configInfo.getLangUser(null).getLanguage();
			}
			else {
				lang = oper.getLanguage();
			}
			configInfo.setLangInfo("BOS", lang);
	        configInfo.setLangInfo(null, lang);
		}
		else {
			ILangInfo info = configInfo.getLangInfo(null);
			configInfo.setLangInfo(info.getLanguage(), info.getName());
		}
}

/**
 * Returns the store id from the store parameter belonging to the till returned by
 * the system support object.
 * @return The store id.
 */
public BigDecimal getStoreId() {
	// if the store id has not been fetched yet
	if (storeId == null) {
		try {
			// store id is determined from the store parameter belonging to
			// the till returned by the system support object. Therefore
			// get the till
			ITill till = getTill();
			// if till not found throw fatal error
			if (till == null) throw new FatalError(new VException("No till/device record found"));
			IRootData root = DataManagerFactory.findDataManager(uk.co.calvanex.system.factory2.InstanceThread.currentInstance()).getRootData();
			mappingData = (IServerEx)root.getMappingData();
			// In the centre case the store org unit id is returned without caching storeId. This
			// check therefore repeats on each call, and mappingData is refreshed each time.
			if(mappingData != null && posEngine != null &&
					posEngine.getSystemData() != null &&
					posEngine.getSystemData().isServerAlive() &&
					mappingData.getStoreOrgUnitId() != null &&
					mappingData.getStoreOrgUnitId().equals(mappingData.getCompanyOrgUnitId())) {
				if(log.isLogTraceEnabled()) log.logTrace("SystemSupport.getStoreId centre");
				return mappingData.getStoreOrgUnitId();
			}	
			
			// storeId is derived here only while storeParams is still unloaded.
			if(storeParams == null) {
				storeParams = till.getStoreParams();
				if (storeParams == null) {
					throw new FatalError(new VException("No store parameters for till/device " + till));
				} else {
					storeId = storeParams.getId();
					if (storeId == null) {
						throw new FatalError(new VException("No store id in store parameters for for till/device " + till));
					}
				}
			}
		// for all exceptions throw fatal error because the store id can't be determined
		} catch (Exception e) {
			// Any failure, including a missing till, surfaces as a FatalError.
			throw new FatalError(new VException("No store id for till/device", e));			
		}
	}
	return storeId;
}

/** Allows a store id to be forced manually.
 */
public void setStoreId(BigDecimal storeId) {
	this.storeId = storeId;
}
  
/***************************************************************************
 * Get the default language.
 */
public String getDefaultLanguage() {
	return defaultLanguage;
}

public void setDefaultCountry(String defaultCountry) {
	this.defaultCountry = defaultCountry;
}
  
public String getDefaultCountry() {
	return defaultCountry;
}
  
public void setDefaultLanguage(String defaultLanguage) {
	this.defaultLanguage = defaultLanguage;
}

/** Returns the currently selected locale. If the current locale has not been set
 * it is built from the default language and country and set as the system default.
 */
public Locale getLocale() {
	if (locale == null) {
		updateLocale(defaultLanguage, defaultCountry);
	}
	return locale;
}

/***************************************************************************
 * Gets the till id, determining it if not yet known.
 */
public String getTillID() {
	// A PosException from getTill is ignored, so this can return null. After a SAFE request it
	// returns the generated SAFE ID.
	if(tillID == null) {
		makeID = null;
		try {
			getTill();
		}
		catch(PosException pe) {}
	}
	return tillID;
}
 
public void setTillID(String tillID) {
	this.tillID = tillID;
}

/***************************************************************************
 * Gets the operator groups.
 */
public short getOperatorAccessGroups() {
	return operatorAccessGroups;
}

public void setOperatorAccessGroups(short operatorAccessGroups) {
	this.operatorAccessGroups = operatorAccessGroups;
}

/***************************************************************************
 * Gets the supervisor groups.
 */
public short getSupervisorAccessGroups() {
	return supervisorAccessGroups;
}

public void setSupervisorAccessGroups(short supervisorAccessGroups) {
	this.supervisorAccessGroups = supervisorAccessGroups;
}

/***************************************************************************
 * Gets the manager groups.
 */
public short getManagerAccessGroups() {
	return managerAccessGroups;
}

public void setManagerAccessGroups(short managerAccessGroups) {
	this.managerAccessGroups = managerAccessGroups;
}

/***************************************************************************
 * Gets the current system build number.
 */
public String getBuildNumber() {
	if (buildNumber == null) {
		buildNumber = new BuildNumber().getBuildNumber();
	}
	return buildNumber;
}

/** Updates the current locale and sets the system default. Missing values fall back
 * to the default language and country.
 */
private void updateLocale(String language, String country) {
	language = (language == null) ? defaultLanguage : language;
	country = (country == null) ? defaultCountry : country;
	locale = new Locale(language, country);
	Locale.setDefault(locale);
}

/** Returns true if the till has been found in the till directory.
 */
public boolean isTillKnown() throws PosException {
	return(getTill() != null);
}

public boolean getAllowTemporaryOverrideTill() {
	return allowTemporaryOverrideTill;
}

public void setAllowTemporaryOverrideTill(boolean allowTemporaryOverrideTill) {
	this.allowTemporaryOverrideTill = allowTemporaryOverrideTill;
}

public String getTemporaryOverrideTillHwIdentifier() {
	return temporaryOverrideTillHwIdentifier;
}

public void setTemporaryOverrideTillHwIdentifier(String temporaryOverrideTillHwIdentifier) {
	this.temporaryOverrideTillHwIdentifier = temporaryOverrideTillHwIdentifier;
}

/**
 * Requires setDeviceType to have been called first, because deviceType starts null.
 */
public int getDeviceType() {
	return deviceType.intValue();
}

public void setDeviceType(int deviceType) {
	this.deviceType = new BigDecimal(deviceType);
}

public String getAutoUpdateTradingDate() {
	return autoUpdateTradingDate;
}

public void setAutoUpdateTradingDate(String autoUpdateTradingDate) {
	this.autoUpdateTradingDate = autoUpdateTradingDate;
}

public boolean getGenSafeID() {
	return genSafeID;
}

public void setGenSafeID(boolean genSafeID) {
	this.genSafeID = genSafeID;
}
}
