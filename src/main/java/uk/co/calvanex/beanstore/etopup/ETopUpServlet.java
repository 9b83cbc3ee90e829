package uk.co.calvanex.beanstore.etopup;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import uk.co.calvanex.system.common.GeneralRequest;
import uk.co.calvanex.system.common.GeneralResponse;
import uk.co.calvanex.system.servlet.BasicServlet;

/**
 * The server side of e-top-up: the processor named by the init parameter "processor"
 * (default uk.co.calvanex.beanstore.etopup.alphyra.AlphyraProcessor) is configured from the
 * servlet's init parameters ("hosts", ...) and given each posted ETopUpServletRequest.
 */
public class ETopUpServlet extends BasicServlet
{
    private static final long serialVersionUID = 1L;

    private IProcessor processor;

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        String name = config.getInitParameter("processor");
        try
        {
            processor = (IProcessor)Class.forName(name == null ? "uk.co.calvanex.beanstore.etopup.alphyra.AlphyraProcessor" : name.trim()).newInstance();
        }
        catch (Exception e)
        {
            throw new ServletException("Cannot make e-top-up processor " + name, e);
        }
        processor.configure(config, log);
        log.logInfo("E-top-up processor " + processor.getClass().getName() + " configured");
    }

    protected GeneralResponse process(GeneralRequest genRequest) throws Throwable
    {
        ETopUpServletRequest request = (ETopUpServletRequest)genRequest;
        request.response = processor.request(request);
        log.logInfo("E-top-up request type " + request.type + " terminal " + request.terminalId + ": "
            + (request.response == null ? "failed" : "answered"));
        return request;
    }
}
