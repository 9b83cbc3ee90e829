package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ISupport;

/**
 * GetInputValue.java -------------------- Interface to define common methods implemented by all Pos Applications
 * retrieve Input from the Operator
 */
public interface IGetInputValue extends ISupport {

    /**
     * validate input inputValue
     */
    boolean validateInputValue(String inputValue);
}
