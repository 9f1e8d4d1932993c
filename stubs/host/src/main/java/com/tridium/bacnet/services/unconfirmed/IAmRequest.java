// Stand-in for the host framework's BACnet I-Am request: what a device announces about itself.
package com.tridium.bacnet.services.unconfirmed;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetSegmentation;

public class IAmRequest
{
  public IAmRequest(BBacnetObjectIdentifier objectId, int maxAPDULengthAccepted,
                    BBacnetSegmentation segmentationSupported, int vendorId)
  {
    this.objectId = objectId;
    this.maxAPDULengthAccepted = maxAPDULengthAccepted;
    this.segmentationSupported = segmentationSupported;
    this.vendorId = vendorId;
  }

  public BBacnetObjectIdentifier getObjectId() { return objectId; }
  public int getMaxAPDULengthAccepted() { return maxAPDULengthAccepted; }
  public BBacnetSegmentation getSegmentationSupported() { return segmentationSupported; }
  public int getVendorId() { return vendorId; }

  private final BBacnetObjectIdentifier objectId;
  private final int maxAPDULengthAccepted;
  private final BBacnetSegmentation segmentationSupported;
  private final int vendorId;
}
