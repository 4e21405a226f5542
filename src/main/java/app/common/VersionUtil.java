/*
 * Compares dotted numeric version strings part by part and returns the first nonzero Integer
 * comparison, so the result is negative when the current version is older.
 */
package app.common;

public class VersionUtil {

    public static int compareVersions(String currentAppVersion, String remoteAppVersion) {

        String[] versionParts1 = currentAppVersion.split("\\.");
        String[] versionParts2 = remoteAppVersion.split("\\.");

        int numParts = Math.max(versionParts1.length, versionParts2.length);

        for (int i = 0; i < numParts; i++) {
            // A missing part counts as 0, so "1.2" equals "1.2.0"; a non-numeric part makes
            // parseInt throw NumberFormatException.
            Integer part1 = i < versionParts1.length ? Integer.parseInt(versionParts1[i]) : 0;
            Integer part2 = i < versionParts2.length ? Integer.parseInt(versionParts2[i]) : 0;

            int compareResult = part1.compareTo(part2);
            if (compareResult != 0) {
                return compareResult;
            }
        }

        return 0;
    }
}
