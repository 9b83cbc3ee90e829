package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * GetInputValue.java ------------------ Abstract class to define common methods for Pos Application to retrieve inputs
 * from the operator
 */
public abstract class GetInputValue extends PosPPI implements IGetInputValue {
    /**
     * Initialize the object.
     * @param posEngine reference to posEngine that manages this interface
     */
    @Override
    public void initialize(IPosEngine posEngine) throws Exception {
        super.initialize(posEngine);

        // messageBox is static, so each initialize replaces it for every GetInputValue subclass
        // instance.
        messageBox = (IMessageBox) posEngine.getSupportObject("MessageBox");
    }

    /**
     * Reads the input value, validates it and stores it in the transaction.
     * @param data interface that describes the input
     * @param transaction the current transaction
     * @return 1 if the value was valid and stored, 0 otherwise
     */
    public int doInteraction(IInput data, ITransaction transaction) throws PosException {
        // Subclasses may override getStringValue. For example, GetAccountNumber returns a scanned
        // barcode first.
        String inputValue = getStringValue(data, transaction);
        // The value is stored only after validation passes. Invalid input leaves the transaction
        // unchanged and returns 0.
        if (validateInputValue(inputValue)) {
            storeInputValue(inputValue, transaction);
            return 1;
        }
        return 0;
    }

    /**
     * Validates input as desired for specific business functionality
     * @param inputValue The string input by the Operator
     * @return true: valid input false: invalid input
     */
    public boolean validateInputValue(String inputValue) {
        // validate empty inputs
        if (validateEmpty && (inputValue == null || inputValue.trim().equals(""))) {

            // Checks run in the order empty, length, numeric, and the first failure shows one
            // message and returns false. Whitespace-only input counts as empty. A custom message
            // key replaces the generic "InvalidValue".
            if (invalidEmptyMessage != null) {
                messageBox.showMessage(invalidEmptyMessage, null, "Error", 32);
            } else messageBox.showMessage("InvalidValue", null, "Error", 32);

            return false;
        }

        // validate length of input
        if (validateLength && inputValue.length() != valueLength) {

            // Length is compared exactly on the untrimmed value. With valueLength 6, "12345 "
            // passes and "12345" fails.
            if (invalidLengthMessage != null) {
                messageBox.showMessage(invalidLengthMessage, null, "Error", 32);
            } else messageBox.showMessage("InvalidValue", null, "Error", 32);

            return false;
        }
        // validate input for non numeric chars
        if (allowNonNumeric == false) {
            // The value must parse as a long. A leading sign is accepted, so "-12" passes.
            // Embedded spaces, an empty string and any 20-digit number fail. This check always
            // shows "InvalidValue".
            try {
                Long.parseLong(inputValue);
            } catch (NumberFormatException nfe) {
                messageBox.showMessage("InvalidValue", null, "Error", 32);
                return false;
            }
        }
        return true;
    }

    /**
     * Default implementation that returns the string value enetered by the operator.
     * @param data the input object
     * @return The input value as string
     */
    public String getStringValue(IInput data, ITransaction transaction) {
        return data.stringValue();
    }

    /**
     * Store the input value in the transaction object
     * @param inputValue The inputted value
     * @param transaction The transaction object
     */
    public abstract void storeInputValue(String inputValue, ITransaction transaction);

    /**
     * Gets the value length for the input
     * @return the value length
     */
    public int getValueLength() {
        return valueLength;
    }

    /**
     * Sets the valueLength for the field
     * @param valueLength
     */
    public void setValueLength(int valueLength) {
        // Only used when validateLength is true. It defaults to 0.
        this.valueLength = valueLength;
    }

    /**
     * Gets the validateLength property
     * @return validateLength
     */
    public boolean getValidateLength() {
        return validateLength;
    }

    /**
     * Sets the validate length
     * @param validateLength
     */
    public void setValidateLength(boolean validateLength) {
        this.validateLength = validateLength;
    }

    /**
     * Gets the validate Empty property
     * @return validateEmpty
     */
    public boolean getValidateEmpty() {
        return validateEmpty;
    }

    /**
     * Sets the validate Empty property.
     * @param validateEmpty
     */
    public void setValidateEmpty(boolean validateEmpty) {
        this.validateEmpty = validateEmpty;
    }

    /**
     * Gets the invalid Empty Message property
     * @return invalidEmptyMessage
     */
    public String getInvalidEmptyMessage() {
        return invalidEmptyMessage;
    }

    /**
     * Set the Invalid Empty Message property.
     * @param invalidEmptyMessage
     */
    public void setInvalidEmptyMessage(String invalidEmptyMessage) {
        this.invalidEmptyMessage = invalidEmptyMessage;
    }

    /**
     * Gets the Invalid Length Message property.
     * @return invalidLengthMessage
     */
    public String getInvalidLengthMessage() {
        return invalidLengthMessage;
    }

    /**
     * Sets the invalid Length Message property.
     * @param invalidLengthMessage
     */
    public void setInvalidLengthMessage(String invalidLengthMessage) {
        this.invalidLengthMessage = invalidLengthMessage;
    }

    /**
     * Sets the allowNonNumeric property.
     * @param allowNonNumeric
     */
    public void setAllowNonNumeric(boolean allowNonNumeric) {
        // Defaults to true. Setting it to false turns on the numeric check.
        this.allowNonNumeric = allowNonNumeric;
    }

    /**
     * Returns the allowNonNumeric property.
     * @return allowNonNumeric
     */
    public boolean getAllowNonNumeric() {
        return allowNonNumeric;
    }

    /**
     * value of valueLength
     */
    private int valueLength;

    /**
     * value of validateLength
     */
    private boolean validateLength = false;

    /**
     * Value of validateEmpty
     */
    private boolean validateEmpty = false;

    /**
     * Value of allowNonNumeric
     */
    private boolean allowNonNumeric = true;

    /**
     * Value of invalidEmptyMessage
     */
    private String invalidEmptyMessage = null;

    /**
     * Value of invalidLengthMessage
     */
    private String invalidLengthMessage = null;

    /**
     * Messagebox reference
     */
    protected static IMessageBox messageBox;

}
