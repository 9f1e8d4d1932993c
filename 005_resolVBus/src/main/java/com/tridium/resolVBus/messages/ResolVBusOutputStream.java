package com.tridium.resolVBus.messages;

import java.io.ByteArrayOutputStream;

/**
 * ResolVBusOutputStream output stream for writing message bytes
 */

public class ResolVBusOutputStream extends ByteArrayOutputStream
{

  /**
   * Uses the default initial buffer size of ByteArrayOutputStream; it grows as bytes are written.
   */
  public ResolVBusOutputStream() {
	super();
  }
  /**
   * Size is only the initial capacity; a negative value throws IllegalArgumentException.
   */
  public ResolVBusOutputStream(int size) {
	super(size);
  }
}
