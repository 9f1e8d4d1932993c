package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.cemi.CemiMessage;

import java.io.IOException;

public final class RoutingIndication
  extends ConnectedRequestIpFrame
{
  /** @see KnxIpFrame#getKnxIpFrameType */
  protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
  {
    return BKnxIpFrameTypeEnum.routingIndication;
  }

  /** @see KnxIpFrame#getMinimumFrameLength */
  protected final int getMinimumFrameLength()
  {
    // A routing frame carries no connection header, so this minimum is smaller than that of the
    // tunnelling request.
    return 7;
  }

  /** @see KnxIpFrame#fromStream */
  protected final void fromStream(KnxInputStream ksIn)
    throws IOException
  {
    try
    {
      // the KnxIpFrame connectionHeader member is not used for routing messages
      this.cemi = new CemiMessage(ksIn);
    }
    catch (Exception e)
    {
      if (this.getLog().isTraceOn()) e.printStackTrace();
      // The cause is reduced to its text, and the stack trace is printed only with trace logging
      // on.
      throw new IOException(e.toString());
    }
  }

  /** @see KnxIpFrame#toStream */
  protected final void toStream(KnxOutputStream ksOut)
    throws IOException
  {
    // Only the cEMI body is written: no connection header precedes it, unlike in TunnelRequest.
    this.cemi.toStream(ksOut);
  }

  protected final void toLogString(StringBuffer buf)
  {
    buf.append("request = { " + this.cemi + " }");
  }

  public final CemiMessage getCemi()
  {
    return this.cemi;
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private CemiMessage cemi;

  ////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////

  /**
   * Constructs a 'ROUTING_INDICATION' KnxIpFrame object using
   * the <i>ekif</i> EmptyKnxIpFrame objects to initialize
   * the fields of the super class.  The remaining fields are
   * contructed from the input stream contained in <i>ekif</i>.
   */
  public RoutingIndication(EmptyKnxIpFrame ekif)
    throws IOException
  {
    super(ekif);
    fromStream(ekif.inputStream);
  }

  /**
   * Constructs a 'ROUTING_INDICATION' KnxIpFrame object using
   * the <i>cemiMessage</i> object to initialize the field.
   */
  public RoutingIndication(CemiMessage cemiMessage)
  {
    this.cemi = cemiMessage;
  }
}
