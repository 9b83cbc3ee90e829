package uk.co.calvanex.beanstore.ej;

import uk.co.calvanex.beanstore.controls.ITouchscreenEJ;
import uk.co.calvanex.beanstore.getReason.IGetReason;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.IReasonLookup;
import uk.co.calvanex.beanstore.posbase.IReasonTypeLookup;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransLineVoid;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.error.NetworkException;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Sets the configured reason code on the line that the selected void line voided.
 */
public class SetReasonVoidItem extends PosPPI {

	protected ITouchscreenEJ ej = null;
	String reasonCode = null;
	protected IReasonLookup reasonLookup;
	protected IReasonTypeLookup reasonTypeLookup;
	protected IGetReason getReasonSupportObject;

    /**
     * Initializes the interaction. 
     * 
     * @param posEngine Instance of a PosEngine.
     * @exception java.lang.Exception Thrown if an exception occurs.
     */
    @Override
    public void initialize(IPosEngine posEngine) throws Exception {
        super.initialize(posEngine);
        reasonLookup = (IReasonLookup) posEngine.getSupportObject("ReasonLookup");
        reasonTypeLookup = (IReasonTypeLookup) posEngine.getSupportObject("ReasonTypeLookup");
        getReasonSupportObject = (IGetReason) posEngine.getSupportObject("GetReason");
    }
    
    /**
     * Sets the configured reason code on the line voided by the selected void line.
     *
     * @returns 1 if a voided line was found, otherwise 0.
     */

    public int doInteraction(IInput data, ITransaction trans)
        throws PosException {
		if(setReasonOnSelectItem(trans)!=null){
			return 1;
		}
		else{
			return 0;
		}
    }
    
	protected ITransLine setReasonOnSelectItem(ITransaction trans)
	throws PosException {
		try{
			ej = (ITouchscreenEJ)posEngine.getSupportObject("EJ");
			// Selected data that is not an ITransLine throws here and ends in a null return.
			ITransLine item = (ITransLine)ej.getSelectedData();
			
			//If they are setting reason code to a voided line
            //get the line that the void points to.
            if (item instanceof ITransLineVoid){
                IReason selectedReasonCode = null;

                // The reason is set on the voided sale line, not on the void line itself.
                ITransLine parent = ((ITransLineVoid)item).getVoidedLine();                
                // Check we've got a transaction sale part.
                if (parent instanceof TransLineSale){
                    IReason [] choicesList;
					try {
						// Any failure fetching the choices returns null, so no reason is set and
						// doInteraction returns 0.
						choicesList = getReasonSupportObject.getReasons("25",(TransLineSale)parent);
					} catch (NetworkException ne) {
						return null;
					} catch (Throwable t) {
						return null;
					}
                    // The first choice whose code equals reasonCode is used. If none matches, null
                    // is passed to setReason.
                    for (int c=0; c<choicesList.length; c++){
                            if (choicesList[c].getReasonCode().equals(reasonCode)){
                                selectedReasonCode = choicesList[c];
                                break;
                            }
                    }
                    ((TransLineSale)parent).setReason(selectedReasonCode);
				}
                // The voided line is returned even when it is not a TransLineSale and no reason
                // was set.
                item = parent;
            } else {
                return null;
            }
            return item ;
			
		}catch (Exception e){
			return(null);
		}
	}
	
	public String getReasonCode() {
		return reasonCode;
	}

	/**
	 * @param reasonCode the reason code to set on the voided line
	 */
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

}
