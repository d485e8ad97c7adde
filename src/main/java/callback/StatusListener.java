/*
 * One callback receives all result paths at once, as an ArrayList.
 */
package callback;

import java.util.ArrayList;

/**
 * Receives the paths the photo picker hands back when it closes with a choice: the compressed
 * copies of the chosen images.
 */
public interface StatusListener {
    void onResult(ArrayList<String> imageUrls);
}
