/*
 * Reader loop for the chat socket. Each frame is a 2-byte big-endian length that counts itself,
 * followed by UTF-8 text, and the text is passed to the client's listener. Any failure, including
 * end of stream, asks the client to reconnect unless it was closed.
 */
package com.alnelin.nineteen.chat.socket;

import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

class ReadTask implements Runnable {

    final ChatClient client;

    ReadTask(ChatClient client) {
        this.client = client;
    }

    /**
     * Loops because read can return fewer bytes than asked; a -1 return becomes an IOException,
     * which ends the loop and leads to a reconnect.
     */
    private byte[] readBytes(int length) throws IOException {
        ByteArrayBuffer bf = new ByteArrayBuffer(length);
        while (length > 0) {
            byte[] buffer = new byte[length];
            int read = this.client.input.read(buffer);
            if (read == -1)
                throw new IOException("Connection closed");
            length -= read;
            bf.append(buffer, 0, read);
        }
        return bf.buffer();
    }

    public short bytesToShort(byte[] bytes) {
        // Big-endian: bytes 0x01 0x2C give 300. Masking with 0xff keeps a negative byte from
        // sign-extending, but the short result is signed, so values above 32767 come out negative.
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }

    @Override
    public void run() {
        try {
	        while (this.client.state != ChatClient.STATE_CLOSED) {
	            if (this.client.state == ChatClient.STATE_CONNECTED
	                    && this.client.input != null) {
	                byte[] buffer = readBytes(2);
	                // The length includes its own two bytes: a header of 300 means 298 bytes of
	                // text, and a header of 2 or less reads no body.
	                int packet_length = bytesToShort(buffer) - 2;
	                if (packet_length > 0) {
	                    byte[] buf = readBytes(packet_length);
	                    String message = EncodingUtils.getString(buf, "UTF-8");
	                    if (this.client.messageListener != null) {
	                        this.client.messageListener.onMessage(message);
	                    }
	                }
	            } else {
	                // Ends when the client is no longer CONNECTED or has no input stream.
	                break;
	            }
	        }
        } catch (Exception ex) {
        	synchronized (this.client) {
        		// a client closed by disconnect() stays closed
        		if (this.client.state != ChatClient.STATE_CLOSED) this.client.reconnect();
        	}
        }
    }
}
