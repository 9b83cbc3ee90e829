/*
 * Loads the POS access point set and publishes its access points, role links and user roles into
 * the application data as tables that other steps read. initialize fetches four lookups and, when
 * the cache change notifier service is loaded, registers this object as a cache listener.
 * doInteraction builds the tables only while the loaded flag is false; cacheChanged clears that
 * flag when access point or role data changes, so the next call reloads. Without the notifier the
 * tables are built once per instance.
 */
package uk.co.calvanex.beanstore.posbase;

import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.cache.ICacheChangedNotifier;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.ICacheChangedListener;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.query.QQuery;

public class PreloadAccessPoints extends PosPPI implements
		ICacheChangedListener {

	private ICacheChangedNotifier cacheChangedNotifier;
	/**
	 * Name of the access point set to load; also written to the application data as
	 * posAccessPointSet.
	 */
	private String accessPointSetName = "POS";

	private IAccessPointSetLookup accessPointSetLookup = null;
	private IAccessPointByAccessPointSetIdLookup accessPointByAccessPointSetIdLookup = null;
	private IAccessPointRoleLinkLookup accessPointRoleLinkLookup = null;
	private IUserRoleLookup userRoleLookup = null;
	/**
	 * Names of access points that need dual authorisation; replaced by a new vector on each load.
	 */
	private Vector secondaryAuthAccessPoints = null;

	/**
	 * Set after a full load and cleared by cacheChanged.
	 */
	private boolean loaded = false;

	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);

		accessPointSetLookup = (IAccessPointSetLookup) posEngine
				.getSupportObject("AccessPointSetLookup");
		accessPointByAccessPointSetIdLookup = (IAccessPointByAccessPointSetIdLookup) posEngine
				.getSupportObject("AccessPointByAccessPointSetIdLookup");
		accessPointRoleLinkLookup = (IAccessPointRoleLinkLookup) posEngine
				.getSupportObject("AccessPointRoleLinkLookup");
		userRoleLookup = (IUserRoleLookup) posEngine
				.getSupportObject("UserRoleLookup");

		// The listener is only registered when the notifier service is already loaded; otherwise
		// loaded is never reset after a successful load.
		if (ServiceManagerFactory.findServiceManager((IInstanceComponent) posEngine)
				.isServiceObjectLoaded("CacheChangedNotifier")) {
			cacheChangedNotifier = (ICacheChangedNotifier) posEngine
					.getSupportObject("CacheChangedNotifier");
			cacheChangedNotifier.addCacheChangedListener(this);
		}
	}

	/*
	 * Loads the access points only once; a relevant cache change causes them
	 * to be loaded again
	 */
	public int doInteraction(IInput data, ITransaction transaction)
			throws PosException {
		if (log.isLogValuesEnabled()) {
			log.logValues("PreloadAccessPoints.doInteraction(): start "
					+ loaded);
		}
		// The prompt is copied from the current state on every call, loaded or not.
		posEngine.getSystemData().setPrompt(
				posEngine.getCurrentState().getPrompt());

		if (!loaded) {

			appData.setValue("posAccessPointSet", accessPointSetName);

			IAccessPointSet posAccessPointSet = (IAccessPointSet) accessPointSetLookup
					.fetchEqual(accessPointSetName);

			// Returning 0 leaves loaded false, so the next call tries the whole load again.
			if (posAccessPointSet == null) {
				log.logError("PreloadAccessPoints.doInteraction cannot find access point set for "
						+ accessPointSetName);
				return 0;
			}

			IAccessPoint[] posAccessPoints = accessPointByAccessPointSetIdLookup
					.fetchByAccessPointSetId(posAccessPointSet.getId());

			Vector params = new Vector();
			params.add(posAccessPointSet.getId());

			boolean worksOffline = true;

			// The query takes the access point set id as its only parameter.
			QQuery query = new QQuery(1,
					params, worksOffline);

			IAccessPointRoleLink[] accessPointRoleLinks = (IAccessPointRoleLink[]) accessPointRoleLinkLookup
					.fetchQuery(query);

			IUserRole[] userRoles = (IUserRole[]) userRoleLookup.fetchAll();

			// Maps access point id to name, used to label the non-readable links below.
			Hashtable accessPointIDtoName = new Hashtable();
			for (int i = 0; i < posAccessPoints.length; i++) {
				accessPointIDtoName.put(posAccessPoints[i].getId(),
						posAccessPoints[i].getName());
			}

			Hashtable accessPointRoleLinksHashtable = new Hashtable();
			Vector emptyAPRLs = new Vector();
			// map each access point id to the vector of its role ids
			for (int i = 0; i < accessPointRoleLinks.length; i++) {
				if (log.isLogValuesEnabled()) {
					log.logValues("accessPointRoleLinks[" + i + "]: "
							+ accessPointRoleLinks[i]);
				}

				Vector v = (Vector) accessPointRoleLinksHashtable
						.get(accessPointRoleLinks[i].getAccessPointId());

				if (v == null) {
					v = new Vector();
					accessPointRoleLinksHashtable.put(accessPointRoleLinks[i]
							.getAccessPointId(), v);
				}

				v.addElement(accessPointRoleLinks[i].getRoleId());

				// A link with a null or zero read flag is recorded as the access point name
				// followed by the role id, so a point named Refund linked to role 7 gives Refund7.
				if (accessPointRoleLinks[i].getCanRead() == null
						|| accessPointRoleLinks[i].getCanRead().intValue() == 0) {
					emptyAPRLs
							.add(accessPointIDtoName
									.get(accessPointRoleLinks[i]
											.getAccessPointId())
									+ accessPointRoleLinks[i].getRoleId()
											.toString());
				}

				// Written inside the loop, so when there are no role links at all this key is not
				// set on this load.
				appData.setValue("nonReadableAccessPointRoleLinks",
						emptyAPRLs);
			}

			Hashtable userRolesHashtable = new Hashtable();
			for (int i = 0; i < userRoles.length; i++) {
				userRolesHashtable.put(userRoles[i].getId(), userRoles[i]);
			}
			appData.setValue("allRoles", userRolesHashtable);

			// Vector/Table containing name of AccessPoint and Vector of roles
			Hashtable posAccessPointRoles = new Hashtable();
			secondaryAuthAccessPoints = new Vector();
			Vector offClockAccessPoints = new Vector();
			// For each access point, off-clock names and dual-authorisation names are collected
			// and its role ids are copied into a new vector keyed by access point name; points
			// with no role links get no entry.
			for (int i = 0; i < posAccessPoints.length; i++) {
				if (log.isLogValuesEnabled()) {
					log.logValues("**** Found access point: "
							+ posAccessPoints[i].getName());
				}

				if (!posAccessPoints[i].getOnClock()) {
					offClockAccessPoints.add(posAccessPoints[i].getName());
				}

				if (posAccessPoints[i].getDualAuthorisation()) {
					secondaryAuthAccessPoints.addElement(posAccessPoints[i]
							.getName());
				}

				Vector roleIds = (Vector) accessPointRoleLinksHashtable
						.get(posAccessPoints[i].getId());
				if (log.isLogValuesEnabled()) {
					log.logValues("**** roleIds: " + roleIds);
				}

				if (roleIds != null) {
					Vector roles = new Vector();
					roles = new Vector(roleIds.size());
					for (int j = 0; j < roleIds.size(); j++) {
						roles.addElement(roleIds.elementAt(j));
					}
					posAccessPointRoles.put(posAccessPoints[i].getName(),
							roles);
				}
			}
			appData.setValue("allOffClockAccessPoints", offClockAccessPoints);
			appData.setValue("allAccessPointRoles", posAccessPointRoles);
			appData.setValue("allSecondaryAuthAccessPoints",
					secondaryAuthAccessPoints);
			if (log.isLogValuesEnabled()) {
				log
						.logValues("IPosAppData.ALL_ACCESS_POINT_ROLES: "
								+ appData
										.getValue("allAccessPointRoles"));
				log.logValues("PreloadAccessPoints.doInteraction(): end");
			}
			loaded = true;
		} else {
			if (log.isLogValuesEnabled()) {
				log.logValues("PreloadAccessPoints.doInteraction(): already Loaded");
			}
		}
		return 1;
	}

	public String getAccessPointSetName() {
		return this.accessPointSetName;
	}

	public void setAccessPointSetName(String accessPointSetName) {
		this.accessPointSetName = accessPointSetName;
	}

	/**
	 * If the types of data cached change then it is not valid to have already
	 * loaded the access points
	 */
	public void cacheChanged(String clientCacheName, Vector dataNames) {
		// A relevant change only clears the flag; the reload itself happens on the next
		// doInteraction.
		if (cacheChangeValid(dataNames)) {
			if (log.isLogTraceEnabled()) {
				log.logTrace("PreloadAccessPoints:: Cache change is valid");
			}
			loaded = false;
		} else if (log.isLogTraceEnabled())
			log.logTrace("PreloadAccessPoints:: Cache change is NOT valid");
	}

	/**
	 * A null list counts as relevant; otherwise the change is relevant only if it names one of the
	 * four data types the load reads.
	 */
	private boolean cacheChangeValid(Vector dataNames) {
		if (dataNames == null)
			return true; // no data names - treat as a change to everything

		if (dataNames.contains("AccessPointSetData"))
			return true;
		if (dataNames.contains("AccessPointData"))
			return true;
		if (dataNames
				.contains("AccessPointRoleLinkData"))
			return true;
		if (dataNames.contains("UserRoleData"))
			return true;

		return false;
	}

}
