package com.tridium.resolVBus.messages;

import java.io.ByteArrayInputStream;

/**
 * ResolVBusInputStream input stream for reading System bytes
 */
public class ResolVBusInputStream extends ByteArrayInputStream {
  /**
   * Reads over the whole array; the array is wrapped, not copied, by ByteArrayInputStream.
   */
  public ResolVBusInputStream(byte buf[]){
	super(buf);
  }
  /**
   * Reads only length bytes starting at offset within buf.
   */
  public ResolVBusInputStream(byte buf[], int offset, int length){
	super(buf, offset, length);
  }
}
