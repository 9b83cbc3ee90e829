package uk.co.calvanex.beanstore.warranty;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.controls.ITouchscreenEJ;
import uk.co.calvanex.beanstore.outfits.IItemOutfit;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IEJ;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * WarrantyLoop is a PPI which cycles round the outfit items of a sale one by one
*/
public class WarrantyLoop extends PosPPI
{
	/**
	 * Set from the EJ selection when the loop starts; later calls use a local of the same name
	 * instead.
	 */
	ITransLine item = null;
	
    private ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());

	/**
	 * Override this method which runs at confirmation time to perform the task required.
	 * @param data The input device - irrelevant at confirmation time.
	 * @param transaction The transaction which allows access to the data model.
	 * @return int The next Interaction to perform.
	 * @exception PosException A Pos exception causing this PPI to fail.
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException
	{
		// A quantity already set returns 4 before the loop state is read or changed.
		Boolean qtySet = (Boolean)((ITransactionBase)transaction).getValue("QuantitySet");
		
		if ((qtySet != null) && (qtySet.booleanValue()))
		{
			return 4;
		}
		
		// "OutfitWarranty" holds the loop across calls. Null means not started, so the first call
		// collects the outfit items linked to the selected outfit's parent sale and returns 2.
		Enumeration itemEnumeration = (Enumeration)transaction.getValue("OutfitWarranty");

		if (itemEnumeration == null)
		{
			if (transaction instanceof ITransactionBase)
			{
				try
				{
					IEJ ej = (IEJ)posEngine.getSupportObject("EJ");
					item = ((ITransLine)ej.getSelectedData());
				}
				catch (Exception e)
				{
					log.logError(e);
					return 0;
				}
			
				if (item instanceof IItemOutfit)
				{
					Vector linkedItems = ((IItemOutfit)item).getParentSale().getLinkedItems();
					Vector outfitItems = new Vector();
					for (int i = 0; i < linkedItems.size(); i++)
					{
						if (linkedItems.elementAt(i) instanceof IItemOutfit)
						{
							outfitItems.add(linkedItems.elementAt(i));
						}
					}
					itemEnumeration = outfitItems.elements();
					
					transaction.setValue("OutfitWarranty", itemEnumeration);
					return 2;
				}
				else
				{
					return 3;
				}
			}
			else
			{
				return 0;
			}
		}		
		else if (itemEnumeration.hasMoreElements())
		{
			// Each call selects the next outfit item on a touchscreen EJ and returns 1; a
			// non-outfit item returns 3.
			Object item = itemEnumeration.nextElement();
			if (item instanceof IItemOutfit)
			{
				ITouchscreenEJ ej = null;
				Object o = posEngine.getSupportObject("EJ");
				if (o instanceof ITouchscreenEJ)
				{
					ej = (ITouchscreenEJ)o;
					ej.setSelectedLine((IItemOutfit)item);
				}
				
				return 1;
			}
			else
			{
				return 3;
			}
		}
		else
		{
			// Cleared when the items run out, so the next call starts a fresh loop.
			transaction.setValue("OutfitWarranty", null);
			return 0;
		}
	}
}
