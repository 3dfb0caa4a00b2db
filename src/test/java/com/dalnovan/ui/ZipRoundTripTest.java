/*
 * Checks DefaultLauncherHelper's zip and unzip helpers against real files in a JUnit temporary
 * folder, which the rule creates for each test and deletes after it. Each test builds its input on
 * disk, calls zipFiles or unzipFile, and reads the results back as UTF-8 text. unzipFile's boolean
 * return is what each test asserts as success or refusal.
 */
package com.dalnovan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The explorer's zip and unzip actions (ZipClickListener, UnzipClickListener) through DefaultLauncherHelper. */
public class ZipRoundTripTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File file, String text) throws IOException {
        // Creates missing parent folders such as trip/day1 before the write. The result of mkdirs
        // is ignored, so a folder that already exists is no problem.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aFolderWithSubFoldersComesBackWhole() throws IOException {
        File photos = tmp.newFolder("Photos");
        write(new File(photos, "a.txt"), "first");
        write(new File(photos, "trip/day1/b.txt"), "second");
        File zip = new File(tmp.getRoot(), "Photos.zip");

        // Every unzipFile call in these tests passes the target folder with a trailing slash.
        DefaultLauncherHelper.zipFiles(new String[]{photos.getPath()}, zip.getPath());
        File out = tmp.newFolder("out");
        assertTrue(DefaultLauncherHelper.unzipFile(zip, out.getPath() + "/"));

        // The zipped folder's own name stays as the top level of its entries, so files come back
        // under out/Photos rather than directly in out.
        assertEquals("first", read(new File(out, "Photos/a.txt")));
        assertEquals("second", read(new File(out, "Photos/trip/day1/b.txt")));
    }

    @Test
    public void entriesLeavingTheTargetFolderAreSkipped() throws IOException {
        File zip = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // This entry name climbs one level above the target folder. If it were extracted, it
            // would appear in the temporary root as escaped.txt.
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write("x".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("kept.txt"));
            out.write("y".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File target = tmp.newFolder("target");
        // unzipFile still returns true here: the escaping entry is skipped without failing the
        // archive, and kept.txt is extracted normally.
        assertTrue(DefaultLauncherHelper.unzipFile(zip, target.getPath() + "/"));
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        assertEquals("y", read(new File(target, "kept.txt")));
    }

    @Test
    public void aFileThatIsNoArchiveIsRefused() throws IOException {
        // newFile creates an empty file and write then fills it with plain text. The .zip name
        // alone does not make it an archive, so unzipFile must return false.
        File notZip = tmp.newFile("notes.zip");
        write(notZip, "plain text");
        assertFalse(DefaultLauncherHelper.unzipFile(notZip, tmp.newFolder("x").getPath() + "/"));
    }
}
