/*
 * Adds a single LocalDate to the shared time-restriction fields.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.util.LocalDate;

public interface IDateTimeRestriction extends IBaseTimeRestriction {

    LocalDate getDate();

    void setDate(LocalDate _date);

}
