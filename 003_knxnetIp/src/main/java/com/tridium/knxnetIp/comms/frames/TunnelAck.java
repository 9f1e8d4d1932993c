package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.frames.parts.ConnectionHeader;
import com.tridium.knxnetIp.knxSpec.BKnxErrorCodesEnum;

import java.io.IOException;

/**
 * All parsing and writing is inherited from ConnectedAckIpFrame, since this class adds only the
 * frame type and minimum length.
 */
public final class TunnelAck
  extends ConnectedAckIpFrame
{
  /** @see KnxIpFrame#getKnxIpFrameType */
  protected final BKnxIpFrameTypeEnum getKnxIpFrameType()
  {
    return BKnxIpFrameTypeEnum.tunnellingAck;
  }

  /** @see KnxIpFrame#getMinimumFrameLength */
  protected final int getMinimumFrameLength()
  {
    return 10;
  }

  ////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////

  /**
   * Constructs a 'TUNNELLING_ACK' KnxIpFrame object using
   * the <i>ekif</i> EmptyKnxIpFrame objects to initialize
   * the fields of the super class.
   */
  public TunnelAck(EmptyKnxIpFrame ekif)
    throws IOException
  {
    super(ekif);
    // Runs the inherited fromStream, which reads the connection header fields.
    fromStream(ekif.inputStream);
  }

  /**
   * Constructs a 'TUNNELLING_ACK' KnxIpFrame object using
   * the fields contained in its super class.
   */
  public TunnelAck(int rxChannelId, int rxSequenceCount, BKnxErrorCodesEnum rxErrorCode)
  {
    // The acknowledge carries the received channel id and sequence count back, with the status in
    // rxErrorCode.
    this.connectionHeader = new ConnectionHeader(rxChannelId, rxSequenceCount, rxErrorCode);
  }
}
