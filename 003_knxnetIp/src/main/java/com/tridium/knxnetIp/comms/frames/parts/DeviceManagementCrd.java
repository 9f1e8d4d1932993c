/*
 * Response data block for device-management connections, which has no body. fromStream only checks
 * that the received length is 2 and the type is devMgmt. toOutputStream writes nothing, so on the
 * wire the block is just the length and type written by the base class. The public constructor
 * builds that two-byte block for sending.
 */
package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BServiceFamilyEnum;

import java.io.IOException;

public final class DeviceManagementCrd extends ConnectionResponseData
{
    protected final void fromStream(KnxInputStream in) throws IOException
    {
        // A length of 2 covers only the length and type bytes themselves, because there is no
        // body.
        if (length != 2) throw new IOException(
            "incorrect structure length for 'Device Management' 'Connection Response Data Block'");
        if (!connectionType.equals(SERVICE_FAMILY)) throw new IOException(
            "incorrect service type for 'Device Management' 'Connection Response Data Block'");
    }

    protected final void toOutputStream(KnxOutputStream out)
    {
    }

    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////

    protected DeviceManagementCrd(int length, BServiceFamilyEnum connectionType)
    {
        // ConnectionResponseData.makeFromStream uses this constructor so that the received length
        // reaches the check in fromStream.
        super(length, connectionType);
    }

    public DeviceManagementCrd()
    {
        super(2, SERVICE_FAMILY);
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    static final BServiceFamilyEnum SERVICE_FAMILY = BServiceFamilyEnum.devMgmt;
}
