/*
 * Holds the numeric constants of the KNXnet/IP and KNX protocols: frame header sizes and message
 * lengths, service type codes, error and status codes, timing and retry limits, and the bit masks
 * and offsets for the cEMI control fields and application codes. The private constructor and the
 * abstract modifier mean no instance is ever created, so every member is a static constant read
 * through the class name. Nested classes group related code sets, and several groups mirror each
 * other, such as the connection types and service families, or the error codes repeated under the
 * connect and connection-state responses. Many values are sums or shifts of others, so changing
 * one length or mask usually means checking its partners.
 */
package com.tridium.knxnetIp.knxSpec;

/**
 * KnxSpec.
 *
 */
public abstract class KnxSpec
{
    /**
     * Constructor.
     */
    private KnxSpec()
    {
        // Do nothing.
    }
    
    /**
     * Hop count occupies three bits of the second cEMI control byte (CemiCtrl2.HOP_COUNT_MASK
     * 0x70), which is why the range ends at 7; the default 6 shifted left by four gives 0x60, the
     * value of CemiCtrl2.MAX_ROUTES.
     */
    public static final int HOP_COUNT_DEFAULT = 6;
    public static final int HOP_COUNT_MINIMUM = 0;
    public static final int HOP_COUNT_MAXIMUM = 7;
    
    /**
     * The range is in seconds, and the default of 3 lies inside 1..60.
     */
    public static final int DATA_LINK_LAYER_CONFIRMATION_TIMEOUT_SECONDS_DEFAULT = 3;
    public static final int DATA_LINK_LAYER_CONFIRMATION_TIMEOUT_SECONDS_MINIMUM = 1;
    public static final int DATA_LINK_LAYER_CONFIRMATION_TIMEOUT_SECONDS_MAXIMUM = 60;
    
    /**
     * A cEMI message holds at least its one message code byte; the tunnelling minimum of 11 is the
     * 6 byte header plus the 4 byte connection header plus this 1.
     */
    public static final int CEMI_MESSAGE_MINIMUM_LENGTH = 0x0001;
    
    /**
     * Unsigned 16 bit property range, 0..65535, which fits in an int without sign trouble.
     */
    public static final int PDT_UNSIGNED_INT_MINIMUM = 0;
    public static final int PDT_UNSIGNED_INT_MAXIMUM = 0xFFFF;
    /**
     * The L suffix matters: as an int literal 0xFFFFFFFF would be -1, while as a long it is
     * 4294967295, the full unsigned 32 bit range.
     */
    public static final long PDT_UNSIGNED_LONG_MINIMUM = 0L;
    public static final long PDT_UNSIGNED_LONG_MAXIMUM = 0xFFFFFFFFL;
    
    /**
     * KnxNetIp constants.
     */
    public final static int KNXNETIP_VERSION_10 = 0x10;
    
    /**
     * Each KNXnet/IP frame starts with this 6 byte header, and the message lengths further down
     * all include these 6 bytes.
     */
    public final static int HEADER_SIZE_10 = 6;
    
    /**
     * Service family identifiers; each equals the high byte of that family's service type codes,
     * so 0x0420 >> 8 gives 0x04, KNXNETIP_TUNNELING.
     */
    public final static int KNXNETIP_CORE = 0x02;
    public final static int KNXNETIP_DEVMGMT = 0x03;
    public final static int KNXNETIP_TUNNELING = 0x04;
    public final static int KNXNETIP_ROUTING = 0x05;
    public final static int KNXNETIP_REMLOG = 6;
    public final static int KNXNETIP_REMCONF = 7;
    public final static int KNXNETIP_OBJSRV = 8;
    
    /**
     * Service type codes are 16 bit values whose high byte names the family: 0x02xx core, 0x03xx
     * device management, 0x04xx tunnelling, 0x05xx routing. Each request and its reply differ by
     * one in the low byte, as 0x0201 and 0x0202.
     */
    public final static int SEARCH_REQUEST = 0x0201;
    public final static int SEARCH_RESPONSE = 0x0202;
    
    public final static int DESCRIPTION_REQUEST = 0x0203;
    public final static int DESCRIPTION_RESPONSE = 0x0204;
    
    public final static int CONNECT_REQUEST = 0x0205;
    public final static int CONNECT_RESPONSE = 0x0206;
    
    public final static int CONNECTIONSTATE_REQUEST = 0x0207;
    public final static int CONNECTIONSTATE_RESPONSE = 0x0208;
    
    public final static int DISCONNECT_REQUEST = 0x0209;
    public final static int DISCONNECT_RESPONSE = 0x020A;
    
    /**
     * This pair uses an acknowledge rather than a response; its high byte 0x03 matches
     * KNXNETIP_DEVMGMT and DEVICE_MGMT_CONNECTION.
     */
    public final static int DEVICE_CONFIGURATION_REQUEST = 0x0310;
    public final static int DEVICE_CONFIGURATION_ACK     = 0x0311;
    
    public final static int TUNNELLING_REQUEST = 0x0420;
    public final static int TUNNELLING_ACK = 0x0421;
    
    /**
     * Routing messages have no reply pair; lost message and busy carry fixed bodies of 4 and 6
     * bytes, giving the 10 and 12 byte totals further down.
     */
    public final static int ROUTING_INDICATION = 0x0530;
    public final static int ROUTING_LOST_MESSAGE = 0x0531;
    public final static int ROUTING_BUSY = 0x0532;
    
