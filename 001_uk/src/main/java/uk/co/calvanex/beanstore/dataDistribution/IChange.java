package uk.co.calvanex.beanstore.dataDistribution;

/**
 * Unlike the other records here, IChange does not extend IData. It names a lookup and carries up
 * to six String key fields.
 */
public interface IChange {

	/**
	 * ActionType codes: DELETE is 1, UPDATE is 2 and INSERT is 3. They are shorts to match
	 * setActionType.
	 */
	public short DELETE = 1;
	public short UPDATE = 2;
	public short INSERT = 3;

    // Getter and Setter methods for 'ChangeID' field
	public int getChangeID();
	public void setChangeID(int changeID);

    // Getter and Setter methods for 'ActionType' field
	public short getActionType();
	public void setActionType(short actionType);

    // Getter and Setter methods for 'LookupName' field
	public String getLookupName();
	public void setLookupName(String lookupName);

    // Getter and Setter methods for 'KeyField1' field
	public String getKeyField1();
	public void setKeyField1(String keyField1);

    // Getter and Setter methods for 'KeyField2' field
	public String getKeyField2();
	public void setKeyField2(String keyField2);

    // Getter and Setter methods for 'KeyField3' field
	public String getKeyField3();
	public void setKeyField3(String keyField3);

    // Getter and Setter methods for 'KeyField4' field
	public String getKeyField4();
	public void setKeyField4(String keyField4);

    // Getter and Setter methods for 'KeyField5' field
	public String getKeyField5();
	public void setKeyField5(String keyField5);

    // Getter and Setter methods for 'KeyField6' field
	public String getKeyField6();
	public void setKeyField6(String keyField6);
}
