/*
 * Declares a card data bean, extending IData, as get/set pairs. It holds a card's number and issue
 * number, its card range id and bank code, and its behaviour, owner type, status and customer
 * account links.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.system.iface.IData;

/**
 * interface to the Card Bean
 */

public interface ICard extends IData
{
    public abstract BigDecimal getId();

    public abstract void setId(BigDecimal id);

    public abstract BigDecimal getCardRangeId();

    public abstract void setCardRangeId(BigDecimal cardRangeId);

    public abstract String getCardNumber();

    public abstract void setCardNumber(String cardNumber);

    /**
     * The issue number is an int, whereas the card number is a String.
     */
    public abstract int getIssueNumber();

    public abstract void setIssueNumber(int issueNumber);

    public abstract String getBankCode();

    public abstract void setBankCode(String bankCode);

    /**
     * Behaviour is held as a whole IValidationCode, while the status validation code below is only
     * a BigDecimal id.
     */
    public abstract IValidationCode getBehaviour();

    public abstract void setBehaviour(IValidationCode behaviour);

    public abstract BigDecimal getCardOwnerType();

    public abstract void setCardOwnerType(BigDecimal cardOwnerType);

    public abstract BigDecimal getStatusValidationCodeID();

    public abstract void setStatusValidationCodeID(BigDecimal statusValidationCodeID);

    public abstract BigDecimal getCustomerAccountID();

    public abstract void setCustomerAccountID(BigDecimal customerAccountID);
}
