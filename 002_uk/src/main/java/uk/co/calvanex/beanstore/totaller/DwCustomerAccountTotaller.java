package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Customer account totaller. This class is responsible for
 * implementing customer account balance logic and creation of total beans nesc
 * for reporting.
 */
public class DwCustomerAccountTotaller implements ITotaller {
	private static final ILogHandler log = IDebug.debug
			.getLogHandler(DwCustomerAccountTotaller.class.getName());

	private ITotalManager totalManager;

	private Context context;

	private ICustomerAccountLookup customerAccountLookup;

	private String paymentLineLabel;

	private String saleLineLabel;

	private String creditLineLabel;

	private BigDecimal ZERO = new BigDecimal("0");

	public DwCustomerAccountTotaller(Context context) {
		this.context = context;
		this.customerAccountLookup = context.getCustomerAccountLookup();
		this.totalManager = context.getTotalManager();
	}

	/**
	 * Totals account payments.
	 * 
	 * @param tran
	 *            a transaction to total
	 */
	public void process(ITransaction tran) throws SQLException {
		// Transaction types 3, 4 and 20 are processed, and voided transactions never are.
		int txnType = tran.getTxnType();
		// line type codes: 76002 payment, 76001 sale, 76004 credit
		if (paymentLineLabel == null) {
			// Labels are looked up once per instance and cached. A null result is looked up again
			// on the next transaction.
			paymentLineLabel = customerAccountLookup
					.fetchLineTypeValidationCode(76002);
		}

		if (saleLineLabel == null) {
			saleLineLabel = customerAccountLookup
					.fetchLineTypeValidationCode(76001);
		}
		if (creditLineLabel == null) {
			creditLineLabel = customerAccountLookup
					.fetchLineTypeValidationCode(76004);
		}
		// && binds tighter than ||, so a voided transaction is skipped whatever its type. The
		// labels above are fetched even for skipped transactions.
		if (txnType != 3 && txnType != 4 && txnType != 20
				|| tran.getVoided()) {
			if (log.isLogInfoEnabled())
				log
						.logInfo("Customer account totaller not processing this transaction type: "
								+ txnType + " voided: " + tran.getVoided());
			return;
		}

		// first downdate existing balances
		IAccountMediaLine[] accountPayments = tran.getAccountPayments();
		if (accountPayments != null) {
			if (log.isLogValuesEnabled())
				log.logValues("Customer account totaller got "
						+ accountPayments.length + " account payment lines");
			for (int i = 0; i < accountPayments.length; i++) {
				if (log.isLogValuesEnabled())
					log.logValues("Customer account totaller downdate got account number: "
							+ accountPayments[i].getAccountNumber());
				// Payments are applied before sales. Each summary records the account balance
				// right after its own line is applied, so changing this order changes the reported
				// balances.
				ICustomerAccount customerAccount = downDateCustomerAccount(
						tran, accountPayments[i]);
				produceAccountSummary(tran, accountPayments[i], customerAccount,
						true);

			}
		}
		// Now add in sales.
		IAccountMediaLine[] lines = tran.getAccountMediaLines();
		if (lines != null) {
			if (log.isLogValuesEnabled())
				log.logValues("Customer account totaller got " + lines.length
						+ " account media lines");

			for (int i = 0; i < lines.length; i++) {
				if (log.isLogValuesEnabled())
					log.logValues("Customer account totaller update got account number: "
							+ lines[i].getAccountNumber());
				ICustomerAccount customerAccount = updateCustomerAccount(tran,
						lines[i]);
				produceAccountSummary(tran, lines[i], customerAccount, false);
			}
		}

	}

	/**
	 * Update an account by the value in an account line.
	 * 
	 * @param trans
	 *            owner transaction
	 * @param line
	 *            account media line
	 * @return an account bean
	 */

	protected ICustomerAccount updateCustomerAccount(ITransaction trans,
			IAccountMediaLine line) throws SQLException {
		if (log.isLogValuesEnabled())
			log.logValues("Customer account totaller update balance: "
					+ line.getValue());
		ICustomerAccount data = totalManager.getCustomerAccount(line
				.getAccountNumber());
		// A negative line value, which is a credit, lowers the balance.
		data.updateAccountBalance(line.getValue());
		return (data);
	}

	/**
	 * Downdate an account by the value in an account payment line.
	 * 
	 * @param trans
	 *            owner transaction
	 * @param line
	 *            account media line
	 * @return an account bean
	 */
	protected ICustomerAccount downDateCustomerAccount(ITransaction trans,
			IAccountMediaLine line) throws SQLException {
		if (log.isLogValuesEnabled())
			log.logValues("Customer account totaller downdate balance: "
					+ line.getValue());
		ICustomerAccount data = totalManager.getCustomerAccount(line
				.getAccountNumber());
		// The payment value is negated, so a payment of 25.00 lowers the balance by 25.00.
		data.updateAccountBalance(line.getValue().negate());
		return (data);
	}

	/**
	 * Produce summary data for an account media line.
	 * 
	 * @param tran
	 *            owner transaction
	 * @param line
	 *            account media line
	 * @param customerAccount
	 *            an associated account bean
	 * @param payment
	 *            true if the line is on the payment side of the account
	 */
	protected void produceAccountSummary(ITransaction tran,
			IAccountMediaLine line, ICustomerAccount customerAccount,
			boolean payment) throws SQLException {
		if (log.isLogValuesEnabled())
			log.logValues("Customer account tender summary: "
					+ line.getValue());
		// The payment flag decides the line type here; the line's own content does not.
		if (payment) {
			// it's a payment then produce one line total
			IDwCustomerAccount data = totalManager
					.getDwCustomerAccount(tran, line,
							new BigDecimal("76002"),
							paymentLineLabel);
			data.updateBalance(customerAccount.getAccountBalance());
			data.updateValue(line.getValue());

		} else {
			// this could be a credit or a sale
			IDwCustomerAccount data = null;
			// Only a negative value counts as a credit. Zero and positive values are totalled as
			// sales.
			if ((line.getValue()).signum() == -1) {
				data = totalManager.getDwCustomerAccount(tran, line,
						new BigDecimal("76004"), creditLineLabel);
			} else {
				data = totalManager.getDwCustomerAccount(tran, line,
						new BigDecimal("76001"), saleLineLabel);
			}
			data.updateBalance(customerAccount.getAccountBalance());
			data.updateValue(line.getValue());

		}

	}

	/**
	 * Produce summary data for an account payment line.
	 * 
	 * @param tran
	 *            owner transaction
	 * @param line
	 *            account payment line
	 */
	protected void produceAccountSummary(ITransaction tran,
			IAccountPaymentLine line) throws SQLException {
		if (log.isLogValuesEnabled())
			log.logValues("Customer account payment summary: "
					+ line.getValue());
	}

}
