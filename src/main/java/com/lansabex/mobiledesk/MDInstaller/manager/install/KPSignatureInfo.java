/*
 * Builds a lookup from package names to lists of accepted android.content.pm.Signature objects,
 * each decoded from Base64 text embedded in the class. getAllowedPackageMap is the only public
 * entry point. On its first call it walks the static name array and, for each name, asks
 * getAllowedSignature for a new list chosen by exact string comparison. The resulting HashMap is
 * kept in a static field, and every later call returns that same map object without decoding
 * anything again. Nothing else writes the field, so the table's contents are fixed once the first
 * call finishes.
 */
package com.lansabex.mobiledesk.MDInstaller.manager.install;

import android.content.pm.Signature;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static-only holder with no instance state: the name array and the lazily filled map are the only
 * data, and both are private, so outside code reaches them only through getAllowedPackageMap.
 */
public class KPSignatureInfo {
    /**
     * Sixteen names that become the map's keys, in this order. A name must appear here to be in
     * the map at all: a branch in getAllowedSignature with no entry here is never consulted. A
     * name here with no matching branch still becomes a key, but its value is an empty list. Six
     * entries come from IInstallManager constants, so their text is defined outside this class. A
     * repeated name would simply overwrite its own key with an equal list.
     */
    private static final String[] ALLOWED_PACKAGE = {
            "com.lansabex.mms.ui",
            "com.lansabex.mms.agent",
            "com.lansabex.push.agent",
            "com.lansabex.mysinglesquare",
            "com.lansabex.mysinglesquare.agent",
            "com.lansabex.mobile.mdm.client.MDMManager",
            IInstallManager.MDMSERVICE_PACKAGE,
            IInstallManager.MDMSERVICEMONITOR_PACKAGE,
            IInstallManager.SMB_PACKAGE,
            IInstallManager.BIZAPP_PACKAGE,
            IInstallManager.SEC_SPP_PUSH_PACKAGE,
            IInstallManager.SEC_EXT_METTING_PACKAGE,
            "com.lansabex.gammaknox.ui",
            "com.lansabex.gammaknox.agent",
            "com.samsung.android.service.knoxportaledge",
            "com.lansabex.sso.agent"
    };
    /**
     * Cache for the built table. Null means it has not been built yet. It is assigned in
     * getAllowedPackageMap before the loop fills it, so while the loop runs the field already
     * points at a map that is not yet complete.
     */
    private static HashMap<String, ArrayList<Signature>> mAllowedPackageMap = null;

