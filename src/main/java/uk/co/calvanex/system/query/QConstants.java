/*
 * Numbers the operators that QCondition stores as an int. Codes 0 to 6 compare a field, while OR
 * (7) and AND (8) join two conditions. Implementing the interface lets a class use the names
 * unqualified.
 */
package uk.co.calvanex.system.query;

/**
 * The operators of a {@link QCondition}.
 */
public interface QConstants
{
    public static final int EQUAL = 0;
    public static final int NOT_EQUAL = 1;
    public static final int GREATER_THAN_OR_EQUAL = 2;
    public static final int GREATER_THAN = 3;
    public static final int LESS_THAN_OR_EQUAL = 4;
    public static final int LESS_THAN = 5;
    public static final int LIKE = 6;
    public static final int OR = 7;
    public static final int AND = 8;
}
