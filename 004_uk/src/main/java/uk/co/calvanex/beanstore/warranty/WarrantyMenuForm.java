/*
 * Builds a form whose etched inner panel holds two labels and a mandatory barcode input field,
 * laid out at fixed pixel positions. init runs the base setup first, then lays out the components;
 * any layout failure is printed rather than thrown.
 */
package uk.co.calvanex.beanstore.warranty;

import com.cytelin.ui.base.VFormPanel;
import com.cytelin.ui.border.VEtchedBorder;
import com.cytelin.ui.controls.VLabel;
import com.cytelin.ui.controls.VTextInputField;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class WarrantyMenuForm extends VFormPanel
{
	JPanel jPanel1 = new JPanel();
	VTextInputField productBarcode = new VTextInputField();
	VLabel productBarcodeText = new VLabel();
	VLabel receiptBarcodeText = new VLabel();
	
	public void init()
	{
		super.init();
		
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception
	{
		jPanel1.setBorder(new VEtchedBorder());
		// With a null layout, each child is drawn only where its own setBounds puts it.
		jPanel1.setLayout(null);
		jPanel1.setBounds(new Rectangle(12, 18, 550, 114));
		jPanel1.setOpaque(false);
		
		productBarcodeText.setText("productBarcode");
		productBarcodeText.setBounds(140, 25, 500, 25);
		receiptBarcodeText.setText("receiptBarcode");
		receiptBarcodeText.setBounds(140, 45, 500, 25);
		productBarcode.setName("productBarcode");
		productBarcode.setBounds(140, 75, 200, 25);
		productBarcode.setTextFieldWidth(150);
		productBarcode.setMandatory(true);
		productBarcode.setMask("&&&N*");
		// Entry must also match the mask set above.
		productBarcode.setMaxValidLength(17);
		jPanel1.add(productBarcodeText, null);
		jPanel1.add(receiptBarcodeText, null);
		jPanel1.add(productBarcode, null);
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
	}
}
