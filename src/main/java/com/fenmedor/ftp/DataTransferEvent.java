package com.fenmedor.ftp;

import java.util.EventObject;

/**
 * Event fired through {@link DataConnectionListener} methods when a data transfer
 * starts, progresses, finishes or is aborted. It carries the number of bytes
 * transfered so far.
 * 
 * @see DataConnectionListener
 */
public class DataTransferEvent extends EventObject {
	
    /**
     * Same numbering as FTPUtils type codes and FTPClient.getType(): 1 ASCII, 2 binary.
     */
    public static final int TYPE_ASCII  = 1;
	
    public static final int TYPE_BINARY = 2;
	
    private int type = 0;
    private long bytesTransfered = 0;
	
	/**
	 * Creates a new <code>DataTransferEvent</code>
	 * @param source Source
	 * @param type Transfer Type
	 * @param bytesTransfered Number of Bytes Transfered
	 */
    public DataTransferEvent(Object source, int type, long bytesTransfered) {
        super(source);
        this.type = type;
        this.bytesTransfered = bytesTransfered;
    }

	/**
	 * Returns the type of transfer
	 * @return {@link #TYPE_ASCII}, {@link #TYPE_BINARY} 
	 */
    public int getType() { 
        return type; 
    }
	
	/**
	 * Returns number of bytes transfered
	 * @return Number of bytes transfered
	 */
    public long getBytesTransfered() { 
        return bytesTransfered; 
    }
	
	/**
	 * A String representation of this event
	 * @return A String representation of this event
	 */
	public String toString() {
		// For example "Type: 2 Bytes Transferred: 4096".
		return new StringBuffer().append("Type: ").append(type).
				append(" Bytes Transferred: ").append(bytesTransfered).toString();
	}
	
}
