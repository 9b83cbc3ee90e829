package uk.co.calvanex.beanstore.embeddedPrice;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.system.iface.IData;

public interface IPrefix extends IData {

    // Getter and Setter methods for 'PrefixID' field
	public String getPrefixID();
	public void setPrefixID(String pREFIX_ID);

    // Getter and Setter methods for 'PrefixStart' field
	public byte getPrefixStart();
	public void setPrefixStart(byte pREFIX_START);

    // Getter and Setter methods for 'PriceStart' field
	public byte getPriceStart();
	public void setPriceStart(byte pRICE_START);

    // Getter and Setter methods for 'PriceLength' field
	public byte getPriceLength();
	public void setPriceLength(byte pRICE_LENGTH);

    // Getter and Setter methods for 'PriceMultiplier' field
	public short getPriceMultiplier();
	public void setPriceMultiplier(short pRICE_MULTIPLIER);

    // Getter and Setter methods for 'Level5' field
	public ILevel5 getLevel5();
	public void setLevel5(ILevel5 lEVEL_5);

    // Getter and Setter methods for 'PrefixCode' field
	public String getPrefixCode();
	public void setPrefixCode(String pREFIX_CODE);

    // Getter and Setter methods for 'BarcodeUsage' field
	public int getBarcodeUsage();
	public void setBarcodeUsage(int bARCODE_USAGE);

    // Getter and Setter methods for 'SuppStart' field
	public byte getSuppStart();
	public void setSuppStart(byte sUPP_START);

    // Getter and Setter methods for 'SuppLength' field
	public byte getSuppLength();
	public void setSuppLength(byte sUPP_LENGTH);

    // Getter and Setter methods for 'AdditionalInfoStart' field
	public int getAdditionalInfoStart();
	public void setAdditionalInfoStart(int aDDITIONAL_INFO_START);

    // Getter and Setter methods for 'AdditionalInfoLength' field
	public int getAdditionalInfoLength();
	public void setAdditionalInfoLength(int aDDITIONAL_INFO_LENGTH);

}
