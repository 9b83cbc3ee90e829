package uk.co.calvanex.beanstore.totaller;

import java.io.IOException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
* Report the current status of the totaller process, and issue
* commands from clients on this machine to pause and resume processing new
* units of work.
*/
public class StatusServer  implements Runnable {
	private static final ILogHandler log = IDebug.debug.getLogHandler(StatusServer.class.getName());
	private int port;
	private TotallerController controller;
	private Thread thread;
	private java.net.ServerSocket serverSocket;

	private boolean stopping = false;

	/**
	 * An &quot;unknown&quot; status.
	 */
	public static final int UNKNOWN = -1;
	/**
	 * A &quot;starting&quot; status - returned if the totaller
	 * controller thread is starting up.
	 */
	public static final int STARTING = 0;
	/**
	 * A &quot;running&quot; status - returned if the totaller
	 * controller thread is processing units of work.
	 */
	public static final int RUNNING = 1;
	/**
	 * A &quot;pausing&quot; status - returned if the totaller
	 * controller thread is transitioning to paused mode.
	 */
	public static final int PAUSING = 2;
	/**
	 * A &quot;paused&quot; status - returned if the totaller
	 * controller thread has paused processing new units of work.
	 */
	public static final int PAUSED = 3;
	/**
	 * A &quot;stopping&quot; status - returned if the totaller
	 * controller thread is stopping.
	 */
	public static final int HALTING = 4;

	public StatusServer(TotallerController controller) throws java.io.IOException {
		int statusServerPort = 0;
		try{
			statusServerPort = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.statusport");
		}catch(NumberFormatException nfe){
		}

		if(statusServerPort == 0){
			init(controller, 16666);
		}else{
			init(controller, statusServerPort);
		}
	}

	public StatusServer(TotallerController controller, int port) throws java.io.IOException {
		init(controller, port);
	}
	private void init(TotallerController controller, int port) throws java.io.IOException {
		this.port = port;
		this.controller = controller;
		// Only clients on this machine reach the port: its requests carry no credentials.
		serverSocket = new java.net.ServerSocket(port, 50, java.net.InetAddress.getLoopbackAddress());
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.setName("StatusServer");
		thread.start();
	}

	@Override
	public void run(){
		log.logInfo("StatusServer - Connected to port " + port);
		java.net.Socket socket = null;

		// Always close the server socket, however the loop ends
		try{
			while(!stopping){
				socket = serverSocket.accept();
				if(socket != null){
					try{
						serve(socket);
					}catch(java.io.IOException e){
						log.logError("StatusServer request failed ", e);
					}finally{
						try{
							socket.close();
						}catch(IOException e){
						}
					}
				}
			}
			log.logInfo("StatusServer Stopping");
		}catch(java.io.IOException e){
			log.logError("StatusServer halting ", e);
		}finally{
			try{
				serverSocket.close();
			}catch(IOException e){
			}
		}
		log.logInfo("StatusServer  - shutdown complete");
	}

	private void serve(java.net.Socket socket) throws java.io.IOException {
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream()));
		java.io.PrintStream out = new java.io.PrintStream(socket.getOutputStream());

		String s = in.readLine();
		// The client closed the connection without sending a request
		if(s == null){
			out.close();
			in.close();
			return;
		}
		log.logInfo("StatusServer Request from " + socket.getInetAddress() + " " + s);
		String response = "ok";

		if(s.trim().toLowerCase().startsWith("status")){
			java.math.BigDecimal storeId = getId(s);
			if(storeId != null){
				if(storeId.equals(new java.math.BigDecimal(-1))){
					response = "failed status - Invalid ID";
				}else{
					int totallerStatus = controller.getStatus();
					int storeStatus = controller.getPauseStatus(storeId);
					if(totallerStatus == HALTING){
						response = statusString(totallerStatus);
					}else if(totallerStatus == PAUSED){
						response = statusString(totallerStatus);
					}else if(totallerStatus == PAUSING){
						response = statusString(totallerStatus);
					}else if(storeStatus == RUNNING){
						response = statusString(totallerStatus);
					}else{
						response = statusString(storeStatus);
					}
				}
			}else{
				response = statusString(controller.getStatus());
			}
		}else if(s.trim().toLowerCase().startsWith("pause")){
			java.math.BigDecimal storeId = getId(s);
			if(storeId != null){
				if(storeId.equals(new java.math.BigDecimal(-1))){
					response = "failed pause - Invalid ID";
				}else{
					controller.setPaused(storeId);
				}
			}else{
				if((controller.getStatus() != HALTING)
				&& (controller.getStatus() == RUNNING)){
					try{
						controller.stop();
					}catch(Exception ex){
						response = "failed pause" + ex.getMessage();
					}
				}
			}
		}else if(s.trim().toLowerCase().startsWith("resume")){
			java.math.BigDecimal storeId = getId(s);
			if(storeId != null){
				if(storeId.equals(new java.math.BigDecimal(-1))){
					response = "failed resume - Invalid ID";
				}else{
					controller.setUnPause(storeId);
				}
			}else{
				if((controller.getStatus() != HALTING)
				&& (controller.getStatus() == PAUSED)){
					try{
						controller.start();
					}catch(Exception ex){
						response = "failed resume" + ex.getMessage();
					}
				}
			}
		}else if(s.trim().toLowerCase().startsWith("halt")){
			if(controller.getStatus() != HALTING){
				try{
					controller.exit();
				}catch(Exception ex){
					response = "failed halt" + ex.getMessage();
				}
			}
		}else if(s.trim().toLowerCase().startsWith("properties")){
			response = "properties sent";
		}else{
			response = "failed unknown request " + s;
		}

		log.logInfo("StatusServer Response=" + response);
		if(s.trim().toLowerCase().startsWith("properties")){
			java.util.Enumeration e = ConfigManager.getKeys();
			out.println("totaller.properties");
			for(String key; e.hasMoreElements(); ){
				key = (String)e.nextElement();
				out.print(key); out.print("="); out.println(ConfigManager.getString(key));
			}
			e = System.getProperties().keys();
			out.println("System.getProperties()");
			for(String key; e.hasMoreElements(); ){
				key = (String)e.nextElement();
				if(!key.equals("line.separator")){
					out.print(key); out.print("="); out.println(System.getProperty(key));
				}
			}
		}else{
			out.println(response);
		}
		out.flush();
		out.close();
		in.close();		
	}

	private java.math.BigDecimal getId(String s){
		java.math.BigDecimal result = null;
		// There is a space between the command and the Id
		if(s.trim().indexOf(" ") > 0){
			try{
				result = new java.math.BigDecimal(s.substring(s.indexOf(" ")).trim());
			}catch(NumberFormatException nfe){
				result = new java.math.BigDecimal(-1);
			}
		}
		return result;
	}

	private String statusString(int status){
		switch (status) {
			case STARTING:
				return "starting";
			case RUNNING:
				return "running";
			case PAUSING:
				return "pausing";
			case PAUSED:
				return "paused";
			case HALTING:
				return "stopping";
			default:
				return "unknown";
		}
	  }
}
