package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Implements read operations against the store sql database.
 */
public class StoreLookup extends ContextComponent implements IStoreLookup
{
	private static final ILogHandler log = IDebug.debug.getLogHandler(
			StoreLookup.class.getName() );

	/** Config value indicating that if set only that store is summarised. */
	private static final String singleStoreCode = ConfigManager.getString( 
			"uk.co.calvanex.beanstore.totaller.storecode" );

	/** Config value indicating that if set only stores that are trading are summarised. */
	private static final boolean tradingStatusStoresOnly = ConfigManager.getBoolean( 
			"uk.co.calvanex.beanstore.totaller.tradingstatusstoresonly" );

	/** Cached id of the live organisation unit structure. */
	private static BigDecimal sId = null;

	/**
	 * The context supplies the connection that every query in this class prepares and releases its
	 * statements on.
	 */
	public StoreLookup( Context context )
	{
		super( context );
	}

	/**
	 * Retrieve a Store from the store code and check the companyCode.
	 *
	 * @param companyCode company's code, usually same as company orgUnitCode
	 * @param storeCode (orgUnitCode) of the Store being fetched
	 * @return store, or null if no store exists in the database with the given 
	 *         store and company orgUnit codes.
	 * @throws SQLException if any database error occurs
	 */
	public IStore fetchByStoreCode( String companyCode, String storeCode )
    		throws SQLException
	{
		// Columns 1 to 10 are read by position below, so any change to the select list must keep
		// that order. A store with several structure links gives one row per link.
		String sql =
			"select OUTLET.OUTL_OPER_ACC, " +
			"OUTLET.OUTL_RECON_FLOAT, " +
			"ORG_UNIT.ORGT_TYPE_ID, " +
			"ORG_UNIT.ORGU_ID, " +
			"ORGU_OSTRUCT_LINK.ORGU_PARENT_ID, " +
			"ORG_UNIT.ORGU_DEF_LEGT_ID, " +
			"(select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_PICKUP_EVT) as PICKUP_EVENT, " +
			"(select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_PICKUP_TYP) as PICKUP_TYPE, " +
			"(select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_SES_CREATE) as SESSION_CREATION, " +
			"OUTLET.OUTL_DEF_PICKUP " +
			"  from ORG_UNIT, OUTLET, ORGU_OSTRUCT_LINK " +
			" where ORG_UNIT.OUTL_ID=OUTLET.OUTL_ID and " +
			"ORG_UNIT.ORGU_ID=ORGU_OSTRUCT_LINK.ORGU_ID " +
			"  AND ORG_UNIT.ORGU_CODE=?";

		PreparedStatement s = getContext().getConnection().prepareStatement( sql );
		s.setString( 1, storeCode );
		try {
			ResultSet rs = s.executeQuery();
			// Rows are tried in turn. The first one whose live-structure company matches
			// companyCode is returned. A row whose structure walk hits a missing link is skipped.
			// If no row is returned or none matches, the method returns null.
			while ( rs.next() ) {
				boolean operatorAccountable = rs.getBoolean( 1 );
				boolean reconcileFloat = rs.getBoolean( 2 );
				BigDecimal orgtId = rs.getBigDecimal( 3 );
				BigDecimal orguId = rs.getBigDecimal( 4 );
				BigDecimal parentId = rs.getBigDecimal( 5 );
				BigDecimal defaultLegtId = rs.getBigDecimal( 6 );
				int pickupEvent = rs.getInt( 7 );
				int pickupType = rs.getInt( 8 );
				int sessionCreationConstant = rs.getInt( 9 );
				BigDecimal defaultPickupValue = rs.getBigDecimal( 10 );
				// TODO use WHERE CLAUSE to select store belonging to given companycode
				Store store = new Store( this, storeCode, operatorAccountable,
							 reconcileFloat, orgtId, orguId, parentId, defaultLegtId,
							 pickupEvent, pickupType, sessionCreationConstant, defaultPickupValue );
				try {
					// getCompany also sets the store's company id. An SQLException from it, such
					// as no company above the store, ends the whole lookup instead of moving on to
					// the next row.
					String thisCompanyCode = getCompany( store );
					// A null companyCode argument never matches, so the method then returns null.
					if ( thisCompanyCode != null  &&  thisCompanyCode.equals( companyCode ) ) {
						// The company code must be set before loading payment media, because the
						// media query uses it as the head office code.
						store.setCompanyCode( companyCode );
						addPaymentMedia( store );
						return store;
					}
				} catch ( OrgUnitStructureException ouse ) {
					// there was an error in retrieving the orgunit information.
				}
			}
		} finally {
			getContext().getConnection().releaseStatement( s );
		}
		return null;
	}

