/*
 * Runs on the server side. init builds one processor by reflection and configures it before any
 * request arrives. process then handles each posted request: when MessageNumberLookup knows the
 * terminal, it replaces the till's message and merchant numbers with the stored ones, advances the
 * stored counter, and asks the processor. The same request object is returned with the answer in
 * its response field.
 */
package uk.co.calvanex.beanstore.etopup;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import uk.co.calvanex.system.common.GeneralRequest;
import uk.co.calvanex.system.common.GeneralResponse;
import uk.co.calvanex.system.servlet.BasicServlet;

/**
 * The server side of e-top-up: the processor named by the init parameter "processor"
 * (default uk.co.calvanex.beanstore.etopup.alphyra.AlphyraProcessor) is configured from the
 * servlet's init parameters ("hosts", ...) and given each posted ETopUpServletRequest. The
 * request goes with its terminal's message number and the store's merchant number as
 * MessageNumberLookup has them (ACQUIRER_TERMINAL, ORGU_ACQUIRER_LINK), and the terminal's next
 * number is kept; a terminal it does not know keeps the till's numbers.
 */
public class ETopUpServlet extends BasicServlet
{
    private static final long serialVersionUID = 1L;

    /**
     * One instance is shared by every request this servlet handles.
     */
    private IProcessor processor;

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        String name = config.getInitParameter("processor");
        try
        {
            // With no init parameter the default processor class is used; a given class name is
            // trimmed of surrounding whitespace first.
            processor = (IProcessor)Class.forName(name == null ? "uk.co.calvanex.beanstore.etopup.alphyra.AlphyraProcessor" : name.trim()).newInstance();
        }
        catch (Exception e)
        {
            // Any failure to load or instantiate the class stops the servlet from starting.
            throw new ServletException("Cannot make e-top-up processor " + name, e);
        }
        processor.configure(config, log);
        log.logInfo("E-top-up processor " + processor.getClass().getName() + " configured");
    }

    protected GeneralResponse process(GeneralRequest genRequest) throws Throwable
    {
        ETopUpServletRequest request = (ETopUpServletRequest)genRequest;
        MessageNumberLookup numbers = new MessageNumberLookup();
        String number = numbers.getMessageNumber(request.terminalId, request.cardNumber);
        if (number != null)
        {
            // The stored number replaces the till's. For example, a stored 9999 is sent as 9999
            // and 0 is stored as the next number.
            request.messageNumber = Integer.parseInt(number);
            request.merchantNumber = numbers.getMerchantNumber();
            // Wraps at 10000, matching the four-digit numbers the till sends.
            numbers.setMessageNumber(request.terminalId, (request.messageNumber + 1) % 10000);
        }
        // A null result from the processor is returned as it is, and the till reports it as a
        // failure.
        request.response = processor.request(request);
        log.logInfo("E-top-up request type " + request.type + " terminal " + request.terminalId + " message " + request.messageNumber + ": "
            + (request.response == null ? "failed" : "answered"));
        return request;
    }
}
