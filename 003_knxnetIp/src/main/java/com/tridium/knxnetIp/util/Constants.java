package com.tridium.knxnetIp.util;

/**
 * <p>
 * Some constants used over multiple classes
 * </p>
 */
public abstract class Constants{
	
	
	/*------------------------------------------------------------------------------*
	 public constants
	 *------------------------------------------------------------------------------*/

	public static final int		BITS_IN_A_BYTE										= 8;															// number of bits in one byte

	/**
	 * 64 bits divided by 8 gives 8 bytes.
	 */
	public static final int		BYTES_IN_A_LONG										= Long.SIZE / BITS_IN_A_BYTE;

	/**
	 * For example, 0x1234 & BIT_MASK_BYTE gives 0x34.
	 */
	public static final int		BIT_MASK_BYTE										= 0x000000FF;												// mask to use to truncate an integer to rightmost byte

	/**
	 * For example, 0x12345678 & BIT_MASK_WORD gives 0x5678.
	 */
	public static final int		BIT_MASK_WORD										= 0x0000FFFF;												// mask to use to truncate an integer to rightmost word

	public static final long	MILLIS_IN_A_SECOND									= 1000;															// milliseconds in one second

	/**
	 * A coefficient of 1 leaves a value unchanged when scaled.
	 */
	public static final float	DEFAULT_COEFFICIENT									= 1;

	/**
	 * Local ports start at 1, whereas MIN_IP_PORT_NUMBER allows 0.
	 */
	public static final int		MIN_LOCAL_IP_PORT									= 1;															// minimum local port number

	/**
	 * The default local range runs from 3500 to 4000, which is 501 ports.
	 */
	public static final int		MIN_LOCAL_PORT_DEFAULT								= 3500;															// minimum port number of local port range

	public static final int		MAX_LCOAL_PORT_DEFAULT								= 4000;															// maximum port number of local port range

	/**
	 * A negative index marks "no adapter" because valid indices start at 0.
	 */
	public static final int		NO_LOCAL_ADAPTER_SELECTED							= -1;															// value for the index of a local adapter if no adapter is selected


	/**
	 * A negative port lies below MIN_IP_PORT_NUMBER, so it cannot be mistaken for a real port.
	 */
	public static final int		NO_IP_PORT_NUMBER									= -1;															// value for the IP port number of a local adapter if no IP port number is set




	/**
	 * Port numbers are 16-bit values, so the full range is 0 to 65535.
	 */
	public static final int		MIN_IP_PORT_NUMBER									= 0;															// minimum possible port number

	public static final int		MAX_IP_PORT_NUMBER									= 65535;														// maximum possible port number

	public static final int		CACHE_STORE_TIME_DEFAULT_HOURS						= 1;															// hours between cache write cycle

	public static final int		CACHE_STORE_TIME_MIN_MINUTES						= 1;															// minimum minutes between cache write cycle

	/**
	 * 24 times 7 gives 168 hours, one week.
	 */
	public static final int		CACHE_STORE_TIME_MAX_HOURS							= 24 * 7;														// maximum hours between cache write cycle

	/**
	 * 60000 milliseconds is one minute.
	 */
	public static final long	IMPORT_FILES_CLEAN_UP_THREAD_SLEEP_MILLIS			= 60000;		;												// milliseconds between clean up imported files

	public static final int		NETWORK_PING_FEREQUENCY_DEFAULT_SECONDS				= 5;															// number of seconds between one ping to ip network devices

	public static final int		NETWORK_STARTUP_ALARM_DELAY_DEFAULT_MINUTES			= 2;															// number of minutes after network start and stop command before issuing alarms


	/**
	 * Same value as the default maxQueueSize of BKnxWorker.
	 */
	public static final int		KNXNETIP_WORKER_MAX_QUEUE_SIZE_DEFAULT				= 5;															// default size for the KnxnetIpWorker's handler queue

	public static final int		MULTICAST_END_POINT_RECEIVE_QUEUE_SIZE_DEFAULT		= 5;															// default size for the MulticastEndPoint's receive queue

	/**
	 * Smallest allowed size for the MulticastEndPoint receive queue.
	 */
	public static final int		MULTICAST_END_POINT_RECEIVE_QUEUE_SIZE_MINIMUM		= 2;


	public static final int		CONTROL_END_POINT_RECEIVE_QUEUE_SIZE_DEFAULT		= 5;															// default size for the ControlEndPoint's receive queue
	/**
	 * Smallest allowed size for the ControlEndPoint receive queue.
	 */
	public static final int		CONTROL_END_POINT_RECEIVE_QUEUE_SIZE_MINIMUM		= 2;

	public static final int		DATA_END_POINT_RECEIVE_QUEUE_SIZE_DEFAULT			= 1000;															// default size of the DataEndpoint's receive queue
	/**
	 * The data queue defaults to 1000, far larger than the control queue default, but has the same
	 * minimum of 2.
	 */
	public static final int		DATA_END_POINT_RECEIVE_QUEUE_SIZE_MINIMUM			= 2;


	/**
	 * Default and minimum sizes for the M_Prop server queue.
	 */
	public static final int		M_PROP_SERVER_QUEUE_SIZE_DEFAULT					= 5;
	public static final int		M_PROP_SERVER_QUEUE_SIZE_MINIMUM					= 2;

	/**
	 * Default and minimum sizes for the L_Data server queue.
	 */
	public static final int		L_DATA_SERVER_QUEUE_SIZE_DEFAULT					= 5;
	public static final int		L_DATA_SERVER_QUEUE_SIZE_MINIMUM					= 2;

	public static final int		L_DATA_MANAGER_QUEUE_SIZE_DEFAULT					= 1000;							// default size of queue which is the interface from a Comm Stack Layer to L_DataManager
	/**
	 * Smallest allowed size for the L_DataManager queue.
	 */
	public static final int		L_DATA_MANAGER_QUEUE_SIZE_MINIMUM					= 2;
	
	/*------------------------------------------------------------------------------*
	 private constructor
	 *------------------------------------------------------------------------------*/

	private Constants(){} 
}