    /**
     * Connection type codes share their numbers with the service families above, so
     * TUNNEL_CONNECTION and KNXNETIP_TUNNELING are both 0x04.
     */
    public final static int DEVICE_MGMT_CONNECTION = 0x03;
    public final static int TUNNEL_CONNECTION = 0x04;
    public final static int REMLOG_CONNECTION = 0x06;
    public final static int REMCONF_CONNECTION = 0x07;
    public final static int OBJSVR_CONNECTION = 0x08;
    
    /**
     * Zero means success; the same numbers are repeated in ConnectResponseStatusCodes and
     * ConnectionStateResponseStatusCodes, so either set matches a given status byte.
     */
    public final static int E_NO_ERROR = 0x00;
    public final static int E_HOST_PROTOCOL_TYPE = 0x01;
    public final static int E_VERSION_NOT_SUPPORTED = 0x02;
    public final static int E_SEQUENCE_NUMBER = 0x04;
    
    /**
     * The three connect failure codes, identical to those in ConnectResponseStatusCodes.
     */
    public final static int E_CONNECTION_TYPE = 0x22;
    public final static int E_CONNECTION_OPTION = 0x23;
    public final static int E_NO_MORE_CONNECTIONS = 0x24;
    
    /**
     * E_CONNECTION_ID, E_DATA_CONNECTION and E_KNX_CONNECTION reappear with the same values in
     * ConnectionStateResponseStatusCodes.
     */
    public final static int E_CONNECTION_ID = 0x21;
    public final static int E_DATA_CONNECTION = 0x26;
    public final static int E_KNX_CONNECTION = 0x27;
    public final static int E_TUNNELING_LAYER = 0x29;

    /**
     * Description block type codes; a DEVICE_INFO block is DEVICE_INFO_DIB_LENGTH (54) bytes and a
     * SUPP_SVC_FAMILIES block at least SUPPORTED_SERVICES_DIB_MINIMUM_LENGTH.
     */
    public final static int DEVICE_INFO = 0x01;
    public final static int SUPP_SVC_FAMILIES = 0x02;
    public final static int MFR_DATA = 0xFE;

    /**
     * Host protocol codes for the address block that HPAI_LENGTH sizes.
     */
    public final static int IPV4_UDP = 0x01;
    public final static int IPV4_TCP = 0x02;
    
    /**
     * Timeout values
     */
    public final static int CONNECT_REQUEST_TIMEOUT = 10;
    /**
     * These timeouts are in seconds; the _MILLIS constants further down hold the same spans, such
     * as connect at 10 s and 10000 ms and tunnelling at 1 s and 1000 ms.
     */
    public final static int CONNECTIONSTATE_REQUEST_TIMEOUT = 10;
    public final static int DEVICE_CONFIGURATION_REQUEST_TIMEOUT = 10;
    public final static int TUNNELLING_REQUEST_TIMEOUT = 1;
    /**
     * 120 seconds, twice the 60000 ms heartbeat period defined below.
     */
    public final static int CONNECTION_ALIVE_TIME = 120;
    
    /**
     * Miscellaneous
     */
    public final static short KNXNETIP_PORT_NUMBER = 3671;
    /**
     * Standard KNXnet/IP multicast group, held as a dotted string rather than as bytes.
     */
    public final static String SYSTEM_SETUP_MULTICAST_ADDRESS = "224.0.23.12";
    
    /**
     * Tunnelling and device configuration acks are the 6 byte header plus this 4 byte connection
     * header, 10 bytes in all.
     */
    public static final int CONNECTION_HEADER_MINIMUM_LENGTH = 0x0004;
    
    /**
     * Number of milliseconds between heartbeats on a KnxNetIp connection.
     */
    public static final long KNXNETIP_HEARTBEAT_SEND_PERIOD_MILLIS = 60000;
    
    /**
     * Number of attempts at sending of "connectionstate request" messages before reconnecting the KnxNetIp connection.
     */
    public static final byte CONNECTIONSTATE_REQUEST_ATTEMPTS = 4;
    
    /**
     * The factory default knx individual device address of a Niagara being used as a KnxNetIp router.
     */
    public static final int FACTORY_DEFAULT_ROUTER_INDIVIDUAL_DEVICE_ADDRESS = 0xFF00;
    
    /**
     * The connect request minimum of 24 is 6 header + 8 control HPAI + 8 data HPAI + this 2 byte
     * CRI.
     */
    public final static int CRI_MINIMUM_LENGTH = 0x02;
    
    /**
     * The connect response minimum of 8 is the 6 byte header plus channel id and status, so this
     * CRD is not counted in it.
     */
    public final static int CRD_MINIMUM_LENGTH = 0x02;
    
    /**
     * 54 bytes; the description response minimum of 62 is 6 header + 54 + 2 for the smallest
     * supported services block, and the search response minimum of 70 adds an 8 byte HPAI.
     */
    public final static int DEVICE_INFO_DIB_LENGTH = 0x36;
    
    /**
     * Serial number, MAC address and friendly name together take 42 of the 54 device info bytes.
     */
    public final static int SERIAL_NUMBER_BYTE_LENGTH = 6;
    
    public final static int MAC_ADDRESS_BYTE_LENGTH = 6;
    
