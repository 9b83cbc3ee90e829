/*
 * Buffers a transaction's row inserts and updates per table in memory, then writes them to the
 * database on commit. Callers queue work through set and insert, and set folds a change into a
 * pending insert or update for the same row when one exists, so repeated edits become one
 * statement. commit runs tables in the configured update order, then any others, and within each
 * Table runs inserts before updates, each as a prepared statement on the context's connection.
 * Optional server messages are collected alongside and handed to the MessageSender only after
 * every table has executed.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class UpdateManager extends ContextComponent implements IUpdateManager {
	private static final ILogHandler log = IDebug.debug.getLogHandler(UpdateManager.class.getName());
	
	// update order is determined by reading the totaller.properties file
	private static final String updateOrder[];
	// And loading the table names into here
	static {
		Vector vs = new Vector();
		String updateOrderString = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.updateorder");
		// Tokens are split on commas and spaces, so "a, b,c" gives the three table names a, b and
		// c; tables listed here are committed first, in this order.
		StringTokenizer st = new StringTokenizer(updateOrderString, ", ");
		while(st.hasMoreTokens()) {
			vs.addElement(st.nextToken());
			}
		updateOrder = new String[vs.size()];
		vs.copyInto(updateOrder);
		}
		
	// Pending changes, hashed by table name
	private Hashtable tables = new Hashtable();
	/**
	 * This is set, and messageQueue created, only when the messaging setting is exactly "true";
	 * every method that touches messageQueue checks this flag first, so the queue is never used
	 * while null.
	 */
	private boolean useMessaging = false;
	/**
	 * Messages wait here until commit sends them; commit, commitMessages and rollbackMessages all
	 * empty it.
	 */
	private Vector messages = new Vector();
	private MessageSender messageQueue = null ;
	
	public UpdateManager(Context context) throws SQLException {
		super(context);
		String messaging = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.messaging");
		if ((messaging != null) && (messaging.equals("true"))) {
			useMessaging = true;
			messageQueue = new MessageSender();
			}
		}
		
	public boolean isMessagingInUse() {
		return useMessaging;
		}
		
	/**
	 * Delegates with an empty optimistic lock, so an update created from this call filters on the
	 * where fields alone.
	 */
	public void set(String table, String field, Object value,
			Hashtable where) throws SQLException {
			set(table, field, value, where, new Hashtable());
		}
	
	/**
	 * The first pending insert whose values contain every where field takes the change directly,
	 * so no update is issued for a row not yet in the database. Otherwise the change joins a
	 * pending update with exactly the same where fields, and the optimisticLock passed here is
	 * then ignored because that update keeps the lock it was created with. Only when neither
	 * exists is a new single-field Update queued.
	 */
	public void set(String table, String field, Object value, Hashtable where, Hashtable optimisticLock) throws SQLException {
		Table t = getTable(table);
		// Check if the update is for a record that is yet to inserted into the database
		Table.Insert insert = t.getInsert(where);
		if(insert != null) {
			insert.set(field, value);
			return;
			}
		Table.Update update = t.getUpdate(where);
		if(update != null) {
			update.set(field, value);
			return;
			}
		Hashtable values = new Hashtable();
		values.put(field, value);
		t.update(values, where, optimisticLock);
		}
		
	/**
	 * Insert a record in the named <code>table</code> using <code>values</code>
	 * as field/value pairs
	 */
	
	public void insert(String table, Hashtable values) throws SQLException {
		Table t = getTable(table);
		t.insert(values);
		}
	
	/**
	 * Any SQLException from a table stops the commit and is rethrown, and the finally block still
	 * discards all pending tables and messages, so none of that work remains queued afterwards.
	 * Tables are removed as they succeed, which leaves the second loop only the tables missing
	 * from the configured order, run in Hashtable order.
	 */
	public void commit() throws SQLException {
		try {
			for(int index=0; index<updateOrder.length; index++) {
				Table t = (Table)tables.get(updateOrder[index]);
				if(t != null) {
					t.execute();
					// Clear up table after successful execution
					tables.remove(t.name);
					}
				}
			Enumeration e = tables.elements();
			while(e.hasMoreElements()) {
				Table t = (Table)e.nextElement();
				log.logTrace("UpdateManager.commit table " + t.name + " is not in totaller.properties uk.co.calvanex.beanstore.totaller.updateorder");
				t.execute();
				}
			// Messages are only sent once all the updates have completed successfully
			if(useMessaging && (messages.size() > 0)) {
				// Sending happens only after every table has executed; a send failure becomes an
				// SQLException, so callers see it like a database failure.
				try {
					messageQueue.sendMessages(messages);
					}
				catch(Exception ex) {
					log.logError("Error sending messages to message queue", ex);
					throw new SQLException("Error sending messages to message queue");
					}
				}
			}
		finally {
			tables.clear();
			messages.clear();
			}
		}

	/**
	 * Opens a connection only when messaging is on and messages are waiting, so callers may call
	 * it unconditionally.
	 */
	public void openMessageQueue() {
		if(useMessaging && (messages.size() > 0)) {
			messageQueue.openConnection();
			}
 		}
 		
 	/**
 	 * Errors are logged and swallowed, and pending messages are cleared either way.
 	 */
 	public void commitMessages() {
 		if(useMessaging) {
 			try {
				messageQueue.commit();
				}
			catch(Exception ex) {
				log.logError("Error commiting messages to message queue", ex);
				}
			finally {
 				messages.clear();
 				}
 			}
		}
		
	public void rollbackMessages() {
		if(useMessaging) {
			try {
				messageQueue.rollback();
				}
			catch(Exception ex) {
				log.logError("Error rolling back message queue", ex);
				}	
			finally {
				messages.clear();
				}
			}
		}
		
	/**
	 * Messages are stored in the order they are added.
	 * They are only sent when the transaction is committed successfully.
	 */

	public void addMessage(ServerMessage message) {
		if(useMessaging && (message != null)) {
			// Messages are collected and stored until the commit method is called
			messages.add(message);
			}
		}
		
	/**
	 * Drops all pending table work without touching the database; pending messages are left as
	 * they are.
	 */
	public void rollback() throws SQLException {
		tables.clear();
		}
	
	public void close() throws SQLException {
	}
	
	/**
	 * Creates and registers a Table on first use, so later calls for the same name add to the same
	 * pending lists.
	 */
	private Table getTable(String name) {
		Table t = (Table)tables.get(name);
		if(t == null) {
			t = new Table(name);
			tables.put(name, t);
			}
		return t;
		}
		
	/**
	 * Holds one table's pending inserts and updates in the order they were queued; the name is
	 * used directly as the SQL table name.
	 */
	public class Table {
		private Vector inserts = new Vector();
		private Vector updates = new Vector();
		private String name;
	
		public Table(String name) {
			this.name = name;
			}
			
		public void insert(Hashtable values) {
			inserts.addElement(new Insert(values));
			}
			
		public void update(Hashtable values, Hashtable where, Hashtable optimisticLock) {
			updates.addElement(new Update(values, where, optimisticLock));
			}
			
		/**
		 * Returns the first queued insert, in queue order, whose values match every where field;
		 * with an empty where the first insert matches, and null means none matched.
		 */
		public UpdateManager.Table.Insert getInsert(Hashtable where) throws SQLException {
			Enumeration enumeration = inserts.elements();
			while(enumeration.hasMoreElements()) {
				UpdateManager.Table.Insert insert = (UpdateManager.Table.Insert)enumeration.nextElement();
				if(insert.contains(where)) {
					return insert;
					}
				}
			return null;
			}
			
		/**
		 * Unlike getInsert, a match needs the same number of where fields and an equal value for
		 * each, so a where that is only a subset of a queued update's where does not match.
		 */
		public UpdateManager.Table.Update getUpdate(Hashtable where)  {
			Enumeration enumeration = updates.elements();
			while(enumeration.hasMoreElements()) {
				UpdateManager.Table.Update update = (UpdateManager.Table.Update)enumeration.nextElement();
				if(update.matches(where)) {
					return update;
					}
				}
			return null;
			}

		/**
		 * Runs every insert before any update, so an update may target a row inserted in the same
		 * commit. The failing statement is logged in readable form and the exception rethrown,
		 * leaving the later statements of this table unrun.
		 */
		public void execute() throws SQLException {
			Enumeration enumeration = inserts.elements();
			while(enumeration.hasMoreElements()) {
				UpdateManager.Table.Insert insert = (UpdateManager.Table.Insert)enumeration.nextElement();
				try {
					insert.execute();
					}
				catch(SQLException e) {
					// Log the problem SQL
					log.logError("Error executing: " + insert.toString(), e);
					throw e;
					}
				} 
			enumeration = updates.elements();
			while(enumeration.hasMoreElements()) {
				UpdateManager.Table.Update update = (UpdateManager.Table.Update)enumeration.nextElement();
				try {
					update.execute();
					}
				catch(SQLException e) {
					// Log the problem SQL
					log.logError("Error executing: " + update.toString(), e);
					throw e;
					}
				}
			}

		/**
		 * Chooses the JDBC setter by the value's runtime class; the NULL marker and a Java null
		 * both bind as a null string, and any unlisted type is bound as its toString text.
		 */
		private void bind(PreparedStatement ps, int index, Object value) throws SQLException { 	 
			 if (value == NULL) {
				 ps.setString(index, null); 	 
				 } 	 
			else if (value instanceof String)	{ 	 
				ps.setString(index, (String)value); 	 
				 } 	 
			else if (value instanceof BigDecimal)	{ 	 
				ps.setBigDecimal(index, (BigDecimal)value); 	 
				 } 
			else if (value instanceof Integer) {
				ps.setInt(index, ((Integer)value).intValue());
				}
			else if(value instanceof Long) { 	 
				ps.setLong(index, ((Long)value).longValue()); 	 
				 } 	 
			else if(value instanceof Float) { 	 
				ps.setFloat(index, ((Float)value).floatValue()); 	 
				 } 	 
			else if (value == null) {
				 ps.setString(index, null);
				}
			else if (value instanceof java.sql.Timestamp)	{ 	 
				 ps.setTimestamp(index, (Timestamp)value); 	 
			}
			else if (value instanceof java.lang.Boolean)	{ 	 
				 ps.setBoolean(index, (Boolean)value);
			}
			else
				ps.setString(index, value.toString());
			}
		
		public class Insert {
			private Hashtable values;
			
			/**
			 * Shallow-copies the caller's values so later changes to that Hashtable don't alter
			 * the queued row; set writes into this copy.
			 */
			public Insert(Hashtable values) {
				this.values = (Hashtable)(values.clone());
				}
				
			/**
			 * Each where field must equal the insert's value, with BigDecimals compared
			 * numerically, so 5.0 matches 5. A where field absent from the insert never matches,
			 * while a NULL where value matches an insert value of NULL.
			 */
			public boolean contains(Hashtable where) {
				Enumeration enumeration = where.keys();
				while(enumeration.hasMoreElements()) {
					String field = (String)enumeration.nextElement();
					Object thisValue = values.get(field);
					Object thatValue = where.get(field);
					// If BigDecimals are equal as numbers but not in scale the contains test must still be true
					if((thisValue instanceof BigDecimal) && (thatValue instanceof BigDecimal)) {
						if(((BigDecimal)thisValue).compareTo((BigDecimal)thatValue) != 0) {
							return false;
							}	
						}
					else if(((thisValue == null) || (thisValue == NULL)) && (thatValue != null) && (thatValue != NULL)) {
						return false;
						}
					else if((thisValue == null) || (!thisValue.equals(thatValue))) {
						return false;
						}
					}
				return true;
				}
				
			public void set(String field, Object value) {
				values.put(field, value);
				}
				
			/**
			 * Builds the column list and the placeholder list in the same pass over the keys, so
			 * the i-th column lines up with the i-th bound value: for columns a then b the SQL is
			 * "insert into T(a,b)values(?,?)" with a bound at 1 and b at 2. The statement is
			 * released in finally even when execution fails.
			 */
			public void execute() throws SQLException {
				String columnString = "";
				String valueString = "";
				String what = "";
				Vector ordered = new Vector();
				
				Enumeration enumeration = values.keys();
				while(enumeration.hasMoreElements()) {
					String column = (String) enumeration.nextElement();
					Object value = values.get(column);
					if(log.isLogValuesEnabled())
						what = what + column + "=" + value.toString() + ";";
					columnString += column;
					if (enumeration.hasMoreElements())
						columnString +=  ",";
					ordered.addElement(value);
					valueString += "?";
					if (enumeration.hasMoreElements())
						valueString +=  ",";
					}
				if(log.isLogValuesEnabled())
					log.logValues("Insert values " + what, null);
					
				String sql = "insert into " + name + "(" + columnString + ")" + "values" + "(" + valueString + ")";
				if(log.isLogValuesEnabled())
					log.logValues("Insert SQL=" + sql, null);
				PreparedStatement ps = getContext().getConnection().prepareStatement(sql);
				try {
					for(int i = 0; i < ordered.size(); i++) {
						Object element = ordered.elementAt(i);
						bind(ps, i+1, element);
						}
					ps.executeUpdate();			
					}
				finally {
					getContext().getConnection().releaseStatement(ps);
					}
				}
				
			/**
			 * Gives a readable form for error logs, with each value in single quotes; it is not
			 * the statement that is executed.
			 */
			public String toString() {
				String s = "insert into " + name + "(";
				Enumeration enumeration = values.keys();
				while(enumeration.hasMoreElements()) {
					String field = (String)enumeration.nextElement();
					s += field;
					if(enumeration.hasMoreElements()) {
						s += ",";
						}
					}
				s += ") values (";
				enumeration = values.keys();
				while(enumeration.hasMoreElements()) {
					String field = (String)enumeration.nextElement();
					s += ("'" + values.get(field) + "'");
					if(enumeration.hasMoreElements()) {
						s += ",";
						}
					}
				return s + ")";		
				}
			}
		
		public class Update {
			private Hashtable values;
			private Hashtable where;
			private Hashtable olWhere;		 // For optimistic locking
			
			/**
			 * All three maps are shallow-copied so later caller changes don't reach the queued
			 * update.
			 */
			public Update(Hashtable values, Hashtable where, Hashtable optimisticLock) {
				this.values = (Hashtable)(values.clone());
				this.where = (Hashtable)(where.clone());
				olWhere = (Hashtable)(optimisticLock.clone());
				}
				
			public boolean matches(Hashtable thatWhere) {
				if(thatWhere.size() != where.size()) {
					return false;
					}
				Enumeration enumeration = where.keys();
				while(enumeration.hasMoreElements()) {
					String field = (String)enumeration.nextElement();
					Object thatValue = thatWhere.get(field);
					Object thisValue = where.get(field);
					// If BigDecimals are equal as numbers but not in scale the match test must still be true
					if((thisValue instanceof BigDecimal) && (thatValue instanceof BigDecimal)) {
						if(((BigDecimal)thisValue).compareTo((BigDecimal)thatValue) != 0) {
							return false;
							}	
						}
					else if((thisValue == null) || (!thisValue.equals(thatValue))) {
						return false;
						}
					}
				return true;
				}	
				
			public void set(String field, Object value) {
				values.put(field, value);
				}
				
			/**
			 * Set placeholders are bound first, at 1 to n, and where values after them.
			 * Optimistic-lock fields are merged into the where, replacing a where field of the
			 * same name. A NULL where value becomes "IS NULL" with nothing bound, so indices don't
			 * shift: values {a} and where {id=7, ver=NULL} bind a at 1 and 7 at 2.
			 */
			public void execute() throws SQLException {
				Vector orderedValues = new Vector();
				String sql = "update " + name + " set ";
				Enumeration enumeration = values.keys();
				while(enumeration.hasMoreElements()) {
					String key = (String)enumeration.nextElement();
					sql += (key + "=?");
					orderedValues.addElement(values.get(key));
					if(enumeration.hasMoreElements()) {
						sql += ",";
						}
					}
					
				Hashtable combinedWhere = (Hashtable) (where.clone());
				for(enumeration = olWhere.keys(); enumeration.hasMoreElements();) {
					Object key = enumeration.nextElement();
					combinedWhere.put(key, olWhere.get(key));
					}
					
				Vector orderedWhere = new Vector();
				sql += " where ";
				enumeration = combinedWhere.keys();
				while(enumeration.hasMoreElements()) {
					String key = (String)enumeration.nextElement();
					Object val = combinedWhere.get(key);
					if(val == NULL) 
						sql += (key + " IS NULL");
					else {
						sql += (key + "=?");
						orderedWhere.addElement(combinedWhere.get(key));
						}
					if(enumeration.hasMoreElements()) {
						sql += " AND ";
						}
					}
				if(log.isLogValuesEnabled())
					log.logValues("Update SQL=" + toString());
				PreparedStatement ps = getContext().getConnection().prepareStatement(sql);
				try {
					int i;
					for(i=0; i<orderedValues.size(); i++) {
						Object element = orderedValues.elementAt(i);
						bind(ps, i+1, element);
						}
					for(i=0; i<orderedWhere.size(); i++) {
						Object element = orderedWhere.elementAt(i);
						bind(ps, (orderedValues.size() + i) + 1, element);
						}
					int nrUpdates = ps.executeUpdate();			
					// Exactly one row must change; zero means no row matched the where and lock
					// fields, and more than one means several did. The total manager's cache keys
					// are logged before the SQLException is thrown.
					if(nrUpdates != 1) {
						// Log the keys of the cached data to help diagnose the failed update
						Enumeration keys = ((TotalManager)(getContext().getTotalManager())).getCache().keys();
						StringBuffer sb = new StringBuffer();
						for( ; keys.hasMoreElements(); ) {
							String k = (String)keys.nextElement();
							sb.append(k);
							sb.append("/");
							}
						log.logInfo("Cached data : " + sb.toString());
						throw new SQLException("Update didn't change 1 record (changed " + nrUpdates + "). Probably concurrent update.");
						}
					}
				finally {
					getContext().getConnection().releaseStatement(ps);
					}
				}
				
			/**
			 * Lists only the set values and the where fields, without the optimistic-lock fields,
			 * so it can differ from the SQL actually run.
			 */
			public String toString() {
				String s = "update " + name + " set ";
				Enumeration enumeration = values.keys();
				while(enumeration.hasMoreElements()) {
					String field = (String)enumeration.nextElement();
					s += field + "='" + values.get(field) + "'";
					if(enumeration.hasMoreElements()) {
						s += ",";
						}
					}
				s += " where ";
				enumeration = where.keys();
				while(enumeration.hasMoreElements()) {
					String key = (String)enumeration.nextElement();
					Object val = where.get(key);
					if(val == NULL) 
						s += (key + " IS NULL");
					else {
						s += (key + "='" + val + "'");
						}
					if(enumeration.hasMoreElements()) {
						s += " AND ";
						}
					}
				return s;
				}
			}
		}
	}
