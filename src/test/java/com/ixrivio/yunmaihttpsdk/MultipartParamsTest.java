/*
 * Checks the multipart body that MultipartParams builds. A field from the constructor becomes a
 * form-data part under its name; a file or a named stream becomes a part that also carries a
 * filename. Each body is written into an okio Buffer and read back as UTF-8 text, so the parts'
 * headers and contents can be matched as strings.
 */
package com.ixrivio.yunmaihttpsdk;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultipartParamsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void multipartBodyNamesEachFieldAndFile() throws Exception {
        File photo = tmp.newFile("a.jpg");
        // The file's three bytes give it content; only its part headers are checked.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        MultipartParams params = new MultipartParams("userId", "42");
        params.addFile("photo", photo);
        params.setMultipart(true);

        RequestBody body = params.buildRequestBody(false);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String text = buffer.readUtf8();

        assertTrue(text, text.contains("Content-Disposition: form-data; name=\"userId\"\r\n"));
        assertTrue(text, text.contains("Content-Disposition: form-data; name=\"photo\"; filename=\"a.jpg\"\r\n"));
        // A blank line (CRLF CRLF) ends a part's headers, so this matches 42 as the whole content
        // of its part.
        assertTrue(text, text.contains("\r\n\r\n42\r\n"));
    }

    @Test
    public void aStreamPartIsWrittenIntoTheMultipartBody() throws Exception {
        MultipartParams params = new MultipartParams("userId", "42");
        // The filename is passed separately because a stream carries no name of its own.
        params.addNamedStream("log", new ByteArrayInputStream("band log".getBytes("UTF-8")), "log.txt");
        params.setMultipart(true);

        Buffer buffer = new Buffer();
        params.buildRequestBody(false).writeTo(buffer);
        String text = buffer.readUtf8();

        assertTrue(text, text.contains("Content-Disposition: form-data; name=\"log\"; filename=\"log.txt\"\r\n"));
        assertTrue(text, text.contains("\r\n\r\nband log\r\n"));
    }
}
