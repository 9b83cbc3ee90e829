package uk.co.calvanex.beanstore.valueCard;

/**
 * The processing of value (gift) cards: reversals of their authorisations.
 */
public interface IValueCardProcessingSupport
{
    /** The details to authorise the card of a value card item with. */
    public IValueCardDetails getDetailsFromLine(uk.co.calvanex.beanstore.tranbase.IItemValueCard item) throws uk.co.calvanex.system.error.PosException;
}
