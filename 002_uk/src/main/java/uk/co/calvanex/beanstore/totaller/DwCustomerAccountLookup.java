/*
 * Writes, patches and reads rows of the DW_CUST_ACCOUNT table for customer account activity in a
 * transaction. create inserts a row through the context's update manager and returns a
 * DwCustomerAccount bean holding the same values. update changes one column of the row that a bean
 * identifies. fetch reads a row back with a prepared statement and fills a bean from the
 * transaction, the arguments and four selected columns. Every database handle comes from the
 * Context given to the constructor.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Helper class to interogate transaction related account details.
 */
public class DwCustomerAccountLookup extends ContextComponent implements
		IDwCustomerAccountLookup {
	private static BigDecimal ZERO = new BigDecimal("0");

	private static BigDecimal ZERO_2_DP = new BigDecimal("0.00");

	private static BigDecimal ONE = new BigDecimal("1");

	private static String NULL = "null";

	private static final ILogHandler log = IDebug.debug
			.getLogHandler(DwCustomerAccountLookup.class.getName());

	private String saleName = "SALE";

	private String paymentName = "PAYMENT";

	/**
	 * The context is kept by ContextComponent and reached later through getContext() for both the
	 * update manager and the connection.
	 */
	public DwCustomerAccountLookup(Context context) {
		super(context);
	}

	/**
	 * Builds a column-to-value map for the insert, then copies the same values into the returned
	 * bean. A Hashtable rejects null values, so every unconditional put below needs a non-null
	 * getter result. The customer name, address and reference columns are added only when present
	 * and are otherwise left out of the insert, though the bean still receives them as null.
	 */
	public IDwCustomerAccount create(ITransaction tran,
			IAccountMediaLine line, BigDecimal type, String typeName)
			throws SQLException {
		Hashtable values = new Hashtable();
		IDwCustomerAccount data = new DwCustomerAccount(this);
		values.put("COMPANY_CODE", tran.getCompanyCode());
		values.put("ORGU_CODE", tran.getStoreCode());
		values.put("ACCOUNT_NUMBER", line.getAccountNumber());
		values.put("TRANSACTION_DATE", tran.getStartTime());
		values.put("LINE_TYPE", type);
		values.put("LINE_TYPE_NAME", typeName);
		values.put("TXN_COMPANY_CODE", tran.getCompanyCode());
		values.put("TXN_ORGU_CODE", tran.getStoreCode());
		values.put("TXN_TILL_NR", tran.getTillId());
		// The int transaction number goes through a string to become a BigDecimal, so 1234 becomes
		// "1234" and then BigDecimal 1234.
		values.put("TXN_NR", new BigDecimal("" + tran.getTxnNumber()));
		values.put("CARD_NUMBER", line.getCardNumber());
		values.put("VALUE", line.getValue());
		values.put("BALANCE", line.getAccountBalance());
		values.put("CREDIT_LIMIT", line.getAccountCreditLimit());

		if (line.getCustomerName() != null  )
			values.put("NAME", line.getCustomerName());
		if (line.getCustomerTitle() != null)
			values.put("TITLE", line.getCustomerTitle());
		if ( line.getCustomerInitials() != null )
			values.put("INITIALS",  line.getCustomerInitials());
		if (line.getCustomerForename() != null)
			values.put("FORENAME", line.getCustomerForename());
		if (line.getCustomerSurname() != null)
			values.put("SURNAME", line.getCustomerSurname());
		if (line.getCustomerSalutation() != null)
			values.put("SALUTATION", line.getCustomerSalutation());
		if (line.getInvoiceAdress_1() != null)
			values.put("INV_ADDRESS_LINE_1", line.getInvoiceAdress_1());
		if (line.getInvoiceAdress_2() != null)
			values.put("INV_ADDRESS_LINE_2", line.getInvoiceAdress_2());
		if (line.getInvoiceAdress_3() != null)
			values.put("INV_ADDRESS_LINE_3", line.getInvoiceAdress_3());	
		if (line.getInvoiceAdress_4() != null)
			values.put("INV_ADDRESS_LINE_4", line.getInvoiceAdress_4());
		if (line.getInvoiceAdress_5() != null)
			values.put("INV_ADDRESS_LINE_5", line.getInvoiceAdress_5());
		if (line.getInvoiceAddressPostalReference() != null)
			values.put("INV_POSTAL_REF", line.getInvoiceAddressPostalReference());
		if ( line.getReference() != null )
			values.put("REFERENCE",line.getReference());

		IUpdateManager updateManager = getContext().getUpdateManager();
		// The insert runs before the bean is filled, so if it throws SQLException no bean is
		// returned.
		updateManager.insert("DW_CUST_ACCOUNT", values);

		data.setCompanyCode(tran.getCompanyCode());
		data.setOrguCode(tran.getStoreCode());
		data.setAccountNumber(line.getAccountNumber());
		data.setTransactionDate(tran.getStartTime());
		data.setType(type);
		data.setTypeName(typeName);
		data.setTxnCompanyCode(tran.getCompanyCode());
		data.setTxnOrguCode(tran.getStoreCode());
		data.setTxnTillNumber(tran.getTillId());
		data.setTxnNumber(new BigDecimal("" + tran.getTxnNumber()));
		data.setCardNumber(line.getCardNumber());
		data.setValue(line.getValue());
		data.setName(line.getCustomerName());
		data.setTitle(line.getCustomerTitle());
		data.setInitials(line.getCustomerInitials());
		data.setForename(line.getCustomerForename());
		data.setSurname(line.getCustomerSurname());
		data.setSalutation(line.getCustomerSalutation());
		data.setInvoiceAddressLine_1(line.getInvoiceAdress_1());
		data.setInvoiceAddressLine_2(line.getInvoiceAdress_2());
		data.setInvoiceAddressLine_3(line.getInvoiceAdress_3());
		data.setInvoiceAddressLine_4(line.getInvoiceAdress_4());
		data.setInvoiceAddressLine_5(line.getInvoiceAdress_5());
		data.setInvoicePostalReference(line.getInvoiceAddressPostalReference());
		data.setAccountBalance(line.getAccountBalance());
		data.setAccountCreditLimit(line.getAccountCreditLimit());
		data.setReference(line.getReference());
		return (data);
	}
	
	/**
	 * The row is matched on the bean's company, store, account, transaction date, line type and
	 * name, till and transaction number, but not on card number. Because these go into a
	 * Hashtable, each of these bean values must be non-null.
	 */
	public void update(IDwCustomerAccount dwCustomerAccount,String field, Object value ) throws SQLException {
		IUpdateManager updateManager = getContext().getUpdateManager();
		
		Hashtable whereClause = new Hashtable();
		whereClause.put("COMPANY_CODE", dwCustomerAccount.getCompanyCode());
		whereClause.put("ORGU_CODE", dwCustomerAccount.getOrguCode());
		whereClause.put("ACCOUNT_NUMBER", dwCustomerAccount.getAccountNumber());
		whereClause.put("TRANSACTION_DATE", dwCustomerAccount.getTransactionDate() );
		whereClause.put("LINE_TYPE",  dwCustomerAccount.getType());
		whereClause.put("LINE_TYPE_NAME", dwCustomerAccount.getTypeName());
		whereClause.put("TXN_TILL_NR", dwCustomerAccount.getTxnTillNumber());
		whereClause.put("TXN_NR", dwCustomerAccount.getTxnNumber()); 

		updateManager.set("DW_CUST_ACCOUNT", field, value, whereClause);
	}

	/**
	 * Matches on the transaction's company, store, start time, till and number plus the given
	 * account, card and line type, and returns null when no row matches. Only the first matching
	 * row is read, and the name and address fields of the bean stay unset.
	 */
	public IDwCustomerAccount fetch(ITransaction tran, String accountNumber,
			String cardNumber, BigDecimal type) throws SQLException {
		IConnection con = getContext().getConnection();
		DwCustomerAccount data = new DwCustomerAccount(this);
		String sql = "SELECT "
				+ "  VALUE, "
				+ "  BALANCE, "
				+ "  CREDIT_LIMIT, "
				+ "  LINE_TYPE_NAME "
				+ "FROM DW_CUST_ACCOUNT "
				+ "WHERE COMPANY_CODE=? AND "
				+ "  ORGU_CODE=? AND "
				+ "  ACCOUNT_NUMBER=? AND "
				+ "  TRANSACTION_DATE=? AND "
				+ "  TXN_TILL_NR=? AND "
				+ "  TXN_NR=? AND "
				+ "  CARD_NUMBER=? AND "
				+ "  LINE_TYPE=?  " ;
		
		PreparedStatement s = con.prepareStatement(sql);
		// x counts the JDBC parameter positions 1 to 8, so the setters must stay in the same order
		// as the placeholders.
		int x = 1;
		s.setString(x++, tran.getCompanyCode());
		s.setString(x++, tran.getStoreCode());
		s.setString(x++, accountNumber);
		s.setString(x++, tran.getStartTime());
		s.setString(x++, tran.getTillId());
		s.setInt(x++, tran.getTxnNumber());
		s.setString(x++, cardNumber);
		s.setBigDecimal(x++, type);

		try {
			ResultSet rs = s.executeQuery();
			if (!rs.next()) {
				return (null);
			}

			data.setCompanyCode(tran.getCompanyCode());
			data.setOrguCode(tran.getStoreCode());
			data.setAccountNumber(accountNumber);
			data.setTransactionDate(tran.getStartTime());
			data.setTxnTillNumber(tran.getTillId());
			data.setTxnNumber(new BigDecimal("" + tran.getTxnNumber()));
			data.setCardNumber(cardNumber);
			data.setType(type);
			data.setValue(rs.getBigDecimal("VALUE"));
			data.setAccountBalance(rs.getBigDecimal("BALANCE"));
			data.setAccountCreditLimit(rs.getBigDecimal("CREDIT_LIMIT"));
			data.setTypeName(rs.getString("LINE_TYPE_NAME"));
			return (data);
		} finally {
			// Runs on every exit, including the early null return and any exception from the
			// query.
			con.releaseStatement(s);
		}
	}


}
