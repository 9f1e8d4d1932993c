/*
 * Unit tests that pass pipe-separated text to MicrosFrameParser.parse and check the resulting
 * Frame field by field. Each test verifies the field count, each field's two-character type code
 * and its typed data. Together they fix how the text after each code becomes a BAbsTime, BTime,
 * Integer, String or null.
 */
package com.tridium.micros.test;

import com.tridium.micros.frame.Field;
import com.tridium.micros.frame.Frame;
import com.tridium.micros.frame.MicrosFrameParser;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.test.BTest;

/**
 * This class is used for testing the very simple micros frame parser.
 *
 */
public final class BFrameParserTest
  extends BTest
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  public Type getType() { return TYPE; }
  /**
   * The type for this class
   */
  public static final Type TYPE = Sys.loadType(BFrameParserTest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void testParseLinkStart()
    throws Exception
  {
    // The input holds three fields: a bare code, a DA date and a TI time, each ending in '|'.
    String testString = "LS|DA010131|TI101410|";
    Frame frame = MicrosFrameParser.parse( testString );
    Field[] fields = frame.getFields();
    
    verify( fields.length == 3 );
    verify( fields[0].getFieldType().equals( "LS" ) );
    // A code with no text after it yields null data.
    verify( fields[0].getData() == null );
    verify( fields[1].getFieldType().equals( "DA" ) );
    // The six digits after DA are read as year, month and day, and the two-digit year 01 is taken
    // as 2001.
    verify( fields[1].getData().equals( BAbsTime.make( 2001, BMonth.january, 31 ) ) );
    verify( fields[2].getFieldType().equals( "TI" ) );
    // The TI data 101410 splits into hours 10, minutes 14 and seconds 10.
    verify( fields[2].getData().equals( BTime.make( 10, 14, 10 ) ) );
  }
  public void testParseLinkActive()
    throws Exception
  {
    String testString = "LA|DA020327|TI112456|";
    Frame frame = MicrosFrameParser.parse( testString );
    Field[] fields = frame.getFields();
    
    verify( fields.length == 3 );
    verify( fields[0].getFieldType().equals( "LA" ) );
    verify( fields[0].getData() == null );
    verify( fields[1].getFieldType().equals( "DA" ) );
    verify( fields[1].getData().equals( BAbsTime.make( 2002, BMonth.march, 27 ) ) );
    verify( fields[2].getFieldType().equals( "TI" ) );
    verify( fields[2].getData().equals( BTime.make( 11, 24, 56 ) ) );
  }
  public void testParseLinkDescription()
    throws Exception
  {
    // A code's second character may be a symbol such as '#', so codes are matched as fixed
    // two-character prefixes.
    String testString = "LD|DA010131|TI101410|V#1.01|IFPB|";
    Frame frame = MicrosFrameParser.parse( testString );
    Field[] fields = frame.getFields();
    
    verify( fields.length == 5 );
    verify( fields[0].getFieldType().equals( "LD" ) );
    verify( fields[0].getData() == null );
    verify( fields[1].getFieldType().equals( "DA" ) );
    verify( fields[1].getData().equals( BAbsTime.make( 2001, BMonth.january, 31 ) ) );
    verify( fields[2].getFieldType().equals( "TI" ) );
    verify( fields[2].getData().equals( BTime.make( 10, 14, 10 ) ) );
    verify( fields[3].getFieldType().equals( "V#" ) );
    // The V# data comes back as the String 1.01, not as a number.
    verify( fields[3].getData().equals( "1.01" ) );
    verify( fields[4].getFieldType().equals( "IF" ) );
    verify( fields[4].getData().equals( "PB" ) );
    
  }
  public void testGuestCheckIn()
    throws Exception
  {
    // The input holds seven fields whose data types differ by code, even where the text is all
    // digits.
    String testString = "GI|RN2781|G#12381|GLEA|GV0|GGA123|GSY|";
    Frame frame = MicrosFrameParser.parse( testString );
    Field[] fields = frame.getFields();
    
    verify( fields.length == 7 );
    verify( fields[0].getFieldType().equals( "GI" ) );
    verify( fields[0].getData() == null );
    verify( fields[1].getFieldType().equals( "RN" ) );
    // The RN and G# data are parsed into Integer values, so equality is checked against an Integer
    // rather than a String.
    verify( fields[1].getData().equals( new Integer( 2781 ) ) );
    verify( fields[2].getFieldType().equals( "G#" ) );
    verify( fields[2].getData().equals( new Integer( 12381 ) ) );
    verify( fields[3].getFieldType().equals( "GL" ) );
    verify( fields[3].getData().equals( "EA" ) );
    verify( fields[4].getFieldType().equals( "GV" ) );
    // The GV data is also digits, yet it stays the String "0". Numeric conversion therefore
    // depends on the code, not on how the text looks.
    verify( fields[4].getData().equals( "0" ) );
    verify( fields[5].getFieldType().equals( "GG" ) );
    verify( fields[5].getData().equals( "A123" ) );
    verify( fields[6].getFieldType().equals( "GS" ) );
    verify( fields[6].getData().equals( "Y" ) );
 }
}
