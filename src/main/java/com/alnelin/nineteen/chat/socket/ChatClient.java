/*
 * Socket chat client that owns the connection state and splits the work across three threads.
 * ConnectTask opens the socket and, once connected, starts WriteTask and ReadTask, which share the
 * streams and the state field. send queues a packet and wakes the writer through queueLock, and
 * ReadTask hands received text to the OnMessageListener. reconnect and disconnect are synchronized
 * on the client, and the tasks check state under the same lock, so a client closed by disconnect
 * is not revived by a task that was still running.
 */
package com.alnelin.nineteen.chat.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

public class ChatClient {
	/**
	 * The states are distinct bit values, but the code compares them with equality, so state holds
	 * one of them at a time.
	 */
	static final int STATE_STARTING = 1;
	static final int STATE_CLOSED = 2;
	static final int STATE_CONNECTING = 4;
	static final int STATE_CONNECTED = 8;
	static final int STATE_ERROR = 16;
	static final int STATE_WAITING = 32;
	
	String host = "192.168.196.226";
	int port = 8000;
	
	int state = STATE_CONNECTING;
	Socket socket = null;
	OutputStream output = null;
	InputStream input = null;
	private Thread startThread = null;
	Thread writeThread = null;
	Thread readThread = null;
	LinkedBlockingQueue<ChatPacket> sendQueue = new LinkedBlockingQueue<ChatPacket>();
	/**
	 * WriteTask waits on this monitor while the queue is empty; send notifies it after adding a
	 * packet.
	 */
	final Object queueLock = new Object();
	/**
	 * Time of the last accepted reconnect, used to ignore calls that come within two seconds of
	 * it.
	 */
	private long lastConnectTime = 0;
	Context context;
	OnMessageListener messageListener;
	
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivity = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    // A null active network and an unavailable one both count as no network.
	    NetworkInfo info = connectivity.getActiveNetworkInfo();
	    if (info != null) {
	        if (info.isAvailable()) {
	            return true;
	        }
	    }
	    return false;
	}
	
	public ChatClient(Context context, OnMessageListener listener) {
		this.context = context;
		this.messageListener = listener;
	}

	public int send(ChatPacket packet) {
		// The packet is queued even while disconnected; disconnect clears the queue, so packets
		// queued before a close are dropped.
		sendQueue.add(packet);
		synchronized(queueLock) {
			queueLock.notifyAll();
		}
		// Returns the sequence number the packet was given at construction.
		return packet.getSequenceNumber();
	}
	
	/**
	 * Sets the host and port and reconnects unless already connected
	 * @param theHost
	 * @param thePort
	 */
	public void connect(String theHost, int thePort) {
		this.host = theHost;
		this.port = thePort;
		// When already connected, only the stored host and port change; they are used on the next
		// reconnect.
		if (state != STATE_CONNECTED) {
            reconnect();
		}
	}
	
	public boolean isDisconnected() {
		if (state == STATE_CONNECTED && writeThread != null && writeThread.isAlive() && readThread != null && readThread.isAlive()) {
			return false;
		}
		return true;
	}
	
	public synchronized void reconnect() {
		// Calls within 2000 ms of the last accepted one return at once, so a read and a write
		// thread failing together trigger a single reconnect.
		if (System.currentTimeMillis() - lastConnectTime < 2000) 
			return;
		lastConnectTime = System.currentTimeMillis();
		// disconnect leaves the state CLOSED; it is moved to STARTING before the new ConnectTask
		// runs, because that task's loop exits on CLOSED.
		disconnect();
		state = STATE_STARTING;
		startThread = new Thread(new ConnectTask(this));
		startThread.start();
	}

	public synchronized void disconnect() {
		try {
			// When already closed there is nothing to release, but queued packets are still
			// dropped.
			if (state == STATE_CLOSED) {
				sendQueue.clear();
				return;
			}
			try {
				if (this.socket != null) 
					this.socket.close();
			} catch (Exception ex) {ex.printStackTrace();} finally {
				this.socket = null;
			}
			try {
				if (this.output != null) 
					this.output.close();
			} catch (Exception ex) {ex.printStackTrace();} finally {
				this.output = null;
			}
			try {
				if (this.input != null) 
					this.input.close();
			} catch (Exception ex) {ex.printStackTrace();} finally {
				this.input = null;
			}
			// Interrupting the threads wakes WriteTask from its wait and ConnectTask from its
			// sleep; a ReadTask blocked in read is released by the socket close above.
			try {
				if (this.startThread != null && this.startThread.isAlive()) 
					this.startThread.interrupt();
			} catch (Exception ex) {ex.printStackTrace();} finally  {
				this.startThread = null;
			}
			try {
				if (this.writeThread != null && this.writeThread.isAlive()) 
					this.writeThread.interrupt();
			} catch (Exception ex) {ex.printStackTrace();} finally  {
				this.writeThread = null;
			}
			try {
				if (this.readThread != null && this.readThread.isAlive()) 
					this.readThread.interrupt();
			} catch (Exception ex) {ex.printStackTrace();} finally  {
				this.readThread = null;
			}
			// CLOSED ends the tasks' loops and keeps their catch blocks from calling reconnect.
			state = STATE_CLOSED;
			sendQueue.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
