package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.cemi.CemiMessage;
import com.tridium.knxnetIp.comms.frames.parts.ConnectionHeader;

import java.io.IOException;

public final class TunnelRequest
  extends ConnectedRequestIpFrame
{
  /** @see KnxIpFrame#getKnxIpFrameType */
  protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
  {
    return BKnxIpFrameTypeEnum.tunnellingRequest;
  }

  /** @see KnxIpFrame#getMinimumFrameLength */
  protected final int getMinimumFrameLength()
  {
    return 11;
  }

  /** @see KnxIpFrame#fromStream */
  protected final void fromStream(KnxInputStream ksIn)
    throws IOException
  {
    try
    {
      // The connection header must be read before the cEMI message, matching the write order in
      // toStream.
      super.fromStream(ksIn);
      this.cemi = new CemiMessage(ksIn);
    }
    catch (Exception e)
    {
      if (this.getLog().isTraceOn()) e.printStackTrace();
      // Failures from either part are reported as a single IOException with the cause reduced to
      // its text.
      throw new IOException(e.toString());
    }
  }

  /** @see KnxIpFrame#toStream */
  protected final void toStream(KnxOutputStream ksOut)
    throws IOException
  {
    // Write order is the connection header, then cEMI. Changing it breaks the read side in
    // fromStream.
    super.toStream(ksOut);
    this.cemi.toStream(ksOut);
  }

  protected final void toLogString(StringBuffer buf)
  {
    super.toLogString(buf);
    buf.append(", request = { " + this.cemi + " }");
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
   * Constructs a 'TUNNELLING_REQUEST' object using
   * the <i>ekif</i> EmptyKnxIpFrame objects to initialize
   * the fields of the super class.  The remaining fields
   * are constructed from the input stream contained in <i>ekif</i>.
   */
  public TunnelRequest(EmptyKnxIpFrame ekif)
    throws IOException
  {
    super(ekif);
    fromStream(ekif.inputStream);
  }

  /**
   * Constructs a 'TUNNELLING_REQUEST' KnxIpFrame object using
   * the <i>txChannelId</i> and <i>txSequenceCount</i> fields
   * as well as the <i>cemiMessage</i> object.
   */
  public TunnelRequest(int txChannelId, int txSequenceCount, CemiMessage cemiMessage)
  {
    // This ConnectionHeader form takes no error code, unlike the one built for TunnelAck.
    this.connectionHeader = new ConnectionHeader(txChannelId, txSequenceCount);
    this.cemi = cemiMessage;
  }
}
