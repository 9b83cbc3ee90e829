package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QCondition;
import uk.co.calvanex.system.query.QQuery;

/**
 *  ProcessFileRef Processor Table Lookup Interface
 */
public interface IProcessFileRefLookup {

        /**
         Fetches a new, empty, ProcessFileRef record
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef fetchEmpty() ;

        /**
         Fetches a single ProcessFileRef record by its identifier.
         fetchEqual is equivalent to fetch by equality on the record's
         primary key. This method will either return a processFileRef
         object or throw an exception
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef fetchEqual(BigDecimal pId) throws VException ;

        /**
         Fetches all processFileRef objects matching a supplied identifier
         (which is usually a key field).
         
         If pId is null or zero, then all processFileRef records are returned
         starting at pId = 0
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef[] fetchById(BigDecimal pId) throws VException ;

        /**
         Fetches processFileRef objects from a pre-defined ResultSet.
         This ResultSet should be created through a call to fetchQuery()
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef fetchRecord(int pResultSetId, com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef pProcessFileRef, int pRowNumber) throws VException ;

        /**
         Fetches all records for this type of object. It
         is not recommended practice to use this method for
         tables with lots of records. One should use fetch with
         an object reference, default search condition, or a query object.
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef[] fetchAll() throws VException ;
        
        /**
         Fetches all records that match the query object in the argument
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef[] fetchQuery(QQuery pQQuery) throws VException ;
        
        /**
         Fetches all records that match the condition object in the argument
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef[] fetchCondition(QCondition pQCondition) throws VException ;
      
        /**
         Prepares to fetch ProcessFileRef objects. The returned "resultset identifier"
         can be used in a subsequent call to fetchNext() and eventually fetchClose()
        */
        public int fetchOpen(boolean fetchOnlySome) throws VException ;
        
        /**
         Runs a query and fetches matching processFileRef objects. fetchQuery is used in conjunction
         with fetchNext and fetchClose.
         
         Comma separated list of column names - also, 'col S' - descending order, 'col D' -
         descending order, or 'col0 AS col1' ...
                  
         calls like fetchQuery("col0 col1") {value(col0) = something and value(col1) = something else}
         calls like fetchQuery("col0 col1,col2") {value(col0) = something and (value(col1) = something2 or value(col2) = something3)}
        */
        public int fetchQuery(String pSQLQueryWhere) throws VException ;
        
        /**
         Runs a query and fetches matching processFileRef objects. fetchQueryEx is used in conjunction
         with fetchNext and fetchClose.
         
         Comma separated list of column names - also, 'col S' - descending order, 'col D' -
         descending order, or 'col0 AS col1' ...
         
         calls like fetchQueryEx("col0,col1,col2 ...") {value(col0) = something and value(col1) = something2 and value(col2) = something3 ...}
        */
        public int fetchQueryEx(String pSQLQueryWhere) throws VException;
        
        /**
         Retrieves the next processFileRef object matching the value of the pProcessFileRefResultSet parameter.
         If pProcessFileRefResultSet is a ResultSet, then the first record is returned.
         The subsequent call returns the next processFileRef object in the ResultSet.
         When there are no more records, then an exception is thrown.
         The ResultSet is obtained by a previous call to the fetchOpen() function
        */
        @SuppressWarnings({"rawtypes", "unchecked"})
        com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef fetchNext(int pProcessFileRefResultSet) throws VException ;

        /**
         Close this ResultSet
        */
        public void fetchClose(int pProcessFileRefResultSet) throws VException ;

        /**
         Deletes this processFileRef object from the database
        */
        @SuppressWarnings({"rawtypes"})
        public void delete(com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef pProcessFileRef) throws VException ;

        /**
         Updates this processFileRef object to the database.
         If a record with the same identification is not found, then
         there will be a VException.INVALID_KEY error
        */
        @SuppressWarnings({"rawtypes"})
        public void update(com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef pProcessFileRef) throws VException ;
        
        /**
         Inserts this processFileRef object to the database.
         If a record with the same key fields is found, then
         there will be a VException.DUPLICATE_KEY error. Also,
         the identifier field(s) will be returned when insert
         is complete.
        */
        @SuppressWarnings({"rawtypes"})
        public void insert(com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef pProcessFileRef) throws VException ;
        
        /**
         Posts this processFileRef object either as a new record or as
         an updated record. The primary key field is used to decide
         whether it should be performed as an insert or as an update.
         Also, the identifier field(s) will be returned when post
         is complete.
        */
        @SuppressWarnings({"rawtypes"})
        public void post(com.cytelin.v21.dataDistribution.server.iface.IProcessFileRef processFileRef) throws VException ;
        
        /**
         Deletes all ProcessFileRef records
        */
        public void deleteAll() throws VException ;

}
