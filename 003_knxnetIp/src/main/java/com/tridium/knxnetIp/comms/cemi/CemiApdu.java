package com.tridium.knxnetIp.comms.cemi;

import com.tridium.knxnetIp.comms.KnxOutputStream;
import com.tridium.knxnetIp.knxSpec.BApciCodesEnum;

import java.io.IOException;

/**
 * Abstract base class for cEMI APDUs.
 *
 */
public abstract
class CemiApdu extends Object
{
  protected BApciCodesEnum apciCode;

///////////////////////////////////////////////////////////////////////////
// Human readable String equivalent of the object
///////////////////////////////////////////////////////////////////////////

  /**
   * Gives string representation of this APDU
   * @return CemiApdu state in string
   */
  public String toString()
  {
    // Building the text never throws: any failure, including from a subclass's toString(sb), is
    // turned into an error string.
    try
    {
      StringBuffer sb = new StringBuffer();

      // Throws if a subclass passed a null apciCode; the catch below then returns the error
      // string.
      sb.append( "apciCode=" + apciCode.getTag() );

      toString( sb );

      return sb.toString();
    }
    catch( Exception e )
    {
      e.printStackTrace();
      return "{[ Exception :- " + e.toString() + " !!! ]}";
    }
  }

  /**
   * Used for formatting of string representation of APDU for specific classes.
   * @param sb string buffer where to put representation
   */
  protected abstract void toString( StringBuffer sb );

///////////////////////////////////////////////////////////////////////////
// byte[] representation of the object
///////////////////////////////////////////////////////////////////////////

  /**
   * Gets length of APDU in octets.
   * @return the length of this APDU
   */
  public abstract int getAcpiLength();

  /**
   * Puts data stored in this APDU into stream
   * @param os stream to write to
   * @param servicePriority   priority of the service
   * @throws IOException
   */
  public abstract void toStream( KnxOutputStream os, int servicePriority ) throws IOException;

///////////////////////////////////////////////////////////////////////////
// Constructors
///////////////////////////////////////////////////////////////////////////

  /**
   * Initialization of class.
   */
  private void init()
  {
    apciCode = BApciCodesEnum.DEFAULT;
  }

  /**
   * Constructor
   */
  private CemiApdu()
  {
    init();
  }

  /**
   * Constructor which sets APCI type.
   * @param apciCode type of APCI
   */
  protected CemiApdu( BApciCodesEnum apciCode )
  {
    // Sets the default APCI first; the constructor argument then replaces it, even when that
    // argument is null.
    this();
    this.apciCode = apciCode;
  }

}
