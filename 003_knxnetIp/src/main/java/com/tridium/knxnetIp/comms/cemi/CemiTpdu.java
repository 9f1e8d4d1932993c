/*
 * Decodes and encodes the transport layer of a cEMI frame. Its layout is a length byte, then a
 * byte whose high six bits carry the TPCI and whose low two bits begin the APCI, then the APDU.
 * make(KnxInputStream, IKnxAddress) picks the TPCI type from that byte and from whether the frame
 * goes to a group or to an individual device. It then hands group data to GroupValueApdu and every
 * other type to the static IApduFactory shared by all instances. toStream reverses this and lets
 * the APDU write the combined TPCI/APCI word, while the parse outcome is kept in validationResult.
 */
package com.tridium.knxnetIp.comms.cemi;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.addresses.IKnxAddress;
import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BApciCodesEnum;
import com.tridium.knxnetIp.knxSpec.BTpciCodesEnum;

import java.io.IOException;

/**
 * This is the actual layer-4 CEMI, taking KNX spec nomenclature.
 * "Transport protocol data unit"
 */
public class CemiTpdu{
        /**
         * True only after make(KnxInputStream, ...) finishes a parse without error; objects from
         * the constructor or make(BTpciCodesEnum, ...) keep DEFAULT and so report false.
         */
        public boolean isMessageValid() {return validationResult.equals(BCemiMessageValidationEnum.messageIsValid);}
        public CemiApdu getApdu() { if (apdu != null) return apdu; else return null; }
        /**
         * A frame parsed with a zero length byte has no APDU and reports unknown.
         */
        public BApciCodesEnum getApciCode() { if (apdu != null) return apdu.apciCode; else return BApciCodesEnum.unknown; }
        public CemiMessageData getData() { 
            // Only group value APDUs carry CemiMessageData here; any other APDU type, or none,
            // yields null.
            if (apdu instanceof GroupValueApdu)  {
                    GroupValueApdu gvApdu = (GroupValueApdu)apdu;
                    return gvApdu.getData();
            }
            return null;
        }

        public void toStream(KnxOutputStream os) throws IOException{
               // The length counts the APCI byte plus the data bytes the APDU appends: a 2-byte
               // value gives 3, and a 6-bit value folded into the APCI gives 1. With no APDU it is
               // 0, which make() reads back as a frame holding only the TPCI byte.
               int acpiLength =0;  
               if (apdu != null)
                       acpiLength = 1 + apdu.getAcpiLength();
               os.write(acpiLength);
               // The sequence number lands in bits 2 to 5, the same bits
               // TRANSPORT_SEQUENCE_NUMBER_BIT_MASK extracts when parsing; for example number 5
               // adds 5 << 2 = 0x14.
               int tpci = (tpciCode.getOrdinal() | (transportSequenceNumber << 2) );
               if (apdu == null) os.write(tpci);
               else{ // the APDU writes the TPCI in the high byte together with its APCI
                       // Clearing the two low bits leaves room for the APCI bits the APDU ORs in,
                       // and the shift by 8 moves the TPCI into the high byte, so 0x14 becomes
                       // 0x1400.
                       tpci &= 0xFC;
                       tpci <<= 8;
                       apdu.toStream(os,tpci);
               }
        }

        public String toString() {
                try{
                        StringBuffer sb = new StringBuffer();
                        int acpiLength = 0;  
                        if (apdu != null)
                                acpiLength = 1 + apdu.getAcpiLength();
                        sb.append("acpiLength=").append(acpiLength);
                        sb.append(", tpciCode=").append(tpciCode.getTag());
                        // make() only extracts a sequence number for these three types, so it is
                        // printed only for them.
                        if (tpciCode.equals(BTpciCodesEnum.T_Data_Connected_PDU) ||
                                tpciCode.equals(BTpciCodesEnum.T_Ack_PDU) ||
                                tpciCode.equals(BTpciCodesEnum.T_Nak_PDU)) {
                                sb.append(", transportSequenceNumber=").append(transportSequenceNumber);
                        }
                        if (apdu != null)
                                sb.append(", ").append(apdu.toString());
                        return sb.toString();
                }
                catch(Exception e){
                        // A formatting error is printed and returned inside the string instead of
                        // propagating to the caller.
                        e.printStackTrace();
                        return "{[ Exception :- " + e.toString() + " !!! ]}";
                }
        }
        public final BTpciCodesEnum getTpciCode() {return tpciCode;}
        public final int getTransportSequenceNumber() {return transportSequenceNumber;}
        /**
         * Shared by every instance and read on each parse of a frame that is not T_Data_Group;
         * until it is set, such frames are marked unsupportedTpciCode.
         */
        public static final void setApduFactory(IApduFactory v) {apduFactory = v;}

