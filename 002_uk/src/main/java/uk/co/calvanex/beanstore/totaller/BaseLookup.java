/*
 * Builds SQL for table lookups: a WHERE clause of equality tests from parallel key and value
 * arrays, and the next id from the database procedure get_sequence_nextval for the sequence named
 * after the subclass's table. Subclasses supply the table name and how a result row becomes an
 * object.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Base class for table lookups.
 * 
 */
public abstract class BaseLookup extends ContextComponent implements IBaseLookup
{

   /**
    * Construct this lookup with the given context.
    * 
    * @param context The context.
    */
   public BaseLookup (Context context)
   {
      super(context);
   }

   /**
    * Returns null unless both arrays have the same length. A null value becomes "is null", a
    * String is quoted with embedded quotes doubled, and anything else uses toString(). For
    * example, keys {"A","B"} and values {"x'y", 5} give "WHERE A='x''y' and B=5".
    */
   public String createCurrentWhereClause(String keyNames[], Object values[])
   {
      String ret = null;

      if (keyNames.length == values.length)
      {
         ret = "WHERE ";
         Object last = null;
         for (int ai = 0; ai < keyNames.length; ai++)
         {

            last = values[ai];

            if (last == null)

            {
               ret += keyNames[ai] + " is null and ";
            }
            else if (last instanceof String)
            {
               ret += keyNames[ai] + "='" + last.toString().replace("'", "''") + "' and ";
            }
            else
            {
               ret += keyNames[ai] + "=" + last.toString() + " and ";
            }
         }

         // Removes the five-character " and " left after the last key.
         ret = ret.substring(0, ret.length() - 5);
      }
      return ret;
   }

   public String generateNextSequenceId() throws SQLException
   {
      String callSQL = "{call get_sequence_nextval (?, ?)}";
      IConnection connection = getContext().getConnection();
      CallableStatement s = connection.prepareCall(callSQL);
      // The sequence name is the table name plus "_SEQ", so each subclass table has its own
      // sequence.
      s.setString(1, getTableName() + "_SEQ");
      s.registerOutParameter(2, Types.DECIMAL);
      s.execute();
      BigDecimal ret = s.getBigDecimal(2);
      // A null out parameter is treated as 1.
      if (ret == null)
      {
         ret = new BigDecimal(1);
      }
      connection.releaseCallableStatement(s);
      
      // setScale(0) without a rounding mode drops a zero fraction, so 42.00 becomes "42", but it
      // throws ArithmeticException if the fraction is not zero.
      return ret.setScale(0).toString();
   }

   abstract public Object make(ResultSet rs) throws SQLException;

   /** @return unique identifier column name for child objects */
   public String getIdColumnName()
   {
      return "TODI_ID";
   }

   /** @return table name own table */
   protected abstract String getTableName();

}
