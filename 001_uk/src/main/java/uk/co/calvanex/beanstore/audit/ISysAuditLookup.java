package uk.co.calvanex.beanstore.audit;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

/**
 *  Lookup Interface
 */
public interface ISysAuditLookup {

        /**
         Fetches a new, empty, record
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        uk.co.calvanex.beanstore.audit.ISysAudit fetchEmpty() ;

        /**
         Fetches a single record by its identifier.
         fetchEqual is equivalent to fetch by equality on the record's
         primary key. This method will either return a sysAudit
         object or throw an exception
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        uk.co.calvanex.beanstore.audit.ISysAudit fetchEqual(BigDecimal pId) throws VException ;

        /**
         Fetches sysAudit objects from a pre-defined ResultSet.
         This ResultSet should be created through a call to fetchQuery()
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        uk.co.calvanex.beanstore.audit.ISysAudit fetchRecord(int pResultSetId, uk.co.calvanex.beanstore.audit.ISysAudit pSysAudit, int pRowNumber) throws VException ;

        /**
         Fetches all records for this type of object. It
         is not recommended practice to use this method for
         tables with lots of records. One should use fetch with
         an object reference, default search condition, or a query object.
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        uk.co.calvanex.beanstore.audit.ISysAudit[] fetchAll() throws VException ;
        
        /**
         Fetches all records that match the query object in the argument
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        uk.co.calvanex.beanstore.audit.ISysAudit[] fetchQuery(QQuery pQQuery) throws VException ;
        
        /**
         Fetches all records that match the condition object in the argument
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        uk.co.calvanex.beanstore.audit.ISysAudit[] fetchCondition(QCondition pQCondition) throws VException ;
      
        /**
         Prepares to fetch SysAudit objects. The returned "resultset identifier"
         can be used in a subsequent call to fetchNext() and eventually fetchClose()
        */
        public int fetchOpen(boolean fetchOnlySome) throws VException ;
        
        /**
         Runs a query and fetches matching sysAudit objects. fetchQuery is used in conjunction
         with fetchNext and fetchClose.
         
         Comma separated list of column names - also, 'col S' - descending order, 'col D' -
         descending order, or 'col0 AS col1' ...
                  
         calls like fetchQuery("col0 col1") {value(col0) = something and value(col1) = something else}
         calls like fetchQuery("col0 col1,col2") {value(col0) = something and (value(col1) = something2 or value(col2) = something3)}
        */
        public int fetchQuery(String pSQLQueryWhere) throws VException ;
        
        /**
         Runs a query and fetches matching sysAudit objects. fetchQueryEx is used in conjunction
         with fetchNext and fetchClose.
         
         Comma separated list of column names - also, 'col S' - descending order, 'col D' -
         descending order, or 'col0 AS col1' ...
         
         calls like fetchQueryEx("col0,col1,col2 ...") {value(col0) = something and value(col1) = something2 and value(col2) = something3 ...}
        */
        public int fetchQueryEx(String pSQLQueryWhere) throws VException;
        
        /**
         Retrieves the next sysAudit object matching the value of the pSysAuditResultSet parameter.
         If pSysAuditResultSet is a ResultSet, then the first record is returned.
         The subsequent call returns the next sysAudit object in the ResultSet.
         When there are no more records, then an exception is thrown.
         The ResultSet is obtained by a previous call to the fetchOpen() function
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        uk.co.calvanex.beanstore.audit.ISysAudit fetchNext(int pSysAuditResultSet) throws VException ;

        /**
         Close this ResultSet
        */
        public void fetchClose(int pSysAuditResultSet) throws VException ;

        /**
         Deletes this sysAudit object from the database
        */
        @SuppressWarnings({"rawtypes"})
        public void delete(uk.co.calvanex.beanstore.audit.ISysAudit pSysAudit) throws VException ;

        /**
         Updates this sysAudit object to the database.
         If a record with the same identification is not found, then
         there will be a VException.INVALID_KEY error
        */
        @SuppressWarnings({"rawtypes"})
        public void update(uk.co.calvanex.beanstore.audit.ISysAudit pSysAudit) throws VException ;
        
        /**
         Inserts this sysAudit object to the database.
         If a record with the same key fields is found, then
         there will be a VException.DUPLICATE_KEY error. Also,
         the identifier field(s) will be returned when insert
         is complete.
        */
        @SuppressWarnings({"rawtypes"})
        public void insert(uk.co.calvanex.beanstore.audit.ISysAudit pSysAudit) throws VException ;
        
        /**
         Posts this sysAudit object either as a new record or as
         an updated record. The primary key field is used to decide
         whether it should be performed as an insert or as an update.
         Also, the identifier field(s) will be returned when post
         is complete.
        */
        @SuppressWarnings({"rawtypes"})
        public void post(uk.co.calvanex.beanstore.audit.ISysAudit sysAudit) throws VException ;
        
        /**
         Deletes all SysAudit records
        */
        public void deleteAll() throws VException ;

}
