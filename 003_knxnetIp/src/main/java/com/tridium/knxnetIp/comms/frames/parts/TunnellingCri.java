/*
 * Request information block for tunnelling connections, whose body is a layer code followed by a
 * reserved byte. fromStream reads the layer and rejects a non-zero reserved byte. toOutputStream
 * writes the layer ordinal and a zero after the base class has written length and type. A newly
 * built instance needs setLayer before sending, because layer stays null until it is set or
 * parsed.
 */
package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BServiceFamilyEnum;
import com.tridium.knxnetIp.knxSpec.BTunnellingLayerEnum;

import java.io.IOException;

public final class TunnellingCri extends ConnectionRequestInformation
{
    public final void fromStream(KnxInputStream in) throws IOException
    {
        // The layer code is converted by BTunnellingLayerEnum.make with no range check here; only
        // the reserved byte that follows is validated.
        layer = BTunnellingLayerEnum.make(in.read());
        if (in.read() != 0)
        {
            throw new IOException("reserved byte != 0");
        }
    }

    public final String getLogString()
    {
        StringBuffer text = new StringBuffer();
        text.append(super.getLogString());
        text.append(", TunnelingLayer = " + layer);
        return text.toString();
    }

    protected final void toOutputStream(KnxOutputStream out)
    {
        out.write(layer.getOrdinal());  // KNX layer
        out.write(0);  // reserved
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    public final void setLayer(BTunnellingLayerEnum layer) { this.layer = layer; }

    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////

    public TunnellingCri()
    {
        super();
        // A length of 4 counts the length and type bytes plus the two body bytes, layer and
        // reserved.
        length = 4;
        serviceType = BServiceFamilyEnum.tunnelling;
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    /** Tunnelling layer. */
    private BTunnellingLayerEnum  layer;
}
