// Stand-in for the ad SDK's file hash check, which no registry here serves.
package security.hash;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;

public class FileChecker {

    /**
     * True when the file's MD5, in hex, equals the hash, case aside.
     */
    public static boolean check(String hash, File file) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream in = Files.newInputStream(file.toPath())) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md5.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equalsIgnoreCase(hash);
    }
}
