package examples;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BStation;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.EdeCursor;
import com.tridium.bacnetEde.wb.BWbEdeService;

/**
 * Starts 002_bacnetEde as the host would. The part talks to no device: it reads EDE files (setting
 * ede.dir, a folder with plant.csv and units.csv; by default a small pair written here). A station with a
 * BACnet network and one device; the EDE service reads the file, then its device discovery job is refused
 * by the licence check, as the network is.
 */
public class BacnetEdeStart
{
  public static void main(String[] args) throws Exception
  {
    // A temporary folder is used only when ede.dir is unset.
    File dir = new File(System.getProperty("ede.dir", Files.createTempDirectory("ede").toString()));
    // An existing plant.csv is kept; units.csv is written only together with it.
    if (!new File(dir, "plant.csv").exists())
    {
      Files.write(new File(dir, "plant.csv").toPath(), Arrays.asList(
        "PROJECT_NAME,Example,,,,,,,,,,,,,,",
        "AHU1,100,AHU1-Controller,8,100,Air handler,,,,N,N,,,,,",
        "AHU1.SAT,100,SupplyTemp,0,1,Supply air temp,20.0,0,50,N,Y,40,5,,62,",
        "AHU1.TL,100,SupplyTempLog,20,3,Trend of supply temp,,,,N,N,,,,,"));
      Files.write(new File(dir, "units.csv").toPath(), Arrays.asList("62,degrees Celsius"));
    }
    System.setProperty("baja.home", dir.getAbsolutePath());

    BStation station = new BStation();
    BBacnetNetwork network = new BBacnetNetwork();
    BBacnetDevice device = new BBacnetDevice();
    // Object type 8, instance 100, matching the device row AHU1 in plant.csv and the config's
    // device instance 100.
    device.getConfig().getDeviceObject().setObjectId(BBacnetObjectIdentifier.make(8, 100));
    network.add("AHU1", device);
    station.add("BacnetNetwork", network);
    station.start();

    BWbEdeService service = BWbEdeService.getService();
    BEdeConfig config = new BEdeConfig();
    config.setConfigName("plant");
    config.setEdePath(BOrd.make("file:" + new File(dir, "plant.csv").getAbsolutePath()));
    config.setUnitsPath(BOrd.make("file:" + new File(dir, "units.csv").getAbsolutePath()));
    config.setDeviceObjInstance(100);
    service.add("plant", config);

    System.out.println("EDE records:");
    // The cursor yields one record per object row of plant.csv.
    EdeCursor c = (EdeCursor)service.getReader(config).cursor();
    while (c.next())
    {
      BEdeRecord r = (BEdeRecord)c.get();
      System.out.println("  " + r.getKeyName() + ": " + r.getObjectType() + " " + r.getObjInstance() + " of device " + r.getDeviceObjInstant() + " " + r.getUnits());
    }

    BJob job = (BJob)service.submitDeviceDiscovery(config, network, null).get();
    // Waits at most 5 s; the state is printed whether or not the job has finished.
    job.join(5000);
    System.out.println("Device discovery job: " + job.getJobState() + " (" + job.log() + ")");

    station.dump(System.out);
    station.stop();
  }
}
