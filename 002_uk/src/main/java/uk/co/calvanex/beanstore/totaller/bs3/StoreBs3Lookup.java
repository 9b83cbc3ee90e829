/*
 * Loads BS3 store settings and the payment media a store can reconcile, building Store objects
 * from STOREPARAMS, STORE and the media tables. A store can be found by company and store code or
 * by organisation-unit id. Either way, addPaymentMedia then attaches the media list to it.
 * fetchStores wraps the one store named in configuration in an iterator.
 */
package uk.co.calvanex.beanstore.totaller.bs3;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import uk.co.calvanex.beanstore.totaller.ConfigManager;
import uk.co.calvanex.beanstore.totaller.Context;
import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.beanstore.totaller.IRecordIterator;
import uk.co.calvanex.beanstore.totaller.IStore;
import uk.co.calvanex.beanstore.totaller.IStoreLookup;
import uk.co.calvanex.beanstore.totaller.Store;
import uk.co.calvanex.beanstore.totaller.StoreLookup;
import uk.co.calvanex.beanstore.totaller.VectorRecordIterator;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class StoreBs3Lookup extends ContextComponent implements IStoreLookup {
    /**
     * This holds the system logger.
     */
    private static final ILogHandler log = IDebug.debug.getLogHandler(StoreLookup.class.getName() );
    
    public StoreBs3Lookup( Context context ) {
        super(context);
    }

    /**
     * STORE supplies the ORGU_ID that joins it to STOREPARAMS; the first joined row is used, and
     * null comes back when the codes match nothing.
     */
    public IStore fetchByStoreCode( String companyCode, String storeCode ) throws java.sql.SQLException {
        String sql = "select STOREPARAMS.OPACCOUNTABILITY, STOREPARAMS.FLOAT_IN_RECON, STORE.ORGU_ID "+
                     " from STOREPARAMS, STORE"+
                     " where STORE.STORECODE=?"+
                     " and   STORE.COMPANYCODE=?"+
                     " and   STORE.ORGU_ID = STOREPARAMS.ORGU_ID";
		          
        PreparedStatement ps = getContext().getConnection().prepareStatement( sql );
        try {
            ps.setString( 1, storeCode );
            ps.setString( 2, companyCode );
            ResultSet rs = ps.executeQuery();
            if( !rs.next() )
                return null;
            boolean operatorAccountable = rs.getBoolean(1);
            boolean reconcileFloat = rs.getBoolean(2);
                                // Fields this query does not read are passed as null, and the orgu
                                // id is taken from the STORE row.
                                Store store = new Store( this, storeCode, operatorAccountable, 
                                                         reconcileFloat, null, rs.getBigDecimal(3), null, 
                                                         null, null, null, null, null );
            addPaymentMedia( store );
            return store;
        }
        finally {
            getContext().getConnection().releaseStatement( ps );
        }
    }

    /**
     * The query has no store condition, so every store receives the same full list of media, from
     * MEDIAINFO joined to its MEDIATYPE and to two VALIDATION_CODE rows.
     */
    private void addPaymentMedia( Store store ) throws java.sql.SQLException {
        String sql = "select reconcileQty.VALC_CONST,"+
                     "        autoReconcile.VALC_CONST,"+
                     "        MEDIAINFO.MEDIANR"+
                     "   from MEDIATYPE, MEDIAINFO, VALIDATION_CODE autoReconcile, VALIDATION_CODE reconcileQty"+
                     "  where MEDIAINFO.MEDIATYPE = MEDIATYPE.MEDIATYPE AND"+
                     "        autoReconcile.VALC_ID=MEDIAINFO.VALC_ID_AUTO_RECON AND"+
                     "        reconcileQty.VALC_ID=MEDIATYPE.VALC_ID_DECL_TYPE";
        Statement s = getContext().getConnection().createStatement();
        try {
            ResultSet rs = s.executeQuery( sql );
            while( rs.next() ) {
                // Quantity reconciliation is on by default and only the constant tested in the
                // first column turns it off; auto-reconcile stays off unless the second column
                // holds its constant.
                boolean reconcileQty = true;
                if( rs.getInt(1) == 52001 ) // Magic number
                    reconcileQty = false;
                boolean autoReconcile = false;
                if( rs.getInt(2) == 53001 ) // Magic number
                    autoReconcile = true;
                store.addPaymentMedia( rs.getBigDecimal(3), autoReconcile, reconcileQty );
            }
        }
        finally {
            getContext().getConnection().releaseStatement( s );
        }
    }
    
    /**
     * Company and store codes come from configuration. If that store is missing, fetchByStoreCode
     * returns null and the Vector, which accepts null, still holds one element.
     */
    public IRecordIterator fetchStores( ) throws java.sql.SQLException {
        String companyCode = ConfigManager.getString( "uk.co.calvanex.beanstore.totaller.bs3.companyCode" );
        String storeCode = ConfigManager.getString( "uk.co.calvanex.beanstore.totaller.bs3.storeCode" );
        IStore store = (IStore) fetchByStoreCode( companyCode, storeCode );
        Vector storeContainer = new Vector();
        storeContainer.add( store );
        VectorRecordIterator vrc = new VectorRecordIterator( storeContainer );
        return vrc;
    }
    
    public IStore fetchByOrguId( BigDecimal storeOrguId )
    		throws SQLException {
        // Here the store code is read from STOREPARAMS itself, and the id is written into the SQL
        // text inside quotes via BigDecimal.toString, so 17 gives ORGU_ID ='17'.
        String sql = "select STOREPARAMS.OPACCOUNTABILITY, STOREPARAMS.FLOAT_IN_RECON, STOREPARAMS.STORECODE "+
        " from STOREPARAMS"+
        " where STOREPARAMS.ORGU_ID ='"+storeOrguId+"'"; 
        Statement s = getContext().getConnection().createStatement();
        try {
            ResultSet rs = s.executeQuery( sql );
            if( !rs.next() )
                return null;
            boolean operatorAccountable = rs.getBoolean(1);
            boolean reconcileFloat = rs.getBoolean(2);
            String storeCode = rs.getString(3);
            // The orgu id stored on the Store is the argument itself, not a value read back from
            // the row.
            Store store = new Store( this, storeCode, operatorAccountable, 
                                     reconcileFloat, null, storeOrguId, null, 
                                     null, null, null, null, null );
            addPaymentMedia( store );
            return store;
        }
        finally {
            getContext().getConnection().releaseStatement( s );
        }
    }

	public BigDecimal fetchParentOrguId( BigDecimal storeOrguId ) 
		throws java.sql.SQLException {
		
        return null;
    }
	
}
