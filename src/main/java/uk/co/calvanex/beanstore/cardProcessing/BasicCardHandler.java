package uk.co.calvanex.beanstore.cardProcessing;

import uk.co.calvanex.system.base.BasicSupport;

/**
 * The plain card handler ("BasicCardHandler") given to card details captured at the till.
 */
public class BasicCardHandler extends BasicSupport implements ICardHandler
{
}
