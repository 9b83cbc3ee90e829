/*
 * Builds a text information line whose text is passed to setValue under "text". The format field
 * has only a getter and is set by neither constructor.
 */
package uk.co.calvanex.beanstore.tranbase;


/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TextInfoItem extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected String format;

    public TextInfoItem()
    {
    }

    public TextInfoItem(String text)
    {
        setValue("text", text);
    }

    public String getFormat()
    {
        return format;
    }
}