	/**
	 * Retrieve a Store from its orgu id.
	 *
	 * @param orguId orgu id of the Store being fetched
	 * @return store, or null if no store exists in the database with the given orgu id.
	 * @throws SQLException if any database error occurs
	 */
	public IStore fetchByOrguId( BigDecimal orguId )
    		throws SQLException
	{
		// ORGU_CODE is added at column 5, so every later column is one position further on than in
		// fetchByStoreCode.
		String sql =
			"select OUTLET.OUTL_OPER_ACC, " +
			"OUTLET.OUTL_RECON_FLOAT, " +
			"ORG_UNIT.ORGT_TYPE_ID, " +
			"ORG_UNIT.ORGU_ID, " +
			"ORG_UNIT.ORGU_CODE, " +
			"ORGU_OSTRUCT_LINK.ORGU_PARENT_ID, " +
			"ORG_UNIT.ORGU_DEF_LEGT_ID, " +
			"(select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_PICKUP_EVT) as PICKUP_EVENT, " +
			"(select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_PICKUP_TYP) as PICKUP_TYPE, " +
			"(select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_SES_CREATE) as SESSION_CREATION, " +
			"OUTLET.OUTL_DEF_PICKUP " +
			"  from ORG_UNIT,OUTLET, ORGU_OSTRUCT_LINK " +
			"where ORG_UNIT.OUTL_ID=OUTLET.OUTL_ID " +
			"and ORG_UNIT.ORGU_ID=ORGU_OSTRUCT_LINK.ORGU_ID " +
			" and ORG_UNIT.ORGU_ID=?";

		PreparedStatement s = getContext().getConnection().prepareStatement( sql );
		s.setBigDecimal( 1, orguId );
		try {
			ResultSet rs = s.executeQuery();
			while ( rs.next() ) {
				boolean operatorAccountable = rs.getBoolean( 1 );
				boolean reconcileFloat = rs.getBoolean( 2 );
				BigDecimal orgtId = rs.getBigDecimal( 3 );
				// Column 4 is not read because the orgu id is already known from the argument.
				String storeCode = rs.getString( 5 );
				BigDecimal parentId = rs.getBigDecimal( 6 );
				BigDecimal defaultLegtId = rs.getBigDecimal( 7 );
				int pickupEvent = rs.getInt( 8 );
				int pickupType = rs.getInt( 9 );
				int sessionCreationConstant = rs.getInt( 10 );
				BigDecimal defaultPickupValue = rs.getBigDecimal( 11 );
				Store store = new Store( this, storeCode, operatorAccountable,
							 reconcileFloat, orgtId, orguId, parentId, defaultLegtId,
							 pickupEvent, pickupType, sessionCreationConstant, defaultPickupValue );
				try {
					// Unlike fetchByStoreCode, the company code is taken from the structure
					// without any check. The first row that resolves is returned.
					String thisCompanyCode = getCompany( store );
					// infer the company code for the store
					store.setCompanyCode( thisCompanyCode );
					addPaymentMedia( store );
					return store;
				} catch ( OrgUnitStructureException ouse ) {
					// there was an error in retrieving the orgunit information.
				}
			}
		} finally {
			getContext().getConnection().releaseStatement( s );
		}
		return null;
	}

