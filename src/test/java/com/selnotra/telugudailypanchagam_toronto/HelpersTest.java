/*
 * Checks the helper classes against small inputs and files made in a temporary folder. The
 * ProjectMethods tests cover padding numbers with zeros, deleting, renaming and hiding files,
 * reading a version JSON into ModelLinks, and decrypting links. The remaining tests cover the
 * Utilities timer arithmetic, RippleRadius, and the content URI the FileProvider gives for a file
 * in the calendar folder. Each test builds its own files, so no test depends on another.
 */
package com.selnotra.telugudailypanchagam_toronto;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;

import androidx.core.content.FileProvider;

import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.ProjectMethods;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.Utilities;
import com.selnotra.telugudailypanchagam_toronto.data.ModelLinks;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ripple.RippleRadius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a fresh folder with a nested a/b/c.webp and a top-level d.webp, so deleting and
     * renaming must handle subfolders as well as files.
     */
    private File tree() throws Exception {
        File root = folder.newFolder();
        new File(root, "a/b").mkdirs();
        new File(root, "a/b/c.webp").createNewFile();
        new File(root, "d.webp").createNewFile();
        return root;
    }

    @Test
    public void projectMethodsPadWithZerosUpToTheWidth() {
        // Shorter strings are padded on the left to the width; equal or longer strings come back
        // unchanged, as "1234" with width 2 shows.
        assertEquals("007", ProjectMethods.SetZerosBeforeInteger("7", 3));
        assertEquals("12", ProjectMethods.SetZerosBeforeInteger("12", 2));
        assertEquals("1234", ProjectMethods.SetZerosBeforeInteger("1234", 2));
    }

    @Test
    public void projectMethodsDeleteRenameAndHideFiles() throws Exception {
        File tree = tree();
        assertTrue(ProjectMethods.deleteFile(tree));
        assertFalse(tree.exists());
        // A second delete of the same, now missing, folder reports false rather than throwing.
        assertFalse(ProjectMethods.deleteFile(tree));

        File other = tree();
        ProjectMethods.deleteFilesRecursive(other);
        assertFalse(other.exists());

        File renamed = tree();
        assertTrue(ProjectMethods.renameFolder(renamed, "renamed"));
        // The renamed folder stays in the same parent and keeps its nested contents.
        assertTrue(new File(renamed.getParent(), "renamed/a/b/c.webp").isFile());

        File hidden = new File(tree(), "d.webp");
        // Hiding renames the file to a dot-prefixed name in the same folder, so the old name no
        // longer exists.
        ProjectMethods.hideFile(hidden);
        assertTrue(new File(hidden.getParent(), ".d.webp").isFile());
        assertFalse(hidden.exists());
    }

    @Test
    public void projectMethodsReadTheVersionFileAndDecryptLinks() throws Exception {
        JSONObject version = new JSONObject("{\"versionNumber\":\"3\",\"links\":[{\"link\":\"x\"}]}");
        // The target class is passed through an Object parameter, hence the cast.
        ModelLinks links = (ModelLinks) ProjectMethods.getObjectFromJSonObject(version, (Object) ModelLinks.class);
        assertEquals("3", links.versionNumber);
        assertEquals("x", links.links.get(0).link);
        // When "links" is a number instead of an array, the result is null rather than an
        // exception.
        assertNull(ProjectMethods.getObjectFromJSonObject(new JSONObject("{\"links\":5}"), (Object) ModelLinks.class));

        String url = "http://localhost/days.zip";
        // A link encrypted by CalendarData must decrypt back to the same URL.
        assertEquals(url, ProjectMethods.decryptMessage(CalendarData.encryptedLink(url)));
        // Input that is not an encrypted link decrypts to an empty string.
        assertEquals("", ProjectMethods.decryptMessage("bm90IGVuY3J5cHRlZA=="));
    }

    @Test
    public void utilitiesWorkInWholeSeconds() {
        // Milliseconds are cut to whole seconds first: 1999 ms is 1 s and 10000 ms is 10 s, so the
        // result is 1/10, which is 10 percent.
        assertEquals(10, new Utilities().getProgressPercentage(1999, 10000));
        // 10999 ms becomes 10 s, half of that is 5 s, and the result comes back as 5000 ms.
        assertEquals(5000, new Utilities().progressToTimer(50, 10999));
    }

    @Test
    public void rippleRadiusSetsTheRadius() {
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(Color.GRAY), null, null);
        RippleRadius.applyRadius(ripple, 20);
        assertEquals(20, ripple.getRadius());
    }

    @Test
    public void theFileProviderSharesFilesOfTheCalendarFolder() {
        File image = new File(CalendarData.calendarFolder(), "2026_01_01.webp");
        // The provider maps the calendar folder to the files/CalendarFiles path under its
        // authority.
        assertEquals("content://com.selnotra.telugudailypanchagam_toronto.provider/files/CalendarFiles/2026_01_01.webp",
                FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.selnotra.telugudailypanchagam_toronto.provider", image).toString());
    }
}