    public final static int DEVICE_FRIENDLY_NAME_BYTE_LENGTH = 30;
    
    public final static int SUPPORTED_SERVICES_DIB_MINIMUM_LENGTH = 0x02;
    
    /**
     * Each supported family entry is 2 bytes, a family id and its version, so a block with two
     * families is 2 + 2 * 2 = 6 bytes.
     */
    public final static int SERVICE_FAMILY_SUPPORT_INFO_LENGTH = 0x02;
    
    /**
     * 8 = 1 length byte + 1 host protocol byte + IPV4_ADDRESS_LENGTH 4 + IPV4_PORT_NUMBER_LENGTH
     * 2.
     */
    public final static int HPAI_LENGTH = 0x08;
    public static final int IPV4_ADDRESS_LENGTH = 0x04;
    public static final int IPV4_PORT_NUMBER_LENGTH = 0x02;
    
    public static final int DEVICE_CONFIGURATION_REQUEST_RETRIES = 3;
    
    /**
     * Splits a 16 bit value into a 12 bit project number and a 4 bit installation number: 0x0123
     * gives project (0x0123 & 0xFFF0) >> 4 = 0x12, which is 18, and installation 0x0123 & 0x000F =
     * 3.
     */
    public final static int PROJECT_NUMBER_BIT_MASK = 0xFFF0;
    public final static int PROJECT_NUMBER_BIT_OFFSET = 4;
    public final static int INSTALLATION_NUMBER_BIT_MASK = 0x000F;
    
    /**
     * The default equals the maximum of the 20..100 range.
     */
    public final static int PID_ROUTING_BUSY_WAIT_TIME_MINIMUM = 20;
    public final static int PID_ROUTING_BUSY_WAIT_TIME_MAXIMUM = 100;
    public final static int PID_ROUTING_BUSY_WAIT_TIME_DEFAULT = 100;
    
    /**
     * Device configuration uses the 2 byte minimum for CRI and CRD, while tunnelling uses 4 byte
     * blocks.
     */
    public final static int DEVICE_CONFIGURATION_CRI_LENGTH = 0x02;
    public final static int DEVICE_CONFIGURATION_CRD_LENGTH = 0x02;
    
    public final static int TUNNELLING_REQUEST_RETRIES = 1;
    /**
     * The tunnelling CRI is 2 bytes longer than the minimum because it carries a layer code such
     * as TUNNEL_LINKLAYER.
     */
    public final static int TUNNELLING_CRI_LENGTH = 0x04;
    /**
     * Layer codes are single distinct bits: 0x02, 0x04 and 0x80.
     */
    public final static int TUNNEL_LINKLAYER = 0x02;
    public final static int TUNNEL_RAW = 0x04;
    public final static int TUNNEL_BUSMONITOR = 0x80;
    
    public static final int TUNNELLING_CRD_LENGTH = 0x04;
    
    /**
     * The all-devices threshold of 10 is twice the individual-device threshold of 5.
     */
    public static final int ROUTING_BUSY_THRESHOLD_INDIVIDUAL_DEVICE = 5;
    public static final int ROUTING_BUSY_THRESHOLD_ALL_DEVICES = 10;
    
    /**
     * Minimum and default queue size are both 30.
     */
    public static final int ROUTING_RECEIVE_QUEUE_SIZE_MINIMUM = 30;
    public static final int ROUTING_RECEIVE_QUEUE_SIZE_DEFAULT = 30;
    
    public static final int ROUTING_INTER_MESSAGE_DELAY_MINIMUM_MILLIS = 5;
    
    /**
     * The increment delay 10 is twice the decrement delay 5, and the random multiplier 50 is half
     * the slow-duration multiplier 100.
     */
    public static final int ROUTING_N_COUNT_INCREMENT_DELAY = 10;
    public static final int ROUTING_N_COUNT_DECREMENT_DELAY = 5;
    public static final int ROUTING_T_RANDOM_MULTIPLIER = 50;
    public static final int ROUTING_T_SLOW_DURATION_MULTIPLIER = 100;
    
    /**
     * Body sizes after the 6 byte header: 6 + 4 gives ROUTING_LOST_MESSAGE_MESSAGE_LENGTH 10 and 6
     * + 6 gives ROUTING_BUSY_MESSAGE_LENGTH 12.
     */
    public static final int ROUTING_LOST_MESSAGE_STRUCTURE_LENGTH = 4;
    public static final int ROUTING_BUSY_STRUCTURE_LENGTH = 6;

