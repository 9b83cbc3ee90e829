package uk.co.calvanex.beanstore.warranty;

import java.util.Vector;

import uk.co.calvanex.beanstore.extendedwarranty.IExtendedWarranty;
import uk.co.calvanex.beanstore.extendedwarranty.IExtendedWarrantyLookup;
import uk.co.calvanex.beanstore.posbase.IDataLookupSupport;
import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.beanstore.tranbase.IInfoItem;
import uk.co.calvanex.beanstore.tranbase.IItemKnown;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.InfoItem;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.util.LocalDate;

/**
 * WarrantyInfo holds the details of a warranty line.
 */
public abstract class WarrantyInfo extends InfoItem implements IWarrantyInfo
{
	// The durtation in months
	private int duration = 0;
	
	// The start date
	private LocalDate startDate = null;

	// The years
	private int years = 0;
	
	// The end date
	private LocalDate endDate = null;
	
	// The product
	private IPlu plu = null;
	/**
	 * Held apart from the plu; the plu constructor copies the plu's SKU here, and
	 * getOriginalWarrantyTerm reads it when the line has no grandparent sale.
	 */
	private ISku sku = null;

	private ILevel5 category = null;

	// The ref number
	private String refNumber = null;
	
	private IExtendedProductInfoLine extendedProductInfoLine = null;

	/**
	 * Derived from duration by setResidualMonths; only setDuration keeps it in step.
	 */
	private int rMonths = 0;
	/**
	 * These and the years field below are set only by getOriginalWarrantyTerm, which zeroes them
	 * at the start of each call.
	 */
	private int warrantyTermMonths = 0;
	private int warrantyTermYears = 0;

	/**
	 * Constructor for the WarrantyInfo object
	 */
	public WarrantyInfo()
	{
	}

	/**
	 * Constructor for the WarrantyInfo object
	 */
	public WarrantyInfo(LocalDate startDate, int duration)
	{
		// The start date must be set first: setDuration computes the end date through setYears,
		// and with no start date it leaves the end date unset.
		setStartDate(startDate);
		setDuration(duration);
	}

	/**
	 * Constructor for the WarrantyInfo object
	 */
	public WarrantyInfo(LocalDate startDate, int duration, IPlu plu, ILevel5 category, String refNumber, IExtendedProductInfoLine extendedProductInfoLine)
	{
		this(startDate, duration);
		setPlu(plu);
		// The plu must not be null here, as its SKU is read straight away.
		setSku(plu.getSku());
		setCategory(category);
		setRefNumber(refNumber);
		setExtendedProductInfoLine(extendedProductInfoLine);
	}

	/**
	 * Constructor for the WarrantyInfo object
	 */
	public WarrantyInfo(LocalDate startDate, int duration, ISku sku, ILevel5 category, String refNumber, IExtendedProductInfoLine extendedProductInfoLine)
	{
		this(startDate, duration);
		setSku(sku);
		setCategory(category);
		setRefNumber(refNumber);
		setExtendedProductInfoLine(extendedProductInfoLine);
	}

	/**
	 * Constructor for the WarrantyInfo object
	 */
	public WarrantyInfo(LocalDate startDate, int duration, ILevel5 category, String refNumber, IExtendedProductInfoLine extendedProductInfoLine)
	{
		this(startDate, duration);
		setCategory(category);
		setRefNumber(refNumber);
		setExtendedProductInfoLine(extendedProductInfoLine);
	}

	/**
	 * Gets the Duration attribute of the warrantyInfo object
	 * @return The Duration value
	 */
	public int getDuration()
	{
		return duration;
	}
	
	/**
	 * Sets the Duration attribute of the warrantyInfo object
	 * @param duration The new Duration value
	 */
	protected void setDuration(int duration)
	{
		// Every duration change recomputes whole years, end date and residual months, so all three
		// stay derived from this value.
		this.duration = duration;
		setYears();
		setResidualMonths();
	}

	/**
	 * get the number of years
	 */
	public int getYears()
	{
		return this.years;
	}

	/**
	 * set the number of years
	 */
	protected void setYears()
	{
		// Whole years by integer division, e.g. 30 months gives 2 years with 6 residual months.
		this.years = this.duration / 12;
		setEndDate();
	}

	/**
	 * Gets the months of the duration left over after the whole years
	 * @return The residual months
	 */
	public int getResidualMonths()
	{
		return this.rMonths;
	}
	
	/**
	 * Sets the months of the duration left over after the whole years
	 */
	protected void setResidualMonths()
	{
		rMonths = duration%12;
	}

