/*
 * Request information block for device-management connections, with nothing beyond the base
 * class's length and type. fromStream reads nothing and toOutputStream writes nothing. The
 * constructor presets length 2 and devMgmt, and makeFromStream replaces both with the received
 * values.
 */
package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BServiceFamilyEnum;

public final class DeviceManagementCri extends ConnectionRequestInformation
{
    public final void fromStream(KnxInputStream in)
    {
    }

    public final String getLogString()
    {
        return super.getLogString();
    }

    protected final void toOutputStream(KnxOutputStream out)
    {
    }

    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////

    public DeviceManagementCri()
    {
        super();
        length = 2;
        serviceType = BServiceFamilyEnum.devMgmt;
    }
}
