/*
 * The contract that turns a keyed card number and expiry into card details.
 */
package uk.co.calvanex.beanstore.etopup.keyedentry;

import uk.co.calvanex.system.error.PosException;

public interface IKeyedETopUpSupport {

	  public boolean setupCardDetails(String pan, String expDate) throws PosException;

}
