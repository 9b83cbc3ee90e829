/*
 * Lists every till with its store code by joining TILL to ORG_UNIT on ORGU_ID. getTills opens a
 * TillIterator on the context's connection. TillIterator gives its BaseRecordIterator base the
 * query text, the way it is executed, and the way each row becomes a Till.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TillLookup extends ContextComponent
    implements ITillLookup
 {
    private static final ILogHandler log =
        IDebug.debug.getLogHandler(TillLookup.class.getName());
        
    public TillLookup(Context context) throws SQLException
    {
        super(context);
    }

    public IRecordIterator getTills() throws SQLException
    {
        return new TillIterator(getContext().getConnection());
    }

    private class TillIterator extends BaseRecordIterator
    {
        public TillIterator(IConnection conn) throws SQLException
        {
            super(conn);

            // The select list order fixes the positions read in unpackRecord: position 1 is the
            // store code and position 2 is the till id.
            sql = "select ORG_UNIT.ORGU_CODE, " + 
                  "       TILL.TILL_SHORT_DESC " +
                  "  from TILL, ORG_UNIT " +
                  " where TILL.ORGU_ID=ORG_UNIT.ORGU_ID";
        }

        protected ResultSet executeQuery(PreparedStatement s) throws SQLException
        {
            return s.executeQuery();
        }

        protected IRecord unpackRecord(ResultSet rs) throws SQLException
        {
            String storeCode = rs.getString(1);
            String tillId = rs.getString(2);
                        
            // The message is built only when value logging is enabled.
            if(log.isLogValuesEnabled())
                log.logValues("Unpacked till: StoreCode=" + storeCode + ";" +
                              "TillId=" + tillId, null);
                              
            // Till takes the store code first and the till id second.
            return new uk.co.calvanex.beanstore.totaller.Till(storeCode, tillId);
        }
    }
    }
