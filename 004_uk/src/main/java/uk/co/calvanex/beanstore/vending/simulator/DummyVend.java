/*
 * Simulates a five-slot vending machine that answers either Protech or Navarra vend requests,
 * chosen by a command-line flag. The constructor parses arguments, builds a Swing window with a
 * code label, plus and minus buttons and a stock bar per slot, then blocks in tcpListen or
 * serialListen. Each request goes through processMessage, which extracts the selection code and
 * calls vend. vend checks the hardware-error box, matches the code against the active code list
 * and decrements the matching slot's bar. The bars are changed both by this listening thread and
 * by button clicks on the Swing event thread.
 */
package uk.co.calvanex.beanstore.vending.simulator;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * 
 * Vending machine simulator for one or other of the supported communications protocols.
 */
public class DummyVend implements WindowListener, ActionListener {

	JFrame frame = new JFrame();
	/**
	 * Stock bars hold 0 to 20 and start at 10; index i in each of these arrays belongs to the same
	 * slot.
	 */
	JProgressBar[] stock = {
	  new JProgressBar(javax.swing.JProgressBar.VERTICAL, 0, 20),
	  new JProgressBar(javax.swing.JProgressBar.VERTICAL, 0, 20),
	  new JProgressBar(javax.swing.JProgressBar.VERTICAL, 0, 20),
	  new JProgressBar(javax.swing.JProgressBar.VERTICAL, 0, 20),
	  new JProgressBar(javax.swing.JProgressBar.VERTICAL, 0, 20)};
	JButton[] plus = { new JButton("+"), new JButton("+"), new JButton("+"), new JButton("+"), new JButton("+") };
	JButton[] minus = { new JButton("-"), new JButton("-"), new JButton("-"), new JButton("-"), new JButton("-") };
	JButton exit = new JButton("Exit");
	JCheckBox error = new JCheckBox("Hardware error", false);
	/**
	 * Protech codes are compared without leading zeros and Navarra codes as 13-character strings,
	 * matching how each client formats the selection.
	 */
	String[] protechCodes = { "183", "197", "185", "193", "191" };
	String[] navarraCodes = { "0000000000183", "0000000000197", "0000000000185", "0000000000193", "0000000000191" };
	JLabel[] code = new JLabel[5];
	String serialPort = "COM1";
	int port = 4098;
	private boolean tcp;
	private boolean verbose;
  private int baud = 1200;

	/**
	 * Protocol selectors; the status bytes below are what vend returns and processMessage sends
	 * back.
	 */
	private static final int PROTECH = 0;

	private static final int NAVARRA = 1;

	private static final byte PROTECH_VENDED = 0x7;

	private static final byte PROTECH_OUT_OF_STOCK = 0x19;

	private static final byte PROTECH_HARDWARE_FAILURE = 0x15;

	private static final byte NAVARRA_VENDED = 0x0;

	private static final byte NAVARRA_OUT_OF_STOCK = 0x1;

	private static final byte NAVARRA_HARDWARE_FAILURE = 0x2;

	private int vendingInterface = PROTECH;

	public static void main(String[] args) {
		new DummyVend(args);
	}

