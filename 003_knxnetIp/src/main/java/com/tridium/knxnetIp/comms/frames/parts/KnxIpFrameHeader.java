package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.comms.enums.BKnxIpFrameValidationResultEnum;
import com.tridium.knxnetIp.comms.frames.BKnxIpFrameTypeEnum;

/**
 * KnxIpFrameHeader is a class that represents the KNX IP Frame Header
 * structure.
 *
 *
 */
public final class KnxIpFrameHeader
{
    ////////////////////////////////////////////////////////////////
    // Factory
    ////////////////////////////////////////////////////////////////

    public static final KnxIpFrameHeader make(KnxInputStream in)
    {
        return new KnxIpFrameHeader(in);
    }

    ////////////////////////////////////////////////////////////////
    // Stream i/o
    ////////////////////////////////////////////////////////////////

    /**
     * Convert the contents of the KnxIpFrameHeader class to a byte
     * stream.
     * @param out - contains the byte output stream to use.
     */
    public final void toStream(KnxOutputStream out)
    {
        out.write(headerSize);          // header size
        out.write(protocolVersion);     // protocol version
        // frameType and totalSize are each written with writeInt; the header reader uses readInt
        // for both, keeping the 6-byte layout: 1+1+2+2.
        out.writeInt(frameType.getOrdinal()); // service type
        out.writeInt(totalSize);        // total packet length
    }

    ////////////////////////////////////////////////////////////////
    // Validation
    ////////////////////////////////////////////////////////////////

    /**
     * Validate the frame header to see if it is within the range
     * of supported values.
     * @return - BKnxIpFrameValidationResultEnum defining whether
     * the frame header is valid.
     */
    public final BKnxIpFrameValidationResultEnum validate()
    {
        // 16 is the only protocol version accepted; frames with any other version are reported,
        // not thrown.
        if (protocolVersion != 16)
        {
            return BKnxIpFrameValidationResultEnum.unsupportedProtocolVersion;
        }

        if (headerSize != 6)
        {
            return BKnxIpFrameValidationResultEnum.wrongHeaderSize;
        }

        // The total size includes the 6-byte header, so anything smaller cannot be a valid frame.
        if (totalSize < 6)
        {
            return BKnxIpFrameValidationResultEnum.totalSizeTooSmall;
        }

        return BKnxIpFrameValidationResultEnum.packetIsValid;
    }

    /**
     * Get the service type as an intager.
     * @return - the service type.
     */
    public final int getServiceType()
    {
        // Takes the high byte of the frame type code, e.g. 0x0420 gives 0x04.
        return (frameType.getOrdinal() >>> 8) & 0xFF;
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    /** headerSize. */
    public int headerSize;

    /** protocolVersion. */
    public int protocolVersion;

    // frame type
    public BKnxIpFrameTypeEnum frameType;

    /** totalSize. */
    public int totalSize;

    /**
     * frameType is left unset here; each constructor assigns it.
     */
    private final void initFields()
    {
        headerSize = 0;
        protocolVersion = 0;
        totalSize   = 0;
    }

    ////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////

    /**
     * Contructor for this class.
     * @param in - byte input stream used to construct the class.
     */
    private KnxIpFrameHeader(KnxInputStream in)
    {
        initFields();
        headerSize      = in.read();        // header size
        protocolVersion = in.read();        // protocol version
        // Reads in the same order toStream writes, so the two must change together.
        frameType       = BKnxIpFrameTypeEnum.make(in.readInt()); // service type
        totalSize       = in.readInt();     // total packet length 
    }

    /**
     * Contructor for this class.
     * @param frameType - defines the service type for this frame header.
     */
    public KnxIpFrameHeader(BKnxIpFrameTypeEnum frameType)
    {
        initFields();
        headerSize       = 6;
        protocolVersion  = 16;
        this.frameType   = frameType; 
        // totalSize stays 0 until the caller sets it; validate would report such a header as too
        // small.
        totalSize        = 0;
    }
}
