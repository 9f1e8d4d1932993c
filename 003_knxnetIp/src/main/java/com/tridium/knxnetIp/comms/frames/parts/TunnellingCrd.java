/*
 * Response data block for tunnelling connections that carries an individual device address. When
 * parsing, fromStream requires length 4 and the tunnelling family, then reads the address as one
 * int and wraps it in BIndividualDeviceAddress. For sending, the address constructor sets length
 * 4, and toOutputStream writes the address back as an int after the base class has written length
 * and type. getLogString extends the base text with the address.
 */
package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BServiceFamilyEnum;

import java.io.IOException;

/**
 * This class represents the 'Connection Response Data Block' part of a
 * Connect Response structure.
 *
 *
 */
public final class TunnellingCrd extends ConnectionResponseData
{
    protected final void fromStream(KnxInputStream in) throws IOException
    {
        // A length of 4 covers the length and type bytes plus the address field.
        if (length != 4) throw new IOException(
            "incorrect structure length for Tunnelling 'Connection Response Data Block'");
        if (!connectionType.equals(SERVICE_FAMILY)) throw new IOException(
            "incorrect service type for Tunnelling 'Connection Response Data Block'");

        // Any exception from reading the int or constructing the address is printed and rethrown
        // as an IOException with its text, so callers only have to handle IOException.
        try
        {
            individualAddress = new BIndividualDeviceAddress(in.readInt());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new IOException(e.toString());
        }
    }

    protected final void toOutputStream(KnxOutputStream out)
    {
        // individualAddress must be set before this call; an instance made with the length/type
        // constructor and never parsed still has it null.
        out.writeInt(individualAddress.getAddress());
    }

    ////////////////////////////////////////////////////////////////
    // Debugging
    ////////////////////////////////////////////////////////////////

    public final String getLogString()
    {
        String text = super.getLogString();
        text += ", individualAddress = " + individualAddress;
        return text;
    }

    /**
     * getIndividualAddress.
     * @return BIndividualDeviceAddress
     */
    public final BIndividualDeviceAddress getIndividualAddress() { return individualAddress; }

    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////

    public TunnellingCrd(int length, BServiceFamilyEnum connectionType)
    {
        // Leaves individualAddress unset until fromStream reads it; this is the path
        // makeFromStream uses.
        super(length, connectionType);        
    }

    public TunnellingCrd(BIndividualDeviceAddress individualAddress)
    {
        super(4, BServiceFamilyEnum.tunnelling);
        this.individualAddress = individualAddress;
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    static final BServiceFamilyEnum SERVICE_FAMILY = BServiceFamilyEnum.tunnelling;
    
    /** individualAddress. */
    private BIndividualDeviceAddress individualAddress;
}
