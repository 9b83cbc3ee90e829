/*
 * Paints a row of tabs from parallel vectors of rectangles, label format names and images, one
 * entry per tab index. Unselected tabs are drawn first and the selected one last and slightly
 * taller, so it sits over its neighbours. Outside design time each label is rendered through a
 * FormatController output job whose text is split at whitespace, one word per line, centred in the
 * tab.
 */
package uk.co.calvanex.beanstore.controls;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.beans.Beans;
import java.util.StringTokenizer;
import java.util.Vector;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IFormatName;
import uk.co.calvanex.system.iface.ILangInfo;
import uk.co.calvanex.system.iface.IOutputJob;
import uk.co.calvanex.system.util.FormatController;

/* The tab panel extends Panel and overrides the paint() method to draw the tabs */
public class TabPanel extends Panel {
  /**
   * Tab rectangles; their count sets the number of tabs, and labels and tabImages need an entry
   * for each index.
   */
  protected Vector rect = null;
  protected Vector labels = null;
  protected Vector tabImages = null;
  protected Vector tabSelectedImages = null;
  /**
   * Index of the raised tab; setSelected only stores it, so the change shows at the next paint,
   * and it must be a valid index whenever rect is not empty.
   */
  protected int selected = 0;

  public void setSelected(int selected) {
    this.selected = selected;
  }

  public int getSelected() {
    return selected;
  }

  public TabPanel(Vector rect, Vector labels, Vector tabImages) {
    super();
    this.rect = rect;
    this.labels = labels;
    this.tabImages = tabImages;
  }

  public TabPanel(Vector rect, Vector labels, Vector tabImages, Vector tabSelectedImages) {
    super();
    this.rect = rect;
    this.labels = labels;
    this.tabImages = tabImages;
    this.tabSelectedImages = tabSelectedImages;
  }

  public void paint(Graphics g) {
    IOutputJob job = null;

    // With no tabs nothing is drawn, which also keeps the selected rectangle from being looked up.
    if (rect.size() == 0) return;

    for (int i = 0 ; i < rect.size(); i++) {
      Rectangle r = (Rectangle)rect.elementAt(i);
      int x = r.getLocation().x;
      int y = r.getLocation().y;
      int w = r.getSize().width;
      int h = r.getSize().height;

      if (i != selected) {
        Image im = (Image)tabImages.elementAt(i);
        g.drawImage(im, x, y, w, h, this);
        if (!Beans.isDesignTime()) {
          job = formatData(null, (String)labels.elementAt(i), null);
          Dimension d = job.getPreferredSize(this);
          StringTokenizer st = new StringTokenizer(job.toString());
          int lines = st.countTokens();
          int thisLine = lines;
          while (st.hasMoreTokens()) {
            // Each word is centred using the whole job's width; baselines step up by
            // d.height/lines from the last word at y + h/2 + d.height/2. For h 40, d.height 30 and
            // two words, the first sits at y + 20 and the second at y + 35.
            g.drawString(st.nextToken(), x + w/2 - d.width/2, y + (h/2) + (d.height/2) - (((thisLine--)-1)*(d.height/lines)));
          }
        }
      }
    }
    Rectangle r = (Rectangle)rect.elementAt(selected);
    int x = r.getLocation().x;
    int y = r.getLocation().y;
    int w = r.getSize().width;
    int h = r.getSize().height;
    Image im = (Image)tabImages.elementAt(selected);
    // Drawn 2 pixels beyond its rectangle above and below, over the neighbours already painted,
    // using the same image as an unselected tab.
    g.drawImage(im, x, y-2, w, h+4, this);
    if (!Beans.isDesignTime()) {
      job = formatData(null, (String)labels.elementAt(selected), null);
      Dimension d = job.getPreferredSize(this);
      StringTokenizer st = new StringTokenizer(job.toString());
      int lines = st.countTokens();
      int thisLine = lines;
      while (st.hasMoreTokens()) {
        g.drawString(st.nextToken(), x + w/2 - d.width/2, y + (h/2) + (d.height/2) - (((thisLine--)-1)*(d.height/lines)));
      }
    }
  }

  /**
   * Picks an output job under package name "TabPanel" by format: the given one, else the data's
   * IFormatName name, else the data's simple class name, so a.b.Foo gives Foo. paint passes the
   * label as format with null data and language.
   */
  protected IOutputJob formatData(IData data, String format, ILangInfo langInfo) {
    String packageName = "TabPanel";
    if (format == null && data instanceof IFormatName) {
      format = ((IFormatName)data).formatName(false);
    }

    if (format == null) {
      format = data.getClass().getName();
      format = format.substring(format.lastIndexOf('.')+1);
    }

    IOutputJob job = FormatController.getOutputJob(packageName, format, langInfo);
    job.fillInData(data);
    return job;
  }
}