	/**
	 * Load the supported paymentMedias (headoffice level media too) into the store object.
	 */
	private void addPaymentMedia( Store store )
		throws SQLException
	{
		// The head office is taken to be the store's company, so setCompanyCode must have run
		// before this call.
		loadPaymentMedias( store, store.getStoreCode(), store.getCompanyCode() );
	}

	/**
	 * Add the payment media to the store: a media linked at store level is used when it
	 * can be used there, otherwise the headoffice level link is used.
	 */
	private void loadPaymentMedias( Store store, String storeOrguCode, String companyOrguCode )
		throws SQLException
	{
		// For each payment media, a store-level link is used only when it exists and
		// PMOU_CAN_BE_USED = 1. The head office link is used only when the store has no link at
		// all. For example, media A linked usably at both levels gives only the store row. Media B
		// linked only at head office gives the head office row. Media C linked at the store with
		// PMOU_CAN_BE_USED = 0 gives no row.
		String sql =
			"select reconcileQty.VALC_CONST, " +
			"       autoReconcile.VALC_CONST, " +
			"       PAYMENT_MEDIA.PAYM_ID " +
			"  from PAYM_ORGU_LINK PMOU, " +
			"       ORG_UNIT ORGU, " +
			"       ORG_UNIT store, " +
			"       ORG_UNIT headOffice, " +
			"       VALIDATION_CODE autoReconcile, " +
			"       VALIDATION_CODE reconcileQty, " +
			"       PAYMENT_MEDIA, " +
			"       MEDIA_TYPE " +
			" where ORGU.ORGU_ID=PMOU.ORGU_ID AND " +
			"       PAYMENT_MEDIA.PAYM_ID=PMOU.PAYM_ID AND " +
			"       PAYMENT_MEDIA.MEDT_ID=MEDIA_TYPE.MEDT_ID AND " +
			"       autoReconcile.VALC_ID=PMOU.VALC_ID_AUTO_RECON AND " +
			"       reconcileQty.VALC_ID=MEDIA_TYPE.VALC_ID_DECL_TYPE AND " +
			"       store.ORGU_CODE = ? AND " +
			"       headOffice.ORGU_CODE = ? AND " +
			"       (((EXISTS (SELECT store_link1.orgu_id, " +
			"                         store_link1.paym_id " +
			"                    FROM PAYM_ORGU_LINK store_link1 " +
			"                   WHERE store_link1.PAYM_ID = PMOU.PAYM_ID AND " +
			"                         store_link1.ORGU_ID = store.ORGU_ID )) AND " +
			"         PMOU.PMOU_CAN_BE_USED = 1 AND " +
			"         ORGU.ORGU_ID = store.ORGU_ID) OR " +
			"        ((NOT EXISTS (SELECT store_link2.orgu_id, " +
			"                             store_link2.paym_id " +
			"                         FROM PAYM_ORGU_LINK store_link2 " +
			"                        WHERE store_link2.PAYM_ID = PMOU.PAYM_ID AND " +
			"                              store_link2.ORGU_ID = store.ORGU_ID)) AND " +
			"         ORGU.ORGU_ID = headOffice.ORGU_ID))";

		PreparedStatement s = getContext().getConnection().prepareStatement( sql );
		s.setString( 1, storeOrguCode );
		s.setString( 2, companyOrguCode );
		try {
			ResultSet rs = s.executeQuery();
 			while ( rs.next() ) {
				boolean reconcileQty = false;
				// Column 1 is the media type's declaration constant. Either of these two values
				// marks the media as reconciled by quantity, and any other value leaves the flag
				// false.
				if ( rs.getInt( 1 ) == 52005  ||
				     rs.getInt( 1 ) == 52004 ) {
					reconcileQty = true;
				}
				boolean autoReconcile = false;
				// Auto reconcile is set only for this one constant on the link.
				if ( rs.getInt( 2 ) == 53001 )
					autoReconcile = true;
				store.addPaymentMedia( rs.getBigDecimal( 3 ), autoReconcile, reconcileQty );
 			}
		} finally {
			getContext().getConnection().releaseStatement( s );
		}
	}

