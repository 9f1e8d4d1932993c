package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;

import java.io.IOException;

public final class RoutingLostMessage
  extends KnxIpFrame
{
  /** @see KnxIpFrame#getKnxIpFrameType */
  protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
  {
    return BKnxIpFrameTypeEnum.routingLostMessage;
  }

  /** @see KnxIpFrame#getMinimumFrameLength */
  protected final int getMinimumFrameLength()
  {
    // 10 is 6 header bytes plus the 4-byte lost-message structure.
    return 10;
  }

  /** @see KnxIpFrame#fromStream */
  protected final void fromStream(KnxInputStream ksIn)
    throws IOException
  {
    try
    {
      // The structure length byte must be 4. It covers itself, deviceState and the lost-message
      // count.
      if (ksIn.read() != 4) throw new IOException("incorrect structure length for 'Routing Lost Message Structure'");
      this.deviceState = ksIn.read();
      // Read order mirrors toStream: deviceState, then numberOfLostMessages.
      this.numberOfLostMessages = ksIn.readInt();
    }
    catch (Exception e)
    {
      if (this.getLog().isTraceOn()) e.printStackTrace();
      throw new IOException(e.toString());
    }
  }

  /** @see KnxIpFrame#toStream */
  protected final void toStream(KnxOutputStream ksOut)
    throws IOException
  {
    // The fixed length 4 written here is the value fromStream checks on receipt.
    ksOut.write(4);
    ksOut.write(this.deviceState);
    ksOut.writeInt(this.numberOfLostMessages);
  }

  protected final void toLogString(StringBuffer buf)
  {
    buf.append("deviceState = " + this.deviceState);
    buf.append(", numberOfLostMessages = " + this.numberOfLostMessages);
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private int deviceState;
  private int numberOfLostMessages;

  ////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////

  /**
   * Constructs a 'ROUTING_LOST_MESSAGE' KnxIpFrame object using
   * the header of the <i>ekif</i> object together with fields
   * read from its KnxInputStream.
   * @param ekif - an EmptyKnxIpFrame object containing the first parts
   * of a KnxIpFrame object.
   * @throws IOException if an I/O error occurs.
   */
  public RoutingLostMessage(EmptyKnxIpFrame ekif)
    throws IOException
  {
    super(ekif);
    fromStream(ekif.inputStream);
  }

  /**
   * Constructs a 'ROUTING_LOST_MESSAGE' KnxIpFrame object using
   * the <i>routingLostMessageDeviceState</i> and <i>numberOfLostRoutingMessages</i> fields.
   */
  public RoutingLostMessage(int routingLostMessageDeviceState, int numberOfLostRoutingMessages)
  {
    this.deviceState = routingLostMessageDeviceState;
    this.numberOfLostMessages = numberOfLostRoutingMessages;
  }
}
