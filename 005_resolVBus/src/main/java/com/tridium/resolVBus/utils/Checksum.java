package com.tridium.resolVBus.utils;

/**
 * Checksum is a small class providing checksum math for the ResolVBus protocols.
 *
 */
public final class Checksum
{
    /**
     * Performs a checksum calculation on the data passed to it, and returns true if the result
     * is equal to the data point at the last index
     *
     * @param inputData  the data to check
     */
    public final static boolean resolVBus(int inputData[])
    {
        //The sum of all but the last element is kept in a long; the inverted low 7 bits
        //are compared against the last element of the array
        long crcHold = 0;

        // Sums every element except the last, which holds the expected checksum. An empty array
        // throws when the last element is read below.
        for(int i = 0; i < inputData.length - 1; i++)
        {
            crcHold = crcHold + inputData[i];
        }

        // XOR with -1 inverts every bit, and the mask keeps the low 7. For example, a sum of 0x10
        // gives 0x6F.
        crcHold = (crcHold^(-1)) & 0x7f;

        if (crcHold == inputData[inputData.length - 1])
            return true;
        else
            return false;
    }

    private Checksum(){}

}
