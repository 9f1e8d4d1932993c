/*
 * Holds the enclosing BIndividualDeviceAddressFE reference passed at construction.
 */
package com.tridium.knxnetIp.ui.editors;

final class BIndividualDeviceAddressFE$1
{
  BIndividualDeviceAddressFE$1(BIndividualDeviceAddressFE outer)
  {
    this.outer=outer;
  }

  final BIndividualDeviceAddressFE outer;
}
