/*
 * A plain carrier with public fields. The till fills request before posting and reads response
 * from the wrapper the servlet sends back.
 */
package com.cytelin.v21.beanstore.mivouchers;

import uk.co.calvanex.system.common.GeneralRequest;

/**
 * A voucher request posted to MIServlet; the servlet answers with the same wrapper, its
 * response filled in.
 */
public class MIVoucherRequestWrapper extends GeneralRequest
{
    private static final long serialVersionUID = 1L;

    public MIVoucherRequest request;
    public MIVoucherResponse response;
}
