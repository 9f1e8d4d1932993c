package com.tridium.micros.frame;

/**
 * Field defines the field within a Micros Frame.
 *  
 */
public final class Field
{

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

	/**
	 * Make method with only field type specified.
	 * @param fieldType The type of field.
	 * @return The created field.
	 */
	public static final Field make( String fieldType )
	{
		Field field = new Field();
	
		field.fieldType = fieldType;
	
    return field;
  }
  
	/**
	 * Make method with field type and data specified.
	 * @param fieldType The type of field.
	 * @param data The data of the field.
	 * @return The created field.
	 */
	public static final Field make( String fieldType, Object data )
	{
		Field field = new Field();

		field.fieldType = fieldType;
		// Data may be null; the builder then writes the type code alone, followed by the
		// separator.
		field.data      = data;
	
    return field;
  }


////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
 
	private String fieldType;
	/**
	 * The parser stores a BAbsTime for DA, a BTime for TI, an Integer for G#, a String for other
	 * types with a payload, and null when the payload is empty.
	 */
	private Object data;


////////////////////////////////////////////////////////////////
// Accessor Methods
////////////////////////////////////////////////////////////////

  /** Get the field type.  */
  public final String getFieldType() { return fieldType; }

  /** Get the field data.  */
  public final Object getData() { return data; }
  
////////////////////////////////////////////////////////////////
// Initialization / Construction
////////////////////////////////////////////////////////////////
  
  /** Init attributes  */
  private final void init()
  {
  	// Both fields start null; the one-argument make leaves data null, so the field carries no
  	// payload.
  	fieldType = null;
  	data      = null;
  }
  
  /** Constructor  */
  private Field() { init(); }

}
