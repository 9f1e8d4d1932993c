package com.tridium.micros.comm;

import com.tridium.basicdriver.comm.CommTransmitter;

import java.io.OutputStream;

/**
 * MicrosCommTransmitter is the CommTransmitter for communication with the Micros system.
 */
public final class MicrosCommTransmitter
        extends CommTransmitter
{
  //////////////////////////////////////////////////////////////////////////
  // Property Access
  //////////////////////////////////////////////////////////////////////////

/*-<editor-block desc="Output Stream Access">-*/
  public final synchronized void setOutputStream(OutputStream out)
  {
    // Synchronized so a stream swapped in by a socket reopen is seen by the transmitting thread.
    super.setOutputStream(out);
  }

  public final synchronized OutputStream getOutputStream()
  {
    return super.getOutputStream();
  }
/*-</editor-block>-*/

/*-<editor-block desc="CommTransmitter Implementation">-*/
  public final void writeBytesStart(OutputStream out)
          throws Exception
  {
    // write FRAME START
    out.write(MicrosCommReceiver.FRAME_START);
  }

  /**
   * Each outgoing frame is wrapped in FRAME_START and FRAME_END, matching what MicrosCommReceiver
   * parses.
   */
  public final void writeBytesEnd(OutputStream out)
          throws Exception
  {
    // write FRAME END
    out.write(MicrosCommReceiver.FRAME_END);
  }
/*-</editor-block>-*/

}
