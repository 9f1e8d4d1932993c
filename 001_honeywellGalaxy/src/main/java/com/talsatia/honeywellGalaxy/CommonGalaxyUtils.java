package com.talsatia.honeywellGalaxy;

import com.tridium.ddf.comm.IDdfDataFrame;

/**
 * Utility class for common Galaxy protocol functions
 */
public final class CommonGalaxyUtils {
  
  /**
   * Returns a full cloned copy of the byte array from a frame
   * @param frame IDdfDataFrame containing the bytes to be cloned
   * @return a copy of the byte array from the frame
   */
  public static final byte[] cloneFrameData(IDdfDataFrame frame) {
    // Copies only getFrameSize() bytes, so any unused capacity left in the frame's backing array
    // is dropped.
    byte[] dataFromGivenFrame = frame.getFrameBytes();
    
    //create data frame & copy over bytes from the received frame
    byte[] clonedData = new byte[frame.getFrameSize()];
    System.arraycopy(dataFromGivenFrame, 0, clonedData, 0, clonedData.length);
    
    return clonedData;
  }
  
  //class can't be instantiated from elsewhere
  private CommonGalaxyUtils() { }


}
