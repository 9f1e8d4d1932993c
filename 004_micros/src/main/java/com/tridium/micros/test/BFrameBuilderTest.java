/*
 * Unit tests for MicrosFrameBuilder.build. Each test fills a Frame with three fields, renders it
 * to text, prints the text and checks it against an exact string. The expected strings show each
 * field written as its two-character code, then its formatted data, then a trailing '|'. A field
 * made from a code alone is written as just that code.
 */
package com.tridium.micros.test;

import com.tridium.micros.frame.Field;
import com.tridium.micros.frame.Frame;
import com.tridium.micros.frame.MicrosFrameBuilder;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.test.BTest;

/**
 * This class is used for testing the very simple micros frame builder.
 *
 */
public final class BFrameBuilderTest
  extends BTest
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  public Type getType() { return TYPE; }
  /**
   * The type for this class
   */
  public static final Type TYPE = Sys.loadType(BFrameBuilderTest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void testBuildLinkStart1()
    throws Exception
  {
    Frame f = Frame.make();
    f.add( Field.make( "LS" ) );
    // A BAbsTime is written as six digits: a two-digit year, then month, then day, so the year
    // 2001 appears as 01.
    f.add( Field.make( "DA", BAbsTime.make( 2001, BMonth.may, 28 ) ) );
    f.add( Field.make( "TI", BTime.make( 15, 21, 06 ) ) );
    String result = new String( MicrosFrameBuilder.build( f ) );
    System.out.println( "\nBuilt: " + result + '\n' );
    verify( result.equals( "LS|DA010528|TI152106|" ) );
  }

  public void testBuildLinkStart2()
    throws Exception
  {
    Frame f = Frame.make();
    f.add( Field.make( "LS" ) );
    f.add( Field.make( "DA", BAbsTime.make( 2033, BMonth.december, 25 ) ) );
    // The literals 01 are octal in Java but still equal 1. Each time part is zero-padded to two
    // digits, which gives TI010101.
    f.add( Field.make( "TI", BTime.make( 01, 01, 01 ) ) );
    String result = new String( MicrosFrameBuilder.build( f ) );
    System.out.println( "\nBuilt: " + result + '\n' );
    verify( result.equals( "LS|DA331225|TI010101|" ) );
  }

}
