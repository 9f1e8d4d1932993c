package com.tridium.knxnetIp.comms.frames;

import com.tridium.knxnetIp.comms.BEndPoint;
import com.tridium.knxnetIp.comms.BKnxHpai;
import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.enums.BKnxIpFrameValidationResultEnum;
import com.tridium.knxnetIp.comms.frames.parts.HostProtocolAddressInformation;
import com.tridium.knxnetIp.comms.frames.parts.KnxIpFrameHeader;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.text.MessageFormat;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public abstract class KnxIpFrame
{
  /**
   * Returns the type of the KnxIpFrame.
   */
  abstract protected BKnxIpFrameTypeEnum getKnxIpFrameType();
  /**
   * Returns the minimum length of the frame
   * in terms of number of bytes.
   * This is used to validate the received packet 
   * contained in the DatagramPacket.
   */
  abstract protected int getMinimumFrameLength();
  /**
   * Initializes the KnxIpFrame fields
   * from the KnxInputStream.
   * @param ksIn - an InputStream object of type KnxInputStream.
   * @throws IOException in the event an I/O error occurs when
   * reading the KnxIpFrame from the KnxInputStream.
   */
  abstract protected void fromStream(KnxInputStream ksIn) throws IOException;
  /**
   * Writes fields of KnxIpFrame out to the KnxOutputStream.
   * Used to create the byte sequence which will be sent in
   * the data packet.
   * @param ksOut - an OutputStream object of type KnxOutputStream.
   * @throws IOException in the event an I/O error occurs when
   * writing the KnxIpFrame to the KnxOutputStream.
   */
  abstract protected void toStream(KnxOutputStream ksOut) throws IOException;
  /**
   * Returns a byte array representation of the KnxIpFrame object.
   * @return a byte array representation of the KnxIpFrame object.
   * @throws IOException in the event an I/O error occurs when
   * writing the KnxIpFrame to a byte array.
   */
  public final byte[] getBytes()
    throws IOException
  {
    // The header is written with a placeholder total length, and bytes 4 and 5 are patched once
    // the body's size is known.
    byte[] bytes;
    KnxOutputStream out = new KnxOutputStream();
    try
    {
      frameHeader.toStream(out);
      this.toStream(out);
      bytes = out.toByteArray();
      int frameSize = bytes.length;
      // The total frame size goes big-endian into header bytes 4 and 5. For example, a 20-byte
      // frame gives bytes[4] = 0x00 and bytes[5] = 0x14.
      bytes[4] = (byte) ((frameSize >>> 8) & 0xFF); // fully unsigned conversion (MUST be unsigned shift)
      bytes[5] = (byte) (frameSize & 0xFF); // same here
    }
    finally
      {
        out.close();
      }
    return bytes;
  }

  /**
   * Always returns an EmptyKnxIpFrame whose validationResult tells callers whether it can be
   * turned into a concrete frame. inputStream is set only when the header validates and the
   * declared body is fully present.
   */
  public static final KnxIpFrame make(DatagramPacket dtgPkt)
  {
    KnxIpFrame kipf = new EmptyKnxIpFrame();

    // Checks run in order: null packet, fewer than 6 bytes (the header size), header validation,
    // then body completeness. Only the first failure is recorded.
    if (dtgPkt == null)
      kipf.validationResult = BKnxIpFrameValidationResultEnum.packetIsNull;
    else if ((kipf.packet = dtgPkt).getLength() < 6) // smaller than a frame header
      kipf.validationResult = BKnxIpFrameValidationResultEnum.packetTooSmall;
    else
      {
        KnxInputStream ksIn = KnxInputStream.make(kipf.packet);
        kipf.frameHeader = KnxIpFrameHeader.make(ksIn);

        // The body is complete when the bytes left after the header cover totalSize minus
        // headerSize. Extra trailing bytes are accepted.
        if ((kipf.validationResult = kipf.frameHeader.validate()).equals(BKnxIpFrameValidationResultEnum.packetIsValid))
          if (ksIn.available() < kipf.frameHeader.totalSize - kipf.frameHeader.headerSize)
            kipf.validationResult = BKnxIpFrameValidationResultEnum.incompletePacket;
          else
            kipf.inputStream = ksIn;
      }
    return kipf;
  }

  public DatagramPacket getPacket()
  {
    return packet;
  }

  protected abstract void toLogString(StringBuffer buf);

  /**
   * Returns a DEBUG String representation of object.
   */
  public final String toLogString()
  {
    // Any failure while building the string is caught, so logging a malformed frame returns an
    // error text instead of throwing.
    try
    {
      // Label example: a frame type "routing busy" is logged as "ROUTING_BUSY [ ... ]".
      StringBuffer buf = new StringBuffer(TextUtil.toUpperCase(TextUtil.replace(this.getKnxIpFrameType().toString(), " ", "_")) + " [ ");
      toLogString(buf);
      buf.append(" ]");
      if (packet != null) buf.append(" from Device " + packet.getAddress().getHostAddress() + ':' + packet.getPort());
      // An rxInterfaceId of 0 means no receiving interface was recorded, so the local address and
      // port are left out.
      if (rxInterfaceId != 0) buf.append(
        " via LocalInterfaceId " + rxInterfaceId + " - " + rxLocalAddress.getHostAddress() + ':' + rxLocalPort);
      return buf.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "{[ Exception :- " + e.toString() + " !!! ]}";
    }
  }

  /**
   * Unlike toLogString, this has no guard: it needs a non-null packet, and rxLocalAddress whenever
   * rxInterfaceId is non-zero.
   */
  public final String getLogString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("[ " + this.getHexString() + " ] from Device " + packet.getAddress().getHostAddress() + ':' +
      packet.getPort());
    if (rxInterfaceId != 0) buf.append(" via LocalInterfaceId " + rxInterfaceId + " - " +
      rxLocalAddress.getHostAddress() + ':' + rxLocalPort);
    return buf.toString();
  }

  public String getHexString()
  {
    // Only the first getLength() bytes of the packet buffer are dumped, not the whole backing
    // array.
    return ByteArrayUtil.toHexString(packet.getData(), 0, packet.getLength(), " ");
  }

  /**
   * Errors from the end point are caught and turned into an error text, so callers can always
   * concatenate the result.
   */
  public static String getToDeviceLogString(BEndPoint endPoint)
  {
    try
    {
      return " to Device " + endPoint.getRemoteInetAddress().getHostAddress() + ':' + endPoint.getRemotePort() +
        " via LocalInterface " +
        endPoint.getLocalInetAddress().getHostAddress() + ':' + endPoint.getLocalPort();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "{[ Exception :- " + e.toString() + " !!! ]}";
    }
  }

  public static String getToDeviceLogString(HostProtocolAddressInformation hpa, BEndPoint localEndpoint)
  {
    return " to Device " + hpa.getAddress() + ':' + hpa.getPort() + " via LocalInterface " +
      localEndpoint.getLocalInetAddress().getHostAddress() + ':' +
      localEndpoint.getLocalPort();
  }

  public static String getToDeviceLogString(BKnxHpai hpai, BEndPoint localAddress)
  {
    return " to Device " + hpai.getInetAddress().getHostAddress() + ':' + hpai.getPort() +
      " via LocalInterface " + localAddress.getLocalInetAddress().getHostAddress() + ':' +
      localAddress.getLocalPort();

  }

  /** Get the Log object used for logging. */
  protected static final Log getLog()
  {
    return LOG;
  }

  ////////////////////////////////////////////////////////////////
  // Attribute
  ////////////////////////////////////////////////////////////////

  private static final Log LOG = Log.getLog(Sys.getModuleForClass(KnxIpFrame.class).getModuleName() + ".comms.frames");

  /** Lexicon for this class */
  private static final Lexicon LEX = Lexicon.make(KnxIpFrame.class);

  /** Lexicon key for knxIpFrameFromStreamExceptionMessageFormat value */
  private static final String KNX_IP_FRAME_FROM_STREAM_EXCEPTION_MESSAGE_FORMAT_LEX_KEY = "knxIpFrameFromStreamException.message";

  /** Default knxIpFrameFromStreamExceptionMessageFormat value. */
  private static final String KNX_IP_FRAME_FROM_STREAM_EXCEPTION_MESSAGE_FORMAT_DEFAULT = "Failed to read ''{0}'' frame from incoming stream.";

  /** KnxIpFrame from Stream Exception messageFormat value. */
  protected static final MessageFormat KNX_IP_FRAME_FROM_STREAM_EXCEPTION_MESSAGE_FORMAT = new MessageFormat(LEX.get(KNX_IP_FRAME_FROM_STREAM_EXCEPTION_MESSAGE_FORMAT_LEX_KEY, KNX_IP_FRAME_FROM_STREAM_EXCEPTION_MESSAGE_FORMAT_DEFAULT));

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  public DatagramPacket packet;
  public BKnxIpFrameValidationResultEnum validationResult;
  protected KnxInputStream inputStream;
  public KnxIpFrameHeader frameHeader;

  /**
   * 0 is the "not received via a known interface" value checked by both log methods.
   */
  public int rxInterfaceId;

  public InetAddress rxLocalAddress;
  public int rxLocalPort;


  ////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////

  /**
   * Initializes the fields to their default values.
   */
  private final void initFields()
  {
    this.packet = null;
    this.validationResult = BKnxIpFrameValidationResultEnum.DEFAULT;
    this.inputStream = null;
    this.frameHeader = null;

    // -1 marks the local port as unknown until a receiver fills it in.
    this.rxLocalPort = -1;

  }

  /**
   * Used for outgoing frames: the header is built from the subclass's frame type.
   * getKnxIpFrameType is called during construction, so overrides must not depend on subclass
   * fields.
   */
  protected KnxIpFrame()
  {
    this.initFields();
    frameHeader = new KnxIpFrameHeader(this.getKnxIpFrameType());
  }

  /**
   * Used for received frames: takes over the header, packet and result from the result of make.
   * ekif.inputStream must be non-null, which holds only when make found a complete, valid packet.
   */
  protected KnxIpFrame(EmptyKnxIpFrame ekif)
  {
    this.initFields();
    validationResult = ekif.validationResult;
    packet = ekif.packet;
    frameHeader = ekif.frameHeader;
    // Too few remaining bytes only changes validationResult; nothing is thrown here, so the
    // subclass's fromStream still runs and may fail on its own.
    if (ekif.inputStream.available() + ekif.frameHeader.headerSize < this.getMinimumFrameLength())
      validationResult = BKnxIpFrameValidationResultEnum.packetTooSmall;
  }
}
