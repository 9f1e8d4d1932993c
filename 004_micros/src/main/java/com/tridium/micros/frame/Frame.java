package com.tridium.micros.frame;

import javax.baja.util.Array;

/**
 * Frame defines the Micros message frame.
 *  
 */
public final class Frame
{

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  public static final char   FIELD_SEPARATOR = '|';

  /**
   * Every field type code is exactly two characters, because the parser takes the first two
   * characters of each item as the type.
   */
  public static final String INTERFACE_TYPE         = "EM";
  public static final String DATE                   = "DA";
  public static final String TIME                   = "TI";
  public static final String LINK_START             = "LS";
  public static final String LINK_END               = "LE";
  public static final String LINK_ACTIVE            = "LA";
  public static final String LINK_DESCRIPTION       = "LD";
  public static final String LINK_RECORD            = "LR";
  public static final String VERSION                = "V#";
  public static final String INTERFACE_FAMILY       = "IF";
  public static final String RECORD_INDICATOR       = "RI";
  public static final String FIELD_LIST             = "FL";
  public static final String GUEST_CHECK_IN         = "GI";
  public static final String GUEST_CHECK_OUT        = "GO";
  public static final String GUEST_CHANGE           = "GC";
  public static final String GUEST_RESERVATION_NUMBER = "G#";
  public static final String ROOM_NUMBER            = "RN";
  public static final String OLD_ROOM_NUMBER        = "RO";
  public static final String DATABASE_REQUEST       = "DR";
  public static final String DATABASE_START         = "DS";
  public static final String DATABASE_END           = "DE";


////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////
  
  /**
   * Make a frame.
   * @return The frame.  
   */
  public static final Frame make() { return new Frame(); }

  /**
   * Make a frame.
   * @param fieldType The first field type in the frame.
   * @return The frame.  
   */
  public static final Frame make( String fieldType )
  {
  	Frame frame = make();
  	// The first field added decides getFirstFrameType, so the message kind must be added before
  	// any other field.
  	frame.add( Field.make( fieldType ) );
  	return frame;
  }


////////////////////////////////////////////////////////////////
// Accessor Methods
////////////////////////////////////////////////////////////////

  /**
   * Get the first frame type in the frame.
   * @return The first frame type in the frame.
   */
  public final String getFirstFrameType()
  { 
  	// An empty frame gives "" instead of throwing, so callers can compare the result without a
  	// null check.
  	if( fieldArray.size() > 0 )
  		return( ( ( Field )fieldArray.get( 0 ) ).getFieldType() );
  	else
  		return( "" );
  }


////////////////////////////////////////////////////////////////
// Method
////////////////////////////////////////////////////////////////
	
	/**
	 * Add a field to the frame.
	 * @param field The field to add to the frame.
	 */
	public final void add( Field field ) { fieldArray.add( field ); }

	/**
	 * Get the fields in the frame.
	 * @return The frame fields.
	 */
	public final Field[] getFields()
	{
		// trim returns a new array sized to the current fields, typed as Field[] because the Array
		// was built with Field.class.
		return (Field[])fieldArray.trim();
	}
	
	/**
	 * Matches the exact two-character type code and is case sensitive. A null field type in the
	 * frame would throw here.
	 */
	public final boolean isAvailable( String fieldType )
	{
		Field[] fieldArray = getFields();

		for( int fieldCount = 0; fieldCount < fieldArray.length; fieldCount++ )
			if( fieldArray[ fieldCount ].getFieldType().equals( fieldType ) )
				return( true );
		
		return( false );
	}
	
	/**
	 * When a type occurs more than once, the first match is returned. A missing type throws
	 * instead of returning null.
	 */
	public final Field get( String fieldType ) throws Exception
	{
		Field field = null;
		
		Field[] fieldArray = getFields();

		for( int fieldCount = 0; fieldCount < fieldArray.length; fieldCount++ )
			if( fieldArray[ fieldCount ].getFieldType().equals( fieldType ) )
			{
				field = fieldArray[ fieldCount ];
				break;
			}
		
		if( field == null )
		  throw( new Exception( "Could not find field type: " + fieldType ) );
		
		return( field );
	}

  
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private Array fieldArray;


////////////////////////////////////////////////////////////////
// Initialization / Construction
////////////////////////////////////////////////////////////////
  
  /** Init instance method */
  private final void init() { fieldArray = new Array( Field.class ); }


////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  
  private Frame() { init(); }
}
