/*
 * Turns an object into posting rows: flatten appends rows to the given vector, with parent passed
 * as the surrounding data.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

/**
 * Something that flattens itself into rows (IFlattened) to post to the server. action() says what
 * the server does with them: 1 delete, 2 update, 3 insert, 4 post.
 */
public interface IFlatten
{
    public int action();

    public void flatten(Vector posts, IData parent);
}
