/*
 * Base class for connection request information blocks. makeFromStream reads a length byte and a
 * type byte and picks a subclass by type: 4 gives TunnellingCri, 3 gives DeviceManagementCri, and
 * any other value throws. It then stores both values in the shared protected fields and lets the
 * subclass read its own body. toStream mirrors this by writing length and service type before
 * calling the subclass's toOutputStream, so subclasses handle only their body.
 */
package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BServiceFamilyEnum;

import java.io.IOException;

/**
 * ConnectionRequestInformation - base class for CRI struct.
 *
 */
public abstract class ConnectionRequestInformation
{
    public static final ConnectionRequestInformation makeFromStream(KnxInputStream in) throws IOException
    {
        ConnectionRequestInformation cri = null;

        // The length is kept as received and is not compared with the length the subclass expects.
        int length = in.read(); // length
        int type   = in.read();

        switch (type)
        {
            case 4: cri = new TunnellingCri(); break;
            case 3: cri = new DeviceManagementCri(); break;
            default:
                throw new IOException("unsupported CRI type " + type);
        }

        // These assignments replace the defaults set by the subclass constructor, so a parsed
        // block reports the values that were received.
        cri.length = length;
        cri.serviceType = BServiceFamilyEnum.make(type);

        cri.fromStream(in);

        return cri;
    }

    public abstract void fromStream(KnxInputStream in) throws IOException;

    public void toStream(KnxOutputStream out)
    {
        out.write(length);
        out.write(serviceType.getOrdinal());
        toOutputStream(out);
    }

    protected abstract void toOutputStream(KnxOutputStream out);

    public String getLogString()
    {
        StringBuffer text = new StringBuffer();
        text.append("Length = " + length);
        text.append(", serviceType = " + serviceType);
        return text.toString();
    }

    /**
     * getServiceType.
     * @return BServiceFamilyEnum
     */
    public BServiceFamilyEnum getServiceType() { return serviceType; }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    protected int length;

    protected BServiceFamilyEnum serviceType;

    private final void initFields()
    {
        // Keeps serviceType non-null until a subclass constructor or makeFromStream sets it.
        serviceType = BServiceFamilyEnum.DEFAULT;
    }

    public ConnectionRequestInformation()
    {
        initFields();
    }
}