	/**
	 * Return the company OrguCode based on the live structure defined in the database,
	 * walking up the parents of the store until an org unit with a company id is found.
	 *
	 * @param store the store to look-up the company for.
	 * @return the company orgu code that has the current store below it
	 *         in the live org structure.
	 * @throws SQLException if no company is found or a database error occurs
	 * @throws OrgUnitStructureException if no links found in the live structure
	 */
	private String getCompany( Store store )
		throws SQLException, OrgUnitStructureException
	{
		// The code is overwritten with each visited unit's code. What is returned is the code of
		// the first unit with a non-null COMP_ID, which may be the store itself.
		String code = store.getStoreCode();
		String storeCode = code;
		// Resolved before the loop because every level is looked up within the same live
		// structure.
		BigDecimal structure = getStructure();
		BigDecimal orgUnit = store.getStoreOrguId();
		BigDecimal parent = null;
		BigDecimal company = null;
		// TODO This method should be optimised to cache the
		//          company lookups and other parent companies found ...
		while ( true ) {
			String sql = 
				"SELECT  ORGU_OSTRUCT_LINK.ORGU_PARENT_ID " +
				",ORG_UNIT.COMP_ID, ORG_UNIT.ORGU_CODE FROM ORGU_OSTRUCT_LINK , ORG_UNIT " +
				"WHERE ORGU_OSTRUCT_LINK.ORGU_ID =? " +
				"AND   ORGU_OSTRUCT_LINK.ORST_ID=? " +
				"AND   ORG_UNIT.ORGU_ID = ORGU_OSTRUCT_LINK.ORGU_ID";
			PreparedStatement s = getContext().getConnection().prepareStatement( sql );
			s.setBigDecimal( 1, orgUnit );
			s.setBigDecimal( 2, structure );
			try {
				// TODO this needs to read all the orgunit links in one retrieval.
				ResultSet rs = s.executeQuery();
				// A unit with no link row in the live structure raises OrgUnitStructureException.
				// Callers treat this as a bad store, not a database error.
				if ( ! rs.next() ) {
					if ( rs != null ) {
						rs.close();
					}
					log.logError( "CompanyDetails: No records found in Link table for " +
							"Live Structure - invalid store " + storeCode );
					throw new OrgUnitStructureException();
				}
				// If several link rows exist, only the first is used.
				parent = rs.getBigDecimal( 1 );
				company = rs.getBigDecimal( 2 );
				code = rs.getString( 3 );
				if ( rs != null ) {
					rs.close();
				}
			} finally {
				getContext().getConnection().releaseStatement( s );
			}

			// The company id stored on the store is the ORGU_ID of this unit, not its COMP_ID
			// value.
			if ( company != null ) {
				// the first org unit with a company id is the company.
				store.setCompanyId( orgUnit );
				break;
			}

			// This is reached at the root of the structure, or at a unit linked to itself, when no
			// company was found. It is reported as an SQLException, which callers do not catch.
			if ( parent == null  ||  parent.equals( orgUnit ) ) {
				// company not found in the fetch call and no parent 
				throw new SQLException( "StoreLookup.getCompany: " +
						"Company Not Found!! Orgunit " + code + " has no parent in Live Structure" );
			}

			orgUnit = parent;
		}
		return code;
	}

