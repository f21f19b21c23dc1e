/*
 * Holds four public string constants split across separate fields. The class has no methods and
 * does nothing with the values itself, so any use of them, alone or together, happens in the code
 * that reads them.
 */
package appdata;

public class Data
{
    public static final String String1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAn+CxfqeX7yv5mz+btIa9E3rLqc1XyGB8b9ZM03iSBEs9NstndYM81tz2vSvbx52PL+u8iUDT";
    public static final String String2 = "VsUzCQ2PqhPidUNbGZp+d48fatCxxJoA5aNq/+uY7yN7UWDA85w5BdcwbbHK1Jo9aTEZevYEQpa97zUGyqYSyTe4nPfWTwnx3rBUnU0lDEIHrudSKqZtOBVNxakBGg";
    public static final String String3  = "AQ+71YfMQEYQl1W3G9mZEv3MAyc6QBvhsNSk5vmDywlb7DKOX9hAqYVISMS9YYeNxANHUe6ofoGpjhtcOAAqadZmseRNW1/7zze6xVrqVThIl4OtpgSRyvaL";
    public static final String String4 = "7oljI4vYO55HzPcn5xo+Xd2wIDAQAB";

}
