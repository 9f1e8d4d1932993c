/*
 * Builds text descriptions of object arrays, component events, complex objects and vectors, and
 * prints them or an object's agent list to standard output. Each two-argument dump overload puts a
 * tabs prefix at the start of its lines. Each one-argument overload passes an empty prefix. The
 * BComplex dump recurses into nested complex properties and adds one tab per level, so indentation
 * follows nesting depth. Arguments and array elements must be non-null, since each one is
 * dereferenced.
 */
package com.tridium.knxnetIp.util;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BVector;
import javax.baja.sys.SlotCursor;

/**
 * Dump
 *
 * A small library of static methods to dump params to standard out or
 * to build a string representation of them.
 * 'd' prints the given string to stdout; the 'dump' methods return a
 * string describing their argument.
 * For example to dump the properties of a BComplex:<br>
 * <code>Dump.d(Dump.dump(myComplex));</code>
 */

public abstract class Dump
{
  /**
   * Prints the string and a line separator to standard out.
   */
  public static final void d( String s )
  {
    System.out.println( s );
  }
  
  public static final String dump( Object[] objArray )
  {
    return dump( objArray, "" );
  }

  public static final String dump( Object[] objArray, String tabs )
  {
    // The header line is the array's runtime class name, for example "[Ljava.lang.Object;" for an
    // Object[].
    StringBuffer sb = new StringBuffer( tabs ).append( objArray.getClass().getName() ).append( '\n' );
    for( int i = 0; i < objArray.length; i++ )
    {
      // show the class type and the toString of each object
      sb.append( tabs ).append( '\t' ).append( objArray[i].getClass().getName() ).append( '\t' );
      // For a String element "a" at index 0 with an empty prefix, the element line reads
      // "\tjava.lang.String\tobj[0] = a\n".
      sb.append( "obj[" + i + "] = " ).append( objArray[i].toString() ).append( '\n' );
    
    }
    return sb.toString();
  }

  public static final String dump( BComponentEvent componentEvent )
  {
    return dump( componentEvent, "" );
  }

  public static final String dump( BComponentEvent componentEvent, String tabs )
  {
    StringBuffer sb = new StringBuffer( tabs ).append( componentEvent.getType().getTypeName() ).append( '\n' );
    // A null context is passed to toString, and unlike the other dumps this result has no trailing
    // newline.
    sb.append( tabs ).append( componentEvent.toString( null ) );
    return sb.toString();
  }

  public static final String dump( BComplex complex )
  {
    return dump( complex, "" );
  }

  public static final String dump( BComplex complex, String tabs )
  {
    // use recursion to retrieve deeper level information
    StringBuffer sb = new StringBuffer( tabs ).append( complex.getType().getTypeName() ).append( '\n' );
    SlotCursor sc = complex.getProperties();
    for( ;sc.next(); )
    {
      // A nested dump already ends with a newline, so none is added here. Its header follows "name
      // = " on the same line, giving "\tname = \tTypeName". Its own properties are indented one
      // level deeper.
      if( sc.get() instanceof BComplex )
        sb.append( tabs ).append( '\t' ).append( sc.slot().getName() ).append( " = " ).
          append( dump( (BComplex) sc.get(), "\t" + tabs ) );
      else sb.append( tabs ).append( '\t' ).append( sc.slot().getName() ).append( " = " ).
        append( sc.get().toString() ).append( '\n' );
    }
    return sb.toString();
  }

  /**
   * Joins the vector's property values and puts ';' after each one. Names are left out. For values
   * 1 and 2 the result is "1;2;", and an empty vector gives "".
   */
  public static final String dumpVec( BVector bv  )
  {
    StringBuffer sb = new StringBuffer();
    SlotCursor sc = bv.getProperties();
    while( sc.next() )
      sb.append( sc.get().toString() ).append( ';' );
    return sb.toString();
  }

  public static final void dumpAgents( BObject bo )
  {
    // Keeps only the agents that match BObject's type.
    AgentFilter filter = AgentFilter.is( BObject.TYPE );
    AgentInfo[] ai = bo.getAgents( null ).filter( filter ).list();

    for( int i = 0; i < ai.length; i++ )
    {
      // Prints six labelled lines for each agent.
      System.out.println("agentInfos["+i+"].toString() = "+ai[i].toString());
      System.out.println("agentInfos["+i+"].getAgentId() = "+ai[i].getAgentId());
      System.out.println("agentInfos["+i+"].getAgentType() = "+ai[i].getAgentType());
      System.out.println("agentInfos["+i+"].getAgentType().getTypeClassName() = "+ai[i].getAgentType().getTypeClassName());
      System.out.println("agentInfos["+i+"].getAppName() = "+ai[i].getAppName());
      System.out.println("agentInfos["+i+"].getDisplayName(null) = "+ai[i].getDisplayName(null));
    }
  }

  /**
   * With a private constructor and an abstract class, Dump is used only through its static
   * methods.
   */
  private Dump()
  {
  }  
}
