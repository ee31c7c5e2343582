/* Stand-in for MicroEmulator's SMS centre: a text message, which the jar has no class for. */
package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.TextMessage;

/** A text message made by the stand-in SMS connection. */
public class SmsTextMessage implements TextMessage {

	private String address;
	private String payloadText;

	/** Makes an empty message to the given address. */
	public SmsTextMessage(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/** Not used: a message being written has no time stamp. */
	public Date getTimestamp() {
		return null;
	}

	public String getPayloadText() {
		return payloadText;
	}

	public void setPayloadText(String payloadText) {
		this.payloadText = payloadText;
	}
}