    /**
     * Same 6 as HEADER_SIZE_10; a buffer shorter than this cannot hold the length bytes at offsets
     * 4 and 5.
     */
    public static final int MINIMUM_KNXNETIP_FRAME_SIZE = 6;
    /**
     * Total frame length is big-endian: 0x00 at offset 4 and 0x0E at offset 5 give (0x00 << 8) |
     * 0x0E = 14, the size of a search request.
     */
    public static final int KNX_IP_FRAME_LENGTH_MSB_OFFSET = 4;
    public static final int KNX_IP_FRAME_LENGTH_LSB_OFFSET = 5;
    /**
     * Channel id then status byte; connection-state and disconnect responses are exactly 6 + 2 =
     * 8.
     */
    public static final int CHANNEL_ID_AND_STATUS_LENGTH = 2;
    /**
     * 14 = 6 byte header + one 8 byte HPAI; the description request has the same shape and length.
     */
    public static final int CORE_SEARCH_REQUEST_MESSAGE_LENGTH = 14;
    public static final int CORE_SEARCH_RESPONSE_MESSAGE_MINIMUM_LENGTH = 70;
    public static final int CORE_DESCRIPTION_REQUEST_MESSAGE_LENGTH = 14;
    public static final int CORE_DESCRIPTION_RESPONSE_MESSAGE_MINIMUM_LENGTH = 62;
    public static final int CORE_CONNECT_REQUEST_MESSAGE_MINIMUM_LENGTH = 24;
    public static final int CORE_CONNECT_RESPONSE_MESSAGE_MINIMUM_LENGTH = 8;
    /**
     * 16 = 6 header + CHANNEL_ID_AND_STATUS_LENGTH 2 + 8 byte HPAI, the same layout as the
     * disconnect request.
     */
    public static final int CORE_CONNECTIONSTATE_REQUEST_MESSAGE_LENGTH = 16;
    public static final int CORE_CONNECTIONSTATE_RESPONSE_MESSAGE_LENGTH = 8;
    public static final int CORE_DISCONNECT_REQUEST_MESSAGE_LENGTH = 16;
    public static final int CORE_DISCONNECT_RESPONSE_MESSAGE_LENGTH = 8;
    /**
     * 0x000B is 11, the 6 byte header + 4 byte connection header + at least 1 cEMI byte; the acks
     * at 0x000A are 10 bytes with no cEMI body.
     */
    public static final int DEVICE_CONFIGURATION_REQUEST_MESSAGE_MINIMUM_LENGTH = 0x000B;
    public static final int DEVICE_CONFIGURATION_ACK_MESSAGE_LENGTH = 0x000A;
    public static final int TUNNELLING_REQUEST_MESSAGE_MINIMUM_LENGTH = 0x000B;
    public static final int TUNNELLING_ACK_MESSAGE_LENGTH = 0x000A;
    /**
     * 7 = 6 byte header + the 1 byte CEMI_MESSAGE_MINIMUM_LENGTH, since routing frames carry no
     * connection header.
     */
    public static final int ROUTING_INDICATION_MESSAGE_MINIMUM_LENGTH = 7;
    public static final int ROUTING_LOST_MESSAGE_MESSAGE_LENGTH = 10;
    public static final int ROUTING_BUSY_MESSAGE_LENGTH = 12;
    
    /**
     * Range 1..10 with default 4.
     */
    public static final int PENDING_DATA_LINK_LAYER_READS_DEFAULT = 4;
    public static final int PENDING_DATA_LINK_LAYER_READS_MINIMUM = 1;
    public static final int PENDING_DATA_LINK_LAYER_READS_MAXIMUM = 10;

    /**
     * 0x0080 is 128 and 0x0200 is 512; the default equals the minimum.
     */
    public static final int MAX_PACKET_LENGTH_MINIMUM = 0x0080;
    public static final int MAX_PACKET_LENGTH_MAXIMUM = 0x0200;
    public static final int MAX_PACKET_LENGTH_DEFAULT = 0x0080;
    
    /**
     * Synchronous communications.
     */
    public static final int KNXNETIP_SOCKET_RECEIVE_TIMEOUT_MILLIS = 1000;
    /**
     * The pauses after socket creation (1 s) and link start (2 s) are longs, the type Thread.sleep
     * takes.
     */
    public static final long THREAD_SLEEP_AFTER_CREATE_SOCKETS_MILLIS = 1000;
    public static final long THREAD_SLEEP_AFTER_LINK_START_MILLIS = 2000;
    /**
     * 3000 ms, the same span as the 3 second default confirmation timeout above.
     */
    public static final int DATA_IND_AFTER_DATA_CON_TIMEOUT_MILLIS = 3000;
    
    /**
     * Inter message delay limits.
     */
    public static final int INTER_MESSAGE_DELAY_MILLIS_MINIMUM = 15;
    /**
     * Range 15..5000 ms with the default at the minimum; the routing minimum of 5 ms is lower.
     */
    public static final int INTER_MESSAGE_DELAY_MILLIS_MAXIMUM = 5000;
    public static final int INTER_MESSAGE_DELAY_MILLIS_DEFAULT = 15;
    
    /**
     * Threading timeouts.
     */
    
    /**
     * Minimum amount of time a search request should wait for "search response" replies before returning.
     * Value is in milliseconds.
     */
    public static final long SEARCH_REQUEST_TIMEOUT_MILLIS = 10000;
    
    /**
     * Description and connect requests each allow 4 attempts of 10000 ms, the same count as
     * CONNECTIONSTATE_REQUEST_ATTEMPTS.
     */
    public static final int DESCRIPTION_REQUEST_ATTEMPTS = 4;
    public static final long DESCRIPTION_REQUEST_TIMEOUT_MILLIS = 10000;
    
    public static final int CONNECT_REQUEST_ATTEMPTS = 4;
    public static final long CONNECT_REQUEST_TIMEOUT_MILLIS = 10000;
    
    public static final long CONNECTIONSTATE_REQUEST_TIMEOUT_MILLIS = 10000;
    /**
     * Disconnect waits 5000 ms, half the other request timeouts.
     */
    public static final long DISCONNECT_REQUEST_TIMEOUT_MILLIS = 5000;
    public static final long DEVICE_CONFIGURATION_REQUEST_TIMEOUT_MILLIS = 10000;
    
