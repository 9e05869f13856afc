/*
 * Extracts a zip archive into a directory. Each entry's resolved path is checked against the
 * canonical target directory before anything is written. File entries are then copied through an 8
 * KB buffer.
 */
package sdk.cy.part_extra.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a dial package.
 */
public class ZipUtils {

    /**
     * Extracts every entry of zipFile under targetDir; entries that would land outside it are
     * refused.
     */
    public static void unCompress(File zipFile, File targetDir) throws IOException {
        // The trailing separator keeps a sibling directory such as "dial2" from passing the prefix
        // check meant for "dial".
        String root = targetDir.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(targetDir, entry.getName());
                // Canonical paths resolve ".." parts, so an entry like "../x" lands outside root
                // and aborts the whole extraction; entries written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("bad entry " + entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry may come before any entry for its directory, so its parents are
                // created here.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            }
        }
    }
}
