package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;

import java.io.IOException;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDescriptionInformationBlock is the base class for the following classes:
 * <p/>
 * BDeviceInfoDIB<br>
 * BSupportedServiceFamiliesDIB
 */
abstract class BDescriptionInformationBlock
        extends BStruct {

////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////

    /* DO NOT EDIT THIS LINE - toStreamStart - DO NOT EDIT THIS LINE */

    public abstract void toStream(KnxOutputStream kos)
            throws IOException;

    /* DO NOT EDIT THIS LINE - toStreamEnd - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - toLogStringStart - DO NOT EDIT THIS LINE */

    public abstract void toLogString(StringBuffer sb);
    /* DO NOT EDIT THIS LINE - toLogStringEnd - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - fromStreamStart - DO NOT EDIT THIS LINE */

    public abstract void fromStream(KnxInputStream kis)
            throws IOException;
    /* DO NOT EDIT THIS LINE - fromStreamEnd - DO NOT EDIT THIS LINE */

    /* DO NOT EDIT THIS LINE - ENDNCCODE - DO NOT EDIT THIS LINE */

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BDescriptionInformationBlock.class);
}