    /**
     * Number of milliseconds for a tunnelling service thread to wait for a "tunnelling ack" reply from a
     * "tunnelling request"
    */
    public static final long TUNNELLING_REQUEST_TIMEOUT_MILLIS = 1000;
    
    /**
     * Number of milliseconds between the host controller thread stopping existing connections and starting new
     * connections.
     */
    public static final int CONNECTIONS_PROCESSOR_PAUSE_TIME_MILLIS = 1000;
    
    /**
     * Knx Spec timing.
     */
    public static final int DATA_LINK_LAYER_READ_REPLY_TIMEOUT_MILLIS_DEFAULT = 500;
    /**
     * 0x0064 is 100 and 0x1770 is 6000 ms; the default of 500 lies inside.
     */
    public static final int DATA_LINK_LAYER_READ_REPLY_TIMEOUT_MILLIS_MINIMUM = 0x0064;
    public static final int DATA_LINK_LAYER_READ_REPLY_TIMEOUT_MILLIS_MAXIMUM = 0x1770;
    
    /**
     * 1500 ms is 500 ms longer than KNXNETIP_SOCKET_RECEIVE_TIMEOUT_MILLIS.
     */
    public static final long THREAD_JOIN_WHILE_SOCKET_CLOSES_MILLIS = 1500;
    public static final long THREAD_WAIT_WHILE_END_POINT_OPENS_MILLIS = 500;
    public static final long RECONNECT_DELAY_MILLIS = 2000;
    
    /**
     * Channel ids fill one unsigned byte, 0..255; -1 lies outside that range, so it marks no
     * channel without clashing with a real id.
     */
    public final static int NO_CHANNEL_ID = -1;
    public final static int MIN_CHANNEL_ID = 0;
    public final static int MAX_CHANNEL_ID = 255;

    /**
     * Six data bits: 0x3F is (1 << 6) - 1, the low end of the APCI left over by the 0x3C0 masks,
     * so for APCI 0x081 the data value is 0x081 & 0x3F = 1.
     */
    public static final int OPTIMISED_DATA_BIT_SIZE = 0x06;
    public static final int OPTIMISED_DATA_BITS_MASK = 0x3F;

    /**
     * 0x7FFF is the reserved invalid value of the 16 bit KNX float, and the two limits bound the
     * numbers it can carry.
     */
    public final static int F16_NAN = 0x7FFF;
    public final static double F16_MAX_VALUE = 670433.28;
    public final static double F16_MIN_VALUE = -671088.64;
    
    /**
     * Bcu key default value
     */
    public static final String k_BCUKey_Default = "4294967295";
    
    /**
     * -1 is outside any 16 bit group address, 0..0xFFFF, so it marks an unset address.
     */
    public final static int GROUP_ADDRESS_NOT_SET = -1;


    /**
     * Medium Codes.
     */
    public abstract static class MediumCodes
    {
        /**
         * Each medium code is a single distinct bit: 0x02, 0x04, 0x10, 0x20.
         */
        public static final int TP1 = 0x02;
        public static final int PL110 = 0x04;
        public static final int RF = 0x10;
        public static final int KNX_IP = 0x20;            
    }
    
    /**
     * MediumAccessPriority.
     */
    public abstract class MediumAccessPriority
    {
        /**
         * Priority codes 0..3; each equals the matching CemiCtrl1 BUS_ACC_PRIORITY value shifted
         * right by BUS_ACC_PRIORITY_BIT_OFFSET, so 0x0C >> 2 = 3 = LOW and 0x08 >> 2 = 2 = URGENT.
         */
        public static final int LOW = 0x03;
        public static final int NORMAL = 0x01;
        public static final int URGENT = 0x02;        
        public static final int SYSTEM = 0x00;
    }
    
    /**
     * TransportProtocolControlInformationCodes.
     */
    public abstract class TransportProtocolControlInformationCodes
    {
        /**
         * The data PDUs use low values, while the connected and control PDUs set the high bits
         * 0x40, 0x80 and 0xC0.
         */
        public static final int T_Data_Broadcast_PDU = 0x02;
        public static final int T_Data_Group_PDU = 0x03;
        public static final int T_Data_Tag_Group_PDU = 0x04;
        public static final int T_Data_Individual_Group_PDU = 0x00;
        public static final int T_Data_Connected_Group_PDU = 0x40;
        public static final int T_Connect_PDU = 0x80;
        public static final int T_Disconnect_PDU = 0x81;
        public static final int T_Ack_PDU = 0xc2;
        public static final int T_Nak_PDU = 0xc3;
    }
    
    /**
     * ApplicationProtocolControlInformationMasks.
     */
    public abstract class ApplicationProtocolControlInformationMasks
    {
        /**
         * The 0x3C0 masks keep the top four of the ten APCI bits, so 0x081 & 0x3C0 = 0x080,
         * A_GroupValue_Write_PDU, leaving the low six bits for data; the restart mask 0x3FE drops
         * only the lowest bit, so 0x381 maps to A_Restart_PDU 0x380.
         */
        public static final int A_GROUP_VALUE_PDU_MASK = 0x3C0;
        public static final int A_ADC_PDU_MASK = 0x3C0;
        public static final int A_MEMORY_PDU_MASK = 0x3C0;
        public static final int A_RESTART_PDU_MASK = 0x3FE;
    }
    
