/*
 * Limits typed text to a signed decimal number by adding a numeric check to the inherited mask and
 * length check, which the text field's document filter runs on every insert or replace. The limits
 * set through the setters apply from the next edit on; text already in the field is not checked
 * again.
 */
package com.cytelin.ui.controls;

import com.cytelin.ui.iface.INumericComponent;

/**
 * A numeric input field: at most <code>integers</code> digits before the decimal point and
 * <code>decimals</code> after it (no point when 0), and a minus sign in front or, with trailing
 * minus, behind the digits.
 */
public class VNumericInputField extends VTextInputField implements INumericComponent
{
    private int integers = 10;
    private int decimals = 2;
    private boolean trailingMinus = false;

    public VNumericInputField()
    {
        super();
        textField.setHorizontalAlignment(TextField.RIGHT);
    }

    protected boolean isValidText(String text)
    {
        // The mask and maximum length of the parent field are checked first; the numeric rules
        // only narrow them.
        if (!super.isValidText(text))
        {
            return false;
        }
        String body = text;
        int minus = body.indexOf('-');
        if (minus >= 0)
        {
            // At most one minus sign, and it must be the first character or, with trailingMinus,
            // the last; e.g. "12-" passes only when the trailing minus is on.
            if (body.indexOf('-', minus + 1) >= 0 || minus != (trailingMinus ? body.length() - 1 : 0))
            {
                return false;
            }
            body = trailingMinus ? body.substring(0, minus) : body.substring(1);
        }
        // Unfinished text passes so the user can type step by step: "", "-" and "12." are all
        // valid, and "." alone passes whenever decimals > 0.
        int point = body.indexOf('.');
        String whole = point < 0 ? body : body.substring(0, point);
        String fraction = point < 0 ? "" : body.substring(point + 1);
        if (point >= 0 && decimals == 0)
        {
            return false;
        }
        return digitsOnly(whole) && digitsOnly(fraction) && whole.length() <= integers && fraction.length() <= decimals;
    }

    private static boolean digitsOnly(String s)
    {
        for (int i = 0; i < s.length(); i++)
        {
            // Character.isDigit also accepts Unicode digits from other scripts, not only 0 to 9.
            if (!Character.isDigit(s.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    public void setIntegers(int integers)
    {
        this.integers = integers;
    }

    public void setDecimals(int decimals)
    {
        this.decimals = decimals;
    }

    public void setTrailingMinus(Boolean trailingMinus)
    {
        // A null Boolean counts as false.
        this.trailingMinus = trailingMinus != null && trailingMinus.booleanValue();
    }
}
