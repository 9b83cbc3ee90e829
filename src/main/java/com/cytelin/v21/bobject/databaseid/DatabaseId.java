/*
 * Hands out the next number of a named database sequence. It takes a connection from the data
 * source that the object factory provides and closes it after one query.
 */
package com.cytelin.v21.bobject.databaseid;

import com.cytelin.v21.star2.inf.factory.ObjectFactory;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.VException;

/**
 * The "DatabaseId" service: the next value of a sequence of the corporate database.
 */
public class DatabaseId extends BasicSupport implements IDatabaseId
{
    public BigDecimal getDatabaseId(String sequence) throws VException
    {
        // The name goes straight into the SQL text, so only names made of word characters pass;
        // for example, ORDER_SEQ passes and A-B is refused. A null name throws
        // NullPointerException.
        if (!sequence.matches("\\w+"))
            throw new VException("Bad sequence name " + sequence);
        try
        {
            Connection con = ((DataSource)ObjectFactory.getInstance().getInstance(DataSource.class)).getConnection();
            try
            {
                Statement st = con.createStatement();
                // Each call consumes one value of the sequence.
                ResultSet rs = st.executeQuery("SELECT " + sequence + ".NEXTVAL FROM DUAL");
                rs.next();
                return rs.getBigDecimal(1);
            }
            finally
            {
                // Closed even when the query fails.
                con.close();
            }
        }
        catch (SQLException e)
        {
            // An SQL failure is rethrown as VException, with the cause kept.
            throw new VException("No id from " + sequence, e);
        }
    }
}
