package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;

import java.io.IOException;

public final class RoutingBusy
  extends KnxIpFrame
{
  /** @see KnxIpFrame#getKnxIpFrameType */
  protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
  {
    return BKnxIpFrameTypeEnum.routingBusy;
  }

  /** @see KnxIpFrame#getMinimumFrameLength */
  protected final int getMinimumFrameLength()
  {
    // 12 is 6 header bytes plus the 6-byte busy structure.
    return 12;
  }

  /** @see KnxIpFrame#fromStream */
  protected final void fromStream(KnxInputStream ksIn)
    throws IOException
  {
    try
    {
      // The structure length byte must be 6. It covers itself, deviceState and the two fields read
      // after it.
      if (ksIn.read() != 6) throw new IOException("incorrect structure length for 'Routing Busy Structure'");
      this.deviceState = ksIn.read();
      // Order must match toStream: deviceState, then busyWaitTime, then busyControlField.
      this.busyWaitTime = ksIn.readInt();
      this.busyControlField = ksIn.readInt();
    }
    catch (Exception e)
    {
      // Every failure, including the length check above, is rewrapped as an IOException carrying
      // only the message text. The stack trace is printed only when trace logging is on.
      if (this.getLog().isTraceOn()) e.printStackTrace();
      throw new IOException(e.toString());
    }
  }

  /** @see KnxIpFrame#toStream */
  protected final void toStream(KnxOutputStream ksOut)
    throws IOException
  {
    // Writes the fixed structure length 6 that fromStream insists on when reading.
    ksOut.write(6);
    ksOut.write(this.deviceState);
    ksOut.writeInt(this.busyWaitTime);
    ksOut.writeInt(this.busyControlField);
  }

  protected final void toLogString(StringBuffer buf)
  {
    buf.append("deviceState = " + this.deviceState);
    buf.append(", busyWaitTime = " + this.busyWaitTime);
    buf.append(", busyControlField = " + this.busyControlField);
  }

  public final int getDeviceState()
  {
    return this.deviceState;
  }

  public final int getBusyWaitTime()
  {
    return this.busyWaitTime;
  }

  public final int getBusyControlField()
  {
    return this.busyControlField;
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private int deviceState;
  private int busyWaitTime;
  private int busyControlField;

  ////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////

  /**
   * Constructs a 'ROUTING_BUSY' KnxIpFrame object using
   * the header of the <i>ekif</i> object together with fields
   * read from its KnxInputStream.
   * @param ekif - an EmptyKnxIpFrame object containing the first parts
   * of a KnxIpFrame object.
   * @throws IOException if an I/O error occurs.
   */
  public RoutingBusy(EmptyKnxIpFrame ekif)
    throws IOException
  {
    super(ekif);
    fromStream(ekif.inputStream);
  }

  /**
   * Constructs a 'ROUTING_BUSY' KnxIpFrame object using
   * the <i>routingBusyDeviceState</i>, <i>routingBusyWaitTime</i> and
   * <i>routingBusyControlField</i> fields.
   */
  public RoutingBusy(int routingBusyDeviceState, int routingBusyWaitTime, int routingBusyControlField)
  {
    this.deviceState = routingBusyDeviceState;
    this.busyWaitTime = routingBusyWaitTime;
    this.busyControlField = routingBusyControlField;
  }
}
