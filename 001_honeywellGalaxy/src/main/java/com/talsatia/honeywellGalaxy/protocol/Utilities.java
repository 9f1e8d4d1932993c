/*
 * Shared protocol helpers: hex and printable renderings of packet bytes for logging, lexicon text
 * lookup, and the single ReadContext that ResponseDecoder passes with its property writes. All hex
 * output goes through toHexString, which the packetToHexString overloads feed with a copied range.
 */
package com.talsatia.honeywellGalaxy.protocol;

import com.talsatia.honeywellGalaxy.ReadContext;

import javax.baja.util.Lexicon;

public class Utilities
{
	public static String getTextFromLexicon (String key)
	{
		return lexicon.getText (key);
	}
	
	public static String byteToHexString (byte i)
	{
		byte data[] = new byte[1];
		data [0] = i;
		return toHexString (data);
	}
	
	/**
	 * Copies byteCount bytes starting at firstByte; a null array or a zero count throws
	 * IllegalArgumentException, and a range past the end throws from the array access.
	 */
	public static String packetToHexString (byte[] b, 
											int firstByte, 
											int byteCount)
	{
		if (b == null || byteCount == 0)
		{
			throw new IllegalArgumentException ("byte array null, or length is zero");
		}
		byte data[] = new byte [byteCount];
		for (int i = 0; i < byteCount; i++)
		{
			data[i] = b[firstByte+i];
		}
		return toHexString (data);
	}
	
	public static String packetToHexString (byte[] b, int byteCount)
	{
		if (b == null || byteCount == 0)
		{
			throw new IllegalArgumentException ("byte array null, or length is zero");
		}
		byte data[] = new byte [byteCount];
		for (int i = 0; i < byteCount; i++)
		{
			data [i] = b [i];
		}
		
		return toHexString(data);
	}
	
	public static String packetToHexString (byte[] b)
	{
		if (b == null || b.length == 0)
		{
			throw new IllegalArgumentException ("byte array null, or length is zero");
		}
		byte data [] = new byte [b.length];
		for (int i = 0; i < b.length; i++)
		{
			data[i] = b[i];
		}
		return toHexString (data);
	}

	public static String toHexString (byte[] b)
	{
		if (b == null)
		{
			throw new IllegalArgumentException ("byte array is null");
		}
		
		StringBuffer buffer = new StringBuffer (b.length*2);
		
		for (int i=0; i<b.length; i++)
		{
			// Masking then using an unsigned shift keeps negative bytes correct: 0xF3 gives 'F'
			// then '3'.
			buffer.append (hexChar [(b[i]&0xf0) >>> 4]);
			buffer.append (hexChar [b[i]&0x0f]);
		}
		
		return buffer.toString ();
	}
	
	public static String makePrintable (byte[] buffer, 
										int firstPos, 
										int bufferLen)
	{
		StringBuffer returnString = new StringBuffer ();
		
		for (int i=firstPos; i<firstPos+bufferLen; i++)
		{
			// Bytes are signed, so any value 0x80 or above is negative and goes to the hex branch.
			if (buffer [i]>=0x20 &&			// 32 is the first ASCII-printable char
				buffer [i]<=0x7e)			// 126 is the last ASCII-printable char
			{
				returnString.append (new String (buffer, i, 1));
			}
			else
			{
				// A carriage return 0x0D appears as {0x0D}.
				returnString.append ("{0x" + byteToHexString (buffer[i]) + '}');
			}
		}
		return returnString.toString ();
	}
	
	// cached class reference used to build the lexicon
	static Class cachedUtilitiesClass;

	public static final ReadContext readContext = new ReadContext ();
	
	/**
	 * cachedUtilitiesClass is still null here, so class_ runs; the array class name is resolved,
	 * and its component type, Utilities itself, builds the lexicon.
	 */
	public static final Lexicon lexicon =
	Lexicon.make (cachedUtilitiesClass != null? cachedUtilitiesClass : (cachedUtilitiesClass = class_ ("[Lcom.talsatia.honeywellGalaxy.protocol.Utilities;", false)));	
	
	static Class class_ (String className, boolean asArrayType)
	{
		try
		{
			Class cls = Class.forName (className);
			if (!asArrayType)
			{
				// With asArrayType false, the array class is reduced to its element class.
				cls = cls.getComponentType ();
			}
			return cls;
		}
		catch (ClassNotFoundException e)
		{
			// A failed lookup is rethrown as NoClassDefFoundError, which fails this class's static
			// initialisation.
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}
	
	/**
	 * Indexed by a nibble value 0..15; the letters are upper case.
	 */
	static char[] hexChar =
	new char []
	{
		'0', '1', '2', '3',
			'4', '5', '6', '7',
				'8', '9', 'A', 'B',
					'C', 'D', 'E', 'F'
	};
}
