/*
 * Servlet that answers voucher authorisation requests by passing each one to the shared server
 * comms singleton. process casts the request to MIVoucherRequestWrapper and configures the comms
 * support lazily on first use. It then forwards the voucher number, amount, POS reference and
 * request type, and stores the result in the same wrapper, which it returns as the response. A
 * MIVoucherCommsException becomes a response with status AUTHORISATION_ERROR_UNKNOWN. doGet only
 * writes a static HTML page.
 */
package com.cytelin.v21.beanstore.mivouchers;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uk.co.calvanex.system.common.GeneralRequest;
import uk.co.calvanex.system.common.GeneralResponse;
import uk.co.calvanex.system.servlet.BasicServlet;
import uk.co.calvanex.system.util.InstanceCache;

/**
 *	Servlet for MI Voucher Service
 */
public class MIServlet extends BasicServlet {

	/**
	 * The low level MI Voucher Comms Support implemetation.
	 *
	 */
	private IMIVoucherCommsSupport commsSupport = null;

	public void init(ServletConfig config)
			throws	ServletException {
		super.init(config);

		log.logTrace("MIServlet servlet init.");
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		PrintWriter pw = new PrintWriter(response.getOutputStream());
		pw.println("<html><head><title>MI Servlet</title></head><body>");
		pw.println("<h1>Mobile Incentive Voucher Servlet</h1>");
		pw.println("</body></html>");
		pw.close();
	}


	/**
	 * Synchronized so that concurrent first requests configure only once; once the field is set it
	 * is never configured again, whether or not configure succeeded.
	 */
	private synchronized void createCommsSupport(){
		if(commsSupport!=null){
			return;
		}
		commsSupport = EagleEyeMIVoucherCommsSupportServer.getInstance();
		try{
			commsSupport.configure(InstanceCache.getInstance());
		}catch(Exception ex){
			log.logError("Error creating comms support");
		}
	}


	protected GeneralResponse process(GeneralRequest genRequest) throws Throwable {

		// Any other request type fails here with a ClassCastException, which propagates out of
		// process.
		MIVoucherRequestWrapper wrapper = (MIVoucherRequestWrapper) genRequest;
		MIVoucherRequest requestObj = wrapper.request;
		createCommsSupport();
		try{
			wrapper.response = commsSupport.processVoucherRequest(	requestObj.getVoucherNumber(), 
																			requestObj.getAmount(),
																			requestObj.getPosRef(),
																			requestObj.getRequestType());	
		}catch(MIVoucherCommsException  mivce){
			// A new response replaces any earlier one, carrying the exception text as its error
			// detail.
			wrapper.response = new MIVoucherResponse();
			wrapper.response.setAuthStatus(MIVoucherResponse.AUTHORISATION_ERROR_UNKNOWN);
			wrapper.response.setErrorDetail(mivce.toString());
		}
		return wrapper;
	}
}
