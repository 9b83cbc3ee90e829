/*
 * Server-side singleton that reads its connection settings from subsystem configuration records,
 * which it reaches through lookups from the service manager. configure needs exactly one subsystem
 * with type code "POS". It then reads that subsystem's parameters and, for each of the username,
 * password, merchid and url names, needs exactly one value, which it hands to the matching
 * inherited setter. A wrong count or a missing name throws inside the try block. The catch logs
 * the error and returns before setGotConfig(true), so that flag is set only once all four values
 * and the fixed country and currency codes are stored. Values already set before a failure stay
 * set.
 */
package com.cytelin.v21.beanstore.mivouchers;

import com.cytelin.v21.iface.IDSubSystem;
import com.cytelin.v21.iface.IDSubSystemBoKeyLookup;
import com.cytelin.v21.iface.IDSubSystemParam;
import com.cytelin.v21.iface.IDSubSystemParamBoKeyLookup;
import com.cytelin.v21.iface.IDSubSystemParamValue;
import com.cytelin.v21.iface.IDSubSystemParamValueBoKeyLookup;

import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * This is a concrete implemetation of the abstact EagleEyeMIVoucherCommsSupport
 *  class, designed for running on the server. It overrides the configure method,
 *  to get parameter information from the database on the server.
 *  @see EagleEyeMIVoucherCommsSupport
 */
public class EagleEyeMIVoucherCommsSupportServer extends EagleEyeMIVoucherCommsSupport{

	private static final ILogHandler log = IDebug.debug.getLogHandler("EagleEyeMIVoucherCommsSupportServer");
	/**
	 * Created eagerly by the static initializer and handed out by getInstance, so every caller
	 * shares one object and any configure call changes it for all of them.
	 */
	private static EagleEyeMIVoucherCommsSupport instance;
	
	static{
		instance = new EagleEyeMIVoucherCommsSupportServer();
	}
	
	public static EagleEyeMIVoucherCommsSupport getInstance(){
		return instance;
	}
	
	/**
	 * Private, so the static instance is the only object of this class.
	 */
	private EagleEyeMIVoucherCommsSupportServer(){
	}
	
	/**
	 * The parameter shadows the static field and is used only to find the service manager for the
	 * three lookups.
	 */
	public void configure(IInstanceComponent instance){
		log.logTrace("EagleEyeMIVoucherCommsSupportServer initializing");
		try{
			IDSubSystemBoKeyLookup subSystemLookup = (IDSubSystemBoKeyLookup)ServiceManagerFactory.findServiceManager(instance).getServiceObject("DSubSystemBoKeyLookup");
			IDSubSystemParamBoKeyLookup subSystemParamLookup = (IDSubSystemParamBoKeyLookup)ServiceManagerFactory.findServiceManager(instance).getServiceObject("DSubSystemParamBoKeyLookup");
			IDSubSystemParamValueBoKeyLookup subSystemParamValLookup = (IDSubSystemParamValueBoKeyLookup)ServiceManagerFactory.findServiceManager(instance).getServiceObject("DSubSystemParamValueBoKeyLookup");
			IDSubSystem[] addressSubSystem  = subSystemLookup.fetchByTypeCode("POS");
			IDSubSystemParam[] params = null;
			IDSubSystemParamValue[] parmVals = null;
			// Zero or several "POS" subsystems both abort configuration, because the parameters
			// must come from a single subsystem.
			if(addressSubSystem.length != 1){
				throw new Exception("Invalid number of application subsystems found ("+addressSubSystem.length+") for code: POS");				
			}
			params = subSystemParamLookup.fetchBySubSystemId(addressSubSystem[0].getId());
			boolean usernameFound = false;
			boolean passwordFound = false;
			boolean merchIdFound = false;
			boolean urlFound = false;
			// Parameters with other names are skipped; if a name appeared twice, the later value
			// would overwrite the earlier one through a second setter call.
			for(IDSubSystemParam param : params){
				if("eagleeye.mivouchers.username".equals(param.getName())){
					parmVals = subSystemParamValLookup.fetchBySubSystemParameter(param.getId());
					if(parmVals.length != 1){
						throw new Exception("Invalid number of application subsystem params found ("+parmVals.length+") for eagleeye.mivouchers.username parameter");				
					}
					setUserName(parmVals[0].getValue());
					usernameFound = true;
				}else if("eagleeye.mivouchers.password".equals(param.getName())){
					parmVals = subSystemParamValLookup.fetchBySubSystemParameter(param.getId());
					if(parmVals.length != 1){
						throw new Exception("Invalid number of application subsystem params found ("+parmVals.length+") for eagleeye.mivouchers.password parameter");				
					}
					setPassword(parmVals[0].getValue());
					passwordFound = true;
				}else if("eagleeye.mivouchers.merchid".equals(param.getName())){
					parmVals = subSystemParamValLookup.fetchBySubSystemParameter(param.getId());
					if(parmVals.length != 1){
						throw new Exception("Invalid number of application subsystem params found ("+parmVals.length+") for eagleeye.mivouchers.merchid");				
					}
					setMerchId(parmVals[0].getValue());
					merchIdFound = true;
				}else if("eagleeye.mivouchers.url".equals(param.getName())){
					parmVals = subSystemParamValLookup.fetchBySubSystemParameter(param.getId());
					if(parmVals.length != 1){
						throw new Exception("Invalid number of application subsystem params found ("+parmVals.length+") for eagleeye.mivouchers.url");				
					}
					setURL(parmVals[0].getValue());
					urlFound = true;
				}
			}
			// The message lists each missing name, e.g. a missing password and url give
			// ":password::urlFound:".
			if(!usernameFound || !passwordFound || !merchIdFound || !urlFound){
				String ex = (!usernameFound ? ":username:" : "");
				ex += (!passwordFound ? ":password:" : "");
				ex += (!merchIdFound ? ":merchId:" : "");
				ex += (!urlFound ? ":urlFound:" : "");
				throw new Exception("Not all parameters found:"+ex+"have not been found");
			}
			// These fixed values are stored only after every parameter has been found.
			setCountryCode("826");
			setCurrencyCode("826");
		}catch(Exception e){
			log.logError("Error configuring Eagle Eye MIVoucher Comms Support on the server.", e);
			return;
		}
		setGotConfig(true);
	}
}
