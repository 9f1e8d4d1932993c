package com.tridium.knxnetIp.comms;

import java.io.ByteArrayOutputStream;

/**
 * Output stream with Knx network specific functions implemented.
 *
 */
public final class KnxOutputStream extends ByteArrayOutputStream
{

///////////////////////////////////////////////////////////////////////////
// Pool part
///////////////////////////////////////////////////////////////////////////

  /**
   * Instantiate a knx output stream with a default sized internal byte[] with
   * automatic resizing enabled.
   */
  public final static KnxOutputStream make()
  {
    return new KnxOutputStream();
  }

///////////////////////////////////////////////////////////////////////////

  /**
   * Writes a 16-bit number to the stream.
   *
   * @param v a 16-bit (2-byte) number to be written to the stream.
   */
  public final void writeInt( int v)
  {
    // Writes the low 16 bits big-endian: 0x1234 is written as 0x12 then 0x34. Higher bits are
    // dropped.
    write( (v >> 8) & 255 );
    write( v & 255 );
  }
}
