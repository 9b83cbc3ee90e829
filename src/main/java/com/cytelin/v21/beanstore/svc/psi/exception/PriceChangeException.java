/*
 * Thrown when a line's price cannot be changed; RTSException formats the code and the optional
 * message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request priceChange failed (see RTSException for the codes).
 */
public class PriceChangeException extends RTSException
{
    public PriceChangeException(int errorCode)
    {
        super(errorCode);
    }

    public PriceChangeException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
