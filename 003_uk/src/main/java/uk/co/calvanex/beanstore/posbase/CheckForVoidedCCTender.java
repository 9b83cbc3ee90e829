package uk.co.calvanex.beanstore.posbase;

import java.util.Vector;

import uk.co.calvanex.beanstore.cardProcessing.ITenderPayCard;
import uk.co.calvanex.beanstore.tranbase.ITransLineMediaVoid;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * A checking PPI to determine if the last media line added was a voided tender.
 */
public class CheckForVoidedCCTender extends PosPPI {

	public int doInteraction(IInput data, ITransaction transaction) throws PosException{
		// Check whether the last two tender lines are a card tender
		// followed by a media void.
		if (transaction instanceof ITransactionSaleCommon) {
			Vector txLines = ((ITransactionSaleCommon)transaction).getTenderLines(false);
			if (txLines.size() >= 2) {
				// Only the last two tender lines are checked. A card tender voided earlier and
				// followed by more lines does not match. Fewer than two lines returns 0.
				if ((txLines.get(txLines.size() - 2) instanceof ITenderPayCard) && (txLines.get(txLines.size() - 1) instanceof ITransLineMediaVoid )) {
					return 1;
				}
			}
		}
		return 0;	
	}
}