	/**
	 * Return the id of the live organisation structure, cached after the first lookup.
	 *
	 * @return the live org structure id.
	 * @throws SQLException if a failure occurs while retrieving the information or if no 
	 *         live structure is found.
	 */
	private BigDecimal getStructure()
		throws SQLException
	{
		// The cache is static, so it is shared by all instances. A change of live structure is not
		// seen while the class stays loaded.
		if ( sId != null ) {
			return sId;
		}

		String sql =
			"SELECT ORG_STRUCT_TYPE.ORST_ID " +
			"FROM ORG_STRUCT_TYPE WHERE ORST_LIVE=1";
		Statement s = getContext().getConnection().createStatement();
		try {
			ResultSet rs = s.executeQuery( sql );
			// If several structures are flagged live, only the first row returned is used.
			if ( rs.next() ) {
				sId = rs.getBigDecimal( 1 );
			}
			if ( rs != null ) {
				rs.close();
			}
		} finally {
			getContext().getConnection().releaseStatement( s );
		}
		// A failed lookup leaves sId null, so the next call queries again.
		if ( sId == null ) {
			// no structure found -- invalid database config.
			throw new SQLException( "StoreLookup.getStructure: No Live structure found" );
		}
		return sId;
	}

	/**
	 * Fetch all store objects subject to any filters 
	 * (eg if only stores with a 'Trading' status have been requested.)
	 *
	 * @return an IRecordIterator over the stores. 
	 * @throws SQLException if any database error occurs
	 */
	public IRecordIterator fetchStores()
    		throws SQLException
	{
		// The single-store and trading-only filters come from configuration read once when the
		// class loads.
		return new StoreIterator( getContext().getConnection() );
	}

	/**
	 * Iterator that returns available stores
	 *
	 * If the totaller has been configured so that only trading stores have their txns summarised then
	 * only fetch stores with a trading status of 19003.
	 * 
	 * If a single store code has been read from the config file then only fetch that store,
	 * otherwise only fetch stores that have queued txns.
	 */
	private class StoreIterator extends BaseRecordIterator
	{
		public StoreIterator( IConnection conn )
			throws SQLException
		{
			super( conn );
			// Joining TXN_QUEUE gives one row per queued transaction. DISTINCT collapses these to
			// one row per store, so a store with 5 queued 'N' transactions is returned once.
			String distinct = "";
			String txn_queue = "";
			// With a single store code there is no queue join, so that store is returned even with
			// nothing queued.
			if ( singleStoreCode == null ) {
				distinct = "distinct";
				// if there is no single store code, then join the transaction queue
				// so only stores with queued transactions are selected.
				txn_queue = ",TXN_QUEUE";  
			}
			if ( tradingStatusStoresOnly ) {
				sql = "select " + distinct + " OUTLET.OUTL_OPER_ACC, " +
					 "       OUTLET.OUTL_RECON_FLOAT, " +
					 "       ORG_UNIT.ORGU_CODE, " +
					 "       ORG_UNIT.ORGT_TYPE_ID, " +
					 "       ORG_UNIT.ORGU_ID, " +
					 "  ORG_UNIT.ORGU_DEF_LEGT_ID, " +
					 "  (select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_PICKUP_EVT) as PICKUP_EVENT, " +
					 "  (select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_PICKUP_TYP) as PICKUP_TYPE, " +
					 "  (select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_SES_CREATE) as SESSION_CREATE, " +
					 "  OUTLET.OUTL_DEF_PICKUP " +
					 "  from ORG_UNIT, OUTLET, VALIDATION_CODE" + txn_queue +
					 "  where ORG_UNIT.OUTL_ID=OUTLET.OUTL_ID " +
					 "  and VALIDATION_CODE.VALC_ID = OUTLET.VALC_ID_STATUS " +
					 "  and VALIDATION_CODE.VALC_CONST = 19003";
			} else {
				sql = "select " + distinct + " OUTLET.OUTL_OPER_ACC, " +
					 "       OUTLET.OUTL_RECON_FLOAT, " +
					 "       ORG_UNIT.ORGU_CODE, " +
					 "       ORG_UNIT.ORGT_TYPE_ID, " +
					 "       ORG_UNIT.ORGU_ID, " +
					 "       ORG_UNIT.ORGU_DEF_LEGT_ID, " +
					 "       (select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_PICKUP_EVT) as PICKUP_EVENT, " +
					 "       (select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_PICKUP_TYP) as PICKUP_TYPE, " +
					 "       (select valc_const from VALIDATION_CODE where VALC_ID = OUTLET.VALC_ID_SES_CREATE) as SESSION_CREATE, " +
					 "       OUTLET.OUTL_DEF_PICKUP " +
					 "  from ORG_UNIT, OUTLET " + txn_queue +
					 " where ORG_UNIT.OUTL_ID=OUTLET.OUTL_ID";
			}
			// Both branches end inside a WHERE clause, so this condition is appended with AND. The
			// placeholder added here is the only parameter and must stay in step with
			// executeQuery.
			if ( singleStoreCode != null ) {
				sql += " AND ORG_UNIT.ORGU_CODE=?";
			} else {
				// We only want to fetch stores that have queued txns.
				sql += " and org_unit.orgu_code = txn_queue.orgu_code " +
				             "and txn_queue.txnq_status='N'";
			}
		}

