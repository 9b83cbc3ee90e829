package uk.co.calvanex.beanstore.tp;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;

/**
 * Defines the behaviour required by the transaction processor controller.
 */
public interface ITransactionProcessorController
{
	/**
	 * Loop through input of records, passing them to appropriate transaction processors, append output from TPs to input
	 * and return Vector of input extended with output from transaction processors.
	 * @param records 
	 * @throws VException
	 */
	Vector processRecords(Vector records) throws VException;

}
