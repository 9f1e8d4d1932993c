/*
 * Decodes every non-group-data APDU for CemiTpdu.make; returning null marks the frame unsupported.
 */
package com.tridium.knxnetIp.comms.cemi;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.knxSpec.BTpciCodesEnum;

import java.io.IOException;

public interface IApduFactory{
        public CemiApdu makeFromStream(final BTpciCodesEnum tCode,final KnxInputStream is, int dBits) throws IOException;
}
