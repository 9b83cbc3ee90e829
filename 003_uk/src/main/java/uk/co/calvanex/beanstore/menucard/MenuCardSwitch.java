package uk.co.calvanex.beanstore.menucard;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tempPriceChange.ITempPriceChangeSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Switches the price band to be used.
 * <p>
 * The configured PriceBandCode is stored in the application data and any
 * temporary prices are cleared.
 * </p>
 */
public class MenuCardSwitch extends PosPPI
  {
  protected String priceBandCode = null;
  protected ITempPriceChangeSupport tempPriceChange = null;
  
  public int doInteraction(IInput input, ITransaction transaction) throws PosException
    {
    // A null band code (setter never called) is stored as null under "priceBand".
    appData.setValue("priceBand", priceBandCode);
    // tempPriceChange is only assigned in initialize(), so this needs initialize() to have run
    // first.
    tempPriceChange.clearTempPrices();
    // Always returns 1, whatever band was set.
    return 1;
    }

  /**
   * Priceband code
   * @return Returns the priceBandCode.
   */
  public String getPriceBandCode()
    {
    return priceBandCode;
    }
  
  /**
   * Priceband code
   * @param priceBandCode The priceBandCode to set.
   */
  public void setPriceBandCode(String priceBandCode)
    {
    this.priceBandCode = priceBandCode;
    }

  public void initialize(IPosEngine posEngine) throws Exception
    {
	tempPriceChange = (ITempPriceChangeSupport)posEngine.getSupportObject("TempPriceChange");
    }

  }