	/**
	 * get the number of Warranty Term months
	 */
	public int getWarrantyTermMonths()
	{
		return this.warrantyTermMonths;
	}

	/**
	 * set the number of Warranty Term months
	 */
	protected void setWarrantyTermMonths(int months)
	{
		this.warrantyTermMonths = months;
	}

	/**
	 * get the number if Warranty Term years
	 */
	public int getWarrantyTermYears()
	{
		return this.warrantyTermYears;
	}

	/**
	 * set the number of Warranty Term years
	 */
	protected void setWarrantyTermYears(int years)
	{
		this.warrantyTermYears = years;
	}

	/**
	 * get the string to indicate the warranty term the customer
	 * bought
	 */
	public String getAgreedWarrantyTerm()
	{
		int years = getYears();
		int months = getResidualMonths();

		// Zero duration reads "monthly"; for a positive duration only the non-zero units appear.
		if (years == 0 && months == 0)
		{
			return "monthly";
		}
		else if (years == 0 && months > 0)
		{
			return formatMonth(months, false);
		}
		else if (years > 0 && months == 0)
		{
			return formatYear(years, false);
		}
		else
		{
			// The year part carries a trailing space, e.g. 14 months gives "1 year 2 months".
			return formatYear(years, true) + formatMonth(months, false);
		}
	}

	/**
	 * Singular only for exactly 1; any other count takes the plural.
	 */
	private String formatYear(int year, boolean space)
	{
		String formattedYear = null;
		String gap = "";

		if (space)
		{
			gap = " ";
		}

		if (year == 1)
		{
			formattedYear = year + " year" + gap;
		}
		else
		{
			formattedYear = year + " years" + gap;
		}
		return formattedYear;
	}

	private String formatMonth(int month, boolean space)
	{
		String formattedMonth = null;
		String gap = "";

		if (space)
		{
			gap = " ";
		}

		if (month == 1)
		{
			formattedMonth = month + " month" + gap;
		}
		else
		{
			formattedMonth = month + " months" + gap;
		}
		return formattedMonth;
	}

	/**
	 * get the string to indicate the warranty term
	 * on the original invoice
	 */
	public String getOriginalWarrantyTerm()
	{
		// The term fields are reset first, so after a call they hold the split of the term just
		// read, or zero when "0" is returned.
		int years = 0;
		int months = 0;
		int warrantyTerm = 0;

		setWarrantyTermMonths(months);
		setWarrantyTermYears(years);

		// With both a parent and a grandparent sale, the term comes only from the grandparent's
		// SKU, which must be an IItemKnown; a zero term there returns "0" without falling back to
		// this line's own SKU.
		if (this.getParentSale() != null &&
			this.getParentSale().getParentSale() != null)
		{
			if (((IItemKnown)this.getParentSale().getParentSale()).getSku().getWarrantyTerm() > 0)
			{
				warrantyTerm = ((IItemKnown)this.getParentSale().getParentSale()).getSku().getWarrantyTerm();

				years = warrantyTerm / 12;
				months = warrantyTerm % 12;

				// The term is positive here, so years and months are not both zero; e.g. 18 gives
				// "1 year 6 months" with years 1 and months 6.
				if (years == 0 && months > 0)
				{
					setWarrantyTermMonths(months);
					return formatMonth(months, false);
				}
				else if (years > 0 && months == 0)
				{
					setWarrantyTermYears(years);
					return formatYear(years, false);
				}
				else
				{
					setWarrantyTermMonths(months);
					setWarrantyTermYears(years);
					return formatYear(years, true) + formatMonth(months, false);
				}
			}
		}
		else
		{
			if (sku != null)
			{
				if (sku.getWarrantyTerm() > 0)
				{
					warrantyTerm = sku.getWarrantyTerm();

					years = warrantyTerm / 12;
					months = warrantyTerm % 12;

					if (years == 0 && months > 0)
					{
						setWarrantyTermMonths(months);
						return formatMonth(months, false);
					}
					else if (years > 0 && months == 0)
					{
						setWarrantyTermYears(years);
						return formatYear(years, false);
					}
					else
					{
						setWarrantyTermMonths(months);
						setWarrantyTermYears(years);
						return formatYear(years, true) + formatMonth(months, false);
					}
				}
			}
		}

		return "0";
	}

	/**
	 * Gets the Start Date attribute of the warrantyInfo object
	 * @return The Start Date value
	 */
	public LocalDate getStartDate()
	{
		return startDate;
	}
	
