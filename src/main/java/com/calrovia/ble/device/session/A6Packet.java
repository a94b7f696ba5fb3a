/*
 * Holds one outgoing GATT write with its service, characteristic, write mode, command profile and
 * expected response type. It splits the content into 20-byte hex chunks so that incoming response
 * fragments can be checked against it.
 */
package com.calrovia.ble.device.session;

import com.calrovia.ble.protocol.packet.MeasureDataPacket;
import com.calrovia.ble.bean.constant.PacketProfile;
import com.calrovia.ble.data.ByteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class A6Packet {

	private byte[] content;	
	private UUID service;
	private UUID characteristic;
	private int writeMode;
	private PacketProfile cmdCode;
	private MeasureDataPacket responseType;
	
	/**
	 * Chunk length in bytes; each expected chunk is stored as a hex string twice that long.
	 */
	private int chunkSize = 20;
	private List expectedChunks = new ArrayList();
	private List receivedChunks = new ArrayList();
	
	public A6Packet(byte[] content, UUID service, UUID characteristic, int writeMode, PacketProfile cmdCode, MeasureDataPacket responseType) {
		this.content = content;
		this.service = service;
		this.characteristic = characteristic;
		this.writeMode = writeMode;
		this.cmdCode = cmdCode;
		this.responseType = responseType;
		
		// split the hex string into chunks of chunkSize bytes
		String dataStr = ByteUtils.bytesToHex(content);
		// Content must be non-null. Example: 45 bytes give chunks at i=0, 20 and 40; the last has
		// stop=min(20,5)+40=45, so it is 10 hex characters, taken from substring(80, 90).
		for(int i=0;i<content.length;i+=chunkSize) {
			int start = i;
			int stop = Math.min(chunkSize, content.length - i) + i;
			int length = (stop - start)*2;
			String arr = dataStr.substring(i*2, (i*2)+length);
			expectedChunks.add(arr);
		}
	}
	
	/**
	 * Records a fragment as hex. It reports completion only when as many fragments as expected
	 * chunks have arrived and each expected chunk matches a distinct received one, in any order.
	 * On completion the received list is cleared for reuse.
	 */
	public boolean collectResponse(byte[] value) {
		receivedChunks.add(ByteUtils.bytesToHex(value));
		
		boolean completed = false;
		if(receivedChunks.size() == expectedChunks.size()) {
			completed = true;
			List temp = new ArrayList(receivedChunks);
			for(Object m : expectedChunks) {
				for(Object m2 : temp) {
					if(m.equals(m2)) {
						temp.remove(m2);
						break;
					}
				}
			}
			if(temp.size() != 0) {
				completed = false;
			}
		}
		
		//completed the collection
		if(completed) {
			receivedChunks.clear();
		}
		
		return completed;
	}
	
	public byte[] getContent() {
		return content;
	}
	public UUID getService() {
		return service;
	}
	public UUID getCharacteristic() {
		return characteristic;
	}
	public int getWriteMode() {
		return writeMode;
	}	
	public PacketProfile getCmdCode() {
		return cmdCode;
	}
	public MeasureDataPacket getResponseType() {
		return responseType;
	}
	
	@Override
	public String toString() {
		return "A6Packet [content=" + content + ", service=" + service + ", characteristic=" + characteristic + ", writeMode=" + writeMode + ", cmdCode=" + cmdCode + ", responseType=" + responseType + "]";
	}
	
	
}
