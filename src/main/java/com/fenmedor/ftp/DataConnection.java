/*
 * Runs the data channel of an FTP session, using the FTPClient for the local address, timeout,
 * buffer size, transfer type, list parser and listener list. The socket comes either from listen()
 * and then acceptConnection(), where the server connects in, or from connect(), where this side
 * dials the server. list, listTolerant, download or upload must come next, because they read or
 * write that socket; list, listTolerant and the four copy routines all end by calling close(). The
 * copy routines move data in chunks of the client's buffer size and send started, progress,
 * aborted and finished events to each registered DataConnectionListener. The volatile aborted flag
 * lets another thread stop a running loop, and download and upload clear it before they start.
 */
package com.fenmedor.ftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class DataConnection implements FTPConstants {
	
	private FTPClient			client 					= null;
	/**
	 * Set only by listen(); close() shuts it along with the data socket.
	 */
	private ServerSocket		serverSocket			= null;
	private Socket				socket					= null;
	/**
	 * The stream fields hold whatever the last transfer opened, so close() can shut them without
	 * knowing which method ran.
	 */
	private BufferedInputStream	input					= null;
	private BufferedOutputStream output					= null;
	private BufferedReader		reader					= null;
	private BufferedWriter		writer					= null;
	private EventListenerList	listenerList			= null;
	/**
	 * Volatile so that a value written by abort() on another thread is seen by the transfer loop
	 * on its next pass.
	 */
	private volatile boolean	aborted 				= false;
	
	public DataConnection(FTPClient client) {
		this.client = client;
		this.listenerList = client.getListenerList();
		this.aborted = false;
	}
	
	public synchronized int listen() throws DataConnectionException {
		try {
			// Port 0 lets the system pick a free port, and backlog 0 takes the default queue
			// length; the returned number is the port a PORT command built with
			// FTPUtils.buildPortCommand would announce.
			serverSocket = new ServerSocket(0, 0, client.getLocalAddress());
			return serverSocket.getLocalPort();
		} catch (IOException exception) {
			throw new DataConnectionException(exception.toString());
		}
	}
	
	/**
	 * Requires listen() first, or serverSocket is null.
	 */
	public synchronized void acceptConnection() throws DataConnectionException {
		try {
			// The timeout bounds the wait for the server to connect; when it expires, accept
			// throws SocketTimeoutException, which reaches the caller as DataConnectionException,
			// and a timeout of 0 waits forever.
			serverSocket.setSoTimeout(client.getTimeout());
			socket = serverSocket.accept();
			// The accepted socket gets the same read timeout and buffer sizes as one opened by
			// connect, so the transfer code treats both alike.
			socket.setSoTimeout(client.getTimeout());
			socket.setSendBufferSize(client.getBufferSize());
			socket.setReceiveBufferSize(client.getBufferSize());
		} catch (IOException exception) {
			throw new DataConnectionException(exception.toString());
		}
	}
	
	public synchronized void connect(String host, int port) throws DataConnectionException {
		try {
			// A failure to resolve the name is wrapped like any other connect error.
			connect(InetAddress.getByName(host), port);
		} catch (UnknownHostException exception) {
			throw new DataConnectionException(exception.toString());
		}
	}
	
	public synchronized void connect(InetAddress address, int port) throws DataConnectionException {
		// Every failure, whatever its subclass, becomes a DataConnectionException that holds only
		// the original exception's toString text.
		try {
			socket = new Socket(address, port);
			socket.setSoTimeout(client.getTimeout());
			socket.setSendBufferSize(client.getBufferSize());
			socket.setReceiveBufferSize(client.getBufferSize());
		} catch (UnknownHostException exception) {
			throw new DataConnectionException(exception.toString());
		} catch (NoRouteToHostException exception) {
			throw new DataConnectionException(exception.toString());
		} catch (SocketException exception) {
			throw new DataConnectionException(exception.toString());
		} catch (IOException exception) {
			throw new DataConnectionException(exception.toString());
		}
	}
	
	/**
	 * Errors go to standard error and are not thrown, so the finally blocks that call this never
	 * fail on a close; the fields are not reset to null.
	 */
	public void close() {
		try {
			if (input != null)			input.close();
			// Closing the buffered writer or output stream flushes it, and this is when a
			// download's last chunk reaches the file.
			if (output != null)			output.close();
			if (reader != null)			reader.close();
			if (writer != null)			writer.close();
			if (socket != null)			socket.close();
			if (serverSocket != null)	serverSocket.close(); 
		} catch (IOException exception) {
			System.err.println(exception.toString());
		}
	}
	
	public void abort() {
		// Only sets the flag; each loop checks it after a read returns, so a read blocked waiting
		// for data delays the stop until data arrives or the socket timeout fires.
		aborted = true;
	}
	
	public boolean isAborted() {
		return aborted;
	}
	
	public RemoteFile[] list(RemoteFile parent) throws DataConnectionException, ParseException {
		RemoteFile[] lists = new RemoteFile[0];
		Vector files = new Vector(10, 10);
		try {
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()),
					client.getBufferSize());
			String buffer = null;
			RemoteFile file = null;
			ListParser parser = client.getListParser();
			
			int i = 0;
			// Unix-style listings can open with a "total N" summary line that is not an entry, so
			// only the first line is tested for it and dropped; later lines go straight to the
			// parser.
			buffer = reader.readLine();
			if (buffer != null && !buffer.trim().toLowerCase().startsWith("total")) {
				file = parser.parse(parent, buffer);
				files.add(file);
			}
			while ((buffer = reader.readLine()) != null) {
				// The abort check starts from the second line, and an empty listing returns an
				// empty array.
				if (aborted) {
					fireDataTransferAborted(new DataTransferEvent(this, DataTransferEvent.TYPE_BINARY, 0));
					break;
				}
				// A ParseException from any line escapes after the finally block has closed the
				// connection.
				file = parser.parse(parent, buffer);
				files.add(file);
			}
			return (RemoteFile []) files.toArray(new RemoteFile[files.size()]);
		} catch (IOException exception) {
			throw new DataConnectionException(exception.toString());
		} finally {
			close();
		}
	}
	
	public RemoteFile[] listTolerant(RemoteFile parent) throws DataConnectionException, ParseException {
		RemoteFile[] lists = null;
		Vector files = new Vector(10, 10);
		try {
			try {
				reader = new BufferedReader(new InputStreamReader(socket.getInputStream()),
						client.getBufferSize());
				String buffer = null;
				RemoteFile file = null;
				ListParser parser = client.getListParser();
				
				int i = 0;
				while (true) {
					buffer = reader.readLine();
					if (buffer == null) break;
					// Every line read is echoed to standard output before parsing.
					log(buffer);
					try {
						file = parser.parse(parent, buffer);
						files.add(file);
					} catch (ParseException exp) {
						// The first line that fails to parse, such as a "total" header, is
						// skipped; a second one ends the loop by rethrowing.
						i++;
						if (i > 1) throw exp;
					}
				}
				// lists is assigned only after the whole listing has been read, so when the loop
				// ends by an exception, the return in finally gives null.
				lists = new RemoteFile[files.size()];
				lists = (RemoteFile[]) files.toArray(lists);
			} catch (IOException exception) {
				throw new DataConnectionException(exception.toString());
			}
		} finally {
			// Any failure is swallowed; whatever was built so far is returned
			close();
			return lists;
		}
	}
	
	// Transfer type 1 is ASCII, 2 is binary
	public void download(File file, boolean append) throws IOException {
		// Cleared here so that an abort() from an earlier transfer does not stop this one.
		aborted = false;
		// If the client's type matches neither constant, nothing is copied and the socket stays
		// open.
		if (client.getType() == ASCII) {
			receiveText(file, append);
		} else if (client.getType() == BINARY) {
			receiveBinary(file, append);
		}
	}
	
	public void upload(File file, long pointer) throws IOException {
		// pointer is the count of leading local units skipped, so an interrupted upload can
		// resume.
		aborted = false;
		if (client.getType() == ASCII) {
			sendText(file, pointer);
		} else if (client.getType() == BINARY) {
			sendBinary(file, pointer);
		}
	}
	
	/**
	 * resume set to true opens the file in append mode, so received data continues an earlier
	 * partial download.
	 */
	private void receiveText(File file, boolean resume) throws IOException {
		long bytesTransfered = 0;
		try {
			int length = 0;
			int bufferSize = client.getBufferSize();
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()), bufferSize);
			writer = new BufferedWriter(new FileWriter(file.getAbsolutePath(), resume),
					bufferSize);
			
			char buffer[] = new char[bufferSize];
			length = 0;
			
			// Started, progress and finished events use the client as their source, while aborted
			// events use this connection.
			fireDataTransferStarted(new DataTransferEvent(client, DataTransferEvent.TYPE_ASCII, bytesTransfered));

			String ending = "";
			while ((length = reader.read(buffer)) != -1) {
				if (aborted) {
					fireDataTransferAborted(new DataTransferEvent(this, DataTransferEvent.TYPE_ASCII,
							bytesTransfered));
					break;
				} 
				// Lines arrive ending in CR LF (RFC 959) and are written with the local line
				// separator. A CR that ends a chunk waits for the next chunk.
				String text = ending + new String(buffer, 0, length);
				// Example: chunk "ab\r" gives ending "\r" and writes "ab"; the next chunk "\ncd"
				// then forms "\r\ncd", which becomes the line separator followed by "cd". Without
				// the carry, a CR and LF split across chunks would never match "\r\n".
				ending = text.endsWith("\r") ? "\r" : "";
				writer.write(text.substring(0, text.length() - ending.length()).replace("\r\n",
						System.getProperty("line.separator")));
				// Counts chars read before the line-ending conversion, so the total can differ
				// from the bytes on the wire or in the file.
				bytesTransfered += length;
				fireDataTransferProgress(new DataTransferEvent(client, DataTransferEvent.TYPE_ASCII,
						bytesTransfered));
			}
			// A CR still held back when the stream ends is written unchanged.
			writer.write(ending);
		} finally {
			// Finished fires in every case, after an abort or an exception too, so listeners see
			// aborted and then finished.
			fireDataTransferFinished(new DataTransferEvent(client, DataTransferEvent.TYPE_ASCII, bytesTransfered));
			close();
		}
	}
	
	private void receiveBinary(File file, boolean resume) throws IOException {
		long bytesTransfered = 0;
		try {
			int length = 0;
			int bufferSize = client.getBufferSize();
			input = new BufferedInputStream(socket.getInputStream(), bufferSize);
			output = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath(), resume),
					bufferSize);
			
			byte buffer[] = new byte[bufferSize];
			length = 0;
			bytesTransfered = 0;
			
			fireDataTransferStarted(new DataTransferEvent(client, DataTransferEvent.TYPE_BINARY, bytesTransfered));

			// Bytes are copied unchanged, so the count equals the bytes added to the file.
			while ((length = input.read(buffer)) != -1) {
				if (aborted) {
					fireDataTransferAborted(new DataTransferEvent(this, DataTransferEvent.TYPE_BINARY,
							bytesTransfered));
					break;
				} 
				output.write(buffer, 0, length);
				bytesTransfered += length;
				fireDataTransferProgress(new DataTransferEvent(client, DataTransferEvent.TYPE_BINARY,
						bytesTransfered));
			}
		} finally {
			fireDataTransferFinished(new DataTransferEvent(client, DataTransferEvent.TYPE_BINARY, bytesTransfered));
			close();
		}
	}
	
	private void sendText(File file, long pointer) throws IOException {
		long bytesTransfered = 0;
		try {
			int length = 0;
			int bufferSize = client.getBufferSize();
			reader = new BufferedReader(new FileReader(file), bufferSize);
			writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()),
					bufferSize);
			
			char buffer[] = new char[bufferSize];
			length = 0;
			
			if (pointer > 0) {
				// skip counts chars, not bytes, because it runs on the decoded reader.
				reader.skip(pointer);
			}
			fireDataTransferStarted(new DataTransferEvent(client, DataTransferEvent.TYPE_ASCII,
					bytesTransfered));

			while ((length = reader.read(buffer)) != -1) {
				if (aborted) {
					fireDataTransferAborted(new DataTransferEvent(this, DataTransferEvent.TYPE_ASCII,
							bytesTransfered));
					break;
				} 
				writer.write(buffer, 0, length);
				// Flushing each chunk hands it to the socket at once, so the progress count
				// matches data already sent.
				writer.flush();
				bytesTransfered += length;
				fireDataTransferProgress(new DataTransferEvent(client, DataTransferEvent.TYPE_ASCII,
						bytesTransfered));
			}
		} finally {
			fireDataTransferFinished(new DataTransferEvent(client, DataTransferEvent.TYPE_ASCII, bytesTransfered));
			// Closing the data socket tells the server that the file has ended.
			close();
		}
	}
	
	private void sendBinary(File file, long pointer) throws IOException {
		long bytesTransfered = 0;
		try {
			int length = 0;
			int bufferSize = client.getBufferSize();
			input = new BufferedInputStream(new FileInputStream(file), bufferSize);
			output = new BufferedOutputStream(socket.getOutputStream(), bufferSize);
			
			byte buffer[] = new byte[bufferSize];
			length = 0;
			
			if (pointer > 0) {
				// Here the skip counts raw bytes of the local file.
				input.skip(pointer);
			}
			fireDataTransferStarted(new DataTransferEvent(client, DataTransferEvent.TYPE_BINARY,
					bytesTransfered));

			while ((length = input.read(buffer)) != -1) {
				if (aborted) {
					fireDataTransferAborted(new DataTransferEvent(this, DataTransferEvent.TYPE_BINARY,
							bytesTransfered));
					break;
				} 
				output.write(buffer, 0, length);
				output.flush();
				bytesTransfered += length;
				fireDataTransferProgress(new DataTransferEvent(client, DataTransferEvent.TYPE_BINARY,
						bytesTransfered));
			}
		} finally {
			fireDataTransferFinished(new DataTransferEvent(client, DataTransferEvent.TYPE_BINARY, bytesTransfered));
			close();
		}
	}
	
	protected void fireDataTransferStarted(DataTransferEvent event) {
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores a class and a listener in alternating slots, so the loop walks
		// the pairs from the end and calls the most recently added listener first; listeners run
		// on the transfer thread, inside the copy loop.
		for (int i = listeners.length - 2; i >= 0; i -= 2) { 
			if (listeners[i] == DataConnectionListener.class) ((DataConnectionListener) listeners[(i + 1)]).dataTransferStarted(event);
		}
	}
	
	protected void fireDataTransferFinished(DataTransferEvent event) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DataConnectionListener.class) ((DataConnectionListener) listeners[(i + 1)]).dataTransferFinished(event);
		}
	}
	
	protected void fireDataTransferAborted(DataTransferEvent event) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DataConnectionListener.class) ((DataConnectionListener) listeners[(i + 1)]).dataTransferAborted(event);
		}
	}
	
	protected void fireDataTransferProgress(DataTransferEvent event) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == DataConnectionListener.class) ((DataConnectionListener) listeners[(i + 1)]).dataTransferProgress(event);
		}
	}
	
	private void log(String message) {
		// Used by listTolerant to echo raw listing lines.
		System.out.println(message);
	}
}
