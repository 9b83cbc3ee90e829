package uk.co.calvanex.beanstore.posbase;

import java.awt.Component;
import java.math.BigDecimal;

import uk.co.calvanex.beanstore.barcode.IBarcodeWrapper;
import uk.co.calvanex.beanstore.deptsale.IItemDepartment;
import uk.co.calvanex.beanstore.getReason.IGetReason;
import uk.co.calvanex.beanstore.layaway.ITransactionLayaway;
import uk.co.calvanex.beanstore.tranbase.IItemKnown;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionCommon;
import uk.co.calvanex.beanstore.tranbase.ITransactionRefund;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IScannerInput;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * PPI class to allow a UPC to be scanned or keyed in and then sell the product.
 */

public class SaleByPlu extends PosPPI {

    // return value codes
    protected int GOODWILL_LIMIT_EXCEEDED = 3;

    /**
     * Read once when the class loads. When true, the SKU lookup is skipped and only the PLU and
     * item-string lookups are tried.
     */
    private final static boolean pluSaleOnly = NetworkConfig.getBoolean("beanstore.sale.pluOnly");

    // Beanstore support interfaces
    protected IItemSupport itemSupport = null;
    /**
     * Static, so every instance shares whichever message box was assigned by the most recent
     * initialize.
     */
    protected static IMessageBox messageBox = null;

    // persistent entities
    protected ITransLine item = null;
    protected ITransactionSale trans = null;

    // runtime settable parameters
    protected String presetPluCode = null;
    protected boolean ignoreEmpty = true;

    protected boolean scanned = false;

    protected int appState = 0;

    protected IItemProviderHelper itemProvider = null;

    protected final static int ABORT = 2;

	protected IGetReason getReason = null;
	protected IReason reason = null;
	private boolean reasonRequired = true;
	protected IPlu iPlu = null;
	protected IItemValidationSupport itemValidationSupport = null;

	protected IPluLookup pluLookup = null;
	protected ISkuLookup skuLookup = null;
	protected IReasonLookup reasonLookup = null;
	protected ITransaction transaction;

	private String managerAuthorisationAuditInfo = null;

	protected String goodwillAuthorityPrompt = "AuthorityRequired";

