// Stand-in for the host framework's interface of things that hold devices.
package javax.baja.driver;

public interface BIDeviceFolder extends javax.baja.sys.BInterface
{
  BDeviceNetwork getNetwork();
}
