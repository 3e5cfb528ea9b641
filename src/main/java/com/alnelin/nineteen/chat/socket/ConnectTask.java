/*
 * Background loop that opens the chat socket and retries every 15 seconds while the network is
 * available. On success it fetches the streams, starts the WriteTask and ReadTask threads and
 * exits. It also stops when the client is closed, the network is gone, or disconnect interrupts
 * its sleep.
 */
package com.alnelin.nineteen.chat.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connects to the host
 */
class ConnectTask implements Runnable {

    final ChatClient client;

    ConnectTask(ChatClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            while (this.client.state != ChatClient.STATE_CLOSED) {
                try {
                    Socket socket = new Socket();
                    // a client closed by disconnect() meanwhile stays closed
                    synchronized (this.client) {
                        if (this.client.state == ChatClient.STATE_CLOSED) break;
                        this.client.state = ChatClient.STATE_CONNECTING;
                        // The socket is published before connecting, so disconnect can close it
                        // and abort a blocking connect.
                        this.client.socket = socket;
                    }
                    // Blocking connect with no timeout, done outside the lock so that disconnect
                    // can run meanwhile.
                    socket.connect(new InetSocketAddress(
                            this.client.host, this.client.port));
                    synchronized (this.client) {
                        // disconnect may have run during the connect; the new socket is then
                        // closed so no open socket outlives a closed client.
                        if (this.client.state == ChatClient.STATE_CLOSED) {
                            socket.close();
                            break;
                        }
                        this.client.state = ChatClient.STATE_CONNECTED;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failed connect lands here as ERROR, including one aborted by disconnect
                    // closing the socket.
                    this.client.state = ChatClient.STATE_ERROR;
                }
                // If fetching the streams fails, the tasks still start, but each sees a null
                // stream and ends at once.
                if (this.client.state == ChatClient.STATE_CONNECTED) {
                    try {
                        this.client.output = this.client.socket
                                .getOutputStream();
                        this.client.input = this.client.socket
                                .getInputStream();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.client.writeThread = new Thread(new WriteTask(
                            this.client));
                    this.client.readThread = new Thread(
                            new ReadTask(this.client));
                    this.client.writeThread.start();
                    this.client.readThread.start();
                    break;
                }
                // WAITING marks the pause between connection attempts.
                this.client.state = ChatClient.STATE_WAITING;
                if (!ChatClient.isNetworkAvailable(this.client.context))
                    break;
                try {
                    // Waits 15000 ms before the next attempt; an interrupt from disconnect ends
                    // the loop.
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
