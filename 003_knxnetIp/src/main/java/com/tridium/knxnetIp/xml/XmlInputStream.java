package com.tridium.knxnetIp.xml;

import java.io.IOException;
import java.io.InputStream;

/**
 * XmlInputStream is wrapper class for an inputstream. It adds the method getPercentRead(),
 * which calculates the percent read from the input stream.
 */
public final class XmlInputStream
   extends InputStream
{
   /**
    * Reads the next byte of data from the wrapped stream and counts it.
    * Returns the byte read, or -1 at the end of the stream.
    */
   public final int read()
      throws IOException
   {
      // Only the single-byte read is overridden, so every read, including bulk reads through the
      // InputStream defaults, is counted here.
      final int num = in.read();
      if( num != -1 )
      {
         bytesRead += 1L;
      }

      return num;
   }

   /**
    * Returns the percent of the file read.
    */
   public final int getPercentRead()
   {
      int iPercentRead =0;
      // A size of 0 or less always gives 0 percent, and there is no upper clamp, so a stream
      // longer than size can report over 100.
      if( size > 0 )
      {
         // The percentage is computed in double and then truncated. For example, 5 of 1000 bytes
         // gives 0.
         iPercentRead = (int)( ( bytesRead * 100.0 ) / size );
         // Any bytes read at all report at least 1 percent, so progress never shows 0 once reading
         // has started. For example, 3 of 1000 bytes gives 1.
         if( ( iPercentRead == 0 ) && ( bytesRead > 0 ) )
         {
            iPercentRead =1;
         }
      }

      return( iPercentRead );
   }

   /**
    * Default Constructor
    */
   public XmlInputStream( InputStream inputStream, long size )
   {
      in = inputStream;
      this.size = size;
   }


   ////////////////////////////////////////////////////////////////
   // Attributes
   ////////////////////////////////////////////////////////////////

   private InputStream in;

   private long size;
   private long bytesRead;


}
