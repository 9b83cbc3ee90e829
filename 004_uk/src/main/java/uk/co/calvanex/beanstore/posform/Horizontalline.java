/*
 * Transparent component that draws one horizontal line along its top edge, as wide as the
 * component, with the width read from and written to its bounds.
 */
package uk.co.calvanex.beanstore.posform;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Rectangle;

import uk.co.calvanex.system.engine.BasicComponent;

public class Horizontalline extends BasicComponent {

	public Horizontalline() {
		super();
		component = new OurCanvas();
		transparent = true;
	}

	public int getWidth() {
		return getSize().width;
	}

	public void setWidth(int value) {
		Rectangle r = getBounds();
		r.width = value;
		setBounds(r);
	}

	class OurCanvas extends Canvas {
		public void paint(Graphics g) {
			// With a width of 120, the line runs from (0,0) to (120,0).
			g.drawLine(0, 0, Horizontalline.this.getWidth(), 0);
		}
	}
}