		@Override
		protected ResultSet executeQuery( PreparedStatement s )
			throws SQLException
		{
			// The same condition as in the constructor decides whether parameter 1 exists.
			if ( singleStoreCode != null )
				s.setString( 1, singleStoreCode );
			return s.executeQuery();
		}

		@Override
		protected IRecord unpackRecord( ResultSet rs )
			throws SQLException, InvalidResultException
		{
			// Column order here differs from the fetch methods: the store code is at position 3.
			boolean operatorAccountable = rs.getBoolean( 1 );
			boolean reconcileFloat = rs.getBoolean( 2 );
			String storeCode = rs.getString( 3 );
			BigDecimal orgtId = rs.getBigDecimal( 4 );
			BigDecimal orguId = rs.getBigDecimal( 5 );
			BigDecimal defLegtId = rs.getBigDecimal( 6 );
			int pickupEvent = rs.getInt( 7 );
			int pickupType = rs.getInt( 8 );
			int sessionCreationConstant = rs.getInt( 9 );
			BigDecimal defaultPickupValue = rs.getBigDecimal( 10 );
			// The parent id is null because this query does not join the structure link table.
			Store store = new Store( StoreLookup.this, storeCode, operatorAccountable,
						 reconcileFloat, orgtId, orguId, null, defLegtId,
						 pickupEvent, pickupType, sessionCreationConstant, defaultPickupValue );
			// A missing structure link becomes InvalidResultException for the iterator. A store
			// with no company above it still throws SQLException.
			try {
				store.setCompanyCode( getCompany( store ) );
				addPaymentMedia( store );
			} catch ( OrgUnitStructureException ouse ) {
				// there was an error in retrieving the orgunit information.
				// TODO retrieve the next record
				throw new InvalidResultException();
			}
			return store;
		}
	}

	/**
	 * A checked marker for a missing live-structure link. The public methods never let it escape.
	 */
	private class OrgUnitStructureException extends Exception
	{
		public OrgUnitStructureException() {
		}
	}

	/**
	 * Return the parent orgu id by fetching the link record for the child orgu Id.
	 *
	 * @param orguId - the orgu id to fetch the parent for.
	 * @return the parent orgu Id, or null if there is none.
	 */
	public BigDecimal fetchParentOrguId( BigDecimal orguId )   throws SQLException
	{
		// Only the first matching row is used. This lookup is not restricted to the live
		// structure, unlike getCompany.
		String sql = "Select ORGU_ID FROM ORGU_OSTRUCT_LINK WHERE ORGU_CHILD_ID=?";
		PreparedStatement s = getContext().getConnection().prepareStatement( sql );
		s.setBigDecimal( 1, orguId );
		try {
			ResultSet rs = s.executeQuery();
			if ( ! rs.next() ) {
				return null;
			} else {
				return rs.getBigDecimal( 1 );
			}
		} finally {
			getContext().getConnection().releaseStatement( s );
		}
	}
}
