package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

/**
 * Declares a named sequence that exposes its name and its next value.
 */
public interface IDatabaseSequence {

    String getSequenceName();

    BigDecimal getNextVal();

}
