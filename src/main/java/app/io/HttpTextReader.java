/*
 * Reads text from input streams and from URLs. Network failures are turned into an empty string
 * rather than an exception. fetchText opens and connects a URLConnection and hands its stream to
 * readLinesFromStream. That method reads it line by line and closes it.
 */
package app.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpTextReader {
    /**
     * Joins lines with no separator, so line breaks are lost, and lets IOException reach the
     * caller.
     */
    private static String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String text = "";
        String line;
        while ((line = reader.readLine()) != null) {
            text = text + line;
        }
        stream.close();
        return text;
    }

    /**
     * Appends "\n" after every line, including the last, so "a\nb" comes back as "a\nb\n". On a
     * read error it returns whatever was read before the error.
     */
    public static String readLinesFromStream(InputStream stream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * Returns "" for a malformed address, a null connection or stream, or any exception during
     * connect or read.
     */
    public static String fetchText(String address) {
        try {
            URL url = new URL(address);
            URLConnection connection = url.openConnection();
            if(connection == null) {
                return "";
            }else {
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                return inputStream == null ? "" : readLinesFromStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
