import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads images from the resources.
 */
final class ImageLoader {
    /**
     * Returns the image at path, or null after printing the failure.
     */
    static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            System.out.println(new StringBuffer("no image ").append(path).toString());
            return null;
        }
    }
}