    /**
     * Builds an outgoing TPDU, leaving validationResult at DEFAULT because nothing is parsed; a
     * null apdu makes toStream write only the length and TPCI bytes.
     */
    public static final CemiTpdu make(BTpciCodesEnum tpciCode, int tranSeqNum,final CemiApdu apdu){
                CemiTpdu v = new CemiTpdu();
                v.tpciCode = tpciCode;
                v.transportSequenceNumber = tranSeqNum;
                v.apdu = apdu;
                return v;
    }
        //////////////////////////////////////////////////////////////////////////
        // Construction/Creation
        //////////////////////////////////////////////////////////////////////////
    private final void init(){
            // DEFAULT means not yet judged; make() swaps it for messageIsValid only at the end, so
            // a failure code set earlier survives.
            validationResult = BCemiMessageValidationEnum.DEFAULT;
            tpciCode = BTpciCodesEnum.DEFAULT;
            transportSequenceNumber = 0;
    }
    
    public CemiTpdu() {
        super();
        init();
    }
    
    /**
     * factory method
     * constructs from Java stream.
     * @param is :- unsigned bytes
     * @param dest The destination address of the enclosing cEmi
     * @return cEmTpdu
     * @throws IOException  */
    public final static CemiTpdu make(final KnxInputStream is, IKnxAddress dest) throws IOException{
            CemiTpdu v = new CemiTpdu();
            // temp acpi length:-
            int alengthWithHdrByte = is.read();
            // Both bytes are read before any check, so two bytes are consumed even for a frame
            // later marked invalid.
            int tpciAndAcpiDataBits = is.read();
            // Destinations of any other address type match neither branch and leave tpciCode at
            // DEFAULT.
            if (dest instanceof BGroupAddress) {
                // All six transport bits zero means plain group data, and the group address then
                // tells broadcast (0) from group. Bits equal to 000001, bytes 0x04 to 0x07, mean
                // tag group data; anything else is rejected.
                if ((tpciAndAcpiDataBits & TRANSPORT_CONTROL_FIELD_MASK)==0)
                {
                    // Check for a broadcast (0/0/0)
                    BGroupAddress grpAddr = (BGroupAddress)dest;
                    if (grpAddr.getAddress() == 0)
                        v. tpciCode = BTpciCodesEnum.T_Data_Broadcast_PDU;
                    else
                        v.tpciCode = BTpciCodesEnum.T_Data_Group_PDU;
                }
                else if (((tpciAndAcpiDataBits & TRANSPORT_CONTROL_FIELD_MASK) >>> 2)==1)
                        v.tpciCode = BTpciCodesEnum.T_Data_Tag_Group_PDU;
                else
                        v.validationResult = BCemiMessageValidationEnum.unsupportedGroupTypeTransportControlField;
            }
            else if (dest instanceof BIndividualDeviceAddress) {
                    // Connect and disconnect are matched on the whole byte first, because 0x80 and
                    // 0x81 would otherwise fall into the default case of the switch.
                    if (tpciAndAcpiDataBits == 0x80)
                            v.tpciCode = BTpciCodesEnum.T_Connect_PDU;
                    else if (tpciAndAcpiDataBits == 0x81)
                            v.tpciCode = BTpciCodesEnum.T_Disconnect_PDU;
                    else
                    {
                            // The top two bits select the type; for example 0x4C gives 0x40,
                            // connected data with sequence number (0x4C & 0x3C) >>> 2 = 3.
                            switch (tpciAndAcpiDataBits & TRANSPORT_LAYER_INDIVIDUAL_ADDRESS_TPDU_TYPE_BIT_MASK)
                            {
                                    case 0x00:
                                            v.tpciCode = BTpciCodesEnum.T_Data_Individual_PDU;
                                            break;
                                    case 0x40:
                                            v.tpciCode = BTpciCodesEnum.T_Data_Connected_PDU;
                                            v.transportSequenceNumber = (tpciAndAcpiDataBits &  TRANSPORT_SEQUENCE_NUMBER_BIT_MASK) >>> TRANSPORT_SEQUENCE_NUMBER_BIT_OFFSET;
                                            break;
                                    case 0xC0:
                                            // Within type 0xC0 the low two bits tell ack (2) from
                                            // nak (3); for example 0xC6 is an ack with sequence
                                            // number (0xC6 & 0x3C) >>> 2 = 1.
                                            if ((tpciAndAcpiDataBits & TRANSPORT_CONTROL_FIELD_ACPI_BITS_MASK) == 0x02)
                                            {
                                                    v.tpciCode = BTpciCodesEnum.T_Ack_PDU;
                                                    v.transportSequenceNumber = (tpciAndAcpiDataBits &  TRANSPORT_SEQUENCE_NUMBER_BIT_MASK) >>> TRANSPORT_SEQUENCE_NUMBER_BIT_OFFSET;
                                            }
                                            else if (((tpciAndAcpiDataBits & TRANSPORT_CONTROL_FIELD_ACPI_BITS_MASK )  == 0x03))
                                            {
                                                    v.tpciCode = BTpciCodesEnum.T_Nak_PDU;
                                                    v.transportSequenceNumber = (tpciAndAcpiDataBits &  TRANSPORT_SEQUENCE_NUMBER_BIT_MASK) >>> TRANSPORT_SEQUENCE_NUMBER_BIT_OFFSET;
                                            }
                                            else
                                                    v.validationResult = BCemiMessageValidationEnum.unsupportedIndividualTypeTransportControlField;
                                            break;
                                    // Bytes 0x82 to 0xBF end up here.
                                    default:
                                            v.validationResult = BCemiMessageValidationEnum.unsupportedIndividualTypeTransportControlField;
                            }
                    }
            }
            // done with header, now, decode data byte(s)
            if (alengthWithHdrByte>0){
                    int acpiDataBits = 0;
                    // The low two bits of the TPCI byte and the next byte form a 10-bit APCI/data
                    // value, and that byte is read only when the length is nonzero.
                    acpiDataBits = ((tpciAndAcpiDataBits & TRANSPORT_CONTROL_FIELD_ACPI_BITS_MASK) << 8) | is.read();
                if (v.tpciCode.equals(BTpciCodesEnum.T_Data_Group_PDU))
                {
                    // Bits 6 to 9 select the group service; for example a second byte of 0x81
                    // gives 0x080, a write whose six data bits hold 1 when the length is 1.
                    switch (acpiDataBits & 0x03C0) {
                        // A read carries no value, so a length of 0 is passed and no data byte is
                        // consumed.
                        case 0x000:
                            // Read Request frame
                            v.apdu = GroupValueApdu.fromStream(BApciCodesEnum.A_GroupValue_Read_PDU,is,0,0);
                            break;
                        case 0x0040:
                            // A_Group Value Response
                            v.apdu = GroupValueApdu.fromStream(BApciCodesEnum.A_GroupValue_Response_PDU,is,alengthWithHdrByte,acpiDataBits);
                            break;
                        case 0x0080:
                            // A-Group Value Write
                            v.apdu = GroupValueApdu.fromStream(BApciCodesEnum.A_GroupValue_Write_PDU,is,alengthWithHdrByte,acpiDataBits);
                            break;
                        default:
                             v.validationResult = BCemiMessageValidationEnum.unsupportedTDataGroupApduType;
                            break;
                    }
                    // A failure recorded while decoding the TPCI byte is kept even though the APDU
                    // was built.
                    if (v.validationResult.equals(BCemiMessageValidationEnum.DEFAULT)) v.validationResult = BCemiMessageValidationEnum.messageIsValid;
                }
                else{
                    // Every type other than T_Data_Group, including broadcast and tag group,
                    // depends on the shared factory.
                    if (apduFactory == null) 
                        v.validationResult = BCemiMessageValidationEnum.unsupportedTpciCode;
                    else{
                        // The factory reads any remaining bytes itself, and a null result marks
                        // this TPCI as unhandled.
                        v.apdu = apduFactory.makeFromStream(v.tpciCode,is,acpiDataBits);
                        if (v.validationResult.equals(BCemiMessageValidationEnum.DEFAULT)){
                            if (v.apdu == null)
                                v.validationResult = BCemiMessageValidationEnum.unsupportedTpciCode;
                            else v.validationResult = BCemiMessageValidationEnum.messageIsValid;
                        }
                    }
                }
            }
            else
            {
                // With length 0 no APDU is read, so a frame with a recognised TPCI byte, such as
                // connect or an ack, is accepted as it stands.
                if (v.validationResult.equals(BCemiMessageValidationEnum.DEFAULT)) v.validationResult = BCemiMessageValidationEnum.messageIsValid;
            }
            return v;
    }

        private static final int TRANSPORT_CONTROL_FIELD_MASK =                                  0xFC; // 11111100 <- here we want all 6 bits of the transport control field
        private static final int TRANSPORT_LAYER_INDIVIDUAL_ADDRESS_TPDU_TYPE_BIT_MASK = 0xC0; // 11000000 <- here only 2 for type of addressing.
        private final static int TRANSPORT_CONTROL_FIELD_ACPI_BITS_MASK =      0x03;  // 00000011
        private final static int TRANSPORT_SEQUENCE_NUMBER_BIT_MASK =         0x3C;  // 00111100
        private final static int TRANSPORT_SEQUENCE_NUMBER_BIT_OFFSET =  2;     // shift right to extract the sequence number

        // StaticFields
        static private IApduFactory apduFactory;
        //Control info
        private BCemiMessageValidationEnum validationResult;
        //Header
        private BTpciCodesEnum tpciCode;
        /**
         * make() sets this only for connected data, ack and nak, and the 4-bit mask limits it to 0
         * to 15.
         */
        private int transportSequenceNumber;
        //Data
        private CemiApdu apdu;
}
