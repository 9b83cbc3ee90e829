/*
 * Holds a user name and a language code, and works out the decimal separator for that language
 * from the platform's locale data.
 */
package uk.co.calvanex.system.engine;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import uk.co.calvanex.system.iface.ILangInfo;

/**
 * A language of the till, by its name (the user it is for) and ISO language code.
 */
public class LangInfo implements ILangInfo
{
    private String name;
    private String language;

    public LangInfo(String name, String language)
    {
        this.name = name;
        this.language = language;
    }

    public String getName()
    {
        return name;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getDecimalPoint()
    {
        // The separator comes from DecimalFormatSymbols for a locale built from the language code
        // alone. For example, "fr" gives a comma and "en" gives a point.
        return String.valueOf(DecimalFormatSymbols.getInstance(new Locale(language)).getDecimalSeparator());
    }
}
