package uk.co.calvanex.beanstore.embeddedPrice;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.system.iface.IData;

public interface IPrefix extends IData {

    // Getter and Setter methods for 'PrefixID' field
	public String getPrefixID();
	public void setPrefixID(String prefixID);

    // Getter and Setter methods for 'PrefixStart' field
	public byte getPrefixStart();
	public void setPrefixStart(byte prefixStart);

    // Getter and Setter methods for 'PriceStart' field
	public byte getPriceStart();
	public void setPriceStart(byte priceStart);

    // Getter and Setter methods for 'PriceLength' field
	public byte getPriceLength();
	public void setPriceLength(byte priceLength);

    // Getter and Setter methods for 'PriceMultiplier' field
	public short getPriceMultiplier();
	public void setPriceMultiplier(short priceMultiplier);

    // Getter and Setter methods for 'Level5' field
	public ILevel5 getLevel5();
	public void setLevel5(ILevel5 level5);

    // Getter and Setter methods for 'PrefixCode' field
	public String getPrefixCode();
	public void setPrefixCode(String prefixCode);

    // Getter and Setter methods for 'BarcodeUsage' field
	public int getBarcodeUsage();
	public void setBarcodeUsage(int barcodeUsage);

    // Getter and Setter methods for 'SuppStart' field
	public byte getSuppStart();
	public void setSuppStart(byte suppStart);

    // Getter and Setter methods for 'SuppLength' field
	public byte getSuppLength();
	public void setSuppLength(byte suppLength);

    // Getter and Setter methods for 'AdditionalInfoStart' field
	public int getAdditionalInfoStart();
	public void setAdditionalInfoStart(int additionalInfoStart);

    // Getter and Setter methods for 'AdditionalInfoLength' field
	public int getAdditionalInfoLength();
	public void setAdditionalInfoLength(int additionalInfoLength);

}