    /**
     * ApplicationProtocolControlInformationCodes.
     */
    
    public abstract class ApplicationProtocolControlInformationCodes
    {
        /**
         * Ten bit APCI codes; values such as 0x1c8 or 0x3d5 need all ten bits to identify a
         * service, while 0x00, 0x40, 0x80 and the like leave the low six bits free.
         */
        public static final int A_GroupValue_Read_PDU =                         0x00;
        public static final int A_GroupValue_Response_PDU =                     0x40;
        public static final int A_GroupValue_Write_PDU =                        0x80;
        public static final int A_IndividualAddress_Write_PDU =                 0xc0;
        public static final int A_IndividualAddress_Read_PDU =                  0x100;
        public static final int A_IndividualAddress_Response_PDU =              0x140;
        public static final int A_ADC_Read_PDU =                                0x180;
        public static final int A_ADC_Response_PDU =                            0x1c0;
        public static final int A_SystemNetworkParameter_Read_PDU =             0x1c8;
        public static final int A_SystemNetworkParameter_Response_PDU =         0x1c9;
        public static final int A_SystemNetworkParameter_Write_PDU =            0x1ca;
        public static final int planned_for_future_system_broadcast_service =   0x1cb;
        public static final int A_Memory_Read_PDU =                             0x200;
        public static final int A_Memory_Response_PDU =                         0x240;
        public static final int A_Memory_Write_PDU =                            0x280;
        public static final int A_UserMemory_Read_PDU =                         0x2c0;
        public static final int A_UserMemory_Response_PDU =                     0x2c1;
        public static final int A_UserMemory_Write_PDU =                        0x2c2;
        public static final int A_UserMemoryBit_Write_PDU =                     0x2c4;
        public static final int A_UserManufacturerInfo_Read_PDU =               0x2c5;
        public static final int A_UserManufacturerInfo_Response_PDU =           0x2c6;
        public static final int A_FunctionPropertyCommand_PDU =                 0x2c7;
        public static final int A_FunctionPropertyState_Read_PDU =              0x2c8;
        public static final int A_FunctionPropertyState_Response_PDU =          0x2c9;
        public static final int A_DeviceDescriptor_Read_PDU =                   0x300;
        public static final int A_DeviceDescriptor_Response_PDU =               0x340;
        public static final int A_Restart_PDU =                                 0x380;
        public static final int A_Open_Routing_Table_Req_PDU =                  0x3c0;
        public static final int A_Read_Routing_Table_Req_PDU =                  0x3c1;
        public static final int A_Read_Routing_Table_Res_PDU =                  0x3c2; 
        public static final int A_Write_Routing_Table_Req_PDU =                 0x3c3; 
        public static final int A_Read_Router_Memory_Req_PDU =                  0x3c8; 
        public static final int A_Read_Router_Memory_Res_PDU =                  0x3c9; 
        public static final int A_Write_Router_Memory_Req_PDU =                 0x3ca; 
        public static final int A_Read_Router_Status_Req_PDU =                  0x3cd; 
        public static final int A_Read_Router_Status_Res_PDU =                  0x3ce; 
        public static final int A_Write_Router_Status_Req_PDU =                 0x3cf; 
        public static final int A_MemoryBit_Write_PDU =                         0x3d0; 
        public static final int A_Authorize_Request_PDU =                       0x3d1; 
        public static final int A_Authorize_Response_PDU =                      0x3d2; 
        public static final int A_Key_Write_PDU =                               0x3d3; 
        public static final int A_Key_Response_PDU =                            0x3d4; 
        public static final int A_PropertyValue_Read_PDU =                      0x3d5; 
        public static final int A_PropertyValue_Response_PDU =                  0x3d6; 
        public static final int A_PropertyValue_Write_PDU =                     0x3d7; 
        public static final int A_PropertyDescription_Read_PDU =                0x3d8; 
        public static final int A_PropertyDescription_Response_PDU =            0x3d9; 
        public static final int A_NetworkParameter_Read_PDU =                   0x3da; 
        public static final int A_NetworkParameter_Response_PDU =               0x3db;
        public static final int A_IndividualAddressSerialNumber_Read_PDU =      0x3dc; 
        public static final int A_IndividualAddressSerialNumber_Response_PDU =  0x3dd; 
        public static final int A_IndividualAddressSerialNumber_Write_PDU =     0x3de; 
        public static final int A_Serviceinformation_Indication_Write_PDU =     0x3df; 
        public static final int A_DomainAddress_Write_PDU =                     0x3e0; 
        public static final int A_DomainAddress_Read_PDU =                      0x3E1; 
        public static final int A_DomainAddress_Response_PDU =                  0x3E2; 
        public static final int A_DomainAddressSelective_Read_PDU =             0x3E3; 
        public static final int A_NetworkParameter_Write_PDU =                  0x3E4; 
        public static final int A_Link_Read_PDU =                               0x3E5; 
        public static final int A_Link_Response_PDU =                           0x3E6; 
        public static final int A_Link_Write_PDU =                              0x3E7; 
        public static final int A_GroupPropValue_Read_PDU =                     0x3E8; 
        public static final int A_GroupPropValue_Response_PDU =                 0x3E9; 
        public static final int A_GroupPropValue_Write_PDU =                    0x3EA; 
        public static final int A_GroupPropValue_InfoReport_PDU =               0x3EB; 
        public static final int A_DomainAddressSerialNumber_Read_PDU =          0x3EC; 
        public static final int A_DomainAddressSerialNumber_Response_PDU =      0x3Ed; 
        public static final int A_DomainAddressSerialNumber_Write_PDU =         0x3EE; 
        public static final int A_FileStream_InfoReport_PDU =                   0x3F0; 
    }
    
