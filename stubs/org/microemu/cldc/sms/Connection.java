/* Stand-in for MicroEmulator's SMS centre connection: the jar's one cannot make messages, this one prints each sent text on standard output. */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * The "sms://" connection that Connector.open finds by its class name.
 * Sending a text message prints "SMS to ADDRESS: TEXT" on standard output.
 */
public class Connection implements MessageConnection, ClosedConnection {

	/** The address given to Connector.open, e.g. "sms://+447700900123". */
	private String address;

	/** Keeps the address and hands back this connection. */
	public javax.microedition.io.Connection open(String name) throws IOException {
		address = name;
		return this;
	}

	/** Makes a text message addressed to this connection's address. */
	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	/** Makes a text message to the given address; other kinds are not made. */
	public Message newMessage(String type, String toAddress) {
		if (!TEXT_MESSAGE.equals(type)) {
			return null;
		}
		return new SmsTextMessage(toAddress);
	}

	/** Not used. */
	public int numberOfSegments(Message message) {
		return 1;
	}

	/** Not used: nothing ever arrives. */
	public Message receive() throws IOException {
		return null;
	}

	/** Prints a text message as one line on standard output. */
	public void send(Message message) throws IOException {
		if (!(message instanceof TextMessage)) {
			throw new IOException("only text messages can be sent");
		}
		TextMessage text = (TextMessage) message;
		System.out.println("SMS to " + text.getAddress() + ": " + text.getPayloadText());
	}

	/** Not used. */
	public void setMessageListener(MessageListener listener) throws IOException {
	}

	/** Nothing to release. */
	public void close() throws IOException {
	}
}
