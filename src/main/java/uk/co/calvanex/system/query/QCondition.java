/*
 * Holds one node of a query's condition tree and hands its three parts back unchanged. A leaf has
 * a QField on the left and a value, or a QField for a join, on the right. A combined node has a
 * QCondition on each side and AND or OR between them. Because the getters return Object, a reader
 * tells a leaf from a combined node by the type of getLeft.
 */
package uk.co.calvanex.system.query;

/**
 * A condition of a query: a field compared with a value or with another field
 * (a join), or two conditions joined by AND or OR. The operators are those of
 * {@link QConstants}.
 */
public class QCondition implements QConstants, java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private Object left;
    private int operator;
    private Object right;

    public QCondition(QField field, int operator, Object value)
    {
        this.left = field;
        this.operator = operator;
        this.right = value;
    }

    public QCondition(QCondition left, int operator, QCondition right)
    {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Object getLeft()
    {
        return left;
    }

    public int getOperator()
    {
        return operator;
    }

    public Object getRight()
    {
        return right;
    }
}
