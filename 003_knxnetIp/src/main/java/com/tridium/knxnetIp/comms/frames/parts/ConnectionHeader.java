/*
 * Holds a connection header made of four fields: a size, a channel id, a sequence counter and a
 * status code, each read or written as one value on a KNX stream. The stream constructor parses
 * the header and rejects any size other than 4 and any status other than eNoError. The other
 * constructors build a header for sending through toStream, which checks that both counters fit in
 * 0..255 and always writes 4 as the size. Getters expose the stored values, and toLogString
 * appends them to a caller's buffer.
 */
package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BKnxErrorCodesEnum;

import java.io.IOException;

/**
 * This class represents the Connection Header structure.
 *
 */
public class ConnectionHeader
{
    //////////////////////////////////////////////////////////////////////////
    // stream i/o
    //////////////////////////////////////////////////////////////////////////

    private final void fromStream(KnxInputStream in) throws IOException
    {
        // All four fields are read in wire order before any check runs, so a header that is
        // rejected has still consumed four reads from the stream.
        headerSize      = in.read();
        channelId       = in.read();
        sequenceCounter = in.read();
        status          = BKnxErrorCodesEnum.make(in.read());

        // The received size must equal the fixed length; for example, a received 6 throws with "rx
        // = 6 expected = 4".
        if (headerSize != 4)
        {
            throw new IOException("WrongTunnellingConnectionHeaderLength - rx = "
                + headerSize + " expected = 4");
        }

        // Any status other than eNoError rejects the header, so a header parsed from a stream
        // always carries eNoError.
        if (!status.equals(BKnxErrorCodesEnum.eNoError))
        {
            throw new IOException("reserved byte in ConnectionHeader is not zero");
        }
    }

    public void toStream(KnxOutputStream out) throws IOException
    {
        // Channel id and sequence counter are each written as a single value, so each is
        // range-checked first; a caller whose counter has reached 256 gets an IOException here.
        if ((channelId > 255) || (channelId < 0)) throw new IOException("channel id out of range");
        if ((sequenceCounter > 255) || (sequenceCounter < 0)) throw new IOException("sequence out of range");

        // The size is written as the constant 4 rather than taken from headerSize, so headers
        // built by the non-stream constructors, where headerSize stays 0, still go out with size
        // 4.
        out.write(4);
        out.write(channelId);
        out.write(sequenceCounter);
        // The status goes out as its ordinal, the counterpart of the make call used when parsing.
        out.write(status.getOrdinal());
    }

    //////////////////////////////////////////////////////////////////////////
    // debugging
    //////////////////////////////////////////////////////////////////////////

    public void toLogString(StringBuffer stringBuffer)
    {
        // headerSize is not logged, and the text starts without a separator, so the caller
        // supplies any prefix.
        stringBuffer.append("channelId = " + channelId);
        stringBuffer.append(", sequenceCounter = " + sequenceCounter);
        stringBuffer.append(", status = " + status);
    }

    //////////////////////////////////////////////////////////////////////////
    // attributes
    //////////////////////////////////////////////////////////////////////////

    /**
     * getChannelId.
     * @return int
     */
    public int getChannelId() { return channelId; }

    /**
     * getSequenceCounter.
     * @return int
     */
    public int getSequenceCounter() { return sequenceCounter; }

    /**
     * getStatus.
     * @return BKnxErrorCodesEnum
     */
    public BKnxErrorCodesEnum getStatus() { return status; }

    //////////////////////////////////////////////////////////////////////////
    // constructors
    //////////////////////////////////////////////////////////////////////////

    private final void initFields()
    {
        // Gives each constructor the same starting point, a zero header with eNoError status,
        // before it applies its own values.
        headerSize      = 0;
        channelId       = 0;
        sequenceCounter = 0;
        status          = BKnxErrorCodesEnum.eNoError;
    }

    /**
     * ConnectionHeader - class constructor.
     */
    public ConnectionHeader()
    {
        initFields();

        // set the default channel to zero
        channelId = 0;
        sequenceCounter = 0;
    }

    /**
     * ConnectionHeader - class constructor.
     */
    public ConnectionHeader(KnxInputStream in) throws IOException
    {
        // fromStream overwrites these defaults; if it throws, the constructor fails and no header
        // object is returned.
        initFields();
        fromStream(in);
    }

    /**
     * ConnectionHeader - class constructor.
     */
    public ConnectionHeader(int channelId, int sequenceCounter)
    {
        // The status stays eNoError from initFields, and the counters are not range-checked until
        // toStream.
        initFields();
        this.channelId = channelId;
        this.sequenceCounter = sequenceCounter;
    }

    /**
     * ConnectionHeader - class constructor.
     */
    public ConnectionHeader(int channelId, int sequenceCounter, BKnxErrorCodesEnum status)
    {
        initFields();
        this.channelId = channelId;
        this.sequenceCounter = sequenceCounter;
        // The status is stored unchecked, and toStream calls getOrdinal on it, so it must be
        // non-null before sending.
        this.status = status;
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    /** headerSize. */
    private int headerSize;

    /** channel id. */
    private int channelId;

    /** sequence counter. */
    private int sequenceCounter;

    /** status. */
    private BKnxErrorCodesEnum status;
}