	public DummyVend(String[] args) {
		
		// Flags are read in order: -tcp must come before -port for the value to be taken as a TCP
		// port, and -navarra or -protech must come before -codes for the codes to reach the right
		// list. Value flags read args[i + 1] without skipping it and throw
		// ArrayIndexOutOfBoundsException when it is missing.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equalsIgnoreCase("-navarra")) {
			  vendingInterface = NAVARRA;
			}
			if (args[i].equalsIgnoreCase("-protech")) {
			  vendingInterface = PROTECH;
			}
			if (args[i].equalsIgnoreCase("-tcp")) {
				tcp = true;
			}
			if (args[i].equalsIgnoreCase("-port")) {
				if (tcp) {
					port = new Integer(args[i + 1]).intValue();
				} else {
					serialPort = args[i + 1];
				}
			}
			if (args[i].equalsIgnoreCase("-verbose")) {
				verbose = true;
			}
			if (args[i].equalsIgnoreCase("-baud")) {
				baud = new Integer(args[i + 1]).intValue();
			}
			if (args[i].equalsIgnoreCase("-codes")) {
				// The comma-separated list replaces codes from slot 0 onward. With fewer than five
				// codes the rest keep their defaults, and extra codes are ignored.
				String items = args[i + 1];
				StringTokenizer st = new StringTokenizer(items, ",");
				int k = st.countTokens();
				switch (vendingInterface) {
					case PROTECH: {
						for (int j = 0; j < k && j < protechCodes.length; j++) {
							protechCodes[j] = st.nextToken();
						}
						break;
					}
					case NAVARRA: {
						for (int j = 0; j < k && j < navarraCodes.length; j++) {
							navarraCodes[j] = st.nextToken();
						}
						break;
					}
					default: {
						System.out.println("UNKNOWN vending interface " + vendingInterface);
						System.exit(-1);
					}
				}
			}
		}
		System.out.println("Configured interface " + vendingInterface);
		System.out.println("Configured vending codes");
		
		switch (vendingInterface) {
			case PROTECH: {
				for (int j = 0; j < protechCodes.length; j++) {
				  System.out.println(":" + protechCodes[j]);
				}
				break;
			}
			case NAVARRA: {
				for (int j = 0; j < navarraCodes.length; j++) {
				  System.out.println(":" + navarraCodes[j]);
				}
				break;
			}
			default: {
				System.out.println("UNKNOWN vending interface " + vendingInterface);
				System.exit(-1);
			}
		}
		
		for (int i = 0; i < stock.length; i++) {
			stock[i].setValue(10);
			stock[i].setForeground(Color.blue);
			stock[i].setBackground(Color.white);
			// The bar text is set by hand here and after every change, because setString replaces
			// the default percentage label.
			stock[i].setString(new Integer(stock[i].getValue()).toString());
			stock[i].setStringPainted(true);
		}

		for (int i = 0; i < 5; i++) {
			switch (vendingInterface) {
				case PROTECH: {
				  code[i] = new JLabel(protechCodes[i]);
				  break;
				}
				case NAVARRA: {
				  code[i] = new JLabel(navarraCodes[i]);
				}
			}
		}

		// Rows are code labels, plus buttons, bars and minus buttons, with one column per slot;
		// the error box spans three columns and Exit two beneath them.
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		frame.getContentPane().setLayout(gbl);

		String title = null;
		switch (vendingInterface) {
			case PROTECH: {
			  title = "PROTECH";
			  break;
			}
			case NAVARRA: {
			  title = "NAVARRA";
			}
		}
	  frame.setTitle(title + " vending simulator");

		for (int i = 0; i < 5; i++) {
			// One constraints object is reused because setConstraints stores a copy, but anchor
			// and fill set for one row carry into the next unless reset.
			buildConstraints(gbc, i, 0, 1, 1, 20, 100);
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.NONE;
			gbl.setConstraints(code[i], gbc);
			frame.getContentPane().add(code[i]);
		}

		for (int i = 0; i < 5; i++) {
			buildConstraints(gbc, i, 1, 1, 1, 0, 100);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbl.setConstraints(plus[i], gbc);
			plus[i].addActionListener(this);
			frame.getContentPane().add(plus[i]);
		}

		for (int i = 0; i < 5; i++) {
			buildConstraints(gbc, i, 2, 1, 1, 0, 100);
			gbc.fill = GridBagConstraints.VERTICAL;
			gbl.setConstraints(stock[i], gbc);
			frame.getContentPane().add(stock[i]);
		}

		for (int i = 0; i < 5; i++) {
			buildConstraints(gbc, i, 3, 1, 1, 0, 100);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbl.setConstraints(minus[i], gbc);
			minus[i].addActionListener(this);
			frame.getContentPane().add(minus[i]);
		}
		
		buildConstraints(gbc, 0, 4, 3, 1, 0, 0);
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(error, gbc);
		frame.getContentPane().add(error);
		
		buildConstraints(gbc, 3, 4, 2, 1, 0, 100);
		gbc.anchor = GridBagConstraints.SOUTHEAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(exit, gbc);
		exit.addActionListener(this);
		frame.getContentPane().add(exit);
		
		frame.setResizable(true);
		frame.addWindowListener(this);
		frame.pack();
		frame.show();

		// Listening does not return while it succeeds, so the constructor finishes only after an
		// I/O or port error.
		if (tcp) {
			tcpListen();
		} else {
			serialListen();
		}
	}

	private void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy) {
			gbc.gridx = gx;
			gbc.gridy = gy;
			gbc.gridwidth = gw;
			gbc.gridheight = gh;
			gbc.weightx = wx;
			gbc.weighty = wy;
	}
	
	/**
	 * Each accepted connection carries one request and one reply and is then closed. An
	 * IOException ends the accept loop and closes the server socket.
	 */
	private void tcpListen() {

		ServerSocket ss = null;
		
		try {
			ss = new ServerSocket(port);

			while (true) {

				Socket so = ss.accept();
				InputStream ip = so.getInputStream();
				OutputStream op = so.getOutputStream();

        processMessage(ip, op);

				so.close();
			}
		} catch (IOException e) {
		  System.out.println("ERROR " + e.getMessage());
			
		} finally {
			if (ss != null) {
				try {
					ss.close();
				} catch (IOException e) {
				  System.out.println("ERROR Failed to close socket " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Handles exactly one request per call, reading it in the active protocol's framing and
	 * writing one reply to op.
	 */
	private void processMessage(InputStream ip, OutputStream op) throws IOException {

		int k;
  	int inp;

  	byte[] b = null;
  	
	  switch (vendingInterface) {
  	  
      case PROTECH: {
      	b = new byte[3];
    		k = 0;
    		// Reads all 22 request bytes and keeps only the selection bytes at 16 to 18, clearing
    		// bit 7 to undo the sender's parity; the CRC bytes are read but not checked.
    		for (int i = 0; i < 22; i++) {
    			inp = ip.read();
    			if (verbose) {System.out.println("PROTECH read " + Integer.toHexString(inp));}
    			switch (i) {
    				case 16:
    				case 17:
    				case 18: {
    					b[k++] = (byte) (inp & 0x7f);
    					break;
    				}
    			}
    		}
    		break;
      }
    
      case NAVARRA: {
			  // The length byte counts itself, the command and the checksum, so a 16-byte request
			  // holds 13 data bytes. The length - 2 reads take command and data, skipping the 0x10
			  // command byte, and a last read takes the checksum, which is not checked. A length
			  // below 3 makes the array size negative.
			  int length = ip.read();
			  System.out.println("NAVARRA length " + Integer.toHexString(length));
    		k = 0;
    		b = new byte[length - 3];
      	
      	for (int i = 0; i < length - 2; i++) {
    			inp = ip.read();
    			if (verbose) {System.out.println("NAVARRA read " + Integer.toHexString(inp));}
    			if (inp == 0x10) {
    			  System.out.println("NAVARRA vend command");
    			} else {
    			  b[k++] = (byte) inp;
    			}
    		}
      	int cksum = ip.read();
        System.out.println("NAVARRA checksum " + Integer.toHexString(cksum));
		  }
  	}

    byte result = vend(new String(b));

    switch (vendingInterface) {
		  case PROTECH: {
			  op.write(result);
			  break;
		  }
    
		  case NAVARRA: {
			  // The reply is framed like the request: length 3, status, then the XOR of both, so
			  // out of stock is sent as 3, 1, 2.
			  op.write(3);
			  System.out.println("NAVARRA write result " + result);
			  op.write(result);
			  byte cksum = 0;
  	  	cksum ^= 3;
  	  	cksum ^= result;
  	  	op.write(cksum);
		  }
		}
	}

	private void serialListen() {

		SerialPort p = null;
		
		try {
			CommPortIdentifier port = CommPortIdentifier.getPortIdentifier(serialPort);
			// Waits up to 10000 ms to own the port, then sets 8 data bits, one stop bit and no
			// parity at the configured baud.
			p = (SerialPort) port.open("Vend", 10000);
			p.setSerialPortParams(baud, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);

			OutputStream op = p.getOutputStream();
			InputStream ip = p.getInputStream();

      // Serves requests on the open port until an exception ends the loop; the port is then closed
      // in finally.
      while (true) {
      	processMessage(ip, op);
      }
      
		} catch (NoSuchPortException e) {
		  System.out.println("ERROR " + e.getMessage());
		} catch (UnsupportedCommOperationException e) {
		  System.out.println("ERROR " + e.getMessage());
		} catch (IOException e) {
  	  System.out.println("ERROR " + e.getMessage());
		} catch (PortInUseException e) {
		  System.out.println("ERROR " + e.getMessage());
		} finally {
		  if (p != null) {
		    p.close();
		  }
		}
	}

	/**
	 * The hardware-error box overrides stock, so no bar changes while it is ticked.
	 */
	private byte vend(String s) {
		
	  System.out.println("Vend " + s);

		if (error.isSelected()) {
			System.out.println("Return hardware failure");
			switch (vendingInterface) {
	  	  case PROTECH: {
			    return PROTECH_HARDWARE_FAILURE;
	  	  }
	      case NAVARRA: {
	    	  return NAVARRA_HARDWARE_FAILURE;
	      }
	      default: {
	        System.out.println("UNKNOWN vending interface " + vendingInterface);
	        return -1;
	      }
			}
		}

		switch (vendingInterface) {
  	  case PROTECH: {
  	  	// The first matching slot with stock is decremented. A matching slot that is empty lets
  	  	// the search go on, and an unknown code is reported as out of stock just like an empty
  	  	// slot.
  	  	for (int i = 0; i < protechCodes.length; i++) {
  	  	  if (protechCodes[i].equals(s)) {
  	  	  	if (stock[i].getValue() > 0) {
  	  	  		stock[i].setValue(stock[i].getValue() - 1);
  	  	  		stock[i].setString(new Integer(stock[i].getValue()).toString());
  	  	  	  System.out.println("PROTECH successful vend - remaining stock is " + stock[i].getValue());
  	  	  	  return PROTECH_VENDED;
  	  	  	}
  	  	  }
  	  	}
  	  	break;
  	  }
      case NAVARRA: {
        for (int i = 0; i < navarraCodes.length; i++) {
          if (navarraCodes[i].equals(s)) {
            if (stock[i].getValue() > 0) {
              stock[i].setValue(stock[i].getValue() - 1);
              stock[i].setString(new Integer(stock[i].getValue()).toString());
              System.out.println("NAVARRA successful vend - remaining stock is " + stock[i].getValue());
              return NAVARRA_VENDED;
            }
          }
        }
        break;
      }
    }
	  System.out.println("Out of stock");
		switch (vendingInterface) {
	  	case PROTECH: {
	  		return PROTECH_OUT_OF_STOCK;
	  	}
	    case NAVARRA: {
	    	return NAVARRA_OUT_OF_STOCK;
	    }
	    default: {
	      System.out.println("UNKNOWN vending interface " + vendingInterface);
	      return -1;
	    }
		}
	}
	
  /**
   * Closing the window ends the process, even while the listener is blocked on a read.
   */
  public void windowClosing(WindowEvent e) {
    System.exit(0);
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }

  public void windowOpened(WindowEvent e) {
  }

	/**
	 * Bar values past 0 or 20 are clamped by the bar's range model, so the buttons cannot push
	 * stock out of range.
	 */
	public void actionPerformed(ActionEvent e) {
		
		Object o = e.getSource();

		if (o.equals(exit)) {
			System.exit(0);
		}
		
		for (int i = 0; i < plus.length; i++) {
			if (o.equals(plus[i])) {
				stock[i].setValue(stock[i].getValue() + 1);
				stock[i].setString(new Integer(stock[i].getValue()).toString());
			}
		}
		
		for (int i = 0; i < minus.length; i++) {
			if (o.equals(minus[i])) {
				stock[i].setValue(stock[i].getValue() - 1);
				stock[i].setString(new Integer(stock[i].getValue()).toString());
			}
		}
	}
}
