/*
 * Builds a device-information record from at least six raw bytes. fromBytes reads each byte as an
 * unsigned value from 0 to 255 and passes them to the constructor. The constructor derives two
 * version strings from those values.
 */
package ce.com.cenewbluesdk.entity.k6;

import java.io.Serializable;
import java.util.Arrays;

public class K6_DevInfoStruct implements Serializable {
    private static final long serialVersionUID = 3765629512912029068L;


    String hardwareVersion;
    String softwareVersion;
    private int deviceType;
    private int majorVersion;
    private int minorVersion;
    private int revision;
    private int buildNumber;
    private int subBuild;

    public K6_DevInfoStruct() {}

    /**
     * For example, bytes {1,2,3,4,5,6} give softwareVersion "2.3.4.5.6" and hardwareVersion "3".
     * Byte 0 becomes deviceType, which neither string includes.
     */
    public static K6_DevInfoStruct fromBytes(byte[] bytes){
        // Prints the raw array to standard output before decoding.
        System.out.println("收到的设备信息字节:"+ Arrays.toString(bytes));
        return new K6_DevInfoStruct(bytes[0]&0xff,(bytes[1]&0xff),(bytes[2]&0xff),(bytes[3]&0xff),(bytes[4]&0xff),(bytes[5]&0xff));
    }

    public K6_DevInfoStruct(int deviceType,int majorVersion,int minorVersion,int revision,int buildNumber,int subBuild){
        this.deviceType=deviceType;
        this.majorVersion=majorVersion;
        this.minorVersion = minorVersion;
        this.revision = revision;
        this.buildNumber = buildNumber;
        this.subBuild = subBuild;
        // The hardware string is just the minor version number, so it repeats the second part of
        // the software string.
        this.hardwareVersion =minorVersion+"";
        this.softwareVersion =majorVersion+"."+minorVersion+"."+revision+"."+buildNumber+"."+subBuild;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    @Override
    public String toString() {
        return "Dev_Info_Struct_K3{" +
                "hardwareVer='" + hardwareVersion + '\'' +
                ", softwareVer='" + softwareVersion + '\'' +
                '}';
    }
}