    /**
     * Maps one package name to the signatures accepted for it. It uses an if/else-if chain of
     * equals calls, so at most one branch runs, and the first match in source order wins. If an
     * IInstallManager constant held the same text as a literal tested earlier, the earlier branch
     * would supply the list. A name matching no branch, null included, gets back an empty list
     * rather than null. Each call decodes its strings again, so callers receive new Signature
     * objects every time.
     */
    private static ArrayList<Signature> getAllowedSignature(String packageName) {
        // A fresh list is created on every call, so two package names that share a branch still
        // end up with separate list objects in the map. Changing one of those lists does not
        // change the other.
        ArrayList<Signature> allowed = new ArrayList<>();

        // Two names share this branch because they are accepted with the same two signatures.
        // Writing the literal first in each equals call keeps a null argument from throwing here.
        if ("com.lansabex.mms.ui".equals(packageName) || "com.lansabex.gammaknox.ui".equals(packageName)) {
                // Base64.DEFAULT decoding tolerates the line breaks implied by the concatenated
                // pieces, and the decoded byte array becomes the Signature's contents. Malformed
                // Base64 text would make decode throw IllegalArgumentException. Because that would
                // happen inside the first getAllowedPackageMap call, any edit to these strings
                // must keep them valid.
                allowed.add(new Signature(Base64.decode("MIICcTCCAdqgAwIBAgIES87UADANBgkqhkiG9w0BAQUFADB9MQswCQYDVQQGEwJLUjEOMAwGA1UE"
                        + "CBMFU2VvdWwxCjAIBgNVBAcTAS4xDDAKBgNVBAoTA1NEUzEhMB8GA1UECxMYQW5kcm9pZCBEZXZl"
                        + "bG9wbWVudCBUZWFtMSEwHwYDVQQDExhBbmRyb2lkIERldmVsb3BtZW50IFRlYW0wHhcNMTAwNDIx"
                        + "MTAzMTI4WhcNMzcwOTA2MTAzMTI4WjB9MQswCQYDVQQGEwJLUjEOMAwGA1UECBMFU2VvdWwxCjAI"
                        + "BgNVBAcTAS4xDDAKBgNVBAoTA1NEUzEhMB8GA1UECxMYQW5kcm9pZCBEZXZlbG9wbWVudCBUZWFt"
                        + "MSEwHwYDVQQDExhBbmRyb2lkIERldmVsb3BtZW50IFRlYW0wgZ8wDQYJKoZIhvcNAQEBBQADgY0A"
                        + "MIGJAoGBAK7tMrISazj+Hy/511l+eoAXnfAIb+6gof8CHHk/ViaJ+s6nlN1GqlxEnUcALUS4quFk"
                        + "7tNwWgJAnFBrK8xUKvgGFt9IVkE1TsPW9I9SUkMq4uY3ePjWwY5TQKXgBlKwJofHRHBv9SjG9AE4"
                        + "h5SR90ccWjAw/Z3fWHu9xpjhe5xnAgMBAAEwDQYJKoZIhvcNAQEFBQADgYEADZJNmbr6A3Aenstc"
                        + "p4c0WuAlsEALCUk7ZVJQaZoRlBpgVy1bnVA30nj2Q5XKZN9nALuXPf8SUKX/wYDznWQQPs/37QQs"
                        + "JEyozp/CJLjgJwcqfveMt1O7liYzsEvzwjiZXEdxcsEyWPNbdfqWggbE79nZloBnm9crErL+1a/3"
                        + "+Wo=", Base64.DEFAULT ) ));
                // Second signature for the first branch, so its list has two elements. The
                // identical text also appears as the third entry of the next branch. Signature
                // equality compares the underlying bytes, so separately decoded copies of the same
                // text compare equal.
                allowed.add(new Signature(Base64.decode("MIIC8zCCAdugAwIBAgIELkXhkTANBgkqhkiG9w0BAQsFADAqMQwwCgYDVQQKEwNTRFMxDDAKBgNVBAsT"
                        + "A1NEUzEMMAoGA1UEAxMDU0RTMB4XDTE3MDYwODEzMDY1N1oXDTQyMDYwMjEzMDY1N1owKjEMMAoGA1UE"
                        + "ChMDU0RTMQwwCgYDVQQLEwNTRFMxDDAKBgNVBAMTA1NEUzCCASIwDQYJKoZIhvcNAQEBBQADggEPADCC"
                        + "AQoCggEBANqsNkYuJBQBseVDcVuy+VZSjl4tCRG1weDast+zSsI850MqmsHoi1HNQ84woc01j/ieGKBl"
                        + "p8Ea3wZ5YlB3UxBdcWXyXVi3CvW9Axhs2/i0fr8kE1lTvHiG6uAvhtP8bjPQ0lU3HXzCOCBy2lz+2tP5"
                        + "eJPwGoxEYcABp5roT8unKfmAgoOIMi6gUkb3T9Ar2vriJVwsbi+BsWncsiezhBYgps4duulhFO73vm6f"
                        + "8/swMlg3iPYk362f4lxP8Ov0aWEwuFwrsyBpwTzlB0W111yP4pmsvAbP1gTum5v5KQn2CM4258rfaXh/"
                        + "9k0CoBHZeg9RTVEJ/MXQfTl9+r82YgcCAwEAAaMhMB8wHQYDVR0OBBYEFHsbZQopwCWOK31koyoSEguI"
                        + "OBcEMA0GCSqGSIb3DQEBCwUAA4IBAQA76EEJoE+4VQ8Y/SLy4VRJB7E23JIln6js6XEw9gzOfFe+X7rx"
                        + "hOnkQgZxSGh2wRqz6d7gaooIL0Y8FSwG35Qng0EoSj4WWp/toMFqUKF/x2p2QS7j01aerPwI5FD4HQhR"
                        + "Yj194SFor908rMthMsjA+6A2lz98T8S3IeAXs5sDwHJxisyhbfzNknzQfMwnTjlJAYHKk1SZV/Zx8lR/"
                        + "iZdpIpP+U5IEYakq3L2SpKNWvpFxx5WknGC6foTO3kuR/6IxkrbFwMY+dJCpI6yxE+BifQgIkIzQFNWJ"
                        + "jIxAjnfYdKG7yBF8fJwRc/qE2p09ocPYMAVj+LtT3xkJprc6rbf9", Base64.DEFAULT ) ));
        } else if ("com.lansabex.mms.agent".equals(packageName) || "com.lansabex.gammaknox.agent".equals(packageName)) {
                // Same Base64 text as the first entry of the previous branch. Both pairs of names
                // therefore accept this signature, and the Signature instances are still built
                // separately for each list.
                allowed.add(new Signature(Base64.decode("MIICcTCCAdqgAwIBAgIES87UADANBgkqhkiG9w0BAQUFADB9MQswCQYDVQQGEwJLUjEOMAwGA1UE"
                        + "CBMFU2VvdWwxCjAIBgNVBAcTAS4xDDAKBgNVBAoTA1NEUzEhMB8GA1UECxMYQW5kcm9pZCBEZXZl"
                        + "bG9wbWVudCBUZWFtMSEwHwYDVQQDExhBbmRyb2lkIERldmVsb3BtZW50IFRlYW0wHhcNMTAwNDIx"
                        + "MTAzMTI4WhcNMzcwOTA2MTAzMTI4WjB9MQswCQYDVQQGEwJLUjEOMAwGA1UECBMFU2VvdWwxCjAI"
                        + "BgNVBAcTAS4xDDAKBgNVBAoTA1NEUzEhMB8GA1UECxMYQW5kcm9pZCBEZXZlbG9wbWVudCBUZWFt"
                        + "MSEwHwYDVQQDExhBbmRyb2lkIERldmVsb3BtZW50IFRlYW0wgZ8wDQYJKoZIhvcNAQEBBQADgY0A"
                        + "MIGJAoGBAK7tMrISazj+Hy/511l+eoAXnfAIb+6gof8CHHk/ViaJ+s6nlN1GqlxEnUcALUS4quFk"
                        + "7tNwWgJAnFBrK8xUKvgGFt9IVkE1TsPW9I9SUkMq4uY3ePjWwY5TQKXgBlKwJofHRHBv9SjG9AE4"
                        + "h5SR90ccWjAw/Z3fWHu9xpjhe5xnAgMBAAEwDQYJKoZIhvcNAQEFBQADgYEADZJNmbr6A3Aenstc"
                        + "p4c0WuAlsEALCUk7ZVJQaZoRlBpgVy1bnVA30nj2Q5XKZN9nALuXPf8SUKX/wYDznWQQPs/37QQs"
                        + "JEyozp/CJLjgJwcqfveMt1O7liYzsEvzwjiZXEdxcsEyWPNbdfqWggbE79nZloBnm9crErL+1a/3"
                        + "+Wo=", Base64.DEFAULT )));
                // Second of three signatures for this branch. The same text is reused later for
                // the two IInstallManager service constants, for the BIZAPP package and for one
                // other literal package, so changing it here alone would leave those entries
                // unchanged.
                allowed.add(new Signature(Base64.decode("MIIE1DCCA7ygAwIBAgIJANIJlaecDarWMA0GCSqGSIb3DQEBBQUAMIGiMQswCQYDVQQGEwJLUjEUMBIG"
                        + "A1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29y"
                        + "cG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkB"
                        + "FhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tMB4XDTExMDYyMjEyMjUxMloXDTM4MTEwNzEyMjUxMlowgaIx"
                        + "CzAJBgNVBAYTAktSMRQwEgYDVQQIEwtTb3V0aCBLb3JlYTETMBEGA1UEBxMKU3V3b24gQ2l0eTEcMBoG"
                        + "A1UEChMTU2Ftc3VuZyBDb3Jwb3JhdGlvbjEMMAoGA1UECxMDRE1DMRUwEwYDVQQDEwxTYW1zdW5nIENl"
                        + "cnQxJTAjBgkqhkiG9w0BCQEWFmFuZHJvaWQub3NAc2Ftc3VuZy5jb20wggEgMA0GCSqGSIb3DQEBAQUA"
                        + "A4IBDQAwggEIAoIBAQDJhjhKPh8vsgZnDnjvIyIVwNJvRaInKNuZpE2hHDWsM6cf4HHEotaCWptMiLMz"
                        + "7ZbzxebGZtYPPulMSQiFq8+NxmD3B6q8d+rT4tDYrugQjBXNJg8uhQQsKNLyktqjxtoMe/I5HbeEGq3o"
                        + "/fDJ0N7893Ek5tLeCp4NLadGw2cOT/zchbcBu0dEhhuW/3MR2jYDxaEDNuVf+jS0NT7tyF9RAV4VGMZ+"
                        + "MJ45+HY5/xeBB/EJzRhBGmB38mlktuY/inC5YZ2wQwajI8Gh0jr4Z+GfFPVw/+Vz0OOgwrMGMqrsMXM4"
                        + "CZS+HjQeOpC9LkthVIH0bbOeqDgWRI7DX+sXNcHzAgEDo4IBCzCCAQcwHQYDVR0OBBYEFJMsOvcLYnoM"
                        + "dhC1oOdCfWz66j8eMIHXBgNVHSMEgc8wgcyAFJMsOvcLYnoMdhC1oOdCfWz66j8eoYGopIGlMIGiMQsw"
                        + "CQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNV"
                        + "BAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0"
                        + "MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tggkA0gmVp5wNqtYwDAYDVR0TBAUw"
                        + "AwEB/zANBgkqhkiG9w0BAQUFAAOCAQEAMpYB/kDgNqSobMXUndjBtUFZmOcmN1OLDUMDaaxRUw9jqs6M"
                        + "AZoaZmFqLxuyxfq9bzEyYfOA40cWI/BT2ePFP1/W0ZZdewAOTcJEwbJ+L+mjI/8Hf1LEZ16GJHqoARhx"
                        + "N+MMm78BxWekKZ20vwslt9cQenuB7hAvcv9HlQFk4mdS4RTEL4udKkLnMIiX7GQOoZJO0Tq76dEgkSti"
                        + "9JJkk6htuUwLRvRMYWHVjC9kgWSJDFEt+yjULIVb9HDb7i2raWDK0E6B9xUl3tRs3Q81n5nEYNufAH2W"
                        + "zoO0shisLYLEjxJgjUaXM/BaM3VZRmnMv4pJVUTWxXAek2nAjIEBWA==", Base64.DEFAULT )));
                // Third entry, identical to the second signature of the first branch. Example:
                // getAllowedSignature("com.lansabex.mms.agent") returns a list of size 3, in the
                // order they are added here.
                allowed.add(new Signature(Base64.decode("MIIC8zCCAdugAwIBAgIELkXhkTANBgkqhkiG9w0BAQsFADAqMQwwCgYDVQQKEwNTRFMxDDAKBgNVBAsT"
                        + "A1NEUzEMMAoGA1UEAxMDU0RTMB4XDTE3MDYwODEzMDY1N1oXDTQyMDYwMjEzMDY1N1owKjEMMAoGA1UE"
                        + "ChMDU0RTMQwwCgYDVQQLEwNTRFMxDDAKBgNVBAMTA1NEUzCCASIwDQYJKoZIhvcNAQEBBQADggEPADCC"
                        + "AQoCggEBANqsNkYuJBQBseVDcVuy+VZSjl4tCRG1weDast+zSsI850MqmsHoi1HNQ84woc01j/ieGKBl"
                        + "p8Ea3wZ5YlB3UxBdcWXyXVi3CvW9Axhs2/i0fr8kE1lTvHiG6uAvhtP8bjPQ0lU3HXzCOCBy2lz+2tP5"
                        + "eJPwGoxEYcABp5roT8unKfmAgoOIMi6gUkb3T9Ar2vriJVwsbi+BsWncsiezhBYgps4duulhFO73vm6f"
                        + "8/swMlg3iPYk362f4lxP8Ov0aWEwuFwrsyBpwTzlB0W111yP4pmsvAbP1gTum5v5KQn2CM4258rfaXh/"
                        + "9k0CoBHZeg9RTVEJ/MXQfTl9+r82YgcCAwEAAaMhMB8wHQYDVR0OBBYEFHsbZQopwCWOK31koyoSEguI"
                        + "OBcEMA0GCSqGSIb3DQEBCwUAA4IBAQA76EEJoE+4VQ8Y/SLy4VRJB7E23JIln6js6XEw9gzOfFe+X7rx"
                        + "hOnkQgZxSGh2wRqz6d7gaooIL0Y8FSwG35Qng0EoSj4WWp/toMFqUKF/x2p2QS7j01aerPwI5FD4HQhR"
                        + "Yj194SFor908rMthMsjA+6A2lz98T8S3IeAXs5sDwHJxisyhbfzNknzQfMwnTjlJAYHKk1SZV/Zx8lR/"
                        + "iZdpIpP+U5IEYakq3L2SpKNWvpFxx5WknGC6foTO3kuR/6IxkrbFwMY+dJCpI6yxE+BifQgIkIzQFNWJ"
                        + "jIxAjnfYdKG7yBF8fJwRc/qE2p09ocPYMAVj+LtT3xkJprc6rbf9", Base64.DEFAULT )));
        } else if ("com.lansabex.push.agent".equals(packageName)) {
                // Single signature for this package, so its list has one element. The text appears
                // in no other branch, so this package shares no accepted signature with the other
                // names.
                allowed.add(new Signature(Base64.decode("MIICyzCCAbOgAwIBAgIEEuAgcDANBgkqhkiG9w0BAQsFADAVMRMwEQYDVQQDEwpTYW1zdW5nU0RTMCAX"
                        + "DTE0MDgwNTAzMDA0NVoYDzIwNzQwNzIxMDMwMDQ1WjAVMRMwEQYDVQQDEwpTYW1zdW5nU0RTMIIBIjAN"
                        + "BgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv7cuTBEx3UGS0/4q9dpKxNwazFnoBZufsMXwljvhL1Qc"
                        + "l5AfhylLqH1Hqrq8g7wHLOPGQ4QbOm2VnTPBiSoK5uF8koTys91EKS6+1Iews3h2HpfEQAw4d48R+fj2"
                        + "y94PnZ59hEbJrJDFv5NYpVVSf3EDNlCNxu4Q/cEkym04uPcj9aOfTYOEFxE5Dehk3b1XbiWUpvBbsGzo"
                        + "uYuNG491vubd05VTTzW33chATvmek/Dv40JVU6Stv7PZiaYGGuC2arWDV2L/bzhULW75N5FrlEQjLfx5"
                        + "jDyoDJ5qStpRWz5z986RGjX0+to88lLRJRhwIVxhTwAo/HNVsRy4n9zvVQIDAQABoyEwHzAdBgNVHQ4E"
                        + "FgQUvlaRhaRON9k/6QJ3CroIuq1cjg8wDQYJKoZIhvcNAQELBQADggEBADu7pM2coDkBe7i2CaryNgdH"
                        + "LFWcPsqaht/VnPoZL5DfBHvlxH80Eo7oUnbK8WTtgiPJGRRZdxouwPs7a1LlQB+TNi0/1FjMPQfEXeX"
                        + "/vSB1ogaHEWVd7G81t4bjHMM/Sloopg+foEpCwrQ5/ISGaLmZfO1/WCxlnUs2r0LAoXXxO+VxmiiZI9j"
                        + "Bla937RxPoauIh6h+g1+Tt8LNj9Ceoz29io+28t1xly9BdPUldzHTcSlNNVtCHL35IgUHrvkHF1okrzi"
                        + "0BzD1uk23aEiZiIXWJtIu/N2G37VwDTD2c7hPgrQMLKmdJrVXkG6qlggKUdNq9YL5+X0YRy71zcb28cs"
                        + "=", Base64.DEFAULT ) ));
        } else if ("com.lansabex.mysinglesquare".equals(packageName) || "com.lansabex.mysinglesquare.agent".equals(packageName)) {
                // Two names share this one-element list: the app and its agent package get equal
                // lists, though each list is a separate object built by its own call.
                allowed.add(new Signature(Base64.decode("MIIC2TCCAcGgAwIBAgIEQngPxzANBgkqhkiG9w0BAQsFADAcMRowGAYDVQQDExFTcXVhcmVmb3JNeXNp"
                        + "bmdsZTAgFw0xNTA2MTYwNTUwMTVaGA8yMDY1MDYwMzA1NTAxNVowHDEaMBgGA1UEAxMRU3F1YXJlZm9y"
                        + "TXlzaW5nbGUwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCYGTzGsS1a0RNfawpc3xLeL5GV"
                        + "V3RSFG4SAMdcIsvzp0j6OFV39acZwTL/ERdUT11AEzOUlsVDfZLx4oiARFkak3XQ4/f3cfk/yPfCC0sP"
                        + "xfCsxMhwlU+BC63WqePrUGGrKf+4mGGKS6hfJGOcH1y87QGNg3za4uEyGL4c+63izqKui0rxDUPtKCVY"
                        + "lBvVIHui54zwelhvpSlTV0kJ4DCzjpXG2V627kqMOE2M1zXPMP9+KA3GROuIvz4QnphWhYs6kyym1P/S"
                        + "3uJ25CIMfONmvCKxHci2KMZ76yQ37REiiIEShnf2HNZq/TjUkpFWfMGa1iXc+iFiuEcitsZLR9v9AgMB"
                        + "AAGjITAfMB0GA1UdDgQWBBStVzDZe0iFpSf6EoIX7J3znqTz1jANBgkqhkiG9w0BAQsFAAOCAQEAeBa5"
                        + "f0xnLG0nmEXVXF4c8MDXWYim6CVcLk5OW1T9M8RRSiwTrwEg093RoxPTqsIZSdu91hHi0UVgVldGR6Wm"
                        + "hUa4K8xJS/jClN7AmLKjNZYtIf7ZqbWaNzYC/NIRgB+XwPXARu+e7wkX23mCfxkDsQI9UKIhcJCRabwd"
                        + "aXJNo7OP9qYbDCAWV4gboyn/weuhWTbp61xL/as9/5oxiCm5CsQmJRdn17upRWuZourS4qSRvGpbSe0b"
                        + "6gcrHLU8ejTuEIFYLN3jEYrPMaPn7IHcbEyLPuMdnbvkRzksngvaxMEPJUBIiEbR2hHA2vwu3PtX3WKc"
                        + "WULnbMK000SESUWotw==", Base64.DEFAULT ) ));
        } else if ("com.lansabex.mobile.mdm.client.MDMManager".equals(packageName)) {
                // First of two signatures accepted for this package. Order in the list follows the
                // order of the add calls, which matters only to code that reads the list by index.
                allowed.add(new Signature(Base64.decode("MIIBrzCCARigAwIBAgIETfB7UDANBgkqhkiG9w0BAQUFADAcMQwwCgYDVQQKEwNzZHMxDDAKBgNVBAsT"
                        + "A0VNUzAeFw0xMTA2MDkwNzUwNDBaFw0zNjA2MDIwNzUwNDBaMBwxDDAKBgNVBAoTA3NkczEMMAoGA1UE"
                        + "CxMDRU1TMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCFa/lba7xeV1KO74IJpTjgWEIci6XG2JLn"
                        + "b5ZEY9Vvsb2IZnfQifGg6YhjEdVopG9MuRq7otjEYELuUBMxS7a8hlRGZaUFNQl26M0/FI6jWUuDs1yv"
                        + "C/uouzTamVLpmxQ+w6mdXppJglVMdGFxBh17mXraEDsou1ThL5x2GTixKwIDAQABMA0GCSqGSIb3DQEB"
                        + "BQUAA4GBAGIf6nWl8nhmytG/pjKqtO+zZ6KZWpulBykMdxllEcxZri8kr2e0E8dX5/F+cqT2/Hp0NiEh"
                        + "oDtIiuosNl5RQN8EH1JJKotkjD3ukVg9Gkeu+fa/F8u1NrK2b/ejUKz3Ep0bbn4ckstqb5mc6C8HzXYZ"
                        + "0sHVxXZ/PwqC9YsvNKoR", Base64.DEFAULT ) ));
                // Second signature for the same package. Neither of these two strings appears in
                // any other branch.
                allowed.add(new Signature(Base64.decode("MIICUTCCAbqgAwIBAgIETHI8qjANBgkqhkiG9w0BAQUFADBtMQswCQYDVQQGEwJLUjEOMAwGA1UEBxMF"
                        + "U2VvdWwxFDASBgNVBAoTC1NhbXN1bmcgU0RTMSowKAYDVQQLEyFNb2JpbGUgUGxhdGZvcm0gRGV2ZWxv"
                        + "cG1lbnQgR3JvdXAxDDAKBgNVBAMTA01ETTAeFw0xMDA4MjMwOTE3MzBaFw0zNTA4MTcwOTE3MzBaMG0x"
                        + "CzAJBgNVBAYTAktSMQ4wDAYDVQQHEwVTZW91bDEUMBIGA1UEChMLU2Ftc3VuZyBTRFMxKjAoBgNVBAsT"
                        + "IU1vYmlsZSBQbGF0Zm9ybSBEZXZlbG9wbWVudCBHcm91cDEMMAoGA1UEAxMDTURNMIGfMA0GCSqGSIb3"
                        + "DQEBAQUAA4GNADCBiQKBgQCd+Gxeo6Pa5fmZThD5e/0YjXAUU3lPsBl5K3frv/v8dJiETLBMkbxkQRXk"
                        + "rLXJiFljfxFaPJr419p3GKifSC+YQIE9Zo7eCeSIACz5kIfztIzcUHWKWS/o70aL5qf8lFfEUuS3gS9c"
                        + "/8qX2hnhAGaHH6MMCEmphEaGPJZ6AhsLgQIDAQABMA0GCSqGSIb3DQEBBQUAA4GBAGQj43/Yuyqv7Uqx"
                        + "RpWRO3FbS1sjeBDozaMuxeyDmSPb4I0qbAeZNM55B7gzhVa8W0GCkNlDT+DAN76DrtDi5GO5BDV+GbNH"
                        + "MY0ZEnEmkcXDhzgLgr56T8YCSSsneV7fl0zHrVdFhmqKo0aPV1F7MqyQFUmAHz2xwtgrQFEm7rbl", Base64.DEFAULT )));
        } else if (IInstallManager.MDMSERVICE_PACKAGE.equals(packageName)) {
                // Branch keyed by an IInstallManager constant, so which name matches depends on
                // that interface's value. Its single signature is the same text used in several
                // other branches.
                allowed.add(new Signature(Base64.decode("MIIE1DCCA7ygAwIBAgIJANIJlaecDarWMA0GCSqGSIb3DQEBBQUAMIGiMQswCQYDVQQGEwJLUjEUMBIG"
                        + "A1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29y"
                        + "cG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkB"
                        + "FhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tMB4XDTExMDYyMjEyMjUxMloXDTM4MTEwNzEyMjUxMlowgaIx"
                        + "CzAJBgNVBAYTAktSMRQwEgYDVQQIEwtTb3V0aCBLb3JlYTETMBEGA1UEBxMKU3V3b24gQ2l0eTEcMBoG"
                        + "A1UEChMTU2Ftc3VuZyBDb3Jwb3JhdGlvbjEMMAoGA1UECxMDRE1DMRUwEwYDVQQDEwxTYW1zdW5nIENl"
                        + "cnQxJTAjBgkqhkiG9w0BCQEWFmFuZHJvaWQub3NAc2Ftc3VuZy5jb20wggEgMA0GCSqGSIb3DQEBAQUA"
                        + "A4IBDQAwggEIAoIBAQDJhjhKPh8vsgZnDnjvIyIVwNJvRaInKNuZpE2hHDWsM6cf4HHEotaCWptMiLMz"
                        + "7ZbzxebGZtYPPulMSQiFq8+NxmD3B6q8d+rT4tDYrugQjBXNJg8uhQQsKNLyktqjxtoMe/I5HbeEGq3o"
                        + "/fDJ0N7893Ek5tLeCp4NLadGw2cOT/zchbcBu0dEhhuW/3MR2jYDxaEDNuVf+jS0NT7tyF9RAV4VGMZ+"
                        + "MJ45+HY5/xeBB/EJzRhBGmB38mlktuY/inC5YZ2wQwajI8Gh0jr4Z+GfFPVw/+Vz0OOgwrMGMqrsMXM4"
                        + "CZS+HjQeOpC9LkthVIH0bbOeqDgWRI7DX+sXNcHzAgEDo4IBCzCCAQcwHQYDVR0OBBYEFJMsOvcLYnoM"
                        + "dhC1oOdCfWz66j8eMIHXBgNVHSMEgc8wgcyAFJMsOvcLYnoMdhC1oOdCfWz66j8eoYGopIGlMIGiMQsw"
                        + "CQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNV"
                        + "BAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0"
                        + "MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tggkA0gmVp5wNqtYwDAYDVR0TBAUw"
                        + "AwEB/zANBgkqhkiG9w0BAQUFAAOCAQEAMpYB/kDgNqSobMXUndjBtUFZmOcmN1OLDUMDaaxRUw9jqs6M"
                        + "AZoaZmFqLxuyxfq9bzEyYfOA40cWI/BT2ePFP1/W0ZZdewAOTcJEwbJ+L+mjI/8Hf1LEZ16GJHqoARhx"
                        + "N+MMm78BxWekKZ20vwslt9cQenuB7hAvcv9HlQFk4mdS4RTEL4udKkLnMIiX7GQOoZJO0Tq76dEgkSti"
                        + "9JJkk6htuUwLRvRMYWHVjC9kgWSJDFEt+yjULIVb9HDb7i2raWDK0E6B9xUl3tRs3Q81n5nEYNufAH2W"
                        + "zoO0shisLYLEjxJgjUaXM/BaM3VZRmnMv4pJVUTWxXAek2nAjIEBWA==", Base64.DEFAULT ) ));
        } else if (IInstallManager.MDMSERVICEMONITOR_PACKAGE.equals(packageName)) {
                // Same single signature as the previous branch. The two constants are separate
                // branches, so changing one branch's list leaves the other unchanged.
                allowed.add(new Signature(Base64.decode("MIIE1DCCA7ygAwIBAgIJANIJlaecDarWMA0GCSqGSIb3DQEBBQUAMIGiMQswCQYDVQQGEwJLUjEUMBIG"
                        + "A1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29y"
                        + "cG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkB"
                        + "FhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tMB4XDTExMDYyMjEyMjUxMloXDTM4MTEwNzEyMjUxMlowgaIx"
                        + "CzAJBgNVBAYTAktSMRQwEgYDVQQIEwtTb3V0aCBLb3JlYTETMBEGA1UEBxMKU3V3b24gQ2l0eTEcMBoG"
                        + "A1UEChMTU2Ftc3VuZyBDb3Jwb3JhdGlvbjEMMAoGA1UECxMDRE1DMRUwEwYDVQQDEwxTYW1zdW5nIENl"
                        + "cnQxJTAjBgkqhkiG9w0BCQEWFmFuZHJvaWQub3NAc2Ftc3VuZy5jb20wggEgMA0GCSqGSIb3DQEBAQUA"
                        + "A4IBDQAwggEIAoIBAQDJhjhKPh8vsgZnDnjvIyIVwNJvRaInKNuZpE2hHDWsM6cf4HHEotaCWptMiLMz"
                        + "7ZbzxebGZtYPPulMSQiFq8+NxmD3B6q8d+rT4tDYrugQjBXNJg8uhQQsKNLyktqjxtoMe/I5HbeEGq3o"
                        + "/fDJ0N7893Ek5tLeCp4NLadGw2cOT/zchbcBu0dEhhuW/3MR2jYDxaEDNuVf+jS0NT7tyF9RAV4VGMZ+"
                        + "MJ45+HY5/xeBB/EJzRhBGmB38mlktuY/inC5YZ2wQwajI8Gh0jr4Z+GfFPVw/+Vz0OOgwrMGMqrsMXM4"
                        + "CZS+HjQeOpC9LkthVIH0bbOeqDgWRI7DX+sXNcHzAgEDo4IBCzCCAQcwHQYDVR0OBBYEFJMsOvcLYnoM"
                        + "dhC1oOdCfWz66j8eMIHXBgNVHSMEgc8wgcyAFJMsOvcLYnoMdhC1oOdCfWz66j8eoYGopIGlMIGiMQsw"
                        + "CQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNV"
                        + "BAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0"
                        + "MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tggkA0gmVp5wNqtYwDAYDVR0TBAUw"
                        + "AwEB/zANBgkqhkiG9w0BAQUFAAOCAQEAMpYB/kDgNqSobMXUndjBtUFZmOcmN1OLDUMDaaxRUw9jqs6M"
                        + "AZoaZmFqLxuyxfq9bzEyYfOA40cWI/BT2ePFP1/W0ZZdewAOTcJEwbJ+L+mjI/8Hf1LEZ16GJHqoARhx"
                        + "N+MMm78BxWekKZ20vwslt9cQenuB7hAvcv9HlQFk4mdS4RTEL4udKkLnMIiX7GQOoZJO0Tq76dEgkSti"
                        + "9JJkk6htuUwLRvRMYWHVjC9kgWSJDFEt+yjULIVb9HDb7i2raWDK0E6B9xUl3tRs3Q81n5nEYNufAH2W"
                        + "zoO0shisLYLEjxJgjUaXM/BaM3VZRmnMv4pJVUTWxXAek2nAjIEBWA==", Base64.DEFAULT ) ) );
        } else if (IInstallManager.SMB_PACKAGE.equals(packageName)) {
                // Single signature for the SMB constant. This text is used in no other branch.
                allowed.add(new Signature(Base64.decode("MIIBozCCAQygAwIBAgIEUG1QJzANBgkqhkiG9w0BAQUFADAVMRMwEQYDVQQDEwpTYW1zdW5nU0RTMCAX"
                        + "DTEyMTAwNDA5MDAyM1oYDzIwNjIwOTIyMDkwMDIzWjAVMRMwEQYDVQQDEwpTYW1zdW5nU0RTMIGfMA0G"
                        + "CSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBIZAjjMGZdq0ybVgWMXF6iIDEU2WttP2Iu+RcNvS/9SqAJ30"
                        + "QHLzGqNScsueZIQRjX7rXqA7B13v67+JNtaUlUF6Ti/PYYEpOF1IS2I4/jHWHte/av480L7Hoq//2M2B"
                        + "JvxLMmZJ30bJUAsQclXVbcnREEVGkKpTNmd41om64QIDAQABMA0GCSqGSIb3DQEBBQUAA4GBAHbF+GaQ"
                        + "IT+XX3v/SU/ubjDh6toNzU4yEEw2EdGWC+IinWe0rekUrYAN/JfZFh+lRAu5QiyZwEkZVeak23makxe"
                        + "+X0Sfuf3TXT5psTHqLws78g2Qc0miQvQhKzaezpv+e85zdjSIr11XQgP9ujE5H3z4crlZDwkmyv95uIk"
                        + "yyz38", Base64.DEFAULT )));
        } else if (IInstallManager.BIZAPP_PACKAGE.equals(packageName)) {
                // First of three signatures accepted for the BIZAPP constant, making this branch
                // as long as the agent branch near the top.
                allowed.add(new Signature(Base64.decode("MIIByTCCATKgAwIBAgIETKGK5jANBgkqhkiG9w0BAQUFADApMQswCQYDVQQGEwJLTzEMMAoGA1UEChMD"
                        + "U0RTMQwwCgYDVQQLEwNFTVMwHhcNMTAwOTI4MDYyNzUwWhcNNDAwOTIwMDYyNzUwWjApMQswCQYDVQQG"
                        + "EwJLTzEMMAoGA1UEChMDU0RTMQwwCgYDVQQLEwNFTVMwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGB"
                        + "AJs3aKXvvCcn0bzt6ilXfX4jeOam2rH0qiBMNmxFp+JgtMYUDwVcrmJlcabn/FzcR6R4vEVom0xec4C8"
                        + "h+vxRE6LwcEJryn8pExeSs9hEO1oiPUWAvfILkcheDoE08ShOiFcHuevazxwRKYBwUOB6NipSVbKbbUd"
                        + "mpGxR4bII8s9AgMBAAEwDQYJKoZIhvcNAQEFBQADgYEAfqFLACBIXtxi8DRIOdHtHmLoogbzUIOZtL6v"
                        + "/C2FLELXOYICkpPVOjTh29acRPSAHZbs9ILvd1CT7LXc68qgGZ9q+Drl0e5Dw612Wy2Pl9GUG2fEHLW3"
                        + "49g4CRdb7PR1Pg4n1n/mD4FOjYy+8h3d3+HnuZEEJmkucP4NxUuZqLs=", Base64.DEFAULT )));
                // Second BIZAPP signature, unique to this branch.
                allowed.add(new Signature(Base64.decode("MIIBozCCAQygAwIBAgIETVNBMzANBgkqhkiG9w0BAQUFADAWMRQwEgYDVQQKEwtTYW1zdW5nIFNEUzAe"
                        + "Fw0xMTAyMTAwMTM2NTFaFw00MTAyMDIwMTM2NTFaMBYxFDASBgNVBAoTC1NhbXN1bmcgU0RTMIGfMA0G"
                        + "CSqGSIb3DQEBAQUAA4GNADCBiQKBgQDwECtSvhjbKJcjOGP4TgT9BVkITnGpa2x84OuStx4IHCfLy4yh"
                        + "N5EUK/8/Shs7spfPVtu9YXKUUKu0+pULBjaeffYdGxzxabU/sRLpKkPINR8l8NyRB1vwVvigPQjfZyEZ"
                        + "E+8X6guWawYb2eyvI/Bk/LNI2tWfRF//AoVgn/D4fQIDAQABMA0GCSqGSIb3DQEBBQUAA4GBAExmvYRh"
                        + "Jmu0zu+9DPU4wW+9XwbZlph+Sx/7NXwG3RwMAmYIsbvKW9mBOnYfuVgvde93hr6Mr9sE7ApyU3gqQzqR"
                        + "y1CcIvJEFykJwFYUs5VpQvnM4bLrHZ9B65xO/lsB3bWomhfZQwr2F0f1JSMrpt98vSLcGb/dJ02Pwx+j"
                        + "xJQ2", Base64.DEFAULT )));
                // Third BIZAPP signature, again the shared text used by the service branches, so
                // this package's list overlaps with theirs by one element.
                allowed.add(new Signature(Base64.decode("MIIE1DCCA7ygAwIBAgIJANIJlaecDarWMA0GCSqGSIb3DQEBBQUAMIGiMQswCQYDVQQGEwJLUjEUMBIG"
                        + "A1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29y"
                        + "cG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkB"
                        + "FhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tMB4XDTExMDYyMjEyMjUxMloXDTM4MTEwNzEyMjUxMlowgaIx"
                        + "CzAJBgNVBAYTAktSMRQwEgYDVQQIEwtTb3V0aCBLb3JlYTETMBEGA1UEBxMKU3V3b24gQ2l0eTEcMBoG"
                        + "A1UEChMTU2Ftc3VuZyBDb3Jwb3JhdGlvbjEMMAoGA1UECxMDRE1DMRUwEwYDVQQDEwxTYW1zdW5nIENl"
                        + "cnQxJTAjBgkqhkiG9w0BCQEWFmFuZHJvaWQub3NAc2Ftc3VuZy5jb20wggEgMA0GCSqGSIb3DQEBAQUA"
                        + "A4IBDQAwggEIAoIBAQDJhjhKPh8vsgZnDnjvIyIVwNJvRaInKNuZpE2hHDWsM6cf4HHEotaCWptMiLMz"
                        + "7ZbzxebGZtYPPulMSQiFq8+NxmD3B6q8d+rT4tDYrugQjBXNJg8uhQQsKNLyktqjxtoMe/I5HbeEGq3o"
                        + "/fDJ0N7893Ek5tLeCp4NLadGw2cOT/zchbcBu0dEhhuW/3MR2jYDxaEDNuVf+jS0NT7tyF9RAV4VGMZ+"
                        + "MJ45+HY5/xeBB/EJzRhBGmB38mlktuY/inC5YZ2wQwajI8Gh0jr4Z+GfFPVw/+Vz0OOgwrMGMqrsMXM4"
                        + "CZS+HjQeOpC9LkthVIH0bbOeqDgWRI7DX+sXNcHzAgEDo4IBCzCCAQcwHQYDVR0OBBYEFJMsOvcLYnoM"
                        + "dhC1oOdCfWz66j8eMIHXBgNVHSMEgc8wgcyAFJMsOvcLYnoMdhC1oOdCfWz66j8eoYGopIGlMIGiMQsw"
                        + "CQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNV"
                        + "BAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0"
                        + "MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tggkA0gmVp5wNqtYwDAYDVR0TBAUw"
                        + "AwEB/zANBgkqhkiG9w0BAQUFAAOCAQEAMpYB/kDgNqSobMXUndjBtUFZmOcmN1OLDUMDaaxRUw9jqs6M"
                        + "AZoaZmFqLxuyxfq9bzEyYfOA40cWI/BT2ePFP1/W0ZZdewAOTcJEwbJ+L+mjI/8Hf1LEZ16GJHqoARhx"
                        + "N+MMm78BxWekKZ20vwslt9cQenuB7hAvcv9HlQFk4mdS4RTEL4udKkLnMIiX7GQOoZJO0Tq76dEgkSti"
                        + "9JJkk6htuUwLRvRMYWHVjC9kgWSJDFEt+yjULIVb9HDb7i2raWDK0E6B9xUl3tRs3Q81n5nEYNufAH2W"
                        + "zoO0shisLYLEjxJgjUaXM/BaM3VZRmnMv4pJVUTWxXAek2nAjIEBWA==", Base64.DEFAULT )));
        } else if (IInstallManager.SEC_SPP_PUSH_PACKAGE.equals(packageName)) {
                // Single signature for the push-service constant. Its prefix resembles the widely
                // shared text, but the strings differ, so the two are not equal Signatures.
                allowed.add(new Signature(Base64.decode("MIIE1DCCA7ygAwIBAgIJAPOnUqjLt6xqMA0GCSqGSIb3DQEBBQUAMIGiMQswCQYDVQQGEwJLUjEUMBIG"
                        + "A1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29y"
                        + "cG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkB"
                        + "FhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tMB4XDTExMDcyNzEyMjYyM1oXDTM4MTIxMjEyMjYyM1owgaIx"
                        + "CzAJBgNVBAYTAktSMRQwEgYDVQQIEwtTb3V0aCBLb3JlYTETMBEGA1UEBxMKU3V3b24gQ2l0eTEcMBoG"
                        + "A1UEChMTU2Ftc3VuZyBDb3Jwb3JhdGlvbjEMMAoGA1UECxMDRE1DMRUwEwYDVQQDEwxTYW1zdW5nIENl"
                        + "cnQxJTAjBgkqhkiG9w0BCQEWFmFuZHJvaWQub3NAc2Ftc3VuZy5jb20wggEgMA0GCSqGSIb3DQEBAQUA"
                        + "A4IBDQAwggEIAoIBAQC9INJ/USeYHPCFXkPmTYAYuSQB/wtLJB7rVMT7DoTc+Uz42oiONMHDcLxDf3eI"
                        + "CBnzqYlAGfBdVRS8PSDRfpaBZ9hZkPoaRLnnmqHaloHcjSw5uYs7JXkYdIxvW7kSYzDXL9wmBl5xfxpc"
                        + "J8iwdfGo1zJffrLVfuNNk9dqXFKdLgeJOSeTxoyPUJDE0tCTGQsyeZQ1UOL1yGQRjoTWxsa8Z4FRSNuH"
                        + "UuS/aanKcpykcE2Wbo3VkVBt/J3ZyMM73Hv1hmDfa+O0V1OYOgksOkromdHyJTAXumBqWx3aL1UR/PUw"
                        + "6kPH3AX/FiHTBfEqNxSOcgeKr2RNrcmPO2eJy2ZVAgEDo4IBCzCCAQcwHQYDVR0OBBYEFC+jFnqrfeHx"
                        + "O07e8GL6cVwGCfC/MIHXBgNVHSMEgc8wgcyAFC+jFnqrfeHxO07e8GL6cVwGCfC/oYGopIGlMIGiMQsw"
                        + "CQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNV"
                        + "BAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0"
                        + "MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tggkA86dSqMu3rGowDAYDVR0TBAUw"
                        + "AwEB/zANBgkqhkiG9w0BAQUFAAOCAQEASY7ZbLxQP7G3JALcuLo2TYqhHcW5p+GR0gCvQFEnJRmzCZ66"
                        + "FuU4BE8Iah42cQq/KYDvtDe2qb6/q5NBfAaOoYy/3rhXD8pzlRaExnTrM8QkDiNpKLoRl9azhcQEVMOY"
                        + "D292QTEUnbuoB1a3sYxZUahjCmaS/bMCJ7QxF195Om45R56K2LS0vspvqr+fwkO5vkdEcilSRIf18Ez2"
                        + "Zh7IGKN1YiE2C/7uPMrsmm3GdpS3kagJV7KPEfFf2B6us2HkyfkH0860F2+ZR7UT+M2J13BEra58f2Mf"
                        + "J6LkCo1lWpxzUVx5axejnQ6d5nXWK/eFweDWWpN8Zaraz3iLLfwU4g==", Base64.DEFAULT )));
        } else if (IInstallManager.SEC_EXT_METTING_PACKAGE.equals(packageName)) {
                // First of two signatures for the meeting constant. The constant's spelling comes
                // from IInstallManager and must be used exactly as it stands there.
                allowed.add(new Signature(Base64.decode("MIIDjTCCAnWgAwIBAgIEfrQcJjANBgkqhkiG9w0BAQsFADB2MQswCQYDVQQGEwI4MjEUMBIGA1UECBML"
                        + "R3llb25nZ2ktZG8xDjAMBgNVBAcTBVN1d29uMQwwCgYDVQQKEwNTRUMxHjAcBgNVBAsTFU1hbmFnZW1l"
                        + "bnQgaW5ub3ZhdGlvbjETMBEGA1UEAxMKWW9uZ2hvIENobzAgFw0xNjExMDgwNzI5MTZaGA8zMDE2MDMx"
                        + "MTA3MjkxNlowdjELMAkGA1UEBhMCODIxFDASBgNVBAgTC0d5ZW9uZ2dpLWRvMQ4wDAYDVQQHEwVTdXdv"
                        + "bjEMMAoGA1UEChMDU0VDMR4wHAYDVQQLExVNYW5hZ2VtZW50IGlubm92YXRpb24xEzARBgNVBAMTCllv"
                        + "bmdobyBDaG8wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCogKPc9PDcNTg/nnby6lOyTgM/"
                        + "MNyeFkRUWKUajjIjqbuQXIHJc0Vev8crBXoP3QMFX6mek6vY00Sl2TvR59gaMbym45gi2Kc9FTRxoyh7"
                        + "lLdV0ZYaFHixSoh76XNJ5y2N0pNRwpI93b1BJWQwbduYkfT0zpZU4jh0woa3xhM8lH5irBxGMiSb4JpM"
                        + "979S06XY4/1Oj4FQPNi2gcOZ94INNz0r8Lma+rAcXaYXtWxqZLK2gC5Li0HIh/e6edwA26jb8tMW4pwq"
                        + "RCM/WeDr5KbQeCjadZGryvFICmCcSkbga0VhC+PwKcYrHOrXmTu4VyCu+dc0FYG24msNsncORWGJAgMB"
                        + "AAGjITAfMB0GA1UdDgQWBBSvebwi4pNfH4fqOxmGU37dXLPWyTANBgkqhkiG9w0BAQsFAAOCAQEAHBBN"
                        + "cWDHO55U5oobmZfN50xsuGeJ62rQWVh/LrMOOGwmuS6nPvOo4tlrEuOyKVmvgUxYjpliBnslN1aNqI8R"
                        + "N4E2dCzViqzlunbeRnHswga00bGmj9kDkZ+80YCKlQccCra6Pa5kc2b41f6dgxiLMo8GAH/wXkj6Gkx5"
                        + "LaWqy3cvVdAetu6HIyryw63LYfVP56WETO0aTJVhfH2DqcpS3OZ4mLTCjSDjGv0HB86XHK+o5J6PUNYF"
                        + "ZZ33GZqgz+NQHw3m/K52uH+5g/NO3WL8NjfWl6F7/CyLHkhGq7D40YQ3Vdt2STvXPWV8wfVWhTnx7+jP"
                        + "7Ta3BvT3F9kLcxiM/A==", Base64.DEFAULT)));
                // Second signature for the meeting constant, so its list has two elements. This
                // text is used in no other branch.
                allowed.add(new Signature(Base64.decode("MIIB3TCCAUYCAQEwDQYJKoZIhvcNAQEFBQAwNzEWMBQGA1UEAwwNQW5kcm9pZCBEZWJ1ZzEQMA4GA1UE"
                        + "CgwHQW5kcm9pZDELMAkGA1UEBhMCVVMwHhcNMTYwNzA0MDkwMjQzWhcNNDYwNjI3MDkwMjQzWjA3MRYw"
                        + "FAYDVQQDDA1BbmRyb2lkIERlYnVnMRAwDgYDVQQKDAdBbmRyb2lkMQswCQYDVQQGEwJVUzCBnzANBgkq"
                        + "hkiG9w0BAQEFAAOBjQAwgYkCgYEA4nDBsfuR23TtkZ8o5ITJCpF3o7ThEAlzPtVIohGLySGomxer3as0"
                        + "Zc2NSO4SzY6vNRu91VkR+7abHcBqPp9EwoToy9hO7uwqTcycs70NCLzvVyjwZoIKrgkzD9x2PegVraQR"
                        + "eiD4PQikktUIx2t+hE7bjWZsk3bN7gO9i2/9qtMCAwEAATANBgkqhkiG9w0BAQUFAAOBgQDeN8nAZXNI"
                        + "aRRYLU3zZJUSx8ikyEE/TUIZyCRSqgpe31iIh9jwP1iI1i4ChGkn0CHZ8O6LMIK/wvgitBHH8u60pXHo"
                        + "NWLRgmnoZFOymmjZMdbxRYxhIUpWDfWq3OcOvzi04KwQ45+Bqal4nd/M2KH7vKcyv9OmgKdxA7XMFxUr"
                        + "aw==", Base64.DEFAULT )));
        } else if ("com.samsung.android.service.knoxportaledge".equals(packageName)) {
                // First of two signatures for this literal package. This text appears only in this
                // branch.
                allowed.add(new Signature(Base64.decode("MIIEqDCCA5CgAwIBAgIJALOZgIbQVs/6MA0GCSqGSIb3DQEBBAUAMIGUMQswCQYDVQQGEwJVUzETMBEG"
                        + "A1UECBMKQ2FsaWZvcm5pYTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEQMA4GA1UEChMHQW5kcm9pZDEQ"
                        + "MA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMHQW5kcm9pZDEiMCAGCSqGSIb3DQEJARYTYW5kcm9pZEBh"
                        + "bmRyb2lkLmNvbTAeFw0wODA0MTUyMjQwNTBaFw0zNTA5MDEyMjQwNTBaMIGUMQswCQYDVQQGEwJVUzET"
                        + "MBEGA1UECBMKQ2FsaWZvcm5pYTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEQMA4GA1UEChMHQW5kcm9p"
                        + "ZDEQMA4GA1UECxMHQW5kcm9pZDEQMA4GA1UEAxMHQW5kcm9pZDEiMCAGCSqGSIb3DQEJARYTYW5kcm9p"
                        + "ZEBhbmRyb2lkLmNvbTCCASAwDQYJKoZIhvcNAQEBBQADggENADCCAQgCggEBAJx4BZKsDV04HN6qZezI"
                        + "pgBuNkgMbXIHsSARvlCGOqvitV0Amt9xRtbyICKAx81Ne9smJDuKgGwms0sTdSOkkmgiSQTcAUk+fArP"
                        + "GgXIdPabA3tgMJ2QdNJCgOFrrSqHNDYZUer3KkgtCbIEsYdeEqyYwap3PWgAuer95W1Yvtjo2hb5o2AJ"
                        + "nDeoNKbf7be2tEoEngeiafzPLFSW8s821k35CjuNjzSjuqtM9TNxqydxmzulh1StDFP8FOHbRdUeI0+7"
                        + "6TybpO35zlQmE1DsU1YHv2mi/0qgfbX36iANCabBtJ4hQC+J7RGQiTqrWpGA8VLoL4WkV1PPX8GQccXu"
                        + "yCcCAQOjgfwwgfkwHQYDVR0OBBYEFE/koLPdnLop9x1yh8Tnw48ghsKZMIHJBgNVHSMEgcEwgb6AFE/k"
                        + "oLPdnLop9x1yh8Tnw48ghsKZoYGapIGXMIGUMQswCQYDVQQGEwJVUzETMBEGA1UECBMKQ2FsaWZvcm5p"
                        + "YTEWMBQGA1UEBxMNTW91bnRhaW4gVmlldzEQMA4GA1UEChMHQW5kcm9pZDEQMA4GA1UECxMHQW5kcm9p"
                        + "ZDEQMA4GA1UEAxMHQW5kcm9pZDEiMCAGCSqGSIb3DQEJARYTYW5kcm9pZEBhbmRyb2lkLmNvbYIJALOZ"
                        + "gIbQVs/6MAwGA1UdEwQFMAMBAf8wDQYJKoZIhvcNAQEEBQADggEBAFclUbjZOh9z3g9tRp+G2tZwFAAp"
                        + "PIigzXzXeLc9r8wZf6t25iEuVsHHYc/EL9cz3lLFCuCIFM78CjtaGkNGBU2Cnx2CtCsgSL+ItdFJKe+F"
                        + "9g7dEtctVWV+IuPoXQTIMdYT0Zk4u4mCJH+jISVroS0dao+S6h2xw3Mxe6DAN/DRr/ZFrvIkl5+6bnoU"
                        + "vAJccbmBOM7z3fwFlhfPJIRc97QNY4L3J17XOElatuWTG5QhdlxJG3L7aOCA29tYwgKdNHyLMozkPvao"
                        + "sVUz7fvpib1qSN1LIC7alMarjdW4OZID2q4u1EYjLk/pvZYTlMYwDlE448/Shebk5INTjLixs1c=", Base64.DEFAULT)));
                // Second signature here, the same shared text again. Its closing parentheses sit
                // on their own line, which does not change the call.
                allowed.add(new Signature(Base64.decode("MIIE1DCCA7ygAwIBAgIJANIJlaecDarWMA0GCSqGSIb3DQEBBQUAMIGiMQswCQYDVQQGEwJLUjEUMBIG"
                        + "A1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNVBAoTE1NhbXN1bmcgQ29y"
                        + "cG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0MSUwIwYJKoZIhvcNAQkB"
                        + "FhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tMB4XDTExMDYyMjEyMjUxMloXDTM4MTEwNzEyMjUxMlowgaIx"
                        + "CzAJBgNVBAYTAktSMRQwEgYDVQQIEwtTb3V0aCBLb3JlYTETMBEGA1UEBxMKU3V3b24gQ2l0eTEcMBoG"
                        + "A1UEChMTU2Ftc3VuZyBDb3Jwb3JhdGlvbjEMMAoGA1UECxMDRE1DMRUwEwYDVQQDEwxTYW1zdW5nIENl"
                        + "cnQxJTAjBgkqhkiG9w0BCQEWFmFuZHJvaWQub3NAc2Ftc3VuZy5jb20wggEgMA0GCSqGSIb3DQEBAQUA"
                        + "A4IBDQAwggEIAoIBAQDJhjhKPh8vsgZnDnjvIyIVwNJvRaInKNuZpE2hHDWsM6cf4HHEotaCWptMiLMz"
                        + "7ZbzxebGZtYPPulMSQiFq8+NxmD3B6q8d+rT4tDYrugQjBXNJg8uhQQsKNLyktqjxtoMe/I5HbeEGq3o"
                        + "/fDJ0N7893Ek5tLeCp4NLadGw2cOT/zchbcBu0dEhhuW/3MR2jYDxaEDNuVf+jS0NT7tyF9RAV4VGMZ+"
                        + "MJ45+HY5/xeBB/EJzRhBGmB38mlktuY/inC5YZ2wQwajI8Gh0jr4Z+GfFPVw/+Vz0OOgwrMGMqrsMXM4"
                        + "CZS+HjQeOpC9LkthVIH0bbOeqDgWRI7DX+sXNcHzAgEDo4IBCzCCAQcwHQYDVR0OBBYEFJMsOvcLYnoM"
                        + "dhC1oOdCfWz66j8eMIHXBgNVHSMEgc8wgcyAFJMsOvcLYnoMdhC1oOdCfWz66j8eoYGopIGlMIGiMQsw"
                        + "CQYDVQQGEwJLUjEUMBIGA1UECBMLU291dGggS29yZWExEzARBgNVBAcTClN1d29uIENpdHkxHDAaBgNV"
                        + "BAoTE1NhbXN1bmcgQ29ycG9yYXRpb24xDDAKBgNVBAsTA0RNQzEVMBMGA1UEAxMMU2Ftc3VuZyBDZXJ0"
                        + "MSUwIwYJKoZIhvcNAQkBFhZhbmRyb2lkLm9zQHNhbXN1bmcuY29tggkA0gmVp5wNqtYwDAYDVR0TBAUw"
                        + "AwEB/zANBgkqhkiG9w0BAQUFAAOCAQEAMpYB/kDgNqSobMXUndjBtUFZmOcmN1OLDUMDaaxRUw9jqs6M"
                        + "AZoaZmFqLxuyxfq9bzEyYfOA40cWI/BT2ePFP1/W0ZZdewAOTcJEwbJ+L+mjI/8Hf1LEZ16GJHqoARhx"
                        + "N+MMm78BxWekKZ20vwslt9cQenuB7hAvcv9HlQFk4mdS4RTEL4udKkLnMIiX7GQOoZJO0Tq76dEgkSti"
                        + "9JJkk6htuUwLRvRMYWHVjC9kgWSJDFEt+yjULIVb9HDb7i2raWDK0E6B9xUl3tRs3Q81n5nEYNufAH2W"
                        + "zoO0shisLYLEjxJgjUaXM/BaM3VZRmnMv4pJVUTWxXAek2nAjIEBWA==", Base64.DEFAULT )
                ));
        } else if ("com.lansabex.sso.agent".equals(packageName)) {
                // Last branch and a single signature. A name that passed every earlier test and
                // fails this one falls through to the return with the list still empty.
                allowed.add(new Signature(Base64.decode("MIIDjTCCAnWgAwIBAgIEKfnVBjANBgkqhkiG9w0BAQsFADB3MQswCQYDVQQGEwJLUjEOMAwGA1UECBMF"
                        + "U2VvdWwxCjAIBgNVBAcTAS4xDDAKBgNVBAoTA1NEUzEUMBIGA1UECxMLS25veCBNb2JpbGUxKDAmBgNV"
                        + "BAMTH0tub3ggU1NPIEFnZW50IERldmVsb3BtZW50IFRlYW0wHhcNMTcwODIzMDUyNDQxWhcNNDUwMTA4"
                        + "MDUyNDQxWjB3MQswCQYDVQQGEwJLUjEOMAwGA1UECBMFU2VvdWwxCjAIBgNVBAcTAS4xDDAKBgNVBAoT"
                        + "A1NEUzEUMBIGA1UECxMLS25veCBNb2JpbGUxKDAmBgNVBAMTH0tub3ggU1NPIEFnZW50IERldmVsb3Bt"
                        + "ZW50IFRlYW0wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCG6SEMLt7YI+yZRxWZPeKvcdeD"
                        + "hmGl1siOBZbarzVpUXGwAqWt9Ev4wRWdLxBMP3oR6NnqXviEQKAzzxS1TvHoWuOMhTgOLfpLOVg1oyo3"
                        + "Bc7YmDbbmUOuKk+Mzudc35PFwHeUgJbRa3H/CNHn3haewbQa+/xe8RrKbo5ANqQK3xQsx9XlwGAty6eq"
                        + "SdaKMwoUl5ZkpdckgkufqkANL1e6RL7DpiBvh+BcrAjvyExzgVobD1T7Trjby6zYz3dfZkIsKUPSvwmt"
                        + "sRuBlzJSarL2oXmc0OlP7WpiXKRApeyNTSEL1cjMmxYlrdtP+DpLuLfcmWDug+6htajxTLaJRNchAgMB"
                        + "AAGjITAfMB0GA1UdDgQWBBRxY1TXhCYjGXQDDU/VIqhjZJzVoDANBgkqhkiG9w0BAQsFAAOCAQEAcQei"
                        + "2WFPriZaJ0cO6YvZqrMbetBDc0JV+PFxrBBxsn02lMGHbRAYGRH47rKeEV8r6V2Ws6dTSTz230dkKzNS"
                        + "VAIdA5/bU5dEuEE+oDCeLWQ+pxp6A93FILTASXfWAbYvy6QKK3l1n2n2tJe5JRL5aVnWrmUi8tjIecfp"
                        + "ZbToIQGVQev53tDMbqeukc4npbX2NrpwweZIxfj9dGprHuCHuxqpw+C9IwotxNMerb9xUHUFbDq3UZqo"
                        + "ik1UFZtz+LG+kCzTB+GPbQsAKeP+IzLHmeh8KTud9umnJhSzGyn0rxbxZDFrb8Qb41a9/+KbtFZBRGPM"
                        + "XUlEPQ3Fj150JqJiEQ==", Base64.DEFAULT)
                ));
        }

        // Returns the list built above: it has one to three elements for a name matched by a
        // branch, and zero otherwise. The method never returns null.
        return allowed;
    }

