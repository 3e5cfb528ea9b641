/*
 * Outgoing chat unit: a byte payload plus a sequence number from a process-wide AtomicInteger. The
 * numbers start at 0 and are unique across threads, in creation order.
 */
package com.alnelin.nineteen.chat.socket;

import java.util.concurrent.atomic.AtomicInteger;

public class ChatPacket {
	private static final AtomicInteger sequenceCounter;
	private int sequenceNumber;
	private byte[] data;
	
	static {
		sequenceCounter = new AtomicInteger();
	}
	
	public ChatPacket() {
		sequenceNumber = nextSequence();
	}
	
	public static int nextSequence() {
		return sequenceCounter.getAndIncrement();
	}
	
	public void setData(String data) {
		// Encodes with the platform default charset.
		this.data = data.getBytes();
	}
	
	public int getSequenceNumber() {
		return sequenceNumber;
	}
	
	public byte[] getData() {
		return data;
	}
}
