/*
 * Holds a group value read, response or write APDU with its optional CemiMessageData, and converts
 * it to and from the bytes after the cEMI length byte. CemiTpdu.make calls fromStream after it has
 * consumed the APCI bits. CemiTpdu.toStream calls toStream with the TPCI already shifted into the
 * high byte. A value that shouldOptimize travels in the low six bits of the APCI byte, while a
 * longer one follows as separate bytes, and only those bytes are counted by getAcpiLength.
 */
package com.tridium.knxnetIp.comms.cemi;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BApciCodesEnum;

import java.io.IOException;

public final class GroupValueApdu extends CemiApdu  {
        public static final CemiApdu make(final BApciCodesEnum apciCode){
                return factory(apciCode, null);
        }
        public static final CemiApdu make(final BApciCodesEnum apciCode,final CemiMessageData v){
                return factory(apciCode, v);
        }
        
        private static final CemiApdu factory(final BApciCodesEnum apciCode,final CemiMessageData v){
                GroupValueApdu apdu = new GroupValueApdu(apciCode);
                apdu.msgData = v;
                return apdu;
        }
        /**
         * @param apciLength :- length from cEmi
         * @param dBits :- acpiDataBits     */
        public static final CemiApdu fromStream(final BApciCodesEnum apciCode,final KnxInputStream is,int apciLength,int dBits) {
                GroupValueApdu apdu = new GroupValueApdu(apciCode);
                // Length 0, a read, leaves msgData null. Length 1 means the value is the six bits
                // left in dBits and no byte is read, so dBits 0x081 gives data 0x01. Larger
                // lengths read length - 1 bytes, so 3 gives two bytes and 16 bits.
                if (apciLength > 0) {
                        CemiMessageData keb = new CemiMessageData();
                        if (apciLength == 1) {
                                keb.data = new byte[1];
                                keb.data[0] = (byte) (dBits & 0x3F); // have to mask out apciCode bits !
                                keb.sizeInBits = 6;
                        } else {
                                keb.data = new byte[apciLength-1];
                                is.read(keb.data, 0, keb.data.length);
                                keb.sizeInBits = keb.data.length * 8;
                        }
                        apdu.msgData = keb;
                }
                return apdu;
        }
        @Override
	public final int getAcpiLength() {
                // Zero both when there is no data and when the value fits in the APCI byte, so
                // CemiTpdu writes a length of 1 in the latter case, which fromStream reads back as
                // a 6-bit value.
                int r = 0;
                if (msgData != null)
                        if (msgData.data != null)
                                if (!msgData.shouldOptimize()) r = msgData.data.length;
                return r;
	}
        @Override
	public final void toStream(KnxOutputStream os,int tpci) throws IOException {
            // The ordinal of the APCI code supplies the service bits that an optimized value
            // shares its byte with.
            int apciDataBits = apciCode.getOrdinal();
            if (msgData != null)
            {
                if (msgData.data != null)
                {
                    if (msgData.shouldOptimize())
                    {
                        // Now optionally set the data bits
                        apciDataBits |= (msgData.data[0] & 0x3F);
                    }
                }
            }
            // tpci already holds the TPCI in its high byte, so one OR puts TPCI, APCI and any
            // short value into the single word passed to writeInt.
            os.writeInt(tpci | apciDataBits);
            if (msgData != null)
                    if (msgData.data != null)
                            if (!msgData.shouldOptimize()) os.write(msgData.data);
	}
        @Override
	protected final void toString(StringBuffer sb) {
            if (msgData != null) sb.append(new StringBuffer().append(", ").append(msgData.toString()).toString());
	}
        //////////////////////////////////////////////////////////////////////////
        // Access
        //////////////////////////////////////////////////////////////////////////
        public final CemiMessageData getData() {return msgData;}
        //////////////////////////////////////////////////////////////////////////
        // Construction/Creation
        //////////////////////////////////////////////////////////////////////////
        private GroupValueApdu(BApciCodesEnum ac){
                super(ac);
        }
        //Data
        private CemiMessageData msgData;
}
