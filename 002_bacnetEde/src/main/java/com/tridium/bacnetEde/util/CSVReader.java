package com.tridium.bacnetEde.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.baja.file.BIFile;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.util.Array;

/**
 * This class enables reading of comma separated data (comma separated values)
 * from a file through the BIFile facility.
 */
public class CSVReader
{
  /**
   * Closes the underlying reader
   */
  public void close()
    throws IOException
  {
    if( reader != null )
      reader.close();
  }

  /**
   * gets the data file
   *
   */
  public BIFile getFile()
  {
    return file;
  }

  /**
   * Takes delimited data and returns it as Strings
   * @return array of strings, each representing a field
   */
  public String[] readLine()
    throws IOException
  {
                                    // get the next line of data
    String nextline = getNextLine();
                                    // if there is data, returns an array
                                    // of parsed fields, else returns null
    return( hasNext ? parseLine( nextline ) : null );
  }

  private final String getNextLine()
    throws IOException
  {
                                      // get the next record from the data file
    String nextline = reader.readLine();
    // A null from the reader clears hasNext for good, so every later call also returns null
    // without touching the reader again.
    if( nextline == null )            // determine if a new line was found
      hasNext = false;                // signal done with this file
    return hasNext ? nextline : null; // return the data if found
  }

  private final String[] parseLine( String nextline )
    throws IOException
  {
    if( nextline == null )
    {
      return null;
    }
    if( nextline.length() == 0 )      // an empty line gives no fields
      return new String[0];

    Array parsedContents = new Array(String.class);
                                      // the place to accumulate the fields
    StringBuffer temp = new StringBuffer();
                                      // init the quote condition
    boolean inQuotes = false;
    // A quoted field may span physical lines; the loop reads further lines until the quote closes
    // or input ends.
    while( true )
    {                                 // for each char in the line
      for( int i=0; i < nextline.length(); i++ )
      {
        char c = nextline.charAt( i );
        if( (c == QUOTE_CHAR) )
        {
                                      // escaped quote case
          if( inQuotes && (nextline.length() > (i+1)) && ( nextline.charAt(i+1) == QUOTE_CHAR ) )
          {
            temp.append( nextline.charAt(i+1) ); // generate the literal double quote
            // Skip the second quote of the pair so it does not toggle inQuotes.
            i++;
          }
          else
          {
            inQuotes = !inQuotes;     // toggle the quote condition
          }
        }
        else                          // the char is not a quote char
        if( (c == delimiter) && !inQuotes )
        {                             // put the accummulated field in
                                      // the array, clear the cumulative
                                      // buffer and continue on collecting
                                      // the characters and fields
          parsedContents.add( temp.toString() );
          temp = new StringBuffer();
        }
        else
          temp.append( c );           // cumulate the chars
      } // for

      if( inQuotes ){                 // if in the middle of quotes
        // The line break that readLine stripped is put back into the field, so a quoted value
        // keeps its embedded newlines.
        temp.append( "\n" );          // append a newline and continue
        nextline = getNextLine();     // with the next line of data
        // An unclosed quote at end of file does not throw; the partial field collected so far is
        // returned as the last field.
        if( nextline == null )        // if there are no more lines
          break;                      // break out of loop to return val
      }
      else break;
    } // while

    // The last field has no trailing delimiter, so it is added here, and "a," yields two fields.
    parsedContents.add( temp.toString() );
    return( (String[])parsedContents.trim() );
  }

  private final void initFields()
  {
    delimiter = COMMA_DELIMITER;
    hasNext = true;
  }

  private BIFile file;
  private char delimiter;
  private BufferedReader reader;
  private boolean hasNext;

  private static final char COMMA_DELIMITER = ',';
  private static final char QUOTE_CHAR = '\"';

  /**
   * construct a CSV reader with the default comma delimiter char
   * @param file the file from which to read
   */
  public CSVReader(BIFile file)
  {
    this(file,COMMA_DELIMITER);
  }

  /**
   * construct a CSV reader with the specified delimiter char
   * @param file the file from which to read
   * @param delimiter the delimiter
   */
  public CSVReader(BIFile file,char delimiter)
  {
    // This must run before the assignments below, since it resets delimiter to the comma default.
    initFields();

    this.file = file;
    this.delimiter = delimiter;
    try {
      // Open the file input
      InputStream is = file.getInputStream();
      InputStreamReader in = new InputStreamReader(is);
      reader = new BufferedReader(in);
    }
    catch( Exception ex )
    {
        // Open failures surface as an unchecked exception, so the constructor declares no
        // IOException.
        throw new BajaRuntimeException(ex);
    }
  }
}
