/*
 * Overrides PosPPI's interaction check so the answer depends only on checkTransaction for the
 * given transaction. The input data is not looked at, and a PosException from the check passes to
 * the caller.
 */
package com.cytelin.v21.base;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The base of the plug-and-play steps of the form screens (keyed card entry and the like).
 * They act on their form's input: the operator's access was checked when the form was shown,
 * so only the transaction is checked here (such steps may set up their own supports only).
 */
public class BasePNP extends PosPPI
{
    public boolean allowInteraction(IInput data, ITransaction transaction) throws PosException
    {
        return checkTransaction(transaction);
    }
}
