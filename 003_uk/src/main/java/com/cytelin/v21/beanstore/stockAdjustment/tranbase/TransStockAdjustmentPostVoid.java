/*
 * Post-void form of a stock adjustment: it sets transaction type 48 with no processing type and
 * builds its lines from an original transaction. setOriginalStockTransaction fires a property
 * change and then replaces every item line with clones of the original's lines. Each clone passes
 * through the updateServiceLine hook before it is added.
 */
package com.cytelin.v21.beanstore.stockAdjustment.tranbase;

import java.util.Iterator;
import java.util.Vector;

import uk.co.calvanex.util.DeepVector;

public abstract class TransStockAdjustmentPostVoid extends TransStockAdjustment 
		implements ITransStockAdjustmentPostVoid
{
	/**
	 * setOriginalStockTransaction keeps the item lines in step with this field.
	 */
	protected ITransStockAdjustment m_origTransaction = null;
	

	/**
	 * Constructor for TransStockAdjustmentPostVoid.
	 */
	public TransStockAdjustmentPostVoid()
	{
		super();
		setTransactionType( (short) 48 );
		setProcessingType( null );
	}

	/**
	 * Constructor for TransStockAdjustmentPostVoid.
	 * 
	 * @param stockTransaction
	 */
	public TransStockAdjustmentPostVoid(ITransStockAdjustment stockTransaction) 
	{
		// The no-argument constructor runs first, so the type is set before the lines are copied.
		this( );
		setOriginalStockTransaction(stockTransaction);
	}

	/**
	 * Method updateServiceLine.
	 * 
	 * Hook for adjusting a line copied from the original transaction.
	 * Does nothing by default; subclasses override it when needed.
	 * 
	 * @param newStockLine
	 */
	protected void updateServiceLine(ITransLineStockAdjustment newStockLine)
	{
	}

	public ITransStockAdjustment getOriginalStockTransaction() {
		return m_origTransaction;
	}

	public void setOriginalStockTransaction(ITransStockAdjustment stockTransaction) {
		ITransStockAdjustment oldValue = m_origTransaction;
		m_origTransaction = stockTransaction;
		firePropertyChange("originalStockTransaction", oldValue, m_origTransaction);
		updateLinesFromOriginal(stockTransaction);
	}
	
	/**
	 * Method updateLinesFromOriginal.
	 * @param stockTransaction
	 */
	protected void updateLinesFromOriginal(ITransStockAdjustment stockTransaction)
	{
		// The existing lines are discarded first, so a null original leaves the transaction with
		// no lines.
		setItemLines(new DeepVector(3, 3));
		if (null != stockTransaction)
		{
			Vector originalLines = stockTransaction.getItemLines(true);
			TransLineStockAdjustment newStockLine;
		
			Iterator iterator = originalLines.iterator();
			while (iterator.hasNext())
			{
				// Each original line must be a TransLineStockAdjustment, or the cast throws
				// ClassCastException.
				newStockLine = (TransLineStockAdjustment)serviceOriginalLine((TransLineStockAdjustment)iterator.next());
				if (null != newStockLine)
				{
					this.add(newStockLine);
				}
			}
		}
	}
	
	/**
	 * Method serviceOriginalLine.
	 * @param originalStockLine
	 * @return ITransLineStockAdjustment
	 */
	protected ITransLineStockAdjustment serviceOriginalLine(ITransLineStockAdjustment originalStockLine)
	{
		try
		{
			// Any exception from clone or the hook reaches the caller unchanged and unwrapped,
			// even a checked one that this method does not declare.
			ITransLineStockAdjustment newStockLine = (ITransLineStockAdjustment)originalStockLine.clone();
			updateServiceLine(newStockLine);
			return newStockLine;
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}	

	/**
	 * Rethrows the given throwable unchanged without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