    /**
     * StatusBitMasks.
     */
    public abstract class StatusBitMasks
    {
        /**
         * Bit flags that combine by OR, so FAULT | IN_ALARM is 0x0A; OK is zero, meaning no flag
         * is set.
         */
        public static final byte OK            = 0x0;
        public static final byte OUT_OF_SERVICE  = 0x1;
        public static final byte FAULT          = 0x2;
        public static final byte OVERRIDDEN    = 0x4;
        public static final byte IN_ALARM  = 0x8;
        public static final byte ALARM_UN_ACK  = 0x10;
    }
    
    /**
     * CemiMessageCodes.
     */
    public abstract class CemiMessageCodes
    {
        // L_ services.
        public static final int L_BUSMON_IND = 0x2B;
        /**
         * Request, confirm and indication codes of one service are unrelated numbers, such as
         * 0x11, 0x2E and 0x29, so each must be matched by its own value.
         */
        public static final int L_DATA_REQ = 0x11;
        public static final int L_DATA_CON = 0x2E;
        public static final int L_DATA_IND = 0x29;
        public static final int L_RAW_REQ = 0x10;
        public static final int L_RAW_IND = 0x2D;
        public static final int L_RAW_CON = 0x2F;
        public static final int L_POLL_DATA_REQ = 0x13;
        public static final int L_POLL_DATA_CON = 0x25;
        
        // T_ services.
        public static final int T_DATA_CONNECTED_REQ = 0x41;
        public static final int T_DATA_CONNECTED_IND = 0x89;
        public static final int T_DATA_INDIVIDUAL_REQ = 0x4A;
        public static final int T_DATA_INDIVIDUAL_IND = 0x94;
        
        // M_ services.
        public static final int M_PROP_READ_REQ = 0xFC;
        /**
         * Property read and write confirms are one below their requests: 0xFC and 0xFB, 0xF6 and
         * 0xF5.
         */
        public static final int M_PROP_READ_CON = 0xFB;
        public static final int M_PROP_WRITE_REQ = 0xF6;
        public static final int M_PROP_WRITE_CON = 0xF5;
        public static final int M_PROP_INFO_IND = 0xF7;
        public static final int M_FUNC_PROP_COMMAND_REQ = 0xF8;
        public static final int M_FUNC_PROP_STATE_READ_REQ = 0xF9;
        public static final int M_FUNC_PROP_CON = 0xFA;
        public static final int M_RESET_REQ = 0xF1;
        public static final int M_RESET_IND = 0xF0;
    }
    
    /**
     * CemiCtrl1.
     */
    public abstract class CemiCtrl1
    {
        /**
         * Field values of control byte 1; for 0xBC the frame type is standard (0x80), repeat is
         * off (0x20), broadcast is set (0x10), priority is (0xBC & 0x0C) >> 2 = 3, low, and no ack
         * is requested.
         */
        public static final int FRAME_TYPE_EXTENDED = 0x00;
        public static final int FRAME_TYPE_STANDARD = 0x80;
        
        public static final int REPEAT_FLAG_TRUE = 0x00;
        public static final int REPEAT_FLAG_FALSE = 0x20;
        
        public static final int SB_TYPE_SYSTEM_BROADCAST = 0x00;
        public static final int SB_TYPE_BROADCAST = 0x10;
        
        /**
         * Priority values sit in bits 2 and 3, which is why they step by 4.
         */
        public static final int BUS_ACC_PRIORITY_SYSTEM = 0x00;
        public static final int BUS_ACC_PRIORITY_URGENT = 0x08;
        public static final int BUS_ACC_PRIORITY_NORMAL = 0x04;
        public static final int BUS_ACC_PRIORITY_LOW = 0x0c;
        
        public static final int NO_ACK_REQUESTED = 0x00;
        public static final int ACK_REQUESTED = 0x02;
        
        public static final int CONFIRM_OK = 0x00;
        public static final int CONFIRM_ERROR = 0x01;

        /**
         * Each mask selects one field of control byte 1; only the priority field spans two bits
         * and needs BUS_ACC_PRIORITY_BIT_OFFSET to shift it down.
         */
        public static final int FRAME_TYPE_MASK = 0x80;
        public static final int REPEAT_FLAG_MASK = 0x20;
        public static final int SYSTEM_BROADCAST_MASK = 0x10;
        public static final int PRIORITY_MASK = 0x0C;
        public static final int ACKNOWLEDGE_REQUEST_MASK = 0x02;
        public static final int CONFIRM_FLAG_MASK = 0x01;
        
        public static final int BUS_ACC_PRIORITY_BIT_OFFSET = 2;
    }
    
