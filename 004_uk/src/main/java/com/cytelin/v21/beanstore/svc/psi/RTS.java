/*
 * Checks each retail-transaction request against the current state, then passes the allowed ones
 * on. Each public operation reads the state from getPCS().getStateImpl() and switches on it. A
 * state that does not permit the operation gets a typed exception carrying a numeric code.
 * Otherwise the input is checked and a named request goes to doRequestImpl. Results come back
 * through inherited response slots, so each forwarded call runs resetResponse, doRequestImpl, then
 * getResponseException and, where a line is returned, getResponseObject, in that order. initialize
 * must run before anything else because it fills posEngine and authSupport, and each rejection or
 * normal return is preceded by logEnd for the logStart opened at entry.
 */
package com.cytelin.v21.beanstore.svc.psi;

import com.cytelin.v21.beanstore.subtotal.discount.ITransLineSubTotalDiscount;
import com.cytelin.v21.beanstore.svc.psi.event.IRTSEvent;
import com.cytelin.v21.beanstore.svc.psi.exception.AddItemException;
import com.cytelin.v21.beanstore.svc.psi.exception.AddTenderException;
import com.cytelin.v21.beanstore.svc.psi.exception.EndTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.EnterTenderModeException;
import com.cytelin.v21.beanstore.svc.psi.exception.ExitTenderModeException;
import com.cytelin.v21.beanstore.svc.psi.exception.PriceChangeException;
import com.cytelin.v21.beanstore.svc.psi.exception.RTSException;
import com.cytelin.v21.beanstore.svc.psi.exception.StartTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.SuspendTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.VoidLineException;
import com.cytelin.v21.beanstore.svc.psi.exception.VoidTransactionException;
import com.cytelin.v21.beanstore.svc.psi.input.IDepartmentData;
import com.cytelin.v21.beanstore.svc.psi.input.IItemData;
import com.cytelin.v21.beanstore.svc.psi.input.IPSIInput;
import com.cytelin.v21.beanstore.svc.psi.input.IPriceChangeData;
import com.cytelin.v21.beanstore.svc.psi.input.ISuspendTransactionData;
import com.cytelin.v21.beanstore.svc.psi.input.ITenderData;
import com.cytelin.v21.beanstore.svc.psi.input.IVoidLineData;
import com.cytelin.v21.beanstore.svc.psi.input.IVoidLineDataPI;
import com.cytelin.v21.beanstore.svc.psi.input.IVoidTransactionData;

import java.util.Vector;

import uk.co.calvanex.beanstore.paycard.ICardAuthorization;
import uk.co.calvanex.beanstore.tranbase.ITransLineEndData;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionCommon;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