	/**
	 * Initializes the iPPI class
	 *
	 * @param   posEngine  Reference to the POS engine
	 *
	 * @see     IPosEngine
	 */
	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);

		itemSupport = (IItemSupport)posEngine.getSupportObject("ItemSupport");
		messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
		itemProvider = (IItemProviderHelper)posEngine.getSupportObject("ItemProviderHelper");
		getReason = (IGetReason)posEngine.getSupportObject("GetReason");
		itemValidationSupport = (IItemValidationSupport) posEngine.getSupportObject("ItemValidationSupport");
		pluLookup = (IPluLookup)posEngine.getSupportObject("PluLookup");
		skuLookup = (ISkuLookup)posEngine.getSupportObject("SkuLookup");
		reasonLookup = (IReasonLookup)posEngine.getSupportObject("ReasonLookup");
		
	}

	/**
	 * Tests whether interaction is allowed with the current transaction
	 * 
	 * @param data         keyed in data that originated the interaction
	 * @param transaction  the current transaction if there is one
	 * 
	 * @return             true if the PPI is allowed to interact with the
	 *                     current transaction and
	 *                     false if it is not allowed to
	 *
	 * @exception  PosException  an error occurred whilst determining
	 *                          whether to allow the interaction or not
	 */
	@Override
	public boolean allowInteraction( IInput data, ITransaction transaction)
	throws PosException {
		ITransactionBase transactionBase = (ITransactionBase) transaction;

		return funcAccess.checkAccess(getName(), accessPrompt, transactionBase, null, managerAuthorisationAuditInfo);

	}

	/**
	 * Interact with the given transaction by executing the PPI Module.
	 *
	 * @param data         data that has been keyed in
	 * @param transaction  the current transaction or null, 
	 *                     if there is no current transaction
	 *
	 * @return             the return code from the PPI Interaction or
	 *                     0 if no return code is present
	 *
	 * @exception  PosException  an error occurred when processing 
	 *                     the key data
	 */
	@Override
	public int doInteraction( IInput data, ITransaction transaction)
	throws PosException {

		// Cleared first because getCorrectItem treats a non-null item as already found, so an item
		// left over from the previous call would otherwise be posted again.
		item = null;
		boolean empty = false;

		// Stored before getFormattedPlu runs, because that method and the lookups read the field
		// rather than the parameter.
		this.transaction = transaction;

		try
		{
			// With no transaction, a new sale is created and registered before anything reads
			// appState or the product selection from it.
			if(transaction == null){
				posEngine.destroyTransaction();
				transaction = postFactory.newTransactionSale();
				posEngine.addTransaction(transaction);
				this.transaction = transaction;
			}


			appState = transaction.getIntValue("appState");

			String fPlu = getFormattedPlu(data);

			// Empty input returns 0 without posting. Because empty is then true, the finally block
			// skips the quantity and SLEJ reset and only clears PriceOverride and scanned.
			if((ignoreEmpty) && ((fPlu == null) || (fPlu.trim().equals("")))){
				empty = true;
				return 0;
			}

			if (!getCorrectItem(fPlu, data)) return 0;

			if(!obtainReason(transaction)){
				
				//  parse the reason data, if any
				if(reasonRequired && transaction.getBooleanValue("lineRefund")){
				
					// The input applet is disabled while the reason is prompted for. The finally
					// block re-enables it even if getReason throws or the user aborts.
					Component posInput = getAppletContext().getApplet("posinput");
					if (posInput != null) posInput.setEnabled(false);
					try {
						reason = getReason.getReason("11", getCompanyCode(getLevel5(item)));
					} finally {
						if (posInput != null) posInput.setEnabled(true);
					}
				}
				//  parse the reason data, if any
				if(transaction.getBooleanValue("lineGoodwill")) {
					IReasonAction reasonAction =
						(IReasonAction)transaction.getValue("goodwillReasonAction");
				
					if(reasonAction != null){
						// The goodwill line gets a fresh reason from fetchEmpty, filled from the
						// action's reason data. With no action, the previous reason stays.
						reason = reasonLookup.fetchEmpty();
						reason.fromHashtable(reasonAction.getReason().toHashtable());
					}
				}
			}

			// Must run before postItem, which adds the line to trans.
			createTransaction();

			return postItem();
		}
		catch ( PosWarning pe )
		{
			// A warning is shown to the operator and reported as ABORT (2). A user abort returns
			// ABORT silently. Any other PosException propagates.
			messageBox.showMessage(pe.getMessage(), "Error", 32);
			return ABORT;
		}
		catch (PosUserAbort pua) {
			return ABORT;
		}
		finally {

			if ((!empty) && (transaction != null)) {
				// Reset Quantity (app state 2 is a refund)
				if(transaction.getIntValue("appState")==2){
					// Reads appState from the transaction as it is at this point, so a refund
					// leaves the next line defaulting to a quantity of -1 and anything else to 1.
					transaction.setValue("currentLineQuantity",-1D);
				}
				else{
					transaction.setValue("currentLineQuantity",1D);
				}

				transaction.setValue("QuantitySet",false);

				posEngine.printSelectedDevices(
					"ClearSLEJ",
					null,
					false,
					"QuantitySLEJ"
					);

				((ITransactionCommon)transaction).setBooleanValue("priceAlreadyPrompted", false);

				((ITransactionCommon)transaction).setValue("RefundPrice", null);

				resetSlej();
			}

			// reset the price override flag
			if(transaction != null) transaction.setValue("PriceOverride",false);

			scanned = false;
		}
	}

	/**
	 * Determine whether the Reason code has already been obtained for this transaction.
	 * 
	 * @param transaction the current transaction
	 */
	 public boolean obtainReason(ITransaction transaction) throws PosException {
	 	return false;
	 }

	/**
	 * Get the string value from the allowed input.
	 * 
	 * @param data  the raw data provided
	 *  
	 * @return    the data that has been accepted
	 */
	protected String getFormattedPlu(IInput data) throws PosException{
		// A preset PLU code always wins over keyed or scanned data. Returns null when there is
		// neither keyed data nor a stored product selection.
		String fPlu = null;
		if(presetPluCode == null)
		{
			// Empty keyed input falls back to the stored product selection. It is cleared as it is
			// read, so it is used only once.
			if(data.stringValue().trim().equals("") && transaction.getValue("ProductSelectionString") != null){
				data = (IInput)transaction.getValue("ProductSelectionString");
				transaction.setValue("ProductSelectionString",null);
			}

			if(!data.stringValue().trim().equals(""))
				fPlu = itemValidationSupport.formattedItemNumber(data.stringValue());
		}
		else
		{
			fPlu = itemValidationSupport.formattedItemNumber(presetPluCode);
		}
		return fPlu;
	}

	/**
	 * Determines a correct ITransLine object from either the fPlu or the data passed
	 * 
	 * @param fPlu the string the operator requested to the item or the presetPuCode has been set
	 * @param data the raw data provided
	 *  
	 * @return    false if it is not possible to determine the item
	 */
	protected boolean getCorrectItem(String fPlu, IInput data) throws PosException{
		IInput input = null;
		// With a preset code the raw input is not passed on, so the lookups see only the preset
		// string.
		if(presetPluCode == null) input = data;

		// Tried in order: PLU, then SKU, then the plain item string. The later steps only set item
		// when it is still null.
		getCorrectPluItem(fPlu, input);
		if (!pluSaleOnly) getCorrectSkuItem(fPlu, input);
		getCorrectStringItem(fPlu, input);

		if(item == null)return false;

		return true;
	}


	/**
	 * Determines a correct ITransLine object from the PLU.
	 * 
	 * @param fPlu the string the operator requested to the item or the presetPuCode has been set
	 * @param input the raw data provided
	 */
	protected void getCorrectPluItem(String fPlu, IInput input) throws PosException
	{

		IPlu iPlu = dataLookupSupport.fetchPlu(fPlu);
		if(iPlu != null)
		{
			// Product, description and selling department are set on the transaction before the
			// item is built, even if the provider then returns no item.
			transaction.setValue("Product",iPlu);
			transaction.setValue("productDescription",iPlu.getSku().getDescription());
			transaction.setValue("sellingDepartment",dataLookupSupport.fetchLevel5(iPlu.getSku()));

			posEngine.printSelectedDevices(
				"ProductDescription",
				iPlu.getSku(),
				false,"SLEJ"
			);

			item = itemProvider.getItem(iPlu, input);
		}


	}

	/**
	 * Determines a correct ITransLine object from the SKU.
	 * 
	 * @param fPlu the string the operator requested to the item or the presetPuCode has been set
	 * @param input the raw data provided
	 */
	protected void getCorrectSkuItem(String fPlu, IInput input) throws PosException
	{

		String skuCode;
		// The SKU code is the scanner label for scanned input, otherwise a wrapped barcode on the
		// current transaction, otherwise the raw string.
		if(input instanceof IScannerInput)
			skuCode =((IScannerInput)input).getScanDataLabel();
		else
		{
			IBarcodeWrapper barcodeWrapper = 
				(IBarcodeWrapper)posEngine.currentTransaction(false).getValue("wrappedBarcode");

			if(barcodeWrapper != null)
				skuCode = barcodeWrapper.getBarcode();
			else
				skuCode = (input != null) ? input.stringValue() : fPlu;
		}


		ISku iSku = dataLookupSupport.fetchSku(skuCode);
		// The SKU is fetched even when a PLU item was found, but the transaction fields are only
		// overwritten when no item exists yet.
		if(item == null && iSku != null)
		{
			transaction.setValue("Product",iSku);
			transaction.setValue("productDescription",iSku.getDescription());
			transaction.setValue("sellingDepartment",dataLookupSupport.fetchLevel5(iSku));

			posEngine.printSelectedDevices(
				"ProductDescription",
				iSku,
				false,
				"SLEJ"
			);

			item = itemProvider.getItem(iSku, input);
		}

	}


	/**
	 * Determines a correct ITransLine object from the item string, if none was found yet.
	 * 
	 * @param fPlu the string the operator requested to the item or the presetPuCode has been set
	 * @param input the raw data provided
	 */
	protected void getCorrectStringItem(String fPlu, IInput input) throws PosException
	{
		if(item == null)
		{
			item = itemProvider.getItem(fPlu, input);
		}

	}


	/**
	 * Creates the TransLine object and adds to database and TransLineCollection.
	 * 
	 * @return the return code to be sent back dependent upon successful item post.
	 */
	protected int postItem() throws PosException {

		// Goodwill takes precedence over line refund; if neither flag is set, the item is posted
		// as a plain sale.
		if(trans.getBooleanValue("lineGoodwill"))
		{
			ITransLineSaleBase goodwillItem = (ITransLineSaleBase)item;

			// Check to see if the goodwill exceeds the maximum line Price limit.
			ICurrency maximumGoodwillPrice = (ICurrency)transaction.getValue("goodwillMaxPrice");
			// The limit is checked against the item's value before the price sold is zeroed below.
			// No limit is applied when goodwillMaxPrice is unset. If authorisation fails, 3 is
			// returned and no line is added.
			if(maximumGoodwillPrice != null
					&& goodwillItem.getValue().isGreaterThan(maximumGoodwillPrice))
			{
				if(!funcAccess.checkAccess("GoodwillLimitExceeded", goodwillAuthorityPrompt , (ITransactionBase)transaction, null, managerAuthorisationAuditInfo))
					return GOODWILL_LIMIT_EXCEEDED;
			}
			//set the default amount to zero.
			goodwillItem.setReason(reason);
			goodwillItem.setFormatNameSuffix("Goodwill");
			goodwillItem.setExcludedFromPromotions(true);
			goodwillItem.setPriceSold( Configuration.getConfigInfo().newCurrency(null, 0.0));
			// A goodwill line requires goodwillReasonAction to be set, since its action is read
			// without a null check.
			IReasonAction action = (IReasonAction)transaction.getValue("goodwillReasonAction");
			goodwillItem.setValcIDReason(action.getAction().getValidationCodeID());

			ITransLine parentLine = (ITransLine)trans.getValue("goodwillRefundParent");

			if(parentLine != null){
				goodwillItem.setParent(parentLine);
			}

			trans.add(goodwillItem);

			// Add Line to Collection
			posEngine.addTransLine(goodwillItem);
		}
		else if(trans.getBooleanValue("lineRefund"))
		{
			IReasonAction reasonAction =
				(IReasonAction)transaction.getValue("goodwillReasonAction");
		
			BigDecimal valcIDReason = null;
		
			// Without a reason action, the refund line is created with a null validation code ID.
			if(reasonAction != null){
				valcIDReason = reasonAction.getAction().getValidationCodeID();
			}

			ITransLineRefund refund = postFactory.newTransLineRefund((ITransLineSaleBase)item, reason,valcIDReason);

			trans.add(refund);

			// Add Line to Collection
			posEngine.addTransLine(refund);
		}
		else
		{
			trans.add((ITransLineSaleBase)item);

			// Add Line to Collection
			posEngine.addTransLine(item);
		}

		// Reached only when a line was added; the early goodwill return skips it.
		posEngine.endOfTransLine();

		// 1 means a line was posted.
		return 1;
	}

	/**
	 * Creates the current transaction object based on a applcation state
	 * (2 refund, 1 sale, 10 layaway).
	 */
	protected void createTransaction() throws PosException {

		// The current transaction is reused when it already matches the state (2 refund, 1 sale,
		// 10 layaway). Otherwise it is destroyed and replaced.
		trans = (ITransactionSale)posEngine.currentTransaction(false);

		if(appState==2)
		{
			if((trans == null) || !(trans instanceof ITransactionRefund))
			{
				posEngine.destroyTransaction();

				trans = postFactory.newTransactionRefund();
				posEngine.addTransaction(trans);
			}
		}
		else if(appState==1)
		{
			if((trans == null) || !(trans instanceof ITransactionSale))
			{
				posEngine.destroyTransaction();

				trans = postFactory.newTransactionSale();
				posEngine.addTransaction(trans);
			}
		}
		else if(appState == 10)
		{
			if((trans == null) || !(trans instanceof ITransactionLayaway))
			{
				posEngine.destroyTransaction();
	
				trans = postFactory.newTransactionLayaway();
				posEngine.addTransaction(trans);
			}
		}
		else
		{
			// Any other appState is rejected before a line is posted.
			throw new PosException("IncorrectTransactionState");
		}
	}
	
	// Property Access Methods

	/**
	 * Return the IPlu to be sold
	 *
	 * @return      IPlu code to be sold
	 */
	public String getPresetPluCode()
	{
		return presetPluCode;
	}


	/**
	 * Assign a default value for this class
	 *
	 * @param pluCode  IPlu code to be sold
	 */
	public void setPresetPluCode(String pluCode)
	{
		this.presetPluCode = pluCode;
	}


	/**
	 * Return whether empty input is ignored
	 *
	 * @return true if empty input is ignored
	 */
	public boolean getIgnoreEmpty()
	{
		return ignoreEmpty;
	}


	/**
	 * Set whether empty input is ignored
	 *
	 * @param value
	 */
	public void setIgnoreEmpty(boolean value)
	{
		this.ignoreEmpty = value;
	}

	/**
	 * Set manager authorisation information
	 *
	 * @param managerAuthorisationAuditInfo
	 */
	public void setManagerAuthorisationAuditInfo(String managerAuthorisationAuditInfo)
	{
		this.managerAuthorisationAuditInfo	= managerAuthorisationAuditInfo;
	}

	/**
	 * Get manager authorisation information
	 *
	 * @return the manager authorisation information
	 */
	public String getManagerAuthorisationAuditInfo(){
		return managerAuthorisationAuditInfo;
	}

	

	/**
	 * Returns the internal revision number
	 *
	 * @return  the internal revision number
	 */
	@Override
	public long getRevision() {
		return determineRevision("$Revision: 5$");
	}

	/**
	 * Set to determine if Reason code is required for refund.
	 * 
	 * @param reasonRequired value of true indicates a reason is requested for a line refund.
	 */
	public void setReasonRequired(boolean reasonRequired){
		this.reasonRequired= reasonRequired;
	}

	/**
	 * Return value to show if a Reason code is required for refund.
	 * 
	 */
	public boolean getReasonRequired(){
		return this.reasonRequired;
	}

	public String getGoodwillAuthorityPrompt() {
		return goodwillAuthorityPrompt;
	}

	public void setGoodwillAuthorityPrompt(String goodwillAuthorityPrompt) {
		this.goodwillAuthorityPrompt = goodwillAuthorityPrompt;
	}
	
	// Utility Methods

	/**
	 * Gets the Company code that level5 belongs to
	 * 
	 * @return the company code, or null if there is none
	 */
	private String getCompanyCode(ILevel5 dept) throws PosException {

		String companyCode = null;

		// Null when there is no department or the department has no company code.
		if(dept != null && dept.getLevelCompanyCode() != null)
		{
			companyCode = dept.getLevelCompanyCode();
		}

		return companyCode;
	}
	
	// returns null if the line has no department
    private ILevel5 getLevel5(ITransLine line) {
        ILevel5 dept = null;
        // IItemKnown is checked before IItemDepartment, so a line implementing both uses the
        // IItemKnown department.
        if (line instanceof IItemKnown) {
            dept = ((IItemKnown)line).getLevel5();
        }
        else if (line instanceof IItemDepartment) {
            dept = ((IItemDepartment)line).getLevel5();
        } 
        return dept;
    }
}