	/**
	 * Sets the Start Date attribute of the warrantyInfo object
	 * @param startDate The new Start Date value
	 */
	protected void setStartDate(LocalDate startDate)
	{
		this.startDate = startDate;
	}
	
	/**
	 * Sets the End Date attribute from the start date and the duration
	 */
	protected void setEndDate()
	{
		// With no start date the end date is left as it was. The day count is truncated, e.g. 12
		// months gives 364 days (364.8) and 24 months gives 729 (729.6).
		if (startDate != null)
		{
			// !!! multiply by 30.4 because to convert months to days requires (months / 12) * 365 days
			// which reduces to 30.4166 !!!
			endDate = startDate.add((int)(duration * 30.4));
		}
	}

	/**
	 * Sets the End Date attribute of the warrantyInfo object
	 * @param endDate The new End Date value
	 */
	protected void setEndDate(LocalDate endDate)
	{
		this.endDate = endDate;
	}
	
	/**
	 * Gets the End Date attribute of the warrantyInfo object
	 * @return The End Date value
	 */
	public LocalDate getEndDate()
	{
		return endDate;
	}

	/**
	 * Gets the productno attribute of the warrantyInfo object
	 * @return The productno value
	 */
	public IPlu getPlu()
	{
		return plu;
	}

	/**
	 * Sets the productno attribute of the warrantyInfo object
	 * @param plu The new productno value
	 */
	public void setPlu(IPlu plu)
	{
		this.plu = plu;
	}

	/**
	 * Gets the sku attribute of the warrantyInfo object
	 * @return The sku value
	 */
	public ISku getSku()
	{
		return sku;
	}

	/**
	 * Sets the sku attribute of the warrantyInfo object
	 * @param sku The new sku value
	 */
	public void setSku(ISku sku)
	{
		this.sku = sku;
	}

	/**
	 * Gets the category attribute of the warrantyInfo object
	 * @return The category value
	 */
	public ILevel5 getCategory()
	{
		return category;
	}

	/**
	 * Sets the category attribute of the warrantyInfo object
	 * @param category The new category value
	 */
	public void setCategory(ILevel5 category)
	{
		this.category = category;
	}

	/**
	 * Gets the ref attribute of the warrantyInfo object
	 * @return The ref value
	 */
	public String getRefNumber()
	{
		return refNumber;
	}
	
	/**
	 * Sets the ref attribute of the warrantyInfo object
	 * @param refNumber The new ref value
	 */
	public void setRefNumber(String refNumber)
	{
		this.refNumber = refNumber;
	}
	
	/**
	 * Gets the extendedProductInfoLine attribute of the warrantyInfo object
	 * @return The extendedProductInfoLine value
	 */
	public IExtendedProductInfoLine getExtendedProductInfoLine()
	{
		return extendedProductInfoLine;
	}
	
	/**
	 * Sets the extendedProductInfoLine attribute of the warrantyInfo object
	 * @param extendedProductInfoLine The new extendedProductInfoLine value
	 */
	public void setExtendedProductInfoLine(IExtendedProductInfoLine extendedProductInfoLine)
	{
		this.extendedProductInfoLine = extendedProductInfoLine;
	}