public class RTS
extends BasicService
implements IRetailTransactionService, IRetailTransactionServicePI {

	/**
	 * Engine handle set by initialize; every transaction lookup goes through it, so calls made
	 * before initialize will dereference null.
	 */
	private IPosEngine posEngine = null;
	/**
	 * Receiver for sendRTSEvent; stays null until setRTSEventListener is called.
	 */
	private IRTSEventListener rtsEventListener = null;
	/**
	 * Card-authorisation support, consulted only on the card branch of addTender to refuse card
	 * tenders when its system failed to initialise.
	 */
	private ICardAuthorization authSupport = null;

	@Override
	public void initialize(IPosEngine posEngine)
	throws Exception {
		super.initialize(posEngine);
		this.posEngine = posEngine;
		// The support object is looked up by the name "CardAuthorization" and cast, so a
		// registered object of another type fails here with ClassCastException rather than later
		// in addTender.
		this.authSupport = (ICardAuthorization)posEngine.getSupportObject("CardAuthorization");
	}

	public ITransaction getCurrentTransaction() {
		final String logString = "RTS.getCurrentTransaction";
		long logObject = logStart(logString, null);
		// Makes no state check, so callers can use it in any state to read whatever transaction
		// the engine currently holds.
		ITransaction transaction = posEngine.currentTransaction(false);
		logEnd(logString, transaction, logObject);
		return transaction;
	}

	public ITransaction startTransaction()
	throws StartTransactionException {
		final String logString = "RTS.startTransaction";
		long logObject = logStart(logString, null);
		// The state constants follow one scheme in every operation: 203 is refused with 40001, and
		// 204 is refused with 40002 unless the operation needs it. 205 and 206 are each accepted
		// or refused depending on the operation. 207 always gives code 4, and any unlisted state
		// gives code 2.
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			StartTransactionException noDevice = new StartTransactionException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			resetResponse();
			// Only state 204 forwards a start request; 205 is refused with 40004 and 206 with
			// 40003.
			doRequestImpl("startTransaction");
			RTSException responseException = getResponseException();
			if (responseException != null) {
				// The handler is expected to report only StartTransactionException here, so the
				// cast on the throw below relies on this check.
				assertTrue(responseException instanceof StartTransactionException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (StartTransactionException)responseException;
			}
			// The transaction is re-read from the engine after the request rather than taken from
			// the response object. Its totals are refreshed only when it implements
			// ITransactionCommon, and a null or other transaction is returned unchanged.
			ITransaction transaction = posEngine.currentTransaction(false);
			if (transaction instanceof ITransactionCommon) {
				((ITransactionCommon)transaction).updateTotals();
			}
			logEnd(logString, transaction, logObject);
			return transaction;
		case 205:
			StartTransactionException transactionOpen = new StartTransactionException(40004);
			logEnd(logString, transactionOpen, logObject);
			throw transactionOpen;
		case 206:
			StartTransactionException tenderMode = new StartTransactionException(40003);
			logEnd(logString, tenderMode, logObject);
			throw tenderMode;
		case 207:
			StartTransactionException fatalError = new StartTransactionException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			StartTransactionException startError = new StartTransactionException(2);
			logEnd(logString, startError, logObject);
			throw startError;
		}
	}

	public void endTransaction()
	throws EndTransactionException {
		final String logString = "RTS.endTransaction";
		long logObject = logStart(logString, null);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			EndTransactionException noDevice = new EndTransactionException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			EndTransactionException noTransaction = new EndTransactionException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		case 205:
			EndTransactionException itemMode = new EndTransactionException(40004);
			logEnd(logString, itemMode, logObject);
			throw itemMode;
		case 206:
			ITransaction transaction = posEngine.currentTransaction(false);
			// Ending is allowed only from state 206, and the current transaction must be a sale
			// whose balance can be inspected.
			assertTrue(transaction instanceof ITransactionSaleCommon);
			// A non-zero balance blocks the end before any request is sent; the exception gets
			// code 1 and a message built from the balance's string form, so a balance of 2.50
			// gives a message beginning "Balance is 2.50".
			if (! ((ITransactionSaleCommon)transaction).getBalance().isEqualToZero()) {
				EndTransactionException invalidStateForRequest1 = new EndTransactionException(1, "Balance is " + ((ITransactionSaleCommon)transaction).getBalance());
				logEnd(logString, invalidStateForRequest1, logObject);
				throw invalidStateForRequest1;
			}
			resetResponse();
			// Runs only once the balance is exactly zero, so a transaction with anything still
			// owed or overpaid never reaches the end handler.
			doRequestImpl("endTransaction");
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof EndTransactionException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (EndTransactionException)responseException;
			}
			logEnd(logString, null, logObject);
			return;
		case 207:
			EndTransactionException fatalError = new EndTransactionException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			EndTransactionException invalidStateForRequest2 = new EndTransactionException(2);
			logEnd(logString, invalidStateForRequest2, logObject);
			throw invalidStateForRequest2;
		}
	}

	public void enterTenderMode()
	throws EnterTenderModeException {
		final String logString = "RTS.enterTenderMode";
		long logObject = logStart(logString, null);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			EnterTenderModeException noDevice = new EnterTenderModeException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			EnterTenderModeException noTransaction = new EnterTenderModeException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		case 205:
			resetResponse();
			// Entering is forwarded only from state 205, and exitTenderMode below forwards only
			// from 206, so the pair moves the engine between those two states.
			doRequestImpl("enterTenderMode");
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof EnterTenderModeException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (EnterTenderModeException)responseException;
			}
			logEnd(logString, null, logObject);
			return;
		case 206:
			EnterTenderModeException tenderMode = new EnterTenderModeException(40003);
			logEnd(logString, tenderMode, logObject);
			throw tenderMode;
		case 207:
			EnterTenderModeException fatalError = new EnterTenderModeException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			EnterTenderModeException invalidStateForRequest = new EnterTenderModeException(2);
			logEnd(logString, invalidStateForRequest, logObject);
			throw invalidStateForRequest;
		}
	}

	public void exitTenderMode()
	throws ExitTenderModeException {
		final String logString = "RTS.exitTenderMode";
		long logObject = logStart(logString, null);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			ExitTenderModeException noDevice = new ExitTenderModeException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			ExitTenderModeException noTransaction = new ExitTenderModeException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		case 205:
			ExitTenderModeException itemMode = new ExitTenderModeException(40004);
			logEnd(logString, itemMode, logObject);
			throw itemMode;
		case 206:
			resetResponse();
			// Only state 206 forwards; the other switch arms mirror enterTenderMode with the roles
			// of 205 and 206 swapped.
			doRequestImpl("exitTenderMode");
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof ExitTenderModeException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (ExitTenderModeException)responseException;
			}
			logEnd(logString, null, logObject);
			return;
		case 207:
			ExitTenderModeException fatalError = new ExitTenderModeException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			ExitTenderModeException invalidStateForRequest = new ExitTenderModeException(2);
			logEnd(logString, invalidStateForRequest, logObject);
			throw invalidStateForRequest;
		}
	}

	public ITransLine addItem(IItemData data)
	throws AddItemException {
		final String logString = "RTS.addItem";
		long logObject = logStart(logString, data);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			AddItemException noDevice = new AddItemException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			AddItemException noTransaction = new AddItemException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		case 205:
			resetResponse();
			// Scanned flag, item code and price are required. Quantity may be null, but if given
			// it must be zero or more, so 0 passes and -1 fails. Price must also be zero or more,
			// so a zero-priced item is accepted.
			assertTrue(data instanceof IPSIInput);
			assertTrue(data.getScanned() != null, "Null Scanned");
			assertTrue(data.getItemCode() != null, "Null ItemCode");
			assertTrue(data.getPrice() != null, "Null Price");
			if (data.getQuantity() != null) {
				assertTrue(data.getQuantity().intValue() >= 0, "Negative Quantity");
			}
			if (data.getPrice() != null) {
				assertTrue(data.getPrice().doubleValue() >= 0, "Negative Price");
			}
			// The input object itself is passed as the request payload, which is why it must also
			// implement IPSIInput.
			doRequestImpl("addItem", (IPSIInput)data);
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof AddItemException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (AddItemException)responseException;
			}
			// On success the handler must leave the new line as the response object; any other
			// type fails the check below before the cast.
			Object responseObject = getResponseObject();
			assertTrue(responseObject instanceof ITransLine, "Unexpected responseObject class: "+responseObject);
			logEnd(logString, responseObject, logObject);
			return (ITransLine)responseObject;
		case 206:
			AddItemException tenderMode = new AddItemException(40003);
			logEnd(logString, tenderMode, logObject);
			throw tenderMode;
		case 207:
			AddItemException fatalError = new AddItemException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			AddItemException invalidStateForRequest = new AddItemException(2);
			logEnd(logString, invalidStateForRequest, logObject);
			throw invalidStateForRequest;
		}
	}

	public ITransLine addItemByDepartment(IDepartmentData data)
	throws AddItemException {
		final String logString = "RTS.addItemByDepartment";
		long logObject = logStart(logString, data);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			AddItemException noDevice = new AddItemException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			AddItemException noTransaction = new AddItemException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		case 205:
			resetResponse();
			// Department entries need a department code, reason code, attendant code and a
			// non-negative price; unlike addItem there is no quantity check.
			assertTrue(data instanceof IPSIInput);
			assertTrue(data.getDepartmentCode() != null, "Null DepartmentCode");
			assertTrue(data.getPrice() != null, "Null Price");
			assertTrue(data.getPrice().doubleValue() >= 0, "Negative Price");
			assertTrue(data.getReasonCode() != null, "Null ReasonCode");
			assertTrue(data.getAttendantCode() != null, "Null AttendantCode");
			// Shares the state rules and response handling of addItem; only the request name and
			// the required fields differ.
			doRequestImpl("addItemByDepartment", (IPSIInput)data);
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof AddItemException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (AddItemException)responseException;
			}
			Object responseObject = getResponseObject();
			assertTrue(responseObject instanceof ITransLine, "Unexpected responseObject class: "+responseObject);
			logEnd(logString, responseObject, logObject);
			return (ITransLine)responseObject;
		case 206:
			AddItemException tenderMode = new AddItemException(40003);
			logEnd(logString, tenderMode, logObject);
			throw tenderMode;
		case 207:
			AddItemException fatalError = new AddItemException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			AddItemException invalidStateForRequest = new AddItemException(2);
			logEnd(logString, invalidStateForRequest, logObject);
			throw invalidStateForRequest;
		}
	}

	public ITransLine addTender(ITenderData data)
	throws AddTenderException {
		final String logString = "RTS.addTender";
		long logObject = logStart(logString, data);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			AddTenderException noDevice = new AddTenderException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			AddTenderException noTransaction = new AddTenderException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		case 205:
			AddTenderException itemMode = new AddTenderException(40004);
			logEnd(logString, itemMode, logObject);
			throw itemMode;
		case 206:
			// Tenders are accepted only in state 206, and only while the sale still has a non-zero
			// balance; at zero the request is refused with code 1 before the input is checked.
			ITransaction transaction = posEngine.currentTransaction(false);
			assertTrue(transaction instanceof ITransactionSaleCommon);
			ITransactionSaleCommon transactionSale = (ITransactionSaleCommon)transaction;
			if (transactionSale.getBalance().isEqualToZero()) {
				AddTenderException invalidStateForRequest1 = new AddTenderException(1);
				logEnd(logString, invalidStateForRequest1, logObject);
				throw invalidStateForRequest1;
			}
			resetResponse();
			assertTrue(data instanceof IPSIInput);
			assertTrue(data.getTenderType() != null, "Null TenderType");
			assertTrue(data.getAmount() != null, "Null Amount");
			// Only the CASH and CARD tender types are expected; each one is routed to its own
			// request below.
			assertTrue(data.getTenderType().equals(ITenderData.CASH) || data.getTenderType().equals(ITenderData.CARD), "Unexpected tenderType: "+data.getTenderType());
			// The amount is compared as a boxed value with equals(0.0), so only an amount exactly
			// equal to 0.0 is refused with 40603 at this point.
			if (data.getAmount().equals(0.0)) {
				AddTenderException invalidTenderAmount = new AddTenderException(40603);
				logEnd(logString, invalidTenderAmount, logObject);
				throw invalidTenderAmount;
			}
			if (data.getTenderType().equals(ITenderData.CASH)) {
				// Cash amounts get no further range check, so any non-zero cash amount is passed
				// to the handler.
				doRequestImpl("addTenderCash", (IPSIInput)data);
			} else {
				// Card tenders must cover exactly the outstanding balance
				if ((data.getAmount() < 0) || (! data.getAmount().equals(transactionSale.getBalance().doubleValue()))) {
					// A negative amount or any amount not equal to the balance as a double is
					// refused. With a balance of 12.34, an amount of 12.34 passes and 12.00 gets
					// 40603.
					AddTenderException invalidTenderAmount = new AddTenderException(40603);
					logEnd(logString, invalidTenderAmount, logObject);
					throw invalidTenderAmount;
				}
				// Checked after the amount so that a wrong amount is reported first; when the card
				// system failed to initialise, no card request is sent and 40612 is thrown.
				if (authSupport.getCardAuthSystemInitializeFailure()) {
					AddTenderException authDeviceFailed = new AddTenderException(40612);
					logEnd(logString, authDeviceFailed, logObject);
					throw authDeviceFailed;
				}
				doRequestImpl("addTenderCard", (IPSIInput)data);
			}
			// Both tender branches join here, so cash and card share the same response-exception
			// and response-object handling.
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof AddTenderException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (AddTenderException)responseException;
			}
			Object responseObject = getResponseObject();
			assertTrue(responseObject instanceof ITransLine, "Unexpected responseObject class: "+responseObject);
			logEnd(logString, responseObject, logObject);
			return (ITransLine)responseObject;
		case 207:
			AddTenderException fatalError = new AddTenderException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			AddTenderException invalidStateForRequest2 = new AddTenderException(2);
			logEnd(logString, invalidStateForRequest2, logObject);
			throw invalidStateForRequest2;
		}
	}

	public void suspendTransaction(ISuspendTransactionData suspendTransactionData)
	throws SuspendTransactionException {
		final String logString = "RTS.suspendTransaction";
		long logObject = logStart(logString, suspendTransactionData);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			SuspendTransactionException noDevice = new SuspendTransactionException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			SuspendTransactionException noTransaction = new SuspendTransactionException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		// Suspending is allowed in both state 205 and state 206, and needs only an attendant code.
		case 205:
		case 206:
			resetResponse();
			assertTrue(suspendTransactionData instanceof IPSIInput);
			assertTrue(suspendTransactionData.getAttendantCode() != null, "Null AttendantCode");
			doRequestImpl("suspendTransaction", (IPSIInput)suspendTransactionData);
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof SuspendTransactionException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (SuspendTransactionException)responseException;
			}
			logEnd(logString, null, logObject);
			return;
		case 207:
			SuspendTransactionException fatalError = new SuspendTransactionException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			SuspendTransactionException unspecified = new SuspendTransactionException(2);
			logEnd(logString, unspecified, logObject);
			throw unspecified;
		}
	}

	public void voidTransaction(IVoidTransactionData voidTransactionData)
	throws VoidTransactionException {
		final String logString = "RTS.voidTransaction";
		long logObject = logStart(logString, voidTransactionData);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			VoidTransactionException noDevice = new VoidTransactionException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			VoidTransactionException noTransaction = new VoidTransactionException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		// Like suspend, voiding the whole transaction is accepted in both 205 and 206 and requires
		// an attendant code.
		case 205:
		case 206:
			resetResponse();
			assertTrue(voidTransactionData instanceof IPSIInput);
			assertTrue(voidTransactionData.getAttendantCode() != null, "Null AttendantCode");
			doRequestImpl("voidTransaction", (IPSIInput)voidTransactionData);
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof VoidTransactionException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (VoidTransactionException)responseException;
			}
			logEnd(logString, null, logObject);
			return;
		case 207:
			VoidTransactionException fatalError = new VoidTransactionException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			VoidTransactionException unspecified = new VoidTransactionException(2);
			logEnd(logString, unspecified, logObject);
			throw unspecified;
		}
	}

	public void priceChange(IPriceChangeData data)
	throws PriceChangeException {
		final String logString = "RTS.priceChange";
		long logObject = logStart(logString, data);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			PriceChangeException noDevice = new PriceChangeException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			PriceChangeException noTransaction = new PriceChangeException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		// Price changes are forwarded only from state 205. The line is named by sequence number,
		// and the new price must be zero or more; which line it applies to is left to the handler.
		case 205:
			resetResponse();
			assertTrue(data instanceof IPSIInput);
			assertTrue(data.getAttendantCode() != null, "Null AttendantCode");
			assertTrue(data.getSequenceNumber() != null, "Null SequenceNumber");
			assertTrue(data.getPrice() != null, "Null Price");
			assertTrue(data.getPrice().doubleValue() >= 0, "Negative Price");
			doRequestImpl("priceChange", (IPSIInput)data);
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof PriceChangeException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (PriceChangeException)responseException;
			}
			logEnd(logString, null, logObject);
			return;
		case 206:
			PriceChangeException tenderMode = new PriceChangeException(40003);
			logEnd(logString, tenderMode, logObject);
			throw tenderMode;
		case 207:
			PriceChangeException fatalError = new PriceChangeException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			PriceChangeException unspecified = new PriceChangeException(2);
			logEnd(logString, unspecified, logObject);
			throw unspecified;
		}
	}

	public void voidLine(IVoidLineData data)
	throws VoidLineException {
		final String logString = "RTS.voidLine";
		long logObject = logStart(logString, data);
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		case 203:
			VoidLineException noDevice = new VoidLineException(40001);
			logEnd(logString, noDevice, logObject);
			throw noDevice;
		case 204:
			VoidLineException noTransaction = new VoidLineException(40002);
			logEnd(logString, noTransaction, logObject);
			throw noTransaction;
		case 205:
		case 206:
			resetResponse();
			// The data must support the IVoidLineDataPI setters, because the located line is
			// attached to it before the request is sent.
			assertTrue(data instanceof IVoidLineDataPI);
			assertTrue(data instanceof IPSIInput);
			assertTrue(data.getSequenceNumber() != null, "Null SequenceNumber");
			// shortValue keeps only the low 16 bits, so a sequence number of 70000 is searched for
			// as 4464.
			ITransLine transLine = getLine(data.getSequenceNumber().shortValue());
			// The order of these type tests decides the outcome for a line matching more than one
			// type: sale-line handling wins, then tender, then subtotal discount.
			if (transLine instanceof ITransLineSaleBase) {
				// Sale lines may be voided only in state 205; in 206 the request is refused with
				// 40003.
				if (stateConstant == 206) {
					VoidLineException invalidState = new VoidLineException(40003, "Cannot void sale line during tender");
					logEnd(logString, invalidState, logObject);
					throw invalidState;
				}
				((IVoidLineDataPI)data).setSaleLine((ITransLineSaleBase)transLine);
				doRequestImpl("voidLine", (IPSIInput)data);
			} else if (transLine instanceof ITransLineTenderBase) {
				// Tender lines are the reverse: voidable only in 206, refused with 40004 in 205.
				if (stateConstant == 205) {
					VoidLineException invalidState = new VoidLineException(40004, "Cannot void tender line during itemisation");
					logEnd(logString, invalidState, logObject);
					throw invalidState;
				}
				((IVoidLineDataPI)data).setTenderLine((ITransLineTenderBase)transLine);
				doRequestImpl("voidLine", (IPSIInput)data);
			} else if (transLine instanceof ITransLineSubTotalDiscount) {
				// Subtotal-discount lines follow the tender-line rule but are sent as a separate
				// "voidStaffDiscount" request.
				if (stateConstant == 205) {
					VoidLineException invalidState = new VoidLineException(40004, "Cannot void staff discount line during itemisation");
					logEnd(logString, invalidState, logObject);
					throw invalidState;
				}
				((IVoidLineDataPI)data).setSubTotalLine((ITransLineSubTotalDiscount)transLine);
				doRequestImpl("voidStaffDiscount", (IPSIInput)data);
			} else {
				// Reached when getLine found no match and returned null, or found a line of none
				// of the three types; code 1 is thrown without any request.
				VoidLineException lineNotFound = new VoidLineException(1, "Cannot find line to void");
				logEnd(logString, lineNotFound, logObject);
				throw lineNotFound;
			}
			// Shared by all three void branches; only reached after one of them has called
			// doRequestImpl.
			RTSException responseException = getResponseException();
			if (responseException != null) {
				assertTrue(responseException instanceof VoidLineException, "Unexpected responseException class: "+responseException);
				logEnd(logString, responseException, logObject);
				throw (VoidLineException)responseException;
			}
			logEnd(logString, null, logObject);
			return;
		case 207:
			VoidLineException fatalError = new VoidLineException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			VoidLineException unspecified = new VoidLineException(2);
			logEnd(logString, unspecified, logObject);
			throw unspecified;
		}
	}

	public void reprintReceipt()
	throws RTSException {
		final String logString = "RTS.reprintReceipt";
		long logObject = logStart(logString, null);
		// The application-data flag is checked before the state, so an initialisation error gives
		// code 3 whatever the state.
		if (appData.getBooleanValueEx("initializationError")) {
			RTSException initializationError = new RTSException(3);
			logEnd(logString, initializationError, logObject);
			throw initializationError;
		}
		int stateConstant = getPCS().getStateImpl();
		switch (stateConstant) {
		// Reprint is forwarded in every state from 202 to 206, a wider range than any other
		// operation.
		case 202:
		case 203:
		case 204:
		case 205:
		case 206:
			resetResponse();
			doRequestImpl("reprintReceipt");
			RTSException responseException = getResponseException();
			// The declared type is already RTSException, so unlike the other operations no subtype
			// check is made before rethrowing.
			if (responseException != null) {
				logEnd(logString, responseException, logObject);
				throw responseException;
			}
			logEnd(logString, null, logObject);
			return;
		case 207:
			// Fatal error
			RTSException fatalError = new RTSException(4);
			logEnd(logString, fatalError, logObject);
			throw fatalError;
		default:
			RTSException invalidState = new RTSException(2);
			logEnd(logString, invalidState, logObject);
			throw invalidState;
		}
	}

	/**
	 * Finds a line by its end-data sequence number. Item lines are searched first, covering sale
	 * lines and subtotal-discount lines, then tender lines. The first match wins, so a duplicate
	 * number in the item lines hides the same number on a tender line.
	 */
	protected ITransLine getLine(short sequenceNumber) {
		ITransaction transaction = posEngine.currentTransaction(false);
		// Requires the current transaction to be a sale, since both line lists are read from the
		// ITransactionSale view.
		assertTrue(transaction instanceof ITransactionSale);
		Vector<ITransLine> itemLines = ((ITransactionSale)transaction).getItemLines(false);
		for (ITransLine itemLine : itemLines) {
			if (itemLine instanceof ITransLineSaleBase) {
				ITransLineEndData endData = ((ITransLineSaleBase)itemLine).getEndData();
				// Lines without end data are skipped, since they carry no sequence number to
				// compare.
				if (endData != null && endData.getSequenceNumber() == sequenceNumber) {
					return itemLine;
				}
			} else if (itemLine instanceof ITransLineSubTotalDiscount) {
				ITransLineEndData endData = ((ITransLineSubTotalDiscount)itemLine).getEndData();
				if (endData != null && endData.getSequenceNumber() == sequenceNumber) {
					return itemLine;
				}
			}
		}
		Vector<ITransLine> tenderLines = ((ITransactionSale)transaction).getTenderLines(false);
		for (ITransLine tenderLine : tenderLines) {
			if (tenderLine instanceof ITransLineTenderBase) {
				ITransLineEndData endData = ((ITransLineTenderBase)tenderLine).getEndData();
				if (endData != null && endData.getSequenceNumber() == sequenceNumber) {
					return tenderLine;
				}
			}
		}
		// Null here makes voidLine fail all three type tests and report the line as not found.
		return null;
	}

	/**
	 * Reads the response exception field inherited from the base class; callers cast the result to
	 * their own exception type after checking it.
	 */
	public RTSException getResponseException() {
		assertTrue(responseException == null || responseException instanceof RTSException);
		return (RTSException)responseException;
	}

	/**
	 * Stores into the same inherited field that each operation reads back after doRequestImpl, so
	 * whatever is stored here becomes the current request's failure.
	 */
	public void setResponseException(RTSException responseException) {
		this.responseException = responseException;
	}

	public void setRTSEventListener(IRTSEventListener rtsEventListener) {
		this.rtsEventListener = rtsEventListener;
	}

	/**
	 * Forwards straight to the listener, so setRTSEventListener must have been called first or
	 * this dereferences null.
	 */
	public void sendRTSEvent(IRTSEvent event) {
		rtsEventListener.rtsEventReceived(event);
	}

}
