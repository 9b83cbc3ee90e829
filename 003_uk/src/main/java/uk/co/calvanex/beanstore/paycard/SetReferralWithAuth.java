/*
 * Before a referral goes on, marks the card tender with auth method 0, copies its authorisation
 * code into the transaction's additionalAuthData table and re-checks the card with the
 * SimpleCardAuthorization support object. SetReferral's interaction runs only when that check
 * returns 1; otherwise the result stays 0.
 */
package uk.co.calvanex.beanstore.paycard;

import java.util.Hashtable;

import uk.co.calvanex.beanstore.cardProcessing.IPayCardDetails;
import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Set referral if card auth fails for the transaction.
 */
public class SetReferralWithAuth extends SetReferral {
    /**
     * Looked up in initialize, which must run before doInteraction.
     */
    ISimpleOLA m_cardOla = null;
    
	public void initialize(IPosEngine posEngine) throws Exception {
		
		super.initialize(posEngine);
		m_cardOla = (ISimpleOLA)posEngine.getSupportObject("SimpleCardAuthorization");
	}	
	
    /**
     * Make the interaction.
     */
    public int doInteraction(IInput data, ITransaction transaction)
    {   
        int result = 0;
        
        if (transaction != null) {
            
            ITenderPayCard payCardTender = (ITenderPayCard) transaction.getValue("CardTender");
            payCardTender.setAuthMethod(0);            
            // The tender is written back so the changed auth method is held on the transaction.
            transaction.setValue("CardTender", payCardTender);
            IPayCardDetails cardDetails = (IPayCardDetails)payCardTender.getCardDetails();
           
            //add to payment the auth data entered             
            Hashtable authData = (Hashtable)transaction.getValue("additionalAuthData");
            // The table is created once and stored on the transaction, so later steps add to the
            // same instance.
            if (authData == null) {
            	authData = new Hashtable();
            	transaction.setValue("additionalAuthData", authData);            	
            }
            // With no authorisation code there is no check, so the result stays 0 and the referral
            // does not go on.
            if (payCardTender.getAuthorisationCode() != null) {
            	authData.put("authorizationNumber", payCardTender.getAuthorisationCode());
            
            // check card auth with data entered
	            try {
	            	result = m_cardOla.authorize(cardDetails,transaction);
	
	            } catch (Exception e) {
	                result = 0;
	            }
            }
        }

        // continue with the referral when authorisation returned 1
        if (result == 1) {
        	result = super.doInteraction(data, transaction);
        }

        return result;
    }
}
