// Stand-in for the host framework's ddf data frame: the bytes of one frame read from or written to the line.
package com.tridium.ddf.comm;

import javax.baja.sys.BSimple;

public interface IDdfDataFrame
{
  byte[] getFrameBytes();
  int getFrameSize();
  BSimple getFrameTag();
  IDdfDataFrame getFrameCopy();
}