    /**
     * CemiCtrl2.
     */
    public abstract class CemiCtrl2
    {
        /**
         * For control byte 2 of 0xE0, 0xE0 & 0x80 gives a group address and (0xE0 & 0x70) >> 4
         * gives hop count 6, the same as HOP_COUNT_DEFAULT.
         */
        public static final int GROUP_ADDRESS_TYPE = 0x80;
        public static final int PHYSICAL_ADDRESS_TYPE = 0x00;
        public static final int MAX_ROUTES = 0x60;
        
        public final static int ADDRESS_TYPE_MASK = 0x80;
        public final static int HOP_COUNT_MASK = 0x70;
        public final static int EXTENDED_FRAME_FORMAT_MASK = 0x0F;
        public final static int HOP_COUNT_BIT_OFFSET = 4;
    }
    
    /**
     * ExtendedFrameFormats.
     */
    public abstract class ExtendedFrameFormats
    {
        /**
         * Values of the low four bits of control byte 2; the LTE formats 4..7 all have bit 0x04
         * set, which is why LTE_MASK equals LTE_4 while STANDARD is 0.
         */
        public final static int STANDARD = 0;
        
        public final static int LTE_4 = 4;
        public final static int LTE_5 = 5;
        public final static int LTE_6 = 6;
        public final static int LTE_7 = 7;
        public final static int LTE_MASK = LTE_4;
    }
    
    /**
     * PropertyDatatypes.
     */
    public abstract class PropertyDatatypes
    {
        /**
         * The generic types run consecutively, so PDT_GENERIC_n is 0x10 + n: 0x11 for 01 up to
         * 0x24 for 20.
         */
        public final static int PDT_CONTROL = 0x00;
        public final static int PDT_CHAR = 0x01;
        public final static int PDT_UNSIGNED_CHAR = 0x02;
        public final static int PDT_INT = 0x03;
        public final static int PDT_UNSIGNED_INT = 0x04;
        public final static int PDT_KNX_FLOAT = 0x05;
        public final static int PDT_DATE = 0x06;
        public final static int PDT_TIME = 0x07;
        public final static int PDT_LONG = 0x08;
        public final static int PDT_UNSIGNED_LONG = 0x09;
        public final static int PDT_FLOAT = 0x0a;
        public final static int PDT_DOUBLE = 0x0b;
        public final static int PDT_CHAR_BLOCK = 0x0c;
        public final static int PDT_POLL_GROUP_SETTINGS = 0x0d;
        public final static int PDT_SHORT_CHAR_BLOCK = 0x0e;
        public final static int PDT_DATE_TIME = 0x0f;
        public final static int PDT_VARIABLE_LENGTH = 0x10;
        public final static int PDT_GENERIC_01 = 0x11;
        public final static int PDT_GENERIC_02 = 0x12;
        public final static int PDT_GENERIC_03 = 0x13;
        public final static int PDT_GENERIC_04 = 0x14;
        public final static int PDT_GENERIC_05 = 0x15;
        public final static int PDT_GENERIC_06 = 0x16;
        public final static int PDT_GENERIC_07 = 0x17;
        public final static int PDT_GENERIC_08 = 0x18;
        public final static int PDT_GENERIC_09 = 0x19;
        public final static int PDT_GENERIC_10 = 0x1a;
        public final static int PDT_GENERIC_11 = 0x1b;
        public final static int PDT_GENERIC_12 = 0x1c;
        public final static int PDT_GENERIC_13 = 0x1d;
        public final static int PDT_GENERIC_14 = 0x1e;
        public final static int PDT_GENERIC_15 = 0x1f;
        public final static int PDT_GENERIC_16 = 0x20;
        public final static int PDT_GENERIC_17 = 0x21;
        public final static int PDT_GENERIC_18 = 0x22;
        public final static int PDT_GENERIC_19 = 0x23;
        public final static int PDT_GENERIC_20 = 0x24;
        public final static int PDT_UTF_8 = 0x2f;
        public final static int PDT_VERSION = 0x30;
        public final static int PDT_ALARM_INFO = 0x31;
        public final static int PDT_BINARY_INFORMATION = 0x32;
        public final static int PDT_BITSET8 = 0x33;
        public final static int PDT_BITSET16 = 0x34;
        public final static int PDT_ENUM8 = 0x35;
        public final static int PDT_SCALING = 0x36;
        public final static int PDT_NE_VL = 0x3c;
        public final static int PDT_NE_FL = 0x3d;
        public final static int PDT_FUNCTION = 0x3e;
        public final static int PDT_ESCAPE = 0x3f;
    }
    
    /**
     * ConnectResponseStatusCodes.
     */
    public abstract class ConnectResponseStatusCodes
    {
        /**
         * Same values as the top-level E_ codes of the same names.
         */
        public final static int E_NO_ERROR = 0x00;
        public final static int E_CONNECTION_TYPE = 0x22;
        public final static int E_CONNECTION_OPTION = 0x23;
        public final static int E_NO_MORE_CONNECTIONS = 0x24;
    }
    
    /**
     * ConnectionStateResponseStatusCodes.
     */
    public abstract class ConnectionStateResponseStatusCodes
    {
        /**
         * Same values as the top-level E_ codes of the same names.
         */
        public final static int E_NO_ERROR = 0x00;
        public final static int E_CONNECTION_ID = 0x21;
        public final static int E_DATA_CONNECTION = 0x26;
        public final static int E_KNX_CONNECTION = 0x27;
    }
}
