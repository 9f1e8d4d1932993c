package com.tridium.knxnetIp.xml;

import java.util.Vector;

/**
 *
 * ImportProblemReports<p>
 * Collects the problem reports produced during an XML import.
 *
 *
 */

public final class ImportProblemReports
{
  /**
   * constants
   **/
  private final static int MAX_PROBLEM_REPORTS = 100;

  /**
   * members
   **/
  private Vector m_vectorProblemReports;

  /**
   * initializes Import Problem Report member Vector 'm_vectorProblemReports' 
   **/
  private final void init() 
  {
    // Starts empty and grows by one slot per report, keeping memory tight for the usual small
    // counts.
    m_vectorProblemReports = new Vector( 0, 1 );
  }
    
  /**
   * Constructor
   * Initializes ProblemReportString Vector
   */
  public ImportProblemReports()
  {
    init();
  }
    
  /**
   * Vectorizes an import problem report String
   * @return true once the maximum number of reports has been reached
   **/
  public final boolean add( String stringProblemReport )
  {
    // Empty reports are dropped but still get the limit check; a null report throws.
    if ( !stringProblemReport.equals("") )
    {
      m_vectorProblemReports.add( stringProblemReport );
    }
    // Callers should stop adding once this is true; at 100 reports it returns true, but later
    // reports are still stored.
    return m_vectorProblemReports.size() >= MAX_PROBLEM_REPORTS;
  }
    
  /** 
   * Returns All Import Problem Report Formatted for a Display
   **/
  public final String getImportProblemReportString()
  { 
    StringBuffer stringbuffer = new StringBuffer();
    if ( m_vectorProblemReports.size() > 0 )
    {
      for ( int ii=0;ii < m_vectorProblemReports.size() ; ii ++ )
      {
        stringbuffer.append( (String) ( m_vectorProblemReports.elementAt(ii) ) );
        // Each report is followed by a newline and carriage return.
        stringbuffer.append("\n\r");
      }
    }
    else
    {
      // With no reports, this fixed message is returned instead of an empty string.
      stringbuffer.append("No Problems occurred during import.");
    }
    return stringbuffer.toString();
  }

  /** 
   * Returns a boolean indicating whether Import Problem Report is Empty 
   **/
  public final boolean isEmpty()
  {
    // The vector is set in the constructor, so this null branch only guards against misuse.
    if ( m_vectorProblemReports != null )
    {
      return m_vectorProblemReports.isEmpty();
    }
    return true;
  }
}
