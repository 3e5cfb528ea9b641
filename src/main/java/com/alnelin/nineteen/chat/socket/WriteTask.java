/*
 * Writer thread started by ConnectTask. It drains sendQueue to the output stream, then waits on
 * queueLock until send notifies. A write failure asks the client to reconnect unless it was
 * closed.
 */
package com.alnelin.nineteen.chat.socket;

import org.apache.http.util.EncodingUtils;

/**
 * Takes packets from the send queue and writes them to the socket.
 */
class WriteTask implements Runnable {

	final ChatClient client;

	WriteTask(ChatClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {
		while (this.client.state != ChatClient.STATE_CLOSED) {
			if (this.client.state == ChatClient.STATE_CONNECTED && this.client.output != null) {
				while (true) {
					ChatPacket packet = this.client.sendQueue.poll();
					if (packet == null) {
						synchronized (this.client.queueLock) {
							// Emptiness is rechecked under the lock because send adds before it
							// takes the lock to notify. Either this check sees the new packet, or
							// the notify arrives after the wait has started.
							if (this.client.sendQueue.isEmpty()) {
								this.client.queueLock.wait();
							}
						}
						// An interrupt from disconnect throws out of wait into the catch, where
						// the CLOSED state blocks a reconnect; a normal wake rechecks state in the
						// outer loop.
						break;
					}
					System.out.println(EncodingUtils.getString(packet.getData(), "UTF-8"));
					this.client.output.write(packet.getData());
					// Flushes after every packet so each one goes out at once.
					this.client.output.flush();
				}
			} else break;
		}
		} catch (Exception ex) {
			synchronized (this.client) {
				// a client closed by disconnect() stays closed
				if (this.client.state != ChatClient.STATE_CLOSED) this.client.reconnect();
			}
		}
	}

}