    /**
     * Public accessor for the table. The first call decodes every embedded signature through
     * getAllowedSignature, so it does much more work than later calls, which only return the
     * stored map. Callers all share one mutable HashMap, so a put or remove by one caller is seen
     * by every later caller.
     */
    public static HashMap<String,ArrayList<Signature>>  getAllowedPackageMap() {
        // The null check is the only guard on building. Once the field is set it is never reset,
        // so the table is built at most once per class load unless building fails partway.
        if(mAllowedPackageMap == null) {
            // The map is stored in the field before it is filled. If a decode in the loop threw,
            // the field would stay non-null with the names processed so far, and later calls would
            // return that partial map without retrying.
            mAllowedPackageMap = new HashMap<String, ArrayList<Signature>>();

            // Walks the array in index order. With sixteen distinct names the finished map holds
            // sixteen keys, and HashMap iteration order need not match this order.
            for (int i = 0; i < ALLOWED_PACKAGE.length; i++) {
                // Each key gets its own list from a separate getAllowedSignature call, even when
                // two keys share a branch. Example: the two UI names each map to a two-element
                // list, and the lists are equal in content but are distinct objects.
                mAllowedPackageMap.put(ALLOWED_PACKAGE[i], getAllowedSignature(ALLOWED_PACKAGE[i]));
            }
        }

        // Returns the cached map itself rather than a copy, so the shared table can change through
        // any caller's reference.
        return mAllowedPackageMap;
    }

}
