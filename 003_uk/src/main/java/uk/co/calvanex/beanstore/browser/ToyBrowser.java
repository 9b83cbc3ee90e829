/*
 * Embeds a read-only HTML pane in an applet and follows activated hyperlinks in it. ViewFrame
 * builds the pane and sizes it by hand. hyperlinkUpdate hands frame-targeted links to the
 * document. For any other link it clears fwdStack, pushes the current address onto backStack and
 * loads the new one through setDocumentString.
 */
package uk.co.calvanex.beanstore.browser;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import uk.co.calvanex.system.base.BasicApplet;

/********************************************************************************
 *                               Toy Browser
 * this is a toy Swing HTML browser
 * 
 * ***************************************************************************** 
 */
public class ToyBrowser extends BasicApplet implements HyperlinkListener {
	private String documentString = null;
	private JEditorPane browser = null;
	private ViewFrame frame = null;
	private Stack backStack = new Stack();
	private Stack fwdStack = new Stack();

	public ToyBrowser() {
		frame = new ViewFrame();
		setLayout(new BorderLayout());
		add(frame);
	}

	private TextField fname = null; // textfield to display file name

	/**
	 * Panel holding the HTML editor pane.
	 */
	private class ViewFrame extends Panel implements ActionListener {
		private Button btForward = null;
		private Button btBack = null;

		public ViewFrame() {
			// With no layout manager, doLayout below must position the pane itself.
			setLayout(null);
			browser = new JEditorPane();
			browser.setContentType("text/html");
			browser.setEditable(false);
			add(browser);
			browser.addHyperlinkListener(ToyBrowser.this);
		}

		public void doLayout() {
			Insets inserts = getInsets();
			Rectangle rect = getBounds();
			browser.setLocation(inserts.left, inserts.top);
			// The pane starts at the inset corner but takes the panel's full width and height.
			browser.setBounds(inserts.left, inserts.top, rect.width, rect.height);
		}

		public void actionPerformed(ActionEvent e) {
			fname.setText(getDocumentString());
		}
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			JEditorPane pane = (JEditorPane) e.getSource();
			// Frame-targeted links are applied by the HTML document to the named frame, leaving
			// both stacks untouched.
			if (e instanceof HTMLFrameHyperlinkEvent) {
				HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
				HTMLDocument doc = (HTMLDocument) pane.getDocument();
				doc.processHTMLFrameHyperlinkEvent(evt);
			} else {
				fwdStack.clear();
				// The address is pushed before loading, so the first link followed pushes null,
				// since documentString starts null.
				backStack.push(documentString);
				setDocumentString(e.getURL().toString());
			}
		}
	}

	public void setDocumentString(String document) {
		try {
			browser.setPage(document);
			// This is assigned only after setPage succeeds, so a failed load keeps the previous
			// address while the pane shows the error text instead.
			documentString = document;
		} catch (IOException e) {
			browser.setText("404: Not found: " + e);
		}
	}

	public String getDocumentString() {
		return documentString;
	}

	public void setFileReader(Reader fileReader) {
	}

	public Reader getFileReader() {
		return null;
	}
}