	/**
	 * Gets the printMode attribute of the warrantyInfo object
	 * @return boolean printMode
	 */
	public boolean getPrintMode()
	{
		String pMode = null;
		// Only a current transaction whose "ReceiptType" is "store" yields false; no transaction
		// or no value yields true.
		ITransactionBase trans = (ITransactionBase)Configuration.getConfigInfo().currentTransaction(true);
		if (trans != null)
		{
			pMode = (String)trans.getValue("ReceiptType");
			if (pMode != null)
			{
				if (pMode.equals("store"))
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Recall a record from the database and initialize this object with the retrieved data.
	 *
	 * @param txnDetail  The transaction detail from which to recall this entity.
	 * @return <code>true</code> if this entity exists in the database, <code>false</code> if not found.
	 * @exception PosException  If the warranty or its extended product info line cannot be obtained.
	 */
	public boolean recallSelf(ITxnDetail txnDetail) throws PosException
	{
		// When the base record is not found nothing below runs and the line keeps its previous
		// warranty details.
		if (!super.recallSelf(txnDetail))
		{
			return false;
		}
		
		IExtendedWarrantyLookup warrantyLookup = (IExtendedWarrantyLookup)((IPosEngine)Configuration.getConfigInfo()).getSupportObject("ExtendedWarrantyLookup");
		// The warranty row is keyed by the full detail position; a missing row raises an error
		// rather than returning false.
		IExtendedWarranty warranty = warrantyLookup.fetchEqual(
				txnDetail.getCompanyCode(),
				txnDetail.getStoreCode(),
				txnDetail.getTillNumber(),
				txnDetail.getTransactionNumber(),
				txnDetail.getDetailNumber());

		if (warranty == null)
		{
			throw new PosException("Cannot find warranty");
		}
		
		// This runs setEndDate against the start date held before the recall, which is why the end
		// date is recomputed once the recalled start date is set.
		setDuration(warranty.getDuration());
		
		setRefNumber(warranty.getReferenceNumber());
		
		ISku sku = null;
		String skuCode = warranty.getSkuCode();
		// A blank SKU code skips the lookup, and a lookup returning null keeps the SKU already
		// held.
		if (skuCode != null && !skuCode.equals(""))
		{
			IDataLookupSupport dataLookupSupport = (IDataLookupSupport)((IPosEngine)Configuration.getConfigInfo()).getSupportObject("DataLookupSupport");
			sku = dataLookupSupport.fetchSku(
					warranty.getSkuCode(),
					txnDetail.getSkuOwner(),
					txnDetail.getSkuOwnerType());
		}		
		
		if (sku != null)
		{
			setSku(sku);
		}
			
		setStartDate(warranty.getStartDate());
		setEndDate();
		
		IExtendedProductInfoLine infoLine = null;
		// An existing info line is reused and overwritten; otherwise one is created by class name,
		// and a failure there is logged and then raised as a PosException below.
		if (getExtendedProductInfoLine() == null)
		{
			try
			{
				Class c = Class.forName("uk.co.calvanex.beanstore.post.ExtendedProductInfoLine");
				infoLine = (IExtendedProductInfoLine)c.newInstance();
			}
			catch (Exception e)
			{
				IDebug.debug.debug(4, getClass().getName(), "Unable to instantiate Extended Product Info line: " + e);
				e.printStackTrace(System.out);
			}
			
			setExtendedProductInfoLine(infoLine);
		}
		else
		{
			infoLine = getExtendedProductInfoLine();
		}

		if (infoLine == null)
		{
			throw new PosException("Cannot obtain ExtendedProductInfoLine");
		}

		if (infoLine != null)
		{
			infoLine.setSerialNo(warranty.getSerialNumber());
			infoLine.setBranchOfPurchase(warranty.getBranchOfPurchase());
			infoLine.setPrice(warranty.getPrice());
			infoLine.setMake(warranty.getProductMake());
			infoLine.setModelNo(warranty.getProductModel());
			infoLine.setPurchaseDate(warranty.getPurchaseDate());
			infoLine.setReceiptNumber(warranty.getReceiptNumber());
			infoLine.setDescription(warranty.getDescription());
		}
		
		// The category is only replaced when the detail carries a Level5 ID.
		if (txnDetail.getLevel5ID() != null)
		{
			IDataLookupSupport dataLookupSupport = (IDataLookupSupport)((IPosEngine)Configuration.getConfigInfo()).getSupportObject("DataLookupSupport");
			ILevel5 level5 = dataLookupSupport.fetchLevel5(
					txnDetail.getLevel5ID(),
					txnDetail.getLevel5CompanyCode(),
					txnDetail.getLevel5PrgtType(),
					txnDetail.getLevel5StructureType());
			setCategory(level5);
		}
		
		return(true);
	}

	/**
	 * Get the ItemInfo objects to be refunded; only this one.
	 * @param notifyParent
	 * @return the ItemInfo objects
	 */
	public Vector lineRefundSelf(boolean notifyParent)
	{
		// The refund vector holds just this line.
		Vector v = new Vector(1,3);
		v.addElement(this);
		return v;
	}

	/**
	 * Clone this object.
	 * @param deep true to also copy the warranty details of this object else false.
	 * @return The cloned object.
	 */
	public IInfoItem clone(boolean deep)
	{
		// The clone's plu, SKU, category and info line are the same objects as this line's.
		// Because the duration is set before the start date, setEndDate must be called again after
		// it.
		WarrantyInfo newLine = (WarrantyInfo)super.clone(deep);
		
		if (deep)
		{
			newLine.setDuration(this.getDuration());
			newLine.setYears();
			newLine.setStartDate(this.getStartDate());
			newLine.setEndDate();
			newLine.setPlu(this.getPlu());
			newLine.setSku(this.getSku());
			newLine.setCategory(this.getCategory());
			newLine.setRefNumber(this.getRefNumber());
			newLine.setExtendedProductInfoLine(this.getExtendedProductInfoLine());
		}
		return newLine;
	}
}
