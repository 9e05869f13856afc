/*
 * Runs API.pngToAbm end to end in a temporary folder. The first case writes a 320x385 ARGB PNG
 * with one red pixel, then reads back the BMP and decodes the header and first pixel of the binary
 * output. The second case passes text named .png and expects a nonzero result with the input file
 * kept.
 */
package lib.image.utils.png2abm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class APITest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void convertsAPngToBmpAndWatchImage() throws Exception {
        BufferedImage image = new BufferedImage(320, 385, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xFFFF0000);
        File png = dir.newFile("image.png");
        ImageIO.write(image, "png", png);
        File bmp = new File(dir.getRoot(), "image.bmp");
        File bin = new File(dir.getRoot(), "image.bin");

        assertEquals(0, API.pngToAbm(png.getPath(), bmp.getPath(), bin.getPath()));

        BufferedImage back = ImageIO.read(bmp);
        assertEquals(320, back.getWidth());
        assertEquals(0xFFFF0000, back.getRGB(0, 0));
        byte[] abm = Files.readAllBytes(bin.toPath());
        // The file is a 16-byte header plus two bytes per pixel: 16 + 320 * 385 * 2 = 246416.
        assertEquals(16 + 320 * 385 * 2, abm.length);
        int length = (abm[2] & 0xFF) | (abm[3] & 0xFF) << 8 | (abm[4] & 0xFF) << 16;
        // Height and width are 12 bits each, sharing byte 6: the low nibble tops the height and
        // the high nibble starts the width.
        int height = (abm[5] & 0xFF) | (abm[6] & 0x0F) << 8;
        int width = (abm[6] & 0xF0) >> 4 | (abm[7] & 0xFF) << 4;
        assertEquals(320 * 385 * 2, length);
        assertEquals(385, height);
        assertEquals(320, width);
        // Opaque red in 16-bit RGB565 is 0xF800; it is stored little-endian right after the
        // header.
        assertEquals(0xF800, (abm[16] & 0xFF) | (abm[17] & 0xFF) << 8);
    }

    @Test
    public void reportsAFileThatIsNoPng() throws Exception {
        File notPng = dir.newFile("text.png");
        Files.write(notPng.toPath(), "no image".getBytes());
        assertNotEquals(0, API.pngToAbm(notPng.getPath(), dir.getRoot() + "/a.bmp", dir.getRoot() + "/a.bin"));
        assertTrue(notPng.exists());
    }
}
