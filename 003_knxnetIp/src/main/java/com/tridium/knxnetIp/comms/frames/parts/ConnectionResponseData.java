/*
 * Base class for connection response data blocks. makeFromStream reads a length byte and a type
 * byte and builds a TunnellingCrd for type 4 or a DeviceManagementCrd for type 3. The new object
 * gets the received length and the subclass's fixed service family, and the subclass's fromStream
 * then checks it and reads any body. The fields are final and set only through the constructor.
 * toStream writes length and connection type and then the subclass body.
 */
package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BServiceFamilyEnum;

import java.io.IOException;

/**
 * ConnectionResponseData - base class for CRD struct.
 *
 */
public abstract class ConnectionResponseData
{
    public static final ConnectionResponseData makeFromStream(KnxInputStream in) throws IOException
    {
        ConnectionResponseData crd = null;

        int length = in.read(); // length  
        int type   = in.read();
        
        switch (type)
        {
            // The connection type passed here is the subclass constant rather than a value built
            // from the received byte, because the case label already fixes the type. The received
            // length is what fromStream goes on to test.
            case 4: crd = new TunnellingCrd(length, TunnellingCrd.SERVICE_FAMILY); break;
            case 3: crd = new DeviceManagementCrd(length, DeviceManagementCrd.SERVICE_FAMILY); break;
            default: 
                throw new IOException("unsupported CRI type " + type);
        }

        crd.fromStream(in);
        
        return crd;
    }

    protected abstract void fromStream(KnxInputStream in) throws IOException;

    public void toStream(KnxOutputStream out)
    {
        out.write(length);
        out.write(connectionType.getOrdinal());
        toOutputStream(out);
    }

    protected abstract void toOutputStream(KnxOutputStream out);

    public String getLogString()
    {
        String text = "length = " + length;
        // The null guard keeps logging working if a subclass constructor was given a null type.
        text += ", connectionType = " + ((connectionType == null) ? "null" : connectionType.toString());
        return text;
    }
    
    /** getConnectionType. */
    public BServiceFamilyEnum getConnectionType() { return connectionType; }
   
    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    protected final int length;

    protected final BServiceFamilyEnum connectionType;

    protected ConnectionResponseData(int length, BServiceFamilyEnum connectionType)
    {
        this.length = length;
        this.connectionType = connectionType;
    }
}
