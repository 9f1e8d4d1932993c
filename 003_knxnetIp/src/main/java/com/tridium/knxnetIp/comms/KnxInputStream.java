package com.tridium.knxnetIp.comms;

import java.io.ByteArrayInputStream;
import java.net.DatagramPacket;

/**
 * Input stream with Knx network specific functions implemented.
 *
 */
public final class KnxInputStream extends ByteArrayInputStream
{

///////////////////////////////////////////////////////////////////////////
// Pool part
///////////////////////////////////////////////////////////////////////////

  /**
   * Creates a stream over the data of a datagram.
   * @param knxDatagram a UDP data packet
   * @return stream
   */
  public static final KnxInputStream make( DatagramPacket knxDatagram )
  {
    // Wraps the packet's own buffer without copying, so the stream must be read before that packet
    // buffer is reused for another receive.
    return new KnxInputStream( knxDatagram.getData(), 0, knxDatagram.getLength() );
  }

  /**
   * Releases all streams starting with this stream.
   */
  public final void release()
  {
    // The pool and its count are static and shared by all threads, so every change to them holds
    // this lock.
    synchronized( pool )
    {
      // Walks the chain linked through next; a stream already marked free is skipped, so releasing
      // the same chain twice never adds it to the pool twice.
      for( KnxInputStream cs = this; cs != null; cs = cs.next )
      {
        if( cs.freeBuf )
          continue;
        // Once the pool holds STREAM_POOL_SIZE (20) streams, further streams are still marked free
        // but are not kept, and are left for garbage collection.
        if( cnt < pool.length )
        {
          pool[cnt++] = cs;
        }
        cs.freeBuf = true;
      }
    }
  }

  /**
   * Number of streams in the pool
   */
  private static int cnt = 0;
  /**
   * Pool of input streams
   */
  private static KnxInputStream[] pool = new KnxInputStream[KnxInputStream.STREAM_POOL_SIZE];


  /**
   * Indicates if buffer is free.
   */
  private boolean freeBuf;

  /**
   * Size of stream pool.
   */
  public static final int STREAM_POOL_SIZE = 20;

  /**
   * Pointer to next stream
   */
  public KnxInputStream next;


///////////////////////////////////////////////////////////////////////////

  /**
   * Reads a maximum of buffer.length bytes from this stream into this array.
   * @param buffer the buffer into which the data is read.
   * @return the total number of bytes read into the buffer,
                    or -1 if there is no more data because the end of the stream has been reached.
   */
  public final int read( byte[] buffer )
  {
    return read( buffer, 0, buffer.length );
  }

  /**
   * Reads 2 bytes from stream represented as a big endian integer
   * @return integer read from stream
   */
  public final int readInt()
  {
    // Big-endian, two bytes: 0x12 then 0x34 gives 0x1234. At end of stream read() returns -1, so
    // the result is negative rather than a valid 16-bit value.
    return (read()<<8) | read();
  }

///////////////////////////////////////////////////////////////////////////
// Constructors
///////////////////////////////////////////////////////////////////////////

  /**
   * Initialization of a single stream.
   */
  private final void init()
  {
    // A new stream starts in use and unlinked; only release() sets freeBuf.
    freeBuf = false;
    next = null;
  }

  /**
   * Constructor.
   * Empty input stream.
   */
  private KnxInputStream()
  {
    super(new byte[0] );
    init();
  }

  /**
   * Constructor.
   *
   * @param buf the system input buffer.
   * @param offset    The offset of the buffer array to read from.
   * @param length    The maximum number of bytes to read.
   */
  private KnxInputStream( byte[] buf, int offset, int length )
  {
    // ByteArrayInputStream takes length as a count from offset, and limits it to the end of the
    // buffer.
    super(buf, offset, length );
    init();
  }
}
